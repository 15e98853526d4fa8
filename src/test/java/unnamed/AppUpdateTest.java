package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.content.FileProvider;

import com.qihoo.appstore.updatelib.CheckUpdateService;
import com.qihoo.weather.R;
import com.qihoo.weather.main.Host;
import com.qihoo.weather.network.download.UpgradeActivity;
import com.qihoo.weather.service.WeatherService;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Map;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import weatherserver.WeatherServer;

/**
 * App update as the home screen starts it (HomePresenter.resetState), against the local server stand-in: the check,
 * the upgrade screen, and the download its confirm button starts in WeatherService.
 */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {
    @Rule
    public WeatherServerRule rule = new WeatherServerRule();
    Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // the check and the download need it
        // UpgradePaths keeps the folder of the first test that loaded it; the storage is that folder for every test
        File storage = new File(UpgradePaths.upgradeDir).getParentFile().getParentFile();
        ShadowEnvironment.setExternalStorageDirectory(storage.toPath());
        new File(UpgradePaths.upgradeDir + "天气4.2.0.apk").delete();
        // FileProvider keeps its roots in a static cache, and each test has other folders
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        DownloadHelper.downloadingUrls.clear();
    }

    /** The home screen's check; returns the upgrade screen it opens, or null. */
    UpgradeActivity checkFromHome() throws Exception {
        new HomePresenter(null).resetState();
        joinThreads(LauncherUpdater.class.getName());
        Intent check;
        while ((check = shadowOf(app).getNextStartedService()) != null) { // the app's start-up services come first
            if ("com.qihoo.checkupdate.sdk.ACTION_CHECKUPDATE".equals(check.getAction())) {
                Robolectric.buildService(CheckUpdateService.class, check).create().get().handleIntent(check);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        Intent screen = shadowOf(app).getNextStartedActivity();
        if (screen == null) {
            return null;
        }
        assertEquals(UpgradeActivity.class.getName(), screen.getComponent().getClassName());
        return Robolectric.buildActivity(UpgradeActivity.class, screen).setup().get();
    }

    /** Waits for the program's threads of the given class (the anonymous check thread, the download thread). */
    static void joinThreads(String className) throws InterruptedException {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.getClass().getName().startsWith(className)) {
                t.join(10000);
            }
        }
    }

    @Test
    public void noNewerVersionShowsNothing() throws Exception {
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 420;
        assertNull(checkFromHome());
        assertTrue(rule.server.requests.contains("/ws/cloud/upgrade?version=420"));
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().isEmpty());
    }

    @Test
    public void newerVersionShowsTheUpgradeScreenOnce() throws Exception {
        UpgradeActivity screen = checkFromHome();
        assertNotNull(screen);
        assertEquals(420, screen.upgradeInfo.getVersionCode());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        android.widget.TextView notes = dialog.findViewById(R.id.txt_update_content);
        assertEquals("天气 4.2.0", notes.getText().toString());
        assertTrue(notes.getGlobalVisibleRect(new Rect())); // the release notes are on screen
        // HomePresenter records the version it offered: the next check does not offer it again
        assertNull(checkFromHome());
    }

    /** Confirms the upgrade screen and runs the download WeatherService starts; returns the notification it showed. */
    Notification confirmAndDownload(File target) throws Exception {
        UpgradeActivity screen = checkFromHome();
        Host.startWeatherService();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
        Intent start = shadowOf(app).getNextStartedService();
        while (start != null && start.getComponent() != null) { // WeatherService starting itself comes first
            start = shadowOf(app).getNextStartedService();
        }
        assertEquals("net.renrira.clockweather.ACTION_START_DOWNLOAD", start.getAction());
        assertEquals(target.getPath(), start.getStringExtra("downlaod_target_path"));
        assertEquals(screen.upgradeInfo.getChecksum(), start.getStringExtra("downlaod_checksum"));
        Host.service.onStartCommand(start, 0, 1);
        joinThreads(DownloadThread.class.getName());
        // the download's messages: the notification with its progress comes first, then the end
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = null;
        while (shown == null && !shadowOf(Looper.getMainLooper()).isIdle()) {
            shadowOf(Looper.getMainLooper()).runOneTask();
            shown = shadowOf(nm).getNotification(start.getStringExtra("downlaod_url").hashCode());
        }
        shadowOf(Looper.getMainLooper()).idle();
        return shown;
    }

    @Test
    public void confirmedDownloadIsVerifiedAndOffered() throws Exception {
        File target = new File(UpgradePaths.upgradeDir + "天气4.2.0.apk");
        Notification progress = confirmAndDownload(target);
        assertNotNull(progress.contentView); // the download_progress layout with its bar and percent
        assertTrue((progress.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        byte[] apk = rule.server.upgradeFile("weather-420.apk");
        assertEquals(new String(apk, "UTF-8"), new String(Files.readAllBytes(target.toPath()), "UTF-8"));
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(DownloadHelper.downloadingUrls.isEmpty());
    }

    @Test
    public void wrongChecksumIsRefused() throws Exception {
        // the server sends other bytes than the checksum of its upgrade answer describes
        rule.server.register("/files/weather-420.apk", "tampered package".getBytes("UTF-8"));
        File target = new File(UpgradePaths.upgradeDir + "天气4.2.0.apk");
        assertNotNull(confirmAndDownload(target));
        assertFalse(target.exists());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(DownloadHelper.downloadingUrls.isEmpty()); // the error ends the download
    }

    /** A partial file is resumed with a Range header; a server that sends the whole file again replaces it. */
    @Test
    public void stalePartialFileIsReplacedWhenServerIgnoresRange() throws Exception {
        File target = new File(UpgradePaths.upgradeDir + "天气4.2.0.apk");
        target.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(target)) {
            out.write("stale bytes".getBytes("UTF-8"));
        }
        confirmAndDownload(target);
        assertEquals(rule.server.upgradeFile("weather-420.apk").length, target.length());
        assertNotNull(shadowOf(app).getNextStartedActivity());
    }
}
