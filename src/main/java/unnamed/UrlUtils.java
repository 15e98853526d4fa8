/*
 * Parses URL query strings into Bundles of decoded key/value strings, and builds a device
 * description string from Build fields.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLDecoder;

public class UrlUtils {
    /**
     * To parse a query string
     */
    public static Bundle parseQuery(String query) {
        Bundle bundle = new Bundle();
        if (query != null) {
            String pairs[] = query.split("&");
            for (String parameter : pairs) {
                // Each pair is split on '='; a key without '=' gets an empty value, and a repeated
                // key keeps its last value, so a&b=2&b=3 gives a as empty and b as 3.
                String[] keyValue = parameter.split("=");
                try {
                    bundle.putString(URLDecoder.decode(keyValue[0], "UTF-8"),
                            URLDecoder.decode(keyValue.length > 1 ? keyValue[1] : "", "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }
        return bundle;
    }
    /**
     * To parse a full url, include scheme, host path and query
     */
    public static Bundle parseUri(String url) {
        // A URL that cannot be parsed, or one without a query, gives an empty Bundle.
        try {
            URI uri = new URI(url);
            String query = uri.getQuery();
            return UrlUtils.parseQuery(query);
        } catch (Exception e) {
            return new Bundle();
        }
    }

    public static String getDeviceInfo(Context context, String appKey) {
        // Joins the manufacturer, model and release with a fixed SDK tag.
        return Build.MANUFACTURER
                + "-" + Build.MODEL + "_"
                + Build.VERSION.RELEASE
                + "_weibosdk_" + "0041005000" + "_android";
    }
}
