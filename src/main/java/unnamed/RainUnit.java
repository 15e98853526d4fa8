/*
 * Moves one falling sprite across the screen and brings it back. setBounds and setAngle recompute
 * the box (minX, maxX, maxY) from the bitmap size, the screen size and the slant. Each frame,
 * onDraw moves the unit by getSpeedFactor along the cosine and sine of its angle. Once it leaves
 * the box, respawn places it again just outside the edge it enters from. The constructor reads the
 * bitmap size before calling setBounds, so the box leaves room for the sprite; with a recycled
 * bitmap both sizes stay 0.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;

import net.renrira.launcher.widget.clockweather.R;

/**
 * A rain drop, hail stone or sand grain (RainParticle on AnimatedSprite): it moves along its angle in degrees
 * at speed px/s and, once out of the screen, starts again at the edge it enters from. A static unit is drawn
 * where it stands.
 */
public class RainUnit extends AnimatedSprite {
    public int screenWidth;
    public int screenHeight;
    public float minX;
    public float maxX;
    public float maxY;
    public int bitmapWidth;
    public int bitmapHeight;
    /**
     * Until setAngle is called the unit falls straight down: angle 90 with cos 0 and sin 1.
     */
    public int angle = 90;
    public double cosAngle;
    public double sinAngle = 1;
    public boolean still;

    public RainUnit(Context context, int type, float scale) {
        this(context, type, scale, scale, 0);
    }

    public RainUnit(Context context, int type, float scaleX, float scaleY, int rotation) {
        super(context, type, 0, scaleX, scaleY, rotation);
        screenWidth = AnimationSwitcher.getScreenWidth(context);
        screenHeight = AnimationSwitcher.getScreenHeight(context);
        if (!BitmapRecycler.isRecycled(bitmap)) {
            bitmapWidth = bitmap.getWidth();
            bitmapHeight = bitmap.getHeight();
        }
        setBounds(screenWidth, screenHeight);
    }

    public void setBounds(int width, int height) {
        screenWidth = width;
        screenHeight = height;
        maxY = bitmapHeight + screenHeight;
        computeBounds();
    }

    public void setAngle(int angle) {
        this.angle = angle;
        cosAngle = SceneUtil.cosDeg(angle);
        sinAngle = SceneUtil.sinDeg(angle);
        computeBounds();
    }

    public void setStatic(boolean still) {
        this.still = still;
    }

    /** Horizontal distance covered while falling the screen height at this angle. */
    public final float getDiagonalOffset() {
        // Folds the angle into 0..90 so left and right slants get the same offset; with a height
        // of 800 at 45 degrees the offset is 800 / tan 45 = 800 px.
        double a = angle > 90 ? 180 - angle : angle;
        return (float) (screenHeight / Math.abs(Math.tan(Math.toRadians(a))));
    }

    public final void computeBounds() {
        // Flat and vertical motion need no diagonal room. A unit slanting left (over 90) drifts
        // left as it falls, so the box reaches the diagonal offset past the right edge; one
        // slanting right gets that room on the left.
        if (angle == 90 || angle == 0 || angle == 180) {
            minX = -bitmapWidth;
            maxX = screenWidth + bitmapWidth;
        } else if (angle > 90) {
            minX = -bitmapWidth;
            maxX = screenWidth + bitmapWidth + getDiagonalOffset();
        } else {
            minX = -(bitmapWidth + getDiagonalOffset());
            maxX = screenWidth + bitmapWidth;
        }
    }

    /** Starts again above the screen, or at the side it comes from when it travels flat. */
    public void respawn() {
        // Angles 0 and 180 enter from the left or right side at a random height. Slanted and
        // vertical units enter above the top, up to two bitmap heights high, at an x spread over
        // the screen plus the diagonal room.
        if (angle == 0) {
            x = -bitmapWidth;
            y = AnimationSwitcher.nextRandom(screenHeight + bitmapHeight);
        } else if (angle == 180) {
            x = screenWidth + bitmapWidth;
            y = AnimationSwitcher.nextRandom(screenHeight + bitmapHeight);
        } else if (angle < 90) {
            x = -AnimationSwitcher.nextRandom((int) getDiagonalOffset() + 2 * bitmapWidth) + AnimationSwitcher.nextRandom(screenWidth);
            y = -AnimationSwitcher.nextRandom(2 * bitmapHeight);
        } else if (angle > 90) {
            x = AnimationSwitcher.nextRandom((int) (2 * bitmapWidth + getDiagonalOffset() + screenWidth)) - AnimationSwitcher.nextRandom(bitmapWidth);
            y = -AnimationSwitcher.nextRandom(2 * bitmapHeight);
        } else {
            x = AnimationSwitcher.nextRandom(screenWidth) - AnimationSwitcher.nextRandom(bitmapWidth);
            y = -AnimationSwitcher.nextRandom(2 * bitmapHeight);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (BitmapRecycler.isRecycled(bitmap)) {
            return;
        }
        if (!still) {
            float travel = getSpeedFactor();
            // The box is checked before moving, so a frame that respawns the unit draws nothing;
            // the limit -2 * bitmapHeight matches respawn's highest start.
            if (x < minX || x > maxX || y < -2 * bitmapHeight || y > maxY) {
                respawn();
                return;
            }
            x += (float) (travel * cosAngle);
            y += (float) (travel * sinAngle);
        }
        canvas.drawBitmap(bitmap, x, y, paint);
    }

    @Override
    public int getDrawableRes() {
        // Types 3 and 4, and any type not listed, fall through to the default drop.
        switch (type) {
            case 0:
                return R.drawable.raindrop_l;
            case 1:
                return R.drawable.raindrop_m;
            case 2:
                return R.drawable.raindrop_s;
            case 5:
                return R.drawable.sand_l;
            case 6:
                return R.drawable.sand_m;
            case 7:
                return R.drawable.raindrop_xl;
            case 8:
                return R.drawable.hali_1;
            case 9:
                return R.drawable.hali_2;
            case 10:
                return R.drawable.hali_3;
            case 11:
                return R.drawable.hali_4;
            case 12:
                return R.drawable.hali_5;
        }
        return R.drawable.raindrop;
    }
}
