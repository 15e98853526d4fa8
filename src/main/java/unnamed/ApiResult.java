/*
 * Holds the error fields of an API reply: parse delegates to the inherited loadJson, and
 * onJsonParsed copies errno, errmsg and errdetail, with missing keys giving 0, an empty string or
 * null.
 */
package unnamed;

import org.json.JSONObject;

public class ApiResult extends JsonHandler {
    public int errorCode;
    public String errorMessage;
    public JSONObject errorDetail;


    public final boolean parse(String data) {
        return loadJson(data);
    }

    @Override
    public void onJsonParsed(JSONObject json) {
        if (json == null) {
            return;
        }

        errorCode = json.optInt("errno");
        String errno_bak = json.optString("errno");
        errorMessage = json.optString("errmsg");
        errorDetail =  json.optJSONObject("errdetail");
    }
}
