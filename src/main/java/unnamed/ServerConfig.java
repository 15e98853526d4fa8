package unnamed;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Where the program's server requests go. The hosts in the code are placeholders (*.example); the one setting
 * weather.server (system property, host:port, default 127.0.0.1:8080) names the machine that serves them.
 */
public class ServerConfig {
    public static final String SERVER_PROPERTY = "weather.server";
    public static final Pattern PLACEHOLDER = Pattern.compile("^https?://[^/:?#]+\\.example(:\\d+)?", Pattern.CASE_INSENSITIVE);

    public static String getServer() {
        return System.getProperty(SERVER_PROPERTY, "127.0.0.1:8080");
    }

    /** The ad activation request of AdRequester. */
    public static String getBaseUrl() {
        return resolve("http://ad.example/ad/active");
    }

    /** A URL on a placeholder host goes to the configured server, path and query kept; any other URL is unchanged. */
    public static String resolve(String url) {
        if (url == null) {
            return null;
        }
        Matcher m = PLACEHOLDER.matcher(url);
        return m.find() ? "http://" + getServer() + url.substring(m.end()) : url;
    }

    /** For OkHttp clients: sends each request through resolve. */
    public static Interceptor interceptor() {
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws java.io.IOException {
                Request request = chain.request();
                String url = request.url().toString();
                String target = resolve(url);
                return chain.proceed(target.equals(url) ? request : request.newBuilder().url(target).build());
            }
        };
    }
}
