/*
 * Runs the phone-number registration form. It collects a phone number, a password and, once one
 * has been fetched, an image captcha, checks them, and passes them to an SmsVerifier that reports
 * back through registerCallback. onFinishInflate looks up the child views and attaches the
 * listeners, so view fields stay null until inflation ends. setContainer must be called before any
 * submit or captcha request, because both read keys and callbacks from the container. Captcha
 * images come from a SessionRequester through smsCallback; once one is stored, the captcha field
 * becomes mandatory. The submitting and sendingSms flags block a second request while one is still
 * running.
 */
package com.qihoo360.accounts.ui.v;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qihoo360.accounts.ui.a.WebViewActivity;

import unnamed.AccountToken;
import unnamed.AccountUtil;
import unnamed.CaptchaData;
import unnamed.ContainerProvider;
import unnamed.ForecastListener;
import unnamed.IdRes2;
import unnamed.SessionRequester;
import unnamed.SmsListener;
import unnamed.SmsVerifier;
import unnamed.StringResources;
import unnamed.TimeoutDialog;
import unnamed.UserAccountInfo;
import unnamed.ViewContainer;

/**
 * Serves as its own click and checked-change listener and dispatches on view id. Through
 * ContainerProvider it exposes whatever ViewContainer setContainer stored.
 */
public class RegisterDownSmsView extends IcsLinearLayout implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, ContainerProvider {
    public RegisterDownSmsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditText phoneInput;
    public Button phoneClearButton;

    public EditText passwordInput;
    public Button passwordClearButton;

    public View captchaLayout;
    public EditText captchaInput;
    public Button captchaClearButton;
    public ImageView captchaImage;

    public CheckBox autoReadCheckBox;
    /**
     * submitRegister stops unless this is true. Only the checkbox listener in onCheckedChanged
     * changes it after construction.
     */
    public boolean autoReadAgreed = true;

    public Button showPasswordButton;

    /**
     * Static, so every instance of this view shares the show/hide password choice, and it lasts
     * for the life of the process.
     */
    public static Boolean passwordVisible = false;

    public TimeoutDialog progressDialog;
    public Dialog errorDialog;

    public SelectCountriesItemView countryItem;
    public boolean supportOversea = true;// 是否显示国家/地区选择

    /**
     * Null until smsCallback delivers a captcha. While it is non-null, submitRegister requires
     * captcha text and sends this object's token with it.
     */
    public CaptchaData captchaInfo;

    /**
     * Set in submitRegister only after validation passes. It is cleared by every registerCallback
     * branch and by progressListener, so a second submit is ignored until the first one ends.
     */
    public boolean submitting;
    /**
     * Set by requestSmsCode and cleared only by smsCallback, so at most one captcha request runs
     * at a time.
     */
    public boolean sendingSms;
    public Context context;

    public SmsVerifier downSmsRegister;

    /**
     * Attached to both the password and captcha fields. Enter hides the keyboard, moves the
     * password cursor to the end and submits. Returning true consumes the key so the field does
     * not insert a newline.
     */
    public final View.OnKeyListener keyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                AccountUtil.hideKeyboard(getAppContext(), getPasswordInput());
                // move cursor to end
                getPasswordInput().setSelection(getPasswordInput().getText().toString().length());
                submitRegister();
                return true;
            }
            return false;
        }
    };

    /**
     * Every branch clears submitting first, so the form accepts a new submit once the server has
     * answered.
     */
    public final SmsListener registerCallback = new SmsListener() {

        @Override
        public void onNeedSmsCode(UserAccountInfo unaRegisterInfo, boolean needCaptcha) {
            setSubmitting(false);
            dismissProgressDialog();
            // The server wants an SMS code, so control moves to the container's captcha view with
            // the returned account info.
            showCaptchaView(unaRegisterInfo);

        }

        @Override
        public void onAborted() {
            setSubmitting(false);
            dismissProgressDialog();
        }

        @Override
        public void onNeedCaptcha() {
            setSubmitting(false);
            dismissProgressDialog();
            // Fetches an image captcha. Nothing is resubmitted here; the user must press register
            // again after typing the captcha.
            requestSmsCode();
        }

        @Override
        public void onRegisterError(int statusCode, int vCode, String errMsg) {
            setSubmitting(false);
            dismissProgressDialog();
            // A new captcha is fetched only when one was already in use; a form that never showed
            // a captcha stays without one.
            if (captchaInfo != null) {
                requestSmsCode();
            }

            handleError(statusCode, vCode, errMsg);
        }

        @Override
        public void onCaptchaError(int statusCode, int extraData, String errMsg) {
            setSubmitting(false);
            dismissProgressDialog();
            requestSmsCode();
            Toast.makeText(getAppContext(), getResources().getText(StringResources.qihoo_accounts_login_error_captcha), Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onRegisterSuccess(AccountToken result) {
            setSubmitting(false);
            // The token's accountId is replaced by the trimmed phone text as typed. This value
            // does not include the country code that submitRegister prepends.
            result.accountId = getPhoneInput().getText().toString().trim();
            handleRegisterResult(result);
        }
    };

    /**
     * Attached to each progress dialog created in submitRegister. Dismissing the dialog, including
     * on timeout, releases the submitting guard so the form does not stay locked.
     */
    public final TimeoutDialog.DismissListener progressListener = new TimeoutDialog.DismissListener()
    {
        @Override
        public void onDismiss(Dialog dialog)
        {
            dialog.dismiss();
            setSubmitting(false);
        }
    };



    /**
     * Both outcomes clear sendingSms so the captcha image can be tapped again. Data shows the new
     * image; a status shows one fixed error message.
     */
    public final ForecastListener smsCallback = new ForecastListener() {
        @Override
        public void onData(CaptchaData captchaInfo) {
            setSendingSms(false);
            showCaptchaImage(captchaInfo);
        }

        @Override
        public void onStatus(int whatStatus) {
            setSendingSms(false);
            showSmsError(whatStatus);
        }
    };
    public ViewContainer container;

    @Override
    public ViewContainer getContainer() {
        return container;
    }

    public String getCountryCode() {
        // Relies on initViews having found countryItem. A null here means the view was not
        // inflated yet.
        return countryItem.getCountryCode().trim();
    }

    public SmsVerifier getDownSmsRegister() {
        return downSmsRegister;
    }

    public String getPhone() {
        return phoneInput.getText().toString();
    }

    public String getPsw() {
        return passwordInput.getText().toString();
    }

    /**
     * Must run after inflation, because every field comes from findViewById on child views. The
     * context cached here is what all later dialogs, toasts and requests use.
     */
    public final void initViews() {
        context = getContext();
        countryItem = (SelectCountriesItemView) findViewById(IdRes2.qihoo_accounts_select_country_item_view);
        // Applies any supportOversea value set before inflation. After inflation,
        // setSupportOversea applies changes itself.
        updateCountryVisibility();
        phoneInput = (EditText) findViewById(IdRes2.register_down_sms_tel_text);
        passwordInput = (EditText) findViewById(IdRes2.register_down_sms_password_text);
        passwordInput.setOnKeyListener(keyListener);
        phoneClearButton = (Button) findViewById(IdRes2.register_down_sms_delete_tel);
        phoneClearButton.setOnClickListener(this);

        showPasswordButton = (Button) findViewById(IdRes2.register_down_sms_show_password);
        showPasswordButton.setOnClickListener(this);
        passwordClearButton = (Button) findViewById(IdRes2.register_down_sms_delete_password);
        passwordClearButton.setOnClickListener(this);

        captchaLayout = findViewById(IdRes2.register_captcha_layout);
        captchaInput = (EditText) findViewById(IdRes2.register_captcha_down_sms_text);
        captchaInput.setOnKeyListener(keyListener);
        captchaClearButton = (Button) findViewById(IdRes2.register_dowm_delete_captcha_btn);
        captchaClearButton.setOnClickListener(this);
        captchaImage = (ImageView) findViewById(IdRes2.register_captcha_down_sms_imageView);
        captchaImage.setOnClickListener(this);

        autoReadCheckBox = (CheckBox) findViewById(IdRes2.register_down_sms_auto_read_lisence);
        autoReadCheckBox.setOnCheckedChangeListener(this);
        // The agreement box starts unchecked every time the view is inflated.
        autoReadCheckBox.setChecked(false);

        findViewById(IdRes2.register_down_sms_reg).setOnClickListener(this);
        findViewById(IdRes2.register_email_button).setOnClickListener(this);

        findViewById(IdRes2.register_down_sms_license).setOnClickListener(this);
        findViewById(IdRes2.privacy_text).setOnClickListener(this);

        // Applies the shared static passwordVisible state to this instance's field and button
        // label.
        updatePasswordVisibility();


        RelativeLayout phoneLayout = (RelativeLayout) findViewById(IdRes2.qihoo_accounts_reg_down_sms_phone_layout);
        RelativeLayout passwordLayout = (RelativeLayout) findViewById(IdRes2.qihoo_accounts_reg_down_sms_psw_layout);
        // Tapping anywhere in a row focuses its field and opens the keyboard. Returning false
        // leaves the touch to normal handling.
        phoneLayout.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                AccountUtil.focusInput(getPhoneInput());
                AccountUtil.showKeyboard(getAppContext(), getPhoneInput());
                return false;
            }
        });
        passwordLayout.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                AccountUtil.focusInput(getPasswordInput());
                AccountUtil.showKeyboard(getAppContext(), getPasswordInput());
                return false;
            }
        });
        captchaLayout.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                AccountUtil.focusInput(getCaptchaInput());
                AccountUtil.showKeyboard(getAppContext(), getCaptchaInput());
                return false;
            }
        });
    }

    public final void updateCountryVisibility() {
        if (supportOversea) {
            countryItem.setVisibility(View.VISIBLE);
        }
        else {
            countryItem.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing before inflation, when countryItem is still null.
     */
    public void resetCountryView() {
        if (null != countryItem) {
            countryItem.reset();
        }
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView.getId() == IdRes2.register_down_sms_auto_read_lisence) {
            autoReadAgreed = isChecked;
        }
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == IdRes2.register_email_button) {
            getContainer().showView(1);
        } else if (id == IdRes2.register_down_sms_reg) {
            submitRegister();

        } else if (id == IdRes2.register_down_sms_delete_tel) {
            getPhoneInput().setText(null);
            AccountUtil.focusInput(getPhoneInput());
            AccountUtil.showKeyboard(context, getPhoneInput());
        } else if (id == IdRes2.register_down_sms_delete_password) {
            getPasswordInput().setText(null);
            AccountUtil.focusInput(getPasswordInput());
            AccountUtil.showKeyboard(context, getPasswordInput());
        } else if (id == IdRes2.register_down_sms_show_password) {
            // Flips the shared flag, so other instances pick up the new state the next time they
            // call updatePasswordVisibility.
            passwordVisible = !passwordVisible;
            updatePasswordVisibility();
            // Puts the cursor back at the end of the password after the transformation method is
            // swapped.
            getPasswordInput().setSelection(getPasswordInput().getText().toString().length());
        } else if (id == IdRes2.register_down_sms_license) {
            AccountUtil.showLicense(context);
        } else if (id == IdRes2.privacy_text) {
            // Opens the privacy page in WebViewActivity, passing the page title and address as the
            // "title" and "url" extras.
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("title", context.getResources().getString(StringResources.qihoo_accounts_webview_privacy_text));
            intent.putExtra("url", "https://privacy.example/static/privacy.html");
            context.startActivity(intent);
        } else if (id == IdRes2.add_accounts_dialog_error_title_icon) {
            dismissErrorDialog();
        } else if (id == IdRes2.add_accounts_dialog_error_cancel_btn) {
            dismissErrorDialog();
        } else if (id == IdRes2.add_accounts_dialog_error_ok_btn) {
            dismissErrorDialog();
            View loginContainer;
            // The login screen is picked by whether the country selector is visible: view 10 with
            // the oversea login view, or view 0 with the plain one. Either is cast to LoginView
            // and logs in with the entered phone and password.
            if(countryItem.getVisibility() == View.VISIBLE){
                getContainer().showView(10);
                loginContainer = getContainer().getOverseaLoginView();
            }
            else{
                getContainer().showView(0);
                loginContainer = getContainer().getLoginView();
            }
            LoginView loginView = (LoginView) loginContainer;
            loginView.setAccount(getPhoneInput().getText().toString().trim());
            loginView.setPsw(getPasswordInput().getText().toString());
            loginView.doLogin();
        } else if (id == IdRes2.register_dowm_delete_captcha_btn) {
            captchaInput.setText(null);
            AccountUtil.focusInput(captchaInput);
            AccountUtil.showKeyboard(context, captchaInput);
        } else if (id == IdRes2.register_captcha_down_sms_imageView) {
            // Tapping the captcha image fetches a new one. requestSmsCode ignores the tap while a
            // fetch is still running.
            requestSmsCode();
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initViews();
        // The watchers are attached after initViews because they need the EditText fields it
        // assigns.
        bindPhoneWatcher();
        bindPasswordWatcher();
        bindCaptchaWatcher();

    }

    public final void setContainer(ViewContainer c) {
        container = c;
    }

    /**
     * Applies the change at once only after inflation. Earlier, initViews applies the stored
     * value.
     */
    public void setSupportOversea(boolean supportOversea) {
        this.supportOversea = supportOversea;
        if (null != countryItem) {
            updateCountryVisibility();
        }
    }

    private Context getAppContext() {
        return context;
    }

    private EditText getPhoneInput() {
        return phoneInput;
    }

    private EditText getPasswordInput() {
        return passwordInput;
    }

    private EditText getCaptchaInput() {
        return captchaInput;
    }

    private Button getPhoneClearButton() {
        return phoneClearButton;
    }

    private Button getPasswordClearButton() {
        return passwordClearButton;
    }

    private Button getCaptchaClearButton() {
        return captchaClearButton;
    }

    /**
     * Returns the value it stored; no caller here uses that return value.
     */
    private boolean setSendingSms(boolean sendingSms) {
        this.sendingSms = sendingSms;
        return sendingSms;
    }

    /**
     * Shows the captcha clear button only while the field holds text. This matches the phone and
     * password watchers below.
     */
    public final void bindCaptchaWatcher() {
        captchaInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(getCaptchaInput().getText().toString())) {
                    getCaptchaClearButton().setVisibility(VISIBLE);
                } else {
                    getCaptchaClearButton().setVisibility(GONE);
                }
            }
        });
    }

    public final void bindPasswordWatcher() {// 绑定密码输入框的监听事件,设置清除按钮的显隐
        passwordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (getPasswordInput().getText().toString().length() > 0) {
                    getPasswordClearButton().setVisibility(VISIBLE);
                } else {
                    getPasswordClearButton().setVisibility(GONE);
                }
            }
        });
    }

    public final void bindPhoneWatcher() {// 绑定手机号输入框的监听事件,设置清除按钮的显隐
        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                if (getPhoneInput().getText().toString().length() > 0) {
                    getPhoneClearButton().setVisibility(VISIBLE);
                } else {
                    getPhoneClearButton().setVisibility(GONE);
                }
            }
        });
    }

    /**
     * Closes the only two dialogs this view keeps references to.
     */
    public final void dismissDialogs() {
        AccountUtil.closeDialog(progressDialog);
        AccountUtil.closeDialog(errorDialog);
    }

    public final void dismissErrorDialog() {
        AccountUtil.dismissDialog(context, errorDialog);
    }

    public final void dismissProgressDialog() {
        AccountUtil.dismissDialog(context, progressDialog);
    }

    /**
     * Returns at once while a fetch is running. Otherwise it sets the flag and starts a
     * SessionRequester with the application context and the container's keys. The result arrives
     * in smsCallback.
     */
    public final void requestSmsCode() {
        if (sendingSms) {
            return;
        }
        setSendingSms(true);
        SessionRequester actionRequester = new SessionRequester(context.getApplicationContext(),getContainer().getAuthKey(), getContainer().getUserKey(), smsCallback);
        actionRequester.sendRequest();
    }

    private void setSubmitting(boolean submitting) {
        this.submitting = submitting;
    }

    /**
     * The agreement check runs before the submitting guard, so its error shows even during a
     * request. Next, all keyboards are hidden. Then the phone is checked against the country's
     * pattern, followed by the password, and the captcha only if one is in use. Any failed check
     * returns before submitting is set.
     */
    public final void submitRegister() {
        if (!autoReadAgreed) {
            AccountUtil.showError(context, 2, 10002, 201010, "");
            return;
        }
        String accounts;
        String captcha ;
        String captchaToken;
        AccountUtil.hideKeyboard(context, getPhoneInput());
        AccountUtil.hideKeyboard(context, getPasswordInput());
        AccountUtil.hideKeyboard(context, getCaptchaInput());

        if (submitting) {
            return;
        }

        accounts = getPhoneInput().getText().toString();
        final String password = getPasswordInput().getText().toString();

        // check phone number
        String mobilePattern = countryItem.getPattern();
        if (!AccountUtil.isValidPhone(context, accounts, mobilePattern)) {
            return;
        }
        if (!AccountUtil.isValidPassword(context, password)) {
            return;
        }
        // Captcha text is read only when a captcha was fetched. The token is sent only when there
        // is both captcha info and non-empty text; otherwise both are empty strings.
        captcha = captchaInfo != null ? captchaInput.getText().toString() : "";

        captchaToken = (captchaInfo != null) && !TextUtils.isEmpty(captcha) ? captchaInfo.token : "";
        if (captchaInfo != null) {
            // When a captcha is required, empty or invalid text stops the submit here. The
            // empty-token case above never reaches the request.
            if (!AccountUtil.isValidCaptcha(context, captcha)) {
                return;
            }
        }
        setSubmitting(true);
        // The progress dialog is created before the request starts, so its dismiss listener can
        // release the guard if no callback arrives.
        progressDialog = AccountUtil.showProgressDialog(context, 2);
        progressDialog.setDismissListener(progressListener);

        // A new verifier is built for each submit and kept for getDownSmsRegister. The same
        // callback is given both in the constructor and through setListener.
        downSmsRegister = new SmsVerifier(context.getApplicationContext(),getContainer().getAuthKey(), registerCallback);
        downSmsRegister.setListener(registerCallback);
        // The trimmed country code and trimmed phone are joined with no separator. For example,
        // "44 " and " 7700900123" become "447700900123".
        downSmsRegister.requestCode(countryItem.getCountryCode().trim()+accounts.trim(), password, captchaToken, captcha, true);
    }

    /**
     * Status 1106 is changed to 201013, and its message becomes the country code followed by the
     * phone text. It opens a dialog whose buttons come back to onClick. Any other status shows a
     * plain error. In both cases the container callback gets the code and message after this
     * change.
     */
    public final void handleError(int vCode, int statusCode, String errMsg) {
        int errCode = statusCode;
        // 1106 时弹出提示框, 确认后转到登录页
        if (errCode == 1106) {
            errCode = 201013;
            errMsg = countryItem.getCountryCode() + getPhoneInput().getText().toString();
            errorDialog = AccountUtil.showErrorDialog(context, this, 2, vCode, errCode, errMsg);
        } else {
            AccountUtil.showError(context, 2, vCode, errCode, errMsg);
        }
        getContainer().getCallback().onRegisterFailed(vCode, errCode, errMsg);
    }

    /**
     * The account is saved before the container's callback hears of the registration.
     */
    public final void handleRegisterResult(AccountToken result) {
        AccountUtil.saveAccount(getContainer(), context, result);
        getContainer().getCallback().onRegistered(result);
    }

    /**
     * Fills the container's SMS captcha view with the vt value and the typed phone, styles its
     * input and send button, then switches the container to view 4.
     */
    public final void showCaptchaView(UserAccountInfo info)
    {
        View captchaContainer = getContainer().getDownSmsCaptchaView();
        ((RegisterDownSmsCaptchaView)captchaContainer).setVt(info.vt);
        ((TextView) captchaContainer.findViewById(IdRes2.register_down_sms_captcha_phone)).setText(getPhoneInput().getText());

    EditText captchaText = (EditText)captchaContainer.findViewById(IdRes2.register_down_sms_captcha_text);

    Button sendClick = (Button)captchaContainer.findViewById(IdRes2.register_down_sms_captcha_send_click);
    AccountUtil.applyInputStyle(context,captchaText);
    AccountUtil.applyButtonStyle(context,sendClick);
    getContainer().showView(4);
    }

    /**
     * captchaInfo is stored and the row shown before decoding. If the bytes cannot be decoded,
     * decodeByteArray returns null and the next call throws. The catch absorbs this, leaving the
     * old image while the captcha is still required.
     */
    public final void showCaptchaImage(CaptchaData captchaInfo) {
        this.captchaInfo = captchaInfo;
        captchaLayout.setVisibility(View.VISIBLE);
        byte[] imageBytes = captchaInfo.image;
        try {
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            options.inSampleSize = 1;
            final Bitmap bitmap = BitmapFactory.decodeByteArray(imageBytes, 0,
                    imageBytes.length, options);
            bitmap.setDensity(DisplayMetrics.DENSITY_HIGH);
            captchaImage.setImageBitmap(bitmap);
            captchaImage.setAdjustViewBounds(true);
            // The image is sized to fit the show-password button. Both of that button's dimensions
            // are 0 if it has not been laid out yet.
            captchaImage.setMaxHeight(showPasswordButton.getHeight());
            captchaImage.setMaxWidth(showPasswordButton.getWidth());
            captchaImage.setScaleType(ImageView.ScaleType.FIT_XY);
        } catch (Throwable t) {

        }
    }

    /**
     * whatStatus is not read; every status shows the same message.
     */
    public final void showSmsError(int whatStatus) {
        AccountUtil.showError(context, 1, 10002,
            201011, "");
    }

    /**
     * HideReturnsTransformationMethod shows the password as plain text. The button label always
     * offers the opposite action.
     */
    public final void updatePasswordVisibility() {
        if (passwordVisible) {
            passwordInput
                    .setTransformationMethod(HideReturnsTransformationMethod
                            .getInstance());
            showPasswordButton
                    .setText(StringResources.qihoo_accounts_hide_password);
        } else {
            passwordInput
                    .setTransformationMethod(PasswordTransformationMethod
                            .getInstance());
            showPasswordButton
                    .setText(StringResources.qihoo_accounts_show_password);
        }

    }
}
