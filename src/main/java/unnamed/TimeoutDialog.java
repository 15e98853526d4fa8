/*
 * Dialog that closes itself after a timeout. Setting the content view posts a task that dismisses
 * the dialog and then notifies an optional listener. The default timeout is 30 seconds.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

public class TimeoutDialog extends Dialog {

    public final Context context;
    public View contentView = null;
    public int timeoutMillis = 30 * 1000;
    public DismissListener dismissListener = null;


    public interface DismissListener {
        void onDismiss(Dialog dialog);
    }

    public TimeoutDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    /**
     * Affects only a later setContentView(View) call, because the delay is read when the task is
     * posted.
     */
    public void setTimeout(int millis) {
        this.timeoutMillis = millis;
    }

    public void setDismissListener (DismissListener listener) {
        this.dismissListener = listener;
    }

    /**
     * Only this overload schedules the timeout; other setContentView overloads inherit Dialog's
     * behavior.
     */
    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        contentView = view;
        contentView.postDelayed(dismissTask, timeoutMillis);
    }

    public void cancelDismiss() {
        // contentView is null until setContentView(View) has run, so this must come after it.
        contentView.removeCallbacks(dismissTask);
    }

    public final Runnable dismissTask = new Runnable() {
        @Override
        public void run() {
            // The context must be an Activity, or the cast fails. The dialog is dismissed only
            // while it is showing and its activity is not finishing.
            if (!((Activity) context).isFinishing() && isShowing()) {
                TimeoutDialog.this.dismiss();
            }
            // The listener is called even when the dialog was not dismissed above.
            if (dismissListener != null) {
                dismissListener.onDismiss(TimeoutDialog.this);
            }
        }
    };

}
