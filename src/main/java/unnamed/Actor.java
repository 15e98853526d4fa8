/*
 * Base for weather sprites: the subclass picks the bitmap resource, and computeStep turns the time
 * since the last frame into a travel distance from speed, which subclasses add to their position.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;

public abstract class Actor extends Sprite {
    private float moveDistance;

    private long frameDelta;

    public Actor(Context context, int unionIndex, float x, float y, int variant) {
        this.context = context;
        this.type = unionIndex;
        this.variant = variant;
        this.startX = x;
        this.startY = y;
        initialize();
    }

    public Actor(Context context, int unionIndex, float x) {
        this.context = context;
        this.type = unionIndex;
        this.startX = x;
        this.startY = x;
        initialize();
    }

    private void initialize() {
        loadBitmap();
    }

    public void loadBitmap() {
        int resourceId = getResourceId();
        // Actors that differ in resource, start position or variant get distinct keys.
        String key = resourceId + "-" + startX + "-" + startY + "-" + variant;
        bitmap = WeatherSceneUtil.loadBitmap(context, this, key, resourceId);
    }

    protected float computeStep() {
        if (lastTime != 0) {
            frameDelta = WeatherUtils.getTimestamp() - lastTime;
        }

        // With no measured gap the step uses 30 ms, and a gap over 60 ms shrinks to 65%, so 100
        // becomes 65; speed 50 over 30 ms then moves 1.5.
        if (frameDelta <= 0) {
            frameDelta = 30L;
        } else if (frameDelta > 60) {
            frameDelta *= 0.65f;
        }

        lastTime = WeatherUtils.getTimestamp();

        moveDistance = (speed * frameDelta) / 1000.0f;

        return moveDistance;
    }

    public abstract void draw(Canvas canvas);

    public abstract int getResourceId();

}
