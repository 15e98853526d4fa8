package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** The connection type the ad request reports. */
public class NetworkTypeUtils {

    /** "wifi", "mobile" (with the mobile subtype name when known), or "none". */
    public static String getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "none";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        }
        String sub = info.getSubtypeName();
        return sub == null || sub.length() == 0 ? "mobile" : "mobile_" + sub;
    }
}
