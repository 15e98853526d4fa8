/*
 * Draws twelve translucent filled circles. setSize scatters their centres and radii over the area.
 * start sets the paint and gives each circle a random direction and speed. update shifts each
 * circle by its speed on every call, and draw paints them. Both update and draw use whatever
 * values setSize and start last left in the arrays.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.Random;

/**
 * Severe haze (AQI level 6): grey-brown blots drift slowly sideways and wrap around the edges.
 */
public class HazeRenderer extends SceneLayer {
    private static final int COUNT = 12;

    public int width;
    public float[] x = new float[COUNT];
    public float[] y = new float[COUNT];
    public float[] radius = new float[COUNT];
    public float[] speed = new float[COUNT];
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Random random = new Random();

    public HazeRenderer(Resources resources) {
        super(resources);
    }

    @Override
    public void setSize(int w, int h) {
        super.setSize(w, h);
        width = w;
        for (int i = 0; i < COUNT; i++) {
            x[i] = random.nextFloat() * w;
            y[i] = random.nextFloat() * h;
            // The radius is 10% to 30% of the longer side; on a 1080×1920 screen that is 192 to
            // 576 px.
            radius[i] = (0.1f + random.nextFloat() * 0.2f) * Math.max(w, h);
        }
    }

    @Override
    public void start() {
        paint.setColor(0xff8c7b62);
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < COUNT; i++) {
            // Each speed is 0.3 up to just under 1.3 px per update, to the left or right at
            // random.
            speed[i] = (random.nextBoolean() ? 1 : -1) * (0.3f + random.nextFloat());
        }
    }

    @Override
    public void stop() {
        for (int i = 0; i < COUNT; i++) {
            // stop draws new random speeds the same way start does, rather than setting them to
            // zero.
            speed[i] = (random.nextBoolean() ? 1 : -1) * (0.3f + random.nextFloat());
        }
    }

    @Override
    public void update() {
        for (int i = 0; i < COUNT; i++) {
            x[i] += speed[i];
            // A circle wraps only once it is fully off one side, then reappears just off the other
            // side, so it slides back in.
            if (x[i] > width + radius[i]) {
                x[i] = -radius[i];
            } else if (x[i] < -radius[i]) {
                x[i] = width + radius[i];
            }
        }
    }

    @Override
    public void draw(Canvas canvas) {
        for (int i = 0; i < COUNT; i++) {
            // Alpha rises with the index from 40 to 84 out of 255, so later circles are denser.
            paint.setAlpha(40 + i * 4);
            canvas.drawCircle(x[i], y[i], radius[i], paint);
        }
    }
}
