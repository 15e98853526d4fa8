/*
 * Classifies the device's active network as a short string for a request field.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkTypeUtils {

    /** "wifi", "mobile" or "none", for the ad request's netType. */
    public static String getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager is treated the same as no network.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "none";
        }
        // Any connected type other than Wi-Fi, such as ethernet, reports "mobile".
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }
}
