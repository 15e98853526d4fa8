package unnamed;

import android.os.Build;

/** Models that need their own notification layouts. */
public class DeviceChecker {

    /** The Xiaomi MI-ONE family (MI-ONE, MI-ONE Plus, MI-ONE C1). */
    public static boolean isMiOne() {
        return Build.MODEL != null && Build.MODEL.toUpperCase(java.util.Locale.US).startsWith("MI-ONE");
    }
}
