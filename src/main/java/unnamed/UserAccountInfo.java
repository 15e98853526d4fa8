package unnamed;

import org.json.JSONObject;

/**
 * Parses an API result but keeps only the "vt" string. A null JSON object leaves vt unchanged
 * after the base class parses it.
 */
public class UserAccountInfo extends ApiResult {

    public String vt;

    @Override
    public void onJsonParsed(JSONObject object) {
        super.onJsonParsed(object);
        if (object == null) {
            return;
        }

        object.optInt("consume");
        object.optBoolean("data");
        object.optString("safemobile");
        vt = object.optString("vt");
    }

}
