/*
 * Robolectric tests for the weather service, its notification and the boot receiver, each run with
 * the weather server rule. Scheduling tests write the auto-update preferences, call
 * scheduleNextUpdate and read back the alarm AlarmManager holds. Notification tests first fetch
 * one city's weather through WeatherFacade and wait for it. They then hand WeatherNotification the
 * city-update broadcast and inspect the notification posted under R.id.notification_id. The last
 * test checks that boot and unlock broadcasts each start WeatherService.
 */
package com.qihoo.weather.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qihoo.weather.R;
import com.qihoo.weather.bean.City;
import com.qihoo.weather.receiver.WeatherBootReceiver;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;

import unnamed.PreferenceHelper;
import unnamed.WeatherFacade;
import unnamed.WeatherServerRule;

@RunWith(RobolectricTestRunner.class)
public class WeatherServiceTest {
    @Rule
    public WeatherServerRule rule = new WeatherServerRule();

    /**
     * Reduces a time in millis to minutes since local midnight in the default time zone, e.g.
     * 21:03 gives 21*60+3 = 1263, so the window checks compare plain ints.
     */
    private static int minuteOfDay(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        return c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE);
    }

    @Test
    public void periodicRefreshIsScheduledInsideTheTimeWindow() {
        Context context = RuntimeEnvironment.getApplication();
        // Window times are stored as HH:mm strings; 07:30 and 21:00 become 450 and 1260 in the
        // minute check below.
        PreferenceHelper.put("weather_setting", context, "auto_update_weather_start_hour", "07:30");
        PreferenceHelper.put("weather_setting", context, "auto_update_weather_end_hour", "21:00");
        WeatherService service = Robolectric.buildService(WeatherService.class).get();
        // Taken before scheduling, so a trigger time equal to or before the call fails the "in the
        // future" check.
        long before = System.currentTimeMillis();
        service.scheduleNextUpdate();

        // peekNextScheduledAlarm returns the earliest pending alarm without removing it, or null
        // when none is set.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE))
                .peekNextScheduledAlarm();
        assertNotNull(alarm);
        assertTrue("in the future", alarm.triggerAtTime > before);
        int minute = minuteOfDay(alarm.triggerAtTime);
        // from the start time to the end time (plus up to three random minutes)
        assertTrue("at " + minute, minute >= 7 * 60 + 30 && minute <= 21 * 60 + 3);
        // Only the action of the PendingIntent's saved Intent is compared, which identifies the
        // refresh the alarm fires.
        assertEquals("net.renrira.launcher.WEATHER.ALARM_REFRESH",
                shadowOf(alarm.operation).getSavedIntent().getAction());
    }

    @Test
    public void noPeriodicRefreshWhenAutoUpdateIsOff() {
        Context context = RuntimeEnvironment.getApplication();
        // With the switch stored as false, scheduleNextUpdate must leave AlarmManager empty, so
        // the peek returns null.
        PreferenceHelper.put("weather_setting", context, "auto_update_weather_switch", false);
        Robolectric.buildService(WeatherService.class).get().scheduleNextUpdate();
        assertEquals(null, shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm());
    }

    /** 深圳's weather is fetched, then WeatherNotification hears of the update as the service announces it. */
    private static Notification notifyShenzhensWeather(Application context) throws Exception {
        // awaitFetch is called before the broadcast so the notification is built from fetched
        // weather rather than from none.
        City city = unnamed.WeatherFetchTest.addCity("深圳", "101280601");
        WeatherFacade.fetchCityWeather(city, false);
        unnamed.WeatherFetchTest.awaitFetch(city);

        // The receiver is called directly with the update action instead of through a sent
        // broadcast, so the notification is expected to be posted by the time the lookup runs.
        new WeatherNotification().onReceive(context, new Intent("net.renrira.launcher.widget.clockweather.ACTION_UPDATE_CITY_WEATHER"));
        // The notification is looked up by the id it is posted under; null means nothing was
        // posted.
        return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(R.id.notification_id);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void notificationShowsTheDefaultCitysWeather() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        Notification n = notifyShenzhensWeather(context);
        assertNotNull(n);
        // apply inflates the RemoteViews into real views under a throwaway FrameLayout so their
        // texts and sizes can be read.
        View shown = n.contentView.apply(context, new FrameLayout(context));
        assertEquals("深圳", ((TextView) shown.findViewById(R.id.notification_city_name)).getText().toString());
        // The expected temperature is read from the same condition the notification is built from,
        // so no server value is hard-coded.
        String temp = WeatherFacade.getDefaultCity().getCondition().getRealtime().getTemperature();
        assertEquals(temp, ((TextView) shown.findViewById(R.id.notification_tempText)).getText().toString());
        // in the 64 dp of a notification the city, temperature and update time are all in view
        int width = (int) (360 * context.getResources().getDisplayMetrics().density);
        int height = (int) (64 * context.getResources().getDisplayMetrics().density);
        // EXACTLY forces the views into that box; without measure and layout every child would
        // report a size of zero.
        shown.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        shown.layout(0, 0, width, height);
        for (int id : new int[] {R.id.notification_city_name, R.id.notification_tempText, R.id.notification_updateTime}) {
            View text = shown.findViewById(id);
            // The child's bounds are mapped into the root's coordinates so its bottom can be
            // compared with the 64 dp height; a text pushed below it fails.
            Rect box = new Rect(0, 0, text.getWidth(), text.getHeight());
            ((ViewGroup) shown).offsetDescendantRectToMyCoords(text, box);
            assertTrue(box.height() > 0 && box.bottom <= height);
        }
        // the typhoon alert the server sends is in the weather the notification is built from
        assertTrue(!WeatherFacade.getDefaultCity().getCondition().getAlerts().isEmpty());
    }

    @Test
    public void temperatureIconStyleShowsTheTemperatureInTheStatusBar() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        // Style 1 is stored before the broadcast, so the notification's small icon must be a
        // drawable picked by temperature.
        PreferenceHelper.put("weather_setting", context, "NOTIFICATION_TYPE", 1);
        Notification n = notifyShenzhensWeather(context);
        int temp = Integer.parseInt(WeatherFacade.getDefaultCity().getCondition().getRealtime().getTemperature());
        // Negative temperatures use a separate resource name: -5 maps to minus_notif_icon_5, 23 to
        // notif_icon_23. getIdentifier returns 0 for a name with no drawable, which a posted icon
        // would not match.
        String icon = temp < 0 ? "minus_notif_icon_" + -temp : "notif_icon_" + temp;
        assertEquals(context.getResources().getIdentifier(icon, "drawable", context.getPackageName()), n.icon);
    }

    @Test
    public void bootAndUnlockRestartTheService() {
        Application context = RuntimeEnvironment.getApplication();
        // Both actions go through one receiver; getNextStartedService takes each started intent
        // off the list, so each pass sees only the start caused by its own broadcast.
        for (String action : new String[] {Intent.ACTION_BOOT_COMPLETED, Intent.ACTION_USER_PRESENT}) {
            new WeatherBootReceiver().onReceive(context, new Intent(action));
            Intent started = shadowOf(context).getNextStartedService();
            assertNotNull(action, started);
            assertEquals(WeatherService.class.getName(), started.getComponent().getClassName());
        }
    }
}
