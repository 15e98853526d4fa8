/*
 * Reacts to system broadcasts. Boot, unlock and connectivity changes start WeatherService. A
 * second-SIM phone-state broadcast stops any voice playback in progress. Time or time-zone changes
 * reschedule the next alarm off the main thread. The standard phone-state broadcast and
 * alarm-clock alerts are only logged.
 */
package com.qihoo.weather.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.PowerManager;
import android.telephony.TelephonyManager;

import com.qihoo.weather.service.WeatherService;

import unnamed.AsyncRunner;
import unnamed.Logger2;
import unnamed.VoiceBroadcaster2;
import unnamed.WakeLockFactory;
import unnamed.AlarmScheduler;

public class WeatherBootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        Logger2.debug("WeatherBootReceiver", "action = " + intent.getAction());
        final String action = intent.getAction();
        if (Intent.ACTION_BOOT_COMPLETED.equals(action) || Intent.ACTION_USER_PRESENT.equals(action)
                || ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
            Logger2.debug("wzt", "------weather boot receiver, action:" + action);
            Intent service = new Intent(context, WeatherService.class);
            // From Android O onward, a background start must use startForegroundService, and the
            // started service must then call startForeground promptly. Older releases use plain
            // startService.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(service);
            } else {
                context.startService(service);
            }
        } else if (TelephonyManager.ACTION_PHONE_STATE_CHANGED.equals(action)) {
            Logger2.debug("PHONE_WB", "PHONE_STATE -------------");
        } else if ("android.intent.action.PHONE_STATE_2".equals(action) || "android.intent.action.PHONE_STATE2".equals(action)
                || "android.intent.action.DUAL_PHONE_STATE".equals(action)
                || "android.intent.action.PHONE_STATE_EXT".equals(action)) {
            Logger2.debug("PHONE_WB", "PHONE_STATE_2 -----------");
            VoiceBroadcaster2 broadcaster = VoiceBroadcaster2.getInstance(context.getApplicationContext());
            // Playback is released only when the broadcaster reports it is playing, so an idle
            // broadcaster is left alone.
            if (broadcaster.isPlaying()) {
                broadcaster.release();
            }
        } else if ("com.android.alarmclock.ALARM_ALERT".equals(action)) {
            Logger2.debug("PHONE_WB", "com.android.alarmclock.ALARM_ALERT -------------");
        } else if (Intent.ACTION_TIME_CHANGED.equals(action) || Intent.ACTION_TIMEZONE_CHANGED.equals(action)) {
            // The wake lock is acquired on the receiver thread and released by the posted task
            // after updateNextAlarm returns. This keeps the device awake while the alarm is
            // recomputed, even though onReceive has already returned.
            final PowerManager.WakeLock alarmWakeLock = WakeLockFactory.createAlarmWakeLock(context);
            alarmWakeLock.acquire();
            AsyncRunner.post(new Runnable() {
                @Override
                public void run() {
                    AlarmScheduler.updateNextAlarm(context);
                    alarmWakeLock.release();
                }
            });
        }
    }
}
