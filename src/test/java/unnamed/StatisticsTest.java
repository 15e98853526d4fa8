package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;

import com.qihoo.weather.WeatherApp;

import java.nio.file.Paths;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

import weatherserver.WeatherServer;

/** Event reports to the stats endpoint of the local server stand-in, the device id and the ad request. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {
    WeatherServer server;

    @After
    public void tearDown() {
        // Null in tests that never call startServer.
        if (server != null) server.stop();
        System.clearProperty(ServerConfig.SERVER_PROPERTY);
    }

    void startServer() throws Exception {
        // Port 0 lets the server pick a free port, and port() then reports the port it bound.
        server = WeatherServer.start(0, Paths.get("stubs/weatherserver"));
        System.setProperty(ServerConfig.SERVER_PROPERTY, "127.0.0.1:" + server.port());
    }

    List<String> reportsReceived(int count) throws Exception {
        // Polls up to 100 times at 50 ms, about 5 seconds, idling the main looper each round so
        // queued callbacks can send. It counts every install report but returns only those that
        // carry a data query.
        for (int i = 0; i < 100 && server.requests.stream().filter(r -> r.startsWith("/report/install")).count() < count; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return server.requests.stream().filter(r -> r.startsWith("/report/install?data=")).collect(Collectors.toList());
    }

    String cache() {
        // The reports not yet delivered, or empty when nothing is cached.
        return PreferenceHelper.getPrefString("report_pref", WeatherApp.getContext(), "CACHE_REPORT", "");
    }

    @Test
    public void failedReportIsCachedAndSentWithTheNextOne() throws Exception {
        System.setProperty(ServerConfig.SERVER_PROPERTY, "127.0.0.1:9"); // nothing listens there
        ClickReporter.reportInstall(2041);
        // Waits at most about 5 seconds for the failed report's entry to appear in the cache.
        for (int i = 0; i < 100 && !cache().contains("2041-,"); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(cache(), cache().contains("2041-,")); // the app's start-up report (2000) may fail alongside

        startServer();
        // With the server up, this report and the cached one both arrive, and the cache is
        // emptied.
        ClickReporter.reportInstall(2042);
        assertTrue(reportsReceived(2).size() >= 2);
        assertEquals("", cache());
    }

    /** Fixes AdRequester's per-request AES key so that the test can read the form the server got. */
    @Implements(RandomUtils.class)
    public static class FixedKey {
        @Implementation
        protected static String randomString(int length) {
            // When AdRequester asks for 16 characters this gives 0123456789abcdef, the key used to
            // decrypt the form below; any length above 20 would throw.
            return "0123456789abcdefghij".substring(0, length);
        }
    }

    @Test
    @Config(shadows = FixedKey.class)
    public void adRequestCarriesTheDeviceFields() throws Exception {
        startServer();
        Application app = RuntimeEnvironment.getApplication();
        Bundle meta = new Bundle();
        meta.putString("BaiduMobAd_CHANNEL", "toutiaoad");
        // The form's market field must echo this channel meta-data.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = meta;
        new AppPrefs(app).setSendEventId("ad-7"); // an id an earlier answer gave is sent back

        AdRequester.requestAd(app, "oaid-1", 0);
        // Waits up to about 5 seconds for the server to record a form; the looper is idled once
        // afterwards so the answer's callbacks run.
        for (int i = 0; i < 100 && server.forms.isEmpty(); i++) {
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();

        Map<String, String> form = server.forms.get(0);
        assertEquals("/ad/active", form.get("path"));
        assertFalse(form.get("key").isEmpty()); // the AES key, RSA-encrypted for the server
        Map<String, String> fields = WeatherServer.parseQuery(AesCrypto.decryptAes(form.get("paramd"), "0123456789abcdef"));
        // Compares the names in the order the parsed map iterates them, so the order is checked as
        // well as the set.
        assertEquals("[appId, os, activeType, market, appVer, imei, oaid, idfa, android_id, devBrand, devModel, osVer, netType, screen, service, id]",
                fields.keySet().toString());
        assertEquals("21", fields.get("appId"));
        assertEquals("0", fields.get("activeType"));
        assertEquals("toutiaoad", fields.get("market"));
        assertEquals("oaid-1", fields.get("oaid"));
        assertEquals(Build.MODEL, fields.get("devModel"));
        assertEquals(String.valueOf(Build.VERSION.SDK_INT), fields.get("osVer"));
        assertEquals("ad-7", fields.get("id"));
        // the stand-in cannot sign an answer: the code's failure path leaves the activation unrecorded
        assertFalse(new AppPrefs(app).isSendEventSuccess());
    }

    /** The vivo id service is a content provider; ChannelAdTracker picks it by the manufacturer. */
    public static class VivoIdProvider extends ContentProvider {
        public boolean onCreate() { return true; }

        /**
         * Returns one row with a value column whatever the arguments; the other operations do
         * nothing.
         */
        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"value"});
            cursor.addRow(new Object[]{"vivo-oaid-1"});
            return cursor;
        }

        public String getType(Uri uri) { return null; }

        public Uri insert(Uri uri, ContentValues v) { return null; }

        public int delete(Uri uri, String s, String[] a) { return 0; }

        public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void deviceIdComesFromTheVendorService() throws Exception {
        // MANUFACTURER is a static final field, so it is set by reflection to steer the tracker's
        // choice of provider.
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", "vivo");
        // Registers the fake under this authority, so resolver queries for it reach query above.
        Robolectric.setupContentProvider(VivoIdProvider.class, "com.vivo.vms.IdProvider");
        // An array and a latch carry the id out of the callback, which may arrive on another
        // thread.
        final String[] id = new String[1];
        final CountDownLatch done = new CountDownLatch(1);
        new ChannelAdTracker(RuntimeEnvironment.getApplication()).requestId(new ChannelAdTracker.DeviceIdCallback() {
            @Override
            public void onIdReceived(String oaid) {
                id[0] = oaid;
                done.countDown();
            }
        });
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertEquals("vivo-oaid-1", id[0]);
    }
}
