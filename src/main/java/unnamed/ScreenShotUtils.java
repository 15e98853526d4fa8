/*
 * Captures a view into a bitmap through its drawing cache, optionally shrinking it, and saves
 * bitmaps as JPEG files in a per-app share directory. When capture or bitmap creation hits
 * OutOfMemoryError, the code calls AppUtils.releaseMemory and tries once more; a capture retry
 * uses a low-quality cache and a 16-bit config. Saving first removes screenshot files older than
 * ten minutes from the same directory, so files there are short-lived.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Environment;
import android.util.Log;
import android.view.View;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ScreenShotUtils {

    private static final String TAG = "ScreenShotUtils";

    /**
     * Makes a single uncompressed capture starting at attempt 1; any OutOfMemoryError that escapes
     * the retries yields null instead of propagating.
     */
    public static Bitmap captureView(View view) {
        Bitmap bitmap;
        try {
            bitmap = captureViewBitmap(view, 1, false);
        } catch (OutOfMemoryError e) {
            bitmap = null;
        }
        return bitmap;
    }

    public static File getShareDir(Context context) {
        return new File(getDirPath(context, "share"));
    }

    /**
     * errorTag is the attempt number, starting at 1. The view's caching flag, cache background
     * color and cache quality are saved here and restored on every exit path, so the caller's view
     * is left as it was.
     */
    public static Bitmap captureViewBitmap(View view, int errorTag, boolean shouldCompress) {
        boolean isNotCaching = view.willNotCacheDrawing();
        view.setWillNotCacheDrawing(false);
        int bgColor = view.getDrawingCacheBackgroundColor();
        view.setDrawingCacheBackgroundColor(0);
        int quality = view.getDrawingCacheQuality();

        // A cache built earlier with a nonzero background is discarded, so the rebuild uses the
        // transparent background just set.
        if (bgColor != 0) {
            view.destroyDrawingCache();
        }
        if (errorTag > 1) {
            view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_LOW);
        }
        view.buildDrawingCache();
        Bitmap drawingCache = view.getDrawingCache();

        if (drawingCache == null || drawingCache.isRecycled()) {
            Log.d(TAG, "fail to get view bitmap in getBitmapFromView() for the " + errorTag + "'s time. view is " + view.getClass().getSimpleName() + view.getId() + " ; width : " + view.getWidth() + " ; height : " + view.getHeight());
            view.setDrawingCacheQuality(quality);
            view.setWillNotCacheDrawing(isNotCaching);
            view.setDrawingCacheBackgroundColor(bgColor);
            // Only attempt 1 retries, so a call starting at 1 makes at most two attempts before
            // returning null.
            if (errorTag < 2) {
                AppUtils.releaseMemory();
                return captureViewBitmap(view, errorTag + 1, shouldCompress);
            }
            return null;
        }
        int width = drawingCache.getWidth();
        int height = drawingCache.getHeight();
        if (shouldCompress) {
            // Compression scales each side to three quarters with integer division, e.g. 1080x1920
            // becomes 810x1440.
            width = width * 3 / 4;
            height = height * 3 / 4;
        }

        Bitmap.Config config = Bitmap.Config.ARGB_8888;
        if(errorTag != 1) {
            config = Bitmap.Config.ARGB_4444;
        }

        Bitmap scaleBitmap = scaleBitmap(drawingCache, width, height, config);
        // scaleBitmap hands back the cache bitmap itself when it runs out of memory; because the
        // cache is destroyed below, an independent copy is returned instead.
        if (scaleBitmap == drawingCache) {
            Log.d(TAG, "previous statement returns the same bitmap , create a new one again");
            scaleBitmap = copyBitmap(drawingCache);
        }

        view.destroyDrawingCache();
        view.setDrawingCacheQuality(quality);
        view.setWillNotCacheDrawing(isNotCaching);
        view.setDrawingCacheBackgroundColor(bgColor);

        return scaleBitmap;
    }

    public static Bitmap copyBitmap(Bitmap origin) {
        Bitmap ret;
        try {
            ret = Bitmap.createBitmap(origin);
        } catch (OutOfMemoryError e) {
            AppUtils.releaseMemory();
            // A second OutOfMemoryError after releasing memory is not caught and reaches the
            // caller.
            ret = Bitmap.createBitmap(origin);
        }
        return ret;
    }

    public static Bitmap createBitmap(int width, int height, Bitmap.Config config) {
        Bitmap ret;
        try {
            ret = Bitmap.createBitmap(width, height, config);
        } catch (OutOfMemoryError e) {
            AppUtils.releaseMemory();
            ret = Bitmap.createBitmap(width, height, config);
        }
        return ret;
    }

    public static Bitmap scaleBitmap(Bitmap origin, int newWidth, int newHeight, Bitmap.Config config) {
        Bitmap ret;
        try {
            ret = createBitmap(newWidth, newHeight, config);
            ret.setDensity(origin.getDensity());
            Canvas canvas = new Canvas(ret);

            Paint paint = new Paint();
            paint.setDither(true);
            paint.setAntiAlias(true);

            Rect srcRect = new Rect(0, 0, origin.getWidth(), origin.getHeight());
            Rect dstRect = new Rect(0, 0, newWidth, newHeight);
            canvas.drawBitmap(origin, srcRect, dstRect, paint);
        } catch (OutOfMemoryError e) {
            // On OutOfMemoryError, including the one rethrown by createBitmap's retry, the
            // unscaled origin is returned, so callers can get back the very bitmap they passed in.
            ret = origin;
        }

        return ret;
    }

    public static String saveBitmap(Context context, Bitmap bitmap) {
        deleteExpiredScreenShots(context);
        Date date = new Date();
        // Names have one-second resolution, so two saves in the same second map to one file and
        // the later save replaces the earlier one.
        String fileName = "aqiScreenShot_" + new SimpleDateFormat("yyyyMMddHHmmss").format(date) + ".jpg";
        String filePath = getDirPath(context, "share") + "/" + fileName;
        File file = new File(filePath);

        if(file.exists()) {
            file.delete();
        }
        FileOutputStream stream = null;
        try {
            stream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            stream.close();
        } catch (FileNotFoundException e) {
            Log.e(TAG, "FileNotFoundException", e);
            filePath = null;
        } catch (IOException e) {
            Log.e(TAG, "IOException", e);
            filePath = null;
        } catch (Exception e) {
            Log.e(TAG, "Exception", e);
            filePath = null;
        } finally {
            IoUtils.closeQuietly(stream);
        }

        return filePath;
    }

    public static void deleteExpiredScreenShots(Context context) {
        // getShareDir always returns a new File, so only the context check can skip the cleanup.
        if (context != null && getShareDir(context) != null) {
            File[] files = getShareDir(context).listFiles();
            if (files == null || files.length == 0) {
                return;
            }
            Date date = new Date();
            for (File file : files) {
                if (file.getName().startsWith("aqiScreenShot_")) {
                    deleteIfExpired(file, date);
                }
            }

        }
    }

    public static void deleteIfExpired(File file, Date date) {
        long time = file.lastModified();
        // A file is deleted when its modification time lies in the future or is more than 600000
        // ms (10 minutes) old; a file modified 11 minutes ago gives 660000 and is removed.
        if (date.getTime() < time || (date.getTime() - time) > 10 * 60 * 1000L) {
            Log.d(TAG,"file:" + file.getName() + " can be deleted.");
            FileUtils.delete(file);
        }
    }

    public static String getDirPath(Context context, String name) {
        String path;
        // Uses the app-specific external files directory when external storage is mounted,
        // otherwise a subdirectory of internal storage; the directory is created if missing.
        if ("mounted".equals(Environment.getExternalStorageState())) {
            path = context.getExternalFilesDir(name).getAbsolutePath();
        } else {
            path = context.getFilesDir() + File.separator + name;
        }
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }

        return path;
    }

}
