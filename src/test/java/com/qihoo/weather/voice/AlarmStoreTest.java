/*
 * Checks AlarmScheduler against the stored alarm rows. An alarm with the same hour and minute as a
 * stored one is a duplicate, but an alarm is never compared with its own row. Enabling an alarm by
 * id schedules the system alarm at getAlarmTime, and disabling it clears that alarm. The later
 * calls use alarm.alarmId, so they rely on addAlarm filling it in on the passed object.
 */
package com.qihoo.weather.voice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlarmManager;
import android.content.Context;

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
    public void sameTimeAndDaysIsAConflict() {
        Alarm first = new Alarm();
        first.hour = 6;
        first.minutes = 15;
        AlarmScheduler.addAlarm(context, first);
        Alarm second = new Alarm();
        second.hour = 6;
        second.minutes = 15;
        // second has not been added, so its id differs from first's stored row, and it matches
        // that row on time.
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
        // A newly added alarm whose enabled field was left unset schedules no system alarm.
        assertNull(Shadows.shadowOf(am).getNextScheduledAlarm());

        AlarmScheduler.enableAlarmById(context, alarm.alarmId, true);
        // Enabling schedules the next system alarm at exactly the time getAlarmTime computes for
        // this alarm.
        assertEquals(AlarmScheduler.getAlarmTime(alarm), Shadows.shadowOf(am).getNextScheduledAlarm().getTriggerAtMs());

        AlarmScheduler.enableAlarmById(context, alarm.alarmId, false);
        // Disabling the only enabled alarm leaves nothing scheduled.
        assertNull(Shadows.shadowOf(am).getNextScheduledAlarm());
    }
}
