/*
 * Supplies the parameters, server URI and signing for an account registration request. Callers
 * choose either a plain registration (account type 1) or an SMS registration (type 2, with a
 * code). getParams then rebuilds the parameter list, adds the common parameters for
 * CommonAccount.register and returns the signed list. buildBody returns null, so no body text is
 * produced.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class RegisterAccountRequest implements RequestSource {
    public String account;
    public String accountType;
    public String needActive;
    public final ClientAuthInfo settings;
    public ArrayList<NameValuePair> params;
    public String password;
    public final TokenPair credentials;
    public final Context context;
    public String smsCode;
    public String userName;

    public RegisterAccountRequest(Context context, ClientAuthInfo settings, TokenPair credentials) {
        this.context = context;
        this.settings = settings;
        this.credentials = credentials;
        this.needActive = "0";
    }

    public final void setRegisterInfo(String account, String password, boolean isNeedActive, String userName) {
        this.account = account;
        this.accountType = "1";
        this.password = password;
        this.userName = userName;
        if (isNeedActive) {
            this.needActive = "1";
        } else {
            this.needActive = "0";
        }
    }

    /**
     * needActive is left as it is here, so it stays "0" unless setRegisterInfo set it earlier;
     * setRegisterInfo in turn leaves smsCode untouched.
     */
    public final void setSmsInfo(String phone, String password, String smscode, String userName) {
        this.account = phone;
        this.accountType = "2";
        this.password = password;
        this.userName = userName;
        this.smsCode = smscode;
    }

    public final void buildParams() {
        this.params = new ArrayList();
        this.params.add(new BasicNameValuePair("account", this.account));
        this.params.add(new BasicNameValuePair("type", this.accountType));
        // The password is added only after Md5Util2.md5, with pwdmethod 1 sent alongside.
        this.params.add(new BasicNameValuePair("password", Md5Util2.md5(this.password)));
        this.params.add(new BasicNameValuePair("pwdmethod", "1"));
        this.params.add(new BasicNameValuePair("is_need_active", this.needActive));
        this.params.add(new BasicNameValuePair("is_keep_alive", "1"));
        // userName and smscode are added only when non-null and non-empty; both tokens are added
        // only if credentials were supplied.
        if (!TextUtils.isEmpty(this.userName)) {
            this.params.add(new BasicNameValuePair("userName", this.userName));
        }
        if (!TextUtils.isEmpty(this.smsCode)) {
            this.params.add(new BasicNameValuePair("smscode", this.smsCode));
        }
        if (this.credentials != null) {
            this.params.add(new BasicNameValuePair("sc", this.credentials.scToken));
            this.params.add(new BasicNameValuePair("uc", this.credentials.ucToken));
        }
        this.settings.addCommonParams(this.context, "CommonAccount.register", this.params);
    }

    @Override
    public URI getUri() {
        // Any failure while getting the server URI yields null instead of an exception.
        try {
            return this.settings.getServerUri();
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public String buildBody(Map<String, String> headers) {
        return null;
    }

    @Override
    public List<NameValuePair> getParams() {
        // The list is rebuilt on every call, so changes made through the setters since the last
        // call are picked up.
        buildParams();
        return this.settings.signParams(this.params);
    }

    @Override
    public String sign(String contents) {
        return this.settings.sign(contents);
    }
}
