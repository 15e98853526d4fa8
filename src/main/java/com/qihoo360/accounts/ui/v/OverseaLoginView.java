/*
 * Turns the login form into a phone-number login: it shows the country selector, checks the
 * account against the selected country's pattern, and logs in with the country code placed before
 * the typed number. A remembered account is filled in only when it passes a phone check.
 */
package com.qihoo360.accounts.ui.v;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.Toast;

import unnamed.AccountUtil;
import unnamed.ContainerProvider;
import unnamed.PhoneValidator;
import unnamed.StringResources;
import unnamed.ViewContainer;

public class OverseaLoginView extends LoginView implements ContainerProvider {

    public OverseaLoginView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 登录前校验
     */
    @Override
    public boolean validateAccount(Context context, String account) {
        // Gets the raw field text from doLogin, without the country code that getUsername adds.
        boolean valid = AccountUtil.matchesPattern(context, account, countriesItem.getPattern());
        if (!valid) {
            if (TextUtils.isEmpty(account)) {
                Toast.makeText(context, context.getString(StringResources.qihoo_accounts_valid_phone_error_blankspace), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, context.getString(StringResources.qihoo_accounts_valid_phone_error_no_number), Toast.LENGTH_SHORT).show();
            }
        }
        return valid;
    }

    @Override
    public ViewContainer getContainer() {
        return container;
    }

    @Override
    public String getNumberPattern() {
        return countriesItem.getPattern();
    }

    @Override
    public String getUsername() {
        String number = super.getUsername();
        // The country code from countriesItem is placed before the typed number, so doLogin
        // submits the combined string while validateAccount checks only the number.
        return countriesItem.getCountryCode() + number;
    }

    @Override
    public void onFinishInflate() {
        // Runs after LoginView's setup, so these settings replace the title and hint set in
        // initViews.
        super.onFinishInflate();
        showCountriesItem();
        titleView.setText(StringResources.qihoo_accounts_login_oversea_title);
        accountEdit.setHintText(StringResources.qihoo_accounts_oversea_login_account_hint);
        accountEdit.setEnableAutoComplete(false);
        accountEdit.setInputType(InputType.TYPE_CLASS_PHONE);
        accountEdit.setMaxTextLength(20);
    }

    /**
     * Called from setContainer: a validatePhone result of 0 against the default country's pattern
     * lets the name through; any other result leaves the field unchanged.
     */
    @Override
    public void setAccountText(String lastLoginUsername) {
        // 海外登录，只有手机才能成为记忆账号名
        if (PhoneValidator.validatePhone(lastLoginUsername, AccountUtil.getDefaultCountry(getContext()).getPattern()) == 0) {
            super.setAccountText(lastLoginUsername);
        }
    }
}
