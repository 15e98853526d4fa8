/*
 * Exercises the city screens on top of the weather service and the rule's server: name search, the
 * side menu's edit mode for deleting and reordering, and locating with and without a fix. Host.run
 * lets queued service work finish before assertions, and idle() drains the main looper. names()
 * turns the stored city list into one line with * on the default city. Setting
 * WeatherInfoManager.instance to null makes the next read build a new manager, which checks what
 * was stored rather than what was held in memory.
 */
package com.qihoo.weather.city;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.amap.api.location.AMapLocation;
import com.qihoo.weather.R;
import com.qihoo.weather.bean.City;
import com.qihoo.weather.main.Host;
import com.qihoo.weather.main.WeatherDetailActivityNew;
import com.qihoo.weather.main.WeatherMenuView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.BooleanPrefs;
import unnamed.CityDatabase;
import unnamed.LocationCallback;
import unnamed.LocationHelper;
import unnamed.WeatherFacade;
import unnamed.WeatherServerRule;

@RunWith(RobolectricTestRunner.class)
public class CityScreensTest {
    @Rule
    public WeatherServerRule rule = new WeatherServerRule();

    @Before
    public void service() {
        // Every test adds, searches or locates cities, all of which go through the weather
        // service.
        Host.startWeatherService();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Typing triggers the search; idle() delivers what the text change posted to the main looper,
     * so the list is current when it is returned.
     */
    static CityQueryActivity search(String text) {
        CityQueryActivity query = Robolectric.buildActivity(CityQueryActivity.class).setup().get();
        ((EditText) query.findViewById(R.id.search_edit)).setText(text);
        idle();
        return query;
    }

    @Test
    public void searchingANameAndChoosingItAddsTheCityWithItsWeather() throws Exception {
        CityQueryActivity query = search("深圳");
        ListView list = query.mList;
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals("深圳", ((City) list.getAdapter().getItem(0)).getCityName());

        // Choosing the first match finishes the screen with RESULT_OK; Host.run then lets the add
        // and the weather fetch complete, after which the only city is the default and has a
        // condition.
        shadowOf(list).performItemClick(0);
        assertTrue(query.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(query).getResultCode());
        Host.run();

        assertEquals(1, WeatherFacade.getCityList().size());
        City added = WeatherFacade.getCityList().get(0);
        assertEquals("深圳", added.getCityName());
        assertNotNull(added.getCondition());
        assertTrue(added.isDefault());
    }

    @Test
    public void emptySearchHidesTheListAndNoMatchSaysSo() {
        // No city matches this text, so the list is gone and the no-match text is shown.
        CityQueryActivity query = search("zzzz");
        assertEquals(View.GONE, query.mList.getVisibility());
        assertEquals(View.VISIBLE, query.mNoCityText.getVisibility());

        // Clearing the text hides both the list and the no-match text and makes the clear button
        // INVISIBLE, not GONE.
        query.mSearchEdit.setText("");
        idle();
        assertEquals(View.GONE, query.mList.getVisibility());
        assertEquals(View.GONE, query.mNoCityText.getVisibility());
        assertEquals(View.INVISIBLE, query.mSearchExitBtn.getVisibility());
    }

    /** Home screen with 北京, 上海, 广州 and its side menu open in edit mode. */
    static WeatherMenuView editMenu() throws Exception {
        // Added in this order, 北京 is the default, so names() starts as 北京* 上海 广州.
        WeatherFacade.addCity(new City("北京", null, "101010100"));
        WeatherFacade.addCity(new City("上海", null, "101020100"));
        WeatherFacade.addCity(new City("广州", null, "101280101"));
        Host.run();
        // visible() attaches the window; Host.run then finishes the work started by the home
        // screen.
        WeatherDetailActivityNew home = Robolectric.buildActivity(WeatherDetailActivityNew.class).setup().visible().get();
        Host.run();
        home.mSlideMenu.showMenu(false);
        home.menuView.findViewById(R.id.img_edit).performClick();
        idle();
        RecyclerView list = home.menuView.mRecyclerCities;
        // Measuring and laying out by hand at 600 by 1600 makes the RecyclerView create a child
        // for each of the three rows, which the tests then reach by index.
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 600, 1600);
        assertEquals(3, list.getChildCount());
        return home.menuView;
    }

    /**
     * Example: with 北京 as default this gives "北京* 上海 广州"; trim drops the trailing space.
     */
    static String names() {
        StringBuilder sb = new StringBuilder();
        for (City city : WeatherFacade.getCityList()) {
            sb.append(city.getCityName()).append(city.isDefault() ? "*" : "").append(' ');
        }
        return sb.toString().trim();
    }

    @Test
    public void deletingACityInTheMenuRemovesIt() throws Exception {
        WeatherMenuView menu = editMenu();

        // Child 1 is 上海; 北京 stays the default.
        menu.mRecyclerCities.getChildAt(1).findViewById(R.id.img_delete).performClick();
        Host.run();

        assertEquals("北京* 广州", names());
    }

    @Test
    public void reorderingTheMenuStoresTheOrderAndTheFirstBecomesDefault() throws Exception {
        WeatherMenuView menu = editMenu();

        // what the drag helper reports while 广州 is dragged to the top
        menu.adapter.onItemMove(2, 1);
        // Adjacent moves take 广州 from index 2 to 0: [北京,上海,广州] becomes [北京,广州,上海], then
        // [广州,北京,上海]. Tapping edit again leaves edit mode, and the new first city becomes the
        // default.
        menu.adapter.onItemMove(1, 0);
        menu.findViewById(R.id.img_edit).performClick();
        Host.run();

        assertEquals("广州* 北京 上海", names());
        // With the singleton dropped, the second check reads the order back from storage.
        WeatherFacade.WeatherInfoManager.instance = null;
        assertEquals("stored", "广州* 北京 上海", names());
    }

    @Test
    public void deletingTheDefaultCityMakesTheNextOneDefault() throws Exception {
        WeatherMenuView menu = editMenu();

        // Child 0 is the default 北京; after it is deleted, 上海, now first, becomes the default.
        menu.mRecyclerCities.getChildAt(0).findViewById(R.id.img_delete).performClick();
        Host.run();

        assertEquals("上海* 广州", names());
    }

    @Test
    public void locatingWithoutAFixEndsWithTheFailureMessage() throws Exception {
        // With the permission granted, locate() requests a fix, but none is ever delivered.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        CityManageActivity manage = Robolectric.buildActivity(CityManageActivity.class).setup().get();
        idle();

        manage.locate();
        assertTrue(manage.progressDialog.isShowing());
        Host.run();
        // Moves the main looper's clock 41 seconds ahead so that the locate timeout fires; the
        // toast must be one of two failure messages, and no city is added.
        shadowOf(Looper.getMainLooper()).idleFor(41, TimeUnit.SECONDS);
        Host.run();

        assertFalse(manage.progressDialog.isShowing());
        String shown = ShadowToast.getTextOfLatestToast();
        assertTrue(shown, manage.getString(R.string.toast_city_list_presenter_007e).equals(shown)
                || manage.getString(R.string.toast_city_list_presenter_007c).equals(shown));
        List<City> cities = WeatherFacade.getCityList();
        assertTrue(cities.isEmpty());
    }

    /**
     * Province and city 北京市 with district 海淀区; the tests expect the resulting city to be named 海淀.
     */
    static AMapLocation haidian() {
        AMapLocation fix = new AMapLocation("lbs");
        fix.setProvince("北京市");
        fix.setCity("北京市");
        fix.setDistrict("海淀区");
        return fix;
    }

    static void locateHaidian() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        WeatherFacade.WeatherInfoManager manager = WeatherFacade.WeatherInfoManager.getInstance();
        // The fix is fed straight to the manager's location client after the request, and Host.run
        // lets the resulting add finish.
        manager.requestLocation(null, null);
        manager.locationClient.onLocationChanged(haidian());
        Host.run();
    }

    @Test
    public void aCityLocatedBesideOthersBecomesTheOnlyStoredDefault() throws Exception {
        WeatherFacade.addCity(new City("上海", null, "101020100"));
        Host.run();
        locateHaidian();

        // The located city is placed first as the only default, and 上海 loses its default mark,
        // both in memory and in storage.
        assertEquals("海淀* 上海", names());
        WeatherFacade.WeatherInfoManager.instance = null;
        assertEquals("stored", "海淀* 上海", names());
    }

    @Test
    public void noLocationFailureIsReportedAfterASuccessfulFix() throws Exception {
        locateHaidian();
        // Only broadcasts sent after the fix count: 11 seconds later none may end with
        // ACTION_LOCATION_CITY_FAILED.
        shadowOf(RuntimeEnvironment.getApplication()).clearBroadcastIntents();
        shadowOf(Looper.getMainLooper()).idleFor(11, TimeUnit.SECONDS);

        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            assertFalse(sent.getAction(), sent.getAction().endsWith("ACTION_LOCATION_CITY_FAILED"));
        }
    }

    @Test
    public void aLocatedCityWithoutCodeGetsWeatherOnceLocated() throws Exception {
        // A located city with empty name and code; with the first-run flag off, fetchCityWeather
        // waits for a fix, and once 海淀 arrives the stored city takes its name and gets a
        // condition.
        City unknown = new City("", null, "");
        unknown.setLocate(true);
        WeatherFacade.addCity(unknown);
        BooleanPrefs.setContext(RuntimeEnvironment.getApplication());
        BooleanPrefs.putBoolean("isFirthInWeather", false);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        WeatherFacade.fetchCityWeather(unknown, false);
        WeatherFacade.WeatherInfoManager.getInstance().locationClient.onLocationChanged(haidian());
        Host.run();

        City located = WeatherFacade.getCityList().get(0);
        assertEquals("海淀", located.getCityName());
        assertNotNull(located.getCondition());
    }

    @Test
    public void aFixAfterAFailedFirstCallbackIsStillLocated() {
        final City[] located = new City[1];
        LocationHelper helper = new LocationHelper(RuntimeEnvironment.getApplication());
        helper.startLocating(new CityDatabase(RuntimeEnvironment.getApplication()), new LocationCallback() {
            @Override
            public void onCityLocated(City city) {
                located[0] = city;
            }

            @Override
            public void onLocateFailed(int errorCode) {
            }
        });
        AMapLocation failed = new AMapLocation("lbs");
        // A first callback with error code 12 must not stop the helper: the fix that follows still
        // reaches onCityLocated.
        failed.setErrorCode(12);
        helper.onLocationChanged(failed);
        AMapLocation fix = new AMapLocation("lbs");
        fix.setProvince("北京市");
        fix.setCity("北京市");
        fix.setDistrict("海淀区");
        helper.onLocationChanged(fix);
        helper.stopLocating();

        assertNotNull(located[0]);
        assertEquals("海淀", located[0].getCityName());
    }
}
