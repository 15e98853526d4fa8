/*
 * Builds a night cloud scene from two cloud sprites, kinds 3 and 4: one at the top and one at 45%
 * of screen height. Their scales and speeds are read from the night-cloudy section of
 * DisplayConfig, and setup loads a cloudy-night background. buildDay and buildNight share the
 * builder and differ only in the value passed to setStatic.
 */
package unnamed;

import android.content.Context;

import java.util.HashMap;

public class NightCloudyScene extends Scene {

    public NightCloudyScene(Context context, boolean isStatic) {
        super(context, isStatic);
    }


    private void buildNightClouds(boolean night) {
	    HashMap cloudyConfig = DisplayConfig.getInstance(this.context).getNightCloudyConfig();
        float screenHeight = (float) WeatherUtils.getScreenHeight(this.context);
        float scale1 = ((Float) cloudyConfig.get("CloudyScale1")).floatValue();
        float scale2 = ((Float) cloudyConfig.get("CloudyScale2")).floatValue();
        // Speeds here come from the config as Integer entries; a missing entry, or one of another
        // type, makes the unboxing or cast fail.
        int speed1 = ((Integer) cloudyConfig.get("CloudySpeed1")).intValue();
        int speed2 = ((Integer) cloudyConfig.get("CloudySpeed2")).intValue();
        CloudSprite cloudSprite = new CloudSprite(this.context, 3, scale1);
        cloudSprite.setPosition(0.0f, 0.0f);
        cloudSprite.setSpeed(speed1);
        cloudSprite.setStatic(night);
        addActor(1, cloudSprite);
        cloudSprite = new CloudSprite(this.context, 4, scale2);
        cloudSprite.setPosition(0.0f, 0.45f * screenHeight);
        cloudSprite.setSpeed(speed2);
        cloudSprite.setStatic(night);
        addActor(1, cloudSprite);
    }



    @Override
    public void buildDay() {
        buildNightClouds(false);
    }

    @Override
    public void buildNight() {
        buildNightClouds(true);
    }

    @Override
    public void setup() {
        this.background = WeatherUtils.loadScaledBitmap(this.context, net.renrira.launcher.widget.clockweather.R.drawable.bg_cloudy_night);
    }
    
    
}
