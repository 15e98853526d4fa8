/*
 * Handles alarm broadcasts: onReceive takes a wake lock and posts an AlarmReceiverTask holding
 * this receiver, the context, intent and lock; dispatchIntent is the static entry for running
 * handleIntent. For an alert, handleIntent rebuilds the alarm from marshalled Parcel bytes,
 * disables or reschedules it, drops late alerts or those with no selected city, starts the alert
 * service, posts a notification keyed by the alarm id and, if no call is active, opens a voice
 * alert screen. The hide and done actions refresh or cancel that notification.
 */
package net.renrira.launcher.widget.clockweather.voice;

import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.PowerManager;
import android.telephony.TelephonyManager;

import net.renrira.launcher.widget.clockweather.R;
import net.renrira.launcher.widget.clockweather.bean.City;

import unnamed.Alarm;
import unnamed.AlarmReceiverTask;
import unnamed.AlarmScheduler;
import unnamed.BackgroundHandler;
import unnamed.Logger2;
import unnamed.WakeLockHelper;
import unnamed.WeatherCondition;
import unnamed.WeatherStorage;

public class AlarmReceiver extends BroadcastReceiver {

    public static void dispatchIntent(AlarmReceiver receiver, Context context, Intent intent) {
        receiver.handleIntent(context, intent);
    }

    public void onReceive(final Context context, final Intent intent) {
    	
    	Logger2.debug("wzt", "weather AlarmReceiver:"+intent.getAction());
    	
        PowerManager.WakeLock wl =  WakeLockHelper.createWakeLock(context);
        // Taken before the hand-off so the device cannot sleep between this return and the posted
        // task running.
        wl.acquire();
        BackgroundHandler.post(new AlarmReceiverTask(this,context, intent, wl));
    }

	private void handleIntent(final Context context, final Intent intent) {
        final Alarm alarm;

        if ("alarm_hide".equals(intent.getAction())) {//更新状态栏信息
        	   Logger2.debug("wzt", "AlarmReceiver-----ALARM_HIDE");
        	   Parcelable parcelable=intent.getParcelableExtra("intent.extra.voice_weather");
        	   WeatherCondition weatherCondition=parcelable!=null?(WeatherCondition)parcelable:null;
        	   alarm = intent.getParcelableExtra("intent.extra.alarm");
               // Refreshes the notification only; scheduling is left alone.
               updateAlarmNotification(context, alarm,weatherCondition);
               return;
        }else if ("net.renrira.launcher.widget.clockweather.ALARM_DONE".equals(intent.getAction())) {
        	  int alarmId=intent.getIntExtra("alarm_id", -1);
            Logger2.debug("wzt", "AlarmReceiver---ALARM_DONE_ACTION,alarmId:"+alarmId);
            context.sendBroadcast(new Intent("finish_voice_alert"));
            context.stopService(new Intent("net.renrira.launcher.widget.clockweather.ALARM_ALERT"));
            // -1 means no alarm_id extra, so there is nothing to cancel.
            if(alarmId==-1){
            	return;
            }
            // No return follows, so this intent goes on into the raw-alarm handling below like an
            // ALARM_ALERT.
            getNotificationManager(context).cancel(alarmId);
        } else if (!"net.renrira.launcher.widget.clockweather.ALARM_ALERT".equals(intent.getAction())) {
            // Return early if this intent is not one we are interested in.
            return;
        }
        
        
        byte[] data = intent.getByteArrayExtra("intent.extra.alarm_raw");
        if (data != null) {
            Parcel in = Parcel.obtain();
            // unmarshall leaves the read position at the end, so it is reset to 0 before CREATOR
            // reads; the Parcel is recycled once the alarm is built.
            in.unmarshall(data, 0, data.length);
            in.setDataPosition(0);
            alarm = (Alarm) Alarm.CREATOR.createFromParcel(in);
            in.recycle();
        } else {
            alarm = null;
        }
        
        if (alarm == null) {
            // Make sure we set the next alarm time since it was not done
            // by the alarm activation
            Logger2.error("AlarmReceiver", "Failed to parse the alarm from the intent");
            AlarmScheduler.updateNextAlarm(context);
            return;
        }
        
        // Runs before the staleness check, so even an ignored late alert disables a one-shot alarm
        // or reschedules a repeating one.
        if (!alarm.daysOfWeek.isRepeatSet()) {
            // Disable this alarm
            AlarmScheduler.enableAlarmById(context, alarm.id, false);
        }else{
       	 AlarmScheduler.updateNextAlarm(context);
        }

        // If this alarm fired more than 30 minutes ago,
        // the broadcast is stale; so ignore it.
        long now = System.currentTimeMillis();
        Logger2.info("AlarmReceiver", "Recevied alarm set for " + Logger2.formatTime(alarm.time));
        // An alarm timed 08:00 handled at 08:31 is dropped; at 08:29 it goes ahead.
        if (now > alarm.time + 1800000L) {
            Logger2.info("AlarmReceiver","Ignoring stale alarm");
            return;
        }
        
        City city=WeatherStorage.loadSelectedCity(context);
        WeatherCondition weatherCondition=WeatherStorage.loadCachedWeather(context, city);
        // Only logged; the alert continues with a null weather extra.
        if(weatherCondition==null){
        	Logger2.debug("wzt", "AlarmReceiver----------weathercondition is null");
        }
       
        // With no city nothing plays or shows, though scheduling has already run.
        if(city==null){
            return;
        }
        
        TelephonyManager telephonyManager=(TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        int callState=telephonyManager.getCallState();
        Logger2.info("wzt", "AlarmReceiver-----call state:"+callState);
        // A second lock through the helper, apart from the one onReceive took;
        // AlarmService.onDestroy calls WakeLockHelper.releaseWakeLock.
        WakeLockHelper.acquireWakeLock(context);
        /* Close dialogs and window shade */
        Intent closeDialogs = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        context.sendBroadcast(closeDialogs);
      
        // Start the alarm alert service.
        Intent playAlarm = new Intent("net.renrira.launcher.widget.clockweather.ALARM_ALERT");
        playAlarm.putExtra("intent.extra.alarm", alarm);
        // AlarmService.onStartCommand reads the alarm back from this same extra key.
        context.startService(playAlarm);
       
        Intent alertVoice=new Intent(context,VoiceAlertActivity.class);
        alertVoice.putExtra("intent.extra.alarm",alarm);
        alertVoice.putExtra("intent.extra.voice_weather", weatherCondition);
        // Request code alarm.id keeps one PendingIntent per alarm; FLAG_UPDATE_CURRENT replaces
        // the extras of an existing one for that id.
        PendingIntent pendingIntent=PendingIntent.getActivity(context, alarm.id, alertVoice, PendingIntent.FLAG_UPDATE_CURRENT);
        
        String label = alarm.getLabel(context);
        Notification voiceNotification=new Notification(R.drawable.icon_notification, label, alarm.time);
       
        voiceNotification.setLatestEventInfo(context, label, context.getString(R.string.weather_voice), pendingIntent);
        voiceNotification.flags |= Notification.FLAG_AUTO_CANCEL | Notification.FLAG_SHOW_LIGHTS;
        voiceNotification.defaults |= Notification.DEFAULT_LIGHTS;
        
        NotificationManager nm = getNotificationManager(context);
        // Keyed by alarm.id so ALARM_DONE can cancel it via alarm_id and updateAlarmNotification
        // can replace it.
        nm.notify(alarm.id, voiceNotification);
        
        // Ringing or off-hook leaves only the notification; the alert screen opens only when idle.
        if(callState!=TelephonyManager.CALL_STATE_IDLE){
 
       }else{
    	   KeyguardManager keyguardManager=(KeyguardManager)context.getSystemService(Context.KEYGUARD_SERVICE);
		   Class  activity=keyguardManager.inKeyguardRestrictedInputMode()?VoiceAlertFullScreen.class:VoiceAlertActivity.class;
		   
		    Intent startActivity=new Intent(context,activity);
	        startActivity.putExtra("intent.extra.alarm", alarm);
	        startActivity.putExtra("intent.extra.voice_weather", weatherCondition);
	        // NEW_TASK is needed to start an activity from a receiver context; NO_USER_ACTION
	        // keeps the launch from counting as the user leaving the current activity.
	        startActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_NO_USER_ACTION);
	        context.startActivity(startActivity);
      }    
    }
	
	private NotificationManager getNotificationManager(Context context){
		return (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
	}
	
	
    /**
     * Rebuilds the alert path's notification with the given weather, cancelling the old one under
     * alarm.id first; a null alarm has no id and is only logged.
     */
    private void updateAlarmNotification(Context context, Alarm alarm,WeatherCondition weatherCondition) {
    	 Logger2.debug("wzt", "AlarmReceiver-----updateNotification");
        NotificationManager nm = getNotificationManager(context);
        // Alarm is invalid for killer callback
        if (alarm == null) {
        	 Logger2.info("AlarmReceiver", "Cannot update notification for killer callback");
            return;
        }
        
        Intent alertVoice=new Intent(context,VoiceAlertActivity.class);
        alertVoice.putExtra("intent.extra.alarm",alarm);
        alertVoice.putExtra("intent.extra.voice_weather", weatherCondition);
        PendingIntent pendingIntent=PendingIntent.getActivity(context, alarm.id, alertVoice, PendingIntent.FLAG_UPDATE_CURRENT);
        
        String label = alarm.getLabel(context);
        Notification voiceNotification=new Notification(R.drawable.icon_notification, label, alarm.time);
        voiceNotification.setLatestEventInfo(context, label, context.getString(R.string.weather_voice), pendingIntent);
        voiceNotification.flags |= Notification.FLAG_AUTO_CANCEL | Notification.FLAG_SHOW_LIGHTS;
        voiceNotification.defaults |= Notification.DEFAULT_LIGHTS;
        
		nm.cancel(alarm.id);
		nm.notify(alarm.id, voiceNotification);
    }
}
