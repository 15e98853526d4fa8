/*
 * Animates five copies of the fog bitmap that drift left along a cosine wobble, spin, and pulse in
 * alpha. start decodes the bitmap and allocates every array, so it must run first. setSize then
 * fills the base positions and speeds, and stop copies those into the live state, so it needs
 * setSize to have run. update advances each sprite once per frame and draw renders all five with
 * one shared matrix.
 */
package unnamed;

import com.qihoo.weather.R;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

/**
 * 旋转的BitmapAnimation
 */
public class SpinningBitmapAnimation extends SceneLayer {

    public Paint       paint;
    public Matrix      matrix;
    public Bitmap      bitmap;
    public int         centerX;
    public int         centerY;

    public float[] speed;
    public float[] posX;
    public float[] posY;
    public float[] phase;
    public int[]   rotation;

    // 初始位置、水平波动偏移，以及纵向漂移
    public float[] baseX, baseY, waveOffset, driftY;
    public int[] initialRotation;

    //透明度控制
    public int[] alpha;
    public int[] alphaStep;

    public SpinningBitmapAnimation(Resources res) {
        super(res);
    }

    @Override
    public void setSize(int w, int h) {
        super.setSize(w, h);

        // Set initial positions
        baseX[0] = w;
        baseY[0] = 80;
        baseX[1] = w + 120;
        baseY[1] = 200;
        baseX[2] = w + 60;
        // Integer division: with h 1080 this is 460.
        baseY[2] = -80 + h / 2;
        baseX[3] = w - 80;
        baseY[3] = h / 2;
        baseX[4] = w - 120;
        baseY[4] = 150;

        // 根据size初始化各个图块的移动速度
        for (int i = 0; i < 5; i++) {
            // Speed scales with the starting x, e.g. w 1080 gives sprite 0 a speed of 10.8 and
            // sprite 1 a speed of 12.
            speed[i] = baseX[i] / 100;
        }
    }

    @Override
    public void start() {
        bitmap = BitmapFactory.decodeResource(resources, R.drawable.fog);
        matrix = new Matrix();
        centerX = bitmap.getWidth() / 2;
        centerY = bitmap.getHeight() / 2;
        paint = new Paint();

        posX = new float[5];
        posY = new float[5];
        phase = new float[5];
        rotation = new int[5];
        baseX = new float[5];
        baseY = new float[5];

        waveOffset = new float[5];
        waveOffset[0] = 2;
        waveOffset[1] = -1;
        waveOffset[2] = 0;
        waveOffset[3] = 1;
        waveOffset[4] = 3;

        driftY = new float[5];
        driftY[0] = 0;
        driftY[1] = 2;
        driftY[2] = 1;
        driftY[3] = -2;
        driftY[4] = -1;

        initialRotation = new int[5];
        initialRotation[0] = 0;
        initialRotation[1] = 90;
        initialRotation[2] = 60;
        initialRotation[3] = 120;
        initialRotation[4] = 60;

        speed = new float[5];

        alpha = new int[5];
        alphaStep = new int[5];
    }

    @Override
    public void stop() {
        for (int i = 0; i < 5; i++) {
            posX[i] = baseX[i];
            posY[i] = baseY[i];
            rotation[i] = initialRotation[i];
            // Starting alpha is random in the range 100 up to, but not including, 250.
            alpha[i] = (int) (Math.random() * 150 + 100);
            alphaStep[i] = 5;
        }

        phase[0] = 0;
        phase[1] = 100;
        phase[2] = 50;
        phase[3] = 80;
        phase[4] = 40;
    }

    @Override
    public void update() {
        for (int i = 0; i < 5; i++) {
            // 旋转的角度
            rotation[i] += 10;

            // 按余弦波形计算水平位移
            phase[i] += speed[i];
            // phase divided by baseX is the fraction of a cosine cycle. For sprite 0 with speed
            // 10.8, the first update gives 0.01, so the step is about -10.78 - 10.8 - 2, roughly
            // -23.6 px.
            float sinAngle = phase[i] / baseX[i];
            posX[i] = posX[i] + (float) (-speed[i] * Math.cos(sinAngle * 6.28F) - speed[i] - waveOffset[i]);
            // 给一个往下的移动的位移，让fog看着像在下落中
            posY[i] = posY[i] + (size - baseY[i]) / 100 + driftY[i];
            if (rotation[i] >= 360)
                rotation[i] = 0;

            // Once a sprite passes the left edge it respawns at its base point with its initial
            // rotation and zero phase.
            if (posX[i] <= 0) {
                posX[i] = baseX[i];
                posY[i] = baseY[i];
                rotation[i] = initialRotation[i];
                phase[i] = 0;
            }

            // 透明度的处理
            alpha[i] += alphaStep[i];
            // Alpha bounces between 100 and 255 in steps of 5, reversing direction at each bound.
            if (alpha[i] >= 255) {
                alpha[i] = 255;
                alphaStep[i] = -5;
            } else if (alpha[i] <= 100) {
                alpha[i] = 100;
                alphaStep[i] = 5;
            }
        }
    }

    @Override
    public void draw(Canvas canvas) {
        for (int i = 0; i < 5; i++) {
            paint.setAlpha(alpha[i]);
            // 平移并围绕图块中心旋转
            matrix.postTranslate(posX[i], posY[i]);
            // The pivot is the bitmap's centre at its translated position, so each sprite spins in
            // place.
            matrix.postRotate(rotation[i], posX[i] + centerX, posY[i] + centerY);
            // 将图块画到画布canvas上
            canvas.drawBitmap(bitmap, matrix, paint);
            // Resetting gives the next sprite an identity matrix; without it, the transforms would
            // accumulate across sprites.
            matrix.reset();
        }
    }

}
