/*
 * Shows alert dialogs and toasts and dismisses progress dialogs, with guards against finishing
 * activities and failing UI calls. Every createDialog overload funnels into the ten-argument
 * version and passes null for the parts it omits. That version adds only the non-null pieces to an
 * AlertBuilder, attaches a listener that consumes the search key, and shows the dialog. The
 * showToast overloads share one static Toast; they reuse it by swapping its text and recreate it
 * only when that fails.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface.OnCancelListener;
import android.content.DialogInterface.OnClickListener;
import android.util.Log;
import android.widget.Toast;

public class MessageHelper {

	/**
	 * Shared across all showToast calls, so a new message replaces the shown text instead of
	 * queueing another toast. It stays null until the first call.
	 */
	private static Toast toast;

	public static AlertDialog2 createDialog(Context context, CharSequence title, CharSequence message) {
		return createDialog(context, title, message, null, null, null, null, null, null, null);
	}

	public static AlertDialog2 createDialog(Context context, CharSequence title,
			CharSequence message, CharSequence positiveButtonText,
			OnClickListener positiveButtonListener) {
		return createDialog(context, title, message, positiveButtonText,
				positiveButtonListener, null, null, null, null, null);
	}

	public static AlertDialog2 createDialog(Context context, CharSequence title,
			CharSequence message, CharSequence positiveButtonText,
			OnClickListener positiveButtonListener,
			OnCancelListener onCancelListener) {
		return createDialog(context, title, message, positiveButtonText,
				positiveButtonListener, null, null, null, null,
				onCancelListener);
	}

	public static AlertDialog2 createDialog(Context context, CharSequence title,
			CharSequence message, CharSequence positiveButtonText,
			OnClickListener positiveButtonListener,
			CharSequence negativeButtonText,
			OnClickListener negativeButtonListener) {
		return createDialog(context, title, message, positiveButtonText,
				positiveButtonListener, negativeButtonText,
				negativeButtonListener, null, null, null);
	}

	public static AlertDialog2 createDialog(Context context, CharSequence title,
			CharSequence message, CharSequence positiveButtonText,
			OnClickListener positiveButtonListener,
			CharSequence negativeButtonText,
			OnClickListener negativeButtonListener,
			CharSequence neutralButtonText,
			OnClickListener neutralButtonListener,
			OnCancelListener onCancelListener) {
		// A finishing activity yields null instead of a dialog, so every overload can return null
		// and callers must check for it.
		if(AppUtils.isActivityFinishing(context)) {
			return null;
		}
		
		AlertBuilder builder = new AlertBuilder(context);
		if (title != null)
			builder.setTitle(title);
		if (message != null)
			builder.setMessage(message);
		if (positiveButtonText != null)
			builder.setPositiveButton(positiveButtonText,
					positiveButtonListener);
		if (negativeButtonText != null)
			builder.setNegativeButton(negativeButtonText,
					negativeButtonListener);
		if (neutralButtonText != null)
			builder.setNeutralButton(neutralButtonText, neutralButtonListener);
		if (onCancelListener != null)
			builder.setOnCancelListener(onCancelListener);
					
		// This listener is attached whatever buttons were set, so the search key never reaches the
		// dialog's default handling.
		builder.setOnKeyListener(new SearchKeyListener3());

		return builder.show();
	}

	public static void showToast(Context context, String message) {
		if (toast == null) {
		    // Built from the application context, so the long-lived static toast does not keep the
		    // calling Context reachable.
		    toast = Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT);
		    
		} else {
			// When the device check fails, the current toast is cancelled before its text is
			// changed and it is shown again.
			if (!DeviceUtil.isDeviceAvailable()) {
				toast.cancel();
			}
			try {
				toast.setText(message);
			} catch (RuntimeException e) {
				toast = Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT);
			}
		}
		toast.show();
	}

	public static void showToast(Context context, int messageId) {
		showToast(context, messageId, Toast.LENGTH_SHORT);
	}
	
	public static void showToast(Context context, int messageId, int duration) {
	    if (toast == null) {
            // Any duration other than Toast.LENGTH_LONG is mapped to LENGTH_SHORT. When the toast
            // is reused, it keeps its earlier duration, because only its text is updated.
            toast = Toast.makeText(context.getApplicationContext(), messageId, duration == Toast.LENGTH_LONG  ? Toast.LENGTH_LONG: Toast.LENGTH_SHORT);
        } else {
            if (!DeviceUtil.isDeviceAvailable() ) {
                toast.cancel();
            }
            try {
                toast.setText(messageId);
            } catch (RuntimeException e) {
                toast = Toast.makeText(context.getApplicationContext(), messageId, duration == Toast.LENGTH_LONG  ? Toast.LENGTH_LONG: Toast.LENGTH_SHORT);
            }
        }
        toast.show();
	}

	public static void dismissProgressDialog(final ProgressDialog progressDialog, final Context activity) {
		// When the activity is finishing, this logs and returns without touching the dialog.
		if(AppUtils.isActivityFinishing(activity)) {
			Log.e("Launcher.Global", "[Silent Exception] Activity finished. No need to Dismiss progress dialog ");
			return ;
		}
		
        if (progressDialog != null && progressDialog.isShowing()) {           
            // A RuntimeException from dismiss is logged and swallowed, so callers never see it.
            try {
                progressDialog.dismiss();
            } catch (RuntimeException e) {
                Log.e("Launcher.Global", "[Silent Exception] Dismiss progress dialog failed. ", e);
            } 
       }
	}
}
