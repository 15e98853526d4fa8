/*
 * Supplies a signed request that carries cookies for a given path. The constructor copies the
 * caller's params and lets ClientAuthInfo attach its own for relativePath. Later calls take the
 * URI, the signed parameters and response signing from that same ClientAuthInfo.
 */
package unnamed;

import android.content.Context;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;

public class SessionRequest implements RequestSource {

    public final Context context;
    public final ClientAuthInfo clientAuthInfo;
    public ArrayList<NameValuePair> params;
    public String qToken;
    public String token;

    public SessionRequest(Context context, ClientAuthInfo clientAuthInfo,
            String relativePath, ArrayList<NameValuePair> params,
            Map<String, String> cookies) {
        this.context = context;
        this.clientAuthInfo = clientAuthInfo;

        this.params = new ArrayList<NameValuePair>();
        // The copy means attach adds to this list, not to the caller's.
        this.params.addAll(params);
        if (cookies != null) {
            qToken = cookies.get("Q");
            token = cookies.get("T");
        }
        this.clientAuthInfo.attach(this.context, relativePath, this.params);
    }

    @Override
    public String buildBody(Map<String, String> headers) {
        return "Q=" + qToken + "; T=" + token;
    }

    @Override
    public URI getUri() {
        // Any exception while building the URI is absorbed, and null is returned.
        URI uri = null;
        try {
            uri = clientAuthInfo.buildUri();
        } catch (Exception e) {
            // no URI could be built; null is returned
        }
        return uri;
    }

    @Override
    public List<NameValuePair> getParams() {
        return clientAuthInfo.signParams(params);
    }

    @Override
    public String sign(String message) {
        return clientAuthInfo.sign(message);
    }

}
