/*
 * Static wrapper around the OuidSdk holder. init must run first and records whether the SDK is
 * supported; until then both getters throw RuntimeException.
 */
package unnamed;

import android.content.Context;

public class OuidManager {

    public static void init(Context context) {
        OuidState.supported = OuidSdk.Holder.INSTANCE.init(context.getApplicationContext());
        OuidState.initialized = true;
    }


    public static String getOuid(Context context) {
        String outputId = null;
        if (OuidState.initialized) {
            outputId = OuidSdk.Holder.INSTANCE.getOuid(context.getApplicationContext(), "OUID");
        } else {
            throw new java.lang.RuntimeException("SDK Need Init First!");
        }
        return outputId;
    }

    public static boolean isInitialized() {
        if (OuidState.initialized) {
            // Returns the supported result from init, not merely whether init ran.
            return OuidState.supported;
        } else {
            throw new java.lang.RuntimeException("SDK Need Init First!");
        }
    }

}
