/*
 * Describes a user-info API call whose request parameters the constructor builds once. getUri,
 * getParams, buildBody and sign hand them to ClientAuthInfo for the server address, the final
 * parameter list and the signature. The body carries qid and token as a cookie-style string rather
 * than through the params map.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.net.URI;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

@SuppressWarnings("unused")
public class UserInfoRequest implements RequestSource {

    public final Context context;
    public final ClientAuthInfo client;
    public final String qid;
    public final String token;

    public final HashSet<String> fields;
    public final String headType;

    public final ArrayList<NameValuePair> params;

    public UserInfoRequest(Context ctx, ClientAuthInfo clientInfo, String qid, String token,
                           Set<String> fields, String headType) {
        this(ctx, clientInfo, qid, token, fields, headType, null);
    }


    public UserInfoRequest(Context ctx, ClientAuthInfo clientInfo, String qid, String token,
            Set<String> fields, String headType, String ssoTag) {
        this.context = ctx;
        this.client = clientInfo;
        this.qid = qid;
        this.token = token;

        // A non-empty field set always gets "qid" added, and duplicates collapse, so
        // {"qid","nickname"} still yields two fields. A null or empty set adds no fields parameter
        // at all.
        this.fields = new HashSet<String>();
        if (null != fields && fields.size() > 0) {
            this.fields.add("qid");
            this.fields.addAll(fields);
        }
        this.headType = headType;

        params = new ArrayList<NameValuePair>();

        if (this.fields.size() > 0) {
            StringBuilder builder = new StringBuilder();
            // Fields are comma-joined in HashSet order, so {"nickname"} gives either
            // "qid,nickname" or "nickname,qid".
            for (String field : this.fields) {
                if (!TextUtils.isEmpty(builder))
                    builder.append(",");
                builder.append(field);
            }

            params.add(new BasicNameValuePair("fields", builder.toString()));
        }

        if (!TextUtils.isEmpty(this.headType))
            params.add(new BasicNameValuePair("head_type", this.headType));

        if (!TextUtils.isEmpty(ssoTag))
            params.add(new BasicNameValuePair("sso_tag", ssoTag));

        // The client adds the parameters for CommonAccount.getUserInfo into the same list, after
        // the optional entries.
        this.client.addMethodParams(this.context, "CommonAccount.getUserInfo", params);
    }

    @Override
    public URI getUri() {
        // Any exception from the client yields a null URI.
        try {
            return client.getServerUri();
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public List<NameValuePair> getParams() {
        return this.client.buildParams(params);
    }

    @Override
    public String buildBody(Map<String, String> params) {
        // The params argument is ignored; for example, qid 123 and token abc give "Q=123; T=abc".
        return new StringBuilder().append("Q=").append(qid).append("; T=")
                .append(token).toString();
    }

    @Override
    public String sign(String sigStr) {
        return client.sign(sigStr);
    }

}
