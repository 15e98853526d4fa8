/*
 * Static helpers for HTTP and system services: appending query parameters, checking connectivity,
 * building an Apache HttpClient with fixed timeouts, creating a request routed through the system
 * proxy on non-Wi-Fi networks, unwrapping gzip responses, and posting or cancelling notifications.
 * The calls are independent; the only shared state is notificationsDisabled, which silences
 * showNotification.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.conn.params.ConnRouteParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

public class NetworkUtils2 {

    /**
     * When true, showNotification drops every notification; cancelNotification still cancels.
     */
    public static boolean notificationsDisabled;

    static {
        new DecimalFormat("#0.#");
        notificationsDisabled = false;
    }

    public static String appendParam(String input, String key, String value) {
        String join = "&";
        // Uses "?" when the input has no query yet, else "&"; e.g. ("a/b","k","v") gives "a/b?k=v"
        // and ("a?x=1","k","v") gives "a?x=1&k=v". Key and value are not URL-encoded.
        if (input.indexOf("?") == -1) {
            join = "?";
        }
        return input + join + key + "=" + value;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) return false;
        NetworkInfo[] info = cm.getAllNetworkInfo();
        if (info == null) return false;
        // Any network of any type that is connected or connecting returns true; a null manager or
        // null array counts as offline.
        for (NetworkInfo networkInfo : info) {
            if (networkInfo.isConnectedOrConnecting()) {
                return true;
            }
        }
        return false;
    }

    public static InputStream getResponseStream(HttpResponse response) throws IOException {
        if (response == null) return null;
        InputStream result = null;
        HttpEntity entity = response.getEntity();
        result = entity.getContent();
        Header headerEncoding = response.getFirstHeader("Content-Encoding");
        // Wraps the body in GZIPInputStream only when Content-Encoding is gzip in any case,
        // matching the header createRequest adds; the caller closes the returned stream.
        if (null != headerEncoding && headerEncoding.getValue().equalsIgnoreCase("gzip")) {
            result = new GZIPInputStream(result);
        }
        return result;
    }

    public static Message obtainMessage(Handler handler, int what, Bundle data, Object args) {
        // Message.obtain takes a pooled message; obj and data are set only when non-null.
        Message msg = Message.obtain(handler, what);
        if (args != null) {
            msg.obj = args;
        }
        if (data != null) {
            msg.setData(data);
        }
        return msg;
    }

    public static HttpClient createHttpClient() {
        final HttpParams httpParams = new BasicHttpParams();
        // Connect and read timeouts are both 20000 ms, with an 8192-byte socket buffer.
        HttpConnectionParams.setConnectionTimeout(httpParams, 20000);
        HttpConnectionParams.setSoTimeout(httpParams, 20000);
        HttpConnectionParams.setSocketBufferSize(httpParams, 8192);
        HttpProtocolParams.setUserAgent(httpParams, "examplelauncher");
        return new DefaultHttpClient(httpParams);
    }

    public static <T> T createRequest(Context context, String url, boolean useGet, boolean acceptGzip) {
        final ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo netInfo = (cm == null) ? null : cm.getActiveNetworkInfo();
        boolean useProxy = false;
        String proxyHost = null;
        int proxyPort = -1;
        // Only an active non-Wi-Fi network consults the system proxy, and it is used only with a
        // host and a positive port; no active network means a direct connection.
        if (netInfo != null && netInfo.getType() != ConnectivityManager.TYPE_WIFI) {
            proxyHost = android.net.Proxy.getHost(context);
            proxyPort = android.net.Proxy.getPort(context);
            useProxy = (proxyHost != null && proxyPort > 0);
        }
        final HttpRequestBase result = useGet ? new HttpGet(ServerConfig.resolve(url)) : new HttpPost(ServerConfig.resolve(url));
        if (useProxy) {
            final HttpHost proxy = new HttpHost(proxyHost, proxyPort);
            ConnRouteParams.setDefaultProxy(result.getParams(), proxy);
        }
        if (acceptGzip) {
            result.addHeader("Accept-Encoding", "gzip");
        }
        // The cast is unchecked: T must be HttpGet or HttpPost as chosen, or a supertype such as
        // HttpRequestBase, or the caller's assignment throws ClassCastException.
        return (T) result;
    }

    public static void showNotification(Context context, int id, Notification notification) {
        if (notification != null) {
            NotificationManager notificationManager = getNotificationManager(context);
            if (notificationManager != null && !notificationsDisabled) {
                notificationManager.notify(id, notification);
            }
        }


    }

    public static void cancelNotification(Context context, int id) {
        NotificationManager notificationManager = getNotificationManager(context);
        if (notificationManager != null) {
            notificationManager.cancel(id);
        }
    }

    public static NotificationManager getNotificationManager(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

}
