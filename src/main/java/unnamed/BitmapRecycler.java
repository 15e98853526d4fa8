/*
 * Null-tolerant wrappers around Bitmap.recycle and isRecycled, where a null bitmap counts as
 * recycled.
 */
package unnamed;

import android.graphics.Bitmap;

/** Recycling and usability checks for the scene bitmaps. */
public class BitmapRecycler {

    public static void recycle(Bitmap bitmap) {
        // Null and already recycled bitmaps are skipped, so calling this twice is harmless.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    public static boolean isRecycled(Bitmap bitmap) {
        return bitmap == null || bitmap.isRecycled();
    }

    public static boolean isUnusable(Bitmap bitmap) {
        return isRecycled(bitmap);
    }

    public static boolean isInvalid(Bitmap bitmap) {
        return isRecycled(bitmap);
    }
}
