/*
 * Base for snow scenes that builds six tiers of snow particles from a config chosen by weather
 * code. Positions and angles come from three pools that hand out values without repeats. Each call
 * removes a random entry, and an empty pool is refilled with its full range. The pools live on the
 * instance, so their state carries over from one buildRain call to the next.
 */
package unnamed;

import android.content.Context;

import net.renrira.launcher.widget.clockweather.R;

import java.util.ArrayList;
import java.util.HashMap;

public class SnowLayerBase
  extends HeavyRainScene
{
  private ArrayList angles;
  private ArrayList xPositions2;
  private ArrayList yPositions2;
  private static final String tag = SnowLayerBase.class.getName();
  
  public SnowLayerBase(Context context, boolean ifPreview, int weatherCode, boolean bIsShadow)
  {
    super(context, ifPreview, weatherCode, bIsShadow);
  }
  
  /**
   * Returns one of the 31 angles 75 to 105; across any 31 calls after a refill, each appears
   * exactly once.
   */
  protected int nextAngle()
  {
    if (this.angles == null) {
      this.angles = new ArrayList();
    }
    if (this.angles.size() == 0) {
      for (int i = 75; i < 106; i++) {
        this.angles.add(Integer.valueOf(i));
      }
    }
    // Math.random() is below 1, so the index always stays within 0 to size - 1.
    int index = (int)(Math.random() * this.angles.size());
    int v = ((Integer)this.angles.get(index)).intValue();
    // index is an int, so this removes by position rather than by Integer value.
    this.angles.remove(index);
    return v;
  }
  
  protected int nextXPosition()
  {
    if (this.xPositions2 == null) {
      this.xPositions2 = new ArrayList();
    }
    if (this.xPositions2.size() == 0) {
      // The pool holds 0 up to width + 19, so a 1080-pixel screen gives 1100 x values, the last 20
      // past the right edge. Screen width is read only when the pool refills.
      for (int i = 0; i < WeatherUtils.getScreenWidth(this.context) + 20; i++) {
        this.xPositions2.add(Integer.valueOf(i));
      }
    }
    int index = (int)(Math.random() * this.xPositions2.size());
    int v = ((Integer)this.xPositions2.get(index)).intValue();
    this.xPositions2.remove(index);
    return v;
  }
  
  protected int nextYPosition()
  {
    if (this.yPositions2 == null) {
      this.yPositions2 = new ArrayList();
    }
    if (this.yPositions2.size() == 0) {
      // The range starts 10 above the top and stops one short of the height, so a 1920-pixel
      // screen gives 1930 y values.
      for (int i = -10; i < WeatherUtils.getScreenHeight(this.context); i++) {
        this.yPositions2.add(Integer.valueOf(i));
      }
    }
    int index = (int)(Math.random() * this.yPositions2.size());
    int v = ((Integer)this.yPositions2.get(index)).intValue();
    this.yPositions2.remove(index);
    return v;
  }
  
  @Override
  protected void buildRain(boolean animated)
  {
    DisplayConfig cfg = DisplayConfig.getInstance(this.context);
    
    HashMap map = null;
    // Code 17 takes the large config, 14 and 15 the normal one and 16 the extended one. Any other
    // code leaves map null and gets the normal one below.
    switch (this.weatherCode)
    {
    case 17: 
      map = cfg.getSnowConfigLarge();
      break;
    case 14: 
      map = cfg.getSnowConfig();
      break;
    case 15: 
      map = cfg.getSnowConfig();
      break;
    case 16: 
      map = cfg.getSnowConfigExtended();
    }
    if (map == null)
    {
      map = cfg.getSnowConfig();
    }
    // Every key must be present in the chosen map; a missing one gives null, and unboxing it
    // throws NullPointerException.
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
      // Six tiers with constructor arguments 0 to 5 each get their own count and speed but one
      // shared scale. Tiers one to three go to key 0 and four to six to key 1.
      SnowParticle snowParticle = new SnowParticle(this.context, 0, sacle);
      snowParticle.setPosition(nextXPosition(), nextYPosition());
      snowParticle.setAngle(nextAngle());
      snowParticle.setSpeed(Snowspeed1);
      // When animated, each flake is marked started at build time.
      if (animated) {
        snowParticle.setStarted(true);
      }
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
  public void setup()
  {
    this.background = WeatherUtils.loadScaledBitmap(this.context, R.drawable.bg_snow);
  }
}
