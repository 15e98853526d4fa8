/*
 * Typed access to the private "weather_sp" preferences file, with a static soft-referenced map of
 * values. Writes and removals go to the file and then to the map, and getCachedString reads the
 * map before the file. Because the garbage collector may drop the map, every map access tolerates
 * its absence and falls back to the file.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

public class WeatherPrefs {

    /**
     * Holds recently written or read values. A cleared reference behaves like an empty cache.
     */
    public static SoftReference<Map<String, Object>> cache;

    public static String getStringPref(Context c, String key, String defVal) {
        SharedPreferences prefs = getPrefs(c);
        // A null context gives a null preferences object, so each getter returns its default then.
        return prefs == null ? defVal : prefs.getString(key, defVal);
    }

    public static SharedPreferences getPrefs(Context context) {
        return context == null ? null : context.getSharedPreferences("weather_sp", Context.MODE_PRIVATE);
    }

    /**
     * The type string is matched case-insensitively against string, boolean, int, long, float and
     * string_set. An absent key or an unknown type gives null.
     */
    public static Object getPrefValue(Context context, String key, String type) {
        if (!hasPref(context, key))
            return null;
        if (type.equalsIgnoreCase("string"))
            return getStringPref(context, key, null);
        if (type.equalsIgnoreCase("boolean"))
            return (Boolean) getBooleanPref(context, key, false);
        if (type.equalsIgnoreCase("int"))
            return Integer.valueOf(getIntPref(context, key, 0));
        if (type.equalsIgnoreCase("long"))
            return Long.valueOf(getLongPref(context, key, 0L));
        if (type.equalsIgnoreCase("float"))
            return Float.valueOf(getFloatPref(context, key, 0f));
        if (type.equalsIgnoreCase("string_set"))
            return getPrefs(context).getStringSet(key, null);
        return null;
    }

    public static void removePref(Context c, String key)
    {
        SharedPreferences prefs = getPrefs(c);
        if(prefs == null)
            return;
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove(key);
        editor.commit();
        // The key is set to null in the cache rather than removed. getCached then returns null,
        // which sends getCachedString back to the file.
        putCached(key, null);
    }

    /**
     * Creates a new map when none exists or the old one was collected, so a put always lands
     * somewhere.
     */
    public static void putCached(String key, Object value) {
        Map<String, Object> m = null;
        if (cache == null) {
            m = new HashMap<String, Object>();
            cache = new SoftReference<Map<String, Object>>(m);
        } else {
            m = cache.get();
            if (m == null) {
                m = new HashMap<String, Object>();
                cache = new SoftReference<Map<String, Object>>(m);
            }
        }
        m.put(key, value);
    }

    public static Map<String, ?> getAllPrefs(Context c)
    {
        // The context must be non-null here, because getAll is called on getPrefs' result
        // directly.
        return getPrefs(c).getAll();
    }

    public static void clearCache()
    {
        if(cache == null)
            return;
        Map<String, Object> m = cache.get();
        if(m != null)
            m.clear();
    }

    public static synchronized <T> void putPref(Context c, String key, T value)
    {
        SharedPreferences prefs = getPrefs(c);
        if(prefs == null)
            return;
        // value must be non-null. An equal cached value skips the write entirely.
        if (value.equals(getCached(key)))
            return;
        SharedPreferences.Editor editor = prefs.edit();
        // Only Boolean, String, Integer, Long and Float are written. Another type commits nothing
        // to the file but is still cached.
        if(value instanceof Boolean)
            editor.putBoolean(key, (Boolean)value);
        if(value instanceof String)
            editor.putString(key, (String)value);
        if(value instanceof Integer)
            editor.putInt(key, (Integer)value);
        if(value instanceof Long)
            editor.putLong(key, (Long)value);
        if(value instanceof Float)
            editor.putFloat(key, (Float)value);
        editor.commit();
        putCached(key, value);
    }

    public static int getIntPref(Context c, String key, int defVal)
    {
        SharedPreferences prefs = getPrefs(c);
        return prefs == null ? defVal : prefs.getInt(key, defVal);
    }

    public static float getFloatPref(Context c, String key, float defVal)
    {
        SharedPreferences prefs = getPrefs(c);
        return prefs == null ? defVal : prefs.getFloat(key, defVal);
    }

    public static boolean getBooleanPref(Context c, String key, boolean defValue)
    {
        SharedPreferences prefs = getPrefs(c);
        return prefs == null ? defValue : prefs.getBoolean(key, defValue);
    }

    public static long getLongPref(Context c, String key, long defVal)
    {
        SharedPreferences prefs = getPrefs(c);
        return prefs == null ? defVal : prefs.getLong(key, defVal);
    }

    public static boolean hasPref(Context c, String key)
    {
        SharedPreferences prefs = getPrefs(c);
        return prefs == null ? false : prefs.contains(key);
    }

    /**
     * The context must be non-null, as prefs is used without a check. The cache map is emptied
     * after the file is cleared.
     */
    public static void clearPrefs(Context c)
    {
        SharedPreferences prefs = getPrefs(c);
        SharedPreferences.Editor editor = prefs.edit();
        editor.clear();
        editor.commit();
        clearCache();
    }


    public static Object getCached(String key) {
        if (cache != null) {
            Map<String, Object> map = cache.get();
            if (map != null)
                return map.get(key);
        }
        return null;
    }

    /**
     * A cached hit is returned as text. Otherwise the file value is read and cached. An absent key
     * gives null, which is cached and returned as the string "null".
     */
    public static String getCachedString(Context c, String key, String type) {
        Object value = getCached(key);
        if (value != null)
            return value + "";
        value = getPrefValue(c, key, type);
        putCached(key, value);
        return value + "";
    }
}
