/*
 * Draws a snow scene with six tiers of snow particles. buildRain always reads the plain snow
 * config, whatever the weather code. It places tiers one to three under layer key 0 and four to
 * six under key 1, taking each flake's position and angle from the shuffled pools in the base
 * class. draw paints the background, then either every flake or, when animated, a share of each
 * layer. That share grows and shrinks by one tenth every 500 ms between none and all.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;

import net.renrira.launcher.widget.clockweather.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class SnowLayer
  extends SnowLayerBase
{
  private long lastPhase = 0L;
  /**
   * Copy of the constructor flag that picks draw's branch; buildRain uses its own parameter
   * instead.
   */
  private boolean animated;
  /**
   * Ramp position, held between 0 and 10 by the bounce in draw; displayLevel copies it for the
   * drawing loop.
   */
  private int level = 0;
  private boolean couldUp = true;
  private int displayLevel = 0;
  /**
   * Sorted layer keys, filled on the first draw and reused afterwards.
   */
  private int[] layerKeys = null;
  private long now;
  private long startTime;
  private long elapsed;
  private long step;
  private long phase;
  private static final String tag = SnowLayer.class.getName();
  
  public SnowLayer(Context context, boolean animated, int weatherCode, boolean bIsShadow)
  {
    super(context, animated, weatherCode, bIsShadow);
    this.animated = animated;
  }
  
  @Override
  protected void buildRain(boolean animated)
  {
    DisplayConfig cfg = DisplayConfig.getInstance(this.context);
    // Unlike the base class, this ignores weatherCode, so every snow code gets the same counts and
    // speeds. Each key read below must exist, or unboxing its null throws NullPointerException.
    HashMap map = cfg.getSnowConfig();
    
    int SnowNum1 = ((Integer)map.get("SnowNum1")).intValue();
    int SnowNum2 = ((Integer)map.get("SnowNum2")).intValue();
    int SnowNum3 = ((Integer)map.get("SnowNum3")).intValue();
    
    int SnowNum4 = ((Integer)map.get("SnowNum4")).intValue();
    int SnowNum5 = ((Integer)map.get("SnowNum5")).intValue();
    int SnowNum6 = ((Integer)map.get("SnowNum6")).intValue();
    
    int Snowspeed1 = ((Integer)map.get("SnowSpeed1")).intValue();
    int Snowspeed2 = ((Integer)map.get("SnowSpeed2")).intValue();
    int Snowspeed3 = ((Integer)map.get("SnowSpeed3")).intValue();
    
    int Snowspeed4 = ((Integer)map.get("SnowSpeed4")).intValue();
    int Snowspeed5 = ((Integer)map.get("SnowSpeed5")).intValue();
    int Snowspeed6 = ((Integer)map.get("SnowSpeed6")).intValue();
    
    float sacle = ((Float)map.get("SnowActorScales")).floatValue();
    for (int i = 0; i < SnowNum1; i++)
    {
      SnowParticle snowParticle = new SnowParticle(this.context, 0, sacle);
      // Positions and angles come from pools shared by all tiers, so no two flakes get the same x
      // until that pool empties and refills.
      snowParticle.setPosition(nextXPosition(), nextYPosition());
      snowParticle.setAngle(nextAngle());
      snowParticle.setSpeed(Snowspeed1);
      if (animated) {
        snowParticle.setStarted(true);
      }
      // Tiers one to three use key 0 and are drawn behind tiers four to six, which use key 1.
      addActor(0, snowParticle);
    }
    for (int i = 0; i < SnowNum2; i++)
    {
      SnowParticle snowParticle = new SnowParticle(this.context, 1, sacle);
      snowParticle.setPosition(nextXPosition(), nextYPosition());
      snowParticle.setAngle(nextAngle());
      snowParticle.setSpeed(Snowspeed2);
      if (animated) {
        snowParticle.setStarted(true);
      }
      addActor(0, snowParticle);
    }
    for (int i = 0; i < SnowNum3; i++)
    {
      SnowParticle snowParticle = new SnowParticle(this.context, 2, sacle);
      snowParticle.setPosition(nextXPosition(), nextYPosition());
      snowParticle.setAngle(nextAngle());
      snowParticle.setSpeed(Snowspeed3);
      if (animated) {
        snowParticle.setStarted(true);
      }
      addActor(0, snowParticle);
    }
    for (int i = 0; i < SnowNum4; i++)
    {
      SnowParticle snowParticle = new SnowParticle(this.context, 3, sacle);
      snowParticle.setPosition(nextXPosition(), nextYPosition());
      snowParticle.setAngle(nextAngle());
      snowParticle.setSpeed(Snowspeed4);
      if (animated) {
        snowParticle.setStarted(true);
      }
      addActor(1, snowParticle);
    }
    for (int i = 0; i < SnowNum5; i++)
    {
      SnowParticle snowParticle = new SnowParticle(this.context, 4, sacle);
      snowParticle.setPosition(nextXPosition(), nextYPosition());
      snowParticle.setAngle(nextAngle());
      snowParticle.setSpeed(Snowspeed5);
      if (animated) {
        snowParticle.setStarted(true);
      }
      addActor(1, snowParticle);
    }
    for (int i = 0; i < SnowNum6; i++)
    {
      SnowParticle snowParticle = new SnowParticle(this.context, 5, sacle);
      snowParticle.setPosition(nextXPosition(), nextYPosition());
      snowParticle.setAngle(nextAngle());
      snowParticle.setSpeed(Snowspeed6);
      if (animated) {
        snowParticle.setStarted(true);
      }
      addActor(1, snowParticle);
    }
  }
  
  @Override
  public void draw(Canvas canvas)
  {
    if (canvas == null) {
      return;
    }
    // A recycled background stops the whole frame, flakes included.
    if (BitmapRecycler.isRecycled(this.background)) {
      return;
    }
    canvas.drawBitmap(this.background, 0.0F, 0.0F, null);
    if (this.layerKeys == null)
    {
      // Keys are read once, so all flakes must be added before the first draw; the ascending sort
      // puts key 0 behind key 1.
      Object[] keys = this.actors.keySet().toArray();
      Arrays.sort(keys);
      this.layerKeys = new int[keys.length];
      for (int i = 0; i < keys.length; i++)
      {
        int key = ((Integer)keys[i]).intValue();
        this.layerKeys[i] = key;
      }
    }
    if (this.animated)
    {
      // startTime takes the current timestamp on the first frame.
      if (this.startTime == 0L) {
        this.startTime = WeatherUtils.getTimestamp();
      }
      this.now = WeatherUtils.getTimestamp();
      
      this.elapsed = (this.now - this.startTime);
      
      // phase flips every 500 ms, and each flip moves level one step: it rises from 0 to 10 over 5
      // s and falls back over the next 5 s. The first frame has phase 0, equal to lastPhase, so no
      // flakes show for the first 500 ms.
      this.step = (this.elapsed / 500L);
      this.phase = (this.step % 2L);
      if (this.lastPhase != this.phase)
      {
        this.lastPhase = this.phase;
        if (this.level == 10) {
          this.couldUp = false;
        } else if (this.level == 0) {
          this.couldUp = true;
        }
        if (!this.couldUp) {
          this.level -= 1;
        } else {
          this.level += 1;
        }
        this.displayLevel = this.level;
      }
      // Only the first actualSize flakes of each list are drawn, so the same flakes stay visible
      // as the share grows.
      for (int i = 0; i < this.layerKeys.length; i++)
      {
        ArrayList drops = (ArrayList)this.actors.get(Integer.valueOf(this.layerKeys[i]));
        // The multiply comes first. 35 flakes at level 3 give 105/10 = 10, and at level 10 all
        // flakes are drawn.
        int actualSize = drops.size() * this.displayLevel / 10;
        for (int j = 0; j < actualSize; j++)
        {
          Actor actor = (Actor)drops.get(j);
          actor.draw(canvas);
        }
      }
    }
    else
    {
      // Without animation, every flake of every layer is drawn each frame.
      for (int i = 0; i < this.layerKeys.length; i++)
      {
        ArrayList drops = (ArrayList)this.actors.get(Integer.valueOf(this.layerKeys[i]));
        for (int j = 0; j < drops.size(); j++)
        {
          Actor actor = (Actor)drops.get(j);
          actor.draw(canvas);
        }
      }
    }
  }
  
  @Override
  public void setup()
  {
    this.background = WeatherUtils.loadScaledBitmap(this.context, R.drawable.bg_snow);
  }
}
