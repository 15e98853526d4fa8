/*
 * Builds a night sky from 19 randomly placed stars of four kinds in the top 60% of the screen,
 * plus five flickering star pairs at fixed fractions of the screen; a day build also adds two
 * meteors. buildStars stores the screen size in fields first, because createStar, addStarPair and
 * createMeteor read those fields. Scales come from DisplayConfig's star section, and setup loads a
 * fine-night background.
 */
package unnamed;

import android.content.Context;

import java.util.HashMap;

public class StarryNightScene extends Scene {
    private static final String tag = StarryNightScene.class.getName();
    private float screenHeight;
    private float screenWidth;

    public StarryNightScene(Context context, boolean isStatic) {
        super(context, isStatic);
    }

    
    
    /**
     * Adds a kind-4 star pivoting on its bitmap centre with a random duration, then a kind-2 star
     * offset by 5/12 of the first one's size; for a 60x60 bitmap at (100,200), the pivot is
     * (130,230) and the second star sits at (125,225).
     */
    private void addStarPair(float scale, float xRatio, float yRatio, boolean active) {
		StarParticle starParticle = new StarParticle(this.context, 4, scale);
        starParticle.setSpeed(120);
        float screenX = this.screenWidth * xRatio;
        float screenY = this.screenHeight * yRatio;
        float width = (float) starParticle.getBitmap().getWidth();
        float height = (float) starParticle.getBitmap().getHeight();
        starParticle.setPosition(screenX, screenY);
        starParticle.setPivot((width / 2.0f) + screenX, (height / 2.0f) + screenY);
        starParticle.setDuration(randomDelay());
        starParticle.setActive(active);
        addActor(4, starParticle);
        starParticle = new StarParticle(this.context, 2, scale);
        starParticle.setPosition((width * 5.0f) / 12.0f + screenX, (height * 5.0f) / 12.0f + screenY);
        addActor(4, starParticle);
    }

    /**
     * Sets x to half the screen width minus randomInt of half the width plus half the bitmap
     * width, letting a meteor start past the left edge, and y to randomInt of a tenth of the
     * height minus the bitmap height, above the top. The layer is 180 minus the angle, so 145
     * gives 35.
     */
    private MeteorParticle createMeteor(int angle, int speed, boolean active, float scale, long duration) {
    	MeteorParticle meteorParticle = new MeteorParticle(this.context, 0, 1.0f, scale, angle);
        meteorParticle.setPosition(((this.screenWidth / 2.0f) - ((float) WeatherUtils.randomInt((int) ((this.screenWidth / 2.0f) + ((float) (meteorParticle.getBitmap().getWidth() / 2))))))
                , (float) (WeatherUtils.randomInt((int) (this.screenHeight / 10.0f)) - meteorParticle.getBitmap().getHeight()));
        meteorParticle.setLayer(180 - angle);
        meteorParticle.setDuration(duration);
        meteorParticle.setSpeed(speed);
        meteorParticle.setActive(active);
        return meteorParticle;
    }
    

    private StarParticle createStar(int type, float scale) {
        int[] randomOffset = WeatherUtils.randomOffset((int) this.screenWidth, (int) (this.screenHeight * 0.6f));
        StarParticle starParticle = new StarParticle(this.context, type, scale);
        starParticle.setPosition((float) randomOffset[0], (float) randomOffset[1]);
        return starParticle;
    }

    /**
     * Returns 2000 plus 100 times randomInt(20), so a draw of 7 gives 2700 ms.
     */
    private long randomDelay() {
        return (long) (2000 + (WeatherUtils.randomInt(20) * 100));
    }

    private void buildStars(boolean night) {
        DisplayConfig config = DisplayConfig.getInstance(this.context);
        HashMap starConfig = config.getStarConfig();
        float starScale = ((Float) starConfig.get("StarScale")).floatValue();
        float largeFlickerScale = ((Float) starConfig.get("FickerStarLargeScale")).floatValue();
        float normalFlickerScale = ((Float) starConfig.get("FickerStarNormalScale")).floatValue();
        float smallFlickerScale = ((Float) starConfig.get("FickerStarSmallScale")).floatValue();
        float meteorScale = ((Float) starConfig.get("meteorscale")).floatValue();
        ((Float) starConfig.get("MoonScale")).floatValue();
        this.screenWidth = (float) WeatherUtils.getScreenWidth(this.context);
        this.screenHeight = (float) WeatherUtils.getScreenHeight(this.context);
        for (int i = 0; i < 8; i++) {
            addActor(1, createStar(0, starScale));
        }
        for (int i = 0; i < 5; i++) {
            addActor(2, createStar(1, starScale));
        }
        for (int i = 0; i < 3; i++) {
            addActor(3, createStar(2, starScale));
        }
        for (int i = 0; i < 3; i++) {
            addActor(3, createStar(3, starScale));
        }
        addStarPair(smallFlickerScale, 0.13f, 0.24f, true);
        addStarPair(largeFlickerScale, 0.3f, 0.28f, false);
        addStarPair(normalFlickerScale, 0.4f, 0.49f, true);
        addStarPair(smallFlickerScale, 0.2f, 0.52f, true);
        addStarPair(smallFlickerScale, 0.7f, 0.3f, true);
        // Meteors appear only when night is false, that is, from buildDay; the first is active
        // with a duration of 1000 plus 100 times randomInt(10), and the second inactive, starting
        // from 2000.
        if (!night) {
            addActor(5, createMeteor(145, 1200, true, meteorScale, (long) (1000 + (WeatherUtils.randomInt(10) * 100))));
            addActor(5, createMeteor(140, 1200, false, meteorScale, (long) (2000 + (WeatherUtils.randomInt(10) * 100))));
        }

    }

    
    
    
    @Override
    public void buildDay() {
        buildStars(false);
    }

    @Override
    public void buildNight() {
        buildStars(true);
    }

    @Override
    public void setup() {
        this.background = WeatherUtils.loadScaledBitmap(this.context, net.renrira.launcher.widget.clockweather.R.drawable.bg_fine_night);
    }


}
