/*
 * Deprecated static pass-through that returns DeviceIdUtil's device id for a context.
 */
package unnamed;

import android.content.Context;

@Deprecated
public class DeviceIdHelper {

    @Deprecated
    public static String getDeviceId(Context context) {
        return DeviceIdUtil.getDeviceId(context);
    }
}
