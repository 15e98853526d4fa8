/*
 * Builds a fog background from two CloudLayer bands whose scales come from the fog display config.
 * Loading from the resource and loading from the cache both run the same sprite setup, differing
 * only in the flag passed.
 */
package unnamed;

import android.content.Context;

import java.util.HashMap;

/**
 * 加载有雾霾的background的layer
 */
public class FogWeatherLayer extends LayeredBitmapView {

    public FogWeatherLayer(Context context, boolean forceUseCurrentScene) {
        super(context, forceUseCurrentScene);
    }

    /**
     * 添加雾的图标以及其range的数值
     */
    public final void addFogSprites(boolean updateCacheProcess) {
        int h = AnimationSwitcher.getScreenHeight(context);

        //从ConfigManager拿出来的Fog的range的数值
        HashMap<String, Object> animaConfig = DisplayConfig.getInstance(context).getFogConfig();
        // Each cast expects the config map to hold a Float under this key; a missing key unboxes
        // null and throws.
        float fogScaleTop = (Float) animaConfig.get("FogScaleTop");
        float fogScaleBottom = (Float) animaConfig.get("FogScaleBottom");

        // Top fog band
        CloudLayer fogTop = new CloudLayer(context, 1, fogScaleTop);
        fogTop.setPosition(0, 0);
        fogTop.setSpeed(30);
        this.addLayer(0, fogTop);

        CloudLayer fogBottom = new CloudLayer(context, 2, fogScaleBottom);
        // The bottom band starts 30% down the screen, e.g. y 576 when h is 1920.
        fogBottom.setPosition(0, h * 0.3F);
        fogBottom.setSpeed(50);
        // Both bands are inserted at index 0, so the bottom band ends up ahead of the top band in
        // the layer list.
        this.addLayer(0, fogBottom);

    }


    @Override
    public void initFromResource() {
        addFogSprites(true);
    }

    @Override
    public void initFields() {
       resourceName="bg_fog";
    }

    @Override
    public void initFromCache() {
        addFogSprites(false);
    }

}
