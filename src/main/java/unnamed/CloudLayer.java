package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import net.renrira.launcher.widget.clockweather.R;

/**
 * A cloud or fog band drifting right at speed px/s and wrapping round through a mirror copy (CloudSprite's
 * movement on AnimatedSprite). setDelay sets the speed for the day clouds. As in the other scene classes, a
 * layer built "from resource" (initFromResource, the scene without animation) stands still: setFromResource(true)
 * and setVisible(true), as the day and night cloud scenes pass that flag, keep it still.
 */
public class CloudLayer extends AnimatedSprite {
    public int screenWidth;
    public float width;
    public float offset;
    public float mirrorX;
    public float ratio = 0.2f;
    public float angle;
    public boolean moving = true;

    public CloudLayer(Context context, int kind, float scale) {
        super(context, kind, scale);
        screenWidth = AnimationSwitcher.getScreenWidth(context);
        width = BitmapRecycler.isUnusable(bitmap) ? 0 : bitmap.getWidth();
        offset = width * (1 - ratio);
        mirrorX = x - offset;
        paint = new Paint();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (BitmapRecycler.isUnusable(bitmap)) {
            return;
        }
        if (moving && visible) {
            float dx = getSpeedFactor();
            if (x < -offset || x > screenWidth) {
                x = mirrorX - offset;
            } else {
                x += dx;
            }
            if (mirrorX < -offset || mirrorX > screenWidth) {
                mirrorX = x - offset;
            } else {
                mirrorX += dx;
            }
            canvas.drawBitmap(bitmap, mirrorX, y, paint);
        }
        canvas.drawBitmap(bitmap, x, y, paint);
    }

    @Override
    public void setPosition(float x, float y) {
        super.setPosition(x, y);
        mirrorX = this.x - offset;
    }

    @Override
    public void setAlpha(int alpha) {
        super.setAlpha(alpha);
        paint.setAlpha(alpha);
    }

    public void setAngle(float angle) {
        this.angle = angle;
    }

    public void setDelay(int delay) {
        setSpeed(delay);
    }

    public void setFromResource(boolean fromResource) {
        moving = !fromResource;
    }

    @Override
    public void setVisible(boolean still) {
        moving = !still;
    }

    @Override
    public int getDrawableRes() {
        switch (type) {
            case 0:
                return R.drawable.overcast_cloud;
            case 1:
                return R.drawable.fog_cloud_1;
            case 2:
                return R.drawable.fog_cloud_2;
            case 3:
                return R.drawable.cloudy_night1;
            case 4:
                return R.drawable.cloudy_night2;
            case 5:
                return R.drawable.dustcloud;
            case 6:
                return R.drawable.cloudy_day_1;
            case 7:
                return R.drawable.cloudy_day_2;
            case 8:
                return R.drawable.cloudy_day_3;
            case 9:
                return R.drawable.cloudy_day_4;
        }
        return 0;
    }
}
