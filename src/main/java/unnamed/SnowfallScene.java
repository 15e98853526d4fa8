/*
 * Fills the snow scene with flakes: spawnRain picks one of three DisplayConfig snow tables by
 * cacheMode and, for each of the six flake kinds, creates the count of flakes at the speed that
 * table lists.
 */
package unnamed;

import android.content.Context;

import java.util.HashMap;

/**
 * Snow of codes 14 to 17 (SnowLayerBase on LayeredBitmapView): six flake sizes, counts and speeds from the
 * DisplayConfig snow table of the code, spread over the whole screen.
 */
public class SnowfallScene extends RainScene2 {

    public SnowfallScene(Context context, boolean animated, int code, boolean isDay) {
        super(context, animated, code, isDay);
    }

    @Override
    public void setBackground() {
        backgroundName = "bg_snow";
    }

    @Override
    public void spawnRain(boolean still) {
        DisplayConfig cfg = DisplayConfig.getInstance(context);
        HashMap map;
        // Code 17 takes the large table, 16 the extended one and any other code the default.
        if (cacheMode == 17) {
            map = cfg.getSnowConfigLarge();
        } else if (cacheMode == 16) {
            map = cfg.getSnowConfigExtended();
        } else {
            map = cfg.getSnowConfig();
        }
        float scale = (Float) map.get("SnowActorScales");
        for (int kind = 0; kind < 6; kind++) {
            // Each table must hold SnowNum1..6 and SnowSpeed1..6; a missing key unboxes null and
            // throws.
            int num = (Integer) map.get("SnowNum" + (kind + 1));
            int speed = (Integer) map.get("SnowSpeed" + (kind + 1));
            for (int i = 0; i < num; i++) {
                Snowflake flake = new Snowflake(context, kind, scale);
                flake.setRandomStart(true);
                flake.setSpeed(speed);
                flake.setStatic(still);
                // Kinds 0 to 2 go to layer 0 and the larger kinds 3 to 5 to layer 1.
                addToLayer(kind < 3 ? 0 : 1, flake);
            }
        }
    }
}
