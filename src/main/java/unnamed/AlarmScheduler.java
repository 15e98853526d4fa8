/*
 * Stores alarms through a content provider and keeps one system alarm armed for the earliest
 * enabled alarm. Add, update, delete and enable calls write the row and then call updateNextAlarm,
 * which reads the enabled rows, turns off expired ones, picks the soonest trigger time and either
 * arms a wake-up broadcast for it or cancels it. The chosen time is also written, formatted, to
 * the next_alarm_formatted system setting. Trigger times come from computeAlarmCalendar, which
 * starts from the current clock, so results depend on when a method runs.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.provider.Settings;
import android.text.format.DateFormat;

import com.qihoo.weather.voice.Alarm;
import com.qihoo.weather.voice.Alarm.AlarmColumns;
import com.qihoo.weather.voice.Alarm.DaysOfWeek;

import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;

public class AlarmScheduler
{
    /**
     * Copies the new row id from the returned URI into alarm.alarmId, reschedules, and returns the
     * trigger time computed from hour, minutes and days at call time.
     */
    public static long addAlarm(Context context, Alarm alarm)
    {
        ContentValues values = toContentValues(alarm);
        Uri uri = context.getContentResolver().insert(AlarmColumns.CONTENT_URI, values);
        alarm.alarmId = (int)ContentUris.parseId(uri);
        long alarmtime = getAlarmTime(alarm);
        updateNextAlarm(context);
        return alarmtime;
    }

    public static void deleteAlarm(Context context, int alarmId)
    {
        // Id -1 means the alarm was never stored, so there is no row to delete and no reschedule.
        if (alarmId == -1){
            return;
        }
        context.getContentResolver().delete(ContentUris.withAppendedId(AlarmColumns.CONTENT_URI, alarmId), "", null);
        updateNextAlarm(context);
    }

    public static Cursor queryAlarms(ContentResolver cr)
    {
        // Sorted by hour, then minutes, both ascending.
        return cr.query(AlarmColumns.CONTENT_URI, AlarmColumns.ALARM_QUERY_COLUMNS, null, null, "hour, minutes ASC");
    }

    private static Cursor queryEnabledAlarms(ContentResolver cr)
    {
        return cr.query(AlarmColumns.CONTENT_URI, AlarmColumns.ALARM_QUERY_COLUMNS, "enabled=1", null, null);
    }

    /**
     * The id is not among the values, so the same map serves both insert and update.
     */
    private static ContentValues toContentValues(Alarm alarm)
    {
        ContentValues result = new ContentValues(8);

        // repeating alarms store no fixed time
        long alarmtime = 0L;
        if (!alarm.daysOfWeek.isRepeating())
            alarmtime = getAlarmTime(alarm);

        result.put("enabled", Integer.valueOf(alarm.enabled ? 1 : 0));
        result.put("hour", Integer.valueOf(alarm.hour));
        result.put("minutes", Integer.valueOf(alarm.minutes));
        result.put("alarmtime", Long.valueOf(alarmtime));
        result.put("daysofweek", Integer.valueOf(alarm.daysOfWeek.getBits()));
        // Vibrate is put as a Boolean, while enabled is stored as 1 or 0.
        result.put("vibrate", Boolean.valueOf(alarm.vibrate));
        result.put("message", alarm.message);

        return result;
    }

    /**
     * Returns null when the query gives no cursor or no row; a returned cursor is closed before
     * returning.
     */
    public static Alarm getAlarm(ContentResolver contentResolver, int alarmId)
    {
        Cursor cursor;
        Alarm result = null;
        cursor = contentResolver.query(ContentUris.withAppendedId(AlarmColumns.CONTENT_URI, alarmId), AlarmColumns.ALARM_QUERY_COLUMNS, null, null, null);
        if(cursor != null){
        	if(cursor.moveToFirst()){
                result = new Alarm(cursor);
        	}
        	cursor.close();
        }
        
        return result;
    }
    /**
     * True when a row with a different _id has the same hour, minutes and day bits; for an unsaved
     * alarm with id -1 the _id test excludes nothing, so every stored row is compared.
     */
    public static boolean hasDuplicateAlarm(Context context, Alarm alarm){
    	Cursor cursor = context.getContentResolver().query(AlarmColumns.CONTENT_URI, AlarmColumns.ALARM_SUMMARY_QUERY_COLUMNS, 
                "_id!=? and hour=? and minutes=? and daysofweek=?", 
                new String[]{alarm.alarmId+"", alarm.hour+"",alarm.minutes+"",alarm.daysOfWeek.getBits()+""}, null);
        boolean hasDuplicate = false;
        if(cursor != null){
        	if(cursor.moveToFirst()){
                hasDuplicate = true;
        	}
        	cursor.close();
        }
        return hasDuplicate;
    }

    public static long updateAlarm(Context context, Alarm alarm)
    {
        ContentValues values = toContentValues(alarm);
        context.getContentResolver().update(ContentUris.withAppendedId(AlarmColumns.CONTENT_URI, alarm.alarmId), values, null, null);
        long alarmtime = getAlarmTime(alarm);
        updateNextAlarm(context);
        return alarmtime;
    }
    
    /**
     * An id with no row leaves the table unchanged but still reschedules.
     */
    public static void enableAlarmById(Context context, int alarmId, boolean enabled) {
    	setAlarmEnabledById(context, alarmId, enabled);
    	updateNextAlarm(context);
    }

    private static void setAlarmEnabledById(Context context, int alarmId, boolean enabled) {
    	setAlarmEnabled(context, getAlarm(context.getContentResolver(), alarmId), enabled);
    }

    /**
     * Enabling a one-shot alarm stores a fresh trigger time, so an old past time does not make
     * getNextAlarm disable it again at once; repeating alarms store 0. Disabling writes only the
     * enabled column.
     */
    private static void setAlarmEnabled(Context context, Alarm alarm, boolean enabled) {
    	if (alarm != null) {
    		ContentResolver contentResolver = context.getContentResolver();
    		ContentValues values = new ContentValues(2);
    		values.put("enabled", Integer.valueOf(enabled ? 1 : 0));
    		if (enabled) {
    			values.put("alarmtime", Long.valueOf(alarm.daysOfWeek.isRepeating() ? 0l : getAlarmTime(alarm)));
    		}
    		contentResolver.update(ContentUris.withAppendedId(AlarmColumns.CONTENT_URI, alarm.alarmId), values, null, null);
    	}
    }
    /**
     * Returns the enabled alarm with the smallest future trigger time, or null. A stored 0 marks a
     * repeating alarm, whose time is computed now and kept only on the in-memory object; any alarm
     * whose time has already passed is disabled in the provider on the way.
     */
    private static Alarm getNextAlarm(Context context){
    	Alarm nextAlarm = null;
    	long earliest = Long.MAX_VALUE;
    	long currentTime = System.currentTimeMillis();
    	Set<Alarm> alarms = new HashSet<Alarm>();
    	Cursor cursor = queryEnabledAlarms(context.getContentResolver());
    	if(cursor != null){
    		try{
        		if(cursor.moveToFirst()){
        			do{
        				alarms.add(new Alarm(cursor));
        			}while(cursor.moveToNext());
                    
                }
        	}
        	finally{
        	    cursor.close();
        	}
    	}
    	for (Alarm alarm : alarms) {
			if (alarm.alarmTime == 0) {
				alarm.alarmTime = getAlarmTime(alarm);
			}
			// Example: a one-shot alarm stored for 07:00 today and read at 07:10 is disabled here
			// and never chosen.
			if (alarm.alarmTime < currentTime) {
				Logger2.verbose("Alarms", "Disabling expired alarm set for " + Logger2.formatTime(alarm.alarmTime));
				setAlarmEnabled(context, alarm, false);
			} else if (alarm.alarmTime < earliest) {
				earliest = alarm.alarmTime;
				nextAlarm = alarm;
			}
		}
    	return nextAlarm;
    }

    /**
     * Repeating alarms, stored with 0, are skipped; only one-shot alarms whose time has passed are
     * disabled, and nothing is rescheduled.
     */
    public static void disableExpiredAlarms(Context context) {
        Cursor cur = queryEnabledAlarms(context.getContentResolver());
        long curTime = System.currentTimeMillis();

        try {
            if (cur.moveToFirst()) {
                do {
                    Alarm alarm = new Alarm(cur);
                    if (alarm.alarmTime != 0 && alarm.alarmTime < curTime) {
                        Logger2.verbose("Alarms", "Disabling expired alarm set for " + Logger2.formatTime(alarm.alarmTime));
                        setAlarmEnabled(context, alarm, false);
                    }
                } while (cur.moveToNext());
            }
        } finally {
            cur.close();
        }
    }

    /**
     * With no enabled alarm ahead, the alert is cancelled and the next-alarm setting cleared.
     */
    public static void updateNextAlarm(Context context) {
        Alarm alarm = getNextAlarm(context);
        if (alarm != null) {
            setAlarmAlert(context, alarm, alarm.alarmTime);
        } else {
            clearAlarmAlert(context);
        }
    }

    private static void setAlarmAlert(Context context, Alarm alarm, long atTimeInMillis)
    {
        // "alarm" is the AlarmManager service name.
        AlarmManager am = (AlarmManager)context.getSystemService("alarm");
        Logger2.verbose("Alarms", (new StringBuilder()).append("** setAlert id ").append(alarm.alarmId).append(" atTime ").append(atTimeInMillis).toString());
        Intent intent = new Intent("net.renrira.launcher.widget.clockweather.ALARM_ALERT");
        // The alarm rides in the intent as marshalled Parcel bytes under intent.extra.alarm_raw,
        // so the receiver has to unmarshall them and read fields in writeToParcel order.
        Parcel out = Parcel.obtain();
        alarm.writeToParcel(out, 0);
        out.setDataPosition(0);
        intent.putExtra("intent.extra.alarm_raw", out.marshall());
        // Request code 0 and the same action as clearAlarmAlert make both methods refer to one
        // PendingIntent. FLAG_CANCEL_CURRENT replaces the previous one along
        // with its extra.
        PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        // RTC_WAKEUP: wall-clock time, and it wakes the device.
        am.set(AlarmManager.RTC_WAKEUP, atTimeInMillis, sender);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(atTimeInMillis);
        setNextAlarmFormatted(context, formatNextAlarm(context, calendar));
    }

    static void clearAlarmAlert(Context context)
    {
        AlarmManager am = (AlarmManager)context.getSystemService("alarm");
        Intent intent = new Intent("net.renrira.launcher.widget.clockweather.ALARM_ALERT");
        // Same action and request code as in setAlarmAlert, so this matches the armed
        // PendingIntent that cancel removes.
        PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        am.cancel(sender);
        // An empty string clears the shown next alarm.
        setNextAlarmFormatted(context, "");
    }
    
    /**
     * Epoch milliseconds of the next trigger, taken from computeAlarmCalendar.
     */
    public static long getAlarmTime(Alarm alarm){
    	Calendar calendar = computeAlarmCalendar(alarm.hour, alarm.minutes, alarm.daysOfWeek);
    	return calendar.getTimeInMillis();
    }

    /**
     * Example: at 08:30 an 08:30 alarm lands tomorrow, because an equal minute counts
     * as passed.
     */
    static Calendar computeAlarmCalendar(int hour, int minute, DaysOfWeek daysOfWeek)
    {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        int nowHour = calendar.get(Calendar.HOUR_OF_DAY);
        int nowMinute = calendar.get(Calendar.MINUTE);
        // Example: now 09:00, alarm 07:00: the hour is earlier, so one day is added, giving
        // tomorrow 07:00 before any day offset.
        if (hour < nowHour || hour == nowHour && minute <= nowMinute)
            calendar.add(Calendar.DAY_OF_YEAR, 1);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        // Seconds and milliseconds are zeroed so the trigger falls exactly on the minute.
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // Moves forward by the days getDaysUntilNextAlarm returns for the chosen date; zero or a
        // negative value leaves the date as is.
        int dateOffset = daysOfWeek.getDaysUntilNextAlarm(calendar);
        if (dateOffset > 0)
            calendar.add(Calendar.DAY_OF_WEEK, dateOffset);
        return calendar;
    }

    private static String formatNextAlarm(Context context, Calendar calendar)
    {
        // Gives text like Mon 07:05 in 24-hour mode or Mon 7:05 AM otherwise, with locale day
        // names.
        String format = is24HourFormat(context) ? "E kk:mm" : "E h:mm aa";
        String result;
        if (calendar == null)
        {
            result = "";
        }
        else
        {
            result = (String)DateFormat.format(format, calendar);
        }
        return result;
    }

    static void setNextAlarmFormatted(Context context, String formatted)
    {
        // Stored in the system-wide settings table under next_alarm_formatted.
        Settings.System.putString(context.getContentResolver(), "next_alarm_formatted", formatted);
    }

    static boolean is24HourFormat(Context context)
    {
        return android.text.format.DateFormat.is24HourFormat(context);
    }
}
