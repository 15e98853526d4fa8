/*
 * Overcast background view that loads "bg_overcast" and, whether built from resource or cache,
 * adds two translucent cloud layers and a halo layer.
 */
package unnamed;

import android.content.Context;

public class OvercastLayer extends LayeredBitmapView {
	public OvercastLayer(Context context, boolean fromCache) {
		super(context, fromCache);
	}

	@Override
	public void initFields() {
		resourceName = "bg_overcast";
	}

	public final void addClouds(boolean fromDecode) {
		// The screen width feeds the halo scale as width/480, e.g. 1080 pixels gives 2.25.
		float scale = AnimationSwitcher.getScreenWidth(context);

		// The cloud scale comes from display config; the cast expects a Float under "cloudyscale".
		float ratio = (Float) DisplayConfig.getInstance(context).getCloudyScaleConfig().get("cloudyscale");

		CloudLayer cloudyLayer, cloudyLayer2;
		HaloLayer haloLayer;

		// 云
		cloudyLayer = new CloudLayer(
				context, 0, ratio);
		cloudyLayer.setAlpha(80);
		cloudyLayer.setPosition(0, 0);
		addLayer(0, cloudyLayer);

		// 云2
		cloudyLayer2 = new CloudLayer(
				context, 0, ratio);
		cloudyLayer2.setAlpha(50);
		cloudyLayer2.setPosition(-200, 0);
		cloudyLayer2.setSpeed(0.3f);
		addLayer(0, cloudyLayer2);

		// 光环
		haloLayer = new HaloLayer(context,
				0, scale / 480);
		haloLayer.setPosition(0, 0);
		addLayer(1, haloLayer);
	}

	@Override
	public void initFromResource() {
		addClouds(true);
	}

	@Override
	public void initFromCache() {
		addClouds(false);
	}

}
