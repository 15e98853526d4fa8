// Stand-in for the maker's account SDK page container (not available).
package unnamed;

import android.os.Looper;
import android.view.View;

import com.qihoo360.accounts.ui.v.CountrySelectView;

/**
 * What the account pages reach through their host activity. The host implements the abstract
 * methods; the default methods are the other names the pages call them by.
 */
public interface ViewContainer {
    ResultCallback getResultCallback();

    ResultListener getResultListener();

    Looper getLooper();

    ClientAuthInfo getClientAuth();

    AccountStore getAccountStore();

    boolean isEmailEnabled();

    boolean isEmailTypeEnabled();

    boolean isMobileLoginEnabled();

    String getInitUser();

    void goToPage(int pageId);

    void invokeBack();

    void setCountryItemListener(CountrySelectView.OnCountryItemClickListener listener);

    View getRegisterDownSmsView();

    View getRegisterDownSmsCaptchaView();

    View getFindPwdByMobileView();

    View getFindPwdByMobileCaptchaView();

    View getOverseaLoginView();

    View getRegisterEmailActiveView();

    View getMainlandLoginView();

    /** What a login page tells its host. */
    interface LoginCallback {
        boolean handleLoginError(int type, int code, String message);

        void handleLoginSuccess(AccountToken token);
    }

    /** What a register page tells its host. */
    interface RegisterCallback {
        void onRegisterFailed(int type, int code, String message);

        void onRegistered(AccountToken token);
    }

    default LoginCallback getLoginCallback() {
        final ResultListener listener = getResultListener();
        return new LoginCallback() {
            @Override
            public boolean handleLoginError(int type, int code, String message) {
                return listener.onFailure(type, code, message);
            }

            @Override
            public void handleLoginSuccess(AccountToken token) {
                listener.onSuccess(token);
            }
        };
    }

    default RegisterCallback getCallback() {
        final ResultCallback callback = getResultCallback();
        return new RegisterCallback() {
            @Override
            public void onRegisterFailed(int type, int code, String message) {
                callback.onError(type, code, message);
            }

            @Override
            public void onRegistered(AccountToken token) {
                callback.onResult(token);
            }
        };
    }

    default ClientAuthInfo getAuthKey() {
        return getClientAuth();
    }

    default ClientAuthInfo getClientAuthKey() {
        return getClientAuth();
    }

    default Looper getUserKey() {
        return getLooper();
    }

    default Looper getAppInfo() {
        return getLooper();
    }

    default void showView(int pageId) {
        goToPage(pageId);
    }

    default void goBack() {
        invokeBack();
    }

    default String getInitialAccount() {
        return getInitUser();
    }

    default String getPhoneNumber() {
        return getInitUser();
    }

    default boolean isOneKeyRegisterEnabled() {
        return isMobileLoginEnabled();
    }

    default View getCaptchaView() {
        return getFindPwdByMobileCaptchaView();
    }

    default View getLoginView() {
        return getMainlandLoginView();
    }

    default View getDownSmsCaptchaView() {
        return getRegisterDownSmsCaptchaView();
    }
}
