package com.qihoo.weather.login;

import android.os.Bundle;

import com.qihoo360.accounts.ui.a.AddAccountActivity;

import unnamed.AccountToken;
import unnamed.LoginParams;

/** The account screen with the start-up bundle UCActivity builds; keeps what it is handed. */
public class AccountTestActivity extends AddAccountActivity {
    public AccountToken registered;
    public AccountToken loggedIn;

    @Override
    public Bundle getExtraBundle() {
        return LoginParams.buildBundle(LoginParams.typeOne, "");
    }

    @Override
    public void onStepEvent(AccountToken token) {
        registered = token;
    }

    @Override
    public void onStepResult(AccountToken token) {
        loggedIn = token;
    }
}
