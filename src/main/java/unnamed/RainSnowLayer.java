/*
 * Snow variant of RainScene2 that swaps the background name to "bg_snow" and fills the layers with
 * falling RainUnit objects. spawnRain reads counts, speeds and a scale from DisplayConfig and
 * builds four groups of units with kinds 12, 11, 10 and 9. Each unit is placed at a random point
 * in an area one bitmap larger than the screen on every side, pointed at angle 90, and added to
 * layer 4, 3, 2 or 2. When isBgNone is true, speeds are zeroed and every unit is marked static.
 */
package unnamed;

import android.content.Context;

import java.util.HashMap;

public class RainSnowLayer extends RainScene2 {

    public RainSnowLayer(Context context, boolean isStill, int noBgResId) {
        super(context, isStill, noBgResId);
    }

    @Override
    public void setBackground() {
        backgroundName = "bg_snow";
    }

    @Override
    public void spawnRain(boolean isBgNone) {
        // The casts unbox the map values, so each key must hold an Integer or a Float; a missing
        // key throws NullPointerException and a wrong box type throws ClassCastException.
        HashMap<String, Object> config = DisplayConfig.getInstance(context).getRainDropConfig();
        int largeRainNum = (int) config.get("largeRainNum");
        int midRainNum = (int) config.get("mediumRainNum");
        int smallRailNum = (int) config.get("tinyRainNum");
        int smallRailNum1 = (int) config.get("tinyRainNum1");
        int smallRailNum2 = (int) config.get("tinyRainNum2");
        int largeRainSpeed = (int) config.get("largeRainSpeed");
        int midRainSpeed = (int) config.get("mediumRainSpeed");
        int smallRainSpeed = (int) config.get("tinyRainSpeed");
        int smallRainSpeed1 = (int) config.get("tinyRainSpeed1");
        int smallRainSpeed2 = (int) config.get("tinyRainSpeed2");
        float rainScaleX = (float) config.get("rainScaleX");
        float rainScaleY = (float) config.get("rainScaleY");

        // With no background the drops are frozen: these four speeds become 0 and each unit below
        // is also set static.
        if (isBgNone) {
            largeRainSpeed = 0;
            midRainSpeed = 0;
            smallRainSpeed = 0;
            smallRainSpeed1 = 0;
        }

        int xs[];
        int i;

        for (i = 0; i < largeRainNum; i++) {
            RainUnit largeRainUnit = new RainUnit(context, 12, rainScaleX, rainScaleY, 0);

            // The spawn area spans one bitmap beyond each screen edge; for example, a 20 px wide
            // bitmap on a 1080 px screen gives startX -20 and endX 1080 + 20 = 1100, so a unit can
            // start partly off-screen.
            int startX = -largeRainUnit.getBitmap().getWidth();
            int endX = AnimationSwitcher.getScreenWidth(context) - startX;
            int startY = -largeRainUnit.getBitmap().getHeight();
            int endY = AnimationSwitcher.getScreenHeight(context) - startY;

            // randomPosition returns the x coordinate in slot 0 and the y coordinate in slot 1.
            xs = randomPosition(startX, endX, startY, endY);
            largeRainUnit.setPosition(xs[0], xs[1]);
            largeRainUnit.setAngle(90);
            largeRainUnit.setSpeed(largeRainSpeed);
            if (isBgNone)
                largeRainUnit.setStatic(true);
            addToLayer(4, largeRainUnit);
        }

        for (i = 0; i < midRainNum; i++) {
            RainUnit midRainUint = new RainUnit(context, 11, rainScaleX, rainScaleY, 0);

            int startX = -midRainUint.getBitmap().getWidth();
            int endX = AnimationSwitcher.getScreenWidth(context) - startX;
            int startY = -midRainUint.getBitmap().getHeight();
            int endY = AnimationSwitcher.getScreenHeight(context) - startY;

            xs = randomPosition(startX, endX, startY, endY);
            midRainUint.setPosition(xs[0], xs[1]);
            midRainUint.setAngle(90);
            midRainUint.setSpeed(midRainSpeed);
            if (isBgNone)
                midRainUint.setStatic(true);
            addToLayer(3, midRainUint);
        }

        for (i = 0; i < smallRailNum; i++) {
            // Unlike the large and medium groups, the small groups ignore the configured
            // rainScaleX and rainScaleY and use a scale of 1.0.
            RainUnit smallRainUnit = new RainUnit(context, 10, 1.0f, 1.0f, 0);

            int startX = -smallRainUnit.getBitmap().getWidth();
            int endX = AnimationSwitcher.getScreenWidth(context) - startX;
            int startY = -smallRainUnit.getBitmap().getHeight();
            int endY = AnimationSwitcher.getScreenHeight(context) - startY;

            xs = randomPosition(startX, endX, startY, endY);
            smallRainUnit.setPosition(xs[0], xs[1]);
            smallRainUnit.setAngle(90);
            // Each small unit gets its base speed plus a value from AnimationSwitcher.nextRandom
            // called with that same base speed, so speeds within a group vary.
            smallRainUnit.setSpeed(smallRainSpeed + AnimationSwitcher.nextRandom(smallRainSpeed));
            if (isBgNone)
                smallRainUnit.setStatic(true);
            addToLayer(2, smallRainUnit);
        }

        // This group uses kind 9 and its own speed but shares layer 2 with the kind-10 group.
        for (i = 0; i < smallRailNum1; i++) {
            RainUnit smallRainUnit = new RainUnit(context, 9, 1.0f, 1.0f, 0);

            int startX = -smallRainUnit.getBitmap().getWidth();
            int endX = AnimationSwitcher.getScreenWidth(context) - startX;
            int startY = -smallRainUnit.getBitmap().getHeight();
            int endY = AnimationSwitcher.getScreenHeight(context) - startY;

            xs = randomPosition(startX, endX, startY, endY);
            smallRainUnit.setPosition(xs[0], xs[1]);
            smallRainUnit.setAngle(90);
            smallRainUnit.setSpeed(smallRainSpeed1 + AnimationSwitcher.nextRandom(smallRainSpeed1));
            if (isBgNone)
                smallRainUnit.setStatic(true);
            addToLayer(2, smallRainUnit);
        }
    }

}
