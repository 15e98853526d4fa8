/*
 * Reads and writes the private weather_scene preferences: event counters, a saved time stamp and a
 * notification flag. buildStatsJson packs the counters into two integers for a JSON report.
 * resetCounters zeroes the three action counters and leaves the status values alone. Every write
 * uses commit, so it is stored synchronously before the method returns.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class ScenePrefs {

    public static void putInt(Context mContext, String key, int value) {
        SharedPreferences.Editor e = mContext.getSharedPreferences("weather_scene", Context.MODE_PRIVATE).edit();
        e.putInt(key, value);
        e.commit();
    }

    public static void putLong(Context mContext, String key, long value) {
        SharedPreferences.Editor e = mContext.getSharedPreferences("weather_scene", Context.MODE_PRIVATE).edit();
        e.putLong(key, value);
        e.commit();
    }

    public static String buildStatsJson(Context context) {
        SharedPreferences p = context.getSharedPreferences("weather_scene", Context.MODE_PRIVATE);
        // Each counter takes one byte: pv in bits 0-7, fullscreen in 8-15, aqi in 16-23. For
        // example, pv 3, fullscreen 1 and aqi 2 give 3 | 256 | 131072 = 131331. A count above 255
        // spills into the next field.
        int waction = p.getInt("weather_pv", 0) | (p.getInt("weather_gag_fullscreen", 0) << 8) | (p.getInt("weather_gag_aqi", 0) << 16);
        // The on value uses bits 0-7 and notification bits 8-15; setGagNotification stores only 0
        // or 1 there.
        int wstatus = p.getInt("weather_gag_on", 0) | (p.getInt("weather_gag_notification", 0) << 8);

        JSONObject result = new JSONObject();
        try {
            result.put("waction", waction);
            result.put("wstatus", wstatus);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        return result.toString();
    }

    public static void saveRandTime(Context ctx) {
        putLong(ctx, "RAND_TIME", System.currentTimeMillis());
    }

    public static long getLong(Context ctx, String key, long defValue) {
        return ctx.getSharedPreferences("weather_scene", Context.MODE_PRIVATE).getLong(key, defValue);
    }

    public static Date getRandTime(Context ctx) {
        // With no stored value, the default 0 gives the Date at the Unix epoch.
        long randTime = getLong(ctx, "RAND_TIME", 0);
        try {
            return new Date(randTime);
        } catch (Exception e) {
            return new Date();
        }
    }

    public static boolean isDifferentDay(Context ctx, Date time) {
        // Any nonzero day difference from now counts as a different day.
        final int dayDiff = AppUtils.daysBetween(new Date(), time);

        if (dayDiff == 0) {
            return false;
        }

        return true;
    }

    public static void resetCounters(Context context) {
        SharedPreferences.Editor e = context.getSharedPreferences("weather_scene", Context.MODE_PRIVATE).edit();
        e.putInt("weather_pv", 0);
        e.putInt("weather_gag_fullscreen", 0);
        e.putInt("weather_gag_aqi", 0);
        e.commit();
    }

    public static void incrementInt(Context context, String key) {
        SharedPreferences prefs = context.getSharedPreferences("weather_scene", Context.MODE_PRIVATE);
        // A missing key counts as 0, so the first increment stores 1.
        int val = prefs.getInt(key, 0);
        ++val;
        SharedPreferences.Editor e = prefs.edit();
        e.putInt(key, val);
        e.commit();
    }

    public static void setGagNotification(Context context, boolean enable) {
        ScenePrefs.putInt(context, "weather_gag_notification", enable ? 1 : 0);
    }
}
