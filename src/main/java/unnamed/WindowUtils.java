package unnamed;

import android.view.Window;
import android.view.WindowManager;

/** Window helpers of the status bar stylers. */
public class WindowUtils {

    /**
     * Sets or clears the translucent status bar. Lollipop can't draw dark status bar icons, so a
     * light bar colour is made translucent instead (a dark scrim keeps the white icons readable).
     */
    public static void applyTranslucentStatus(Window window, boolean translucentStatus) {
        if (translucentStatus) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
}
