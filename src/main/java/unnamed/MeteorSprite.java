/*
 * Moves one meteor bitmap in a straight line each frame, then hides it before launching it again.
 * onDraw runs a two-phase cycle: the meteor flies until it leaves the screen box, then waits until
 * elapsed passes duration, and resetPosition picks the next start. The heading comes only from
 * setDirection, which stores it as the unit vector (dx, dy).
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;

import net.renrira.launcher.widget.clockweather.R;

/**
 * A shooting star of the clear night (MeteorParticle on AnimatedSprite): after its start delay it streaks
 * along the direction at speed px/s, then waits duration ms and starts again from the upper half of the sky.
 */
public class MeteorSprite extends AnimatedSprite {
    public long elapsed;
    public long duration = 3 * 1000;
    public double dx;
    public double dy;
    public boolean enabled = true;
    public boolean waiting;
    public int screenWidth;
    public int screenHeight;
    public int maxX;

    public MeteorSprite(Context context, int type, int variant, float scale, int rotation) {
        super(context, type, variant, scale, scale, rotation);
        screenWidth = AnimationSwitcher.getScreenWidth(context);
        screenHeight = AnimationSwitcher.getScreenHeight(context);
        // The meteor may run one bitmap width past the right edge before it counts as gone; with
        // no usable bitmap the limit is the screen width.
        maxX = screenWidth + (BitmapRecycler.isUnusable(bitmap) ? 0 : bitmap.getWidth());
    }

    public void setDirection(int direction) {
        dx = SceneUtil.cosDeg(direction);
        dy = SceneUtil.sinDeg(direction);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public final void resetPosition() {
        // The result is screenWidth/2 + 30 minus a random value up to about half the width; for
        // example, on a 1080 px screen x falls roughly between 30 and 570.
        x = screenWidth / 2 - AnimationSwitcher.nextRandom(screenWidth / 2) + 30;
        // The meteor starts above the top by its own height, shifted down by a random amount
        // within the top tenth of the screen.
        y = AnimationSwitcher.nextRandom(screenHeight / 10) - bitmap.getHeight();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (!enabled || BitmapRecycler.isUnusable(bitmap) || AnimationSwitcher.now() < startTime) {
            return;
        }
        float step = nextStep();
        // speed is in px per second and step in ms, so speed 600 with a 16 ms step moves 9.6 px.
        float distance = speed * step / 1000f;
        elapsed += (long) step;
        if (waiting) {
            if (elapsed > duration) {
                resetPosition();
                elapsed = 0;
                waiting = false;
            }
            return;
        }
        // The meteor is still inside while its right edge is on screen, x is under maxX and y is
        // above the bottom.
        if (x > -bitmap.getWidth() && x < maxX && y < screenHeight) {
            x += (float) (distance * dx);
            y += (float) (distance * dy);
            canvas.drawBitmap(bitmap, x, y, paint);
        } else {
            // It has left the box, so the wait starts; elapsed restarts, so the wait is measured
            // from this moment.
            waiting = true;
            elapsed = 0;
        }
    }

    @Override
    public int getDrawableRes() {
        return R.drawable.meteor;
    }
}
