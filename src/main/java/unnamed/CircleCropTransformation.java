/*
 * Picasso transformation that cuts the largest centered square from a bitmap and draws it as an
 * antialiased circle into a new bitmap of that size.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

public class CircleCropTransformation implements Transformation {
    @Override
    public Bitmap transform(Bitmap source) {
        int size = Math.min(source.getWidth(), source.getHeight());
        // These offsets center the square. For example, a 200x100 source gives size 100, x 50 and
        // y 0.
        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;
        Shader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Matrix matrix = new Matrix();
        // Shifting the shader by (-x, -y) puts source pixel (x, y) at the result's origin, so the
        // oval samples the centered square.
        matrix.setTranslate((float) (-x), (float) (-y));
        shader.setLocalMatrix(matrix);
        Paint paint = new Paint(1);
        paint.setShader(shader);
        Bitmap result = Bitmap.createBitmap(size, size, source.getConfig());
        new Canvas(result).drawOval(new RectF(0.0f, 0.0f, (float) size, (float) size), paint);
        // Picasso's Transformation contract requires the input to be recycled when a new bitmap is
        // returned.
        source.recycle();
        return result;
    }

    @Override
    public String key() {
        // Picasso uses this key in its cache keys to tell transformed results apart.
        return "circleImageTransformation";
    }
}
