package unnamed;

import android.os.Build;
import android.view.View;
import android.view.Window;

/**
 * Window helpers for the status-bar stylers.
 */
public class WindowUtils {

    /**
     * Dark status-bar icons on (for a light bar colour) or off. Only API 23 and later can draw them.
     */
    public static void applyTranslucentStatus(Window window, boolean darkIcons) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (darkIcons) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }
}
