/*
 * Tests the home-screen widgets with Robolectric's AppWidgetManager shadow, loading weather from
 * the served stub through WeatherFetchTest. The tests create widgets of several providers and read
 * back their views. They tap views and read the next started activity or service, send the refresh
 * broadcasts, and poll the app's files directory for the pictures that bitmap widgets write from a
 * background task. TextCanvas records drawn texts with their horizontal spans, so layout overlaps
 * can be checked without comparing pixels. The configure screens are driven through Finger, by
 * their visible words.
 */
package com.qihoo.weather.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextClock;
import android.widget.TextView;

import com.qihoo.weather.R;
import com.qihoo.weather.bean.City;
import com.qihoo.weather.help.HelpActivity;
import com.qihoo.weather.main.Finger;
import com.qihoo.weather.main.Host;
import com.qihoo.weather.service.WeatherService;
import com.qihoo.weather.splash.EntryActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import unnamed.CalendarInfo;
import unnamed.ToastUtils;
import unnamed.WeatherFacade;
import unnamed.WeatherFetchTest;
import unnamed.WeatherServerRule;
import unnamed.WidgetBitmapRenderer;
import unnamed.WidgetRenderer;
import unnamed.WidgetUpdateTask;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
    @Rule
    public WeatherServerRule rule = new WeatherServerRule();

    private final Application context = RuntimeEnvironment.getApplication();
    /**
     * The shadow creates widgets and renders their RemoteViews into real views that the tests can
     * click.
     */
    private final ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(context));

    /**
     * Adds the city and waits until its weather has been fetched, so callers can read its realtime
     * conditions.
     */
    private static City cityWithWeather(String name, String code) throws Exception {
        City city = WeatherFetchTest.addCity(name, code);
        WeatherFacade.fetchCityWeather(city, false);
        WeatherFetchTest.awaitFetch(city);
        return city;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void widget4x1ShowsDateLunarDateAndTheDefaultCitysWeather() throws Exception {
        City city = cityWithWeather("深圳", "101280601");
        // The second argument is the layout the shadow inflates for the widget.
        int id = widgets.createWidget(WidgetProvider41.class, 2131427530);
        View root = widgets.getViewFor(id);
        assertEquals("深圳", text(root, 2131296420));
        assertEquals(city.getCondition().getRealtime().getTemperature(), text(root, 2131296475));
        assertEquals(city.getCondition().getRealtime().getWeatherDesc(), text(root, 2131296473));
        assertEquals(new CalendarInfo(context, true).getLunarText(), text(root, 2131297186));
        assertEquals(android.text.format.DateFormat.format("MM.dd", new java.util.Date()).toString(), text(root, 2131296480));
        // The time view is only checked for existence here; its content is checked in
        // standardWidgetsShowTheTime.
        assertNotNull(root.findViewById(com.qihoo.weather.R.id.time));

        // app tap opens EntryActivity
        root.findViewById(2131296475).performClick();
        // A tap on the temperature fires the widget's pending intent, which starts EntryActivity.
        Intent started = shadowOf(context).getNextStartedActivity();
        assertEquals(EntryActivity.class.getName(), started.getComponent().getClassName());
        // refresh tap asks the weather service to refresh
        shadowOf(context).clearStartedServices();
        // Started services were cleared just before this tap, so the next started service is the
        // refresh request.
        root.findViewById(2131296829).performClick();
        assertEquals("net.renrira.clockweather.ACTION_STANDARD_WIDGET_REFRESH_WEATHER",
                shadowOf(context).getNextStartedService().getAction());
    }

    @Test
    public void widget5x1RefreshTapFetchesTheDefaultCityFromTheServer() throws Exception {
        // Starts the weather service so the refresh intent is handled and really reaches the
        // server.
        Host.startWeatherService();
        City city = cityWithWeather("深圳", "101280601");
        int id = widgets.createWidget(WidgetProvider51.class, R.layout.widget_layout_widget_provider51_var_views);
        View root = widgets.getViewFor(id);
        Host.run();
        // Drops the requests made by setup, so only the refresh tap's requests are searched for
        // the city code.
        rule.server.requests.clear();
        root.findViewById(R.id.widget_refresh).performClick();
        Host.run();
        assertTrue(rule.server.requests.toString(), rule.server.requests.toString().contains(city.getCityCode()));
    }

    @Test
    public void widget4x1RefreshBroadcastShowsTheLoadingAndTheWeatherTapStillOpensTheApp() throws Exception {
        cityWithWeather("深圳", "101280601");
        int id = widgets.createWidget(WidgetProvider41.class, 2131427530);
        // The refresh broadcast is limited to this package so it reaches the provider's receiver.
        context.sendBroadcast(new Intent("com.qihoo.weather.widget.WidgetProvider41.refresh").setPackage(context.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        View root = widgets.getViewFor(id);
        // The loading animation view is present after the refresh broadcast.
        assertNotNull(root.findViewById(R.id.anim));
        // The refreshed views must keep the tap's pending intent.
        root.findViewById(2131296475).performClick();
        assertEquals(EntryActivity.class.getName(), shadowOf(context).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void widget5x1RefreshBroadcastKeepsTheWeatherTapOpeningTheApp() throws Exception {
        cityWithWeather("深圳", "101280601");
        int id = widgets.createWidget(WidgetProvider51.class, R.layout.widget_layout_widget_provider51_var_views);
        context.sendBroadcast(new Intent("net.renrira.clockweather.ACTION_STANDARD_WIDGET_REFRESH_WEATHER").setPackage(context.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        widgets.getViewFor(id).findViewById(R.id.current_temperature).performClick();
        Intent started = shadowOf(context).getNextStartedActivity();
        // A refresh rebuilds the views; a null here means the rebuilt views lost the temperature's
        // click intent.
        assertNotNull("the tap started no activity", started);
        assertEquals(EntryActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void standardWidgetsShowTheTime() throws Exception {
        cityWithWeather("深圳", "101280601");
        // One widget for each of the 4x1, 5x1 and 5x2 providers, each with its own layout.
        int[] ids = {widgets.createWidget(WidgetProvider41.class, 2131427530),
                widgets.createWidget(WidgetProvider51.class, 2131427531), widgets.createWidget(WidgetProvider52.class, 2131427532)};
        for (int id : ids) {
            View root = widgets.getViewFor(id);
            // the launcher's host view: on a window, where a clock ticks
            Robolectric.buildActivity(Activity.class).setup().visible().get().setContentView(root);
            // Attaching the view to a visible window lets the TextClock register and set its text;
            // draining the looper lets that happen.
            shadowOf(Looper.getMainLooper()).idle();
            View time = root.findViewById(com.qihoo.weather.R.id.time);
            assertTrue("widget " + id, time instanceof TextClock);
            // The clock shows two digits, a colon, then two digits, e.g. "08:05".
            assertTrue(((TextClock) time).getText().toString(), ((TextClock) time).getText().toString().matches("\\d\\d:\\d\\d"));
        }
    }

    /** Records the texts a widget picture draws: text, x, right edge. */
    private static class TextCanvas extends Canvas {
        /**
         * Texts in the order they were drawn; spans holds the matching {left x, right x} at the
         * same index.
         */
        final List<String> texts = new ArrayList<>();
        final List<float[]> spans = new ArrayList<>();

        TextCanvas() {
            // Canvas needs a backing bitmap; its size does not matter, because drawText is
            // overridden and nothing is painted.
            super(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
        }

        @Override
        public void drawText(String text, float x, float y, Paint paint) {
            texts.add(text);
            // The right edge is x plus the paint's measured width, which assumes left-aligned
            // text.
            spans.add(new float[]{x, x + paint.measureText(text)});
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void bitmapWidgetsDrawTheLunarDateOnceAndTheClockClearOfTheDate() throws Exception {
        // A task for a single widget id, used only to build the renderers below.
        WidgetUpdateTask task = new WidgetUpdateTask(1, new int[]{1}, context, AppWidgetManager.getInstance(context));
        Handler handler = new Handler(Looper.getMainLooper());
        // 5x2: date, weekday with lunar date, then the day's event (the lunar year on a day without one)
        TextCanvas date52 = new TextCanvas();
        new WidgetBitmapRenderer(handler, task).drawDate(date52, new Paint(), 1.5f);
        String lunar = new CalendarInfo(context, true).getLunarDate();
        // The lunar date may appear in exactly one drawn text; zero or two both fail.
        assertEquals(date52.texts.toString(), 1, date52.texts.stream().filter(t -> t.contains(lunar)).count());
        // 4x1: the clock's digits end before the weekday and date begin
        WidgetRenderer renderer = new WidgetRenderer(handler, task);
        TextCanvas clock = new TextCanvas();
        // The clock's digits are recorded on their own canvas so their spans can be compared with
        // the date's spans.
        renderer.drawTime(context.getResources(), clock, 1.5f, false);
        TextCanvas date41 = new TextCanvas();
        renderer.drawDate(date41, new Paint(), 1.5f);
        // Every clock span's right edge must lie left of every date span's left edge, so no pair
        // overlaps.
        for (float[] c : clock.spans) {
            for (float[] d : date41.spans) {
                assertTrue(clock.texts + " " + date41.texts, c[1] < d[0]);
            }
        }
    }

    @Test
    public void withoutACityTheCityTapAsksForTheNextCity() {
        int id = widgets.createWidget(WidgetProvider41.class, 2131427530);
        View root = widgets.getViewFor(id);
        shadowOf(context).clearStartedServices();
        // With no city added, this view's tap asks the service to switch to the next city.
        root.findViewById(2131297174).performClick();
        Intent next = shadowOf(context).getNextStartedService();
        assertEquals("net.renrira.clockweather.ACTION_SET_NEXT_CITY_DEFAULT", next.getAction());
    }

    @Test
    public void aCityWithoutWeatherShowsNoWeatherAndItsTapRefreshes() {
        WeatherFetchTest.addCity("深圳", "101280601");
        int id = widgets.createWidget(WidgetProvider41.class, 2131427530);
        View root = widgets.getViewFor(id);
        assertEquals("深圳", ((android.widget.TextView) root.findViewById(2131296420)).getText().toString());
        // A city with no fetched weather shows an empty temperature.
        assertEquals("", ((android.widget.TextView) root.findViewById(2131296475)).getText().toString());
        shadowOf(context).clearStartedServices();
        // The same view as in the previous test; once a city exists but has no weather, its tap
        // asks for a refresh instead.
        root.findViewById(2131297174).performClick();
        Intent refresh = shadowOf(context).getNextStartedService();
        assertEquals("net.renrira.clockweather.ACTION_STANDARD_WIDGET_REFRESH_WEATHER", refresh.getAction());
    }

    @Test
    public void nextCityTapMakesTheNextCityTheDefault() throws Exception {
        WeatherFetchTest.addCity("深圳", "101280601");
        WeatherFetchTest.addCity("北京", "101010100");
        // The first city added becomes the default.
        assertEquals("深圳", WeatherFacade.getDefaultCity().getCityName());
        WeatherService service = Robolectric.buildService(WeatherService.class).get();
        // The intent is passed straight to onStartCommand, without a started service, to check
        // only how it is handled.
        service.onStartCommand(new Intent("net.renrira.clockweather.ACTION_SET_NEXT_CITY_DEFAULT"), 0, 1);
        // The switch to the next city finishes on the main looper, so it is drained before the
        // default is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("北京", WeatherFacade.getDefaultCity().getCityName());
    }

    @Test
    public void bitmapWidgetWritesItsPictureAndShowsIt() throws Exception {
        cityWithWeather("深圳", "101280601");
        int id = widgets.createWidget(WidgetProvider521.class, 2131427530);
        android.widget.ImageView image = null;
        // Polls up to 800 times with a 25 ms sleep each, about 20 seconds, until the image view
        // has a drawable.
        for (int i = 0; i < 800 && image == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
            android.widget.ImageView v = widgets.getViewFor(id).findViewById(2131297281);
            if (v != null && v.getDrawable() != null) image = v;
        }
        assertNotNull("picture shown", image);
        // Exactly one picture file is expected for this widget, named with the "widget52_" prefix
        // and ending in ".png".
        File[] files = context.getFilesDir().listFiles((d, n) -> n.startsWith("widget52_") && n.endsWith(".png"));
        assertEquals(1, files.length);
        assertTrue(files[0].length() > 0);
    }

    @Test
    public void scheduledUpdateRedrawsThe4x2Widget() throws Exception {
        cityWithWeather("深圳", "101280601");
        widgets.createWidget(WidgetProvider42.class, 2131427530);
        // Waits for the first picture written on creation and deletes it, so the picture counted
        // below can only come from the update.
        for (File f : awaitPictures("widget42_")) {
            assertTrue(f.delete());
        }
        // what the periodic job does for this size
        WidgetProvider42.sendUpdateBroadcast(context);
        // The update broadcast must write exactly one new 4x2 picture.
        assertEquals(1, awaitPictures("widget42_").length);
    }

    /** The widget pictures whose names start with prefix, once at least one is written (at most 20 s). */
    private File[] awaitPictures(String prefix) throws InterruptedException {
        // Matches by name prefix only, so both the wait and the returned array see the same files.
        java.io.FileFilter pictures = f -> f.getName().startsWith(prefix);
        // Stops as soon as one picture exists; if none appears in time, the empty array goes back
        // to the caller.
        for (int i = 0; i < 800 && context.getFilesDir().listFiles(pictures).length == 0; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return context.getFilesDir().listFiles(pictures);
    }

    /** What a user placing each widget sees: its help link opens the help, its word adds the widget. */
    @Test
    @SuppressWarnings("unchecked")
    public void configureScreensAddTheirWidgetAndOpenHelpByTheirWords() throws Exception {
        cityWithWeather("深圳", "101280601");
        // Parallel arrays: the provider at each index belongs with the configure screen at the
        // same index.
        Class<?>[] providers = {WidgetProvider41.class, WidgetProvider42.class, WidgetProvider51.class, WidgetProvider52.class};
        Class<?>[] screens = {Widget4x1Configure.class, Widget4x2Configure.class, Widget5x1Configure.class, Widget5x2Configure.class};
        for (int i = 0; i < screens.length; i++) {
            // The widget must exist before its configure screen opens, since the screen reads its
            // id from the intent.
            int id = widgets.createWidget((Class<? extends AppWidgetProvider>) providers[i], 2131427530);
            Intent intent = new Intent(context, screens[i]).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
            Activity screen = Robolectric.buildActivity((Class<? extends Activity>) screens[i], intent).setup().visible().get();
            // Finger finds the view that shows the help title text and taps it.
            Finger.tap(Finger.shown(screen, context.getString(R.string.help_setting_title)));
            assertEquals(HelpActivity.class.getName(), shadowOf(context).getNextStartedActivity().getComponent().getClassName());
            // both words add the widget: "add" on two screens, "already set" on the other two
            Finger.tap(Finger.shown(screen, context.getString(i % 2 == 0 ? R.string.widget_config_add : R.string.widget_config_done)));
            // Either word must finish the screen with RESULT_OK.
            assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
            // The result must carry the same widget id back; -1 marks a missing extra.
            assertEquals(id, shadowOf(screen).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
        }
    }

    @Test
    public void configureActivityReturnsOkAndUpdatesItsWidget() throws Exception {
        cityWithWeather("深圳", "101280601");
        int id = widgets.createWidget(WidgetProvider52.class, 2131427530);
        Intent intent = new Intent(context, Widget5x2Configure.class).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
        ActivityController<Widget5x2Configure> c = Robolectric.buildActivity(Widget5x2Configure.class, intent).setup();
        // Calls addWidget directly, skipping the button taps.
        c.get().addWidget();
        assertEquals(Activity.RESULT_OK, shadowOf(c.get()).getResultCode());
        assertEquals(id, shadowOf(c.get()).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
        assertTrue(c.get().isFinishing());
        // Adding the widget also updates its views.
        assertNotNull(widgets.getViewFor(id));
        c.pause(); // its statistics calls (Baidu StatService stand-in, Umeng MobclickAgent) run on resume and pause
    }

    /** A widget's error toast shown from a thread without a looper lets that thread go on. */
    @Test
    public void anErrorToastFromAWorkerThreadLetsTheThreadFinish() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // showToastWithLooper runs on a plain thread that has no looper of its own.
        Thread worker = new Thread(() -> ToastUtils.showToastWithLooper(app, R.string.no_io));
        // As a daemon, a thread that never finishes cannot keep the test JVM from exiting.
        worker.setDaemon(true);
        worker.start();
        // Waits up to 100 passes of 20 ms each, and advances the emulated clock by 100 ms per pass
        // so anything on the worker that waits on that clock can move on.
        for (int i = 0; i < 100 && worker.isAlive(); i++) {
            worker.join(20);
            ShadowSystemClock.advanceBy(Duration.ofMillis(100));
        }
        // The worker must have ended, not be stuck on the looper it started.
        assertFalse(worker.isAlive());
        assertEquals(app.getString(R.string.no_io), ShadowToast.getTextOfLatestToast());
    }
}
