/*
 * Builds a fog scene from two cloud sprites of types 1 and 2: a top one at the origin and a bottom
 * one at 30% of screen height. Their scales are read from the fog section of DisplayConfig, and
 * setup sets a fog background. buildDay and buildNight call the same builder and add the same two
 * sprites.
 */
package unnamed;

import android.content.Context;

import java.util.HashMap;

public class FogScene extends Scene {
    public FogScene(Context context, boolean isStatic) {
        super(context, isStatic);
    }


    private void buildFog(boolean night) {
        int screenHeight = WeatherUtils.getScreenHeight(this.context);
        DisplayConfig config = DisplayConfig.getInstance(this.context);
        HashMap fogConfig = config.getFogConfig();
        float topScale = ((Float) fogConfig.get("FogScaleTop")).floatValue();
        float bottomScale = ((Float) fogConfig.get("FogScaleBottom")).floatValue();
        CloudSprite cloudSprite = new CloudSprite(this.context, 1, topScale);
        cloudSprite.setPosition(0.0f, 0.0f);
        cloudSprite.setSpeed(30);
        addActor(0, cloudSprite);
        cloudSprite = new CloudSprite(this.context, 2, bottomScale);
        // On a 1920-pixel-tall screen the lower fog starts at y 576, and it moves at speed 50
        // against the top layer's 30.
        cloudSprite.setPosition(0.0f, ((float) screenHeight) * 0.3f);
        cloudSprite.setSpeed(50);
        addActor(0, cloudSprite);
    }
    

	@Override
	public void buildDay() {
        buildFog(false);
    }

	@Override
	public void buildNight() {
        buildFog(true);
    }

	@Override
	public void setup() {
        this.background = WeatherUtils.loadScaledBitmap(this.context, net.renrira.launcher.widget.clockweather.R.drawable.bg_fog);
    }

    
}
