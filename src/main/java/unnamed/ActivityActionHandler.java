/*
 * Contract for a helper that is first initialised with an Activity, then handed a title, a
 * message, two button texts and a CommentQueue.ResultCallback, and answers with a boolean.
 */
package unnamed;

import android.app.Activity;

public interface ActivityActionHandler {
	
	void initWith(Activity activity);
	
	boolean sendBarrage(Activity activity, String title, String message, String approveBtn,
			String cancleBtn, CommentQueue.ResultCallback dialogListener);
	
	boolean sendComment(Activity activity, String title, String message, String approveBtn,
			String cancleBtn, CommentQueue.ResultCallback promptListener);
	
}
