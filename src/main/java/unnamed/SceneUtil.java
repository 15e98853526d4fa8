/*
 * Holds static scene state: the current scene type, a day/night flag and a bitmap cache keyed by
 * string. Lookup methods map a weather code to icon, background, text and color resources. Those
 * without a day parameter read dayTime, so refreshScene, which sets it from the default city's day
 * period, should run first. toBaseCode and toSceneCode fold many codes into a smaller set, and the
 * rest are helpers for degree trigonometry, preferences, directory setup and clamping.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.Log;

import com.qihoo.weather.bean.WeatherConditionNew;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class SceneUtil {
    /**
     * Stays -1 until setSceneType is called.
     */
    public static int sceneType = -1;
    /**
     * Defaults to day; refreshScene overwrites it, and the lookups that take no flag read it.
     */
    public static boolean dayTime = true;

    /**
     * Has no size limit; in this class entries are removed only by clearBitmapCache, which also
     * recycles them.
     */
    public static HashMap<String, Bitmap> bitmapCache = new HashMap<String, Bitmap>();

    /**
     * Returns the cached bitmap unless BitmapRecycler.isInvalid rejects it. Otherwise it decodes
     * resId, scales it by the sprite's scale, rotates it, and caches the result under key. On
     * OutOfMemoryError nothing is cached and whatever bmp held at that moment is returned.
     */
    public static Bitmap loadSceneBitmap(Context context, AnimatedSprite sprite, String key, int resId) {
        Bitmap bmp = bitmapCache.get(key);
        if (BitmapRecycler.isInvalid(bmp)) {
            try {
                Matrix m = new Matrix();
                bmp = BitmapFactory.decodeResource(context.getResources(), resId);
                float sx = sprite.getScaleX(), sy = sprite.getScaleY();
                // A zero scale on either axis skips scaling and keeps the decoded size. For
                // example, scale 0.5 by 0.5 turns a 200x100 bitmap into 100x50.
                if (sx != 0 && sy != 0) {
                    m.setScale(sx, sy);
                    bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), m, true);
                }
                int angle = sprite.getRotation();
                if (angle != 0) {
                    // setRotate replaces the scale already in the reused Matrix, so only rotation
                    // is applied to the scaled bitmap. The angle is negated: a sprite rotation of
                    // 30 turns the bitmap by -30 degrees.
                    m.setRotate(-angle);
                    bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), m, true);
                }
                // Only the final transformed bitmap is stored under key.
                bitmapCache.put(key, bmp);
            } catch (OutOfMemoryError e) {
                Log.e("wzt", "SceneUtil get bitmap:" + key + " occur OOM.");
            }
        }

        return bmp;
    }

    public static int getSceneType() {
        return sceneType;
    }

    public static boolean isDayTime() {
        return dayTime;
    }

    /**
     * Only codes 0 and 1 depend on dayTime. The group 3 and 7-10 shares a resource with the group
     * 5 and 13-17, and 33 shares one with 18. Codes not listed, including 100, return 0, which
     * Android treats as no resource.
     */
    public static int getWeatherIconRes(int weatherCode) {
        boolean dayTime = isDayTime();
        switch (weatherCode) {
            case 0:
                return (dayTime ? 2131165747 : 2131165748);
            case 1:
                return (dayTime ? 2131165745 : 2131165746);
            case 2:
                return 2131165750;
            case 3:
            case 7:
            case 8:
            case 9:
            case 10:
                return 2131165752;
            case 4:
                return 2131165755;
            case 5:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
                return 2131165752;
            case 20:
            case 29:
                return 2131165754;
            case 33:
                return 2131165749;
            case 18:
                return 2131165749;
        }

        return 0;
    }

    /**
     * Covers more codes than getWeatherIconRes: 100 maps like 0, and 32/34 like 20/29. Unmatched
     * codes fall back to code 0's day resource instead of 0.
     */
    public static int getBackgroundRes(int weatherCode) {
        boolean dayTime = isDayTime();
        switch (weatherCode) {
            case 0:
                return dayTime ? 2131034268 : 2131034269;
            case 1:
                return (dayTime ? 2131034266 : 2131034267);
            case 2:
                return 2131034272;
            case 3:
            case 7:
            case 8:
            case 9:
            case 10:
                return 2131034273;
            case 4:
                return 2131034276;
            case 5:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
                return 2131034275;
            case 20:
            case 29:
                return 2131034274;
            case 33:
                return 2131034271;
            case 18:
                return 2131034270;
            case 100:
                return dayTime ? 2131034268 : 2131034269;
            case 32:
            case 34:
                return 2131034274;
        }

        return 2131034268;
    }

    /**
     * Uses the same groups as getWeatherIconRes; 100, 32, 34 and every other unlisted code get
     * bg_na.
     */
    public static String getBackgroundName(int weatherCode) {
        boolean dayTime = isDayTime();
        switch (weatherCode) {
            case 0:
                return dayTime ? "bg_fine_day" : "bg_fine_night";
            case 1:
                return dayTime ? "bg_cloudy_day" : "bg_cloudy_night";
            case 2:
                return "bg_overcast";
            case 3:
            case 7:
            case 8:
            case 9:
            case 10:
                return "bg_rain";
            case 4:
                return "bg_thunder_storm";
            case 5:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
                return "bg_snow";
            case 20:
            case 29:
                return "bg_sand_storm";
            case 33:
                return "bg_haze";
            case 18:
                return "bg_fog";
        }

        return "bg_na";
    }

    /**
     * Takes the day flag as a parameter and ignores dayTime. Code 100 maps like 0 and 32/34 like
     * 20/29; unmatched codes return the same fallback resource as getTextColorRes.
     */
    public static int getWeatherTextRes(int weatherCode, boolean dayTime) {
        switch (weatherCode) {
            case 0:
                return !(dayTime) ? 2131034241 : 2131034242;
            case 1:
                return (dayTime ? 2131034240 : 2131034239);
            case 2:
                return 2131034245;
            case 3:
            case 7:
            case 8:
            case 9:
            case 10:
                return 2131034246;
            case 4:
                return 2131034249;
            case 5:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
                return 2131034248;
            case 20:
            case 29:
                return 2131034247;
            case 33:
                return 2131034244;
            case 18:
                return 2131034243;
            case 100:
                return !(dayTime) ? 2131034241 : 2131034242;
            case 32:
            case 34:
                return 2131034247;
        }

        return 2131034343;
    }

    /**
     * Only codes 0, 1 and 100 set a day/night pair and break out to choose by dayTime; every other
     * case returns directly. The returning default is what lets the compiler accept the two locals
     * as assigned before the final return.
     */
    public static int getTextColorRes(int weatherCode) {
        boolean dayTime = isDayTime();
        int nightColor, dayColor;
        switch (weatherCode) {
            case 0:
                nightColor = 2131034318;
                dayColor = 2131034317;
                break;
            case 1:
                nightColor = 2131034316;
                dayColor = 2131034315;
                break;
            case 2:
                return 2131034321;
            case 3:
            case 7:
            case 8:
            case 9:
            case 10:
                return 2131034322;
            case 4:
                return 2131034325;
            case 5:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
                return 2131034324;
            case 20:
            case 29:
                return 2131034323;
            case 33:
                return 2131034320;
            case 18:
                return 2131034319;
            case 100:
                nightColor = 2131034318;
                dayColor = 2131034317;
                break;
            case 32:
            case 34:
                return 2131034323;
            default:
                return 2131034343;
        }
        return dayTime ? dayColor : nightColor;
    }

    /**
     * Converts degrees to radians before Math.sin. For example, 30 gives about 0.5236 rad and a
     * result of about 0.5.
     */
    public static double sinDeg(int deg) {
        return Math.sin((deg * Math.PI) / 180);
    }

    /**
     * Same conversion as sinDeg; cosDeg(60) is about 0.5, and cosDeg(90) is near 0 but not exactly
     * 0 because pi is a rounded double.
     */
    public static double cosDeg(int deg) {
        return Math.cos((deg * Math.PI) / 180);
    }

    /**
     * Folds related codes onto one representative: 26 becomes 14, 36 becomes 7, 41 becomes 0.
     * Codes with no case, such as 1, 2, 3, 15 or anything above 43, come back unchanged. Day and
     * night are not considered, so 100 stays 100.
     */
    public static int toBaseCode(int weatherCode) {
        switch (weatherCode) {
            case 13:
            case 26:
                weatherCode = 14;
                break;
            case 6:
            case 19:
            case 21:
            case 36:
            case 40:
                weatherCode = 7;
                break;
            case 7:
            case 8:
            case 9:
                break;
            case 10:
            case 11:
            case 12:
            case 24:
            case 25:
                weatherCode = 10;
                break;
            case 14:
                break;
            case 16:
            case 17:
            case 28:
                weatherCode = 16;
                break;
            case 18:
                break;
            case 20:
            case 30:
            case 31:
            case 39:
                weatherCode = 20;
                break;
            case 22:
                weatherCode = 8;
                break;
            case 23:
                weatherCode = 9;
                break;
            case 27:
                weatherCode = 15;
                break;
            case 29:
            case 32:
            case 34:
                weatherCode = 29;
                break;
            case 33:
                break;
            case 35:
            case 37:
            case 38:
                weatherCode = 4;
                break;
            case 41:
                weatherCode = 0;
                break;
            case 42:
            case 43:
                weatherCode = 5;
                break;
            case 100:
                break;
        }
        return weatherCode;
    }

    /**
     * Folds codes just as toBaseCode does except for the day/night pairs. Codes 0, 41 and 100
     * become 0 by day and 100 by night, and 1 and 101 become 1 or 101 the same way. For example,
     * toSceneCode(41, false) is 100 while toBaseCode(41) is 0.
     */
    public static int toSceneCode(int weatherCode, boolean dayTime) {
        switch (weatherCode) {
            case 0:
            case 100:
                weatherCode = dayTime ? 0 : 100;
                break;
            case 1:
            case 101:
                weatherCode = dayTime ? 1 : 101;
                break;
            case 2:
                weatherCode = 2;
                break;
            case 3:
            case 4:
            case 5:
                break;
            case 6:
                weatherCode = 7;
                break;
            case 7:
            case 8:
            case 9:
                break;
            case 10:
                weatherCode = 10;
                break;
            case 11:
            case 12:
                weatherCode = 10;
                break;
            case 13:
                weatherCode = 14;
                break;
            case 14:
            case 15:
            case 16:
                break;
            case 17:
                weatherCode = 16;
                break;
            case 18:
                break;
            case 19:
                weatherCode = 7;
                break;
            case 20:
                break;
            case 21:
                weatherCode = 7;
                break;
            case 22:
                weatherCode = 8;
                break;
            case 23:
                weatherCode = 9;
                break;
            case 24:
            case 25:
                weatherCode = 10;
                break;
            case 26:
                weatherCode = 14;
                break;
            case 27:
                weatherCode = 15;
                break;
            case 28:
                weatherCode = 16;
                break;
            case 30:
                weatherCode = 20;
                break;
            case 31:
                weatherCode = 20;
                break;
            case 32:
            case 34:
                weatherCode = 29;
                break;
            case 35:
            case 37:
            case 38:
                weatherCode = 4;
                break;
            case 39:
                weatherCode = 20;
                break;
            case 36:
            case 40:
                weatherCode = 7;
                break;
            case 41:
                weatherCode = dayTime ? 0 : 100;
                break;
            case 42:
            case 43:
                weatherCode = 5;
                break;
            default:
                break;
        }
        return weatherCode;
    }

    public static void setSceneType(int type) {
        sceneType = type;
    }

    public static void setDayTime(boolean isDay) {
        dayTime = isDay;
    }

    /**
     * Recycles each cached bitmap that is non-null and not yet recycled, then empties the map.
     * Bitmaps already handed out by loadSceneBitmap must not be drawn after this call.
     */
    public static void clearBitmapCache() {
        if (bitmapCache.size() > 0) {
            Iterator<Map.Entry<String, Bitmap>> iter = bitmapCache.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<String, Bitmap> entry = iter.next();
                Bitmap bmp = entry.getValue();
                if (bmp != null && !bmp.isRecycled()) {
                    bmp.recycle();
                }
            }
            bitmapCache.clear();
        }
    }

    /**
     * Looks up a drawable by name in this app's package; Resources.getIdentifier returns 0 when no
     * drawable has that name.
     */
    public static int getDrawableId(Context context, String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    /**
     * Syncs the animation switch from the weather_setting preference, which defaults to on, and
     * sets dayTime from the default city's condition.
     */
    public static void refreshScene(Context context) {
        WeatherCityManager cm = WeatherCityManager.getInstance(context);
        boolean enableAnim = PreferenceHelper2.getBoolean("weather_setting", "weather_animation_switch", true);
        AnimationSwitcher.setEnabled(enableAnim);
        boolean tempDayTime = true;
        int defaultCity = cm.getDefaultCityIndex();
        // An out-of-range default index, or a city with no condition, leaves tempDayTime true, so
        // the scene stays in day mode.
        if (defaultCity > -1 && defaultCity < cm.getCityCount()) {
            WeatherConditionNew condition = cm.getCityAt(defaultCity).getCondition();
            if (condition != null) {
                DayPeriod period = WeatherUtils.getDayPeriod(condition.getTodayForecast());
                //有可能是DayPeriod.NA，这样按夜晚处理
                tempDayTime = (period == DayPeriod.DAY);
            }
        }
        setDayTime(tempDayTime);

        context.getResources().getStringArray(2130837545);
    }

    /**
     * Both paths are built once at class load from VoiceBroadcaster2's directories; the second is
     * used as the backup location.
     */
    public static final String backgroundDir = VoiceBroadcaster2.launcherDir + "background/";
    public static final String backgroundDirBackup = VoiceBroadcaster2.clockWeatherDir + "background/";

    /**
     * Does nothing when higherDir exists. Otherwise, if the main background path is a file, that
     * file is deleted. If it is a directory, the backup path is deleted (recursively when it is a
     * directory) and recreated. If the main path is missing, nothing happens.
     */
    public static void prepareDirectory(String higherDir) {
        File higherDirFile = new File(higherDir);
        if (higherDirFile.exists()) {
            return;
        }
        File higherDirFileBackup = new File(backgroundDir);
        if (higherDirFileBackup.exists()) {
            if (!higherDirFileBackup.isDirectory()) {
                higherDirFileBackup.delete();
            } else {
                File backupDirFile = new File(backgroundDirBackup);
                //将备份的目录删除
                try {
                    if (backupDirFile.exists()) {
                        if (backupDirFile.isDirectory()) {
                            FileUtils.deleteDirectory(backupDirFile);
                        } else {
                            backupDirFile.delete();
                        }
                    }
                } catch (Exception e) {
                }
                // mkdirs runs even when the deletion above threw, because the empty catch swallows
                // the exception.
                backupDirFile.mkdirs();
            }
        }
    }

    public static void removeScenePref(Context context, String key) {
        // remove followed by commit deletes the key synchronously.
        SharedPreferences.Editor e = context.getSharedPreferences("weather_scene", Context.MODE_PRIVATE).edit();
        e.remove(key);
        e.commit();
    }

    public static boolean getScenePrefBoolean(Context context, String key) {
        // Reads the same weather_scene file as ScenePrefs; a missing key reads as false.
        return context.getSharedPreferences("weather_scene", Context.MODE_PRIVATE).getBoolean(key, false);
    }

    // Limits the value to the range 0..255
    public static int clampToByteRange(int value) {
        // For example, 300 becomes 255, -5 becomes 0, and 128 is returned as is.
        if (value > 255) {
            value = 255;
        } else if (value < 0) {
            value = 0;
        }
        return value;
    }
}
