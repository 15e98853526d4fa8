package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Flags the older screens read. isReady: the city list has been loaded once (the weather store
 * holds its data). hasChanged: the list changed since the city screen last looked; reading it
 * clears it.
 */
public class WidgetStateChecker {

    private static final String PREFS = "widget_state";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void setReady(Context context) {
        prefs(context).edit().putBoolean("ready", true).apply();
    }

    public static boolean isReady(Context context) {
        return prefs(context).getBoolean("ready", false);
    }

    public static void setChanged(Context context) {
        prefs(context).edit().putBoolean("changed", true).apply();
    }

    public static boolean hasChanged(Context context) {
        boolean changed = prefs(context).getBoolean("changed", false);
        if (changed) {
            prefs(context).edit().putBoolean("changed", false).apply();
        }
        return changed;
    }
}
