/*
 * Tests widget helpers under Robolectric: the two-digit time formatting, the per-widget-type theme
 * setting that isRemote depends on, and the file path that AbstractWidgetTask.saveBitmap returns.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class WidgetUtilsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void timeFieldsHaveTwoDigits() {
        // A single digit gets a leading zero, so 7 becomes "07", while 12 stays "12".
        assertEquals("07", BitmapUtils.padTwoDigits(7));
        assertEquals("12", BitmapUtils.formatTimeField(12));
    }

    @Test
    public void aWidgetTypeIsRemoteOnlyWhileADownloadedThemeIsApplied() {
        assertFalse(BitmapUtils.isRemote(context, 0));
        BitmapUtils.saveWidgetTheme(context, 0, "101010100");
        assertTrue(BitmapUtils.isRemote(context, 0));
        assertEquals("101010100", BitmapUtils.getAppliedTheme(context, 0));
        // Saving an empty theme id is what makes isRemote false again for type 0.
        BitmapUtils.saveWidgetTheme(context, 0, "");
        assertFalse(BitmapUtils.isRemote(context, 0));
    }

    @Test
    public void renderTaskSavesItsBitmapUnderTheNameTheProviderReadsBack() {
        // The first argument, 3, ends up in the file name, so prefix "widget42_" plus 3 plus
        // ".png" gives widget42_3.png under getFilesDir().
        WidgetUpdateTask task = new WidgetUpdateTask(3, new int[]{1}, context, null);
        AbstractWidgetTask render = new AbstractWidgetTask(new Handler(Looper.getMainLooper()), task) {
            @Override
            public void run() {
                task.path = saveBitmap(Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888), "widget42_");
            }
        };
        // run() is called directly on the test thread, so the handler never takes part.
        render.run();
        File expected = new File(context.getFilesDir(), "widget42_3.png");
        assertEquals(expected.getAbsolutePath(), task.path);
        // A non-null decode shows that a readable image was written at that path.
        assertNotNull(BitmapFactory.decodeFile(task.path));
    }
}
