package unnamed;

import android.content.Context;

import net.renrira.launcher.widget.clockweather.R;

/** The still overcast halo drawn over the clouds (CloudMaskSprite on AnimatedSprite). */
public class HaloLayer extends AnimatedSprite {

    public HaloLayer(Context context, int type, float scale) {
        super(context, type, scale);
    }

    @Override
    public int getDrawableRes() {
        return type == 0 ? R.drawable.overcast_cloud_mask : 0;
    }
}
