package com.qihoo.weather.news;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import unnamed.NewsItem;

/** One news tab: the tab's page in a WebView. */
public class NewsItemFragment extends Fragment {
    public static final String KEY_NEWS_ITEM = "news_item";
    public WebView webView;

    public NewsItemFragment() {
    }

    public NewsItemFragment(NewsItem newsItem) {
        Bundle args = new Bundle();
        args.putSerializable(KEY_NEWS_ITEM, newsItem);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = new WebView(getActivity());
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Links open inside the tab, so back can return through them.
        webView.setWebViewClient(new WebViewClient());
        NewsItem item = getArguments() == null ? null : (NewsItem) getArguments().getSerializable(KEY_NEWS_ITEM);
        if (item != null) {
            webView.loadUrl(item.getNewsUrl());
        }
        return webView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
    }

    /** Goes back in the page if it can and returns false; true when the screen may close. */
    public boolean handleBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return false;
        }
        return true;
    }
}
