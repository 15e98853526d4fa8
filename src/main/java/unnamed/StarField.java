/*
 * Animates ten copies of one star bitmap on a Canvas. Each copy drifts left along a cosine wobble,
 * slides vertically, spins one degree per update and respawns at its start point once x reaches 0.
 * start must run first, because it decodes the bitmap and allocates every array that setSize and
 * the others write. setSize fills the start points and fall speeds from the width. stop copies the
 * start values into the live state and randomizes phase. update and draw advance and paint each
 * frame.
 */
package unnamed;

import com.qihoo.weather.R;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

public class StarField extends SceneLayer {

    private static final int particleCount = 10;
    public Paint paint;
    public int[] rotation;
    public float[] phase;
    public float[] starX;
    public float[] starY;
    public float[] startX;
    public float[] startY;
    public float[] wobble;
    public float[] verticalSpeed;
    public float[] fallSpeed;
    public int[] initialRotation;
    public float[] scale;
    public int[] alpha;
    public Bitmap starBitmap;
    public int centerX;
    public int centerY;
    public Matrix matrix;

    public StarField(Resources resources) {
        super(resources);
    }

    @Override
    public void setSize(int width, int height) {
        super.setSize(width, height);
        int i;
        for (i = 0; i < particleCount; i++) {
            // x starts within about 60 either side of the given width, and y within about 60
            // either side of 80. The int cast truncates toward zero.
            startX[i] = (int) (Math.random() * 120 - 60) + width;
        }
        for (i = 0; i < particleCount; i++) {
            startY[i] = (int) (Math.random() * 120 - 60) + 80;
        }
        for (i = 0; i < particleCount; i++) {
            // Fall speed grows with the start x: a startX of 1100 gives 11 per update.
            fallSpeed[i] = startX[i] / 100;
        }
    }

    @Override
    public void start() {
        starBitmap = BitmapFactory.decodeResource(resources, R.drawable.flicker_star_large);
        matrix = new Matrix();
        centerX = starBitmap.getWidth() / 2;
        centerY = starBitmap.getHeight() / 2;

        paint = new Paint();
        starX = new float[particleCount];
        starY = new float[particleCount];
        phase = new float[particleCount];
        rotation = new int[particleCount];
        startX = new float[particleCount];
        startY = new float[particleCount];
        wobble = new float[particleCount];
        for (int i = 0; i < particleCount; i++) {
            // The int cast puts the wobble at about -2 to 2, and it is subtracted from x on every
            // update.
            wobble[i] = (int) (Math.random() * 6 - 3);
        }
        verticalSpeed = new float[particleCount];
        for (int i = 0; i < particleCount; i++) {
            verticalSpeed[i] = (int) (Math.random() * 4 - 2);
        }

        initialRotation = new int[particleCount];
        for (int i = 0; i < particleCount; i++) {
            initialRotation[i] = (int) (Math.random() * 100);
        }

        fallSpeed = new float[particleCount];

        scale = new float[particleCount];
        for (int i = 0; i < particleCount; i++) {
            // Each index shrinks the star by 6 percent, so star 0 is 1.0 and star 9 is 0.46.
            scale[i] = 1.0f - i * 0.06f;
        }

        alpha = new int[particleCount];
        for (int i = 0; i < particleCount; i++) {
            // Alpha is fixed per star, from 155 to 254.
            alpha[i] = (int) (Math.random() * 100 + 155);
        }

    }

    @Override
    public void stop() {
        for (int i = 0; i < particleCount; i++) {
            starX[i] = startX[i];
            starY[i] = startY[i];
            rotation[i] = initialRotation[i];
            phase[i] = (float) (Math.random() * 150);
        }
    }

    @Override
    public void update() {
        for (int i = 0; i < particleCount; i++) {

            rotation[i] += 1;

            // phase grows by startX/100, so phase/startX grows by 0.01 per update and the cosine
            // completes one cycle every 100 updates. The cosine term spans plus or minus
            // fallSpeed, so before wobble x moves by 0 to -2 times fallSpeed: with fallSpeed 11,
            // that is 0 to -22.
            phase[i] += fallSpeed[i];
            starX[i] += (float) (-fallSpeed[i] * Math.cos(phase[i] / startX[i] * 6.28f) - fallSpeed[i] - wobble[i]);
            // y moves by a hundredth of the inherited size minus startY, plus a verticalSpeed of
            // -1 to 1.
            starY[i] += ((float) size - startY[i]) / 100 + verticalSpeed[i];

            if (rotation[i] >= 360) {
                rotation[i] = 0;
            }

            // Respawn resets phase to 0, while stop randomizes it instead.
            if (starX[i] <= 0) {
                starX[i] = startX[i];
                starY[i] = startY[i];
                rotation[i] = initialRotation[i];
                phase[i] = 0;
            }
        }
    }


    @Override
    public void draw(Canvas canvas) {
        for (int i = 0; i < particleCount; i++) {
            paint.setAlpha(alpha[i]);
            // Scales about the bitmap center, then moves the star to its position and rotates it
            // about the moved center. reset clears the matrix for the next star.
            matrix.setScale(scale[i], scale[i], centerX, centerY);
            matrix.postTranslate(starX[i], starY[i]);
            matrix.postRotate(rotation[i], starX[i] + centerX, starY[i] + centerY);
            canvas.drawBitmap(starBitmap, matrix, paint);
            matrix.reset();
        }

    }
}
