package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import net.renrira.launcher.widget.clockweather.R;

/**
 * The built-in widget skin, always first in the local list (the new family's DefaultSkin).
 */
public class DefaultWidgetSkin extends WidgetSkin {

    public DefaultWidgetSkin(Context context) {
        super(context, "clockweather_skin_id_default", context.getResources().getString(R.string.theme_name_default));
    }

    @Override
    public long getTimestamp() {
        return -1L;
    }

    @Override
    public Bitmap loadBitmap() {
        return AppUtils.decodeSampledResource(context.getResources(), R.drawable.theme_clockweather_skin_default, 1, true);
    }
}
