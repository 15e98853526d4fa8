/*
 * Drives a login form: onFinishInflate wires the account, password and captcha fields to key,
 * touch, click and text listeners, and doLogin validates the input and hands it to LoginController
 * together with loginCallback. Results come back through loginCallback, which clears the loggingIn
 * guard and closes the progress dialog. It then saves the token and reports success to the
 * container's login callback, shows an error or dialog, or requests a new captcha. Captcha fetches
 * go through SessionRequester and captchaCallback, guarded by loadingCaptcha. setContainer must be
 * called before any login or captcha request, since both read the auth key and looper from the
 * container.
 */
package com.qihoo360.accounts.ui.v;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONObject;

import unnamed.AccountToken;
import unnamed.CaptchaData;
import unnamed.ColorRes;
import unnamed.DimenRes;
import unnamed.ForecastListener;
import unnamed.IdRes2;
import unnamed.LoginController;
import unnamed.RequestCallback;
import unnamed.SessionRequester;
import unnamed.StringResources;
import unnamed.TimeoutDialog;
import unnamed.AccountUtil;
import unnamed.ViewContainer;

/*
 *  Login View.
 */
public class LoginView extends LinearLayout implements View.OnClickListener {
    /**
     * Static, so the show/hide choice is shared by every LoginView and carries over into views
     * inflated later; initViews applies it through updatePasswordTransformation.
     */
    public static boolean passwordVisible;
    public ViewContainer container;
    public SelectCountriesItemView countriesItem;
    public TextView titleView;
    public QAccountEditText accountEdit;
    public EditText passwordEdit;
    public Button deletePasswordButton;
    public Button showPasswordButton;
    public View captchaLayout;
    public EditText captchaEdit;
    public Button deleteCaptchaButton;
    public ImageView captchaImage;
    /* 登录过程TimeoutDialog */
    public TimeoutDialog progressDialog;
    public Dialog errorDialog;
    /**
     * Set by doLogin just before the login request and cleared by every loginCallback branch and
     * by dialogCallback, so a second submit while a request is pending is ignored.
     */
    public boolean loggingIn;
    /**
     * Guards loadCaptcha against overlapping requests; both captchaCallback branches clear it.
     */
    public boolean loadingCaptcha;
    /**
     * Null until the first captcha arrives in showCaptchaImage; while it is non-null, doLogin
     * reads and validates the captcha field and onResult fetches a fresh captcha after each failed
     * attempt.
     */
    public CaptchaData captchaInfo;
    /**
     * Set from getContext in onFinishInflate before initViews runs, so every listener below can
     * use it once it fires.
     */
    public Context context;

    public final QAccountEditText.SelectedCallback selectCallback = new QAccountEditText.SelectedCallback() {
        @Override
		public void run() {
            // Runs when an account is picked in accountEdit, moving input on to the password
            // field.
            AccountUtil.setFocus(passwordEdit);
        }
    };

    public final TimeoutDialog.DismissListener dialogCallback = new TimeoutDialog.DismissListener() {
        @Override
		public void onDismiss(Dialog dialog) {
            // Clears the guard when the progress dialog is dismissed, so the user can submit again
            // even if no login callback has arrived.
            loggingIn = false;
        }
    };

    /**
     * Enter in the account area jumps to the password field, opens the keyboard and puts the
     * cursor at the end; returning true consumes the key.
     */
    public final View.OnKeyListener accountKeyListener = new View.OnKeyListener() {
        @Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                AccountUtil.setFocus(passwordEdit);
                AccountUtil.showSoftInput(context, passwordEdit);
                passwordEdit.setSelection(passwordEdit.getText().toString().length());
                return true;
            }
            return false;
        }
    };

    /**
     * Shared by the password and captcha fields: Enter hides the keyboard, keeps the cursor at the
     * end of the password and submits through doLogin.
     */
    public final View.OnKeyListener passwordKeyListener = new View.OnKeyListener() {
        @Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                AccountUtil.hideSoftInput(context, passwordEdit);
                passwordEdit.setSelection(passwordEdit.getText().toString().length());
                doLogin();
                return true;
            }
            return false;
        }
    };

    public final RequestCallback loginCallback = new RequestCallback() {
        @Override
        public void onData(AccountToken token) {
            loggingIn = false;
            // accountId is set to the raw text typed in accountEdit, not the username passed to
            // login, which OverseaLoginView prefixes with a country code.
            token.accountId = accountEdit.getText().toString();
            processLoginResult(token);
        }

        @Override
        public void onFinish() {
            // Handled like a captcha failure: a new captcha is fetched and the captcha error
            // message is shown as a toast.
            loggingIn = false;
            dismissProgressDialog();
            loadCaptcha();
            Toast.makeText(context,
                    getResources().getText(StringResources.qihoo_accounts_login_error_captcha), Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResult(int error, int rc, String rt, JSONObject errors) {
            loggingIn = false;
            dismissProgressDialog();
            // Refreshes the captcha only when one is already in use; a login that never needed a
            // captcha does not start showing one here.
            if (captchaInfo != null) {
                loadCaptcha();
            }
            // error is passed as onLoginError's version parameter and rc as its error parameter,
            // so rc is the value compared with 5009 there.
            onLoginError(error, rc, rt, errors);
        }

        @Override
        public void onStart() {
            // Ends the pending login and fetches a captcha, which sets captchaInfo so the next
            // attempt must include one.
            loggingIn = false;
            dismissProgressDialog();
            loadCaptcha();
        }

        @Override
        public void onDetail(String accountId, String accountUrl) {
            loggingIn = false;
            dismissProgressDialog();
            // With no URL supplied, one is built from the text after the '@' of the typed account;
            // with no '@', indexOf gives -1 and the whole account text is used as the host.
            if (TextUtils.isEmpty(accountUrl)) {
                String mEmailName = accountEdit.getText().toString();
                accountUrl = "http://mail." + mEmailName.substring(mEmailName.indexOf("@") + 1, mEmailName.length());
            }
            AccountUtil.saveEmailUrl(context, accountUrl);
            AccountUtil.saveEmail(context, accountId);
            // The listener made with type 20109 sends the dialog's OK button to
            // showEmailActivation, which reads back the email saved just above.
            errorDialog = AccountUtil.showErrorDialog(context, createDialogClickListener(20109), 1, 10002, 20109, "");
        }

        @Override
        public void onError(int errorCode, String errorStr, JSONObject errors) {
            loggingIn = false;
            dismissProgressDialog();
            // The downloadUrl is stored before the dialog opens; the 155000 listener's OK button
            // then calls AccountUtil.startDownload unless a download is already running.
            AccountUtil.setDownloadUrl(errors.optString("downloadUrl"));
            errorDialog = AccountUtil.showErrorDialog(context, createDialogClickListener(155000), 1, 10000, 155000, errorStr);
        }
    };

    public final ForecastListener captchaCallback = new ForecastListener() {
        @Override
		public void onData(CaptchaData info) {
            loadingCaptcha = false;
            showCaptchaImage(info);
        }

        @Override
		public void onStatus(int statusCode) {
            // Both branches clear loadingCaptcha first, so a later tap on the captcha image can
            // request again, even after a failure.
            loadingCaptcha = false;
            showCaptchaError(statusCode);
        }
    };

    public LoginView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getAccount() {
        return accountEdit.getText().toString();
    }

    public String getPsw() {
        return passwordEdit.getText().toString();
    }

    /**
     * Optional leading whitespace followed by exactly 11 digits; OverseaLoginView replaces it with
     * the selected country's pattern.
     */
    public String getNumberPattern() {
        return "\\s*[0-9]{11}";
    }

    public String getUsername() {
        return accountEdit.getText().toString();
    }

    public void hideCountriesItem() {
        countriesItem.setVisibility(GONE);
    }

    /**
     * Looks up every child view and attaches its listeners; updatePasswordTransformation near the
     * end needs both passwordEdit and showPasswordButton assigned before it runs.
     */
    public final void initViews() {
        final RelativeLayout inputAccountLayout;
        passwordEdit = (EditText) findViewById(IdRes2.login_password);

        View login_click = findViewById(IdRes2.login_click);
        passwordEdit.setOnKeyListener(passwordKeyListener);
        login_click.setOnClickListener(this);
        titleView = (TextView) findViewById(IdRes2.qihoo_accounts_top_title);
        titleView.setText(StringResources.qihoo_accounts_login_top_title);
        deletePasswordButton = (Button) findViewById(IdRes2.login_delete_password);
        deletePasswordButton.setOnClickListener(this);
        showPasswordButton = (Button) findViewById(IdRes2.login_show_password);
        showPasswordButton.setOnClickListener(this);
        captchaLayout = findViewById(IdRes2.login_captcha_layout);
        captchaEdit = (EditText) findViewById(IdRes2.login_captcha_text);
        captchaEdit.setOnKeyListener(passwordKeyListener);
        deleteCaptchaButton = (Button) findViewById(IdRes2.login_delete_captcha_btn);
        deleteCaptchaButton.setOnClickListener(this);
        captchaImage = (ImageView) findViewById(IdRes2.login_captcha_imageView);
        captchaImage.setOnClickListener(this);
        View forgetPasswordTv = findViewById(IdRes2.login_forget_password);
        forgetPasswordTv.setOnClickListener(this);
        inputAccountLayout = (RelativeLayout) findViewById(IdRes2.qihoo_accounts_login_account_layout);
        accountEdit = (QAccountEditText) findViewById(IdRes2.login_qaet_account);
        inputAccountLayout.setOnKeyListener(accountKeyListener);
        // Touching anywhere in the account row focuses the inner text view and opens the keyboard;
        // returning false lets the touch carry on to normal handling.
        inputAccountLayout.setOnTouchListener(new OnTouchListener() {
            @Override
			public boolean onTouch(View v, MotionEvent event) {
                AccountUtil.setFocus(accountEdit.getTextView());
                AccountUtil.showSoftInput(context, accountEdit.getTextView());
                return false;
            }
        });
        // Sizes the account dropdown to the row once the row is measured. While the width is still
        // 0 the listener stays registered and lets drawing go ahead; on the first non-zero width
        // it sets the dropdown width and height and removes itself, so this happens once.
        inputAccountLayout.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
                    @Override
					public boolean onPreDraw() {
                        if (inputAccountLayout.getMeasuredWidth() == 0) {
                            return true;
                        }
                        accountEdit.setDropDownWidth(inputAccountLayout.getMeasuredWidth());
                        accountEdit.setDropDownHeight((int) getResources().getDimension(DimenRes.qihoo_accounts_autocompletetext_dropdown_height));
                        inputAccountLayout.getViewTreeObserver().removeOnPreDrawListener(this);
                        return true;
                    }
                });
        accountEdit.setHintText(StringResources.qihoo_accounts_login_account_hint);
        accountEdit.setTextColor(getResources().getColor(ColorRes.qihoo_accounts_black));
        accountEdit.setSelectedCallback(selectCallback);
        updatePasswordTransformation();
        RelativeLayout lay = (RelativeLayout) findViewById(IdRes2.qihoo_accounts_login_psw_layout);
        // Same as the account row: a touch on the password row focuses the field and opens the
        // keyboard without consuming the event.
        lay.setOnTouchListener(new OnTouchListener() {
            @Override
			public boolean onTouch(View v, MotionEvent event) {
                AccountUtil.setFocus(passwordEdit);
                AccountUtil.showSoftInput(context, passwordEdit);
                return false;
            }
        });

        countriesItem = (SelectCountriesItemView) findViewById(IdRes2.qihoo_accounts_select_country_item_view);
        countriesItem.setParentView(this);
    }

    /**
     * Fills the view from getRegisterEmailActiveView with the email saved in onDetail and stores
     * the typed password, then switches the container with showView(5).
     */
    public final void showEmailActivation() {
        RegisterEmailActiveView v = (RegisterEmailActiveView) container.getRegisterEmailActiveView();
        v.setLoginNeedEmailActive(true);
        TextView email = (TextView) v.findViewById(IdRes2.register_email_addr);
        email.setText(AccountUtil.getEmail(context));
        AccountUtil.savePassword(context, passwordEdit.getText().toString());
        container.showView(5);
    }

    public void showCountriesItem() {
        countriesItem.setVisibility(VISIBLE);
    }

    public void resetCountriesItem() {
        // Does nothing if called before initViews has assigned countriesItem.
        if (countriesItem != null) {
            countriesItem.reset();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == IdRes2.login_click) {
            doLogin();
        } else if (id == IdRes2.login_delete_password) {
            // Clearing the text fires the password watcher, which hides this delete button again.
            passwordEdit.setText(null);
            AccountUtil.setFocus(passwordEdit);
            AccountUtil.showSoftInput(context, passwordEdit);
        } else if (id == IdRes2.login_show_password) {
            // Flips the shared static flag, reapplies the transformation and keeps the cursor at
            // the end of the text.
            passwordVisible = !passwordVisible;
            updatePasswordTransformation();
            passwordEdit.setSelection(passwordEdit.getText().toString().length());
        } else if (id == IdRes2.login_delete_captcha_btn) {
            captchaEdit.setText(null);
        } else if (id == IdRes2.login_captcha_imageView) {
            loadCaptcha();
        } else if (id == IdRes2.login_forget_password) {
            // A non-empty account that matchesPattern rejects for the digits pattern (with an
            // optional leading '+') is treated as an email and recovered by email. An empty or
            // numeric account opens the view from getFindPwdByMobileView, prefilled with the
            // trimmed text, through showView(6).
            if (!TextUtils.isEmpty(getAccount().trim())
                    && !AccountUtil.matchesPattern(context, getAccount().trim(), "^(\\+\\d+)|\\d+$")) {
                String email = getAccount().trim();
                AccountUtil.findPasswordByEmail(context, email);
            } else {
                FindPwdByMobileView findPwdView = (FindPwdByMobileView) container.getFindPwdByMobileView();
                findPwdView.setPhone(getAccount().trim());
                container.showView(6);
            }
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Order matters: context is stored before any listener can fire, and the watchers are
        // attached only after initViews has found the fields they watch.
        context = getContext();
        initViews();
        initPasswordWatcher();
        initCaptchaWatcher();
    }

    public void setAccount(String account) {
        accountEdit.setText(account);
    }

    public void setAccountText(String lastLoginUsername) {
        accountEdit.setText(lastLoginUsername);
    }

    /**
     * Must run before any login or captcha request, since doLogin, loadCaptcha and onLoginError
     * all read the container; it also pre-fills the account through setAccountText, which
     * subclasses may filter.
     */
    public final void setContainer(ViewContainer cont) {
        container = cont;
        // 输入的用户名
        String loginUserName = container.getInitialAccount();
        setAccountText(loginUserName);
        accountEdit.setLoginStatBoolean(true);
        accountEdit.setContainer(container);
    }

    public void setPsw(String password) {
        passwordEdit.setText(password);
    }

    /**
     * Shows an error only when handleLoginError returns true. For error 5009 with an errors
     * object, a restTimes value from 0 to 5 replaces the message: restTimes "3" gives
     * pwd_error_first + 3 + pwd_error_last. A missing value defaults to "-1", and a non-number
     * leaves count at -1, so the original message is kept.
     */
    public final void onLoginError(int version, int error, String errorMsg, JSONObject errors) {
        if (container.getLoginCallback().handleLoginError(version, error, errorMsg)) {
            if (error == 5009 && errors != null) {
                int count = -1;
                try {
                    String content = errors.optString("restTimes", "-1");
                    count = Integer.parseInt(content);
                } catch (Exception pe) {}
                if (count <= 5 && count >= 0) {
                    errorMsg = context.getResources().getString(StringResources.qihoo_accounts_login_pwd_error_first) + count + context.getResources().getString(StringResources.qihoo_accounts_login_pwd_error_last);
                }
            }
            AccountUtil.showError(context, 1, version, error, errorMsg);
        }
    }

    /**
     * Shows the delete button only while the password field has text; it reacts to every change,
     * including setPsw and the delete button.
     */
    public final void initPasswordWatcher() {
        passwordEdit.addTextChangedListener(new TextWatcher() {
            @Override
			public void afterTextChanged(Editable s) {
                if (passwordEdit.getText().toString().length() > 0) {
                    deletePasswordButton.setVisibility(View.VISIBLE);
                } else {
                    deletePasswordButton.setVisibility(View.GONE);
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

    public final void dismissDialogs() {
        AccountUtil.dismissDialog(progressDialog);
        AccountUtil.dismissDialog(errorDialog);
    }

    public final void dismissErrorDialog() {
        AccountUtil.closeDialog(context, errorDialog);
    }

    public final void dismissProgressDialog() {
        AccountUtil.closeDialog(context, progressDialog);
    }

    /**
     * Ignored while a fetch is pending; otherwise starts a SessionRequester whose result arrives
     * in captchaCallback.
     */
    public final void loadCaptcha() {
        if (loadingCaptcha) {
            return;
        }
        loadingCaptcha = true;
        new SessionRequester(context.getApplicationContext(),
                container.getAuthKey(), container.getLooper(), captchaCallback).sendRequest();
    }

    /**
     * Hides the keyboard even when a login is already running. The checks run in order: account,
     * password, then captcha, and each returns early when its validator fails. The captcha token
     * is sent only when a captcha is shown and text was entered, so otherwise ftoken stays empty.
     */
    public final void doLogin() {
        AccountUtil.hideSoftInput(context, accountEdit);
        AccountUtil.hideSoftInput(context, passwordEdit);
        if (loggingIn) {
            return;
        }
        // 用户名
        String name = getUsername();
        // 密码
        String password = passwordEdit.getText().toString();
        if (!validateAccount(context, accountEdit.getText().toString())) {
            return;
        }
        if (!AccountUtil.isPasswordValid(context, password)) {
            return;
        }
        String ftoken = "";
        String captcha = "";
        if (captchaInfo != null) {
            captcha = captchaEdit.getText().toString();
        }
        if (captchaInfo != null && !TextUtils.isEmpty(captcha)) {
            ftoken = captchaInfo.token;
        }
        if (captchaInfo != null) {
            if (!AccountUtil.isCaptchaValid(context, captcha)) {
                return;
            }
        }
        // The guard is set before the dialog is created and reset if showProgressDialog returns
        // null, so no request is sent without a dialog to dismiss.
        loggingIn = true;
        progressDialog = AccountUtil.showProgressDialog(context, 1);
        if (progressDialog == null) {
            loggingIn = false;
            return;
        }
        progressDialog.setDismissListener(dialogCallback);
        // Every outcome of this request comes back through loginCallback.
        new LoginController(context.getApplicationContext(),
                container.getAuthKey(), container.getLooper(), loginCallback)
        .login(name, password, ftoken, captcha, false, "s");
    }

    public final void initCaptchaWatcher() {
        // Mirrors the password watcher: the captcha delete button shows only while the captcha
        // field has text.
        captchaEdit.addTextChangedListener(new TextWatcher() {

            @Override
			public void afterTextChanged(Editable s) {
                if (captchaEdit.getText().toString().length() > 0) {
                    deleteCaptchaButton.setVisibility(View.VISIBLE);
                } else {
                    deleteCaptchaButton.setVisibility(View.GONE);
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
     * 错误对话框的按钮点击处理
     */
    public final View.OnClickListener createDialogClickListener(final int type) {
        // The title icon, cancel and OK buttons all close the error dialog; only OK then acts on
        // type: 20109 opens email activation, 155000 starts a download unless one is already
        // running, and any other type does nothing more.
        return new View.OnClickListener() {
            @Override
			public void onClick(View v) {
                int id = v.getId();
                if (id == IdRes2.add_accounts_dialog_error_title_icon) {
                    dismissErrorDialog();
                } else if (id == IdRes2.add_accounts_dialog_error_cancel_btn) {
                    dismissErrorDialog();
                } else if (id == IdRes2.add_accounts_dialog_error_ok_btn) {
                    dismissErrorDialog();
                    if (type == 20109) {
                        showEmailActivation();
                    } else if (type == 155000) {
                        if (!AccountUtil.isDownloading(context)) {
                            AccountUtil.startDownload(context);
                        }
                    }
                }
            }
        };
    }

    public final void showCaptchaError(int resCode) {
        // Every status code leads to the same error message.
        AccountUtil.showError(context, 1, 10002, 201011, "");
    }

    public final void showCaptchaImage(CaptchaData info) {
        // captchaInfo is set and the layout shown before the try, so later logins require a
        // captcha even if the image fails to decode.
        captchaInfo = info;
        captchaLayout.setVisibility(VISIBLE);
        byte[] image = info.image;
        try {
            BitmapFactory.Options opt = new BitmapFactory.Options();
            opt.inPreferredConfig = Bitmap.Config.ARGB_8888;
            opt.inSampleSize = 1;
            int dpi = 240;
            Bitmap bitmap = BitmapFactory.decodeByteArray(image, 0, image.length, opt);
            // Marks the bitmap as 240 dpi for scaling when drawn; if decodeByteArray returned
            // null, this call throws and the catch leaves the image view as it was.
            bitmap.setDensity(dpi);
            captchaImage.setImageBitmap(bitmap);
            captchaImage.setAdjustViewBounds(true);
            // Limits the image to the show-password button's current size; FIT_XY then stretches
            // it to the view bounds.
            captchaImage.setMaxHeight(showPasswordButton.getHeight());
            captchaImage.setMaxWidth(showPasswordButton.getWidth());
            captchaImage.setScaleType(ImageView.ScaleType.FIT_XY);
        } catch (Throwable e) {}
    }

    /**
     * 登陆成功，向上返回
     */
    public final void processLoginResult(AccountToken token) {
        // Saves the account before reporting success to the container's login callback.
        AccountUtil.saveLoginAccount(container, context, token);
        container.getLoginCallback().handleLoginSuccess(token);
    }

    /**
     * Applies the static flag: visible text uses HideReturnsTransformationMethod, hidden text uses
     * PasswordTransformationMethod, and the button label offers the opposite action.
     */
    public final void updatePasswordTransformation() {
        if (passwordVisible) {
            passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            showPasswordButton.setText(StringResources.qihoo_accounts_hide_password);
        } else {
            passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            showPasswordButton.setText(StringResources.qihoo_accounts_show_password);
        }
    }

    /**
     * OverseaLoginView overrides this to check the selected country's phone pattern instead.
     */
    public boolean validateAccount(Context context, String username) {
        return AccountUtil.isAccountValid(context, username);
    }
}
