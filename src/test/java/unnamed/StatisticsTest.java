package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;

import com.qihoo.weather.WeatherApp;

import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import weatherserver.WeatherServer;

/** Event reports to the stats endpoint of the local server stand-in, and the device id for the ad request. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {
    WeatherServer server;

    @After
    public void tearDown() {
        if (server != null) server.stop();
        System.clearProperty(ServerConfig.SERVER_PROPERTY);
    }

    void startServer() throws Exception {
        server = WeatherServer.start(0, Paths.get("stubs/weatherserver"));
        System.setProperty(ServerConfig.SERVER_PROPERTY, "127.0.0.1:" + server.port());
    }

    List<String> reportsReceived(int count) throws Exception {
        for (int i = 0; i < 100 && server.requests.stream().filter(r -> r.startsWith("/report/install")).count() < count; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return server.requests.stream().filter(r -> r.startsWith("/report/install?data=")).collect(Collectors.toList());
    }

    String cache() {
        return PreferenceHelper.getPrefString("report_pref", WeatherApp.a(), "CACHE_REPORT", "");
    }

    @Test
    public void eventReportReachesTheServer() throws Exception {
        startServer();
        ClickReporter.reportInstall(2027);
        assertTrue(reportsReceived(1).size() >= 1); // the app's start-up report may come along
        assertEquals("", cache());
    }

    @Test
    public void failedReportIsCachedAndSentWithTheNextOne() throws Exception {
        System.setProperty(ServerConfig.SERVER_PROPERTY, "127.0.0.1:9"); // nothing listens there
        ClickReporter.reportInstall(2041);
        for (int i = 0; i < 100 && !cache().contains("2041-null,"); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(cache(), cache().contains("2041-null,")); // the app's start-up report (2000) may fail alongside

        startServer();
        ClickReporter.reportInstall(2042);
        assertTrue(reportsReceived(2).size() >= 2);
        assertEquals("", cache());
    }

    /** The vivo id service is a content provider; ChannelAdTracker picks it by the manufacturer. */
    public static class VivoIdProvider extends ContentProvider {
        public boolean onCreate() { return true; }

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
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", "vivo");
        Robolectric.setupContentProvider(VivoIdProvider.class, "com.vivo.vms.IdProvider");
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
