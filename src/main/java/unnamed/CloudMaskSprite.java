/*
 * Draws an overcast cloud mask bitmap unscaled at (x, y) and skips frames where the bitmap is
 * unusable; only type 0 maps to a drawable, and any other type yields resource id 0.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;

import net.renrira.launcher.widget.clockweather.R;

public class CloudMaskSprite extends Actor {
    public CloudMaskSprite(Context context, int type, float startX) {
        super(context, type, startX);
    }

    public void draw(Canvas canvas) {
        if (!BitmapRecycler.isUnusable(bitmap)) {
            canvas.drawBitmap(bitmap, x, y, null);
        }
    }

    public int getResourceId() {
        int resId = 0;

        if (type == 0) {
            resId = R.drawable.overcast_cloud_mask;
        }

        return resId;
    }

}
