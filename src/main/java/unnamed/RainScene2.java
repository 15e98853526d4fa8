/*
 * Builds the rain layers: it reads six counts and speeds plus two scale factors from a config map
 * chosen by code, then adds that many RainUnit sprites to layers 4, 3 and 2 at random start
 * positions. initFields calls setBackground first, so resourceName takes whatever name that method
 * sets. Both init paths go through spawnRain and differ only in the still flag.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Rain of codes 7 to 10 (HeavyRainScene on LayeredBitmapView): three drop sizes sharing one slant picked
 * from -10..10 degrees, counts and speeds from the DisplayConfig rain table of the code. The code arrives as
 * cacheMode, since the base constructor builds the layers. A still scene (built from resources) keeps every
 * drop where it is. Subclasses change setBackground and spawnRain.
 */
public class RainScene2 extends LayeredBitmapView {
    public String backgroundName;
    /**
     * Pools of x and y values not yet handed out by randomPosition; they are built lazily and
     * refilled once empty.
     */
    public ArrayList<Integer> xPositions;
    public ArrayList<Integer> yPositions;

    public RainScene2(Context context, boolean animated, int code) {
        super(context, animated, code);
    }

    public RainScene2(Context context, boolean animated, int code, boolean isDay) {
        super(context, animated, code, isDay);
    }

    @Override
    public void initFields() {
        setBackground();
        // setBackground must run before resourceName is set, so an override can supply its own
        // name.
        resourceName = backgroundName;
    }

    public void setBackground() {
        backgroundName = "bg_rain";
    }

    @Override
    public void initFromCache() {
        spawnRain(false);
    }

    @Override
    public void initFromResource() {
        spawnRain(true);
    }

    public HashMap getRainConfig() {
        DisplayConfig config = DisplayConfig.getInstance(context);
        // Code 8 uses the base rain table, 9 variant C and 10 variant A; 7 and every other value
        // fall to variant B.
        switch (cacheMode) {
            case 8:
                return config.getRainConfig();
            case 9:
                return config.getRainConfigVariantC();
            case 10:
                return config.getRainConfigVariantA();
            default:
                return config.getRainConfigVariantB();
        }
    }

    public void spawnRain(boolean still) {
        HashMap config = getRainConfig();
        // Each key must be present as an Integer, and the two scales as a Float; a missing entry
        // fails when it is unboxed.
        int largeNum = (Integer) config.get("largeRainNum");
        int mediumNum = (Integer) config.get("mediumRainNum");
        int tinyNum = (Integer) config.get("tinyRainNum");
        int largeSpeed = (Integer) config.get("largeRainSpeed");
        int mediumSpeed = (Integer) config.get("mediumRainSpeed");
        int tinySpeed = (Integer) config.get("tinyRainSpeed");
        float scaleX = (Float) config.get("rainScaleX");
        float scaleY = (Float) config.get("rainScaleY");
        // One slant for the whole scene, so every drop falls parallel.
        int tilt = AnimationSwitcher.nextRandom(21) - 10;
        // Large drops are split into two halves, type 0 at the base speed and type 7 at 1.5 times
        // it; an odd count loses one drop, so 5 gives 2 + 2.
        for (int i = 0; i < largeNum / 2; i++) {
            addDrop(4, 0, scaleX, scaleY, tilt, largeSpeed, still);
        }
        for (int i = 0; i < largeNum / 2; i++) {
            // For example, largeRainSpeed 400 gives these drops a speed of 600.
            addDrop(4, 7, scaleX, scaleY, tilt, (int) (1.5f * largeSpeed), still);
        }
        for (int i = 0; i < mediumNum; i++) {
            addDrop(3, 1, scaleX, scaleY, tilt, mediumSpeed, still);
        }
        for (int i = 0; i < tinyNum; i++) {
            addDrop(2, 2, scaleX, scaleY, tilt, tinySpeed, still);
        }
    }

    public final RainUnit addDrop(int layer, int type, float scaleX, float scaleY, int tilt, int speed, boolean still) {
        RainUnit drop = new RainUnit(context, type, scaleX, scaleY, tilt);
        // The ranges run from minus the bitmap size to the screen size plus it, so a 20 px wide
        // drop on a 1080 px screen gets x in -20..1100 and may start partly off screen.
        int startX = -drop.bitmapWidth;
        int startY = -drop.bitmapHeight;
        int[] p = randomPosition(startX, AnimationSwitcher.getScreenWidth(context) - startX, startY,
                AnimationSwitcher.getScreenHeight(context) - startY);
        drop.setPosition(p[0], p[1]);
        // The angle is 90 minus the slant, so tilt 5 gives 85.
        drop.setAngle(90 - tilt);
        drop.setSpeed(speed);
        drop.setStatic(still);
        addToLayer(layer, drop);
        return drop;
    }

    /** A random x and y from the ranges; each value is handed out once until its pool is used up. */
    public int[] randomPosition(int minX, int maxX, int minY, int maxY) {
        if (xPositions == null) {
            xPositions = new ArrayList<Integer>();
            yPositions = new ArrayList<Integer>();
        }
        // A pool is filled only when it is empty, so the ranges passed by later calls take effect
        // only after the current pool runs out.
        if (xPositions.isEmpty()) {
            for (int x = minX; x <= maxX; x++) {
                xPositions.add(x);
            }
        }
        if (yPositions.isEmpty()) {
            for (int y = minY; y <= maxY; y++) {
                yPositions.add(y);
            }
        }
        int[] result = new int[2];
        // x and y are drawn from separate pools, so two drops can share a position only after a
        // pool has been refilled.
        result[0] = xPositions.remove(AnimationSwitcher.nextRandom(xPositions.size()));
        result[1] = yPositions.remove(AnimationSwitcher.nextRandom(yPositions.size()));
        return result;
    }

    public void addToLayer(int layer, AnimatedSprite sprite) {
        // Overridable, so a subclass can change where drops are added.
        addLayer(layer, sprite);
    }
}
