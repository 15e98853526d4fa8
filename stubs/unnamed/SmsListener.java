// Stand-in for the maker's account SDK listener of SMS registration (not available).
package unnamed;

/**
 * Outcome of an SMS registration. SmsVerifier reports with the names on the left of each default
 * method; the register view implements the names on the right.
 */
public interface SmsListener {
    void onNeedSmsCode(UserAccountInfo info, boolean autoFill);

    void onAborted();

    void onNeedCaptcha();

    void onRegisterError(int type, int code, String message);

    void onCaptchaError(int type, int code, String message);

    void onRegisterSuccess(AccountToken token);

    default void onCodeSent(UserAccountInfo info, boolean autoFill) {
        onNeedSmsCode(info, autoFill);
    }

    default void onSmsTimeout() {
        onAborted();
    }

    default void onRejected() {
        onNeedCaptcha();
    }

    default void onError(int type, int code, String message) {
        onRegisterError(type, code, message);
    }

    default void onRejectedWithMessage(int type, int code, String message) {
        onCaptchaError(type, code, message);
    }

    default void onSuccess(AccountToken token) {
        onRegisterSuccess(token);
    }
}
