/*
 * A StringResponse that builds a POST request from a RequestSource. The cookies go through
 * buildBody into the Cookie header, and the response is passed through the source's sign.
 * readString builds a fresh request each time through prepareRequest and retries once on one fixed
 * error body. createRequest and getHeaders only see a request after prepareRequest has run.
 */
package unnamed;

import android.content.Context;

import java.io.IOException;
import java.net.URI;
import java.util.Map;

public class CookieRequest extends StringResponse {
        public Map<String, String> cookies;
        public PostRequest request;
        public final RequestSource requestSource;

        public CookieRequest(Context context, RequestSource requestSource) {
            this(context, null, requestSource);
        }

        public CookieRequest(Context context, Map<String, String> cookies, RequestSource requestSource) {
            this.requestSource = requestSource;
            this.cookies = cookies;
        }

        @Override
        public Request2 createRequest() {
            // Returns the request from the latest prepareRequest, which is null before the first
            // one.
            return this.request;
        }

        @Override
    public String readString() throws IOException, ApiException2 {
            prepareRequest();
            String response = super.readString();
            String result = this.requestSource.sign(response);
            // If the signed result equals this fixed error body, the request is rebuilt and sent
            // exactly once more, and the second result is returned whatever it is.
            if (!"{\"errno\":\"1021001\",\"errmsg\":\"RSA\u89e3\u5bc6\u9519\u8bef\"}".equals(result)) {
                return result;
            }
            prepareRequest();
            return this.requestSource.sign(super.readString());
        }

        public Map<String, String> getHeaders() {
            return this.request.getHeaders();
        }

        /**
         * Each call replaces the request, so headers from an earlier attempt are lost. It also
         * calls the source's getParams again, which for ActiveEmailRequest repeats its
         * sendSignedRequest.
         */
        public void prepareRequest() {
            this.request = new PostRequest();
            URI uri = this.requestSource.getUri();
            this.request.setUri(uri);
            this.request.setHeader("Cookie", this.requestSource.buildBody(this.cookies));
            this.request.setParams(this.requestSource.getParams());
        }

    }
