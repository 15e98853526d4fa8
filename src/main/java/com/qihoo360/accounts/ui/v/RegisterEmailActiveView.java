/*
 * Runs the email activation step that follows email registration. The submit button opens the mail
 * home for the stored registration email and shows a dialog whose buttons call back into onClick.
 * The dialog's cancel button sends the activation email again through a DataLoader; on completion
 * its callback reopens the mail home and the dialog. The OK button fills the login view with the
 * stored account and password, clears the stored copies and logs in. The sending flag stops
 * duplicate sends, and setContainer must be called before sends or the OK path.
 */
package com.qihoo360.accounts.ui.v;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import unnamed.AccountUtil;
import unnamed.DataLoader;
import unnamed.IdRes2;
import unnamed.TimeoutDialog;
import unnamed.ViewContainer;
import unnamed.WidgetCallback;

public class RegisterEmailActiveView extends LinearLayout implements View.OnClickListener {
    public RegisterEmailActiveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Button submitButton;

    public String email;

    public boolean sending;

    public Context context;
    public Dialog errorDialog;
    public TimeoutDialog progressDialog;
    public ViewContainer container;

    /**
     * Both outcomes clear sending and close the progress dialog. On success,
     * requestEmailActivation runs again so the user is sent back to their mailbox.
     */
    public final WidgetCallback activationCallback = new WidgetCallback() {
        @Override
        public void onComplete() {
            setSending(false);
            dismissProgress();
            requestEmailActivation();
        }

        @Override
        public void onError(int vCode, int statusCode, String errMsg) {
            setSending(false);
            dismissProgress();
            AccountUtil.showError(getAppContext(), 5, vCode,
                    statusCode, errMsg);
        }
    };


    /**
     * Dismissing the progress dialog, including on timeout, releases the sending guard.
     */
    public final TimeoutDialog.DismissListener dialogListener = new TimeoutDialog.DismissListener() {

        @Override
        public void onDismiss(Dialog dialog) {
            dialog.dismiss();
            setSending(false);
        }

    };

    /**
     * Reads the stored registration email each time. This view is passed as the dialog's click
     * listener, so its buttons lead back to onClick.
     */
    public final void requestEmailActivation() {
        email = AccountUtil.getRegisterEmail(context);
        AccountUtil.openEmailHome(context, email);
        errorDialog = AccountUtil.showErrorDialog(context, this, 6, 10002, 20108, "");
    }

    private Context getAppContext() {
        return context;
    }

    private boolean setSending(boolean sending) {
        this.sending = sending;
        return sending;
    }

    public final void setLoginNeedEmailActive(boolean needEmailActive) {

    }

    /**
     * Returns at once while a send is running. The flag is cleared only by activationCallback or
     * by dismissing the progress dialog.
     */
    public final void sendActivationEmail() {
        if (sending) {
            return;
        }
        sending = true;
        progressDialog = AccountUtil.showProgressDialog(context, 5);
        progressDialog.setDismissListener(dialogListener);

        DataLoader loader = new DataLoader(context.getApplicationContext(), container.getAuthKey(), container.getUserKey(),
                activationCallback);
        // The stored registration account is sent with an empty second argument.
        loader.requestData(AccountUtil.getRegisterAccount(context), "");
    }

    public final void initViews() {
        context = getContext();
        submitButton = (Button) findViewById(IdRes2.register_email_submit);
        submitButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == IdRes2.register_email_submit) {
            requestEmailActivation();
        } else if (id == IdRes2.add_accounts_dialog_error_title_icon) {
            dismissErrorDialog();
        } else if (id == IdRes2.add_accounts_dialog_error_cancel_btn) {
            dismissErrorDialog();
            sendActivationEmail();
        } else if (id == IdRes2.add_accounts_dialog_error_ok_btn) {
            // The stored account and password are copied into the login view before being cleared,
            // so this order must stay. Clearing first would log in with empty values.
            dismissErrorDialog();
            container.showView(0);
            ((LoginView) container.getLoginView()).setAccount(AccountUtil.getRegisterAccount(context));
            ((LoginView) container.getLoginView()).setPsw(AccountUtil.getRegisterPassword(context));
            AccountUtil.saveRegisterAccount(context, "");
            AccountUtil.saveRegisterPassword(context, "");
            ((LoginView) container.getLoginView()).doLogin();
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    public final void setContainer(ViewContainer container) {
        this.container = container;

    }

    public final void dismissErrorDialog() {
        AccountUtil.dismissDialog(context, errorDialog);
    }

    public final void dismissProgress() {
        AccountUtil.dismissDialog(context, progressDialog);
    }
    /**
     * Closes both dialogs this view holds references to.
     */
    public final void dismissDialogs() {
        AccountUtil.closeDialog(errorDialog);
        AccountUtil.closeDialog(progressDialog);
    }
}
