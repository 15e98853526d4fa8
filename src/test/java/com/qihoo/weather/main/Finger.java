/*
 * Finds a word on screen and touches it the way a user would, for screen tests. find walks the
 * shown view tree depth-first and returns the first TextView whose text matches the word, or whose
 * hint matches when the field is empty. tap and longPress send a DOWN and an UP motion event to
 * the root view at the view's centre, so the touch goes through normal dispatch. It reaches the
 * target only when nothing else covers that point. The main looper is idled before the search and
 * around each touch, so pending layout and callbacks run first.
 */
package com.qihoo.weather.main;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

/**
 * The user's part: finding a word on the screen and touching it. A touch goes to the window at
 * the view's middle, so it reaches the view only if the screen shows it there.
 */
public final class Finger {

    /** The shown view whose text (or, for an empty field, hint) is the word, or null. */
    public static TextView find(Activity activity, String word) {
        // Idling first applies pending layout and posted text changes, so the search sees what the
        // screen would show now.
        shadowOf(Looper.getMainLooper()).idle();
        return find(activity.getWindow().getDecorView(), word);
    }

    private static TextView find(View view, String word) {
        // isShown is false if this view or any ancestor is not VISIBLE, so a whole hidden subtree
        // is skipped at its top.
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // The hint counts only while the field is empty; once text is typed, only the text can
            // match.
            CharSequence hint = text.getText().length() == 0 ? text.getHint() : null;
            // contentEquals compares characters with any CharSequence, so styled or spanned text
            // still matches a plain word.
            if (word.contentEquals(text.getText()) || (hint != null && word.contentEquals(hint))) {
                return text;
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children are searched in index order and the first match returns, so when a word
            // appears twice the earlier one in the tree wins.
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = find(group.getChildAt(i), word);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static TextView shown(Activity activity, String word) {
        TextView view = find(activity, word);
        if (view == null) {
            // Fails the test here, so the null return below is never reached and callers can use
            // the view directly.
            fail("\"" + word + "\" is not on the screen");
        }
        return view;
    }

    public static void tap(View view) {
        // A 50 ms hold is far below the long-press timeout, so only a click can follow.
        touch(view, 50);
    }

    public static void longPress(View view) {
        // The hold runs 100 ms past the system's long-press timeout, so the long-press callback
        // queued by DOWN has time to run before UP.
        touch(view, ViewConfiguration.getLongPressTimeout() + 100);
    }

    private static void touch(View view, long millis) {
        shadowOf(Looper.getMainLooper()).idle();
        View root = view.getRootView();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The centre in window coordinates is the view's offset plus half its size; a view at x
        // 100 and 80 px wide gives x = 140.
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        // The check requires a shown view with a positive size whose centre lies below the root's
        // right and bottom edges. A view pushed past those edges fails here rather than missing
        // silently.
        assertTrue(view + " is not on the screen", view.isShown() && view.getWidth() > 0 && view.getHeight() > 0
                && x < root.getWidth() && y < root.getHeight());
        // DOWN and UP share the down time t, and UP's event time is t plus the hold, which
        // together make one gesture lasting that long.
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Advancing the looper's clock by the hold runs any callbacks queued for that delay, such
        // as long-press detection.
        shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS);
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + millis, MotionEvent.ACTION_UP, x, y, 0));
        // Clicks are delivered through a callback posted on UP, so this idle is what lets the
        // click handler run.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
