/*
 * Extends WebViewClient so that every URL-loading decision is first reported to an optional
 * WebViewCallback, after which the platform default still decides the return value. Both
 * shouldOverrideUrlLoading overloads forward the URL as a String, so the listener sees navigations
 * whether the WebView calls the request-based or the String-based variant. SSL errors go straight
 * to the platform default handling.
 */
package unnamed;

import android.annotation.TargetApi;
import android.net.http.SslError;
import android.os.Build;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public abstract class BaseWebViewClient extends WebViewClient {

    public WebViewCallback listener;
    public BaseActivity2 clientCallback;

    public BaseWebViewClient(WebViewCallback listener, BaseActivity2 clientCallback) {
        this.listener = listener;
        this.clientCallback = clientCallback;
    }

    public boolean shouldInterceptUrl() {
        return false;
    }

    public void onPageEvent() {
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        super.onReceivedSslError(view, handler, error);
    }

    @TargetApi(Build.VERSION_CODES.N)
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // The listener is only notified and cannot change the result, because the super call's
        // value is returned regardless.
        if (listener != null)
            listener.shouldOverrideUrl(view, request.getUrl().toString());
        return super.shouldOverrideUrlLoading(view, request);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (listener != null)
            listener.shouldOverrideUrl(view, url);
        return super.shouldOverrideUrlLoading(view, url);
    }

}
