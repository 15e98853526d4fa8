package unnamed;

import android.app.Activity;

/**
 * Every call receives the Activity explicitly instead of relying on one stored earlier.
 */
public interface ActivityActionHandler {
	
	void initWith(Activity activity);
	
	boolean showDialog(Activity activity, String title, String message, String approveBtn,
			String cancleBtn, ActivityActionManager.ResultCallback dialogListener);
	
	boolean showPrompt(Activity activity, String title, String message, String approveBtn,
			String cancleBtn, ActivityActionManager.ResultCallback promptListener);
	
}
