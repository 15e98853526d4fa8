/*
 * Robolectric tests of WebViewActivity. launch starts the activity with a URL and a title, the
 * title is shown and the URL is loaded into the WebView. The back key steps back through WebView
 * history before it closes the screen. A load error reported to the activity's WebViewClient hides
 * the WebView and shows the error layout.
 */
package com.qihoo.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Test
    public void aPageOpensWithItsTitleAndBackGoesBackBeforeClosing() {
        WebViewActivity.launch(RuntimeEnvironment.getApplication(), "http://partner.example/mobile/tq.html", "合作");
        // launch only starts the activity, so the test reads the started intent back from the
        // application shadow and builds the activity from it.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertEquals("合作", activity.titleView.getText().toString());
        ShadowWebView web = shadowOf(activity.webView);
        assertEquals("http://partner.example/mobile/tq.html", web.getLastLoadedUrl());

        // Two history entries let the WebView go back once, so the first back key goes back a page
        // instead of finishing.
        web.pushEntryToHistory("http://partner.example/mobile/tq.html");
        web.pushEntryToHistory("http://partner.example/mobile/next.html");
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(activity.isFinishing());
        // With no page left to return to, this back key finishes the activity.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aFailedLoadShowsTheErrorPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class);
        intent.putExtra("KEY_URL", "http://partner.example/missing.html");
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        // Calls the activity's own WebViewClient as a failed host lookup would.
        shadowOf(activity.webView).getWebViewClient().onReceivedError(activity.webView, -2, "host lookup", "http://partner.example/missing.html");
        assertEquals(View.GONE, activity.webView.getVisibility());
        assertEquals(View.VISIBLE, activity.errorLayout.getVisibility());
    }
}
