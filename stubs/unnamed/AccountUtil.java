// Stand-in for the maker's account SDK UI helper (dialogs, checks, preferences, account screens; not available).
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.qihoo360.accounts.ui.a.WebViewActivity;

import java.util.regex.Pattern;

public class AccountUtil {

    public static final String PREFS = "qihoo360_accounts_util";
    public static final Country DEFAULT_COUNTRY = new Country("China", "+86", "\\s*[0-9]{11}");
    public static String downloadUrl;

    public static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, 0);
    }

    // ---------------- dialogs ----------------

    /** A progress dialog that closes itself after its timeout. */
    public static TimeoutDialog showProgressDialog(Context context, int type) {
        TimeoutDialog dialog = new TimeoutDialog(context, android.R.style.Theme_Material_Light_Dialog);
        LinearLayout content = new LinearLayout(context);
        content.setGravity(Gravity.CENTER_VERTICAL);
        content.addView(new ProgressBar(context));
        dialog.setContentView(content);
        dialog.setCancelable(true);
        dialog.show();
        return dialog;
    }

    public static TimeoutDialog showLoadingDialog(Context context, int type) {
        return showProgressDialog(context, type);
    }

    /** A message with title icon, cancel and ok buttons; their clicks go to the listener. */
    public static Dialog showErrorDialog(Context context, View.OnClickListener listener, int type, int ver, int code, String message) {
        Dialog dialog = new Dialog(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        Button icon = new Button(context);
        icon.setId(com.qihoo.weather.R.id.add_accounts_dialog_error_title_icon);
        icon.setText("x");
        TextView text = new TextView(context);
        text.setId(com.qihoo.weather.R.id.add_accounts_dialog_error_message);
        text.setText(errorText(code, message));
        Button cancel = new Button(context);
        cancel.setId(com.qihoo.weather.R.id.add_accounts_dialog_error_cancel_btn);
        cancel.setText(android.R.string.cancel);
        Button ok = new Button(context);
        ok.setId(com.qihoo.weather.R.id.add_accounts_dialog_error_ok_btn);
        ok.setText(android.R.string.ok);
        content.addView(icon);
        content.addView(text);
        content.addView(cancel);
        content.addView(ok);
        icon.setOnClickListener(listener);
        cancel.setOnClickListener(listener);
        ok.setOnClickListener(listener);
        dialog.setContentView(content);
        dialog.show();
        return dialog;
    }

    public static String errorText(int code, String message) {
        return message == null || message.length() == 0 ? "Error " + code : message;
    }

    public static void showError(Context context, int type, int ver, int code, String message) {
        Toast.makeText(context, errorText(code, message), Toast.LENGTH_SHORT).show();
    }

    public static void handleError(Context context, int type, int ver, int code, String message) {
        showError(context, type, ver, code, message);
    }

    public static void showErrorMessage(Context context, int type, int ver, int code, String message) {
        showError(context, type, ver, code, message);
    }

    public static void showLoginError(Context context, int type, int ver, int code, String message) {
        showError(context, type, ver, code, message);
    }

    public static void closeDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public static void closeDialog(Context context, Dialog dialog) {
        closeDialog(dialog);
    }

    public static void dismissDialog(Dialog dialog) {
        closeDialog(dialog);
    }

    public static void dismissDialog(Context context, Dialog dialog) {
        closeDialog(dialog);
    }

    // ---------------- keyboard ----------------

    public static void showKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, 0);
    }

    public static void showSoftInput(Context context, View view) {
        showKeyboard(context, view);
    }

    public static void toggleSoftInput(Context context, View view) {
        showKeyboard(context, view);
    }

    public static void hideKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void hideSoftInput(Context context, View view) {
        hideKeyboard(context, view);
    }

    public static void setFocus(View view) {
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
    }

    public static void focusInput(View view) {
        setFocus(view);
    }

    public static void focusEditText(View view) {
        setFocus(view);
    }

    // ---------------- checks (false shows why) ----------------

    public static boolean matchesPattern(Context context, String text, String pattern) {
        return text != null && pattern != null && Pattern.matches(pattern, text);
    }

    public static boolean isValidPhone(Context context, String phone, String pattern) {
        int result = PhoneValidator.validatePhone(phone, pattern);
        if (result != PhoneValidator.VALID) {
            showError(context, 0, 10002, 20015, "Invalid phone number");
        }
        return result == PhoneValidator.VALID;
    }

    public static boolean isValidPassword(Context context, String password) {
        boolean valid = password != null && password.length() >= 6 && password.length() <= 20;
        if (!valid) {
            showError(context, 0, 10002, 20015, "Password must have 6 to 20 characters");
        }
        return valid;
    }

    public static boolean isPasswordValid(Context context, String password) {
        return isValidPassword(context, password);
    }

    public static boolean isValidCaptcha(Context context, String captcha) {
        boolean valid = captcha != null && captcha.trim().length() > 0;
        if (!valid) {
            showError(context, 0, 10002, 20015, "Enter the code");
        }
        return valid;
    }

    public static boolean isCaptchaValid(Context context, String captcha) {
        return isValidCaptcha(context, captcha);
    }

    public static boolean isAccountValid(Context context, String account) {
        boolean valid = account != null && account.trim().length() > 0;
        if (!valid) {
            showError(context, 0, 10002, 20015, "Enter the account");
        }
        return valid;
    }

    // ---------------- preferences ----------------

    public static String getCachedCountryList(Context context) {
        return prefs(context).getString("country_list", "");
    }

    public static void saveCountryList(Context context, String list) {
        prefs(context).edit().putString("country_list", list).commit();
    }

    public static Country getDefaultCountry(Context context) {
        return DEFAULT_COUNTRY;
    }

    public static Country getCurrentCountry(Context context) {
        return DEFAULT_COUNTRY;
    }

    public static String getRegisterAccount(Context context) {
        return prefs(context).getString("register_account", "");
    }

    public static void saveRegisterAccount(Context context, String account) {
        prefs(context).edit().putString("register_account", account).commit();
    }

    public static String getRegisterPassword(Context context) {
        return prefs(context).getString("register_password", "");
    }

    public static void saveRegisterPassword(Context context, String password) {
        prefs(context).edit().putString("register_password", password).commit();
    }

    public static String getRegisterEmail(Context context) {
        return prefs(context).getString("register_email", "");
    }

    public static String getEmail(Context context) {
        return prefs(context).getString("email", "");
    }

    public static void saveEmail(Context context, String email) {
        prefs(context).edit().putString("email", email).commit();
    }

    public static void saveEmailUrl(Context context, String url) {
        prefs(context).edit().putString("email_url", url).commit();
    }

    public static void savePassword(Context context, String password) {
        prefs(context).edit().putString("register_password", password).commit();
    }

    // ---------------- results ----------------

    /** Keeps a registered account in the container's store. */
    public static void saveAccount(ViewContainer container, Context context, AccountToken token) {
        container.getAccountStore().saveAccount(context, token.toQihooAccount());
    }

    /** Keeps a logged-in account in the container's store, so its name is offered next time. */
    public static void saveLoginAccount(ViewContainer container, Context context, AccountToken token) {
        saveAccount(container, context, token);
    }

    // ---------------- other account screens (not in this program) ----------------

    public static void startBindMobile(Activity activity, int requestCode, String q, String t, String qid) {
        showError(activity, 0, 10002, 0, "Binding a mobile is not available");
    }

    public static void startUnregister(Activity activity, int requestCode, String q, String t, String qid) {
        showError(activity, 0, 10002, 0, "Unregistering is not available");
    }

    public static void startLoginForResult(Activity activity, int requestCode, String q, String t, String qid) {
        showError(activity, 0, 10002, 0, "The account center is not available");
    }

    public static void openEmailHome(Context context, String email) {
        if (email == null || email.indexOf('@') < 0) {
            return;
        }
        String url = prefs(context).getString("email_url", "");
        if (url.length() == 0) {
            url = "http://mail." + email.substring(email.indexOf('@') + 1);
        }
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (RuntimeException e) {
            // no browser
        }
    }

    public static void findPasswordByEmail(Context context, String email) {
        showError(context, 0, 10002, 0, "Finding a password by e-mail is not available");
    }

    public static void findPwdByOther(Context context, String account) {
        showError(context, 0, 10002, 0, "Finding a password another way is not available");
    }

    public static void showLicense(Context context) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("title", "License");
        intent.putExtra("url", "file:///android_asset/license.html");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static boolean isAutoLoginSupported(Context context) {
        return false;
    }

    public static boolean isDownloading(Context context) {
        return false;
    }

    public static void startDownload(Context context) {
        showError(context, 0, 10002, 0, "Download is not available");
    }

    public static void setDownloadUrl(String url) {
        downloadUrl = url;
    }

    // ---------------- look of the code pages ----------------

    public static void applyInputStyle(Context context, EditText text) {
        text.setText(null);
        setFocus(text);
    }

    public static void prepareCaptchaText(Context context, EditText text) {
        applyInputStyle(context, text);
    }

    public static void applyButtonStyle(Context context, View button) {
        button.setEnabled(true);
    }

    public static void prepareSendButton(Context context, View button) {
        applyButtonStyle(context, button);
    }
}
