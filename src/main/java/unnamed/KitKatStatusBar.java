/*
 * Makes the status bar translucent, then places a plain View of the status bar's height in the
 * decor view and paints it the requested colour. Later calls find that view by its tag and only
 * recolour it; darkIcons has no effect here.
 */
package unnamed;

import android.annotation.TargetApi;
import android.os.Build.VERSION_CODES;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/** KitKat has no status bar colour: a translucent status bar with a coloured view behind it. */
public class KitKatStatusBar implements WindowStyler {
    /**
     * Lets later calls on the same window reuse the first view instead of stacking new ones.
     */
    public static final String TAG_STATUS_VIEW = "kitkat_status_bar_view";

    @Override
    @TargetApi(VERSION_CODES.KITKAT)
    public void applyWindowFlags(Window window, int color, boolean darkIcons) {
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        ViewGroup decor = (ViewGroup) window.getDecorView();
        View statusView = decor.findViewWithTag(TAG_STATUS_VIEW);
        if (statusView == null) {
            statusView = new View(window.getContext());
            statusView.setTag(TAG_STATUS_VIEW);
            // Height comes from the platform dimen status_bar_height; if that lookup fails, the
            // view is added with height 0.
            int resId = window.getContext().getResources().getIdentifier("status_bar_height", "dimen", "android");
            int height = resId > 0 ? window.getContext().getResources().getDimensionPixelSize(resId) : 0;
            decor.addView(statusView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        }
        statusView.setBackgroundColor(color);
    }
}
