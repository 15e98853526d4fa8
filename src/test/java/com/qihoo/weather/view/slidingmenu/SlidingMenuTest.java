/*
 * Attaches a SlidingMenu over a plain activity and checks how it opens and closes. attach sets the
 * content view first, then attaches the menu in SLIDING_CONTENT mode, gives it an empty menu view,
 * and counts opened and closed callbacks in events. Opening and closing are let finish by
 * advancing the main looper one second. One test checks that opening shifts the content and that a
 * tap on the uncovered content closes the menu. The other checks that TOUCHMODE_NONE ignores a
 * drag.
 */
package com.qihoo.weather.view.slidingmenu;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SlidingMenuTest {

    /**
     * Opened callbacks are counted at index 0 and closed callbacks at index 1; JUnit creates a new
     * instance for each test, so both counts start at 0.
     */
    private final int[] events = new int[2];

    private SlidingMenu attach(Activity activity, View content) {
        activity.setContentView(content);
        SlidingMenu menu = new SlidingMenu(activity);
        // The behind offset is the width of content left uncovered when the menu is open, so the
        // open content shifts by the menu width minus app_icon_size.
        menu.setBehindOffsetRes(android.R.dimen.app_icon_size);
        menu.attachToActivity(activity, SlidingMenu.SLIDING_CONTENT);
        menu.setMenu(new FrameLayout(activity));
        menu.setOnOpenedListener(() -> events[0]++);
        menu.setOnClosedListener(() -> events[1]++);
        // Runs pending layout so the menu has a width before the tests read it.
        shadowOf(Looper.getMainLooper()).idle();
        return menu;
    }

    @Test
    public void opensOverTheContentAndATapOnTheContentClosesIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View content = new FrameLayout(activity);
        SlidingMenu menu = attach(activity, content);
        assertSame(content, menu.getContent());
        assertTrue(menu.getWidth() > 0);

        menu.showMenu(true);
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertTrue(menu.isMenuShowing());
        assertEquals(1, events[0]);
        float openX = content.getTranslationX();
        // When the menu is open, the content's translation equals the menu width minus the behind
        // offset, within half a pixel.
        assertEquals(menu.getWidth() - activity.getResources().getDimensionPixelSize(android.R.dimen.app_icon_size), openX, 0.5f);

        long now = SystemClock.uptimeMillis();
        // The tap lands 20 px right of the content's shifted left edge, on the strip still
        // showing; down and up 50 ms apart with no move between them form a tap.
        float x = openX + 20;
        menu.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 500, 0));
        menu.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, 500, 0));
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertFalse(menu.isMenuShowing());
        assertEquals(1, events[1]);
        assertEquals(0f, content.getTranslationX(), 0f);
    }

    @Test
    public void touchModeNoneLeavesAClosedMenuShut() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SlidingMenu menu = attach(activity, new FrameLayout(activity));
        // With TOUCHMODE_NONE, a drag from x=5 to x=600 must neither open the menu nor fire the
        // opened callback.
        menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);

        long now = SystemClock.uptimeMillis();
        menu.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 500, 0));
        menu.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, 400, 500, 0));
        menu.dispatchTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_UP, 600, 500, 0));
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertFalse(menu.isMenuShowing());
        assertEquals(0, events[0]);
    }
}
