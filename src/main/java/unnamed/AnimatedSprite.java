/*
 * Base of the bitmap sprites: the constructor stores type, scales and rotation and then loads the
 * bitmap at once. Each frame, draw goes through onDraw to drawIcon, and subclasses move a sprite
 * with getSpeedFactor. The frame timing is kept per sprite in lastTime and frameDelta, which
 * nextStep reads and updates.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * A sprite of the LayeredBitmapView scenes: its bitmap is the drawable of getDrawableRes() (or of one of its
 * aliases), scaled and rotated by SceneUtil.loadSceneBitmap, and drawn at x,y each frame.
 */
public abstract class AnimatedSprite extends Sprite {
    public int type;
    public int variant;
    public float x;
    public float y;
    public float left;
    public float top;
    public int degrees;
    public int frameDelay;
    public int slot;
    public long startTime;
    public long startDelay;
    public long lastTime;
    public long frameDelta;
    public boolean visible = true;
    public boolean active = true;
    public boolean useStaticSize;
    public float speed;
    public float scaleX;
    public float scaleY;

    public AnimatedSprite(Context context, int type, float scale) {
        this(context, type, 0, scale, scale, 0);
    }

    public AnimatedSprite(Context context, int type, int variant, float scaleX, float scaleY, int degrees) {
        this.context = context;
        this.type = type;
        this.state = type;
        this.variant = variant;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        this.degrees = degrees;
        paint = new Paint();
        // This runs inside the base constructor, before any subclass field is assigned, so a
        // getDrawableRes override must not depend on subclass fields.
        loadBitmap();
    }

    public void loadBitmap() {
        int resId = getDrawableRes();
        // A resource of 0, which the default getIconResId chain returns, leaves the bitmap
        // unloaded.
        if (resId == 0) {
            return;
        }
        // The name string joins the resource id, both scales and the degrees, so the same drawable
        // at another scale or angle gets a different name.
        bitmap = SceneUtil.loadSceneBitmap(context, this, resId + "-" + scaleX + "-" + scaleY + "-" + degrees, resId);
    }

    public void draw(Canvas canvas) {
        onDraw(canvas);
    }

    public void onDraw(Canvas canvas) {
        drawIcon(canvas);
    }

    public void drawIcon(Canvas canvas) {
        if (visible && !BitmapRecycler.isUnusable(bitmap)) {
            canvas.drawBitmap(bitmap, x, y, paint);
        }
    }

    /**
     * The chain getDrawableRes, getIcon, getIconRes and getIconResId ends in 0, so a subclass gets
     * a bitmap by overriding any one link.
     */
    public int getDrawableRes() {
        return getIcon();
    }

    public int getIcon() {
        return getIconRes();
    }

    public int getIconRes() {
        return getIconResId();
    }

    public int getIconResId() {
        return 0;
    }

    @Override
    public void setPosition(float x, float y) {
        super.setPosition(x, y);
        this.x = x;
        this.y = y;
        left = x;
        top = y;
        // The position is copied into x/y, left/top and the offset fields, so all three pairs
        // agree after every call.
        offsetX = x;
        offsetY = y;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void setStartDelay(long delay) {
        startDelay = delay;
        // startTime is an absolute clock time: the current time plus the delay.
        startTime = AnimationSwitcher.now() + delay;
    }

    public void setUseStaticSize(boolean useStaticSize) {
        this.useStaticSize = useStaticSize;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public float getScaleX() {
        return scaleX;
    }

    public float getScaleY() {
        return scaleY;
    }

    public int getRotation() {
        return degrees;
    }

    public int clampColor(int value) {
        return SceneUtil.clampToByteRange(value);
    }

    /**
     * Milliseconds since this sprite's last frame, counted as Actor.computeStep does: 30 on the first frame,
     * long gaps shortened to 65%, and 0 while the sprite is not active.
     */
    public float nextStep() {
        if (!active) {
            return 0;
        }
        // On the first call lastTime is still 0, so frameDelta keeps its starting 0 and becomes 30
        // below.
        if (lastTime != 0) {
            frameDelta = AnimationSwitcher.now() - lastTime;
        }
        if (frameDelta <= 0) {
            frameDelta = 30L;
        } else if (frameDelta > 60) {
            // The compound assignment casts back to long, so a 100 ms gap becomes 65 and a 200 ms
            // gap becomes 130.
            frameDelta *= 0.65f;
        }
        // The clock is read again here, so time spent between the two reads is not counted in the
        // next frame.
        lastTime = AnimationSwitcher.now();
        return frameDelta;
    }

    /** The distance to move this frame: speed per second times the frame's milliseconds. */
    public float getSpeedFactor() {
        // Example: with a speed of 120 and a 30 ms step, the result is 3.6. Each call moves
        // lastTime on, so a second call in the same frame measures a gap of almost nothing.
        return speed * nextStep() / 1000.0f;
    }
}
