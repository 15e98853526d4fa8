/*
 * Shows short toasts from a string resource or from text. A single static toast is kept, and
 * showing a new one cancels the previous one first. Resource texts are shown through the
 * application context when one is available.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class ToastUtils {
	public static Toast toast = null;
	/**
	 * On a thread without a looper, this prepares one and loops it for 3.5 s, longer than the short
	 * toast shows, then quits it so the thread goes on.
	 */
	public static void showToastWithLooper(final Context context, final int resId)
	{
		boolean needLooper = false;
		// On a thread that already has a looper, the toast is just shown and the call returns
		// without waiting.
		if(Looper.myLooper() == null)
		{
			needLooper = true;
		}
		if(needLooper)
			Looper.prepare();
		showResText(context, resId, Toast.LENGTH_SHORT); 
		if(needLooper)
		{
			final Looper looper = Looper.myLooper();
			new Handler(looper).postDelayed(new Runnable() {
				@Override
				public void run() {
					looper.quit();
				}
			}, 3500);
			Looper.loop();
		}
	}

	public static void showToast(final Context context, final int resId) {
		showResText(context, resId, Toast.LENGTH_SHORT);		
	}

	public static void showText(final Context context, final String message) {
		showMessage(context, message, Toast.LENGTH_SHORT);
	}

	public static void showResText(final Context context, final int resId)
	{
		showResText(context, resId, Toast.LENGTH_SHORT);
	}

	public static void showResText(final Context context, final int resId, final int duration)
	{
		if(context == null)
		{
			return;
		}
		// A null application context falls back to the given context; a null context shows nothing
		// at all.
		Context ac = context.getApplicationContext();

		if(ac == null)
		{
			showMessage(context, context.getString(resId), duration);
		}
		else
		{
			showMessage(ac, ac.getString(resId), duration);
		}
	}

	public static void showMessage(final Context context, final String message, final int duration)
	{
        // Because of this cancel, only the latest toast stays on screen.
        if(toast != null) {
            toast.cancel();
            toast = null;
        }
        toast = Toast.makeText(context, message, duration);
        toast.show();
	}
}
