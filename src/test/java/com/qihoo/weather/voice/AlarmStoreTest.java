package com.qihoo.weather.voice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlarmManager;
import android.content.Context;
import android.database.Cursor;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import unnamed.AlarmScheduler;

/** Alarms stored through content://net.renrira.launcher.widget.clockweather/alarm (the old AlarmProvider). */
@RunWith(RobolectricTestRunner.class)
public class AlarmStoreTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void addEditDeleteThroughTheProvider() {
        Alarm alarm = new Alarm();
        alarm.hour = 7;
        alarm.minutes = 30;
        alarm.enabled = true;
        alarm.daysOfWeek.set(0, true); // Monday
        alarm.daysOfWeek.set(4, true); // Friday
        AlarmScheduler.addAlarm(context, alarm);
        assertTrue(alarm.alarmId > 0);

        Alarm stored = AlarmScheduler.getAlarm(context.getContentResolver(), alarm.alarmId);
        assertEquals(7, stored.hour);
        assertEquals(30, stored.minutes);
        assertEquals(0x11, stored.daysOfWeek.getBits());
        // the enabled alarm is set on the AlarmManager
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        assertNotNull(Shadows.shadowOf(am).getNextScheduledAlarm());

        stored.hour = 21;
        stored.daysOfWeek.set(4, false);
        AlarmScheduler.updateAlarm(context, stored);
        Alarm edited = AlarmScheduler.getAlarm(context.getContentResolver(), alarm.alarmId);
        assertEquals(21, edited.hour);
        assertEquals(0x01, edited.daysOfWeek.getBits());

        AlarmScheduler.deleteAlarm(context, alarm.alarmId);
        assertNull(AlarmScheduler.getAlarm(context.getContentResolver(), alarm.alarmId));
        Cursor all = AlarmScheduler.queryAlarms(context.getContentResolver());
        assertEquals(1, all.getCount()); // only the default row of a new database
        all.close();
    }

    @Test
    public void sameTimeAndDaysIsAConflict() {
        Alarm first = new Alarm();
        first.hour = 6;
        first.minutes = 15;
        AlarmScheduler.addAlarm(context, first);
        Alarm second = new Alarm();
        second.hour = 6;
        second.minutes = 15;
        assertTrue(AlarmScheduler.hasDuplicateAlarm(context, second));
        // an alarm never conflicts with its own row
        assertFalse(AlarmScheduler.hasDuplicateAlarm(context, first));
    }

    @Test
    public void enablingAndDisablingSetsAndClearsTheSystemAlarm() {
        Alarm alarm = new Alarm();
        alarm.hour = 9;
        alarm.minutes = 0;
        AlarmScheduler.addAlarm(context, alarm);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        assertNull(Shadows.shadowOf(am).getNextScheduledAlarm());

        AlarmScheduler.enableAlarmById(context, alarm.alarmId, true);
        assertEquals(AlarmScheduler.getAlarmTime(alarm), Shadows.shadowOf(am).getNextScheduledAlarm().getTriggerAtMs());

        AlarmScheduler.enableAlarmById(context, alarm.alarmId, false);
        assertNull(Shadows.shadowOf(am).getNextScheduledAlarm());
    }
}
