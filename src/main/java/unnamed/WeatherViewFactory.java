/*
 * Creates the animated weather Scene for a weather type code through a lazily created singleton.
 * createView takes day or night from WeatherSceneUtil's shared flag and always builds non-preview
 * scenes. createViewWithFlags takes both values from the caller. Otherwise the two switches map
 * the same codes to the same scene classes and have to be changed together. Every scene gets the
 * application context, not a caller's context.
 */
package unnamed;

import android.content.Context;

import net.renrira.launcher.widget.clockweather.ClockWeatherApplication;

public class WeatherViewFactory
{
  /**
   * Created by the first getInstance call. The method is synchronized, so concurrent first calls
   * share one instance.
   */
  private static WeatherViewFactory instance;

  private WeatherViewFactory()
  {
  }

  public static synchronized WeatherViewFactory getInstance()
  {
    if (instance == null)
      instance = new WeatherViewFactory();
    return instance;
  }

  // Types 0 and 1 have a day and a night variant; unknown types fall back to RainScene
  public Scene createView(int weatherType)
  {
    // Among codes 0 to 33, codes 6, 11, 12, 19, 21 to 28 and 30 to 32 have no case here. Types
    // passed through WeatherSceneUtil.normalizeSceneType turn 6 into 7 and 11 into 10 first.
    Scene scene;
    // The flag is read once per call, so a later setDaytime affects only scenes created
    // afterwards.
    boolean isDay = WeatherSceneUtil.isDaytime();
    Context context = ClockWeatherApplication.getAppContext();
    switch (weatherType)
    {
    case 0:
      if (!isDay)
        scene = new StarryNightScene(context, false);
      else
        scene = new SunnyScene(context, false);
      break;
    case 1:
      if (!isDay)
        scene = new NightCloudyScene(context, false);
      else
        scene = new CloudyScene(context, false);
      break;
    case 2:
      scene = new OvercastScene(context, false);
      break;
    case 3:
      scene = new RainLayer(context, false);
      break;
    case 4:
      scene = new ThunderStormLayer(context, false);
      break;
    case 5:
      // Hail, heavy rain, snow and sandstorm scenes receive the code itself, so one class serves
      // several codes; for example, 7 to 10 all build HeavyRainScene.
      scene = new HailScene(context, false, 5);
      break;
    case 7:
      scene = new HeavyRainScene(context, false, 7, isDay);
      break;
    case 8:
      scene = new HeavyRainScene(context, false, 8, isDay);
      break;
    case 9:
      scene = new HeavyRainScene(context, false, 9, isDay);
      break;
    case 10:
      scene = new HeavyRainScene(context, false, 10, isDay);
      break;
    case 13:
      // Code 13 builds SnowLayer while 14 to 17 build SnowLayerBase; both receive the day flag.
      scene = new SnowLayer(context, false, 13, isDay);
      break;
    case 14:
      scene = new SnowLayerBase(context, false, 14, isDay);
      break;
    case 15:
      scene = new SnowLayerBase(context, false, 15, isDay);
      break;
    case 16:
      scene = new SnowLayerBase(context, false, 16, isDay);
      break;
    case 17:
      scene = new SnowLayerBase(context, false, 17, isDay);
      break;
    case 18:
      scene = new FogScene(context, false);
      break;
    case 20:
      scene = new SandStormLayer(context, false, 20);
      break;
    case 29:
      scene = new SandStormLayer(context, false, 29);
      break;
    case 33:
      scene = new HazeScene(context, false);
      break;
    default:
      scene = new RainScene(context, false);
      break;
    }
    return scene;
  }

  /**
   * Uses the same mapping as createView with a caller-chosen day and preview flag. For example,
   * (0, false, true) gives a preview StarryNightScene.
   */
  public Scene createViewWithFlags(int weatherType, boolean isDay, boolean preview)
  {
    Scene scene;
    Context context = ClockWeatherApplication.getAppContext();
    switch (weatherType)
    {
    case 0:
      // This tests isDay directly where createView tests !isDay, but the classes chosen for day
      // and night match.
      if (isDay)
        scene = new SunnyScene(context, preview);
      else
        scene = new StarryNightScene(context, preview);
      break;
    case 1:
      if (isDay)
        scene = new CloudyScene(context, preview);
      else
        scene = new NightCloudyScene(context, preview);
      break;
    case 2:
      scene = new OvercastScene(context, preview);
      break;
    case 3:
      scene = new RainLayer(context, preview);
      break;
    case 4:
      scene = new ThunderStormLayer(context, preview);
      break;
    case 5:
      scene = new HailScene(context, preview, 5);
      break;
    case 7:
      scene = new HeavyRainScene(context, preview, 7, isDay);
      break;
    case 8:
      scene = new HeavyRainScene(context, preview, 8, isDay);
      break;
    case 9:
      scene = new HeavyRainScene(context, preview, 9, isDay);
      break;
    case 10:
      scene = new HeavyRainScene(context, preview, 10, isDay);
      break;
    case 13:
      scene = new SnowLayer(context, preview, 13, isDay);
      break;
    case 14:
      scene = new SnowLayerBase(context, preview, 14, isDay);
      break;
    case 15:
      scene = new SnowLayerBase(context, preview, 15, isDay);
      break;
    case 16:
      scene = new SnowLayerBase(context, preview, 16, isDay);
      break;
    case 17:
      scene = new SnowLayerBase(context, preview, 17, isDay);
      break;
    case 18:
      scene = new FogScene(context, preview);
      break;
    case 20:
      scene = new SandStormLayer(context, preview, 20);
      break;
    case 29:
      scene = new SandStormLayer(context, preview, 29);
      break;
    case 33:
      scene = new HazeScene(context, preview);
      break;
    default:
      scene = new RainScene(context, preview);
      break;
    }
    return scene;
  }
}
