/*
 * Plays the spoken alarm for the default city while the service is started. AlarmReceiver starts
 * it with an Alarm extra, and onStartCommand hands the city and alarmId to VoiceAlarmPlayer.
 * Stopping the service, as ALARM_DONE does, stops playback in onDestroy.
 */
package com.qihoo.weather.voice;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.qihoo.weather.bean.City;

import unnamed.Logger2;
import unnamed.VoiceAlarmPlayer;
import unnamed.WeatherFacade;

public class AlarmService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
    @Override
    public void onCreate(){
        super.onCreate();
        Logger2.error("wzt","AlarmService onCreate");
    }

    @Override
    public void onDestroy() {
        Logger2.error("wzt","AlarmService onDestroy");
        // 关闭出声。
        VoiceAlarmPlayer.getInstance(getApplicationContext()).stop();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // No intent, tell the system not to restart us.
        if (intent == null) {
            // A null intent comes when the system recreates the service after START_STICKY; with
            // no alarm to play, it stops at once.
            stopSelf();
            return START_NOT_STICKY;
        }

        final Alarm alarm = intent.getParcelableExtra("intent.extra.alarm");
        City defaultCity = WeatherFacade.getDefaultCity();
        // Both the alarm and a default city are needed to play anything; either missing ends the
        // service.
        if (alarm == null || defaultCity == null) {
            Log.v("alarm service", "AlarmKlaxon failed to parse the alarm from the intent");
            stopSelf();
            return START_NOT_STICKY;
        }
        VoiceAlarmPlayer.getInstance(getApplicationContext()).play(defaultCity,alarm.alarmId);
        // START_STICKY lets the system recreate the service after killing it, which arrives as the
        // null-intent case above.
        return START_STICKY;
    }
}
