/*
 * Robolectric tests for the start time of the auto-update window on the settings screen. pick taps
 * the row that shows a label's text, sets hour and minute on the time picker of the dialog that
 * opens, and confirms. One test checks that a valid start time is stored and shown, and that the
 * WeatherService created beforehand reschedules its refresh alarm inside the new window. The other
 * checks that a start after the end is refused with a toast.
 */
package com.qihoo.weather.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.qihoo.weather.R;
import com.qihoo.weather.main.Finger;
import com.qihoo.weather.service.WeatherService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import unnamed.PreferenceHelper2;
import unnamed.TimePickerDialog;

@RunWith(RobolectricTestRunner.class)
public class AutoUpdateWindowTest {
    private final Application context = RuntimeEnvironment.getApplication();

    /** Taps the row with that label and sets the time in the dialog it opens. */
    private static void pick(AutoUpdateSetting activity, int label, int hour, int minute) {
        // Finger.shown finds the view showing that label's text; tapping it opens the dialog that
        // is then read as the latest one.
        Finger.tap(Finger.shown(activity, activity.getString(label)));
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        dialog.timePicker.setCurrentHour(hour);
        dialog.timePicker.setCurrentMinute(minute);
        dialog.findViewById(R.id.btnConfirm).performClick();
    }

    @Test
    public void aNewStartTimeIsSavedAndTheRefreshIsRescheduledInsideTheWindow() {
        // The service is created before the screen so it exists when the screen asks for a refresh
        // after the start time changes.
        Robolectric.buildService(WeatherService.class).create();
        AutoUpdateSetting activity = Robolectric.buildActivity(AutoUpdateSetting.class).setup().visible().get();
        pick(activity, R.string.auto_start_setting_title, 21, 30);
        // Idling runs what the confirm click posted, including delivery to the service, before
        // anything is checked.
        shadowOf(Looper.getMainLooper()).idle();

        // Stored zero-padded as HH:mm: hour 21 and minute 30 give "21:30".
        assertEquals("21:30", PreferenceHelper2.getString("weather_setting", "auto_update_weather_start_hour", null));
        assertEquals("21:30", ((TextView) activity.findViewById(R.id.auto_start_setting_sum)).getText().toString());
        // WeatherService heard ALARM_REFRESH_NOW and set its next refresh between 21:30 and 23:00 (+3 random minutes)
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE))
                .peekNextScheduledAlarm();
        assertEquals("net.renrira.launcher.WEATHER.ALARM_REFRESH", shadowOf(alarm.operation).getSavedIntent().getAction());
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.triggerAtTime);
        int minute = at.get(Calendar.HOUR_OF_DAY) * 60 + at.get(Calendar.MINUTE);
        // 21:30 is 1290 minutes; the upper bound 23*60+3 = 1383 leaves room for the random minutes
        // after 23:00.
        assertTrue("at " + minute, minute >= 21 * 60 + 30 && minute <= 23 * 60 + 3);
    }

    @Test
    public void aStartTimeAfterTheEndIsRefused() {
        AutoUpdateSetting activity = Robolectric.buildActivity(AutoUpdateSetting.class).setup().visible().get();
        pick(activity, R.string.auto_start_setting_title, 23, 0);
        assertEquals(activity.getString(R.string.six_o_clock_time_error_connot_auto), ShadowToast.getTextOfLatestToast());
        // The default 05:00 passed to getString is also the expected value, so the check passes
        // when no start time was saved or when 05:00 was.
        assertEquals("05:00", PreferenceHelper2.getString("weather_setting", "auto_update_weather_start_hour", "05:00"));
    }
}
