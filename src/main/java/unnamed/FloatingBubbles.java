/*
 * Animates five semi-transparent copies of one bubble bitmap at fixed positions given as fractions
 * of the layer size; each copy grows and shrinks between scale 0.3 and 1.2. start loads the bitmap
 * and allocates the per-bubble arrays and must run before setSize, which writes into those arrays.
 * update advances every scale by one step per call. draw paints each bubble scaled about the
 * bitmap center and shifted to its position. stop resets scales and directions without freeing the
 * bitmap.
 */
package unnamed;

import com.qihoo.weather.R;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

public class FloatingBubbles extends SceneLayer {

    private static final float MIN_SCALE = 0.3f;
    private static final float MAX_SCALE = 1.2f;
    private static final float STEP = 0.02f;

    private final static int BUBBLES_COUNT = 5;

    public float offsetX[];
    public float offsetY[];
    public float[] speeds;
    public float[] scales;
    public float[] maxScales;
    public int[] alphas;

    public Bitmap bubbleBitmap;
    public Paint bubblePaint;
    public Matrix bubbleMatrix;

    public int pivotX;
    public int pivotY;

    public FloatingBubbles(Resources resources) {
        super(resources);
    }

    @Override
    public void setSize(int width, int height) {
        // Offsets are the top-left of the unscaled bitmap. Calling start again afterwards replaces
        // the arrays with zeros, so setSize has to follow it.
        super.setSize(width, height);
        offsetX[0] = width * .275f;
        offsetY[0] = height * .476f;

        offsetX[1] = width * .5f;
        offsetY[1] = height * .66f;

        offsetX[2] = width * .55f;
        offsetY[2] = height * .45f;

        offsetX[3] = width * .68f;
        offsetY[3] = height * .565f;

        offsetX[4] = width * .76f;
        offsetY[4] = height * .210f;
    }

    @Override
    public void start() {
        bubbleBitmap = BitmapFactory.decodeResource(resources, R.drawable.bubble);

        bubbleMatrix = new Matrix();
        // Scaling is done about the bitmap center, so each bubble grows and shrinks in place.
        pivotX = bubbleBitmap.getWidth() / 2;
        pivotY = bubbleBitmap.getHeight() / 2;
        bubblePaint = new Paint();

        offsetX = new float[BUBBLES_COUNT];
        offsetY = new float[BUBBLES_COUNT];

        speeds = new float[BUBBLES_COUNT];
        scales = new float[BUBBLES_COUNT];
        alphas = new int[BUBBLES_COUNT];
        // Per-bubble opacity out of 255; 102 is 40%, 153 is 60% and 64 is about 25%.
        alphas[0] = 102;
        alphas[1] = 153;
        alphas[2] = 64;
        alphas[3] = 128;
        alphas[4] = 77;

        // Starting scale of each bubble, so they begin out of step. Every bubble first grows from
        // here toward 1.2, even 0.4.
        maxScales = new float[BUBBLES_COUNT];
        maxScales[0] = 1f;
        maxScales[1] = 1.1f;
        maxScales[2] = 0.4f;
        maxScales[3] = 0.6f;
        maxScales[4] = 0.9f;

        for (int i = 0; i < BUBBLES_COUNT; i++) {
            scales[i] = maxScales[i];
            speeds[i] = STEP;
        }
    }

    @Override
    public void stop() {
        for (int i = 0; i < BUBBLES_COUNT; i++) {
            scales[i] = maxScales[i];
        }
        for (int i = 0; i < BUBBLES_COUNT; i++) {
            speeds[i] = STEP;
        }
    }

    @Override
    public void update() {
        for (int i = 0; i < BUBBLES_COUNT; i++) {
            scales[i] = scales[i] + speeds[i];
            if (scales[i] >= MAX_SCALE) {
                scales[i] = MAX_SCALE;
                speeds[i] = -STEP;
            } else if (scales[i] <= 0.3) {
                scales[i] = MIN_SCALE;
                speeds[i] = STEP;
            }
        }
    }

    @Override
    public void draw(Canvas canvas) {
        for (int i = 0; i < BUBBLES_COUNT; i++) {
            bubblePaint.setAlpha(alphas[i]);
            // setScale replaces the whole matrix and the translation comes after it, so the bitmap
            // scales about its own center and is then moved to its offset.
            bubbleMatrix.setScale(
                    scales[i],
                    scales[i],
                    pivotX, pivotY);

            bubbleMatrix.postTranslate(offsetX[i], offsetY[i]);
            canvas.drawBitmap(bubbleBitmap, bubbleMatrix, bubblePaint);
            bubbleMatrix.reset();
        }
    }

}
