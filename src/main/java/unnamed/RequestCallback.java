/*
 * Callbacks for a request's lifecycle: start, result, error, key-value detail, token data and
 * finish.
 */
package unnamed;

import org.json.JSONObject;

public interface RequestCallback {
    void onStart();

    void onResult(int resultCode, int requestCode, String message, JSONObject payload);

    void onError(int code, String message, JSONObject payload);

    void onDetail(String key, String value);

    void onData(AccountToken token);

    void onFinish();
}
