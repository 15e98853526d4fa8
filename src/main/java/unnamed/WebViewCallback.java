package unnamed;

import android.graphics.Bitmap;
import android.webkit.WebView;

/**
 * Page lifecycle and error hooks for a WebView, plus onStart and a decision on whether to override
 * a URL.
 */
public interface WebViewCallback
{

    void onStart();

    void onPageStarted(WebView webview, String s, Bitmap bitmap);

    void onPageFinished(WebView webview, String s);

    void onReceivedError(WebView webView, int i, String s, String s1);

    boolean shouldOverrideUrl(WebView webview, String s);
}
