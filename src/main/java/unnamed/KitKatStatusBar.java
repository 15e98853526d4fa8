package unnamed;

import android.view.Window;
import android.view.WindowManager;

/**
 * KitKat can't colour the status bar: it is made translucent so the content colour shows through.
 */
public class KitKatStatusBar implements WindowStyler {
	@Override
	public void applyWindowFlags(Window window, int color, boolean darkIcons) {
		window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
	}
}
