/*
 * Static helpers that build and show alert dialogs and progress dialogs, and show short messages
 * through one shared toast. The two shorter showAlertDialog overloads fill the missing arguments
 * with null and delegate to the ten-argument version. That version applies only the parts that are
 * non-null. Every showToast overload reads and replaces the same static toast. The progress
 * helpers are meant as a pair: a dialog returned by showProgressDialog can later be handed to
 * dismissProgressDialog, which checks it before dismissing.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

public class DialogUtils {

    /**
     * Null until the first showToast call, then reused by every overload. A later message cancels
     * the shown toast and puts new text on the same object.
     */
    private static Toast toast = null;


    /**
     * 显示带有确定按钮的alert dialog
     * 
     * @param context          上下文
     * @param titleId          标题，可为null
     * @param messageId        显示的消息，可为null
     * @param positiveId       确定按钮的文字，为null时不显示
     * @param onClickPositive  点击确定按钮的处理，可为null
     * @param onCancelListener 取消对话框的处理，可为null
     */
    public static AlertDialog showAlertDialog(final Context context, final CharSequence titleId, final CharSequence messageId,
            final CharSequence positiveId, DialogInterface.OnClickListener onClickPositive, DialogInterface.OnCancelListener onCancelListener) {
        // Negative and neutral texts are passed as null, so the dialog has at most a positive
        // button.
        return showAlertDialog(context, titleId, messageId, positiveId, onClickPositive, null, null, null, null, onCancelListener);
    }

    //消息提示对话框
    public static AlertDialog showAlertDialog(final Context context, final CharSequence titleId, final CharSequence messageId,
            final CharSequence positiveId, DialogInterface.OnClickListener onClickPositive) {
        // Same as the overload above, but with no cancel listener either.
        return showAlertDialog(context, titleId, messageId, positiveId, onClickPositive, null, null, null, null,
                null);
    }

    public static AlertDialog showAlertDialog(final Context context, final CharSequence titleId, final CharSequence messageId,
            final CharSequence positiveId, DialogInterface.OnClickListener onClickPositive, final CharSequence negativeId,
            DialogInterface.OnClickListener onClickNegative, final CharSequence neutralId, DialogInterface.OnClickListener onClickNeutral,
            DialogInterface.OnCancelListener onCancelListener) {
        // Nothing is built when ContextUtils.isFinishing reports true, and null is returned, so
        // callers must check the result for null.
        if (ContextUtils.isFinishing(context)) {
            return null;
        }
        // Each optional part is set only when its text is non-null. A listener paired with a null
        // text is dropped: with positiveId null, onClickPositive is never attached.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (titleId != null)
            builder.setTitle(titleId);
        if (messageId != null)
            builder.setMessage(messageId);
        if (positiveId != null)
            builder.setPositiveButton(positiveId, onClickPositive);
        if (negativeId != null)
            builder.setNegativeButton(negativeId, onClickNegative);
        if (neutralId != null)
            builder.setNeutralButton(neutralId, onClickNeutral);
        if (onCancelListener != null)
            builder.setOnCancelListener(onCancelListener);
        // AlertKeyListener returns true for key code 84, so that key is consumed; every other key
        // falls through to the dialog's normal handling.
        builder.setOnKeyListener(new AlertKeyListener());
        // show() creates the dialog, displays it and returns it, so the caller gets the live
        // instance.
        return builder.show();
    }

    /**
     * 显示一个普通的旋转等待的对话框
     * 
     * @param context         上下文
     * @param titleId         标题
     * @param messageId       显示的消息
     * @param indeterminate   是否为不确定进度
     * @param cancelable      对话框是否可取消
     */
    public static ProgressDialog showProgressDialog(final Context context, final CharSequence titleId,
    		final CharSequence messageId, final boolean indeterminate, final boolean cancelable) {
        // Unlike showAlertDialog there is no finishing check here, and null title or message
        // values are passed straight to the setters.
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setTitle(titleId);
        progressDialog.setMessage(messageId);
        progressDialog.setIndeterminate(indeterminate);
        progressDialog.setCancelable(cancelable);
        progressDialog.setOnKeyListener(new ProgressKeyListener());

        // Any exception from show() is swallowed and the dialog is still returned, possibly not on
        // screen. dismissProgressDialog tolerates that because it checks isShowing first.
        try {
            progressDialog.show();
        } catch (Exception e) {
        }
        return progressDialog;
    }

    /**
     * The toast is made from the application context rather than the given context, because the
     * static field keeps it beyond this call.
     */
    public static void showToast(Context context, String msg) {
        if (toast == null)
            toast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        else {
            toast.cancel();
            try {
                // If setText on the reused toast throws a RuntimeException, a fresh toast is made
                // and replaces the shared field before show().
                toast.setText(msg);
            } catch (java.lang.RuntimeException e) {
                toast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
            }
        }
        toast.show();
    }

    /**
     * Delegates with LENGTH_SHORT.
     */
    public static void showToast(Context context, int resId) {
        showToast(context, resId, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, int resId, int duration) {
        // Any duration other than Toast.LENGTH_LONG becomes LENGTH_SHORT, so a value of 5 shows a
        // short toast. The duration only takes effect when a new toast is made; reusing the
        // existing one keeps its old duration.
        if (toast == null)
            toast = Toast.makeText(context.getApplicationContext(), resId, (duration == Toast.LENGTH_LONG) ? Toast.LENGTH_LONG
                    : Toast.LENGTH_SHORT);
        else {
            toast.cancel();
            try {
                toast.setText(resId);
            } catch (java.lang.RuntimeException e) {
                toast = Toast.makeText(context.getApplicationContext(), resId,
                        (duration == Toast.LENGTH_LONG) ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
            }
        }
        toast.show();
    }

    public static void dismissProgressDialog(ProgressDialog dialog, Context context) {
        // When the context is finishing, the method returns without touching the dialog.
        if (ContextUtils.isFinishing(context)) {
            return;
        }
        // A null dialog or one not showing is skipped, so calling this twice is harmless, and a
        // RuntimeException from dismiss() is ignored.
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (java.lang.RuntimeException e) {
            }
        }
    }

}
