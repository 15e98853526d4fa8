/*
 * Turns a RequestSource into a PostRequest for the RequestAsyncTask machinery. prepareRequest
 * builds the request from the source's URI, cookie string and parameters, and createRequest hands
 * back that same object. parseResponse passes the reply text through the source's sign method.
 * prepareRequest must run before createRequest or either header getter, because response stays
 * null until then.
 */
package unnamed;

import android.content.Context;

import java.net.URI;
import java.util.List;
import java.util.Map;

public abstract class AbstractRequestTask extends RequestAsyncTask {

    public PostRequest response;
    public final RequestSource request;
    public List<String> pathSegments;
    public Map<String, String> headers;

    public AbstractRequestTask(Context context, RequestSource request) {
        this(context, null, request, null);
    }

    public AbstractRequestTask(Context context, Map<String, String> headers, RequestSource request, List<String> pathSegments) {
        this.request = request;
        this.pathSegments = pathSegments;
        this.headers = headers;
    }

    @Override
    public Request2 createRequest() {
        return response;
    }

    @Override
    public void prepareRequest() {
        response = new PostRequest(pathSegments);
        URI uri = request.getUri();
        response.setUri(uri);
        // The Cookie value comes from buildBody given this task's headers, which are null when the
        // two-argument constructor is used.
        response.addHeader("Cookie", request.buildBody(this.headers));
        response.setParams(request.getParams());
    }

    public Map<String, String> getRequestHeaders() {
        return response.getRequestHeaders();
    }

    public Map<String, String> getResponseHeaders() {
        return response.getResponseHeaders();
    }

    @Override
    public String parseResponse(String text) {
        return request.sign(text);
    }
}
