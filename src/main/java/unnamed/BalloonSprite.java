/*
 * Swings a balloon image around a point pivot pixels up and left of (x, y), stepping angle by
 * speed each frame and reversing once it passes -45 or 165.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;

import net.renrira.launcher.widget.clockweather.R;

public class BalloonSprite extends Actor {
    private float pivot = 10f;

    private Matrix matrix = new Matrix();

    private int angle = -45;

    public BalloonSprite(Context context, int type, float startX) {
        super(context, type, startX);
    }

    public void setPivot(float pivot) {
        this.pivot = pivot;
    }

    @Override
    public void draw(Canvas canvas) {
        angle += speed;
        matrix.reset();
        // The -angle pre-rotation cancels the final rotation, so the image stays upright while its
        // position orbits the pivot.
        matrix.preRotate(-angle);
        matrix.postTranslate(x, y);
        matrix.postRotate(angle, x - pivot, y - pivot);

        if (angle > 165 || angle < -45) {
            speed = -speed;
        }

        canvas.drawBitmap(bitmap, matrix, paint);
    }

    @Override
    public int getResourceId() {
        return R.drawable.fire_balloon;
    }

}
