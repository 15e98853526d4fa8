/*
 * Writes and removes string values in one fixed, app-private SharedPreferences file. Each call
 * opens the file, applies a single edit and commits it synchronously, so the change is persisted
 * before the method returns.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 保存偏好设置。
 *
 */
public class PreferenceUtil {

    public static void savePreference(Context context, String key, String value) {
        SharedPreferences preferences = context.getSharedPreferences(getPreferencesName(context), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public static void removePreference(Context context, String key) {
        SharedPreferences preferences = context.getSharedPreferences(getPreferencesName(context), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove(key);
        editor.commit();
    }

    private static String getPreferencesName(Context context) {
        // Every caller shares this single file name.
        return "external_clockweather_preferences";
    }

}
