/*
 * Shows the signed-in account's details and offers bind-mobile, logout and unregister actions.
 * onCreate binds the views with ButterKnife, then setupViews fills labels and values from the
 * account held by the AccountManager singleton. clickLogout and clickUnregister dereference that
 * account directly. Bind-mobile and unregister launch account SDK screens with request codes 100
 * and 101. Their results return through onActivityResult: AccountHelper processes each one, and
 * unregister returning result code 1 logs out and closes the screen. Logout and unregister each
 * ask for confirmation in a two-button dialog.
 */
package com.qihoo.weather.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qihoo.weather.R;
import com.qihoo.weather.WeatherApp;
import com.qihoo.weather.dialog.DoubleButtonDialog;
import com.qihoo.weather.dialog.ProgressDialog;
import com.qihoo360.accounts.QihooAccount;

import unnamed.AccountHelper;
import unnamed.AccountManager;
import unnamed.AccountToken;
import unnamed.AccountUtil;
import unnamed.AppUtils;
import unnamed.ClickReporter;
import unnamed.ToastUtils;

public class UserInfoActivity extends Activity {
    /**
     * Each of these rows is an item layout containing tv_label and tv_value text views, which the
     * setLabel and setValue helpers look up by id.
     */
    @BindView(R.id.id_user_bind_view)
    public View mViewBindMobile;
    @BindView(R.id.id_user_logout_view)
    public View mViewLogout;
    @BindView(R.id.id_user_unregister_view)
    public View mViewUnregister;
    @BindView(R.id.title)
    public TextView mTxtTitle;
    @BindView(R.id.tv_account_info_unregister_tip)
    public TextView mTxtTip;
    /**
     * Created lazily by showProgress and reused; it stays null until a result callback first shows
     * progress.
     */
    public ProgressDialog progressDialog = null;

    @OnClick(R.id.backView)
    public void clickBack() {
        finish();
    }

    @OnClick(R.id.id_user_bind_view)
    public void clickBindMobile() {
        // Reports event 2041 before acting, matching the 2040 report in onCreate and the 2042
        // report in clickLogout.
        ClickReporter.reportInstall(2041);
        QihooAccount account = AccountManager.getInstance().getAccount();
        // Binding starts only when the account has no mobile. Request code 100 routes the outcome
        // to onActivityResult, where a success rebuilds the views.
        if (!AccountHelper.hasMobile(account)) {
            AccountUtil.startBindMobile(this, 100, account.c, account.d, account.b);
        } else {
            ToastUtils.showToast(WeatherApp.getAppContext(), R.string.userinfo_tip);
        }
    }

    @OnClick(R.id.id_user_logout_view)
    public void clickLogout() {
        ClickReporter.reportInstall(2042);
        final DoubleButtonDialog dialog = new DoubleButtonDialog(this);
        dialog.setTitle(R.string.dialog_title_logout);
        // The account name fills the format argument of the confirmation text.
        String accountName = AccountManager.getInstance().getAccount().c();
        dialog.setContent(getResources().getString(R.string.dialog_content_logout, accountName));
        dialog.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Logout happens only through the right-hand, confirm-labelled button; the left
                // button only dismisses.
                AccountManager.getInstance().logout();
                finish();
            }
        });
        dialog.setLeftText(R.string.cancel);
        dialog.setRightText(R.string.confirm);
        dialog.setLeftTextColor(getResources().getColor(R.color.my_userinfo_logout_title));
        dialog.show();
    }

    @OnClick(R.id.id_user_unregister_view)
    public void clickUnregister() {
        final DoubleButtonDialog dialog = new DoubleButtonDialog(this);
        dialog.setTitle(R.string.account_info_unregister);
        String accountName = AccountManager.getInstance().getAccount().c();
        dialog.setContent(getResources().getString(R.string.dialog_content_unregist,accountName));
        dialog.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // The network is checked when the user confirms, not when the dialog opens. With
                // no network, a toast is the only effect.
                if (!AppUtils.isNetworkAvailable(UserInfoActivity.this)) {
                    Toast.makeText(UserInfoActivity.this, "请检查网络状态", Toast.LENGTH_SHORT).show();
                } else {
                   QihooAccount account = AccountManager.getInstance().getAccount();
                    //调用注销sdk组件接口
                    AccountUtil.startUnregister(UserInfoActivity.this, 101, account.c, account.d, account.b);
                }
            }
        });
        dialog.setLeftText(R.string.cancel);
        dialog.setRightText(R.string.confirm);
        dialog.setLeftTextColor(getResources().getColor(R.color.my_userinfo_logout_title));
        dialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        // Binding must come before setupViews, which writes into the bound fields.
        ButterKnife.bind(this);
        setupViews();
        ClickReporter.reportInstall(2040);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // AccountHelper sees every result first. Result code 1 for request 101 is then handled by
        // logging out locally and closing, whatever the callback did.
        handleActivityResult(requestCode, resultCode, data);
        if (resultCode == 1 && requestCode == 101) {
            AccountManager.getInstance().logout();
            finish();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public final void setupViews() {
        QihooAccount account = AccountManager.getInstance().getAccount();
        // Shows the bound mobile number, or the not-bound placeholder when there is none.
        // Rerunning it rewrites each field, which is how refreshViewsOn updates the screen.
        if (AccountHelper.hasMobile(account)) {
            String mobile = AccountHelper.getMobile(account);
            setValueText(mViewBindMobile, mobile);
        } else {
            setValueTextRes(mViewBindMobile, R.string.has_not_binded);
        }

        mTxtTitle.setText(R.string.title_user_info);
        setLabelTextRes(mViewLogout, R.string.logout);
        setLabelColor(mViewLogout, R.color.my_userinfo_item_unregister_title);
        mTxtTip.setText(Html.fromHtml(getString(R.string.userinfo_tip)));
        setLabelTextRes(mViewUnregister, R.string.account_info_unregister);
    }

    /**
     * These helpers need the passed row to contain tv_label or tv_value; if the lookup returned
     * null, setting text would throw.
     */
    public final void setLabelTextRes(View view, int labelTextRes) {
        TextView label = view.findViewById(R.id.tv_label);
        label.setText(labelTextRes);
    }

    public final void setLabelColor(View view, int labelTextColorRes) {
        TextView label = view.findViewById(R.id.tv_label);
        label.setTextColor(getResources().getColor(labelTextColorRes));
    }

    public final void setValueText(View view, String value) {
        TextView valueView = view.findViewById(R.id.tv_value);
        valueView.setText(value);
    }

    public final void setValueTextRes(View view, int valueTextRes) {
        TextView value = view.findViewById(R.id.tv_value);
        value.setText(valueTextRes);
    }

    public final void handleActivityResult(int requestCode, int resultCode, Intent data) {
        AccountHelper.handleLoginResult(requestCode, resultCode, data, new AccountHelper.LoginListener() {
            @Override
            public void onStart() {
                showProgressOn(UserInfoActivity.this);
            }

            @Override
            public void onSuccess(AccountToken accountToken) {
                hideProgressOn(UserInfoActivity.this);
                refreshViewsOn(UserInfoActivity.this);
            }

            @Override
            public void onFailure(int error, int type, String message) {
                hideProgressOn(UserInfoActivity.this);
                ToastUtils.showText(WeatherApp.getAppContext(),message);
            }

            @Override
            public void onMessage(String message) {
                hideProgressOn(UserInfoActivity.this);
                ToastUtils.showText(WeatherApp.getAppContext(),message);
                finish();
            }
        });
    }

    /**
     * Exceptions from dismiss are printed and swallowed, and the instance is kept for reuse.
     */
    public final void hideProgress() {
        if (progressDialog != null) {
            try {
                progressDialog.dismiss();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    public final void showProgress() {
        if (progressDialog == null) {
            ProgressDialog.Builder builer = new ProgressDialog.Builder();
            builer.setTitle(getString(R.string.dialog_title_processing));
            builer.setContent(getString(R.string.dialog_content_processing));
            progressDialog=builer.build(this);
        }
        progressDialog.show();
    }

    /**
     * Static bridges that the anonymous listener uses to call the activity's members.
     */
    public static void showProgressOn(UserInfoActivity userInfoActivity) {
        userInfoActivity.showProgress();
    }

    public static void hideProgressOn(UserInfoActivity userInfoActivity) {
        userInfoActivity.hideProgress();
    }

    public static void refreshViewsOn(UserInfoActivity userInfoActivity) {
        userInfoActivity.setupViews();
    }
}
