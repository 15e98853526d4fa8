/*
 * Builds a DefaultHttpClient with 20-second connect and read timeouts, an optional user agent and
 * stale checking turned off, then wraps it. Callers add the gzip header with addDefaultHeaders,
 * send requests through execute, and read bodies with openContent, which unpacks gzip. close shuts
 * down the connection manager, after which the client cannot send requests.
 */
package unnamed;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

/** An HTTP client in the manner of Android's removed AndroidHttpClient: timeouts, user agent, gzip. */
public class HttpClientWrapper {
    /**
     * In milliseconds; the same value is used for both the connection timeout and the socket
     * timeout.
     */
    public static final int TIMEOUT = 20000;
    public final DefaultHttpClient client;

    public HttpClientWrapper(DefaultHttpClient client) {
        this.client = client;
    }

    public static HttpClientWrapper create(String userAgent, Context context) {
        HttpParams params = new BasicHttpParams();
        // Skipping the stale check saves a read before each request, but a pooled connection the
        // server has dropped then fails on use.
        HttpConnectionParams.setStaleCheckingEnabled(params, false);
        HttpConnectionParams.setConnectionTimeout(params, TIMEOUT);
        HttpConnectionParams.setSoTimeout(params, TIMEOUT);
        HttpConnectionParams.setSocketBufferSize(params, 8192);
        if (userAgent != null) {
            // With a null user agent, the library's default stays in place.
            HttpProtocolParams.setUserAgent(params, userAgent);
        }
        return new HttpClientWrapper(new DefaultHttpClient(params));
    }

    public static void addDefaultHeaders(HttpUriRequest request) {
        // This only asks for gzip; the body is unpacked by openContent, not by the client.
        request.addHeader("Accept-Encoding", "gzip");
    }

    /** The entity's content, ungzipped when the server sent it gzipped. */
    public static InputStream openContent(HttpEntity entity) throws IOException {
        InputStream in = entity.getContent();
        Header encoding = entity.getContentEncoding();
        // The test is a substring match, so an encoding such as "x-gzip" is also unpacked. A null
        // stream is returned unchanged.
        if (in != null && encoding != null && encoding.getValue().contains("gzip")) {
            in = new GZIPInputStream(in);
        }
        return in;
    }

    public HttpParams getParams() {
        return client.getParams();
    }

    public HttpResponse execute(HttpUriRequest request) throws IOException {
        return client.execute(request);
    }

    public void close() {
        // Closes every connection this client holds, so any later execute fails.
        client.getConnectionManager().shutdown();
    }
}
