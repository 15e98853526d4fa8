/*
 * Draws a snow scene: a background bitmap, then sprite layers in ascending key order, filled with
 * snowflakes built from counts and speeds in the snow config. With animation enabled, draw changes
 * how many sprites of each layer it paints, driven by time elapsed since the first animated frame.
 * Without animation it paints every sprite each frame. createFlakes fills the layers that draw
 * iterates, and sortedKeys caches their order from the first drawn frame.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;

import java.util.Arrays;
import java.util.HashMap;

public class SnowView extends CloudScene {
    /**
     * Parity of the last 500 ms step seen; a change in parity advances level by one.
     */
    public long lastPhase = 0;
    public boolean goingUp = true;
    /**
     * Ranges from 0 to 10: the number of tenths of each layer drawn.
     */
    public int level = 0;
    public int currentLevel = 0;
    /**
     * Sorted layer keys, read once on the first frame that has a valid background and not
     * refreshed afterwards.
     */
    public int sortedKeys[] = null;
    public boolean animateEnabled;
    /**
     * Zero means not started; it is set on the first animated frame.
     */
    public long startTime;
    public long now;
    public long elapsed;
    public long step;
    public long phase;

    public SnowView(Context context, boolean animated, int sceneType, boolean isDay)
    {
        super(context, animated, sceneType, isDay);
        animateEnabled = animated;
    }

    @Override
    public void draw(Canvas canvas)
    {
        if(canvas == null)
            return;
        // With an invalid background nothing is drawn, not even the sprites.
        if(!BitmapRecycler.isInvalid(background)){
            canvas.drawBitmap(background, 0.0F, 0.0F, null);
            if(sortedKeys == null){
                Object keys[] = actorLayers.keySet().toArray();
                Arrays.sort(keys);
                sortedKeys = new int[keys.length];
                for(int i = 0; i < keys.length; i++){
                    // Each layer key must be an Integer, or the cast throws.
                    sortedKeys[i] = (Integer)keys[i];
                }
            }
            if(animateEnabled){
                // startTime takes the current time on the first frame.
                if(startTime == 0L)
                    startTime = AnimationSwitcher.getTime();
                now = AnimationSwitcher.getTime();
                elapsed = now - startTime;
                // step counts whole 500 ms periods and phase is its parity. At an elapsed time of
                // 1230 ms, step is 2 and phase is 0.
                step = elapsed / 500L;
                phase = step % 2L;
                // every 500 ms the drawn share of each layer moves one tenth between 0 and 10
                if(lastPhase != phase){
                    lastPhase = phase;
                    // The direction is chosen from the level before stepping. From 0 the level
                    // runs 1, 2, up to 10, then 9 down to 0, and up again.
                    if(level == 10){
                        goingUp = false;
                    }else if(level == 0){
                        goingUp = true;
                    }
                    if(!goingUp){
                        level--;
                    }else{
                        level++;
                    }
                    // During the first 500 ms the level is still 0, so an animated scene shows
                    // only its background.
                    currentLevel = level;
                }
                for(int i = 0; i < sortedKeys.length; i++){
                    java.util.List<AnimatedSprite> list = actorLayers.get(sortedKeys[i]);
                    // Multiplication happens before division. A layer of 25 at level 7 draws 25 *
                    // 7 / 10 = 17 sprites. At level 10 the whole layer is drawn while
                    // animating.
                    int n = list.size() * currentLevel / 10;
                    // Always draws the first n sprites in list order, so the same sprites appear
                    // first as the level rises.
                    for (int m = 0; m < n; m++)
                        list.get(m).draw(canvas);

                }
                // Animated frames end here, so the full-layer loop below runs only without
                // animation.
                return;
            }
            // Layers are drawn in ascending key order, so sprites in layer 1 are painted over
            // those in layer 0.
            for(int i = 0; i < sortedKeys.length; i++){
                java.util.List<AnimatedSprite> list = actorLayers.get(sortedKeys[i]);
                for (int m = 0; m < list.size(); m++)
                    list.get(m).draw(canvas);

            }
        }
    }

    @Override
    public void createFlakes(boolean still)
    {
        // Every key read below must be present with the boxed type it is cast to, or unboxing or
        // the cast throws before any flake is created.
        HashMap config = DisplayConfig.getInstance(context).getSnowConfig();
        int size1 = ((Integer)config.get("SnowNum1")).intValue();
        int size2 = ((Integer)config.get("SnowNum2")).intValue();
        int size3 = ((Integer)config.get("SnowNum3")).intValue();
        int size4 = ((Integer)config.get("SnowNum4")).intValue();
        int size5 = ((Integer)config.get("SnowNum5")).intValue();
        int size6 = ((Integer)config.get("SnowNum6")).intValue();
        int speed1 = ((Integer)config.get("SnowSpeed1")).intValue();
        int speed2 = ((Integer)config.get("SnowSpeed2")).intValue();
        int speed3 = ((Integer)config.get("SnowSpeed3")).intValue();
        int speed4 = ((Integer)config.get("SnowSpeed4")).intValue();
        int speed5 = ((Integer)config.get("SnowSpeed5")).intValue();
        int speed6 = ((Integer)config.get("SnowSpeed6")).intValue();
        float scale = ((Float)config.get("SnowActorScales")).floatValue();
        // Flake kinds 0 to 2 go into layer 0, each kind with its own count and speed, and all
        // kinds share one scale.
        for(int i = 0; i < size1; i++){
            Snowflake snowflake = new Snowflake(context, 0, scale);
            snowflake.setBounds(getSceneWidth(), getSceneHeight());
            snowflake.setRandomStart(getRandomStart());
            snowflake.setSpeed(speed1);
            // When still is true this overrides the getRandomStart() value set above, so a random
            // start is forced.
            if(still)
                snowflake.setRandomStart(true);
            addActor(0, snowflake);
        }
        for(int i = 0; i < size2; i++){
            Snowflake snowflake = new Snowflake(context, 1, scale);
            snowflake.setBounds(getSceneWidth(), getSceneHeight());
            snowflake.setRandomStart(getRandomStart());
            snowflake.setSpeed(speed2);
            if(still)
                snowflake.setRandomStart(true);
            addActor(0, snowflake);
        }
        for(int i = 0; i < size3; i++){
            Snowflake snowflake = new Snowflake(context, 2, scale);
            snowflake.setBounds(getSceneWidth(), getSceneHeight());
            snowflake.setRandomStart(getRandomStart());
            snowflake.setSpeed(speed3);
            if(still)
                snowflake.setRandomStart(true);
            addActor(0, snowflake);
        }
        // Kinds 3 to 5 join layer 1, so draw paints them after, and over, the first three kinds.
        for(int i = 0; i < size4; i++){
            Snowflake snowflake = new Snowflake(context, 3, scale);
            snowflake.setBounds(getSceneWidth(), getSceneHeight());
            snowflake.setRandomStart(getRandomStart());
            snowflake.setSpeed(speed4);
            if(still)
                snowflake.setRandomStart(true);
            addActor(1, snowflake);
        }
        for(int i = 0; i < size5; i++){
            Snowflake snowflake = new Snowflake(context, 4, scale);
            snowflake.setBounds(getSceneWidth(), getSceneHeight());
            snowflake.setRandomStart(getRandomStart());
            snowflake.setSpeed(speed5);
            if(still)
                snowflake.setRandomStart(true);
            addActor(1, snowflake);
        }
        for(int i = 0; i < size6; i++){
            Snowflake snowflake = new Snowflake(context, 5, scale);
            snowflake.setBounds(getSceneWidth(), getSceneHeight());
            snowflake.setRandomStart(getRandomStart());
            snowflake.setSpeed(speed6);
            if(still)
                snowflake.setRandomStart(true);
            addActor(1, snowflake);
        }
    }

    @Override
    public void setupBackground()
    {
        // Only sets the name; nothing here loads the bitmap.
        backgroundName = "bg_snow";
    }
}
