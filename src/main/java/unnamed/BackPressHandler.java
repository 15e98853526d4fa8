/*
 * Lets AlertDialog2 hand back presses elsewhere; returning true skips the dialog's default
 * handling.
 */
package unnamed;

import android.content.Context;

public interface BackPressHandler {
	public boolean consumeBackPress(Context context);
}
