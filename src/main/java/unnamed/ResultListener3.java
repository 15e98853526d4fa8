/*
 * Callbacks reporting an AccountToken result, status or failure codes with sub-codes, and
 * completion.
 */
package unnamed;

public interface ResultListener3 {

    public void onResult(AccountToken result);

    public void onStatus(int statusAtata, int subCode, String statusMsg);

    public void onFailure(int statusCode, int subCode, String message);

    public void onFinish();
}
