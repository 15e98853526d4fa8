/*
 * Robolectric tests for the news screen against a local weather server, started on a free port
 * before each test and stopped after it. Each test opens the activity through openAndWait, which
 * polls until the loading view is no longer VISIBLE. The tests then check either the tabs built
 * from the server's list, the screen's reaction when the server answers with an error status, or
 * the back button.
 */
package com.qihoo.weather.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.qihoo.weather.R;
import com.qihoo.weather.main.Finger;
import com.qihoo.weather.view.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Paths;

import unnamed.ServerConfig;
import weatherserver.WeatherServer;

@RunWith(RobolectricTestRunner.class)
public class NewsActivityTest {
    private WeatherServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the server pick a free port; the port it got is then written into the
        // property named by ServerConfig.SERVER_PROPERTY before any activity is built.
        server = WeatherServer.start(0, Paths.get("stubs/weatherserver"));
        System.setProperty(ServerConfig.SERVER_PROPERTY, "127.0.0.1:" + server.port());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Polls at most 200 times, 20 ms apart (about 4 s), idling the main looper each time so
     * response callbacks run; it returns even if loading never ends, leaving the caller's
     * assertions to fail.
     */
    private static NewsActivity openAndWait() throws Exception {
        NewsActivity activity = Robolectric.buildActivity(NewsActivity.class).setup().visible().get();
        for (int i = 0; i < 200 && activity.loadingView.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    @Test
    public void tabsComeFromTheServerAndATabOpensItsPage() throws Exception {
        NewsActivity activity = openAndWait();
        // The list and the navigator's title row must both hold four entries, one tab built for
        // each news item.
        assertEquals(4, activity.newsList.size());
        CommonNavigator navigator = (CommonNavigator) activity.magicIndicator.getChildAt(0);
        assertEquals(4, navigator.titleContainer.getChildCount());
        // Index 2 is the third tab; tapping it must move the pager to page 2 and make that page's
        // web view load its list URL.
        View techTab = navigator.titleContainer.getChildAt(2);
        assertEquals("科技", ((TextView) techTab.findViewById(R.id.title)).getText().toString());

        Finger.tap(techTab);
        assertEquals(2, activity.viewPager.getCurrentItem());
        NewsItemFragment page = (NewsItemFragment) activity.fragments.get(2);
        assertEquals("http://news.example/list/tech.html", shadowOf(page.webView).getLastLoadedUrl());
        // the selected title takes the selected colour
        assertEquals(0xff354055, ((TextView) techTab.findViewById(R.id.title)).getCurrentTextColor());
    }

    @Test
    public void aFailedRequestAsksToCheckTheNetwork() throws Exception {
        // Set before the activity opens, so the screen's very first request gets the 500 status.
        server.failStatus = 500;
        NewsActivity activity = openAndWait();
        assertEquals(View.GONE, activity.loadingView.getVisibility());
        assertEquals("请检查网络状态", ShadowToast.getTextOfLatestToast());
        // No page fragments are made when the list never arrives.
        assertTrue(activity.fragments.isEmpty());
    }

    @Test
    public void backClosesTheNewsScreen() throws Exception {
        NewsActivity activity = openAndWait();
        Finger.tap(activity.back);
        assertTrue(activity.isFinishing());
    }
}
