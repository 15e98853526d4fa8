/*
 * Scrolls a cloud sideways by computeStep each frame. In loop mode a second copy at mirrorX trails
 * the first and overlaps it by ratio of the bitmap width, and a copy that passes either screen
 * edge jumps behind the other, which keeps the band unbroken. Without loop, a single copy restarts
 * just off the left edge. Static clouds are drawn in place, and type 10 draws with a DARKEN blend.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import net.renrira.launcher.widget.clockweather.R;

public class CloudSprite extends Actor {
    private static final String TAG = CloudSprite.class.getName();

    private boolean loop = true;
    private boolean isStatic;

    private int screenWidth;

    private float dx;

    private float offset;
    private float mirrorX;
    private float width;
    private float ratio = 0.2f;

    public CloudSprite(Context context, int type, float startX) {
        super(context, type, startX);
        initialize();
    }

    private void initialize() {
        screenWidth = WeatherUtils.getScreenWidth(context);
        // The Actor constructor has already loaded bitmap, so it can be read here; mirrorX starts
        // from the current x and is recomputed by setPosition and setRatio.
        width = bitmap.getWidth();
        // With width 400 and ratio 0.2, offset is 320, so the copy starts 320 px to the left and
        // the two overlap by 80 px.
        offset = width * (1 - ratio);
        mirrorX = this.x - offset;
        paint = new Paint();
        if (type == 10) {
            PorterDuffXfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.DARKEN);
            paint.setXfermode(xfermode);
        }
    }

    public void draw(Canvas canvas) {
        if (!BitmapRecycler.isUnusable(bitmap)) {
            if (isStatic) {
                canvas.drawBitmap(bitmap, x, y, paint);
            } else {
                dx = computeStep();
                if (loop) {
                    // A copy that leaves the range is placed offset behind its partner, which
                    // keeps their spacing; otherwise both move by the same dx.
                    if (x < -offset || x > screenWidth) {
                        this.x = mirrorX - offset;
                    } else {
                        this.x += dx;
                    }

                    if (mirrorX < -offset || mirrorX > screenWidth) {
                        mirrorX = x - offset;
                    } else {
                        mirrorX += dx;
                    }
                } else {
                    // A cloud that has gone past either edge restarts fully hidden at -width.
                    if (x < -width || x > screenWidth) {
                        this.x = -width;
                    } else {
                        this.x += dx;
                    }
                }

                if (!BitmapRecycler.isUnusable(bitmap)) {
                    canvas.drawBitmap(bitmap, x, y, paint);
                    if (loop) {
                        if (!BitmapRecycler.isUnusable(bitmap)) {
                            canvas.drawBitmap(bitmap, mirrorX, y, paint);
                        }
                    }
                }
            }
        }
    }

    /**
     * Recomputes offset and mirrorX from the current x, so the spacing stays the same whether this
     * is called before or after setPosition.
     */
    public void setRatio(float ratio) {
        this.ratio = ratio;
        offset = width * (1 - this.ratio);
        mirrorX = this.x - offset;
    }

    /**
     * 设置cloud的起始位置
     */
    @Override
    public void setPosition(float x, float y) {
        super.setPosition(x, y);
        // The mirror copy must follow the new x, or the pair loses its spacing.
        mirrorX = this.x - offset;
    }

    public void setStatic(boolean isStatic) {
        this.isStatic = isStatic;
    }

    public int getResourceId() {
        int resId = 0;
        switch (type) {
            case 0:
                resId = R.drawable.overcast_cloud;
                break;
            case 1:
                resId = R.drawable.fog_cloud_1;
                break;
            case 2:
                resId = R.drawable.fog_cloud_2;
                break;
            case 3:
                resId = R.drawable.cloudy_night1;
                break;
            case 4:
                resId = R.drawable.cloudy_night2;
                break;
            case 5:
                resId = R.drawable.dustcloud;
                break;
            case 6:
                resId = R.drawable.cloudy_day_1;
                break;
            case 7:
                resId = R.drawable.cloudy_day_2;
                break;
            case 8:
                resId = R.drawable.cloudy_day_3;
                break;
            case 9:
                resId = R.drawable.cloudy_day_4;
                break;

        }

        return resId;
    }

}
