/*
 * Sprite that draws its current bitmap at its x and y position and reports the wind direction
 * drawable as its icon.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;

import net.renrira.launcher.widget.clockweather.R;

public class IconWidget extends AnimatedSprite {

    public IconWidget(Context context, int frameCount, float duration) {
        super(context, frameCount, duration);
    }

    @Override
    public void drawIcon(Canvas canvas) {
        // Draws nothing when BitmapRecycler.a returns true for the bitmap.
        if (BitmapRecycler.isInvalid(bitmap)) {
            return;
        }
        canvas.drawBitmap(bitmap, x, y, null);
    }

    @Override
    public int getIconResId() {
        // Variant 0 maps to the wind direction drawable. Every other variant returns 0, so callers
        // get no resource id.
        return variant == 0 ? R.drawable.widget_wind_dir : 0;
    }
}
