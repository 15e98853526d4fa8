package unnamed;

import android.content.Context;

import java.util.HashMap;

public class CloudyBackground extends LayeredBitmapView {

    public CloudyBackground(Context context, boolean flag) {
        super(context, flag);
    }

    /**
     * Config must hold Float CloudyScale1/2 and Integer CloudySpeed1/2, or the casts or unboxing
     * throw. flag true loads layers from resources, false from cache.
     */
    public final void addCloudLayers(boolean flag)
    {
        DisplayConfig cm = DisplayConfig.getInstance(context);
        HashMap map = cm.getCloudySpeedConfig();
        float f = AnimationSwitcher.getScreenHeight(context);
        float f1 = ((Float)map.get("CloudyScale1")).floatValue();
        float f2 = ((Float)map.get("CloudyScale2")).floatValue();
        int i = ((Integer)map.get("CloudySpeed1")).intValue();
        int j = ((Integer)map.get("CloudySpeed2")).intValue();
        CloudLayer cloudlayer = new CloudLayer(context, 3, f1);
        cloudlayer.setPosition(0F, 0F);
        cloudlayer.setSpeed(i);
        cloudlayer.setFromResource(flag);
        addLayer(1, cloudlayer);
        CloudLayer cloudlayer1 = new CloudLayer(context, 4, f2);
        // The second layer starts 45% of screen height down, e.g. y 864 on a 1920 px screen.
        cloudlayer1.setPosition(0F, 0.45F * f);
        cloudlayer1.setSpeed(j);
        cloudlayer1.setFromResource(flag);
        addLayer(1, cloudlayer1);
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
