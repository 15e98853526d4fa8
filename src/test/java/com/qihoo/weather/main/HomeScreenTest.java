/*
 * Runs the home weather screen from a launcher-style start against the fake server of
 * WeatherServerRule. Before each test, Host starts and binds WeatherService, two cities are added
 * and Host.run delivers service intents until no weather is pending; startAtEntry relies on that
 * order. Most tests start from EntryActivity through startAtEntry and then drive pages, the side
 * menu, drag gestures, dialogs and guides. They check the results through view state, started
 * intents, saved preferences and the server's request list. The helpers text, box and allTexts
 * read views without touching them.
 */
package com.qihoo.weather.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qihoo.weather.R;
import com.qihoo.weather.WebViewActivity;
import com.qihoo.weather.bean.City;
import com.qihoo.weather.bean.LifeInfo;
import com.qihoo.weather.bean.WeatherForecastNew;
import com.qihoo.weather.help.HelpActivity;
import com.qihoo.weather.setting.MainSetting;
import com.qihoo.weather.splash.EntryActivity;
import com.qihoo.weather.view.ForecastDragView;
import com.qihoo.weather.view.LifeInfoDragView;
import com.qihoo.weather.view.SunriseView;
import com.qihoo.weather.view.TrendWeatherDragView;
import com.qihoo.weather.view.WeatherView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowViewRootImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.AppPrefs;
import unnamed.CardType;
import unnamed.DragViewOrder;
import unnamed.WeatherFacade;
import unnamed.WeatherServerRule;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    /**
     * The rule owns the server, and the tests read rule.server.requests to see which city ids were
     * fetched.
     */
    @Rule
    public WeatherServerRule rule = new WeatherServerRule();

    @Before
    public void twoCities() throws Exception {
        // The service must exist and be bound before cities are added, so that the intents addCity
        // causes have somewhere to go when Host.run delivers them.
        Host.startWeatherService();
        WeatherFacade.addCity(new City("北京", null, "101010100"));
        WeatherFacade.addCity(new City("上海", null, "101020100"));
        // Waits until neither city's weather is pending, so every test starts with both cities
        // already loaded.
        Host.run();
    }

    /** Started the way the launcher starts the program: EntryActivity, then the screen it opens. */
    static WeatherDetailActivityNew startAtEntry() throws Exception {
        // setup() runs EntryActivity's whole start; it must then ask for the detail activity and
        // finish itself.
        EntryActivity entry = Robolectric.buildActivity(EntryActivity.class).setup().get();
        Intent next = shadowOf(entry).getNextStartedActivity();
        assertEquals(WeatherDetailActivityNew.class.getName(), next.getComponent().getClassName());
        assertTrue(entry.isFinishing());
        // The home activity is built from the intent EntryActivity sent, keeping its extras.
        // visible() attaches the window, so views get real sizes.
        WeatherDetailActivityNew home = Robolectric.buildActivity(WeatherDetailActivityNew.class, next).setup().visible().get();
        // Host.run serves the requests home makes on start. The one-second idle then runs delayed
        // posts such as animations and deferred updates.
        Host.run();
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        return home;
    }

    /**
     * Casts without checking, so an id that is not a TextView throws ClassCastException.
     */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The box of the view with this id, in the coordinates of root. */
    static Rect box(ViewGroup root, int id) {
        // The view must be a descendant of root. The box starts as the view's own size at 0,0, and
        // offsetDescendantRectToMyCoords adds each parent's offset up to root. A 40 px wide view
        // at left 10 inside a child at left 30 gives left 40 and right 80.
        View view = root.findViewById(id);
        Rect box = new Rect(0, 0, view.getWidth(), view.getHeight());
        root.offsetDescendantRectToMyCoords(view, box);
        return box;
    }

    @Test
    public void startShowsTheDefaultCitysWeatherFromTheServer() throws Exception {
        WeatherDetailActivityNew home = startAtEntry();

        assertEquals("北京", home.mTitleView.getText().toString());
        WeatherView page = home.getWeatherViewAt(0);
        String temperature = WeatherFacade.getDefaultCity().getCondition().getRealtime().getTemperature();
        // The page's condition view must show exactly the realtime temperature the facade stored
        // from the server.
        assertEquals(temperature, text(page, R.id.imageview_condition));
        assertTrue(rule.server.requests.toString().contains("101010100"));

        // the temperature and its degree sign whole on screen; the three days' columns across the card
        for (int id : new int[] {R.id.imageview_condition, R.id.weather_temperature}) {
            Rect visible = new Rect();
            // getGlobalVisibleRect returns false when nothing of the view is visible. A visible
            // height equal to the full height means no part is clipped off vertically.
            assertTrue(page.findViewById(id).getGlobalVisibleRect(visible));
            assertEquals(page.findViewById(id).getHeight(), visible.height());
        }
        // Equal widths mean the forecast list fills its card across instead of wrapping its
        // content.
        assertEquals(page.findViewById(R.id.future_weather).getWidth(), page.findViewById(R.id.rv_future_weather).getWidth());
    }

    /**
     * Collects text depth-first, hidden views included, unlike Finger.find, so an unknown-weather
     * label anywhere in the page is caught.
     */
    static void allTexts(View view, List<String> texts) {
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            allTexts(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    @Test
    public void beijingShowsKnownWeatherTextsAndItsCarRestriction() throws Exception {
        WeatherDetailActivityNew home = startAtEntry();
        WeatherView page = home.getWeatherViewAt(0);

        List<String> known = Arrays.asList(home.getResources().getStringArray(R.array.tq_weather_types));
        // The message is the shown text itself, so a failure names the unrecognised weather word.
        assertTrue(text(page, R.id.textview_city), known.contains(text(page, R.id.textview_city)));
        List<String> texts = new ArrayList<>();
        allTexts(page, texts); // today, the coming days, the hours and the week
        assertFalse(texts.toString(), texts.contains(home.getString(R.string.tq_weather_unknown_weather)));

        LifeInfoDragView life = null;
        // The last LifeInfoDragView child is kept. If there is none, life stays null and the
        // assertion below throws a NullPointerException.
        for (int i = 0; i < page.getChildCount(); i++) {
            if (page.getChildAt(i) instanceof LifeInfoDragView) life = (LifeInfoDragView) page.getChildAt(i);
        }
        // the car-restriction tile shows the server's item for the day, not its "限行" placeholder
        LifeInfo.LifeInfoItem restriction = WeatherFacade.getDefaultCity().getCondition().getLifeInfo().getItem(5);
        assertEquals(restriction.getSum(), life.itemView5.description.getText().toString());
        // Also checks that the server's value differs from the placeholder string, or the first
        // assertion would pass even if nothing was loaded.
        assertNotEquals(home.getString(R.string.life_info_item_view_016c), restriction.getSum());
    }

    /** The sunrise arc (the card's arc in styles 0 and 1) is drawn again when the day's forecast reaches it after it was drawn. */
    @Test
    public void sunriseArcRedrawsWhenItsForecastArrives() throws Exception {
        // The view is laid out and drawn onto a bitmap alone, without a window. Drawing clears its
        // dirty flag, so isDirty turning true can only come from setData invalidating it.
        SunriseView sun = new SunriseView(RuntimeEnvironment.getApplication());
        sun.layout(0, 0, 300, 150);
        sun.draw(new Canvas(Bitmap.createBitmap(300, 150, Bitmap.Config.ARGB_8888)));
        assertFalse(sun.isDirty());
        sun.setData(new WeatherForecastNew());
        assertTrue(sun.isDirty());
    }

    @Test
    public void swipingShowsTheNextCity() throws Exception {
        WeatherDetailActivityNew home = startAtEntry();

        home.mViewPager.setCurrentItem(1);
        // setCurrentItem queues the page-change callbacks, and idling runs them before the title
        // and indicator are read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("上海", home.mTitleView.getText().toString());
        assertEquals(1, home.mIndicator.currentIndex);
    }

    @Test
    public void sideMenuListsTheCitiesSwitchesAndOpensSettings() throws Exception {
        WeatherDetailActivityNew home = startAtEntry();
        home.mSlideMenu.showMenu(false);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = home.menuView.mRecyclerCities;
        // Measuring and laying out at exactly 600 by 1600 makes the RecyclerView create its rows
        // as children whatever size the window has.
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 600, 1600);

        // row 0 offers locating; the cities follow
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("北京", text(list.getChildAt(1), R.id.txt_city));
        assertEquals("上海", text(list.getChildAt(2), R.id.txt_city));
        // a row's temperatures stand clear of its icon and texts
        ViewGroup row = (ViewGroup) list.getChildAt(1);
        for (int temperature : new int[] {R.id.txt_temperature, R.id.low_temp}) {
            assertFalse(box(row, temperature).isEmpty());
            for (int other : new int[] {R.id.img_weatherbg, R.id.city_text_block}) {
                assertFalse(Rect.intersects(box(row, temperature), box(row, other)));
            }
        }

        // Row 2 is the second city, and pager index 1 shows that the locating row is not counted
        // as a page.
        list.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, home.mViewPager.getCurrentItem());
        assertEquals("上海", home.mTitleView.getText().toString());

        home.menuView.findViewById(R.id.img_setting).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainSetting.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void sideMenuWithNineCitiesListsEveryCity() throws Exception {
        // Seven more cities plus the two from setUp make nine. Host.run loads them before the
        // screen starts.
        String[][] more = {{"天津", "101030100"}, {"重庆", "101040100"}, {"哈尔滨", "101050101"}, {"长春", "101060101"},
                {"沈阳", "101070101"}, {"大连", "101070201"}, {"呼和浩特", "101080101"}};
        for (String[] city : more) {
            WeatherFacade.addCity(new City(city[0], null, city[1]));
        }
        Host.run();
        WeatherDetailActivityNew home = startAtEntry();
        RecyclerView list = home.menuView.mRecyclerCities;
        // nine cities fill the list: no locating row, the ninth city in the last row
        assertEquals(9, list.getAdapter().getItemCount());
        // The list was never measured in this test, so a holder is made and bound directly at
        // position 8 instead of reading a laid-out child.
        RecyclerView.ViewHolder last = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(last, 8);
        assertEquals("呼和浩特", text(last.itemView, R.id.txt_city));
    }

    @Test
    public void cardsCanBeReorderedByDraggingATitle() throws Exception {
        WeatherDetailActivityNew home = startAtEntry();
        WeatherView page = home.getWeatherViewAt(0);
        View forecast = null;
        View trend = null;
        for (int i = 0; i < page.getChildCount(); i++) {
            View child = page.getChildAt(i);
            if (child instanceof ForecastDragView) forecast = child;
            if (child instanceof TrendWeatherDragView) trend = child;
        }
        assertNotNull(forecast);
        assertNotNull(trend);
        int scroll = page.getScrollY();
        long t = SystemClock.uptimeMillis();
        // Card tops are in the page's content coordinates, and touch coordinates are relative to
        // what is shown. Subtracting the scroll converts one to the other, and the touch lands 5
        // px inside the forecast card's title.
        float y = forecast.getTop() - scroll + 5;
        page.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, y, 0));
        // Holding for 600 ms of looper time lets the page's long-press handling start the drag
        // before the move.
        shadowOf(Looper.getMainLooper()).idleFor(600, TimeUnit.MILLISECONDS);
        // The target point is the bottom edge of the trend card, so the forecast card is dropped
        // below it.
        float below = trend.getTop() + trend.getHeight() - scroll;
        page.onTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_MOVE, 50, below, 0));
        page.onTouchEvent(MotionEvent.obtain(t, t + 800, MotionEvent.ACTION_UP, 50, below, 0));
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);

        // The order is read back from saved storage, so this checks that the drop was persisted
        // and not just shown.
        List<CardType> order = DragViewOrder.loadDragViewOrder(RuntimeEnvironment.getApplication());
        assertEquals(CardType.TREND, order.get(0));
        assertEquals(CardType.FORECAST, order.get(1));
    }

    @Test
    public void pullingDownFetchesTheCityAgain() throws Exception {
        WeatherDetailActivityNew home = startAtEntry();
        WeatherView page = home.getWeatherViewAt(0);
        // Earlier requests from startup are skipped by counting from here, so only the fetch from
        // the pull can pass.
        int before = rule.server.requests.size();

        long t = SystemClock.uptimeMillis();
        page.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 100, 0));
        // Ten moves 60 px apart and 20 ms apart take the finger from y 100 to 700 in 200 ms, and
        // it is released at 700.
        for (int i = 1; i <= 10; i++) {
            page.onTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, 50, 100 + i * 60, 0));
        }
        page.onTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, 50, 700, 0));
        // Host.run delivers the service intents the pull started and waits until the fetch is no
        // longer pending.
        Host.run();

        List<String> after = rule.server.requests.subList(before, rule.server.requests.size());
        assertTrue(after.toString(), after.toString().contains("101010100"));
    }

    @Test
    public void partnerPageAndHelpOpen() throws Exception {
        WeatherDetailActivityNew home = startAtEntry();

        home.findViewById(R.id.tvGoSetting).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent partner = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), partner.getComponent().getClassName());
        // The started intent must lead to the partner page's address, not just to WebViewActivity.
        assertTrue(partner.toUri(0).contains("partner.example"));
        assertTrue(home.weatherController.isShuidiEnabled());

        // The preference is set before showHelpIfNeeded, so the help dialog is shown and becomes
        // the latest dialog.
        new AppPrefs(home).setShowPermissionDialog(true);
        home.showHelpIfNeeded();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup window = (ViewGroup) dialog.getWindow().getDecorView();
        for (int button : new int[] {R.id.left, R.id.right}) {
            assertFalse(text(window, button).isEmpty());
            // Each button needs text and a non-empty box that lies fully inside the dialog window.
            assertTrue(new Rect(0, 0, window.getWidth(), window.getHeight()).contains(box(window, button)));
            assertFalse(box(window, button).isEmpty());
        }
        // The right button is expected to start HelpActivity, which is checked through the
        // activity's next started intent.
        dialog.findViewById(R.id.right).performClick();
        assertEquals(HelpActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void windowFocusOnAFreshInstallShowsTheGuideToSettings() throws Exception {
        WeatherDetailActivityNew home = startAtEntry();
        ViewGroup content = home.findViewById(android.R.id.content);
        // The child count before focus lets the test tell apart the views that gaining focus adds.
        int before = content.getChildCount();

        // the system gives the new window focus
        ((ShadowViewRootImpl) Shadow.extract(home.getWindow().getDecorView().getViewRootImpl())).callWindowFocusChanged(true);
        shadowOf(Looper.getMainLooper()).idle();

        // the change-UI guide and, over it, the theme guide; and the AQI banner shows the level's tip
        assertEquals(before + 2, content.getChildCount());
        TextView tip = home.getWeatherViewAt(0).findViewById(R.id.logo_location_mo_info);
        assertEquals(View.VISIBLE, tip.getVisibility());
        assertFalse(tip.getText().toString().isEmpty());

        // The top guide at before + 1 is clicked first to dismiss it, which leaves the settings
        // guide under it to receive the next clicks.
        content.getChildAt(before + 1).performClick();
        View guide = content.getChildAt(before);
        guide.performClick();
        // The first click on the guide opens the side menu, and the one-second idle lets its
        // opening finish before isMenuOpened is read.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertTrue(home.isMenuOpened);
        // A second click on the same guide opens settings with the guide flag set to true.
        guide.performClick();
        Intent settings = shadowOf(home).getNextStartedActivity();
        assertEquals(MainSetting.class.getName(), settings.getComponent().getClassName());
        assertTrue(settings.getBooleanExtra(MainSetting.Companion.getShowGuideKey(), false));
    }

    @Test
    public void backAsksOnceBeforeLeaving() throws Exception {
        WeatherDetailActivityNew home = startAtEntry();

        // The first back press only shows the double-back toast and leaves the activity running.
        home.onBackPressed();
        assertFalse(home.isFinishing());
        assertEquals(home.getString(R.string.double_back_exit), ShadowToast.getTextOfLatestToast());

        // A second press straight after the first finishes the activity.
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }
}
