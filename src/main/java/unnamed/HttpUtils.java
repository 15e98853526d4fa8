/*
 * Each static method passes its arguments unchanged to an inherited NetworkUtils2 helper or to
 * ToastUtils and returns that result, so the results, exceptions and threading are those of the
 * target.
 */
package unnamed;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;

/** NetworkUtils2 under the names the download and skin-list code calls it by. */
public class HttpUtils extends NetworkUtils2 {

    /**
     * T is inferred from the caller's assignment, and createRequest supplies the object.
     */
    public static <T> T createGet(Context context, String url, boolean useGet, boolean acceptGzip) {
        return createRequest(context, url, useGet, acceptGzip);
    }

    public static HttpClient client() {
        return createHttpClient();
    }

    public static InputStream getContent(HttpResponse response) throws IOException {
        return getResponseStream(response);
    }

    public static void showToast(Context context, int resId) {
        ToastUtils.showToast(context, resId);
    }
}
