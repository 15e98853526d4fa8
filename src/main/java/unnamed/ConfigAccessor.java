package unnamed;

import android.content.Context;

public class ConfigAccessor {

    /**
     * Static wrappers that look up the ConfigProvider singleton on each call.
     */
    public static boolean isEnabled(Context context) {
        ConfigProvider cm = ConfigProvider.getInstance(context);
        return cm.isEnabled();
    }

    public static String getConfigValue(Context context) {
        ConfigProvider cm = ConfigProvider.getInstance(context);
        return cm.getValue();
    }
}
