/*
 * Cloudy-night background view that stacks two moving cloud layers on the layered bitmap base
 * view. The scale and speed values come from a config map. The resource and cache init hooks both
 * call the same layer builder and differ only in where the layers load from.
 */
package unnamed;

import android.content.Context;

import java.util.HashMap;

public class CloudyBackground extends LayeredBitmapView {

    public CloudyBackground(Context context, boolean async) {
        super(context, async);
    }

    /**
     * Config must hold Float CloudyScale1/2 and Integer CloudySpeed1/2, or the casts or unboxing
     * throw. fromResource true loads layers from resources, false from cache.
     */
    public final void addCloudLayers(boolean fromResource)
    {
        DisplayConfig cm = DisplayConfig.getInstance(context);
        HashMap map = cm.getCloudySpeedConfig();
        float screenHeight = AnimationSwitcher.getScreenHeight(context);
        float scale1 = ((Float)map.get("CloudyScale1")).floatValue();
        float scale2 = ((Float)map.get("CloudyScale2")).floatValue();
        int speed1 = ((Integer)map.get("CloudySpeed1")).intValue();
        int speed2 = ((Integer)map.get("CloudySpeed2")).intValue();
        // Each layer takes its scale from the config, and its speed is set just below. Scale 1 and
        // speed 1 go to this first layer, which sits at the screen's top-left corner.
        CloudLayer firstLayer = new CloudLayer(context, 3, scale1);
        firstLayer.setPosition(0F, 0F);
        firstLayer.setSpeed(speed1);
        firstLayer.setFromResource(fromResource);
        addLayer(1, firstLayer);
        CloudLayer secondLayer = new CloudLayer(context, 4, scale2);
        // The second layer starts 45 percent of the screen height down. For example, on a 1920 px
        // screen 0.45 × 1920 gives 864 px.
        secondLayer.setPosition(0F, 0.45F * screenHeight);
        secondLayer.setSpeed(speed2);
        secondLayer.setFromResource(fromResource);
        addLayer(1, secondLayer);
    }

    @Override
    public void initFromResource()
    {
        addCloudLayers(true);
    }

    @Override
    public void initFields()
    {
        resourceName = "bg_cloudy_night";
    }

    @Override
    public void initFromCache()
    {
        addCloudLayers(false);
    }
}
