/*
 * Holds static state and helpers shared by the weather animation scenes: a bitmap cache keyed by
 * string, the day or night flag, and the current scene type. loadBitmap fills the cache and
 * clearBitmapCache recycles and empties it. refreshFromContext reloads the animation setting and
 * recomputes daytime from the clock.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.format.Time;
import android.util.Log;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class WeatherSceneUtil
{
  /**
   * This holds Bitmap values under String keys. Because it is static, entries live until
   * clearBitmapCache is called.
   */
  private static HashMap bitmapCache = new HashMap();
  private static boolean daytime = true;
  /**
   * This is -1 until setSceneType is called.
   */
  private static int sceneType = -1;

  // Decodes, scales and rotates the resource for the actor and caches it under the key
  public static Bitmap loadBitmap(Context context, Actor actor, String key, int resId)
  {
    Bitmap bitmap;
    // An empty cache skips the lookup, and a missing key also yields null.
    // BitmapRecycler.isInvalid decides whether the resource is decoded again.
    if (!bitmapCache.isEmpty())
      bitmap = (Bitmap)bitmapCache.get(key);
    else
      bitmap = null;
    if (BitmapRecycler.isInvalid(bitmap))
    {
      try
      {
        Matrix matrix = new Matrix();
        bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
        float scaleX = actor.getScaleFactorX();
        float scaleY = actor.getScaleFactorY();
        // Scaling runs only when both factors are non-zero. For example, 0.5 and 0.5 halve each
        // side, while a zero in either keeps the decoded size.
        if ((scaleX != 0.0F) && (scaleY != 0.0F))
        {
          matrix.setScale(scaleX, scaleY);
          bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        int rotation = actor.getRotationDegrees();
        if (rotation != 0)
        {
          // setRotate replaces the scale in the matrix, so only rotation is applied, to the
          // already scaled bitmap. The angle is negated, so 30 rotates by -30 degrees.
          matrix.setRotate(-rotation);
          bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        bitmapCache.put(key, bitmap);
      }
      catch (OutOfMemoryError oom)
      {
    		// On OutOfMemoryError nothing is cached, and the method returns the last bitmap
    		// assigned before the error.
    		Log.e("devlog", "SceneUtil get bitmap:" + key + " occur OOM.");
      }
    }
    return bitmap;
  }

  public static double cosDegrees(int degree)
  {
    // Converts degrees to radians first; for example, 180 gives cos(π) = -1.
    return Math.cos(degree * 3.141592653589793D / 180.0D);
  }

  public static double sinDegrees(int degree)
  {
    return Math.sin(degree * 3.141592653589793D / 180.0D);
  }

  public static int clampByte(int value)
  {
    // Clamps to 0..255; for example, 300 becomes 255 and -5 becomes 0.
    if (value > 255)
      value = 255;
    else if (value < 0)
      value = 0;
    return value;
  }
  
  public static boolean isDaytime()
  {
    return daytime;
  }
  
  public static void setDaytime(boolean flag)
  {
    daytime = flag;
  }
  
  public static int getSceneType()
  {
    return sceneType;
  }
  
  public static void setSceneType(int type)
  {
    sceneType = type;
  }

  // Maps weather types without a scene of their own to a type that has one
  public static int normalizeSceneType(int type)
  {
    // Unlisted types are returned unchanged. For example, 22 becomes 8 and 35 becomes 4. Since 13
    // becomes 14, a normalized type never reaches WeatherViewFactory's case 13.
    switch (type)
    {
    case 6:
      type = 7;
      break;
    case 11:
      type = 10;
      break;
    case 13:
      type = 14;
      break;
    case 21:
      type = 7;
      break;
    case 22:
      type = 8;
      break;
    case 23:
      type = 9;
      break;
    case 25:
      type = 10;
      break;
    case 26:
      type = 14;
      break;
    case 27:
      type = 15;
      break;
    case 28:
      type = 16;
      break;
    case 30:
      type = 20;
      break;
    case 31:
      type = 20;
      break;
    case 32:
      type = 29;
      break;
    case 34:
      type = 29;
      break;
    case 35:
      type = 4;
      break;
    case 39:
      type = 20;
      break;
    case 42:
      type = 5;
      break;
    case 43:
      type = 5;
      break;
    default:
      break;
    }
    return type;
  }

  public static boolean computeDaytime()
  {
    Time time = new Time();
    time.setToNow();
    // Returns true unless ClockWeatherHelper counts the current local hour and minute as night.
    return !ClockWeatherHelper.isNightTime(time.hour, time.minute);
  }
  

  public static void clearBitmapCache()
  {
		// Every non-null bitmap not yet recycled is recycled before the map is emptied. Callers
		// must not keep using bitmaps they got from loadBitmap after this.
		if (bitmapCache.size() <= 0)
			return;

		Iterator iterator = bitmapCache.entrySet().iterator();
		while (true)
		{
			if (!iterator.hasNext())
			{
				bitmapCache.clear();
				break;
			}
			Bitmap bitmap = (Bitmap)((Map.Entry)iterator.next()).getValue();
			if ((bitmap == null) || bitmap.isRecycled())
				continue;
			bitmap.recycle();
		}
  }
  
  public static void refreshFromContext(Context context)
  {
    WeatherUtils.setEnabled(WeatherSettings.isWeatherAnimationEnabled(context));
    daytime = computeDaytime();
  }
}
