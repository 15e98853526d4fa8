/*
 * Shows a web page in a WebView with title bar, progress bar and error layout, started through
 * launch or launchWithOptions. onCreate reads the URL and title extras, configures the WebView,
 * exposes DeviceInfoBridge to scripts and starts the load. The WebViewClient routes links: tapped
 * http and https links open a new instance of this activity, other schemes go to ACTION_VIEW, and
 * errors swap in the error layout. The error and page-finished callbacks share loadFailed and
 * pendingReload, and the static dialog fields carry options into the next onCreate.
 */
package com.qihoo.weather;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.json.JSONObject;

import unnamed.AppUtils;
import unnamed.NavigationBarUtils;
import unnamed.NetworkUtils;
import unnamed.StringDecoder;
import unnamed.StringUtils;
import unnamed.SystemUtils;

public class WebViewActivity extends Activity implements View.OnClickListener {
    public WebView webView;
    /**
     * From KEY_TITLE; while empty or null, page titles from onReceivedTitle and onPageFinished
     * fill the title view.
     */
    public String title = "";
    /**
     * loadFailed is set by either onReceivedError and cleared at the end of onPageFinished, so it
     * covers only the current load; pendingReload is set by an error-free finish and cleared by an
     * error.
     */
    public boolean blockImages = false, loadFailed = false, pageFinished, pendingReload;
    public View headerBar, backButton;
    public float pageScale;
    public TextView titleView;
    public ProgressBar progressBar;
    public LinearLayout errorLayout;

    /**
     * Static, so values set by launchWithOptions before startActivity are read in the next
     * onCreate; launch resets them to false and -1.
     */
    public static boolean showNetworkDialog;
    public static int dialogMessage;

    /**
     * Handed to page JavaScript under the name XCloud; only methods marked JavascriptInterface are
     * callable from scripts.
     */
    public class DeviceInfoBridge {
        public Context context = null;

        public DeviceInfoBridge(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public String getDevInfo() {
            try {
                String devId = SystemUtils.getDeviceId(context);
                // An empty id, the id "0" or any exception below yields an empty string, so
                // scripts get either that or a JSON object.
                if (StringUtils.isEmpty(devId) || devId.equals("0")) {
                    return "";
                }
                JSONObject jsonObj = new JSONObject();
                // The sole key is im, holding the id after StringDecoder.encode rather than the
                // raw id.
                jsonObj.put("im", StringDecoder.encode(devId));
                return jsonObj.toString();
            } catch (Throwable tr) {
                tr.printStackTrace();
                return "";
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view2);
        String url = getIntent().getStringExtra("KEY_URL");
        title = getIntent().getStringExtra("KEY_TITLE");
        NavigationBarUtils.hideNavigationBar(this.getWindow());
        headerBar = findViewById(R.id.topbar_all);
        headerBar.findViewById(R.id.btn_header_back).setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.title);

        if (!StringUtils.isEmpty(title)) {
            titleView.setText(title);
        }

        // When true, network images stay blocked until onProgressChanged reaches 100.
        blockImages = AppUtils.shouldBlockImages(this);
        progressBar = (ProgressBar) findViewById(R.id.pb_loading);
        progressBar.setMax(100);
        progressBar.setProgress(0);
        progressBar.setIndeterminate(false);

        backButton = findViewById(R.id.btn_web_view_header_back);
        backButton.setOnClickListener(this);

        webView = (WebView) findViewById(R.id.wv_main);
        errorLayout = (LinearLayout) findViewById(R.id.error_layout);
        WebSettings settings = webView.getSettings();
        settings.setBlockNetworkImage(blockImages);

        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);

        settings.setDisplayZoomControls(false);

        // Wifi uses the normal cache policy; other connections use cached copies even when expired
        // and go to the network only on a miss.
        if (NetworkUtils.isWifiConnected(this)) {
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }

        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        settings.setAppCacheEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setGeolocationEnabled(false);
        settings.setAllowFileAccess(true);
        settings.setPluginState(WebSettings.PluginState.ON);
        // Mixed content mode exists only from API 21.
        if (Build.VERSION.SDK_INT >= 21) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // 添加JAVASCRIPT接口
        webView.addJavascriptInterface(new DeviceInfoBridge(this), "XCloud");

        // For this one start URL the header bar is hidden and the standalone back button shown,
        // which closes instead of walking history.
        if ("http://toutiao.eastday.com/".equals(url)) {
            backButton.setVisibility(View.VISIBLE);
            headerBar.setVisibility(View.GONE);
        }

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onScaleChanged(WebView view, float oldScale, float newScale) {
                super.onScaleChanged(view, oldScale, newScale);
                pageScale = newScale;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.endsWith(".apk")) {
                    view.loadUrl(url);
                } else if (url.startsWith("http://") || url.startsWith("https://")) {
                    WebView.HitTestResult result = view.getHitTestResult();
                    if (result == null)
                        return false;

                    // Only links the user tapped open in a new page
                    int target_type = result.getType();
                    // A tapped anchor gives the link as extra and opens a new page; a null extra
                    // or an unknown or image type returns false so this WebView loads the URL
                    // itself.
                    if (result.getExtra() == null
                            || target_type == android.webkit.WebView.HitTestResult.UNKNOWN_TYPE
                            || target_type == android.webkit.WebView.HitTestResult.IMAGE_TYPE) {
                        return false;
                    }

                    // The application context is why launchWithOptions sets
                    // FLAG_ACTIVITY_NEW_TASK; the empty title lets the new page show its own.
                    launch(WeatherApp.getAppContext(), url, "");

                    return true;
                } else {
                    // Other schemes go to the system; if starting fails the exception is printed
                    // and true still keeps the WebView from loading the URL.
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse(url));
                        startActivity(intent);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    return true;

                }

                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any SSL error cancels the load, whatever its kind.
                handler.cancel();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                pageFinished = true;
                // onPageFinished can follow a failed load, so a set loadFailed keeps the error
                // layout up rather than marking the page ready.
                if (!loadFailed) {
                    pendingReload = true;
                } else {
                    webView.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                    errorLayout.setVisibility(View.VISIBLE);
                }
                loadFailed = false;
                String pageTitle = view.getTitle();
                // The page title fills in only when no title came with the intent.
                if (!StringUtils.isEmpty(pageTitle) && StringUtils.isEmpty(title))
                    titleView.setText(pageTitle);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                System.out.println("@@@@ onReceivedError " + errorCode);

                loadFailed = true;
                pendingReload = false;
                webView.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                System.out.println("@@@@ onReceivedError" + error.toString());
                // Sub-resource failures such as images or scripts are ignored; only a failed main
                // document shows the error layout.
                if (!request.isForMainFrame()) {
                    return;
                }
                loadFailed = true;
                pendingReload = false;
                webView.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);

            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                updateProgress(newProgress);
                // At 100 the blocked network images are released, so text appears before images.
                if (newProgress == 100 && blockImages) {
                    settings.setBlockNetworkImage(false);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String t) {
                super.onReceivedTitle(view, t);
                if (StringUtils.isEmpty(title))
                    titleView.setText(t);
            }
        });

        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype,
                                        long contentLength) {
                // Downloads go to the system as an ACTION_VIEW intent; a failure to start it is
                // ignored.
                try {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } catch (Exception ex) {
                }
            }
        });

        webView.loadUrl(url);

        // Shown only when the caller asked for it and no network is available; dialogMessage is
        // the caller's string resource id and the button just dismisses.
        if (showNetworkDialog && !AppUtils.isNetworkAvailable(getApplicationContext())) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.network_unavailable);
            builder.setMessage(dialogMessage);
            builder.setNegativeButton(R.string.action_ok,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
            builder.create().show();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing and resuming the WebView with the activity lets the page pause its work while
        // hidden.
        webView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    public void finish() {
        super.finish();
        // Every close path, including the back key and both header buttons, gets the web_view_exit
        // animation.
        overridePendingTransition(R.anim.activity_alpha_enter, R.anim.web_view_exit);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back walks WebView history first and closes only at its start; returning true
            // consumes the key.
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public static void launchWithOptions(Context context, String url,
                                         boolean showNetworkDialog, int failedDialogMsg, String title) {
        WebViewActivity.showNetworkDialog = showNetworkDialog;
        WebViewActivity.dialogMessage = failedDialogMsg;

        Intent intent = new Intent(context, WebViewActivity.class);
        // Needed because callers may pass a non-Activity context, such as the application context
        // used by launch.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("KEY_URL", url);
        intent.putExtra("KEY_TITLE", title);
        context.startActivity(intent);
    }

    public static void launch(Context context, String url, String title) {
        // Resets both static options so an earlier launchWithOptions call can't make this start
        // show the dialog.
        launchWithOptions(context, url, false, -1, title);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        webView.destroy();
        // Nulled after destroy so the destroyed WebView is not reused.
        webView = null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_web_view_header_back:
                finish();
                break;
            case R.id.btn_header_back:
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
                break;
        }
    }

    public void updateProgress(int progress) {
		/*
		 * This method is used to show the progress of loading, when the loading
		 * is finish, the progressbar will be hidden.
		 */
        if (progress == progressBar.getMax() || progress == 0) {
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            progressBar.setVisibility(View.VISIBLE);
        }
        progressBar.setProgress(progress);
    }

}
