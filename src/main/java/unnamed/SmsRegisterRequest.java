/*
 * Checks an SMS registration code as a request source, delegating parameters, URI and signing to a
 * ClientAuthInfo.
 */
package unnamed;

import android.content.Context;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class SmsRegisterRequest implements RequestSource {
    public final Context context;
    public final ClientAuthInfo requestHelper;
    public final ArrayList<NameValuePair> params;

    public final String randCode;

    public SmsRegisterRequest(Context context, ClientAuthInfo requestHelper, String randCode) {
        this.context = context;
        this.requestHelper = requestHelper;
        this.randCode = randCode;
        this.params = new ArrayList<>();
        params.add(new BasicNameValuePair("randCode", this.randCode));

        // The request is prepared inside the constructor, so randCode must be added to params
        // before this call.
        this.requestHelper.request(this.context, "CommonAccount.checkMobileSmsReg", this.params);
    }

    @Override
    public String buildBody(Map<String, String> headerValues) {
        // No body; the request data is the parameter list returned by getParams.
        return null;
    }

    @Override
    public List<NameValuePair> getParams() {
        return this.requestHelper.buildParams(this.params);
    }

    @Override
    public URI getUri() {
        try {
            return requestHelper.createUri();
        } catch (Exception ex) {
            // Any failure while building the URI yields null, so callers must handle a missing
            // URI.
            return null;
        }
    }

    @Override
    public String sign(String signSecretKey) {
        return this.requestHelper.sign(signSecretKey);
    }
}
