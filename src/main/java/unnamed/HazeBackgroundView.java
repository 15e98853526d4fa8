/*
 * Background view that uses the bg_haze resource and places four pulsing light sprites on layer 3
 * at fixed fractions of the portrait screen size. The lights are built the same way whether the
 * view starts from resources or from cache; only the reload flag passed to each PulseDrawable
 * differs. reloadBackground marks every sprite in every layer as active or inactive, depending on
 * needsReload.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.HashMap;

public class HazeBackgroundView extends LayeredBitmapView {
    public HazeBackgroundView(Context context, boolean needsReload) {
        super(context, needsReload);
    }

    @Override
    public void initFields() {
        resourceName = "bg_haze";
    }

    @Override
    public void reloadBackground() {
        super.reloadBackground();
        boolean active = !this.needsReload;
        // Walks every layer key of the base class, skips keys with no sprite list and makes each
        // sprite active only when needsReload is false.
        for (int key = 0; key < layerKeys.length; key++) {
            ArrayList<AnimatedSprite> layer = layers.get(layerKeys[key]);
            if (layer != null) {
                int size = layer.size();
                for (int i = 0; i < size; i++) {
                    layer.get(i).setActive(active);
                }
            }
        }
    }

    @Override
    public void initFromResource() {
        addLightViews(true);
    }

    @Override
    public void initFromCache() {
        addLightViews(false);
    }

    public void addLightViews(boolean reload) {
        DisplayConfig cm = DisplayConfig.getInstance(context);

        HashMap<String, Object> config = cm.getNoFireLightConfig();
        // The values are cast straight to float, so each key must be present and hold a Float; a
        // missing key or another number type throws here.
        float scaleBig = (float) config.get("NofiryLightScaleBig");
        float scaleSmall = (float) config.get("NofiryLightScaleSmall");


        float width = AnimationSwitcher.getScreenWidth(context);
        float height = AnimationSwitcher.getScreenHeight(context);
        // Width and height are swapped on a landscape screen so that the fractions always apply to
        // portrait sizes; 1920x1080 is treated as 1080x1920.
        if (width > height) {
            float temp = width;
            width = height;
            height = temp;
        }

        boolean active = !needsReload;
        PulseDrawable pulse1 = new PulseDrawable(context, 0, scaleBig, reload);
        Bitmap bitmap1 = pulse1.getBitmap();
        // all four lights are centered using the size of the first light's bitmap
        float halfWidth = bitmap1.getWidth() / 2.0f;
        float halfHeight = bitmap1.getHeight() / 2.0f;
        // Subtracting half the bitmap puts its center at the fraction: on a 1080-wide screen with
        // a 100 px bitmap, x is 0.6792 * 1080 - 50, about 683.5.
        float centerX1 = 0.6792f * width - halfWidth;
        float centerY1 = 0.3475f * height - halfHeight;
        pulse1.setPosition(centerX1, centerY1);

        pulse1.setDuration(1200L);
        pulse1.setVisible(true);
        pulse1.setActive(active);
        addLayer(3, pulse1);


        // Lights 2 to 4 form one row at 0.456 of the height, with light 3 directly below light 1.
        float centerX2 = 0.608f * width - halfWidth;
        float centerY2 = 0.456f * height - halfHeight;
        PulseDrawable pulse2 = new PulseDrawable(context, 0, scaleBig, reload);
        pulse2.setPosition(centerX2, centerY2);

        pulse2.setDuration(1200L);
        pulse2.setVisible(true);
        pulse2.setActive(active);
        addLayer(3, pulse2);

        float centerX3 = 0.6792f * width - halfWidth;
        float centerY3 = 0.456f * height - halfHeight;
        PulseDrawable pulse3 = new PulseDrawable(context, 0, scaleBig, reload);
        pulse3.setPosition(centerX3, centerY3);

        pulse3.setDuration(1200L);
        pulse3.setVisible(true);
        pulse3.setActive(active);
        addLayer(3, pulse3);

        float centerX4 = 0.7583f * width - halfWidth;
        float centerY4 = 0.456f * height - halfHeight;
        PulseDrawable pulse4 = new PulseDrawable(context, 0, scaleBig, reload);
        pulse4.setPosition(centerX4, centerY4);

        pulse4.setDuration(1200L);
        pulse4.setVisible(true);
        pulse4.setActive(active);
        addLayer(3, pulse4);
    }
}
