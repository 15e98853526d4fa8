/*
 * Builds the parameter list for a login call and serves it as a RequestSource. The constructor
 * assembles the username, the password passed through Md5Util2.md5, fixed flags, an optional
 * captcha flag and the optional sc and uc tokens. It then passes the list to clientAuthInfo under
 * the name "UserIntf.login". getUri, getParams and sign all delegate to clientAuthInfo with this
 * state.
 */
package unnamed;

import android.content.Context;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class LoginRequest implements RequestSource {

    public final Context context;

    public final ClientAuthInfo clientAuthInfo;

    public final TokenPair tokenPair;

    public final String userName;

    public final String password;

    public final ArrayList<NameValuePair> params;

    /**
     * needAuth controls only whether ignore_captcha=1 is sent. client becomes the head_type value.
     */
    public LoginRequest(Context context, ClientAuthInfo clientAuthInfo, TokenPair tokenPair, String name, String pwd, boolean needAuth, String client) {
        this.context = context;
        this.clientAuthInfo = clientAuthInfo;
        this.tokenPair = tokenPair;
        this.userName = name;
        this.password = pwd;
        this.params = new ArrayList<NameValuePair>();
        this.params.add(new BasicNameValuePair("username", this.userName));
        this.params.add(new BasicNameValuePair("password", Md5Util2.md5(this.password)));
        this.params.add(new BasicNameValuePair("sec_type", "data"));
        this.params.add(new BasicNameValuePair("head_type", client));
        this.params.add(new BasicNameValuePair("is_keep_alive", "1"));
        if (needAuth) {
            this.params.add(new BasicNameValuePair("ignore_captcha", "1"));
        }
        // When tokenPair is null, the sc and uc parameters are left out entirely rather than sent
        // empty.
        if (this.tokenPair != null) {
            this.params.add(new BasicNameValuePair("sc", this.tokenPair.scToken));
            this.params.add(new BasicNameValuePair("uc", this.tokenPair.ucToken));
        }
        // Runs last, so clientAuthInfo sees every parameter added above.
        this.clientAuthInfo.a(this.context, "UserIntf.login", this.params);
    }

    @Override
    public URI getUri() {
        // Any exception from clientAuthInfo becomes a null URI, so callers must handle null.
        try {
            return this.clientAuthInfo.a();
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public List<NameValuePair> getParams() {
        return this.clientAuthInfo.a(this.params);
    }

    @Override
    public String sign(String query) {
        return this.clientAuthInfo.a(query);
    }

    @Override
    public String buildBody(Map<String, String> params) {
        // Returns null for any input, because this source provides its content only through
        // getParams.
        return null;
    }
}
