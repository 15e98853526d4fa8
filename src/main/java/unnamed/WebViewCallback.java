/*
 * Callback interface for WebView page events: start, page start and finish, load errors, and
 * whether to override a URL load.
 */
package unnamed;

import android.graphics.Bitmap;
import android.webkit.WebView;

public interface WebViewCallback
{

    void onStart();

    void onPageStarted(WebView view, String url, Bitmap favicon);

    void onPageFinished(WebView view, String url);

    void onReceivedError(WebView view, int errorCode, String description, String failingUrl);

    boolean shouldOverrideUrl(WebView view, String url);
}
