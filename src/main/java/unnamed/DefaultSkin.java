/*
 * Built-in default skin whose preview comes from a bundled drawable; its id is the lowercase id
 * that setSkinId normalizes to.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import net.renrira.launcher.widget.clockweather.R;

public class DefaultSkin extends ClockWeatherSkin {

    public DefaultSkin(Context context) {
       super(context, "clockweather_skin_id_default", context.getResources().getString(R.string.theme_name_default));
    }

    protected Bitmap loadPreview() {
       return AppUtils.decodeSampledResource(context.getResources(), R.drawable.theme_clockweather_skin_default, 1, true);
    }

    public long getInstallTime() {
        // Fixed at -1 because it is bundled, not installed; presets report 0.
        return -1L;
    }
}
