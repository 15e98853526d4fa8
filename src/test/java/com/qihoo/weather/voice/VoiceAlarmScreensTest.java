/*
 * Drives the voice alarm screens end to end: the list screen opens the time screen by an intent,
 * which is then built by hand from that intent, filled in through its time picker and day buttons,
 * and saved. After each save the test drains the main looper and reads back three things: the
 * alarm rows through AlarmScheduler, the list's adapter, and the alarm manager's next scheduled
 * trigger. The helpers are static so that each test reuses the same open, fill, save and look-up
 * steps.
 */
package com.qihoo.weather.voice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.qihoo.weather.R;
import com.qihoo.weather.setting.VoiceAlarmSetting;
import com.qihoo.weather.setting.VoiceTimeSetting;
import com.qihoo.weather.view.TimePicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import unnamed.AlarmScheduler;

/** The voice alarm screens: the list (VoiceAlarmSetting) and the time and days screen (VoiceTimeSetting). */
@RunWith(RobolectricTestRunner.class)
public class VoiceAlarmScreensTest {
    /**
     * Robolectric gives each test a fresh application, so this alarm manager shadow only holds
     * alarms scheduled during the current test.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final AlarmManager alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);

    /** The time screen the list opened: sets the time, taps the day buttons, saves. */
    static VoiceTimeSetting saveTime(Intent opened, int hour, int minute, int... dayButtons) {
        // Guards against the tap having opened some other screen, which would make the rest of the
        // helper fail with a confusing error.
        assertEquals(VoiceTimeSetting.class.getName(), opened.getComponent().getClassName());
        VoiceTimeSetting screen = Robolectric.buildActivity(VoiceTimeSetting.class, opened).setup().get();
        TimePicker picker = (TimePicker) screen.findViewById(R.id.alarm_timepicker);
        // The minute is set first and the hour second, in the same order the other tests use on
        // the picker.
        picker.setCurrentMinute(minute);
        picker.setCurrentHour(hour);
        // Each button is clicked once and a click toggles its day, so clicking a day that is
        // already on turns it off.
        for (int id : dayButtons) {
            screen.findViewById(id).performClick();
        }
        // The caller checks isFinishing() on the returned screen to tell whether the save was
        // accepted; a refused save leaves the screen open.
        screen.findViewById(R.id.alarm_time_ok_btn).performClick();
        return screen;
    }

    /**
     * Linear scan over the adapter matching the row id against the alarm id; returns -1 when no
     * row carries that id.
     */
    static int position(ListView list, int alarmId) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItemId(i) == alarmId) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Walks every alarm row and keeps the last one whose hour and minutes match, so with
     * duplicates the later row wins; returns null when none match. The cursor is closed before
     * returning.
     */
    static Alarm find(Context context, int hour, int minutes) {
        Cursor c = AlarmScheduler.queryAlarms(context.getContentResolver());
        Alarm found = null;
        while (c.moveToNext()) {
            Alarm alarm = new Alarm(c);
            if (alarm.hour == hour && alarm.minutes == minutes) {
                found = alarm;
            }
        }
        c.close();
        return found;
    }

    @Test
    public void addEditAndDeleteAnAlarm() {
        VoiceAlarmSetting screen = Robolectric.buildActivity(VoiceAlarmSetting.class).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.voice_listview);
        // Baseline row count, so the later checks compare against it and do not depend on alarms
        // that already exist.
        int before = list.getAdapter().getCount();

        // add: 7:30 on Monday and Friday
        screen.findViewById(R.id.layout_voice_bottom).performClick();
        // Days are passed as button ids; weekday1 and weekday5 become bits 0 and 4 of the day
        // mask.
        assertTrue(saveTime(shadowOf(screen).getNextStartedActivity(), 7, 30, R.id.weekday1, R.id.weekday5).isFinishing());
        // Saving and refreshing the list are posted to the main looper, so the looper has to be
        // drained before the database, the adapter or the alarm manager are read.
        shadowOf(Looper.getMainLooper()).idle();
        Alarm added = find(app, 7, 30);
        // Bit 0 (0x01) for weekday1 plus bit 4 (0x10) for weekday5 gives 0x11.
        assertEquals(0x11, added.daysOfWeek.getBits());
        assertTrue(added.enabled);
        // The new alarm's trigger time, as AlarmScheduler computes it, must be what the alarm
        // manager holds next.
        assertEquals(AlarmScheduler.getAlarmTime(added), shadowOf(alarmManager).getNextScheduledAlarm().getTriggerAtMs());
        assertEquals(before + 1, list.getAdapter().getCount());
        int pos = position(list, added.alarmId);
        View row = list.getAdapter().getView(pos, null, list);
        assertEquals("07:30", ((TextView) row.findViewById(R.id.alarm_time)).getText().toString());
        assertTrue(((CheckBox) row.findViewById(R.id.enable_alarm)).isChecked());

        // edit: tapping the row opens it; 21:15, Friday off
        list.performItemClick(row, pos, added.alarmId);
        // The edit screen opens with Monday and Friday already on, so clicking weekday5 once
        // clears Friday.
        saveTime(shadowOf(screen).getNextStartedActivity(), 21, 15, R.id.weekday5);
        shadowOf(Looper.getMainLooper()).idle();
        Alarm edited = AlarmScheduler.getAlarm(app.getContentResolver(), added.alarmId);
        assertEquals(21, edited.hour);
        assertEquals(15, edited.minutes);
        // Only Monday's bit remains: 0x11 with 0x10 cleared gives 0x01.
        assertEquals(0x01, edited.daysOfWeek.getBits());
        // An edit updates the existing row in place, so the count stays one above the baseline.
        assertEquals(before + 1, list.getAdapter().getCount());

        // delete: "delete" in the title shows the rows' delete buttons
        screen.findViewById(R.id.txt_title_right).performClick();
        // The row view is rebuilt after the title tap, so it reflects delete mode; the position is
        // looked up again because the list may have been re-sorted by the edit.
        View deleteBtn = list.getAdapter().getView(position(list, added.alarmId), null, list).findViewById(R.id.delete_btn);
        assertEquals(View.VISIBLE, deleteBtn.getVisibility());
        deleteBtn.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(AlarmScheduler.getAlarm(app.getContentResolver(), added.alarmId));
        assertEquals(before, list.getAdapter().getCount());
        // Once the alarm is deleted, the alarm manager has no pending alarm left.
        assertNull(shadowOf(alarmManager).getNextScheduledAlarm());
    }

    /** The user picks days by the buttons' names; the list shows the alarm on the days so named. */
    @Test
    @Config(qualifiers = "zh-rCN")
    public void dayButtonsSetTheDaysTheyName() {
        // The zh-rCN qualifier makes the day buttons show Chinese day names, and this test picks
        // its buttons by those texts.
        VoiceAlarmSetting screen = Robolectric.buildActivity(VoiceAlarmSetting.class).setup().get();
        screen.findViewById(R.id.layout_voice_bottom).performClick();
        Intent opened = shadowOf(screen).getNextStartedActivity();
        VoiceTimeSetting time = Robolectric.buildActivity(VoiceTimeSetting.class, opened).setup().get();
        // The parent of weekday1 is taken to be the row holding all the day buttons, so each child
        // is read as a TextView.
        ViewGroup days = (ViewGroup) time.findViewById(R.id.weekday1).getParent();
        for (int i = 0; i < days.getChildCount(); i++) {
            String name = ((TextView) days.getChildAt(i)).getText().toString();
            // Buttons are picked by their shown text rather than their ids, so the test fails if
            // an id and its label point at different days.
            if (name.equals("周二") || name.equals("周六")) {
                days.getChildAt(i).performClick();
            }
        }
        ((TimePicker) time.findViewById(R.id.alarm_timepicker)).setCurrentMinute(10);
        ((TimePicker) time.findViewById(R.id.alarm_timepicker)).setCurrentHour(8);
        time.findViewById(R.id.alarm_time_ok_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = (ListView) screen.findViewById(R.id.voice_listview);
        View row = list.getAdapter().getView(position(list, find(app, 8, 10).alarmId), null, list);
        // The list joins day names with the day_concat string, in week order.
        assertEquals("周二" + app.getString(R.string.day_concat) + "周六",
                ((TextView) row.findViewById(R.id.daysOfWeek)).getText().toString());
    }

    @Test
    public void sameTimeAndDaysAgainIsRefusedAndTheScreenStaysOpen() {
        VoiceAlarmSetting screen = Robolectric.buildActivity(VoiceAlarmSetting.class).setup().get();
        screen.findViewById(R.id.layout_voice_bottom).performClick();
        // First save of 6:45 on weekday2; it is accepted, so the second save below is the
        // conflicting one.
        saveTime(shadowOf(screen).getNextStartedActivity(), 6, 45, R.id.weekday2);
        screen.findViewById(R.id.layout_voice_bottom).performClick();
        // The same time and the same single day again; the helper still clicks OK, and the screen
        // decides whether to refuse.
        VoiceTimeSetting again = saveTime(shadowOf(screen).getNextStartedActivity(), 6, 45, R.id.weekday2);
        // A refused save leaves the time screen open so the user can change it.
        assertTrue(!again.isFinishing());
        assertEquals(app.getString(R.string.time_alarm_conflict), ShadowToast.getTextOfLatestToast());
    }
}
