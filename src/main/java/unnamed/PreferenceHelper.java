/*
 * Wraps private SharedPreferences files chosen by name. get picks the typed getter from the
 * runtime class of the default, put picks the typed setter from the value, and the typed helpers
 * below only route through these two. Every write goes through apply.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values in a named preferences file: get and put pick the type from the default or the value given.
 */
public class PreferenceHelper {

    /**
     * Opens the file in private mode on each call.
     */
    private static SharedPreferences prefs(String file, Context context) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    @SuppressWarnings("unchecked")
    public static <T> T get(String file, Context context, String key, T def) {
        SharedPreferences p = prefs(file, context);
        Object value;
        // The default decides which getter is used; for example, get(f, c, "n", 0) boxes 0 as an
        // Integer and uses getInt.
        if (def instanceof Boolean) {
            value = p.getBoolean(key, (Boolean) def);
        } else if (def instanceof Integer) {
            value = p.getInt(key, (Integer) def);
        } else if (def instanceof Long) {
            value = p.getLong(key, (Long) def);
        } else if (def instanceof Float) {
            value = p.getFloat(key, (Float) def);
        } else {
            // Any default other than Boolean, Integer, Long or Float, including null, is read as a
            // String, so such defaults must be a String or null to pass this cast.
            value = p.getString(key, (String) def);
        }
        // This cast is unchecked, so if T does not match the type read, the ClassCastException
        // surfaces at the caller's assignment.
        return (T) value;
    }

    public static void put(String file, Context context, String key, Object value) {
        SharedPreferences.Editor e = prefs(file, context).edit();
        if (value instanceof Boolean) {
            e.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            e.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            e.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            e.putFloat(key, (Float) value);
        } else {
            // Other objects are stored as their String.valueOf text, so a Double 1.5 becomes
            // "1.5"; a null value stores null, which SharedPreferences treats as removing the key.
            e.putString(key, value == null ? null : String.valueOf(value));
        }
        // apply updates memory at once and writes to disk in the background, without reporting
        // success.
        e.apply();
    }

    /**
     * Autoboxing makes def a Boolean, so get takes the getBoolean branch; the other typed helpers
     * route the same way.
     */
    public static boolean getBoolean(String file, Context context, String key, boolean def) {
        return get(file, context, key, def);
    }

    public static void putBoolean(String file, Context context, String key, boolean value) {
        put(file, context, key, value);
    }

    public static int getInt(String file, Context context, String key, int def) {
        return get(file, context, key, def);
    }

    public static void putInt(String file, Context context, String key, int value) {
        put(file, context, key, value);
    }

    public static String getPrefString(String file, Context context, String key, String def) {
        return get(file, context, key, def);
    }

    public static void setPrefString(String file, Context context, String key, String value) {
        put(file, context, key, value);
    }
}
