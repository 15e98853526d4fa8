/*
 * Cloudy-day background effect that stacks four cloud layers over the image named in initFields.
 * Both init paths build the same layers and differ only in starting visibility: visible when built
 * from resources, hidden when built from cache. Layer scales and vertical offsets come from the
 * cloudy display config, and the offsets are multiplied by the scale from AnimationSwitcher.
 */
package unnamed;

import android.content.Context;

import java.util.HashMap;

public class CloudyWeatherEffect extends LayeredBitmapView {

    public CloudyWeatherEffect(Context context, boolean useCache) {
        super(context, useCache);
    }

    @Override
    public void initFields() {
        resourceName = "bg_cloudy_day";
    }

    @Override
    public void initFromCache() {
        addCloudLayers(false);
    }

    @Override
    public void initFromResource() {
        addCloudLayers(true);
    }

    private void addCloudLayers(boolean initFromResources) {
        final float alpha = 0.08f;
        final float scale = AnimationSwitcher.getScale(context);
        // 从配置中读取各层云的缩放比例和纵向位置
        HashMap<String, Object> config = DisplayConfig.getInstance(context).getCloudyConfig();
        // Each key must map to a Float; a missing key or a value of another type fails at these
        // casts.
        final float scale1 = (float) config.get("CloudyScale1");
        final float scale2 = (float) config.get("CloudyScale2");
        final float scale3 = (float) config.get("CloudyScale3");
        final float scale4 = (float) config.get("CloudyScale4");
        final float cloudyY2 = (float) config.get("CloudyY2");
        final float cloudyY3 = (float) config.get("CloudyY3");

        CloudLayer layer1 = new CloudLayer(context, 6, scale1);
        layer1.setAngle(0f);
        layer1.setPosition(0, 0);
        layer1.setDelay(30);
        layer1.setVisible(initFromResources);
        addLayer(1, layer1);

        CloudLayer middleLayer = new CloudLayer(context, 7, scale2);
        int width = middleLayer.getBitmap().getWidth();
        middleLayer.setAngle(0f);
        // Shifted left by 8% of its own bitmap width, so a 500 px bitmap starts at x = -40.
        middleLayer.setPosition(-width * alpha, cloudyY2 * scale);
        middleLayer.setDelay(25);
        middleLayer.setVisible(initFromResources);
        addLayer(1, middleLayer);

        CloudLayer middleLayer2 = new CloudLayer(context, 8, scale3);
        // Shifted left by a quarter of its bitmap width, and placed at the same scaled Y as the
        // bottom layer.
        middleLayer2.setPosition(-middleLayer2.getBitmap().getWidth() / 4f, cloudyY3 * scale);
        middleLayer2.setDelay(15);
        middleLayer2.setVisible(initFromResources);
        addLayer(1, middleLayer2);

        CloudLayer bottomLayer = new CloudLayer(context, 9, scale4);
        bottomLayer.setPosition(0, cloudyY3 * scale);
        bottomLayer.setDelay(10);
        bottomLayer.setVisible(initFromResources);
        addLayer(1, bottomLayer);

    }


}
