package unnamed;

import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;

/**
 * One HTTP request sent with Apache HttpClient. The subclass builds the request; execute() sends
 * it, keeps the response headers named at construction and the cookies the server sets, fails with
 * ApiException2(status) on a status other than 200, and hands the body to the consumer.
 */
public abstract class RequestBase implements Request2 {

    public String url;
    public final List<String> responseHeaderKeys;
    public final Map<String, String> requestHeaders = new HashMap<String, String>();
    public final Map<String, String> responseHeaders = new HashMap<String, String>();
    public final Map<String, String> cookies = new HashMap<String, String>();
    public HttpEntityConsumer callback;

    public RequestBase() {
        this(null);
    }

    public RequestBase(List<String> responseHeaderKeys) {
        this.responseHeaderKeys = responseHeaderKeys == null ? new ArrayList<String>() : responseHeaderKeys;
    }

    public abstract HttpRequestBase buildRequest() throws IOException;

    public String getEncoding() {
        return "UTF-8";
    }

    public void setUri(URI uri) {
        url = uri == null ? null : uri.toString();
    }

    public void addHeader(String name, String value) {
        if (value != null) {
            requestHeaders.put(name, value);
        }
    }

    public void setHeader(String name, String value) {
        addHeader(name, value);
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public void setCallback(HttpEntityConsumer callback) {
        this.callback = callback;
    }

    /** The response headers asked for at construction. */
    public Map<String, String> getResponseHeaders() {
        return responseHeaders;
    }

    /** The cookies the server set (Q and T after a login). */
    public Map<String, String> getRequestHeaders() {
        return cookies;
    }

    public Map<String, String> getHeaders() {
        return cookies;
    }

    @Override
    public void execute() throws IOException, ApiException2 {
        if (url == null) {
            throw new IOException("no url");
        }
        HttpRequestBase request = buildRequest();
        for (Map.Entry<String, String> e : requestHeaders.entrySet()) {
            request.setHeader(e.getKey(), e.getValue());
        }
        CloseableHttpClient client = HttpClients.createDefault();
        try {
            HttpResponse response = client.execute(request);
            int status = response.getStatusLine().getStatusCode();
            HttpEntity entity = response.getEntity();
            if (status != 200) {
                EntityUtils.consumeQuietly(entity);
                throw new ApiException2(status);
            }
            for (String key : responseHeaderKeys) {
                Header h = response.getFirstHeader(key);
                if (h != null) {
                    responseHeaders.put(key, h.getValue());
                }
            }
            for (Header h : response.getHeaders("Set-Cookie")) {
                String pair = h.getValue().split(";", 2)[0];
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    cookies.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
                }
            }
            if (callback != null && entity != null) {
                callback.consume(entity);
            }
        } finally {
            client.close();
        }
    }
}
