/*
 * Builds an overcast scene from two kind-0 cloud sprites that share one config scale. They move at
 * speeds 80 and 50, the second shifted 200 pixels left and given ratio 0.3. A cloud mask sprite
 * goes on top, over an overcast background from setup. buildDay and buildNight add the same
 * actors.
 */
package unnamed;

import android.content.Context;

public class OvercastScene extends Scene {
    public OvercastScene(Context context, boolean isStatic) {
        super(context, isStatic);
    }

    private void buildOvercast(boolean night) {

        float staticWidth = (float)WeatherUtils.getScreenWidth(context);
        float scale = ((Float) DisplayConfig.getInstance(context).getCloudyScaleConfig().get("cloudyscale")).floatValue();

        CloudSprite sprite = new CloudSprite(context, 0, scale);
        sprite.setSpeed(80);
        sprite.setPosition(0.0f, 0.0f);
        addActor(0, sprite);

        sprite = new CloudSprite(context, 0, scale);
        sprite.setSpeed(50);
        sprite.setPosition(-200.0f, 0.0f);
        sprite.setRatio(0.3f);
        addActor(0, sprite);
        // The mask scale is screen width divided by 480, so a 1080-pixel-wide screen gives 2.25.
        CloudMaskSprite mask = new CloudMaskSprite(context, 0, staticWidth / 480.0f);
        mask.setPosition(0.0f, 0.0f);
        addActor(1, mask);
    }
    

    @Override
    public void buildDay() {
        buildOvercast(false);
    }

    @Override
    public void buildNight() {
        buildOvercast(true);
    }

    @Override
    public void setup() {
        this.background = WeatherUtils.loadScaledBitmap(context
                , net.renrira.launcher.widget.clockweather.R.drawable.bg_overcast);
    }
    
    
}
