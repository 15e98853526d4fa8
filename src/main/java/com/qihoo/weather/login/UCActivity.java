/*
 * Hosts the account sign-in screen by extending the account SDK's add-account activity. Whenever
 * the UI reports an account token, the account is stored, published to the shared AccountManager
 * and passed to a second login through AccountHelper. That login's callback stores the account
 * again, then, depending on sendBarrage and whether the account has a mobile number, starts mobile
 * binding, opens UserInfoActivity or just finishes. Results of launched screens come back through
 * onActivityResult and go to AccountHelper.handleLoginResult. One lazily built progress dialog is
 * shown before each async step and hidden in every callback.
 */
package com.qihoo.weather.login;

import android.content.Intent;
import android.os.Bundle;

import com.qihoo.weather.R;
import com.qihoo.weather.WeatherApp;
import com.qihoo.weather.dialog.ProgressDialog;
import com.qihoo360.accounts.QihooAccount;
import com.qihoo360.accounts.ui.a.AddAccountActivity;

import unnamed.AccountHelper;
import unnamed.AccountManager;
import unnamed.AccountOpsFactory;
import unnamed.AccountStorage;
import unnamed.AccountToken;
import unnamed.AccountUtil;
import unnamed.ActivityActionHandler;
import unnamed.AppPrefs;
import unnamed.ResultListener2;
import unnamed.StringUtils;
import unnamed.SystemUtils;
import unnamed.AdRequester;
import unnamed.LoginParams;
import unnamed.ToastUtils;

public class UCActivity extends AddAccountActivity {
    /**
     * Read from the launch intent in getExtraBundle, and 0 when the extra is absent. In
     * handleLogin, any value other than 1 opens UserInfoActivity once a mobile is bound. In
     * handleActivityResult, only 0 opens it.
     */
    public int sendBarrage = 0;
    /**
     * Built on the first showProgress call and reused afterwards; while it is still null,
     * hideProgress does nothing.
     */
    public ProgressDialog progressDialog = null;

    // Builds the start-up bundle for the account UI from the launching intent.
    @Override
    public Bundle getExtraBundle() {
        Intent intent = getIntent();
        // Falls back to LoginParams.typeOne when the extra is missing, and from is null when its
        // extra is missing.
        int userOp = intent.getIntExtra(LoginParams.userOpKey, LoginParams.typeOne);
        String from = intent.getStringExtra(LoginParams.initUserKey);
        // Stored as a side effect so the login callbacks can branch on it through getSendBarrage.
        sendBarrage = intent.getIntExtra("SEND_BARRAGE_KEY",0);
        return LoginParams.buildBundle(userOp, from);
    }

    // Account result delivered by the account UI.
    @Override
    public void onStepEvent(AccountToken accountToken) {
        saveAccount(accountToken);
    }

    // Account result delivered by the account UI; also requests channel ads.
    @Override
    public void onStepResult(AccountToken accountToken) {
      // Saving starts the async login in handleLogin, and the ad request below runs straight
      // after, without waiting for that login to finish.
      saveAccount(accountToken);
        //请求广告数据
        String bdCHannel = SystemUtils.getMetaDataString(this,"BaiduMobAd_CHANNEL");
        // The ad request is sent only when the manifest channel metadata is non-empty and equals
        // one of six fixed channel names. The value from AppPrefs.getOaid is passed with it.
        if(!StringUtils.isNullOrEmpty(bdCHannel) && (bdCHannel.equals("doudoubundle") || bdCHannel.equals("toutiaoad") || bdCHannel.equals(
                "toutiaoad_p1") || bdCHannel.equals("toutiaoad_p2") || bdCHannel.equals("kuaishouad") || bdCHannel.equals("kuaiyouad"))) {
            //是相应渠道 可以进行请求
            AdRequester.requestAd(this, new AppPrefs(this).getOaid(), 1);
        }
    }

    @Override
    public void closeActivity() {
        super.closeActivity();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Persists the account before publishing it and its ops object to the AccountManager
     * singleton. handleLogin's success callback later clears this stored copy and stores the
     * refreshed account.
     */
    public final void saveAccount(AccountToken accountToken) {
        QihooAccount account = accountToken.toQihooAccount();
        AccountStorage.storeAccount(WeatherApp.getAppContext(), account);
        ActivityActionHandler accountOps = AccountOpsFactory.createAccountOps(account);
        AccountManager.getInstance().setAccount(account);
        AccountManager.getInstance().setUserInfo(accountOps);
        //启动登录
        handleLogin(account);
    }

    /**
     * Shows the progress dialog, then hands the account to AccountHelper.loginAccount; each
     * callback hides the dialog before doing anything else.
     */
    public final void handleLogin(QihooAccount account) {
        showProgress();
        AccountHelper.loginAccount(account, new ResultListener2() {
            @Override
            public void onData(AccountToken accountToken) {
                hideProgressOn(UCActivity.this);
                // Works from the account in the returned token, not the one passed in, so after
                // the clear only the refreshed account is stored.
                QihooAccount account = accountToken.toQihooAccount();
                AccountStorage.clearAccount(WeatherApp.getAppContext());
                AccountStorage.storeAccount(WeatherApp.getAppContext(), account);
                ActivityActionHandler accountOps = AccountOpsFactory.createAccountOps(account);
                AccountManager.getInstance().setAccount(account);
                AccountManager.getInstance().setUserInfo(accountOps);
                // With sendBarrage 1 and a bound mobile, the screen simply closes; with any other
                // value and a bound mobile, UserInfoActivity opens first. Without a mobile, both
                // branches start binding with request code 100 and leave this activity open, so
                // the bind result arrives in onActivityResult.
                if(getSendBarrage(UCActivity.this) ==1){
                    if (!AccountHelper.hasMobile(account)) {
                        AccountUtil.startBindMobile(UCActivity.this, 100, account.c, account.d, account.b);
                    } else {
                          finish();
                    }
                }else {
                    if (!AccountHelper.hasMobile(account)) {
                        AccountUtil.startBindMobile(UCActivity.this, 100, account.c, account.d, account.b);
                    } else {
                        Intent intent = new Intent(UCActivity.this, UserInfoActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }
            }

            @Override
            public void onError(int code, int from, String message) {
                hideProgressOn(UCActivity.this);
                ToastUtils.showText(WeatherApp.getAppContext(),message);
                finish();
            }

            @Override
            public void onMessage(String message) {
                hideProgressOn(UCActivity.this);
                ToastUtils.showText(WeatherApp.getAppContext(),message);
                finish();
            }
        });
    }

    /**
     * Keeps the dialog instance so showProgress can reuse it; any exception from dismiss is
     * printed and swallowed.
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result, whatever its request code, goes straight to handleActivityResult;
        // AccountHelper decides which ones it acts on.
        handleActivityResult(requestCode, resultCode, data);
    }

    public final void handleActivityResult(int requestCode, int resultCode, Intent data) {
        AccountHelper.handleLoginResult(requestCode, resultCode, data, new AccountHelper.LoginListener() {
            @Override
            public void onStart() {
                showProgressOn(UCActivity.this);
            }

            @Override
            public void onSuccess(AccountToken accountToken) {
                hideProgressOn(UCActivity.this);
                if(getSendBarrage(UCActivity.this) ==0) {
                    Intent intent = new Intent(UCActivity.this, UserInfoActivity.class);
                    startActivity(intent);
                }
                finish();
            }

            @Override
            public void onFailure(int error, int type, String message) {
                hideProgressOn(UCActivity.this);
                if(getSendBarrage(UCActivity.this) ==0) {
                    Intent intent = new Intent(UCActivity.this, UserInfoActivity.class);
                    startActivity(intent);
                }
                finish();
            }

            @Override
            public void onMessage(String message) {
                hideProgressOn(UCActivity.this);
                ToastUtils.showText(WeatherApp.getAppContext(),message);
                finish();
            }
        });
    }

    /**
     * Static helpers that the anonymous callbacks use to reach the enclosing activity's members.
     */
    public static void showProgressOn(UCActivity ucActivity) {
        ucActivity.showProgress();
    }

    public static void hideProgressOn(UCActivity ucActivity) {
        ucActivity.hideProgress();
    }

    public static int getSendBarrage(UCActivity ucActivity){
        return ucActivity.sendBarrage;
    }

}
