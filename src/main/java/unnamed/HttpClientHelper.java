/*
 * Posts form-encoded data over OkHttp and returns the response body as a string. A lazily created
 * singleton builds the shared client once, with 10-second connect and read timeouts, a 30-second
 * write timeout and the interceptor from ServerConfig. post turns the map into name/value pairs,
 * builds a POST request from them and runs it synchronously on the calling thread.
 */
package unnamed;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 基于okhttp 的POST 接口请求
 */
public class HttpClientHelper {
    /**
     * Static but assigned in the constructor, so it stays null until getInstance has run once.
     */
    public static OkHttpClient client;
    public static volatile HttpClientHelper instance;

    static {
        MediaType.parse("application/json; charset=utf-8");
    }

    public HttpClientHelper() {
        client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(ServerConfig.interceptor())
                .build();
    }

    public static HttpClientHelper getInstance() {
        if (instance == null) {
            // Double-checked locking; because instance is volatile, another thread never sees a
            // partly built object.
            synchronized (HttpClientHelper.class) {
                if (instance == null) {
                    instance = new HttpClientHelper();
                }
            }
        }
        return instance;
    }

    public static String post(String url, Map<String, String> queryParams) throws IOException {
        return getInstance().postForm(url, queryParams);
    }

    public final String postForm(String url, Map<String, String> queryParams) throws IOException {
        NameValuePair2[] nameValuePairs = toPairs(queryParams);
        Request request = buildRequest(url, nameValuePairs);
        return execute(request);
    }

    public final NameValuePair2[] toPairs(Map<String, String> queryParams) {
        if (queryParams == null) {
            // A null map yields an empty array, and so a POST with an empty form body.
            return new NameValuePair2[0];
        }
        int i = 0;
        NameValuePair2[] nameValuePairs = new NameValuePair2[queryParams.size()];
        Set<Map.Entry<String, String>> set = queryParams.entrySet();

        // Pairs follow the map's iteration order, which becomes the order of the fields in the
        // body.
        for (Map.Entry<String, String> entry : set) {
            nameValuePairs[i++] = new NameValuePair2(entry.getKey(), entry.getValue());
        }

        return nameValuePairs;
    }

    public final String execute(Request request) throws IOException {
        String body = "";
        try {
            Call call = client.newCall(request);
            Response response = call.execute();
            // A non-2xx response is closed and yields an empty string, as does a socket timeout;
            // other I/O errors reach the caller, so an empty result does not tell these cases
            // apart.
            if (response.isSuccessful()) {
                body = response.body().string();
            } else {
                response.close();
            }
        } catch (SocketTimeoutException e) {
        }

        return body;
    }

    public final Request buildRequest(String url, NameValuePair2[] nameValuePairs) {
        if (nameValuePairs == null) {
            nameValuePairs = new NameValuePair2[0];
        }

        FormBody.Builder builder = new FormBody.Builder();
        for (NameValuePair2 pair : nameValuePairs) {
            builder.add(pair.name, pair.value);
        }
        FormBody body = builder.build();
        return new Request.Builder().url(url).post(body).build();
    }

    public static class NameValuePair2 {

        /**
         * Field name.
         */
        public String name;


        /**
         * Field value.
         */
        public String value;


        /**
         * Constructor taking a name and a value.
         *
         * @param name  The name.
         * @param value The value.
         */
        public NameValuePair2(String name, String value) {
            this.name = name;
            this.value = value;
        }
    }
}
