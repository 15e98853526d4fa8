/*
 * Thunder-shower weather scene built on RainScene2 with scene code 4. It draws rain over the storm
 * background and adds two lightning sprites on layer 1.
 */
package unnamed;

import android.content.Context;

/** Thunder shower (code 4): rain over the storm background with two lightning flashes (BlinkSprite). */
public class ThunderShowerScene extends RainScene2 {

    public ThunderShowerScene(Context context, boolean animated) {
        super(context, animated, 4);
    }

    @Override
    public void setBackground() {
        backgroundName = "bg_thunder_storm";
    }

    @Override
    public void spawnRain(boolean still) {
        super.spawnRain(still);
        float scale = (Float) getRainConfig().get("lightningScale");
        for (int type = 0; type < 2; type++) {
            BlinkSprite lightning = new BlinkSprite(context, type, scale, !still);
            lightning.setPosition(0, 0);
            // Staggers the flashes so that type 0 starts after 3000 ms and type 1 after 7000 ms.
            lightning.setStartDelay(3000 + type * 4000);
            addToLayer(1, lightning);
        }
    }
}
