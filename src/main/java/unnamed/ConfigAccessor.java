/*
 * Static shortcuts that read the enabled flag and the value from the shared ConfigProvider
 * instance for a context.
 */
package unnamed;

import android.content.Context;

public class ConfigAccessor {

    public static boolean isEnabled(Context context) {
        return ConfigProvider.getInstance(context).isEnabled();
    }

    public static String getConfigValue(Context context) {
        return ConfigProvider.getInstance(context).getValue();
    }
}
