/*
 * Receives an account token on success, or a type, code and message on failure.
 */
package unnamed;

public interface ResultCallback {
     void onResult(AccountToken info);
     void onError(int type, int errorCode, String message);
}
