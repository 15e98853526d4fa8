/*
 * Supplies request data for a captcha call. It collects parameters for the UserIntf.getCaptcha
 * method once, at construction, and delegates encoding, URI building and signing to the
 * ClientAuthInfo it holds.
 */
package unnamed;

import android.content.Context;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;

public class RequestParams2 implements RequestSource
{
    public final Context context;
    public final ClientAuthInfo requestFactory;
    public final ArrayList<NameValuePair> params;
    
    public RequestParams2(final Context context, final ClientAuthInfo requestFactory) {
        this.context = context;
        this.requestFactory = requestFactory;
        this.params = new ArrayList<NameValuePair>();
        // Parameters are filled once here; getParams encodes this same list on every call.
        this.requestFactory.fillParams(this.context, "UserIntf.getCaptcha", this.params);
    }
    
    @Override
    public List<NameValuePair> getParams() {
        return this.requestFactory.encodeParams(this.params);
    }
    
    @Override
    public URI getUri() {
        try {
            return this.requestFactory.buildUri();
        }
        catch (Exception ex) {
            // Any exception from buildUri yields null, so callers must check for it.
            return null;
        }
    }
    
    @Override
    public String sign(final String s) {
        return this.requestFactory.sign(s);
    }
    
    @Override
    public String buildBody(final Map<String, String> map) {
        return null;
    }
}
