package unnamed;

import android.annotation.TargetApi;
import android.os.Build.VERSION_CODES;
import android.view.Window;
import android.view.WindowManager;

public class MarshmallowStatusBar implements WindowStyler {
	@Override
	@TargetApi(VERSION_CODES.M)
	public void applyWindowFlags(Window window, int color, boolean darkIcons) {
		window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		window.setStatusBarColor(color);
		WindowUtils.applyTranslucentStatus(window, darkIcons);
	}
}
