/*
 * Styles a window's status bar on Lollipop and later: it drops the translucent-status flag, lets
 * the window draw the system bar background, sets the bar colour, then passes the translucency
 * choice to WindowUtils.
 */
package unnamed;

import android.annotation.TargetApi;
import android.os.Build.VERSION_CODES;
import android.view.Window;
import android.view.WindowManager;

public class LollipopStatusBar implements WindowStyler {
	@Override
	@TargetApi(VERSION_CODES.LOLLIPOP)
	public void applyWindowFlags(Window window, int color,
			boolean translucentStatus) {
		window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		window.setStatusBarColor(color);
		WindowUtils.applyTranslucentStatus(window, translucentStatus);
	}
}
