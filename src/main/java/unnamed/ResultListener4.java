/*
 * Callback pair: one method receives an AccountToken, the other an error type, code, message and
 * account id.
 */
package unnamed;

public interface ResultListener4 {
   void onPayload(AccountToken accountToken);

   void onResult(int errorType, int errorCode, String message, String accountId);
}
