/*
 * Holds a logged-in user's profile parsed from a JSON object and keeps that object for later use.
 */
package unnamed;

import org.json.JSONObject;

public class UserInfo extends JsonHandler {

    public String qid;//登陆用户ID
    public String username;//用户名
    public String loginEmail;//登陆用户Email
    public String nickname;//用户昵称
    public String question;
    public String token;
    public String headPic;//用户头像URL地址
    public int headFlag;
    public PhoneLocation secMobile;
    public String secEmail;

    public JSONObject json;

    @Override
    public void onJsonParsed(JSONObject json) {
        // A null object leaves every field as it was.
        if (null == json) {
            return;
        }

        // The opt getters do not throw: a missing string key becomes an empty string, and a
        // missing head_flag becomes 0.
        qid = json.optString("qid");
        username = json.optString("username");
        loginEmail = json.optString("loginemail");
        nickname = json.optString("nickname");
        question = json.optString("q");
        token = json.optString("t");
        headPic = json.optString("head_pic");
        headFlag = json.optInt("head_flag");
        // A new PhoneLocation is built on each parse and given the secmobile object, which is null
        // when that key is absent.
        secMobile = new PhoneLocation();
        secMobile.onJsonParsed(json.optJSONObject("secmobile"));
        secEmail = json.optString("secemail");
        this.json = json;
    }
}
