/*
 * Resources are decoded through the app-wide context into bitmaps that loadBitmap may rescale and
 * then fade. Each stage recycles the bitmap it replaces, so the caller gets back a single bitmap
 * to own. Textures made by createTexture are later deleted in bulk by recycleAll, which also
 * empties TextureCache.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import com.qihoo.weather.WeatherApp;

import java.util.List;

/**
 * Decodes drawables for views and GL textures: scaled by scaleX/scaleY, and with flags between 1 and 254
 * drawn at that alpha. createTexture uploads a bitmap as a GL texture (needs the GL thread).
 */
public class BitmapLoader {

    public static Bitmap loadBitmap(Context context, int resId) {
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }

    public static Bitmap loadBitmap(int resId, float scaleX, float scaleY, int flags) {
        Bitmap bitmap = loadBitmap(WeatherApp.getContext(), resId);
        // A failed decode returns null before any scaling or fading is tried.
        if (bitmap == null) {
            return null;
        }
        // Scaling is skipped at exactly 1 on both axes. For example, scaleX 0.5 and scaleY 1 turn
        // a 200x100 bitmap into a filtered 100x100 one.
        if (scaleX != 1.0f || scaleY != 1.0f) {
            Matrix m = new Matrix();
            m.setScale(scaleX, scaleY);
            Bitmap scaled = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
            // createBitmap can hand back the same object when nothing changes, and recycling it
            // then would destroy the result.
            if (scaled != bitmap) {
                bitmap.recycle();
            }
            bitmap = scaled;
        }
        // Values outside 1 to 254 leave the bitmap unfaded. For example, flags 128 draws it at
        // about half opacity onto a fresh transparent ARGB_8888 bitmap of the same size.
        if (flags > 0 && flags < 255) {
            Bitmap faded = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Paint paint = new Paint();
            paint.setAlpha(flags);
            new Canvas(faded).drawBitmap(bitmap, 0, 0, paint);
            bitmap.recycle();
            bitmap = faded;
        }
        return bitmap;
    }

    public static Bitmap decode(int resId, float scaleX, float scaleY, int flags) {
        return loadBitmap(resId, scaleX, scaleY, flags);
    }

    /**
     * The texture is created with linear filtering and edge clamping even when the bitmap is null
     * or recycled, and then it holds no image. The bitmap itself is left for the caller to
     * recycle.
     */
    public static int createTexture(Bitmap bitmap) {
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[0]);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        if (bitmap != null && !bitmap.isRecycled()) {
            GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        }
        return textures[0];
    }

    public static void recycle(Bitmap bitmap) {
        BitmapRecycler.recycle(bitmap);
    }

    /** Deletes the layers' GL textures and forgets them in TextureCache. */
    public static void recycleAll(List<ImageLayer> layers) {
        for (ImageLayer layer : layers) {
            // Only handles above zero are deleted, and each is reset to 0 so a later call skips
            // it.
            if (layer.textureHandle > 0) {
                GLES20.glDeleteTextures(1, new int[]{layer.textureHandle}, 0);
                layer.textureHandle = 0;
            }
        }
        TextureCache.clear();
    }
}
