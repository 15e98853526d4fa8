/*
 * Runs one HTTP exchange. A subclass supplies the URL through setUri and the method and body
 * through buildRequest, and callers add request headers and a consumer. execute opens an
 * HttpURLConnection, sends all of these, fills responseHeaders and cookies from the reply and then
 * streams the body to the consumer. The maps live as long as the instance, so a second execute
 * adds to and overwrites the earlier results instead of clearing them.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.InputStreamEntity;

/**
 * One HTTP request. The subclass builds it as an Apache request; execute() sends it with
 * HttpURLConnection, keeps the response headers named at construction and the cookies the server sets, fails with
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
        // A null list means no response headers are kept.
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
        // A null value is dropped rather than stored, and a repeated name replaces the earlier
        // value, so setHeader behaves exactly like addHeader.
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
        // Only the method, URI and body are taken from the Apache request; its own headers are not
        // sent, only requestHeaders and the body's content type are.
        HttpURLConnection conn = (HttpURLConnection) new URL(request.getURI().toString()).openConnection();
        try {
            conn.setRequestMethod(request.getMethod());
            // Connecting and reading each give up after 20 seconds with an IOException.
            conn.setConnectTimeout(20000);
            conn.setReadTimeout(20000);
            for (Map.Entry<String, String> e : requestHeaders.entrySet()) {
                conn.setRequestProperty(e.getKey(), e.getValue());
            }
            if (request instanceof HttpEntityEnclosingRequest && ((HttpEntityEnclosingRequest) request).getEntity() != null) {
                HttpEntity body = ((HttpEntityEnclosingRequest) request).getEntity();
                conn.setDoOutput(true);
                if (body.getContentType() != null) {
                    conn.setRequestProperty("Content-Type", body.getContentType().getValue());
                }
                OutputStream out = conn.getOutputStream();
                body.writeTo(out);
                out.close();
            }
            int status = conn.getResponseCode();
            // The status is checked first, so a failed reply records no headers or cookies and the
            // consumer never runs.
            if (status != 200) {
                throw new ApiException2(status);
            }
            for (String key : responseHeaderKeys) {
                String value = conn.getHeaderField(key);
                if (value != null) {
                    responseHeaders.put(key, value);
                }
            }
            for (Map.Entry<String, List<String>> h : conn.getHeaderFields().entrySet()) {
                // HttpURLConnection lists the status line under a null key, which is skipped; the
                // header name is compared ignoring case.
                if (h.getKey() == null || !"Set-Cookie".equalsIgnoreCase(h.getKey())) {
                    continue;
                }
                for (String cookie : h.getValue()) {
                    // Only the name=value part before the first ';' is kept, so "Q=abc; path=/"
                    // stores Q -> abc; a pair with no '=' or an empty name is ignored, and a later
                    // cookie of the same name wins.
                    String pair = cookie.split(";", 2)[0];
                    int eq = pair.indexOf('=');
                    if (eq > 0) {
                        cookies.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
                    }
                }
            }
            if (callback != null) {
                InputStream in = conn.getInputStream();
                try {
                    // The stream is closed as soon as consume returns, so the consumer must read
                    // the body within that call.
                    callback.consume(new InputStreamEntity(in));
                } finally {
                    in.close();
                }
            }
        } finally {
            conn.disconnect();
        }
    }
}
