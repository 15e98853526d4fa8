/*
 * Holds the shared login-tip and login-result handling for barrage fragments. After the activity
 * is created, the subclass supplies the tip view through createLoginTipView. updateLoginTip then
 * wires the tip's more, login and close buttons and hides the tip when the account has a mobile
 * number or the user closed it before; onResume repeats that check. Activity results go to
 * AccountHelper.handleLoginResult, whose callbacks show the progress dialog on start, and on
 * success refresh the tip and dismiss the dialog, or on failure dismiss it and toast the message.
 */
package com.qihoo.weather.barrage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.qihoo.weather.WeatherApp;
import com.qihoo.weather.dialog.ProgressDialog;
import com.qihoo.weather.dialog.SingleTextDialog;
import com.qihoo.weather.view.LoginTipView;
import com.qihoo360.accounts.QihooAccount;

import unnamed.AccountHelper;
import unnamed.AccountManager;
import unnamed.AccountToken;
import unnamed.PreferenceHelper;
import unnamed.ToastUtils;

public abstract class BaseBarrageFramgment
        extends BaseFragment {
    /**
     * Set once per onActivityCreated from createLoginTipView; when a subclass returns null,
     * updateLoginTip returns at once and no listener is attached.
     */
    public LoginTipView loginTipView;
    /**
     * Built on the first showProgressDialog call and reused afterwards, so its title and content
     * are fixed at that first build.
     */
    public ProgressDialog progressDialog = null;

    /**
     * Entry points used by the anonymous login listener in handleLoginResult to reach this
     * fragment's dialog and tip.
     */
    public static void showProgress(BaseBarrageFramgment framgment) {
        framgment.showProgressDialog();
    }

    public static void refreshLoginTip(BaseBarrageFramgment framgment) {
        framgment.updateLoginTip();
    }

    public static void dismissProgress(BaseBarrageFramgment framgment) {
        framgment.dismissProgressDialog();
    }

    public static LoginTipView getLoginTipView(BaseBarrageFramgment framgment) {
        return framgment.loginTipView;
    }

    /**
     * Called from onActivityCreated before the first updateLoginTip, so the returned view must
     * already exist in the fragment's layout by then.
     */
    public abstract LoginTipView createLoginTipView();

    /**
     * Runs on activity creation and on every resume, re-attaching the listener each time; it only
     * ever sets GONE, so a tip hidden here is not shown again by this method.
     */
    public final void updateLoginTip() {
        final LoginTipView loginTipView = this.loginTipView;
        if (loginTipView == null) {
            return;
        }
        loginTipView.setLoginTipViewListener(new LoginTipView.LoginTipListener() {
            @Override
            public void onMoreClick() {
                // The "more" button opens an information dialog whose single button just closes
                // it.
                SingleTextDialog dialog = new SingleTextDialog(BaseBarrageFramgment.this.getActivity());
                dialog.setTitleText(2131624505);
                dialog.setContentText(2131624504);
                dialog.setButtonText(2131624503);
                dialog.setButtonClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }

            @Override
            public void onLoginClick() {
                AccountManager.getInstance().getUserInfo().initWith(BaseBarrageFramgment.this.getActivity());
            }

            @Override
            public void onCloseClick() {
                // Stores the close choice under weather_setting/SHOW_LOGIN_TIPS; later
                // updateLoginTip calls read it with a default of true, so the tip stays hidden
                // from then on.
                PreferenceHelper.putBoolean("weather_setting", WeatherApp.getContext(), "SHOW_LOGIN_TIPS", false);
                BaseBarrageFramgment.getLoginTipView(BaseBarrageFramgment.this).setVisibility(View.GONE);
            }
        });

        // Hide the tip when an account is already bound or the user closed it before
        QihooAccount qihooAccount = AccountManager.getInstance().getAccount();
        // An account with a bound mobile number hides the tip, and the stored close flag is then
        // not consulted.
        if ((qihooAccount != null) && (AccountHelper.hasMobile(qihooAccount))) {
            loginTipView.setVisibility(View.GONE);
        } else if (!PreferenceHelper.getBoolean("weather_setting", WeatherApp.getContext(), "SHOW_LOGIN_TIPS", true)) {
            loginTipView.setVisibility(View.GONE);
        }
    }

    public final void showProgressDialog() {
        // Builds the dialog only when none exists; later calls just show the same instance again.
        if (this.progressDialog == null) {
            ProgressDialog.Builder builder = new ProgressDialog.Builder();
            builder.setTitle(getString(2131624543));
            builder.setContent(getString(2131624542));
            this.progressDialog = builder.build(getActivity());
        }
        this.progressDialog.show();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.loginTipView = createLoginTipView();
        // The view must be assigned before updateLoginTip runs, otherwise that method would return
        // early on null.
        updateLoginTip();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        handleLoginResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-checks account and close flag on return to the fragment, so a login finished
        // elsewhere hides the tip.
        updateLoginTip();
    }

    /**
     * onStart shows the progress dialog; success, failure and message callbacks each dismiss it,
     * and only success refreshes the login tip.
     */
    public final void handleLoginResult(int requestCode, int resultCode, Intent data) {
        AccountHelper.handleLoginResult(requestCode, resultCode, data, new AccountHelper.LoginListener() {
            @Override
            public void onSuccess(AccountToken account) {
                BaseBarrageFramgment.refreshLoginTip(BaseBarrageFramgment.this);
                BaseBarrageFramgment.dismissProgress(BaseBarrageFramgment.this);
            }

            @Override
            public void onStart() {
                BaseBarrageFramgment.showProgress(BaseBarrageFramgment.this);
            }

            @Override
            public void onFailure(int error, int subCode, String errorMessage) {
                BaseBarrageFramgment.dismissProgress(BaseBarrageFramgment.this);
                ToastUtils.showText(WeatherApp.getContext(), errorMessage);
            }

            @Override
            public void onMessage(String failureMessage) {
                BaseBarrageFramgment.dismissProgress(BaseBarrageFramgment.this);
                ToastUtils.showText(WeatherApp.getContext(), failureMessage);
            }
        });
    }

    public final void dismissProgressDialog() {
        if (this.progressDialog != null) {
            // Any exception from dismiss is printed and swallowed rather than propagated to the
            // caller.
            try {
                this.progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
