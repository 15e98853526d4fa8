package com.qihoo.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.TypedValue;
import android.view.animation.AnimationUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The raw anim numbers the code uses (0x7f01....) are anims at run time, and the app's attrs still resolve. */
@RunWith(RobolectricTestRunner.class)
public class PinnedAnimTest {

    @Test
    public void rawAnimIdsAreAnimsAndAttrsStillWork() {
        Context context = RuntimeEnvironment.getApplication();
        // PullRefreshView loads this one by number
        assertEquals("anim", context.getResources().getResourceTypeName(2130771994));
        assertNotNull(AnimationUtils.loadAnimation(context, 2130771994));
        assertEquals(R.anim.enter_anim, 2130771982);
        assertEquals("attr", context.getResources().getResourceTypeName(R.attr.preview));
        // a library theme's items are keyed by the moved attr ids
        context.setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light);
        TypedValue value = new TypedValue();
        assertTrue(context.getTheme().resolveAttribute(android.support.v7.appcompat.R.attr.colorPrimary, value, true));
    }
}
