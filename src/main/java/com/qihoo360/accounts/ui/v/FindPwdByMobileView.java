/*
 * A phone-number form for password recovery. It checks the typed number against the current
 * country's pattern, sends an SMS-code request, and on success tells the container to switch to a
 * captcha view. After inflation, onFinishInflate binds the child views and setContainer supplies
 * the container, which may prefill the number. The Next button and the Enter key both lead to
 * requestSmsCode. The shared sending flag blocks repeat requests until the callback or the loading
 * dialog's dismiss listener clears it.
 */
package com.qihoo360.accounts.ui.v;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import unnamed.AccountUtil;
import unnamed.ContainerProvider;
import unnamed.DeviceUtils;
import unnamed.IdRes2;
import unnamed.JsonRequestTask;
import unnamed.SystemUtils;
import unnamed.PhoneValidator;
import unnamed.RequestCallback2;
import unnamed.RequestDispatcher;
import unnamed.StringResources;
import unnamed.TimeoutDialog;
import unnamed.ViewContainer;

public class FindPwdByMobileView extends IcsLinearLayout implements View.OnClickListener, ContainerProvider {

    public EditText phoneText;

    public Context context;
    public ViewContainer container;
    public TimeoutDialog loadingDialog;

    public Button deleteButton;
    /**
     * Set true only once validation passes and a request starts. Both callback branches and the
     * dialog dismiss listener set it back to false.
     */
    public boolean sending;

    /**
     * Defaults to true and may be set before inflation. initViews applies it once countryItem
     * exists.
     */
    public boolean supportOversea = true;
    public SelectCountriesItemView countryItem;

    public FindPwdByMobileView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Runs when the loading dialog is dismissed, including through its timeout. Clearing sending
     * here lets the user retry if no callback arrives.
     */
    public final TimeoutDialog.DismissListener dialogListener = new TimeoutDialog.DismissListener() {
        @Override
        public void onDismiss(Dialog dialog) {
            dialog.dismiss();
            sending = false;
        }
    };
    /**
     * Only Enter is consumed. Every other key returns false so the EditText handles it normally.
     */
    public final OnKeyListener keyListener = new OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_ENTER:
                    AccountUtil.hideSoftInput(context, phoneText);
                    // Moves the cursor to the end of the number before submitting.
                    phoneText.setSelection(phoneText.getText().toString().length());
                    requestSmsCode();
                    return true;
            }
            return false;
        }
    };

    /**
     * Both branches clear sending and close the loading dialog before acting, so the form is
     * usable again whatever the outcome.
     */
    public final RequestCallback2 smsCallback = new RequestCallback2() {

        @Override
        public void onSuccess(JsonRequestTask task) {
            sending = false;
            dismissLoading();
            showCaptchaView(task);
        }

        @Override
        public void onError(int httpCode, int errorCode, String message, JsonRequestTask task) {
            sending = false;
            dismissLoading();
            showError(httpCode, errorCode, message);
        }

    };

    public final void requestSmsCode() {
        // The keyboard is hidden even when the call returns early because a request is already
        // running or the number is invalid.
        AccountUtil.hideSoftInput(context, phoneText);
        if (sending) {
            return;
        }
        String phone = phoneText.getText().toString();
        // An invalid number returns before sending is set, so nothing has to be reset.
        if (!AccountUtil.isValidPhone(context, phone, AccountUtil.getCurrentCountry(getContext()).getPattern())) {
            return;
        }
        sending = true;
        loadingDialog = AccountUtil.showLoadingDialog(context, 5);
        // The listener is attached right after the dialog is created, so a dialog that times out
        // still resets sending.
        loadingDialog.setDismissListener(dialogListener);

        RequestDispatcher requester =
                new RequestDispatcher(context.getApplicationContext(), container.getClientAuthKey(), container.getLooper(),
                        smsCallback);
        ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
        // The account is the country code followed by the phone number, each trimmed. For example,
        // "+1" and " 5550100 " give "+15550100".
        params.add(new BasicNameValuePair("account", new StringBuilder().append(countryItem.getCountryCode().trim())
                .append(phone.trim()).toString()));
        params.add(new BasicNameValuePair("condition", "1"));
        // The device id is added only on API 23 to 28 inclusive, and only while READ_PHONE_STATE
        // is granted. Otherwise the parameter is left out.
        if (Build.VERSION.SDK_INT >= 23 && Build.VERSION.SDK_INT <= 28) {
            if (context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == 0) {
                //有READ_PHONE_STATE的权限
                params.add(new BasicNameValuePair("mid", DeviceUtils.getDeviceId(context)));
            }
        }
        // The dispatcher was built with smsCallback, so the result comes back through onSuccess or
        // onError.
        requester.send(SEND_SMS_CODE, params, null, null);
    }

    public final void dismissLoading() {
        AccountUtil.dismissDialog(context, loadingDialog);
    }

    public final void cancelLoading() {
        AccountUtil.closeDialog(loadingDialog);
    }

    /**
     * Copies the entered number into the captcha view and prepares its input field and send button
     * before the container shows it.
     */
    public final void showCaptchaView(JsonRequestTask task) {
        View v = container.getCaptchaView();
        ((TextView) v.findViewById(IdRes2.findpwd_by_mobile_captcha_phone)).setText(phoneText
                .getText());
        EditText captchaText = (EditText) v.findViewById(IdRes2.findpwd_by_mobile_captcha_text);
        Button next = (Button) v.findViewById(IdRes2.findpwd_by_mobile_captcha_send_click);
        AccountUtil.prepareCaptchaText(context, captchaText);
        AccountUtil.prepareSendButton(context, next);
        container.showView(7);
    }

    public final void showError(int httpCode, int errorCode, String message) {
        String tips = message;
        // These two error codes are replaced by the localized valid-phone message. Any other code
        // shows the server's message unchanged.
        if (errorCode == 1660 || errorCode == 1105) {
            tips = getResources().getString(
                    StringResources.qihoo_accounts_findpwd_valid_phone);
        }
        AccountUtil.handleError(context, 3, httpCode, errorCode, tips);
    }

    public final void initViews() {
        // The cached context is used by every listener and request below, so this method must run
        // before any of them fire.
        context = getContext();
        phoneText = (EditText) findViewById(IdRes2.findpwd_by_mobile_text);
        phoneText.setOnKeyListener(keyListener);
        deleteButton = (Button) findViewById(IdRes2.findpwd_by_mobile_delete_tel);
        deleteButton.setOnClickListener(this);
        findViewById(IdRes2.findpwd_by_mobile_next).setOnClickListener(this);
        findViewById(IdRes2.findpwd_by_other_button).setOnClickListener(this);
        RelativeLayout parentView = (RelativeLayout) findViewById(IdRes2.qihoo_accounts_findpwd_by_mobile_layout);
        // Returning false lets the touch keep travelling after the phone field is refocused and
        // the keyboard toggled.
        parentView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                AccountUtil.focusEditText(phoneText);
                AccountUtil.toggleSoftInput(context, phoneText);
                return false;
            }
        });
        countryItem = (SelectCountriesItemView) findViewById(IdRes2.qihoo_accounts_select_country_item_view);
        // Applies a supportOversea value that may have been set before countryItem existed.
        updateCountryVisibility();
    }

    public final void updateCountryVisibility() {
        if (supportOversea) {
            countryItem.setVisibility(VISIBLE);
        } else {
            countryItem.setVisibility(GONE);
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // initViews runs first because the watcher added next uses phoneText and deleteButton,
        // which it assigns.
        initViews();
        addPhoneWatcher();
    }

    public final void addPhoneWatcher() {
        phoneText.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                // The delete button is visible only while the field holds at least one character.
                if (phoneText.getText().toString().length() > 0) {
                    deleteButton.setVisibility(VISIBLE);
                } else {
                    deleteButton.setVisibility(GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });
    }

    /**
     * Must be called before Next or Enter is used, since requestSmsCode reads the auth key and
     * looper from the container.
     */
    public final void setContainer(ViewContainer container) {
        this.container = container;
        // The stored number is copied into the field only when validate returns 0 for the current
        // country's pattern. In every other case the field is left as it is.
        if (PhoneValidator
                .validate(this.container.getPhoneNumber(), AccountUtil.getCurrentCountry(getContext()).getPattern()) != 0) {
            return;
        }
        phoneText.setText(this.container.getPhoneNumber());
    }

    public String getCountryCode() {
        return this.countryItem.getCountryCode();
    }

    public void setPhone(String phone) {
        this.phoneText.setText(phone);
    }

    public String getPhone() {
        return this.phoneText.getText().toString();
    }

    /**
     * If this is called before inflation, countryItem is null and the value is applied later by
     * initViews.
     */
    public void setSupportOversea(boolean supportOversea) {
        this.supportOversea = supportOversea;
        if (countryItem != null) {
            updateCountryVisibility();
        }
    }

    @Override
    public ViewContainer getContainer() {
        return container;
    }

    public void releaseCountryItem() {
        if (this.countryItem != null) {
            this.countryItem.release();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == IdRes2.findpwd_by_mobile_next) {
            // On API 23 and above, both READ_SMS and SEND_SMS must be granted (0 is
            // PERMISSION_GRANTED). Otherwise no request is sent: a long toast is shown and both
            // permissions are requested, and the user has to tap Next again.
            if (Build.VERSION.SDK_INT >= 23) {
                if (context.checkSelfPermission(Manifest.permission.READ_SMS) == 0
                        && context.checkSelfPermission(Manifest.permission.SEND_SMS) == 0) {
                    requestSmsCode();
                } else {
                    Toast.makeText(context, "请打开短信权限", Toast.LENGTH_LONG).show();
                    // Casts the view's context to an Activity to request the permissions.
                    SystemUtils.requestPermission((Activity) context, Manifest.permission.SEND_SMS);
                    SystemUtils.requestPermission((Activity) context, Manifest.permission.READ_SMS);
                }
            } else {
                requestSmsCode();
            }
        } else if (id == IdRes2.findpwd_by_mobile_delete_tel) {
            phoneText.setText(null);
            AccountUtil.focusEditText(phoneText);
            AccountUtil.toggleSoftInput(context, phoneText);
        } else if (id == IdRes2.findpwd_by_other_button) {
            // Prefers the account typed in the login view. Only when that is empty does it fall
            // back to the trimmed phone field.
            String account = ((LoginView) container.getLoginView()).getAccount().trim();
            if (TextUtils.isEmpty(account)) {
                account = phoneText.getText().toString().trim();
            }
            AccountUtil.findPwdByOther(context, account);
        }
    }

    /**
     * Method name sent with each SMS-code request through the dispatcher.
     */
    public static String SEND_SMS_CODE = "CommonAccount.sendSmsCode";

}
