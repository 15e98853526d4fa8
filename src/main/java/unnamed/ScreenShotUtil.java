/*
 * Captures a view into a bitmap through its drawing cache, saves bitmaps as PNG files in
 * app-private storage, and deletes old saved files. capture calls captureView, which builds the
 * cache, copies it into a new bitmap and restores the view's cache settings. When no cache is
 * produced, captureView retries once at lower quality. The allocation helpers meet an
 * out-of-memory error with a garbage collection and one retry, and capture returns null if memory
 * still runs out.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ScreenShotUtil {

    public static Bitmap capture(View view) {
        Bitmap bitmap = null;
        try {
            // Any OutOfMemoryError the helpers let through is swallowed here, so callers must
            // handle null.
            bitmap = captureView(view, 1);
        } catch (OutOfMemoryError oom) {
        }
        return bitmap;
    }

    private static Bitmap captureView(View view, int depth) {
        Bitmap bitmap = null;
        // Holds the view's previous willNotCacheDrawing flag, which both paths restore.
        boolean builtCache = view.willNotCacheDrawing();
        view.setWillNotCacheDrawing(false);
        int color = view.getDrawingCacheBackgroundColor();
        view.setDrawingCacheBackgroundColor(0);
        final int quality = view.getDrawingCacheQuality();
        // A cache built with a non-zero background is discarded, so the rebuilt one has a
        // transparent background.
        if (color != 0) {
            view.destroyDrawingCache();
        }
        if (depth > 1) {
            view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_LOW);
        }
        view.buildDrawingCache();
        Bitmap cacheBitmap = view.getDrawingCache();
        // Settings are restored before the retry, so the second attempt starts from the view's own
        // state.
        if (cacheBitmap == null || cacheBitmap.isRecycled()) {
            view.setDrawingCacheQuality(quality);
            view.setWillNotCacheDrawing(builtCache);
            view.setDrawingCacheBackgroundColor(color);
            // retry once with a lower quality cache after freeing memory
            if (depth < 2) {
                AppUtils.runGc();
                bitmap = captureView(view, depth + 1);
            }
        } else {
            // Width and height are unchanged, so this copies the cache: ARGB_8888 on the first
            // attempt, ARGB_4444 on the retry to halve memory.
            bitmap = scaleBitmap(cacheBitmap, cacheBitmap.getWidth(), cacheBitmap.getHeight(),
                    depth == 1 ? Bitmap.Config.ARGB_8888 : Bitmap.Config.ARGB_4444);
            // scaleBitmap returns its input on OOM, and the cache bitmap is destroyed below, so it
            // is duplicated first.
            if (bitmap == cacheBitmap) {
                bitmap = copyBitmap(cacheBitmap);
            }
            view.destroyDrawingCache();
            view.setDrawingCacheQuality(quality);
            view.setWillNotCacheDrawing(builtCache);
            view.setDrawingCacheBackgroundColor(color);
        }
        return bitmap;
    }

    /**
     * A second OutOfMemoryError is not caught here and reaches capture.
     */
    private static Bitmap copyBitmap(Bitmap bitmap) {
        Bitmap copy = null;
        try {
            copy = Bitmap.createBitmap(bitmap);
        } catch (OutOfMemoryError oom) {
            AppUtils.runGc();
            copy = Bitmap.createBitmap(bitmap);
        }
        return copy;
    }

  private static Bitmap createBitmap(int width, int height, Bitmap.Config config) {
      Bitmap bitmap = null;
      try {
          bitmap = Bitmap.createBitmap(width, height, config);
      } catch (OutOfMemoryError oom) {
          AppUtils.runGc();
          bitmap = Bitmap.createBitmap(width, height, config);
      }
      return bitmap;
  }

    /**
     * Returns the input bitmap unchanged if allocation or drawing runs out of memory.
     */
    private static Bitmap scaleBitmap(Bitmap bitmap, int width, int height, Bitmap.Config config) {
        try {
            Bitmap scaled = createBitmap(width, height, config);
            scaled.setDensity(bitmap.getDensity());
            Canvas canvas = new Canvas(scaled);
            Paint paint = new Paint();
            paint.setDither(true);
            paint.setAntiAlias(true);
            canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                    new Rect(0, 0, width, height), paint);
            bitmap = scaled;
        } catch (OutOfMemoryError oom) {
        }
        return bitmap;
    }
    
    public static String saveScreenShot(final Context context, final Bitmap bitmap) {
        String ret = null;
        Date now = new Date();
        // The name is the prefix, a 14-digit local timestamp and ".png", so two saves in the same
        // second share a name and the later one overwrites the earlier.
        String fileName = PREFIX_SCREENSHOT + new SimpleDateFormat(SCREEN_SHOT_DATE_FORMAT).format(now) + SCREEN_SHOT_EXTENSION;
        FileOutputStream out = null;
        try {
            out = context.openFileOutput(fileName, Context.MODE_PRIVATE);
            if (out != null) {
                // PNG is lossless, so the quality value 90 has no effect.
                bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 90, out);
                out.flush();
            }
            // Returns the absolute path, or null when opening or writing fails.
            ret = context.getFilesDir() + File.separator + fileName; 
        } catch (FileNotFoundException e1) {
        } catch (IOException e) {
        } finally {
           StreamUtils.closeQuietly(out);
        }
        return ret;
    }
    
    private static final String PREFIX_SCREENSHOT = "aqiScreenShot_";
    private static final String SCREEN_SHOT_DATE_FORMAT = "yyyyMMddHHmmss";
    private static final String SCREEN_SHOT_EXTENSION = ".png";
    /**
     * Ten minutes, 600000 ms.
     */
    private static final long FILE_EXPIRE = 10 * 60 * 1000L;
    
    private static File getFilesDirectory(Context context) {
       return context.getFilesDir();
    }
    
    public static void clearOldScreenShots(final Context context) {
        if (context == null || getFilesDirectory(context) == null) {
            return;
        }
        File[] files = getFilesDirectory(context).listFiles();
        if (files.length == 0) {
            return;
        }
        Date now = new Date();
        for (File f : files) {
            // Only files with the screenshot prefix are looked at; other app files are left alone.
            if (f.getName().startsWith(PREFIX_SCREENSHOT)) {
                deleteIfExpired(f, now);
            }
        }
    }

    private static void deleteIfExpired(File file, Date now) {
        long timestamp = file.lastModified();
        // A file is deleted when it is older than FILE_EXPIRE or when its modification time lies
        // in the future, as after the clock was set back.
        if (now.getTime() < timestamp || (now.getTime() - timestamp > FILE_EXPIRE)) {
            FileUtils.deleteFile(file);
        }
    }
}
