package unnamed;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * Status-bar colour and run-time permission requests of the account screens (the same members
 * SystemUtils has; the two can be joined).
 */
public class PermissionUtils {

    public static final int PERMISSION_REQUEST_CODE = 1001;

    public static void setStatusBarColor(Activity activity, int color) {
        activity.getWindow().setStatusBarColor(color);
    }

    /** Asks for one permission when it is not granted yet. */
    public static void requestPermission(Activity activity, String permission) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            activity.requestPermissions(new String[]{permission}, PERMISSION_REQUEST_CODE);
        }
    }
}
