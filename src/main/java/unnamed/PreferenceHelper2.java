/*
 * The file-based methods supply WeatherApp.getContext() and forward to PreferenceHelper, so
 * callers need no Context. The Context overloads use the default preferences file instead, which
 * is a separate store from the named files. getScreenWidth is a display-metrics shortcut.
 */
package unnamed;

import android.content.Context;
import android.preference.PreferenceManager;

import com.qihoo.weather.WeatherApp;

/**
 * PreferenceHelper over the application context, and the default preferences of a given context.
 */
public class PreferenceHelper2 {

    public static boolean getBoolean(String file, String key, boolean def) {
        return PreferenceHelper.getBoolean(file, WeatherApp.getContext(), key, def);
    }

    public static void putBoolean(String file, String key, boolean value) {
        PreferenceHelper.putBoolean(file, WeatherApp.getContext(), key, value);
    }

    public static String getString(String file, String key, String def) {
        return PreferenceHelper.getPrefString(file, WeatherApp.getContext(), key, def);
    }

    public static void putString(String file, String key, String value) {
        PreferenceHelper.setPrefString(file, WeatherApp.getContext(), key, value);
    }

    public static int getInt(String file, String key, int def) {
        return PreferenceHelper.getInt(file, WeatherApp.getContext(), key, def);
    }

    public static void putInt(String file, String key, int value) {
        PreferenceHelper.putInt(file, WeatherApp.getContext(), key, value);
    }

    /**
     * A key in the default preferences and the same key in a named file are different entries.
     */
    public static boolean getBoolean(Context context, String key, boolean def) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, def);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        // The write is asynchronous through apply, but a read right after it already sees the new
        // value in memory.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).apply();
    }

    /**
     * Pixel width for the current orientation, taken from the resources' display metrics.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
