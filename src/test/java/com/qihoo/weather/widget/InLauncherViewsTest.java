/*
 * Tests the in-launcher clock-weather views hosted by LauncherHost. Before each test the bind
 * intent for the action "WidgetService" is wired to a real WidgetService binder, so the views'
 * helpers connect as they would on a device. The first test loads one city's weather from the
 * served stub, broadcasts the city-weather update and checks the texts of both view sizes. The
 * second test disconnects the service and then tears down the launcher, checking that both
 * connections are still unbound.
 */
package com.qihoo.weather.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.qihoo.weather.R;
import com.qihoo.weather.bean.City;
import com.qihoo.weather.service.WidgetService;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import unnamed.CalendarInfo;
import unnamed.WeatherFacade;
import unnamed.WeatherFetchTest;
import unnamed.WeatherServerRule;
import unnamed.WidgetViewHelper;
import unnamed.WidgetViewHelper2;

@RunWith(RobolectricTestRunner.class)
public class InLauncherViewsTest {
    @Rule
    public WeatherServerRule rule = new WeatherServerRule();

    private final Application context = RuntimeEnvironment.getApplication();

    /** What the system does when the views bind the action "WidgetService": it connects them to WidgetService. */
    @Before
    public void widgetService() {
        // The service only needs create() here; its binder is handed out for every matching bind.
        WidgetService service = Robolectric.buildService(WidgetService.class).create().get();
        // Matches only intents carrying both this action and this package.
        Intent bind = new Intent("WidgetService").setPackage("com.qihoo.weather");
        shadowOf(context).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(context, WidgetService.class), service.onBind(bind));
    }

    /**
     * Sleeps 20 ms and drains the main looper on each pass, so work on other threads can post back
     * and be run; e.g. 500 ms gives 25 passes, and anything under 20 ms gives none.
     */
    private static void idle(int ms) throws InterruptedException {
        for (int i = 0; i < ms / 20; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void theLauncherViewsShowTheDefaultCitysWeatherAndTheDate() throws Exception {
        // The weather must be fetched and stored before the launcher is built, so the views read a
        // city that already has conditions.
        City city = WeatherFetchTest.addCity("深圳", "101280601");
        WeatherFacade.fetchCityWeather(city, false);
        WeatherFetchTest.awaitFetch(city);

        LauncherHost host = Robolectric.buildActivity(LauncherHost.class).setup().get();
        // Gives the views time to bind and make their first reading before the update broadcast is
        // sent.
        idle(500);
        // WeatherService sends this after each weather update
        context.sendBroadcast(new Intent("net.renrira.launcher.widget.clockweather.ACTION_UPDATE_CITY_WEATHER"));
        idle(500);

        // The 4x2 view joins the description and the formatted temperature with one space.
        String weather = city.getCondition().getRealtime().getWeatherDesc() + " "
                + context.getString(R.string.unit_temperature, city.getCondition().getRealtime().getTemperature());
        String lunar = new CalendarInfo(context, true).getLunarText();
        // Formatted from the current date, so the check holds whatever day the test runs on.
        String date = android.text.format.DateFormat.format("MM/dd", new java.util.Date()).toString();

        // The status text is hidden once a city with weather is shown.
        assertEquals(View.GONE, host.view.findViewById(R.id.status_text).getVisibility());
        WidgetContentDefault content = (WidgetContentDefault) host.view.contentView;
        assertEquals("深圳", text(content, R.id.city_name));
        assertEquals(weather, text(content, R.id.weather_desc));
        assertEquals(lunar, text(content, R.id.today_hint));
        assertEquals(date, text(content, R.id.weekday));

        WidgetContentDefault41 content41 = (WidgetContentDefault41) host.view41.contentView;
        assertEquals("深圳", text(content41, R.id.city_text));
        assertEquals(lunar, text(content41, R.id.info_text));
        assertEquals(date, text(content41, R.id.date_text_00b1));
        // The 4x1 view uses two spaces and its own temperature format.
        assertEquals(city.getCondition().getRealtime().getWeatherDesc() + "  "
                + context.getString(R.string.temper_0081, city.getCondition().getRealtime().getTemperature()),
                text(content41, R.id.weather_text_00bd));
    }

    @Test
    public void viewsRemovedAfterTheServiceDisconnectedStillUnbindIt() throws Exception {
        // Resets both helper singletons so the launcher creates fresh helpers and connections,
        // rather than reusing one from an earlier test.
        WidgetViewHelper.instance = null;
        WidgetViewHelper2.instance = null;
        ActivityController<LauncherHost> launcher = Robolectric.buildActivity(LauncherHost.class).setup();
        idle(200);
        // The connections are read from the views' helpers after the bind, so they are the objects
        // the system was given.
        ServiceConnection connection = launcher.get().view.themeManager.serviceConnection;
        ServiceConnection connection41 = launcher.get().view41.helper.serviceConnection;
        // the weather app's process dies: the system disconnects both views' helpers
        ComponentName name = new ComponentName(context, WidgetService.class);
        // Calling onServiceDisconnected directly mimics the service's process dying while the bind
        // is still registered.
        connection.onServiceDisconnected(name);
        connection41.onServiceDisconnected(name);
        // Tearing the launcher down runs onRemoved on both views through LauncherHost.onDestroy.
        launcher.pause().stop().destroy();

        // Even after a disconnect, removing the view must still unbind its connection, or the
        // binding would stay registered.
        assertTrue(shadowOf(context).getUnboundServiceConnections().contains(connection));
        assertTrue(shadowOf(context).getUnboundServiceConnections().contains(connection41));
    }
}
