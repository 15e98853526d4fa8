/*
 * Snow version of RainParticle that keeps all of its motion, bounds and respawn logic and only
 * changes the bitmap chosen by type.
 */
package unnamed;

import android.content.Context;

import net.renrira.launcher.widget.clockweather.R;

public class SnowParticle extends RainParticle {
	@SuppressWarnings("unused")
	private static final String TAG = SnowParticle.class.getName();


	public SnowParticle(Context context, int width, float x) {
		super(context, width, x);
	}

	@Override
	public int getResourceId() {
		// Types 0 to 5 map to flakes from tiny to xxl; any other type returns resource id 0.
		int resourceId = 0;
		switch (type) {
		case 0:
			resourceId = R.drawable.snowflake_tiny;
			break;
		case 1:
			resourceId = R.drawable.snowflake_s;
			break;
		case 2:
			resourceId = R.drawable.snowflake_m;
			break;
		case 3:
			resourceId = R.drawable.snowflake_l;
			break;
		case 4:
			resourceId = R.drawable.snowflake_xl;
			break;
		case 5:
			resourceId = R.drawable.snowflake_xxl;
			break;
		}
		return resourceId;
	}

}
