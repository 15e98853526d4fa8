/*
 * Draws five copies of a snowflake mask at fixed fractions of the layer size, each with its own
 * alpha and a scale that pulses between 0.2 and 1.0. start must run first because it decodes the
 * bitmap and allocates every array that setSize, stop, update and draw use. stop resets the scales
 * to their initial values and makes every flake grow. update steps each scale by 0.02 per call and
 * reverses at the bounds, and draw renders the result.
 */
package unnamed;

import com.qihoo.weather.R;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

public class SnowRenderer extends SceneLayer {

    public Bitmap flakeBitmap;
    public Matrix flakeMatrix;

    public Paint paint;

    public float[] driftX;
    public float[] driftY;
    public float[] speeds;
    public float[] scales;
    public float[] initialScales;
    public int[] alphas;

    public int pivotX;
    public int pivotY;

    public SnowRenderer(Resources resources) {
        super(resources);
    }

    @Override
    public void setSize(int w, int h) {
        super.setSize(w, h);

        // Positions scale with the layer; for w = 1000 and h = 2000, flake 0 sits at (275, 952).
        driftX[0] = w * 0.275f;
        driftY[0] = h * 0.476f;

        driftX[1] = w * 0.560f;
        driftY[1] = h * 0.760f;

        driftX[2] = w * 0.520f;
        driftY[2] = h * 0.400f;

        driftX[3] = w * 0.680f;
        driftY[3] = h * 0.565f;

        driftX[4] = w * 0.760f;
        driftY[4] = h * 0.210f;
    }

    @Override
    public void start() {
        flakeBitmap = BitmapFactory.decodeResource(resources, R.drawable.mask_snowflake);
        flakeMatrix = new Matrix();

        pivotX = flakeBitmap.getWidth() / 2;
        pivotY = flakeBitmap.getHeight() / 2;

        paint = new Paint();

        driftX = new float[5];
        driftY = new float[5];

        speeds = new float[5];
        scales = new float[5];
        alphas = new int[5];

        // Alpha values are on the 0 to 255 Paint scale, so 102 draws flake 0 at about 40% opacity.
        alphas[0] = 102;
        alphas[1] = 153;
        alphas[2] = 64;
        alphas[3] = 128;
        alphas[4] = 77;

        initialScales = new float[5];

        initialScales[0] = 0.8f;
        initialScales[1] = 1.0f;
        initialScales[2] = 0.2f;
        initialScales[3] = 0.5f;
        initialScales[4] = 0.9f;
    }

    @Override
    public void stop() {
        for (int i = 0; i < 5; i++) {
            scales[i] = initialScales[i];
        }

        for (int i = 0; i < 5; i++) {
            speeds[i] = 0.02f;
        }
    }

    @Override
    public void update() {
        for (int i = 0; i < 5; i++) {
            scales[i] += speeds[i];

            // Bounce example: a scale of 0.99 plus 0.02 becomes 1.01, is clamped to 1.0, and the
            // speed turns to -0.02 so the next calls shrink it down to 0.2.
            if (scales[i] >= 1.0f) {
                scales[i] = 1.0f;
                speeds[i] = -0.02f;
            } else {
                if (scales[i] <= 0.2) {
                    scales[i] = 0.2f;
                    speeds[i] = 0.02f;
                }
            }
        }
    }

    @Override
    public void draw(Canvas canvas) {
        for (int i = 0; i < 5; i++) {
            paint.setAlpha(alphas[i]);

            // Scaling about the bitmap centre keeps each flake centred on the same spot while it
            // pulses; the translation is applied after the scale.
            flakeMatrix.setScale(scales[i], scales[i], pivotX, pivotY);
            flakeMatrix.postTranslate(driftX[i], driftY[i]);

            canvas.drawBitmap(flakeBitmap, flakeMatrix, paint);

            flakeMatrix.reset();
        }
    }

}
