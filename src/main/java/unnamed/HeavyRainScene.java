/*
 * Fills a rain scene with drops of four kinds, scattered at random over an area one drop bitmap
 * larger than the screen on each side, and tilts every drop by one angle drawn per build from -10
 * to 10. The zOrder given to the constructor picks the rain config, which falls back to variant B
 * and supplies counts, speeds and x and y scales. A night build zeroes all speeds and marks each
 * drop started. pickPosition keeps pools of unused x and y values in fields, so no drop reuses a
 * coordinate until a pool empties and is refilled.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;

public class HeavyRainScene extends Scene {
    private static final String tag = HeavyRainScene.class.getName();
    /**
     * Holds the 21 integers from -10 through 10; it is filled lazily by chooseTilt or buildRain.
     */
    private ArrayList tiltValues;
    private ArrayList yPositions;
    private int tiltAngle;
    private ArrayList xPositions;

    public HeavyRainScene(Context context, boolean isStatic) {
        super(context, isStatic);
        chooseTilt(isStatic);
    }

    public HeavyRainScene(Context context, boolean isStatic, int zOrder) {
        super(context, isStatic, zOrder);
        chooseTilt(isStatic);
    }

    public HeavyRainScene(Context context, boolean isStatic, int zOrder, boolean reversed) {
        super(context, isStatic, zOrder, reversed);
        chooseTilt(isStatic);
    }

    /**
     * Acts only for static scenes: it fills the tilt list if needed and stores one random entry;
     * the index from randomInt(21) must fall in 0 to 20 to stay inside the list.
     */
    public void chooseTilt(boolean isStatic) {


		if (isStatic)
		{
			if (tiltValues == null)
			{
				tiltValues = new ArrayList();
				for (int i = -10; i <= 10; i++)
				{
					tiltValues.add(Integer.valueOf(i));
				}
			}
			int index = WeatherUtils.randomInt(21);
			tiltAngle = ((Integer) this.tiltValues.get(index))
					.intValue();
		}

    }

    @Override
    public void buildDay() {
        buildRain(false);
    }

    @Override
    public void buildNight() {
        buildRain(true);
    }

    protected void buildRain(boolean night) {

        DisplayConfig config = DisplayConfig.getInstance(this.context);
        // Repeats the lazy fill so that non-static scenes, where chooseTilt does nothing, still
        // have the list before the random pick below.
        if (this.tiltValues == null) {
            this.tiltValues = new ArrayList();
            for (int i = -10; i <= 10; i++) {
                this.tiltValues.add(Integer.valueOf(i));
            }
        }
        HashMap rainConfig = null;

        // Any zOrder other than 7 to 10 leaves rainConfig null, and the check below replaces it
        // with variant B, so zOrder 0 ends up with the same config as 7.
        switch (this.zOrder) {
        	case 7:
        		rainConfig = config.getRainConfigVariantB();
        		break;
        	case 8:
        		rainConfig = config.getRainConfig();
        		break;
        	case 9:
        		rainConfig = config.getRainConfigVariantC();
        		break;
        	case 10:
        		rainConfig = config.getRainConfigVariantA();
        		break;
        	default:
        		break;
        }
        
        if (rainConfig == null) {
            rainConfig = config.getRainConfigVariantB();
        }
        int index = WeatherUtils.randomInt(21);
        int randomAngle = ((Integer) this.tiltValues.get(index)).intValue();
        // All three layer values are 90 minus the tilt, so a tilt of -4 gives 94 for every drop
        // kind.
        int largeLayer = 90 - randomAngle;
        int mediumLayer = 90 - randomAngle;
        int smallLayer = 90 - randomAngle;
        int largeRainNum;
        int mediumRainNum;
        int smallRainNum;
        int largeSpeed;
        int mediumSpeed;
        int smallSpeed;
        float scaleX;
        float scaleY;
		{
			 // The tiny keys feed drop kind 2. Each key must hold the Integer or Float that the
			 // cast expects, or the cast or unboxing throws.
			 largeRainNum = ((Integer) rainConfig.get("largeRainNum"))
					.intValue();
			 mediumRainNum = ((Integer) rainConfig.get("mediumRainNum"))
					.intValue();
			 smallRainNum = ((Integer) rainConfig.get("tinyRainNum"))
					.intValue();
			 largeSpeed = ((Integer) rainConfig.get("largeRainSpeed"))
					.intValue();
			 mediumSpeed = ((Integer) rainConfig.get("mediumRainSpeed"))
					.intValue();
			 smallSpeed = ((Integer) rainConfig.get("tinyRainSpeed"))
					.intValue();
			 scaleX = ((Float) rainConfig.get("rainScaleX"))
					.floatValue();
			 scaleY = ((Float) rainConfig.get("rainScaleY"))
					.floatValue();
		}
        // At night every drop keeps speed zero, yet each loop below still marks it started.
        if (night) {

            smallSpeed = 0;
            mediumSpeed = 0;
            largeSpeed = 0;

        }
        // Large drops are split into two halves, of kinds 0 and 7; with an odd count such as 9,
        // integer division gives 4 each, so 8 large drops are made.
        for (int i = 0; i < largeRainNum / 2; i++) {
            RainParticle rain = new RainParticle(this.context, 0,
					scaleX, scaleY, randomAngle);
            // Bounds reach one bitmap size past each screen edge; for a 20-pixel-wide drop on a
            // 1080 screen, x spans -20 to 1100 inclusive.
            int leftLimit = -rain.getBitmap().getWidth();
            int rightLimit = WeatherUtils.getScreenWidth(this.context) - leftLimit;
            int topLimit = -rain.getBitmap().getHeight();
            int[] p = pickPosition(leftLimit, rightLimit, topLimit,
					WeatherUtils.getScreenHeight(this.context) - topLimit);
            rain.setPosition((float) p[0],	(float) p[1]);
            rain.setLayer(largeLayer);
            rain.setSpeed(largeSpeed);
            if (night) {
				rain.setStarted(true);
            }
            addActor(4, rain);


        }
        for (int i = 0; i < largeRainNum / 2; i++) {
            RainParticle rain = new RainParticle(this.context, 7, scaleX
									, scaleY, randomAngle);
            int leftLimit = -rain.getBitmap().getWidth();
            int rightLimit = WeatherUtils.getScreenWidth(this.context) - leftLimit;
            int topLimit = -rain.getBitmap().getHeight();
            int[] p = pickPosition(leftLimit, rightLimit, topLimit, WeatherUtils.getScreenHeight(this.context) - topLimit);
            rain.setPosition((float) p[0], (float) p[1]);
            rain.setLayer(largeLayer);
            // The kind-7 half moves at 1.5 times the large speed, truncated to int, so a speed of
            // 25 becomes 37.
            rain.setSpeed((int) (1.5f * ((float) largeSpeed)));
            if (night) {
				rain.setStarted(true);
            }
            addActor(4, rain);
        }


	for (int i = 0; i < mediumRainNum; i++) {
            RainParticle rain = new RainParticle(this.context, 1, scaleX,
					scaleY, randomAngle);
            int leftLimit = -rain.getBitmap().getWidth();
            int rightLimit = WeatherUtils.getScreenWidth(this.context) - leftLimit;
            int topLimit = -rain.getBitmap().getHeight();
            int[] p = pickPosition(leftLimit, rightLimit, topLimit,
					WeatherUtils.getScreenHeight(this.context) - topLimit);
            rain.setPosition((float) p[0], (float) p[1]);
            rain.setLayer(mediumLayer);
            rain.setSpeed(mediumSpeed);
            if (night) {
				rain.setStarted(true);
            }
            addActor(3, rain);
        }

	for (int i = 0; i < smallRainNum; i++) {
            RainParticle rain = new RainParticle(this.context, 2, scaleX,
					scaleY, randomAngle);
            int leftLimit = -rain.getBitmap().getWidth();
            int rightLimit = WeatherUtils.getScreenWidth(this.context) - leftLimit;
            int topLimit = -rain.getBitmap().getHeight();
            int[] p = pickPosition(leftLimit, rightLimit, topLimit, WeatherUtils.getScreenHeight(this.context) - topLimit);
            rain.setPosition((float) p[0], (float) p[1]);
            rain.setLayer(smallLayer);
            rain.setSpeed(smallSpeed);
            if (night) {
				rain.setStarted(true);
            }
            addActor(2, rain);
        }

    }

    // picks a random unused x and y from the given ranges; each value is handed out once until the pool is refilled
    protected int[] pickPosition(int minX, int maxX, int minY, int maxY) {
        int[] result = new int[2];
        if (this.xPositions == null) {
            this.xPositions = new ArrayList();
        }
        // A pool is filled only when empty, so later calls with other bounds draw from the range
        // built earlier until it runs dry.
        if (this.xPositions.size() == 0) {
            for (int x = minX; x < maxX + 1; x++) {
                this.xPositions.add(Integer.valueOf(x));
            }
        }
        if (this.yPositions == null) {
            this.yPositions = new ArrayList();
        }
        if (this.yPositions.size() == 0) {
            for (int y = minY; y < maxY + 1; y++) {
                this.yPositions.add(Integer.valueOf(y));
            }
        }
        int ySize = this.yPositions.size();
        int xSize = this.xPositions.size();
        // Math.random is below 1, so each index stays in 0 to size minus 1; removing the picked
        // entries shrinks each pool by one per call.
        int xIndex = (int) (Math.random() * ((double) xSize));
        int yIndex = (int) (Math.random() * ((double) ySize));
        result[0] = ((Integer) this.xPositions.get(xIndex)).intValue();
        result[1] = ((Integer) this.yPositions.get(yIndex)).intValue();
        this.xPositions.remove(xIndex);
        this.yPositions.remove(yIndex);
        return result;
    }

    @Override
    public void setup() {
        this.background = WeatherUtils.loadScaledBitmap(this.context, net.renrira.launcher.widget.clockweather.R.drawable.bg_rain);
    }


    @Override
    public void clear() {
        super.clear();
    }    
    
    
}
