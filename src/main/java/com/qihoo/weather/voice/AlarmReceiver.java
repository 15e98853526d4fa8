/*
 * Handles three alarm broadcasts: ALARM_ALERT fires an alarm, ALARM_DONE ends one, and alarm_hide
 * rebuilds its notification. onReceive holds a wake lock while handleIntent runs through
 * AsyncRunner. For a firing alarm, handleIntent decodes the Alarm from raw Parcel bytes and
 * reschedules or disables it through AlarmScheduler. It stops there if the alarm is stale or if
 * sound data or the default city is missing; otherwise it starts the ALARM_ALERT service, posts a
 * notification keyed by alarmId and, below Android Q with no call in progress, opens the alert
 * screen. The static lastAlarmId keeps the last posted id for cancelAlarmNotification.
 */
package com.qihoo.weather.voice;

import com.qihoo.weather.R;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.PowerManager;
import android.support.v4.app.NotificationCompat;
import android.telephony.TelephonyManager;

import com.qihoo.weather.bean.City;
import com.qihoo.weather.bean.WeatherConditionNew;

import unnamed.AlarmScheduler;
import unnamed.AppUtils;
import unnamed.AsyncRunner;
import unnamed.Logger2;
import unnamed.VoiceBroadcaster2;
import unnamed.WakeLockFactory;
import unnamed.WeatherFacade;

public class AlarmReceiver extends BroadcastReceiver {
    /**
     * Static, so it outlives each receiver instance; -1 means no notification is recorded. It is
     * set when a notification is posted and reset on ALARM_DONE.
     */
    public static int lastAlarmId = -1;

    @Override
    public void onReceive(final Context context, final Intent intent) {
        Logger2.error("wzt","weather AlarmReceiver:"+intent.getAction());
        // The lock is taken before posting and released in finally after handleIntent returns or
        // throws, so the device stays awake for the whole background run and the lock is always
        // given back.
        final PowerManager.WakeLock wl = WakeLockFactory.createAlarmWakeLock(context);
        wl.acquire();
        AsyncRunner.post(new Runnable() {
            @Override
            public void run() {
                try {
                    handleIntent(context, intent);
                } finally {
                    wl.release();
                }
            }
        });
    }

    public final void handleIntent(Context context, Intent intent) {
        // alarm_hide carries the Alarm and weather as Parcelable extras and only reposts the
        // notification; it never reaches the scheduling below.
        if ("alarm_hide".equals(intent.getAction())) {
            Logger2.error("wzt", "AlarmReceiver-----ALARM_HIDE");
            WeatherConditionNew weather = intent.getParcelableExtra("intent.extra.voice_weather");
            Alarm alarm = intent.getParcelableExtra("intent.extra.alarm");
            updateNotification(context, alarm, weather);
            return;
        }
        // ALARM_DONE tells the alert screen to finish, stops the service started with the
        // ALARM_ALERT action and cancels that alarm's notification. With a valid id it does not
        // return, so it continues into the same parsing path as ALARM_ALERT.
        if ("net.renrira.launcher.widget.clockweather.ALARM_DONE".equals(intent.getAction())) {
            int id = intent.getIntExtra("alarm_id", -1);
            Logger2.error("wzt", "AlarmReceiver---ALARM_DONE_ACTION,alarmId:" + id);
            context.sendBroadcast(new Intent("finish_voice_alert"));
            Intent alarmDone = new Intent("net.renrira.launcher.widget.clockweather.ALARM_ALERT");
            alarmDone.setPackage(context.getPackageName());
            // Stopping by action plus package targets the same service that this method starts
            // further down.
            context.stopService(alarmDone);

            if (id == -1) {
                return;
            }

            getNotificationManager(context).cancel(id);
            lastAlarmId = -1;
        } else if (!"net.renrira.launcher.widget.clockweather.ALARM_ALERT".equals(intent.getAction())) {
            return;
        }

        Alarm alarm = null;
        // The alarm arrives as marshalled Parcel bytes, not a Parcelable extra. unmarshall leaves
        // the position at the end, so it is reset to 0 before CREATOR reads, and the Parcel is
        // recycled afterwards.
        byte[] data = intent.getByteArrayExtra("intent.extra.alarm_raw");
        if (data != null) {
            Parcel in = Parcel.obtain();
            in.unmarshall(data, 0, data.length);
            in.setDataPosition(0);
            alarm = Alarm.CREATOR.createFromParcel(in);
            in.recycle();
        }

        // Even without a usable alarm, the schedule is refreshed so that the next alarm still gets
        // set.
        if (alarm == null) {
            Logger2.warn("AlarmReceiver", "Failed to parse the alarm from the intent");
            AlarmScheduler.updateNextAlarm(context);
            return;
        }

        // This runs before the staleness check, so an alarm that is then ignored is still
        // rescheduled or, if it is one-shot, switched off.
        if (alarm.daysOfWeek.isRepeating()) {
            AlarmScheduler.updateNextAlarm(context);
        } else {
            AlarmScheduler.enableAlarmById(context, alarm.alarmId, false);
        }

        long now = System.currentTimeMillis();
        Logger2.verbose("AlarmReceiver", "Recevied alarm set for " + Logger2.formatTime(alarm.alarmTime));

        // Ignore alarms that are more than 30 minutes late.
        if (now > alarm.alarmTime + 1800000L) {
            // For example, an alarm for 08:00 received at 08:31 is past alarmTime plus 1,800,000
            // ms and ends here, while one received at 08:29 goes on.
            Logger2.verbose("AlarmReceiver", "Ignoring stale alarm");
            return;
        }
        // trigger alarm
        if (!VoiceBroadcaster2.isSoundDataReady()) {
            // Without sound data or a default city the method ends with no service, notification
            // or screen, after the schedule has already been updated.
            return;
        }
        City city = WeatherFacade.getDefaultCity();
        if (city == null) {
            return;
        }
        WeatherConditionNew condition = city.getCondition();
        TelephonyManager mgr = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        // Read now but used only after the notification is posted, to decide whether to open the
        // alert screen.
        int state = mgr.getCallState();
        Logger2.verbose("wzt", "AlarmReceiver-----call state:" + state);

        // 通知系统关闭需要关闭的系统窗口、对话框
        context.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));

        // 启动闹钟服务
        Intent alarmAlert = new Intent("net.renrira.launcher.widget.clockweather.ALARM_ALERT");
        // The service reads the Alarm back from this Parcelable extra under the same key.
        alarmAlert.putExtra("intent.extra.alarm", alarm);
        alarmAlert.setPackage(context.getPackageName());
        context.startService(alarmAlert);

        // 启动提示
        Class notificationTargetClass = VoiceAlertActivity.class;
        KeyguardManager kgm = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        // On a locked screen, both the notification and the direct launch target
        // VoiceAlertFullScreen instead of VoiceAlertActivity.
        if (kgm.inKeyguardRestrictedInputMode()) {
            notificationTargetClass = VoiceAlertFullScreen.class;
        }
        Intent notificationTargetIntent = new Intent(context, notificationTargetClass);
        notificationTargetIntent.putExtra("intent.extra.alarm", alarm);
        notificationTargetIntent.putExtra("intent.extra.voice_weather", (Parcelable) condition);
        // Request code alarmId with FLAG_UPDATE_CURRENT keeps one PendingIntent per alarm and
        // replaces its extras on each firing.
        PendingIntent pendingNotify = PendingIntent.getActivity(context, alarm.alarmId,
                notificationTargetIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        String label = alarm.getLabel(context);
        // From Android O a notification needs a channel; creating one with an existing id does not
        // add a second channel, and the id must match the builder's channel_id_1.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel mChannel = new NotificationChannel("channel_id_1", "天气通知栏",
                    NotificationManager.IMPORTANCE_LOW);
            notificationManager.createNotificationChannel(mChannel);
        }
        Notification notification = new NotificationCompat.Builder(context, "channel_id_1")
                .setTicker(label)
                .setContentTitle(label)
                .setContentText(context.getString(R.string.alarm_notify_text))
                .setContentIntent(pendingNotify)
                .setWhen(alarm.alarmTime)
                .setSmallIcon(R.drawable.voice_alert_icon).build();
        notification.flags |= Notification.FLAG_AUTO_CANCEL | Notification.FLAG_SHOW_LIGHTS;
        notification.defaults |= Notification.DEFAULT_LIGHTS;
        // The notification id is alarmId, so a repeat firing of the same alarm replaces its
        // notification, and ALARM_DONE can cancel it by that id.
        getNotificationManager(context).notify(alarm.alarmId, notification);
        lastAlarmId = alarm.alarmId;
        // 如果电话打进来，不立即启动提示activity
        if (state != TelephonyManager.CALL_STATE_IDLE) {
            // A ringing or active call blocks only the screen launch; the service and the
            // notification are already started.
            return;
        }
        // On Android Q and later the screen is not launched here; the user reaches it through the
        // notification's content intent.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            Intent i = new Intent(context, notificationTargetClass);
            i.putExtra("intent.extra.alarm", alarm);
            i.putExtra("intent.extra.voice_weather", (Parcelable) condition);
            // NEW_TASK is required because a receiver's context has no activity task to launch
            // into.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
            context.startActivity(i);
        }
    }

    public final NotificationManager getNotificationManager(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Reposts on channel_id_2; unlike handleIntent, it always targets VoiceAlertActivity whatever
     * the keyguard state.
     */
    public final void updateNotification(Context context, Alarm alarm, WeatherConditionNew weather) {
        Logger2.error("wzt","AlarmReceiver-----updateNotification");
        NotificationManager nm = getNotificationManager(context);
        if (alarm == null) {
            Logger2.verbose("AlarmReceiver", "Cannot update notification for killer callback");
            return;
        }

        Class notificationTargetClass = VoiceAlertActivity.class;
        Intent notificationTargetIntent = new Intent(context, notificationTargetClass);
        notificationTargetIntent.putExtra("intent.extra.alarm", alarm);
        notificationTargetIntent.putExtra("intent.extra.voice_weather", (Parcelable) weather);
        PendingIntent pendingNotify = PendingIntent.getActivity(context, alarm.alarmId,
                notificationTargetIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        String label = alarm.getLabel(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel mChannel = new NotificationChannel("channel_id_2", "天气通知栏",
                    NotificationManager.IMPORTANCE_LOW);
            notificationManager.createNotificationChannel(mChannel);
        }
        Notification notification = new NotificationCompat.Builder(context, "channel_id_2")
                .setTicker(label)
                .setContentTitle(label)
                .setContentText(context.getString(R.string.alarm_notify_text))
                .setContentIntent(pendingNotify)
                .setWhen(alarm.alarmTime)
                .setSmallIcon(R.drawable.voice_alert_icon).build();
        notification.flags |= Notification.FLAG_AUTO_CANCEL | Notification.FLAG_SHOW_LIGHTS;
        notification.defaults |= Notification.DEFAULT_LIGHTS;
        // Cancelling first makes notify post the notification afresh instead of updating the shown
        // one.
        nm.cancel(alarm.alarmId);
        nm.notify(alarm.alarmId, notification);
        lastAlarmId = alarm.alarmId;
    }

    /**
     * Uses the id of the last post; lastAlarmId is not reset here, so a repeat call cancels the
     * same id again.
     */
    public static void cancelAlarmNotification(Context context) {
        if (lastAlarmId != -1) {
            AppUtils.cancelNotification(context, lastAlarmId);
        }
    }
}
