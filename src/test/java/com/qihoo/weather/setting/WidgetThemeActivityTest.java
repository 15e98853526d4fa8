/*
 * Drives the widget skin screen under Robolectric against the server that the rule runs, reading
 * and tapping its list the way a user would. Before each test the external skin folders are
 * emptied. Each test opens the screen with a local-or-online flag and waits for the list to load.
 * items and tap build each adapter row fresh and look inside its two item frames. The framework
 * does not run services started by the screen, so runServiceCommand finds the intent the screen
 * sent and hands it to WeatherService. idle mixes real sleeps with main-looper runs, so work on
 * other threads can post its results before the assertions.
 */
package com.qihoo.weather.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.qihoo.weather.R;
import com.qihoo.weather.bean.City;
import com.qihoo.weather.service.WeatherService;
import com.qihoo.weather.splash.EntryActivity;
import com.qihoo.weather.widget.WidgetProvider42;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.AppDirectories;
import unnamed.BitmapUtils;
import unnamed.WeatherFacade;
import unnamed.WeatherFetchTest;
import unnamed.WeatherServerRule;
import unnamed.WidgetInfo;
import weatherserver.WeatherServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WidgetThemeActivityTest {
    /**
     * Runs the weather server for each test; tests read its request log, and one test stops it so
     * that the list request fails.
     */
    @Rule
    public WeatherServerRule rule = new WeatherServerRule();

    private final Application context = RuntimeEnvironment.getApplication();

    @Before
    public void sdCard() {
        // The screen keeps skins on external storage, so storage is reported mounted and write
        // permission granted before the folders are created.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(context).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppDirectories.createDirectories();
        // Empties every skin folder so zips written by an earlier test do not show as downloaded
        // skins; listFiles returns null for a folder that does not exist, so this relies on
        // createDirectories having made each one.
        for (String folder : AppDirectories.folderNames) {
            for (File f : new File(AppDirectories.externalDir + folder).listFiles()) f.delete();
        }
    }

    /**
     * Waits about ms milliseconds in 20 ms slices and runs the main looper's queued work after
     * each slice; idle(1000) is 50 sleeps and 50 looper runs, and any ms below 20 waits not at all
     * because of integer division.
     */
    private static void idle(int ms) throws InterruptedException {
        for (int i = 0; i < ms / 20; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Starts the screen with extra_widget_is_local set, takes it through setup, then idles one
     * second so the list can load before anything reads it.
     */
    private static WidgetThemeActivity open(boolean local) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WidgetThemeActivity.class).putExtra("extra_widget_is_local", local);
        WidgetThemeActivity activity = Robolectric.buildActivity(WidgetThemeActivity.class, intent).setup().get();
        idle(1000);
        return activity;
    }

    /** The skin items the list shows (two a row), each as "name status". */
    private static List<String> items(WidgetThemeActivity activity) {
        // Asks the adapter for a fresh view of every position instead of reading the list's
        // children, so rows scrolled off screen are counted as well.
        ListView list = activity.findViewById(R.id.widget_theme_list);
        List<String> out = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            for (int frame : new int[]{R.id.widget_first_item, R.id.widget_second_item}) {
                View f = row.findViewById(frame);
                // Frames that are not VISIBLE are not listed, so a row can add one item or two.
                if (f.getVisibility() == View.VISIBLE) {
                    out.add(((TextView) f.findViewById(R.id.widget_theme_name)).getText() + " "
                            + ((TextView) f.findViewById(R.id.widget_theme_status_text)).getText());
                }
            }
        }
        return out;
    }

    /**
     * Clicks the action area of the first frame whose name text equals name exactly. Unlike items,
     * it does not check visibility. The click reaches the listeners that getView bound on the
     * freshly built row, and the method fails when no frame matches.
     */
    private static void tap(WidgetThemeActivity activity, String name) {
        ListView list = activity.findViewById(R.id.widget_theme_list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            for (int frame : new int[]{R.id.widget_first_item, R.id.widget_second_item}) {
                View f = row.findViewById(frame);
                if (name.equals(((TextView) f.findViewById(R.id.widget_theme_name)).getText().toString())) {
                    f.findViewById(R.id.widget_theme_action_area).performClick();
                    return;
                }
            }
        }
        throw new AssertionError("no item " + name);
    }

    /** What the system does with the service intent the screen sent: WeatherService runs it. */
    private void runServiceCommand(String action) {
        Intent i;
        // Takes started-service intents in order and discards those with other actions until one
        // matches; that one goes to a newly built WeatherService's onStartCommand with start id 1.
        // Intents discarded on the way are gone for later calls.
        while ((i = shadowOf(context).getNextStartedService()) != null) {
            if (action.equals(i.getAction())) {
                Robolectric.buildService(WeatherService.class).get().onStartCommand(i, 0, 1);
                return;
            }
        }
        throw new AssertionError("no service started with " + action);
    }

    @Test
    public void listsTheLocalSkinsAndTheServersSkins() throws Exception {
        // 星空蓝 (the server's skin 2) was downloaded before
        Files.write(new File(AppDirectories.externalDir + "widget42/2.zip").toPath(),
                WeatherServer.skinZip(new String[]{"skin", "星空蓝", "weather", "1", "2"}));

        WidgetThemeActivity activity = open(true);
        // The local tab shows its first item in use and the written skin ready to apply.
        assertEquals(Arrays.asList("默认皮肤 使用中", "星空蓝 应用"), items(activity));

        // On the online tab the items come from the plugin list answer, and the skin whose zip
        // exists shows the apply status instead of a size.
        activity.findViewById(R.id.widget_theme_setting_net_tab).performClick();
        List<String> online = items(activity);
        // a skin not downloaded shows its package size (from the list answer); the downloaded one can be applied
        assertTrue(online.get(0), online.get(0).matches("经典白 \\d+K?B"));
        // Only the names of the third and fourth entries are compared, because their status is a
        // size; the last entry has an empty status, which leaves a trailing space.
        assertEquals(Arrays.asList("星空蓝 应用", "水墨", "简约黑", "更多主题尽在示例桌面 "),
                Arrays.asList(online.get(1), online.get(2).split(" ")[0], online.get(3).split(" ")[0], online.get(4)));
        // The list request asks for page 1 with up to 30 skins and an empty token; findFirst takes
        // the first plugin request the server logged.
        assertEquals("/weather/plugin?token=&pkg=com.qihoo.weather&vcode=1&page=1&psize=30",
                rule.server.requests.stream().filter(r -> r.startsWith("/weather/plugin")).findFirst().get());
    }

    @Test
    public void aDownloadedSkinIsAppliedAndThe4x2WidgetDrawsIt() throws Exception {
        // A city is added and its weather fetch awaited before the widget is created, and the
        // widget is then checked to draw its default background image.
        City city = WeatherFetchTest.addCity("深圳", "101280601");
        WeatherFacade.fetchCityWeather(city, false);
        WeatherFetchTest.awaitFetch(city);
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(context));
        // Creates a 4x2 widget with the default layout through the shadow manager; the returned id
        // is used to read back the widget's views.
        int id = widgets.createWidget(WidgetProvider42.class, R.layout.default_widget_42);
        idle(1000);
        assertNotNull(((ImageView) widgets.getViewFor(id).findViewById(R.id.root_42)).getDrawable());

        // download 经典白 from the online tab
        WidgetThemeActivity activity = open(false);
        // Tapping a skin that is not yet downloaded makes the screen start the download intent,
        // which is run here by hand.
        tap(activity, "经典白");
        runServiceCommand("net.renrira.clockweather.ACTION_START_DOWNLOAD");
        // Polls up to 100 times at 40 ms each, about four seconds in all, for 1.zip to appear,
        // then idles 400 ms more so the list can refresh. A timeout does not fail here; the next
        // assertion does.
        for (int i = 0; i < 100 && !new File(AppDirectories.externalDir + "widget42/1.zip").exists(); i++) idle(40);
        idle(400);
        assertEquals("经典白 应用", items(activity).get(0));

        // apply it from the local tab
        activity.findViewById(R.id.widget_theme_setting_local_tab).performClick();
        assertEquals(Arrays.asList("默认皮肤 使用中", "经典白 应用"), items(activity));
        tap(activity, "经典白");
        // The apply intent also goes through WeatherService by hand, then 1.5 seconds of idling
        // lets the widget redraw.
        runServiceCommand("net.renrira.clockweather.ACTION_APPLY_NEW_WIDGET_THEME");
        idle(1500);

        // The applied theme for index 0 is now "1", the same id as the downloaded 1.zip.
        assertEquals("1", BitmapUtils.getAppliedTheme(context, 0));
        assertEquals(Arrays.asList("默认皮肤 应用", "经典白 使用中"), items(activity));
        // the widget now shows the skin's picture: its background colour, with the skin's tap areas
        View root = widgets.getViewFor(id);
        // With a skin applied the widget uses another layout: root_42 is gone and root_42_simple
        // holds the drawn picture.
        assertNull(root.findViewById(R.id.root_42));
        Bitmap drawn = ((BitmapDrawable) ((ImageView) root.findViewById(R.id.root_42_simple)).getDrawable()).getBitmap();
        // The expected colour comes from the skin name: its hashCode masked with 0x7f7f7f keeps
        // each of red, green and blue at 127 or below, and 0xff000000 makes it opaque. The pixel
        // two in from the bottom-right corner is sampled.
        assertEquals(0xff000000 | ("经典白".hashCode() & 0x7f7f7f), drawn.getPixel(drawn.getWidth() - 2, drawn.getHeight() - 2));
        // The skin's first tap area still opens EntryActivity.
        root.findViewById(R.id.widget42_area_1).performClick();
        assertEquals(EntryActivity.class.getName(), shadowOf(context).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aFailedListRequestShowsTheNoDataView() throws Exception {
        // With the server stopped, the online list request fails as soon as the screen opens.
        rule.server.stop();
        WidgetThemeActivity activity = open(false);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.widget_nodata_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.widget_theme_list).getVisibility());
        // The failed load shows only the no-data view and no toast.
        assertNull(ShadowToast.getLatestToast());

        // offline, the refresh button says so
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active network and every network makes the refresh see no connection at
        // all.
        shadowOf(cm).setActiveNetworkInfo(null);
        shadowOf(cm).clearAllNetworks();
        activity.findViewById(R.id.widget_refresh_btn).performClick();
        idle(500);
        // The refresh reports the missing connection as a toast, and the no-data view stays shown.
        assertEquals(activity.getString(R.string.can_not_connect_network), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.widget_nodata_layout).getVisibility());
    }

    /** A theme the server lists for the 5x1 or 5x2 widget is named and stored for that widget. */
    @Test
    public void themesFor5x1And5x2WidgetsGoToTheirOwnFolders() throws Exception {
        // previewSize 51 chooses the 5x1 widget: the layout name, the customwidget_51_ plugin name
        // and the widget51 download folder all follow from it, while 52 gives the 5x2 name.
        WidgetInfo wide = WidgetInfo.fromJson(new JSONObject("{\"name\":\"a\",\"previewSize\":51,\"url\":\"http://api.example/skins/a.zip\"}"));
        assertEquals("(5X1)", wide.getLayoutName());
        assertEquals("customwidget_51_a", wide.getPluginName());
        assertTrue(wide.getDownloadPath().endsWith("widget51/a.zip"));
        assertEquals("(5X2)", WidgetInfo.fromJson(new JSONObject("{\"name\":\"b\",\"previewSize\":52}")).getLayoutName());
    }

    /** On a tall screen (ten rows of previews), forty skins scrolled down and back up still draw. */
    @Test
    @Config(qualifiers = "h1600dp")
    public void previewsStillOnScreenDrawAfterScrollingDownAndBack() throws Exception {
        // Writes forty zips, ids 2 to 41, so the list holds far more rows than fit on the screen.
        for (int i = 2; i < 42; i++) {
            Files.write(new File(AppDirectories.externalDir + "widget42/" + i + ".zip").toPath(),
                    WeatherServer.skinZip(new String[]{"skin", "皮肤" + i, "weather", "1", "" + i}));
        }
        ListView list = open(true).findViewById(R.id.widget_theme_list);
        // rows is the number of row views the list has on screen at h1600dp.
        int rows = list.getChildCount();
        // Scrolls down by one row height rows-2 times, then back up the same number of times,
        // idling after each step so previews coming into view can load.
        for (int step : new int[]{1, -1}) {
            for (int k = 0; k < rows - 2; k++) {
                list.scrollListBy(step * list.getChildAt(0).getHeight());
                idle(100);
            }
        }
        // The list is back at its top, and drawing it must then finish without throwing.
        assertEquals(0, list.getFirstVisiblePosition());
        list.draw(new Canvas(Bitmap.createBitmap(list.getWidth(), list.getHeight(), Bitmap.Config.ARGB_8888)));
    }
}
