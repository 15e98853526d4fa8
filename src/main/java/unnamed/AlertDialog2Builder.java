package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.DialogInterface.OnClickListener;
import android.content.DialogInterface.OnKeyListener;
import android.content.DialogInterface.OnMultiChoiceClickListener;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * A builder class for creating AlertDialogs.
 * <p>
 * To get an AlertDialog, first construct a Builder with a context that will be used
 * throughout the life of the AlertDialog (at least, it should be the
 * activity in use when the AlertDialog is initially created). Then set up any
 * parameters that you would like. After that, all that is left is to call {@link #create} and
 * {@link AlertDialog2#show} if you want the dialog to be immediately displayed.
 */
public class AlertDialog2Builder {
    /**
     * Creates a builder for an alert dialog that uses the default alert
     * dialog theme.
     *  @param context the parent context
     */
    public AlertDialog2Builder(Context context) {
        // Params come from the overridable createParams, so subclasses can supply their own
        // AlertParams. It runs during construction, before subclass fields are initialized.
        params = createParams(context);
    }
    
    protected AlertParams createParams(Context context) {
    	return new AlertParams(context);
    }

    /**
     * Set the title using the given resource id.
     *
     * @return This Builder object to allow for chaining of calls to set methods
     */
    public AlertDialog2Builder setTitle(int titleId) {
        // The text is resolved now, so an unknown id throws Resources.NotFoundException here
        // rather than at create.
        params.title = params.context.getText(titleId);
        return this;
    }

    /**
     * Set the title displayed in the {@link android.app.Dialog}.
     *
     * @return This Builder object to allow for chaining of calls to set methods
     */
    public AlertDialog2Builder setTitle(CharSequence title) {
        params.title = title;
        return this;
    }

    /**
     * Set the title using the custom view <code>customTitleView</code>. The
     * methods {@link #setTitle(int)} and {@link #setIcon(Drawable)} should be sufficient for
     * most titles, but this is provided if the title needs more customization.
     * Using this will replace the title and icon set via the other methods.
     *  @param customTitleView The custom view to use as the title.
     *
     * @return This Builder object to allow for chaining of calls to set
     *         methods.
     */
    public AlertDialog2Builder setCustomTitle(View customTitleView) {
        // Once this is set, apply also ignores titleId along with the title and icon.
        params.customTitleView = customTitleView;
        return this;
    }

    /**
     * Set the message to display using the given resource id.
     *
     * @return This Builder object to allow for chaining of calls to set methods
     */
    public AlertDialog2Builder setMessage(int messageId) {
        params.message = params.context.getText(messageId);
        return this;
    }

    /**
     * Set the message to display.
     *
     * @return This Builder object to allow for chaining of calls to set methods
     */
    public AlertDialog2Builder setMessage(CharSequence message) {
        params.message = message;
        return this;
    }

    /**
     * Set the {@link Drawable} to be used in the title.
     *
     * @return This Builder object to allow for chaining of calls to set methods
     */
    public AlertDialog2Builder setIcon(Drawable icon) {
        params.icon = icon;
        return this;
    }

    /**
     * Set a listener to be invoked when the positive button of the dialog is pressed.
     * @param textId The resource id of the text to display in the positive button
     * @param listener The {@link DialogInterface.OnClickListener} to use.
     *
     * @return This Builder object to allow for chaining of calls to set methods
     */
    public AlertDialog2Builder setPositiveButton(int textId, OnClickListener listener) {
        // Passing a null listener still shows the button, because apply only checks the text.
        params.positiveText = params.context.getText(textId);
        params.positiveListener = listener;
        return this;
    }

    /**
     * Set a listener to be invoked when the positive button of the dialog is pressed.
     * @param text The text to display in the positive button
     * @param listener The {@link DialogInterface.OnClickListener} to use.
     *
     * @return This Builder object to allow for chaining of calls to set methods
     */
    public AlertDialog2Builder setPositiveButton(CharSequence text, OnClickListener listener) {
        params.positiveText = text;
        params.positiveListener = listener;
        return this;
    }

    /**
     * Set a listener to be invoked when the negative button of the dialog is pressed.
     * @param textId The resource id of the text to display in the negative button
     *
     * @return This Builder object to allow for chaining of calls to set methods
     */
    public AlertDialog2Builder setNegativeButton(int textId, OnClickListener listener) {
        params.negativeText = params.context.getText(textId);
        params.negativeListener = listener;
        return this;
    }

    /**
     * Set a listener to be invoked when the negative button of the dialog
     * is pressed.
     * @param text The text to display in the negative button
     * @param listener The {@link DialogInterface.OnClickListener} to use.
     * @return This Builder object to allow for chaining of calls to set methods
     */
    public AlertDialog2Builder setNegativeButton(CharSequence text,
            OnClickListener listener) {
        params.negativeText = text;
        params.negativeListener = listener;
        return this;
    }

    /**
     * Set a listener to be invoked when the neutral button of the dialog is pressed.
     * @param text The text to display in the neutral button
     * @param listener The {@link DialogInterface.OnClickListener} to use.
     * @return This Builder object to allow for chaining of calls to set
     *         methods.
     */
    public AlertDialog2Builder setNeutralButton(CharSequence text, OnClickListener listener) {
        // A null text leaves the neutral button out, even when a listener is set.
        params.neutralText = text;
        params.neutralListener = listener;
        return this;
    }

    /**
     * Sets the callback that will be called if the dialog is canceled.
     *
     * @return This Builder object to allow for chaining of calls to set methods
     */
    public AlertDialog2Builder setOnCancelListener(OnCancelListener onCancelListener) {
        // apply installs this listener even when it is null, replacing any set on the dialog
        // earlier.
        params.cancelListener = onCancelListener;
        return this;
    }

    /**
     * Sets the callback that will be called if a key is dispatched to the dialog.
     *
     * @return This Builder object to allow for chaining of calls to set methods
     */
    public AlertDialog2Builder setOnKeyListener(OnKeyListener onKeyListener) {
        // Unlike the cancel listener, a null key listener is skipped by apply.
        params.keyListener = onKeyListener;
        return this;
    }

    /**
     * Set a list of items to be displayed in the dialog as the content,
     * you will be notified of the selected item via the supplied listener.
     * The list will have  a check mark displayed to the right of the text
     * for each checked item. Clicking on an item in the list will not
     * dismiss the dialog. Clicking on a button will dismiss the dialog.
     *  @param items the text of the items to be displayed in the list.
     * @param checkedItems specifies which items are checked. It should be an null
     *                     in which case no items are checked. if non null it must be exactly the same length
     *                     as the array of items.
     * @param listener notified when an item on the list is clicked.
     * @return This Builder object to allow for chaining of calls
     *         to set methods.
     */
    public AlertDialog2Builder setMultiChoiceItems(CharSequence[] items, boolean[] checkedItems,
            OnMultiChoiceClickListener listener) {
        // The checkedItems array is kept by reference and updated in place as rows are clicked, so
        // the caller can read the final state from it. Its length must cover every item, or a
        // click indexes past its end.
        params.items = items;
        params.multiChoiceListener = listener;
        params.checkedItems = checkedItems;
        params.multiChoice = true;
        return this;
    }

    /**
     * Set a list of items to be displayed in the dialog as the content, you
     * will be notified of the selected item via the supplied listener. The list
     * will have a check mark displayed for the checked item.
     *  @param items the items to be displayed.
     * @param checkedItem specifies which item is checked. If -1 no items are checked.
     * @param listener notified when an item on the list is clicked
     *
     * @return This Builder object to allow for chaining of calls to set methods
     */
    public AlertDialog2Builder setSingleChoiceItems(CharSequence[] items, int checkedItem,
            OnClickListener listener) {
        // Item clicks do not dismiss a single-choice dialog. checkedItem is a zero-based index, or
        // -1 for none.
        params.items = items;
        params.itemClickListener = listener;
        params.checkedItem = checkedItem;
        params.singleChoice = true;
        return this;
    }

    /**
     * Set a view to be displayed in the dialog. The view is embedded
     * within the dialog's window from edge-to-edge.
     *  @param view The view to be displayed in the dialog.
     *
     * @return This Builder object to allow for chaining of calls to set methods
     */
    public AlertDialog2Builder setView(View view) {
        params.view = view;
        // Clearing the flag means any earlier spacing values are ignored.
        params.viewSpacingSpecified = false;
        return this;
    }

    /**
     * Creates a {@link AlertDialog2} with the arguments supplied to this builder. It does not
     * {@link android.app.Dialog#show()} the dialog. This allows the user to do any extra processing
     * before displaying the dialog. Use {@link #show()} if you don't have any other processing to do
     * and want this to be created and displayed.
     */
    public AlertDialog2 create() {
        // Always uses the default alert theme, with params.context as the dialog's context.
        final AlertDialog2 dialog = new AlertDialog2(params.context);
        apply(dialog);
        return dialog;
    }

    protected void apply(AlertDialog2 dialog) {
        // titleResId starts at -1, so this call is made only for a positive id. It runs before the
        // params are applied.
        if (titleResId > 0)
        	dialog.alertController.a(titleResId);
        params.apply(dialog.alertController);
        dialog.setCancelable(params.cancelable);
        dialog.setOnCancelListener(params.cancelListener);
        if (params.keyListener != null) {
            dialog.setOnKeyListener(params.keyListener);
        }
    }

    /**
     * Creates a {@link AlertDialog2} with the arguments supplied to this builder and
     * {@link android.app.Dialog#show()}'s the dialog.
     */
    public AlertDialog2 show() {
        AlertDialog2 dialog = create();
        dialog.show();
        return dialog;
    }

    private int titleResId = -1;
    protected final AlertParams params;
}
