/*
 * Builds a sunny scene from three sun flares anchored at the top-right corner and a balloon
 * sprite, with scales, speeds and positions read from DisplayConfig's sunny section, over a
 * fine-day background from setup. The night flag reaches only the flares, where true holds them at
 * full opacity. The first and third flares start opaque with a positive step, which clamps and
 * flips on the first draw, while the second starts clear with the negated step, so its fade runs
 * opposite to theirs.
 */
package unnamed;

import android.content.Context;

import java.util.HashMap;

public class SunnyScene extends Scene {
    private static final String tag = SunnyScene.class.getName();

    public SunnyScene(Context context, boolean isStatic) {
        super(context, isStatic);
    }


    @Override
    public void buildDay() {
        buildSunny(false);
    }

    @Override
    public void buildNight() {
        buildSunny(true);
    }


    private void buildSunny(boolean night) {

        float screenWidth = (float) WeatherUtils.getScreenWidth(this.context);
        float screenHeight = (float) WeatherUtils.getScreenHeight(this.context);
        DisplayConfig config = DisplayConfig.getInstance(this.context);
        HashMap sunnyConfig = config.getSunnyConfig();
        float sunScale = ((Float) sunnyConfig.get("SunInitScale")).floatValue();
        int alphaSpeed = ((Integer) sunnyConfig.get("SunAlphaSpeed")).intValue();
        float balloonScale = ((Float) sunnyConfig.get("BalloonScale")).floatValue();
        int balloonSpeed = ((Integer) sunnyConfig.get("BalloonSpeed")).intValue();
        float balloonRadius = ((Float) sunnyConfig.get("BalloonRadius")).floatValue();
        float balloonPosX = ((Float) sunnyConfig.get("BalloonPosX")).floatValue();
        float balloonPosY = ((Float) sunnyConfig.get("BalloonPosY")).floatValue();
        SunFlare sunFlare = new SunFlare(this.context, 1, sunScale, night);
        // Each flare's x is the screen width minus a fixed offset times the scale; with a scale of
        // 1.5 on a 1080-pixel screen, the first flare starts at 1080 - 475.5 = 604.5.
        sunFlare.setPosition(screenWidth - (317.0f * sunScale), 0.0f);
        sunFlare.setAlphaStep(alphaSpeed);
        sunFlare.setAlpha(255);
        addActor(3, sunFlare);
        sunFlare = new SunFlare(this.context, 2, sunScale, night);
        sunFlare.setPosition(screenWidth - (480.0f * sunScale), 0.0f);
        sunFlare.setAlphaStep(-alphaSpeed);
        sunFlare.setAlpha(0);
        addActor(3, sunFlare);
        sunFlare = new SunFlare(this.context, 3, sunScale, night);
        sunFlare.setPosition(screenWidth - (148.0f * sunScale), 0.0f);
        sunFlare.setAlphaStep(alphaSpeed);
        sunFlare.setAlpha(255);
        addActor(3, sunFlare);
        BalloonSprite balloonSprite = new BalloonSprite(this.context, 0, balloonScale);
        // The balloon's position is configured as fractions of screen size, and BalloonRadius is
        // passed to setPivot.
        balloonSprite.setPosition(balloonPosX * screenWidth, balloonPosY * screenHeight);
        balloonSprite.setSpeed(balloonSpeed);
        balloonSprite.setPivot(balloonRadius);
        addActor(5, balloonSprite);
    }

    @Override
    public void setup() {
        this.background = WeatherUtils.loadScaledBitmap(this.context, net.renrira.launcher.widget.clockweather.R.drawable.bg_fine_day);
    }

   
    
    
}
