/*
 * Places six haze particles, three of kind 0 at a big scale and three of kind 1 at a small scale,
 * each centred on a fixed fraction of the screen and given a 1200 ms cycle, over a haze background
 * loaded by setup. Scales come from DisplayConfig's no-fire-light section, and the night flag from
 * buildDay or buildNight goes to every particle's constructor. Positions are computed against the
 * screen's short and long sides rather than its width and height, so the same layout results in
 * either orientation.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.HashMap;

/**
 * 雾霾
 */
public class HazeScene extends Scene {

    public HazeScene(Context context, boolean isStatic) {
        super(context, isStatic);
    }

    
    protected void buildHaze(boolean night) {
    	
        DisplayConfig config = DisplayConfig.getInstance(this.context);
        HashMap noFireLightConfig = config.getNoFireLightConfig();
        float bigScale = ((Float) noFireLightConfig.get("NofiryLightScaleBig")).floatValue();
        float smallScale = ((Float) noFireLightConfig.get("NofiryLightScaleSmall")).floatValue();
        
        float screenWidth = (float) WeatherUtils.getScreenWidth(this.context);
        float screenHeight = (float) WeatherUtils.getScreenHeight(this.context);
        // afterwards screenWidth holds the longer side and screenHeight the shorter one
        if (!(screenWidth > screenHeight)) {
            float longer = screenHeight;
            screenHeight = screenWidth;
            screenWidth = longer;
        }
        // The first big particle's bitmap supplies the half-size used to centre all three big
        // ones, relying on all three having the same bitmap size, since they share kind and scale.
        HazeParticle firstBigLight = new HazeParticle(this.context, 0, bigScale, night);
        Bitmap bitmap = firstBigLight.getBitmap();
        float width = ((float) bitmap.getWidth()) / 2.0f;
        float height = ((float) bitmap.getHeight()) / 2.0f;
        // X is a fraction of the short side and Y a fraction of the long side, each minus half the
        // bitmap; on a 1080x1920 screen with a 200x200 bitmap, x is 652.5 - 100 = 552.5 and y is
        // 588 - 100 = 488.
        firstBigLight.setPosition((screenHeight * 0.6042f) - width, (screenWidth * 0.30625f) - height);
        firstBigLight.setCycle(1200L);
        firstBigLight.setShown(true);
        addActor(3, firstBigLight);
        HazeParticle secondBigLight = new HazeParticle(this.context, 0, bigScale, night);
        secondBigLight.setPosition((screenHeight * 0.6667f) - width, (screenWidth * 0.2925f) - height);
        secondBigLight.setCycle(1200L);
        secondBigLight.setShown(true);
        addActor(3, secondBigLight);
        HazeParticle thirdBigLight = new HazeParticle(this.context, 0, bigScale, night);
        thirdBigLight.setPosition((screenHeight * 0.75625f) - width, (screenWidth * 0.3025f) - height);
        thirdBigLight.setCycle(1200L);
        thirdBigLight.setShown(true);
        addActor(3, thirdBigLight);
        HazeParticle firstSmallLight = new HazeParticle(this.context, 1, smallScale, night);
        // Small particles are centred with their own half-size, taken from the first small one and
        // reused for the other two.
        Bitmap bitmapSmall = firstSmallLight.getBitmap();
        float widthSmall = ((float) bitmapSmall.getWidth()) / 2.0f;
        float heightSmall = ((float) bitmapSmall.getHeight()) / 2.0f;
        firstSmallLight.setPosition((screenHeight * 0.6583f) - widthSmall, (screenWidth * 0.375f) - heightSmall);
        firstSmallLight.setCycle(1200L);
        firstSmallLight.setShown(true);
        addActor(3, firstSmallLight);
        HazeParticle secondSmallLight = new HazeParticle(this.context, 1, smallScale, night);
        secondSmallLight.setPosition((screenHeight * 0.7667f) - widthSmall, (screenWidth * 0.38f) - heightSmall);
        secondSmallLight.setCycle(1200L);
        secondSmallLight.setShown(true);
        addActor(3, secondSmallLight);
        HazeParticle thirdSmallLight = new HazeParticle(this.context, 1, smallScale, night);
        // The third small particle sits apart from the cluster, at about 49% of the short side and
        // 59% of the long side.
        thirdSmallLight.setPosition((screenHeight * 0.49375f) - widthSmall, (screenWidth * 0.58875f) - heightSmall);
        thirdSmallLight.setCycle(1200L);
        thirdSmallLight.setShown(true);
        addActor(3, thirdSmallLight);
    }
    

    @Override
    public void buildDay() {
        buildHaze(false);
    }

    @Override
    public void buildNight() {
        buildHaze(true);
    }

    @Override
    public void setup() {
        this.background = WeatherUtils.loadScaledBitmap(this.context, net.renrira.launcher.widget.clockweather.R.drawable.bg_haze);
    }

    
    
}
