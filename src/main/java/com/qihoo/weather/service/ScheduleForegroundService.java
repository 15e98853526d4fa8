/*
 * On Android M and older, keeps a foreground service alive so that a minute-tick receiver can
 * refresh both widget providers. On newer releases the service stops itself as soon as it is
 * created. From Android 4.3 to M it enters the foreground, then binds CancelNoticeService and runs
 * startForeground and stopForeground there under the same notification id.
 */
package com.qihoo.weather.service;

import android.app.Notification;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.qihoo.weather.widget.WidgetProvider411;
import com.qihoo.weather.widget.WidgetProvider42;

public class ScheduleForegroundService extends Service {

    public static Notification buildNotificationFor(ScheduleForegroundService service) {
        return service.createNotification();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Versions above M stop at once, so no receiver is registered and the foreground state is
        // never entered. onDestroy checks the same version bound before unregistering.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            stopSelf();
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                // The same id 102030 is reused on CancelNoticeService below. The two must match
                // for the helper's stopForeground(true) to act on this notification.
                startForeground(102030, createNotification());
                //兼容性处理，只在Android4.3以上的系统上添加此段代码
                this.bindService(new Intent(this, CancelNoticeService.class), new ServiceConnection() {
                    @Override
                    public void onServiceConnected(ComponentName name, IBinder service) {
                        CancelNoticeService cancelNoticeService = ((CancelNoticeService.LocalBinder) service).getService();
                        cancelNoticeService.startForeground(102030, ScheduleForegroundService.buildNotificationFor(ScheduleForegroundService.this));
                        cancelNoticeService.stopForeground(true);
                        // The connection unbinds itself once the notification is handled, so the
                        // helper is bound only for this one exchange.
                        unbindService(this);
                    }

                    @Override
                    public void onServiceDisconnected(ComponentName name) {

                    }
                }, BIND_AUTO_CREATE);
            } else {
                startForeground(102030, new Notification());
            }
            // ACTION_TIME_TICK is delivered only to receivers registered at runtime, so it is
            // registered here and lives as long as this service.
            registerReceiver(timeTickReceiver, new IntentFilter(Intent.ACTION_TIME_TICK));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 仅在 onCreate 中注册过时才注销
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            unregisterReceiver(timeTickReceiver);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return Service.START_STICKY;
    }

    public final Notification createNotification() {
        Notification.Builder builder = new Notification.Builder(this);
        builder.setSmallIcon(2131165708);
        // Builder.build() exists from API 16. Earlier releases fall back to the older
        // getNotification().
        if (Build.VERSION.SDK_INT >= 16) {
            return builder.build();
        } else {
            return builder.getNotification();
        }
    }

    public BroadcastReceiver timeTickReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_TIME_TICK.equals(intent.getAction())) {
                WidgetProvider411.sendUpdateBroadcast(context);
                WidgetProvider42.sendUpdateBroadcast(context);
            }
        }
    };
}
