/*
 * Applies the Lollipop colour, then sets or clears the light-status-bar flag on the decor view, so
 * icons are dark only when asked.
 */
package unnamed;

import android.annotation.TargetApi;
import android.os.Build.VERSION_CODES;
import android.view.View;
import android.view.Window;

/** Lollipop's status bar colour plus dark status bar icons on a light colour (API 23). */
public class MarshmallowStatusBar extends LollipopStatusBar {
    @Override
    @TargetApi(VERSION_CODES.M)
    public void applyWindowFlags(Window window, int color, boolean darkIcons) {
        // Passes false because the icon flag is handled below; the read-modify-write there keeps
        // the other system UI flags.
        super.applyWindowFlags(window, color, false);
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
