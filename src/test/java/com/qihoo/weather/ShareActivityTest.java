/*
 * Robolectric tests of ShareActivity using a real saved screenshot. A helper opens
 * AqiDetailActivity, captures its decor view and saves it through BitmapSaveTask, then polls until
 * the callback reports the path. Tests open ShareActivity with that path as "share_url" and check
 * three cases: the send intent for an installed app, a toast and no launch for one that is not
 * installed, and that an empty path closes the screen.
 */
package com.qihoo.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;

import com.qihoo.weather.aqi.AqiDetailActivity;
import com.qihoo.weather.bean.AirQuality;
import com.qihoo.weather.main.Finger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import unnamed.BitmapSaveTask;
import unnamed.ScreenShotUtils;

/**
 * Native graphics mode gives real bitmaps for the view capture and the PNG save.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareActivityTest {

    /**
     * Static so the anonymous callback can set it from the static helper; it is cleared before
     * each save so the poll waits for the new path.
     */
    private static String savedPath;

    /** The AQI screen's screenshot, saved by BitmapSaveTask as AqiDetailActivity.share does. */
    private static String saveAqiScreenshot() throws Exception {
        AirQuality air = new AirQuality();
        air.aqi = 80;
        air.level = 2;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AqiDetailActivity.class);
        // The cast selects the Parcelable overload of putExtra.
        intent.putExtra("aqi", (android.os.Parcelable) air);
        AqiDetailActivity activity = Robolectric.buildActivity(AqiDetailActivity.class, intent).setup().visible().get();
        // Runs the main looper's pending work so the screen is laid out before it is captured.
        shadowOf(Looper.getMainLooper()).idle();
        Bitmap shot = ScreenShotUtils.captureView(activity.getWindow().getDecorView());
        assertNotNull(shot);

        savedPath = null;
        BitmapSaveTask task = new BitmapSaveTask();
        task.setCallback(new BitmapSaveTask.Callback() {
            @Override
            public void onSaved(String path) {
                savedPath = path;
            }

            // A failed save leaves savedPath null, so the poll runs out and the helper returns
            // null.
            @Override
            public void onFailed() {
            }
        });
        task.execute(shot);
        // Up to 200 tries 20 ms apart, about 4 seconds, idling the main looper each time so a
        // result posted there reaches onSaved.
        for (int i = 0; i < 200 && savedPath == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return savedPath;
    }

    private static ShareActivity open(String path) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class);
        intent.putExtra("share_url", path);
        return Robolectric.buildActivity(ShareActivity.class, intent).setup().visible().get();
    }

    @Test
    public void screenshotIsSavedAndSentToQq() throws Exception {
        String path = saveAqiScreenshot();
        assertTrue(new File(path).isFile());
        assertTrue(new File(path).getName().startsWith("aqiScreenShot_"));

        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        // Registers a package so the activity treats QQ as installed.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qq);
        ShareActivity activity = open(path);
        assertTrue(!activity.isFinishing());
        // the screenshot is not 720 wide: the strip below it is scaled with it, not shrunk to nothing
        assertTrue(activity.findViewById(R.id.share_image_cut_view).getWidth() > 0);
        // Taps the QQ zone entry found by its visible label.
        Finger.tap(Finger.shown(activity, activity.getString(R.string.share_item_qq_zone)));

        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("image/*", sent.getType());
        assertEquals("com.tencent.mobileqq", sent.getPackage());
        Uri stream = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        // The image goes out as a file provider URI, not a raw path, with a read grant so the
        // receiving app can open the app's private file.
        assertEquals("com.qihoo.weather.fileprovider", stream.getAuthority());
        assertTrue(stream.getPath().endsWith(new File(path).getName()));
        assertTrue((sent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void anAppThatIsNotInstalledIsNotSentTo() throws Exception {
        // No package is registered in this test, so the tapped app counts as not installed.
        ShareActivity activity = open(saveAqiScreenshot());
        Finger.tap(Finger.shown(activity, activity.getString(R.string.share_item_wechat)));
        assertEquals(activity.getString(R.string.feedback_share_wechat_not_installed), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void withoutAnImageTheScreenCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class);
        intent.putExtra("share_url", "");
        // An empty "share_url" makes the activity finish during setup.
        assertTrue(Robolectric.buildActivity(ShareActivity.class, intent).setup().get().isFinishing());
    }
}
