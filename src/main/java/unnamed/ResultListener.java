/*
 * Receives an AccountToken on success, or a typed error code and message.
 */
package unnamed;

public interface ResultListener
{
    void onSuccess(AccountToken token);

    boolean onFailure(int type, int code, String message);
}
