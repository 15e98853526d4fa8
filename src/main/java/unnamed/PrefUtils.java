/*
 * Reads and writes the default SharedPreferences, always obtained through WeatherApp's context.
 * putIntPref commits synchronously and returns the commit result, or false if no preferences
 * object came back. getBooleanPref returns defaultValue in that case and when the key is missing,
 * and it ignores its context argument.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.qihoo.weather.WeatherApp;

public class PrefUtils {


    public static boolean putIntPref(String key, int value) {
        SharedPreferences preferences = PreferenceManager
                .getDefaultSharedPreferences(WeatherApp.getContext());
        if (preferences != null) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt(key, value);
            return editor.commit();
        }
        return false;
    }

    public static boolean getBooleanPref(Context context, String key,
                                         boolean defaultValue) {
        SharedPreferences preferences = PreferenceManager
                .getDefaultSharedPreferences(WeatherApp.getContext());
        if (preferences != null) {
            return preferences.getBoolean(key, defaultValue);
        }
        return defaultValue;
    }

}
