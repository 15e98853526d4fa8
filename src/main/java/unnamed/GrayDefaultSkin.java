/*
 * Gray variant of the built-in default skin, with its own id and preview drawable but the same
 * display name as DefaultSkin.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import net.renrira.launcher.widget.clockweather.R;

public class GrayDefaultSkin extends ClockWeatherSkin {

    public GrayDefaultSkin(Context context) {
       super(context, "clockweather_skin_id_default_gray", context.getResources().getString(R.string.theme_name_default));
    }

    protected Bitmap loadPreview() {
       return AppUtils.decodeSampledResource(context.getResources(), R.drawable.theme_clockweather_skin_default_gray, 1, true);
    }

    public long getInstallTime() {
        // Fixed at -1 like DefaultSkin, since it is bundled rather than installed.
        return -1L;
    }
}
