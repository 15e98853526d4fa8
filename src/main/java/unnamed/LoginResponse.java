package unnamed;

import org.json.JSONObject;

/**
 * An account-server answer that carries the user: errno, errmsg and errdetail as ApiResult reads
 * them, and the "user" object as UserInfo.
 */
public class LoginResponse extends ApiResult {

    public UserInfo userInfo;

    @Override
    public void onJsonParsed(JSONObject json) {
        super.onJsonParsed(json);
        if (json == null) {
            return;
        }
        JSONObject user = json.optJSONObject("user");
        if (user != null) {
            userInfo = new UserInfo();
            userInfo.onJsonParsed(user);
        }
    }
}
