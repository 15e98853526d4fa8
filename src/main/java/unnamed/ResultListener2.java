/*
 * Callback receiving an error with two codes and text, a message, or a token.
 */
package unnamed;

public interface ResultListener2 {
    void onError(int error, int keyCode, String message);
    void onMessage(String message);
    void onData(AccountToken token);
}
