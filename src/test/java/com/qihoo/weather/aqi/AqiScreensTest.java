/*
 * Robolectric tests of the AQI detail and ranking screens against a local WeatherServer that
 * serves stub files. Each test starts its own server, and ServerConfig.SERVER_PROPERTY points the
 * app's requests at it. The tests check the fields filled from an AirQuality extra, then poll
 * until the ranking request is answered and compare the texts with what the server holds for that
 * city code. One test holds ranking answers behind a semaphore so they arrive after layout, for
 * several cities in a row; others check that a server error hides the ranking row and that missing
 * extras close the screen.
 */
package com.qihoo.weather.aqi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.Parcelable;
import android.view.View;

import com.qihoo.weather.R;
import com.qihoo.weather.bean.AirQuality;
import com.qihoo.weather.bean.City;
import com.qihoo.weather.main.Finger;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Paths;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import unnamed.ServerConfig;
import weatherserver.WeatherServer;

@RunWith(RobolectricTestRunner.class)
public class AqiScreensTest {
    /**
     * A new server for each test, so a change to its handler or failStatus does not carry over.
     */
    private WeatherServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose a free port; port() reports the one actually bound.
        server = WeatherServer.start(0, Paths.get("stubs/weatherserver"));
        // Set before any activity is built, so every request in the test goes to this server.
        System.setProperty(ServerConfig.SERVER_PROPERTY, "127.0.0.1:" + server.port());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * The same sample air data for every screen: AQI 150 at level 3, with fixed pollutant values.
     */
    private static AirQuality beijingAir() {
        AirQuality air = new AirQuality();
        air.aqi = 150;
        air.level = 3;
        air.pm25 = 110;
        air.pm10 = 140;
        air.no2 = 40;
        air.so2 = 9;
        air.co = 1.6f;
        air.o3 = 60;
        air.advice = "减少户外活动";
        return air;
    }

    /**
     * Up to 200 checks 20 ms apart, about 4 seconds, idling the main looper so network results
     * posted there are applied; on timeout it returns quietly and the next assertion fails.
     */
    private static void waitFor(java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void detailShowsAqiPollutantsAdviceAndRanking() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AqiDetailActivity.class);
        // The cast selects the Parcelable overload of putExtra.
        intent.putExtra("aqi", (Parcelable) beijingAir());
        intent.putExtra(AqiDetailActivity.KEY_CITY, (Parcelable) new City("北京", "北京", "101010100"));
        intent.putExtra("city", "北京");
        intent.putExtra("cityCode", "101010100");
        final AqiDetailActivity activity = Robolectric.buildActivity(AqiDetailActivity.class, intent).setup().visible().get();

        assertEquals("北京", activity.mTxtTitle.getText().toString());
        assertEquals("150", activity.mTxtAqiValue.getText().toString());
        assertEquals("轻度污染", activity.mTxtAqiDetail.getText().toString());
        assertEquals("减少户外活动", activity.mTxtAdvice.getText().toString());
        assertEquals(30f, activity.progressView.percent, 0f);
        // Pollutant slots as the index view holds them: slot 0 has pm10 140 and slot 1 has pm25
        // 110, and slot 4 holds 1 for co 1.6, so the fraction is dropped.
        assertEquals(140, activity.mAQIndexView.targetValues[0]);
        assertEquals(110, activity.mAQIndexView.targetValues[1]);
        assertEquals(1, activity.mAQIndexView.targetValues[4]);

        // The ranking city code is set once the ranking answer has been handled.
        waitFor(() -> activity.mRankCityCode != null);
        // The expected ranking and total come from the server's own data for the city, not from
        // fixed numbers.
        JSONObject ranking = new JSONObject(server.ranking("101010100"));
        assertEquals(View.VISIBLE, activity.mViewRanking.getVisibility());
        assertEquals(activity.getString(R.string.aqi_ranking, ranking.getString("ranking")), activity.mTxtRanking.getText().toString());
        assertEquals(activity.getString(R.string.aqi_ranking_total, ranking.getString("total")), activity.mTxtRankingTotal.getText().toString());

        Finger.tap(activity.mViewRanking);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AqiRankingActivity.class.getName(), next.getComponent().getClassName());
        // The tap must pass the city code on to the ranking screen.
        assertEquals("101010100", next.getStringExtra(AqiRankingActivity.KEY_CITY_CODE));
    }

    @Test
    public void detailAndItsRankingOpenForSeveralCitiesInARow() throws Exception {
        String[][] cities = {{"上海", "101020100"}, {"广州", "101280101"}};
        // the answers come after the screens are laid out, as on a slower network
        final Semaphore answer = new Semaphore(0);
        server.http.removeContext("/");
        // Replaces the root handler: requests under /city_ranking/ wait for a permit, then all
        // requests are answered as usual by serve.
        server.http.createContext("/", exchange -> {
            if (exchange.getRequestURI().getPath().startsWith("/city_ranking/")) {
                // This blocks only the server's thread, so the test thread can keep the activity
                // running.
                answer.acquireUninterruptibly();
            }
            server.serve(exchange);
        });
        for (String[] city : cities) {
            // as the home's AQI summary starts it (TodayWeatherView.showAqiDetail)
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), AqiDetailActivity.class);
            intent.putExtra("aqi", (Parcelable) beijingAir());
            intent.putExtra(AqiDetailActivity.KEY_CITY, (Parcelable) new City(city[0], city[0], city[1]));
            intent.putExtra("city", city[0]);
            intent.putExtra("cityCode", city[1]);
            final AqiDetailActivity detail = Robolectric.buildActivity(AqiDetailActivity.class, intent).setup().visible().get();
            // Advances one second of main-looper time while the answer is held, so the screen is
            // laid out before the answer arrives.
            shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
            // One permit releases the detail screen's ranking request.
            answer.release();
            waitFor(() -> detail.mRankCityCode != null);
            JSONObject stands = new JSONObject(server.ranking(city[1]));
            String rank = stands.getString("ranking");
            assertEquals(detail.getString(R.string.aqi_ranking, rank), detail.mTxtRanking.getText().toString());

            // performClick goes straight to the listener, without a simulated touch.
            detail.mViewRanking.performClick();
            Intent next = shadowOf(detail).getNextStartedActivity();
            assertEquals(city[1], next.getStringExtra(AqiRankingActivity.KEY_CITY_CODE));
            final AqiRankingActivity ranking = Robolectric.buildActivity(AqiRankingActivity.class, next).setup().visible().get();
            shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
            // A second permit for the ranking screen's own request, released only after that
            // screen is laid out.
            answer.release();
            waitFor(() -> ranking.rankingLayout.getVisibility() == View.VISIBLE);
            // Both screens must show the same rank for the city.
            assertEquals(ranking.getString(R.string.aqi_ranking, rank), ranking.rankingView.getText().toString());
            assertEquals(ranking.getString(R.string.aqi_ranking_total, stands.getString("total")), ranking.totalView.getText().toString());
        }
    }

    @Test
    public void rankingScreenShowsWhereTheCityStands() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AqiRankingActivity.class);
        intent.putExtra(AqiRankingActivity.KEY_AQI, (Parcelable) beijingAir());
        intent.putExtra(AqiRankingActivity.KEY_CITY_CODE, "101010100");
        final AqiRankingActivity activity = Robolectric.buildActivity(AqiRankingActivity.class, intent).setup().get();
        assertEquals("150", activity.aqiValueView.getText().toString());
        assertEquals("轻度污染", activity.aqiLevelView.getText().toString());

        waitFor(() -> activity.rankingLayout.getVisibility() == View.VISIBLE);
        JSONObject ranking = new JSONObject(server.ranking("101010100"));
        int rank = ranking.getInt("ranking"), total = ranking.getInt("total");
        assertEquals(activity.getString(R.string.aqi_ranking, String.valueOf(rank)), activity.rankingView.getText().toString());
        assertEquals(activity.getString(R.string.aqi_ranking_total, String.valueOf(total)), activity.totalView.getText().toString());
        // The bar fills by the share of cities ranked after this one: rank 10 of 50 gives (50 -
        // 10) * 100 / 50 = 80 percent.
        assertEquals((total - rank) * 100f / total, activity.progressView.percent, 0.001f);
    }

    @Test
    public void aFailingServerHidesTheRankingRow() throws Exception {
        // Set before the activity starts, so its first ranking request fails.
        server.failStatus = 500;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AqiDetailActivity.class);
        intent.putExtra("aqi", (Parcelable) beijingAir());
        intent.putExtra("cityCode", "101010100");
        final AqiDetailActivity activity = Robolectric.buildActivity(AqiDetailActivity.class, intent).setup().visible().get();
        // A failed request leaves the row INVISIBLE, not GONE, and the ranking city code stays
        // null.
        waitFor(() -> activity.mViewRanking.getVisibility() == View.INVISIBLE);
        assertEquals(View.INVISIBLE, activity.mViewRanking.getVisibility());
        assertEquals(null, activity.mRankCityCode);
    }

    @Test
    public void detailWithoutExtrasCloses() {
        // With no intent extras the detail screen finishes during setup.
        AqiDetailActivity activity = Robolectric.buildActivity(AqiDetailActivity.class).setup().get();
        assertTrue(activity.isFinishing());
    }
}
