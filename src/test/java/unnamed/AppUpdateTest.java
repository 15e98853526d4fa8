package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.content.FileProvider;

import com.qihoo.appstore.updatelib.AppInfo;
import com.qihoo.appstore.updatelib.CheckUpdateAcitivty;
import com.qihoo.appstore.updatelib.CheckUpdateService;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import weatherserver.WeatherServer;

/** App update against the local server stand-in: the app-store check, then the download of the new package. */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {
    WeatherServer server;
    Application app;

    @Before
    public void setUp() throws Exception {
        server = WeatherServer.start(0, Paths.get("stubs/weatherserver"));
        System.setProperty(ServerConfig.SERVER_PROPERTY, "127.0.0.1:" + server.port());
        app = RuntimeEnvironment.getApplication();
        // FileProvider keeps its roots in a static cache, and each test has other folders
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty(ServerConfig.SERVER_PROPERTY);
    }

    /** Runs the check the way the system would run the service the program started. */
    Bundle check(boolean autoShow) {
        final Bundle[] result = new Bundle[1];
        UpdateManager.checkUpdate(app, false, autoShow, app.getPackageName(), new UpdateManager.CheckCallback() {
            @Override
            public void onResult(boolean ok, Bundle bundle) {
                result[0] = ok ? bundle : null;
            }
        });
        Intent intent = shadowOf(app).getNextStartedService();
        while (!"com.qihoo.checkupdate.sdk.ACTION_CHECKUPDATE".equals(intent.getAction())) {
            intent = shadowOf(app).getNextStartedService(); // the app's start-up services come first
        }
        CheckUpdateService service = Robolectric.buildService(CheckUpdateService.class, intent).create().get();
        service.handleIntent(intent);
        return result[0];
    }

    @Test
    public void newerVersionShowsTheUpdatePrompt() {
        Bundle result = check(true);
        AppInfo info = result.getParcelable("UpdateInfo");
        assertTrue(info.hasUpdate);
        assertEquals("4.2.0", info.c);
        Intent prompt = shadowOf(app).getNextStartedActivity();
        assertEquals(CheckUpdateAcitivty.class.getName(), prompt.getComponent().getClassName());
        assertTrue(server.requests.toString(), server.requests.stream().anyMatch(r -> r.startsWith("/index/upgrade?package=com.qihoo.weather&version=1&")));
    }

    @Test
    public void noNewerVersionShowsNothing() {
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 420;
        Bundle result = check(true);
        assertFalse(((AppInfo) result.getParcelable("UpdateInfo")).hasUpdate);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().isEmpty());
    }

    /** What happens to a download the upgrade screen asks for (DownloadHelper builds the downloader so). */
    static class Listener implements UpdateDownloader.DownloadListener2 {
        final List<String> events = new ArrayList<>();

        public void onStart() { events.add("start"); }

        public void onError(int errorNo) { events.add("error " + errorNo); }

        public void onFinish() { events.add("finish"); }
    }

    Listener download(File target, String checksum) throws Exception {
        Listener listener = new Listener();
        UpdateDownloader downloader = new UpdateDownloader(app, "天气", target, "http://download.example/files/weather-420.apk",
                checksum, new NamedEntry(), listener);
        downloader.start();
        downloader.downloadThread.join(10000);
        // message 1: the download runs, its progress in the notification
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        while (shadowOf(nm).getNotification(downloader.notificationId) == null && !shadowOf(Looper.getMainLooper()).isIdle()) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertNotNull(shadowOf(nm).getNotification(downloader.notificationId).contentView);
        shadowOf(Looper.getMainLooper()).idle();
        return listener;
    }

    @Test
    public void confirmedDownloadIsVerifiedAndOffered() throws Exception {
        File target = new File(app.getExternalCacheDir(), "天气4.2.0.apk");
        byte[] apk = server.upgradeFile("weather-420.apk");
        Listener listener = download(target, WeatherServer.md5(apk));
        assertEquals("[start, finish]", listener.events.toString());
        assertEquals(new String(apk, "UTF-8"), new String(Files.readAllBytes(target.toPath()), "UTF-8"));
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void wrongChecksumIsRefused() throws Exception {
        File target = new File(app.getExternalCacheDir(), "天气4.2.0.apk");
        Listener listener = download(target, "00000000000000000000000000000000");
        assertEquals("[start, error 7]", listener.events.toString());
        assertFalse(target.exists());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** A partial file is resumed with a Range header; a server that sends the whole file again replaces it. */
    @Test
    public void stalePartialFileIsReplacedWhenServerIgnoresRange() throws Exception {
        File target = new File(app.getExternalCacheDir(), "天气4.2.0.apk");
        try (FileOutputStream out = new FileOutputStream(target)) {
            out.write("stale bytes".getBytes("UTF-8"));
        }
        byte[] apk = server.upgradeFile("weather-420.apk");
        Listener listener = download(target, WeatherServer.md5(apk));
        assertEquals("[start, finish]", listener.events.toString());
        assertEquals(apk.length, target.length());
    }
}
