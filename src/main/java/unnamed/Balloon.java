package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;

import net.renrira.launcher.widget.clockweather.R;

/**
 * The fire balloon of the sunny day: swings between -45 and 165 degrees round a point radius px up-left of
 * its position (BalloonSprite on AnimatedSprite). It stands still while not animating.
 */
public class Balloon extends AnimatedSprite {
    public float radius = 10f;
    public Matrix matrix = new Matrix();
    public int angle = -45;
    public boolean animating = true;

    public Balloon(Context context, int type, float scale) {
        super(context, type, scale);
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public void setAnimating(boolean animating) {
        this.animating = animating;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (BitmapRecycler.isUnusable(bitmap)) {
            return;
        }
        if (animating) {
            angle += speed;
            if (angle > 165 || angle < -45) {
                speed = -speed;
            }
        }
        matrix.reset();
        matrix.preRotate(-angle);
        matrix.postTranslate(x, y);
        matrix.postRotate(angle, x - radius, y - radius);
        canvas.drawBitmap(bitmap, matrix, paint);
    }

    @Override
    public int getDrawableRes() {
        return R.drawable.fire_balloon;
    }
}
