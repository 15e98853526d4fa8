/*
 * Supplies the account, type and destination URL for a send-active-email call as a RequestSource.
 * URI building, parameter wrapping and response signing are delegated to ClientAuthInfo. params
 * holds only the values from the latest getParams call.
 */
package unnamed;

import android.content.Context;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ActiveEmailRequest implements RequestSource {

    public String account;

    public final ClientAuthInfo client;

    public final Context context;

    public String destUrl;

    public ArrayList<NameValuePair> params;

    public String type;

    public ActiveEmailRequest(Context context, ClientAuthInfo client, String account, String type, String destUrl) {
        this.context = context;
        this.client = client;
        this.account = account;
        this.type = type;
        this.destUrl = destUrl;
    }

    @Override
    public List<NameValuePair> getParams() {
        // Each call rebuilds params and invokes client.sendSignedRequest, so calling getParams
        // twice repeats that call.
        sendRequest();
        return this.client.buildParams(this.params);
    }

    @Override
    public URI getUri() {
        try {
            return this.client.buildUri();
        } catch (Exception e) {
            // Any exception from buildUri becomes a null URI.
            return null;
        }
    }

    @Override
    public String sign(String rawResponse) {
        return this.client.sign(rawResponse);
    }

    public final void sendRequest() {
        params = new ArrayList();
        this.params.add(new BasicNameValuePair("account", this.account));
        this.params.add(new BasicNameValuePair("type", this.type));
        this.params.add(new BasicNameValuePair("destUrl", this.destUrl));
        this.client.sendSignedRequest(this.context, "CommonAccount.sendActiveEmail", this.params);
    }

    @Override
    public String buildBody(Map<String, String> map) {
        // With no body, CookieRequest sets null as this request's Cookie header value.
        return null;
    }
}
