/*
 * Builds a sand storm scene: a sand background, two cloud sprites and three tiers of sand
 * particles confined to the upper three quarters of the screen. buildRain picks its config map by
 * weather code and falls back to the speed config when the chosen one is null. It reads counts,
 * scales and speeds from that map. Each tier gets one speed shared by all its particles, and for
 * code 29 most particles of each tier are turned to angle 180.
 */
package unnamed;

import android.content.Context;

import net.renrira.launcher.widget.clockweather.R;

import java.util.HashMap;

public class SandStormLayer extends HeavyRainScene {
    public SandStormLayer(Context context, boolean animated, int weatherCode) {
        super(context, animated, weatherCode);
    }

    @Override
    public void setup() {
        background = WeatherUtils.loadScaledBitmap(context, R.drawable.bg_sand_storm);
    }

    @Override
    protected void buildRain(boolean animated) {
        DisplayConfig cfg=DisplayConfig.getInstance(context);

        HashMap map = null;

        // Code 29 uses the sand config and any other code the speed config. The null check then
        // falls back to the speed config, so every key read below must exist there.
        if (weatherCode==29) {
            map = cfg.getSandConfig();

        } else {
            map = cfg.getSandSpeedConfig();
        }

        if (map==null) {
            map = cfg.getSandSpeedConfig();
        }

        int largeSandNum = ((Integer)map.get("largeSandNum")).intValue();
        int mediumSandNum = ((Integer)map.get("mediumSandNum")).intValue();
        int tinySandNum = ((Integer)map.get("tinySandNum")).intValue();

        float largeScale = ((Float)map.get("largeSandScale")).floatValue();
        float mediumScale = ((Float)map.get("mediumSandScale")).floatValue();
        float tinySacle = ((Float)map.get("tinySandScale")).floatValue();

        // A missing key in the chosen map gives null here, and unboxing it throws
        // NullPointerException.
        int discreteNum = ((Integer)map.get("sandDiscreteNum")).intValue();

        // Each tier adds its own random amount from discreteNum, drawn once per build, so all
        // particles within one tier move at the same speed.
        int largeSandSpeed = ((Integer)map.get("largeSandSpeed")).intValue() + WeatherUtils.randomInt(discreteNum);
        int mediumSandSpeed = ((Integer)map.get("mediumSandSpeed")).intValue() + WeatherUtils.randomInt(discreteNum);
        int tinySandSpeed = ((Integer)map.get("tinySandSpeed")).intValue() + WeatherUtils.randomInt(discreteNum);
        float cloudScale = ((Float)map.get("CloudyScale")).floatValue();

        if (animated) {
            largeSandSpeed = 0;
            mediumSandSpeed = 0;
            tinySandSpeed = 0;
        }

        float screenWidth = WeatherUtils.getScreenWidth(context);
        float screenHeight = WeatherUtils.getScreenHeight(context);

        // Two clouds go to key 1: a half-scale one at the left edge 30% down, and a full-scale one
        // at 90% of the width along the top.
        CloudSprite cloudSprite = new CloudSprite(context, 5, cloudScale * 0.5F);
        cloudSprite.setPosition(0.0F * screenWidth, 0.3F * screenHeight);
        cloudSprite.setRatio(0.0F);
        cloudSprite.setOffset(30);
        addActor(1, cloudSprite);

        cloudSprite = new CloudSprite(context, 5, cloudScale);
        cloudSprite.setPosition(0.9F * screenWidth, 0.0F * screenHeight);
        cloudSprite.setRatio(0.0F);
        cloudSprite.setOffset(100);
        addActor(1, cloudSprite);

        for (int i = 0; i < largeSandNum; i++) {
            RainParticle largeSandParticle = new RainParticle(context, 5, largeScale);


            // With code 29, the first 80% of indices get angle 180 and the rest 0. For 10
            // particles, i from 0 to 7 pass i < 8.0 and get 180, while 8 and 9 keep 0. Other codes
            // leave every angle at 0.
            int vertical_offset = 0;
            if(weatherCode == 29) {
                if(i < 0.8f * largeSandNum) {
                    vertical_offset = 180;
                }
            }else{
                vertical_offset = 0;
            }

            int x_min = -largeSandParticle.getBitmap().getWidth();
            int x_max = WeatherUtils.getScreenWidth(context) - x_min;
            int y_min = -largeSandParticle.getBitmap().getHeight();
            // y_max stops at three quarters of the screen height plus one bitmap height. On a
            // 1920-pixel screen with a 30-pixel bitmap, y spans -30 to 1470, matching
            // setVerticalRange(0.75f) below.
            int y_max = (int)(0.75f * WeatherUtils.getScreenHeight(context)) - y_min;


            int [] offset = randomOffset(x_min, x_max, y_min, y_max);
            largeSandParticle.setStarted(true);
            largeSandParticle.setPosition(offset[0], offset[1]);


            largeSandParticle.setAngle(vertical_offset); //船头指向（表示粒子的主方向）
            largeSandParticle.setSpeed(largeSandSpeed);
            largeSandParticle.setVerticalRange(0.75f);

            if (animated) {
                largeSandParticle.setStarted(true);
            }

            // Large sand goes to key 3, medium to 2 and tiny to 1, the key where the clouds were
            // added earlier.
            addActor(3, largeSandParticle);
        }

        for (int i = 0; i < mediumSandNum; i++) {
            // Medium and tiny particles share constructor argument 6 and differ only in scale.
            RainParticle mediumSandParticle = new RainParticle(context, 6, mediumScale);

            int vertical_offset = 0;
            if(weatherCode == 29) {
                if(i < 0.8f * mediumSandNum) {
                    vertical_offset = 180;
                }
            }else{
                vertical_offset = 0;
            }

            int x_min = -mediumSandParticle.getBitmap().getWidth();
            int x_max = WeatherUtils.getScreenWidth(context) - x_min;
            int y_min = -mediumSandParticle.getBitmap().getHeight();
            int y_max = (int)(0.75f * WeatherUtils.getScreenHeight(context)) - y_min;


            int [] offset = randomOffset(x_min, x_max, y_min, y_max);

            mediumSandParticle.setPosition(offset[0], offset[1]);
            mediumSandParticle.setAngle(vertical_offset);
            mediumSandParticle.setSpeed(mediumSandSpeed);
            mediumSandParticle.setVerticalRange(0.75f);

            if (animated) {
                mediumSandParticle.setStarted(true);
            }

            addActor(2, mediumSandParticle);
        }

        for (int i = 0; i < tinySandNum; i++) {
            RainParticle tinySandParticle = new RainParticle(context, 6, tinySacle);


            int vertical_offset = 0;
            if(weatherCode == 29) {
                if(i < 0.8f * tinySandNum) {
                    vertical_offset = 180;
                }
            }else{
                vertical_offset = 0;
            }

            int x_min = -tinySandParticle.getBitmap().getWidth();
            int x_max = WeatherUtils.getScreenWidth(context) - x_min;
            int y_min = -tinySandParticle.getBitmap().getHeight();
            int y_max = (int)(0.75f * WeatherUtils.getScreenHeight(context)) - y_min;


            int [] offset = randomOffset(x_min, x_max, y_min, y_max);

            tinySandParticle.setPosition(offset[0], offset[1]);
            tinySandParticle.setAngle(vertical_offset);
            tinySandParticle.setSpeed(tinySandSpeed);
            tinySandParticle.setVerticalRange(0.75f);



            if (animated) {
                tinySandParticle.setStarted(true);
            }

            // Tiny sand joins the two clouds under key 1, so both are drawn before the medium and
            // large tiers.
            addActor(1, tinySandParticle);
        }
    }
}
