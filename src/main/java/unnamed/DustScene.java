/*
 * Fills the sand scene with its sprites. spawnRain reads the grain settings for the code, adds two
 * cloud layers to layer 1, then calls addGrains twice: large grains on layer 3 and medium grains
 * on layer 2. The code held in cacheMode picks the config map and, inside addGrains, the direction
 * of the grains.
 */
package unnamed;

import android.content.Context;

import java.util.HashMap;

/**
 * Sand storm (code 20) and floating dust (code 29), SandStormLayer on LayeredBitmapView: two dust clouds and
 * two sizes of sand grains blown across the upper three quarters of the screen. Storm grains all fly right;
 * of the floating dust 80% drift left.
 */
public class DustScene extends RainScene2 {

    public DustScene(Context context, boolean animated, int code) {
        super(context, animated, code);
    }

    @Override
    public void setBackground() {
        backgroundName = "bg_sand_storm";
    }

    @Override
    public void spawnRain(boolean still) {
        DisplayConfig cfg = DisplayConfig.getInstance(context);
        // Code 29 reads the sand config and every other code reads the sand speed config. The
        // values are unboxed by cast, so a key missing from the map throws a NullPointerException.
        HashMap map = cacheMode == 29 ? cfg.getSandConfig() : cfg.getSandSpeedConfig();
        int discrete = (Integer) map.get("sandDiscreteNum");
        float cloudScale = (Float) map.get("CloudyScale");
        int width = AnimationSwitcher.getScreenWidth(context);
        int height = AnimationSwitcher.getScreenHeight(context);

        // The half-scale cloud sits 30% of the way down the screen and moves at 30. The full-scale
        // cloud starts at 90% of the width on the top edge and moves at 100.
        CloudLayer cloud = new CloudLayer(context, 5, cloudScale * 0.5f);
        cloud.setPosition(0, 0.3f * height);
        cloud.setSpeed(30);
        cloud.setFromResource(still);
        addToLayer(1, cloud);
        cloud = new CloudLayer(context, 5, cloudScale);
        cloud.setPosition(0.9f * width, 0);
        cloud.setSpeed(100);
        cloud.setFromResource(still);
        addToLayer(1, cloud);

        // The random jitter is drawn once per size, so every grain of one size shares the same
        // speed.
        addGrains(3, 5, (Integer) map.get("largeSandNum"), (Float) map.get("largeSandScale"),
                (Integer) map.get("largeSandSpeed") + AnimationSwitcher.nextRandom(discrete), still);
        addGrains(2, 6, (Integer) map.get("mediumSandNum"), (Float) map.get("mediumSandScale"),
                (Integer) map.get("mediumSandSpeed") + AnimationSwitcher.nextRandom(discrete), still);
    }

    public final void addGrains(int layer, int type, int num, float scale, int speed, boolean still) {
        for (int i = 0; i < num; i++) {
            RainUnit grain = new RainUnit(context, type, scale);
            // Positions span one sprite size past each side and above the top, and reach down to
            // 75% of the height plus one sprite height, so a grain can start partly off screen.
            int[] p = randomPosition(-grain.bitmapWidth, AnimationSwitcher.getScreenWidth(context) + grain.bitmapWidth,
                    -grain.bitmapHeight, (int) (0.75f * AnimationSwitcher.getScreenHeight(context)) + grain.bitmapHeight);
            grain.setPosition(p[0], p[1]);
            // With code 29, the grains with i below 0.8 × num get angle 180. For num 10 that is i
            // 0 to 7, which is eight grains; the other two keep angle 0.
            grain.setAngle(cacheMode == 29 && i < 0.8f * num ? 180 : 0);
            grain.setSpeed(speed);
            grain.setStatic(still);
            addToLayer(layer, grain);
        }
    }
}
