/*
 * Plays the weather voice for one alarm. It holds the WakeLockHelper lock from onCreate to
 * onDestroy, reads the alarm and the selected city on each start, configures the shared
 * WeatherVoicePlayer2 and starts an AlarmServiceThread built with this service. getPlayer lets
 * code outside the class reach that player, and destruction stops and releases it.
 */
package net.renrira.launcher.widget.clockweather.voice;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import net.renrira.launcher.widget.clockweather.bean.City;

import unnamed.Alarm;
import unnamed.AlarmServiceThread;
import unnamed.Logger2;
import unnamed.WakeLockHelper;
import unnamed.WeatherStorage;
import unnamed.WeatherVoicePlayer2;

public class AlarmService extends Service {
    private WeatherVoicePlayer2 player;
    private Alarm currentAlarm;

    public IBinder onBind(Intent intent) {
        return null;
    }
    
    @Override
    public void onCreate() {
        super.onCreate();
  	  Logger2.debug("wzt", "AlarmService onCreate");
  	  WakeLockHelper.acquireWakeLock(this);
    }

    @Override
    public void onDestroy() {
  	  Logger2.debug("wzt", "AlarmService onDestroy");
  	  this.stopPlayer();
  	  WakeLockHelper.releaseWakeLock();
    }
    
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // No intent, tell the system not to restart us.
        if (intent == null) {
            stopSelf();
            return START_NOT_STICKY;
        }

        final Alarm alarm = intent.getParcelableExtra("intent.extra.alarm");
        
        City city=WeatherStorage.loadSelectedCity(this.getApplicationContext());
        // Either one missing stops the service without playing.
        if (alarm == null ||city == null) {
            Log.v("alarm service", "AlarmKlaxon failed to parse the alarm from the intent");
            stopSelf();
            return START_NOT_STICKY;
        }
        
        this.startAlarm(alarm,city);
        this.currentAlarm = alarm;

        // If the process is killed the system may restart it with a null intent, which the first
        // branch turns into a stop.
        return START_STICKY;
    }



    /**
     * Synchronized so two starts cannot configure the shared player at once; one still playing
     * from an earlier alarm is released before the new city and alarm id are set.
     */
    private synchronized void startAlarm(Alarm alarm,City city) {
       player=WeatherVoicePlayer2.getInstance(this.getApplicationContext());
       if(player.isPlaying()){
           player.releasePlayers();
       }
       player.setCity(city);
      
       player.setAlarmEnabled(true);
       player.setAlarmId(alarm.id);
       
       Thread thread=new AlarmServiceThread(this);
       thread.start();
    }
    
    private void stopPlayer(){
    	// Null only when no start reached startAlarm.
    	if(player!=null){
    		player.stop();
    		player.release();
    		
    	}
    }

	public static WeatherVoicePlayer2 getPlayer(AlarmService alarmService) {
		return alarmService.player;
	}
    
}
