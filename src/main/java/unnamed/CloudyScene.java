/*
 * Fills a scene with four cloud sprites whose scales and two vertical offsets come from the cloudy
 * section of DisplayConfig, drawn over a day background that setup loads. buildDay and buildNight
 * share one builder and differ only in the flag handed to each sprite's setStatic. Each sprite
 * gets its own fixed speed, from 30 down to 10, and its own start position, with vertical offsets
 * given as fractions of screen height.
 */
package unnamed;

import android.content.Context;

import java.util.HashMap;

public class CloudyScene extends Scene {
    public CloudyScene(Context context, boolean isStatic) {
        super(context, isStatic);
    }

    @Override
    public void buildDay() {
        buildClouds(false);
    }

    @Override
    public void buildNight() {
        buildClouds(true);
    }

    protected void buildClouds(boolean night) {
        // Y offsets from the config are fractions multiplied by this height; for example, a
        // CloudyY2 of 0.1 on a 1920-pixel screen puts the second cloud at y 192.
        float screenHeight = (float) WeatherUtils.getScreenHeight(this.context);
        DisplayConfig config = DisplayConfig.getInstance(this.context);
        HashMap cloudyConfig = config.getCloudyConfig();
        // Each key is cast to Float, so every one must be present and hold a Float; a missing key
        // yields null and unboxing throws NullPointerException.
        float scale1 = ((Float) cloudyConfig.get("CloudyScale1")).floatValue();
        float scale2 = ((Float) cloudyConfig.get("CloudyScale2")).floatValue();
        float scale3 = ((Float) cloudyConfig.get("CloudyScale3")).floatValue();
        float scale4 = ((Float) cloudyConfig.get("CloudyScale4")).floatValue();
        float y2 = ((Float) cloudyConfig.get("CloudyY2")).floatValue();
        float y3 = ((Float) cloudyConfig.get("CloudyY3")).floatValue();
        CloudSprite cloudSprite = new CloudSprite(this.context, 6, scale1);
        cloudSprite.setRatio(0.0f);
        cloudSprite.setPosition(0.0f, 0.0f);
        cloudSprite.setSpeed(30);
        cloudSprite.setStatic(night);
        addActor(1, cloudSprite);
        CloudSprite cloudSprite2 = new CloudSprite(this.context, 7, scale2);
        // Shifting left by 8% of its own bitmap width starts this cloud partly past the left edge;
        // for a 500-pixel-wide bitmap, x is -40.
        cloudSprite2.setPosition(((float) cloudSprite2.getBitmap().getWidth()) * -0.08f, y2 * screenHeight);
        cloudSprite2.setSpeed(25);
        cloudSprite2.setStatic(night);
        addActor(1, cloudSprite2);
        cloudSprite2 = new CloudSprite(this.context, 8, scale3);
        cloudSprite2.setPosition(((float) cloudSprite2.getBitmap().getWidth()) * -0.25f, y3 * screenHeight);
        cloudSprite2.setSpeed(15);
        cloudSprite2.setStatic(night);
        addActor(1, cloudSprite2);
        cloudSprite2 = new CloudSprite(this.context, 9, scale4);
        // This sprite shares CloudyY3 with the third cloud, so the two sit at the same height and
        // differ only in x, scale and speed.
        cloudSprite2.setPosition(0.0f, y3 * screenHeight);
        cloudSprite2.setSpeed(10);
        cloudSprite2.setStatic(night);
        addActor(1, cloudSprite2);
    }

    @Override
    public void setup() {
        this.background = WeatherUtils.loadScaledBitmap(this.context, net.renrira.launcher.widget.clockweather.R.drawable.bg_fine_day);
    }
}
