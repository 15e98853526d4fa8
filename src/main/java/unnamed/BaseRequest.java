/*
 * Download task that sends a POST request built from a RequestSource. onBegin creates the request
 * from the source's URI, Cookie header value and parameters, and createRequest returns that same
 * object. getHeaders then reads the response headers of that request.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class BaseRequest extends DownloadTask {
    public List<String> headerKeys;
    public final RequestSource provider;
    public PostRequest request;
    public Map<String, String> headers;

    public BaseRequest(Context context, Map<String, String> headers, RequestSource provider, ArrayList<String> headerKeys) {
        this.headerKeys = headerKeys;
        this.provider = provider;
        this.headers = headers;
    }

    @Override
    public Request2 createRequest() {
        return this.request;
    }

    public Map<String, String> getHeaders() {
        return this.request.getResponseHeaders();
    }

    @Override
    public void onBegin() {
        // onBegin must run before createRequest or getHeaders, because until then request is null.
        this.request = new PostRequest(this.headerKeys);
        this.request.setUri(this.provider.getUri());
        this.request.addHeader("Cookie", this.provider.buildBody(this.headers));
        this.request.setParams(this.provider.getParams());
    }
}
