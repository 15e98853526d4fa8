/*
 * Tests the weather fetch path end to end under Robolectric, against the local server that
 * WeatherServerRule starts for each test. Each fetch test adds a city through WeatherFacade,
 * starts a fetch, and waits in awaitFetch until the city's timestamp is no longer pending. It then
 * checks the result through the City bean, the content provider URIs keyed by that timestamp, and
 * the broadcasts sent. Setting the static WeatherInfoManager.instance or
 * WeatherDatabaseManager.instance to null makes the next call build a new one, which forces stored
 * data to be read back from the database.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;

import com.qihoo.weather.WeatherApp;
import com.qihoo.weather.bean.City;
import com.qihoo.weather.bean.WeatherConditionNew;
import com.qihoo.weather.bean.WeatherForecastNew;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WeatherFetchTest {
    /**
     * Before each test the rule starts the server on a free port, points ServerConfig's system
     * property at it and clears both singletons; the test writes to its server field (failStatus)
     * to change the answers.
     */
    @Rule
    public WeatherServerRule rule = new WeatherServerRule();

    /** Runs the main looper until the city's fetch is no longer pending. */
    public static void awaitFetch(City city) throws InterruptedException {
        // Polls at most 200 times with 25 ms sleeps, which is about 5 seconds, and idles the main
        // looper on each pass so that work queued there can run; the timestamp is the key
        // isPending is asked about.
        for (int i = 0; i < 200 && WeatherFacade.isPending(city.getTimestamp()); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // If the loop gave up while the fetch was still pending, the test fails here with "fetch
        // finished".
        assertTrue("fetch finished", !WeatherFacade.isPending(city.getTimestamp()));
    }

    public static City addCity(String name, String code) {
        City city = new City(name, null, code);
        // A result above zero is taken as success; the returned City is the object whose condition
        // the fetch fills in later.
        assertTrue(WeatherFacade.addCity(city) > 0);
        return city;
    }

    @Test
    public void fetchedWeatherIsStoredAndReadBackThroughTheProvider() throws Exception {
        City city = addCity("深圳", "101280601");
        WeatherFacade.fetchCityWeather(city, false);
        awaitFetch(city);

        WeatherConditionNew weather = city.getCondition();
        assertNotNull(weather);
        // The bean holds 7 daily and 24 hourly forecasts, as built from the server's answer for
        // this code.
        assertEquals(7, weather.getForecasts().size());
        assertEquals(24, weather.getHourlyForecasts().size());
        assertNotNull(weather.getTodayForecast());
        // the server's typhoon alert arrives among the alerts
        boolean typhoon = false;
        // With |= the flag stays true once any alert matches on both fields, so the order and
        // number of alerts do not matter.
        for (com.qihoo.weather.bean.AlertMsg alert : weather.getAlerts()) typhoon |= alert.alertType == 1 && alert.type == 1;
        assertTrue(typhoon);

        // Provider rows are addressed by the city's timestamp, not by its city code.
        Cursor c = WeatherApp.getContext().getContentResolver().query(
                Uri.parse("content://net.renrira.clockweather/weather/" + city.getTimestamp()), null, null, null, null);
        assertTrue(c.moveToFirst());
        assertEquals(weather.getRealtime().getWeatherCode(), c.getInt(c.getColumnIndex("realtime_weather_code")));
        // The bean keeps the temperature as a string, while the column is an int, so parseInt is
        // used to compare them; a non-numeric value would throw here.
        assertEquals(Integer.parseInt(weather.getRealtime().getTemperature()), c.getInt(c.getColumnIndex("realtime_temp")));
        c.close();
        c = WeatherApp.getContext().getContentResolver().query(
                Uri.parse("content://net.renrira.clockweather/forecast/" + city.getTimestamp()), null, null, null, null);
        // The stored forecast table has one more row than the 7 entries in getForecasts().
        assertEquals("yesterday and seven days", 8, c.getCount());
        c.close();

        // a new manager (as in a new process) loads the stored weather
        WeatherFacade.WeatherInfoManager.instance = null;
        // This lookup goes through a freshly built manager, so the temperature can only come from
        // what the provider stored.
        City stored = WeatherFacade.getCityByCode("101280601");
        assertEquals(weather.getRealtime().getTemperature(), stored.getCondition().getRealtime().getTemperature());
    }

    @Test
    public void unknownCityLeavesNoWeatherAndReportsTheFailure() throws Exception {
        City city = addCity("无名", "101999999");
        WeatherFacade.fetchCityWeather(city, false);
        awaitFetch(city);

        // No condition is attached when the fetch fails.
        assertNull(city.getCondition());
        List<Intent> sent = shadowOf(WeatherApp.getInstance()).getBroadcastIntents();
        // Only the last recorded broadcast is checked, so broadcasts sent earlier in the test do
        // not affect the result.
        Intent last = sent.get(sent.size() - 1);
        assertEquals("net.renrira.launcher.widget.clockweather.ACTION_UPDATE_CITY_WEATHER_FAILED", last.getAction());
        assertEquals("101999999", last.getStringExtra("bundle_city_code"));
    }

    @Test
    public void refreshReplacesWeatherAndServerErrorKeepsIt() throws Exception {
        City city = addCity("北京", "101010100");
        WeatherFacade.fetchCityWeather(city, false);
        awaitFetch(city);
        WeatherConditionNew first = city.getCondition();
        assertNotNull(first);

        // Set to 500 for one refresh and back to 0 at the next step; the condition object must
        // survive the failed refresh unchanged.
        rule.server.failStatus = 500;
        WeatherFacade.refreshCity(city.getTimestamp());
        awaitFetch(city);
        // This is an identity check: a failed refresh must not swap in a new object, even one with
        // equal data.
        assertTrue("stored weather kept", first == city.getCondition());
        List<Intent> sent = shadowOf(WeatherApp.getInstance()).getBroadcastIntents();
        assertEquals("net.renrira.launcher.widget.clockweather.ACTION_UPDATE_CITY_WEATHER_FAILED", sent.get(sent.size() - 1).getAction());

        rule.server.failStatus = 0;
        WeatherFacade.refreshCity(city.getTimestamp());
        awaitFetch(city);
        assertTrue("refreshed", first != city.getCondition());
        // The check uses >= because two fetches may land in the same millisecond.
        assertTrue(city.getCondition().getUpdateTime().getTime() >= first.getUpdateTime().getTime());
    }

    @Test
    public void anInstallAtDatabaseVersion4StoresHourlyForecastsAfterTheUpgrade() throws Exception {
        // the tables of version 4: the alert pictures and the hourly details came later
        Context context = WeatherApp.getContext();
        WeatherDatabaseManager.getInstance(context);
        // Flags 0 means read-write without OPEN_CREATE, so the file has to exist already, and the
        // getInstance call just before is there for that.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(context.getDatabasePath("qihooweather.db").getPath(), null, 0);
        for (String column : new String[] {"alert.alarmPic1", "alert.alarmPic2", "hourly_forecast.hourly_info",
                "hourly_forecast.hourly_wind_direct", "hourly_forecast.hourly_wind_speed"}) {
            // For example, "alert.alarmPic1" becomes "ALTER TABLE alert DROP COLUMN alarmPic1".
            db.execSQL("ALTER TABLE " + column.replace(".", " DROP COLUMN "));
        }
        db.setVersion(4);
        db.close();
        // Both singletons are cleared so that the next access reopens the database and meets the
        // lowered version.
        WeatherDatabaseManager.instance = null;
        WeatherFacade.WeatherInfoManager.instance = null;

        City city = addCity("深圳", "101280601");
        WeatherFacade.fetchCityWeather(city, false);
        awaitFetch(city);
        // Cleared again so that the hourly forecasts are read from the upgraded tables, not from
        // the bean held in memory.
        WeatherFacade.WeatherInfoManager.instance = null;
        assertEquals(24, WeatherFacade.getCityByCode("101280601").getCondition().getHourlyForecasts().size());
    }

    @Test
    public void forecastWithoutItsDayHalfTakesTheRangeFromTheNight() throws Exception {
        WeatherForecastNew forecast = WeatherForecastNew.parse(new JSONObject(
                "{\"date\":\"2024-01-10\",\"aqi\":\"60\",\"info\":{\"night\":[\"1\",\"多云\",\"5\",\"北风\",\"3-4级\",\"17:20\"]}}"));
        assertEquals(5, forecast.getMinTemp());
        // The JSON holds only the temperature 5; the expected maximum of 13 appears nowhere in it,
        // so parse has to produce it itself.
        assertEquals(13, forecast.getMaxTemp());
    }

    @Test
    public void booleanPrefsGoThroughTheProvider() {
        // The context has to be set before any get or put.
        BooleanPrefs.setContext(WeatherApp.getContext());
        // A default of true comes back, so the key must be unset at the start of the test.
        assertTrue(BooleanPrefs.getBoolean("isFirthInWeather", true));
        BooleanPrefs.putBoolean("isFirthInWeather", false);
        assertEquals(false, BooleanPrefs.getBoolean("isFirthInWeather", true));
    }
}
