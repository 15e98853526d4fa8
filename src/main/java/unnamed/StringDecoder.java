package unnamed;

import android.util.Base64;

/**
 * Text sent to the server in encoded form (device ids in tokens and the web page bridge). The code's hidden strings
 * are not decoded here: decode refuses, so its callers take their failure path.
 */
public class StringDecoder {

    public static String encode(String text) {
        return Base64.encodeToString(text.getBytes(), Base64.NO_WRAP);
    }

    public static String decode(String hidden) {
        throw new UnsupportedOperationException("hidden strings are not decoded");
    }
}
