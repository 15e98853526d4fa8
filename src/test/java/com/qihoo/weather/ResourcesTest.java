/*
 * Robolectric tests that resources the app reaches by raw integer ids exist with the expected
 * types and format arguments, and that CalendarHelper maps weather codes to descriptions, with a
 * fallback text.
 */
package com.qihoo.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.CalendarHelper;

/** Resources reached by the raw numbers the code holds and by name. */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void pinnedTitleLayoutInflatesWithTheViewsBaseDragViewReads() {
        // BaseDragView.initTitle: layout 0x7f0b0041 cast to RelativeLayout, then its views by number
        View root = LayoutInflater.from(context).inflate(2131427393, new FrameLayout(context), false);
        // The root must be a RelativeLayout, and each child found by raw id must have the class
        // the reading code casts it to.
        assertTrue(root instanceof RelativeLayout);
        assertNotNull(root.findViewById(2131296507));
        assertTrue(root.findViewById(2131297058) instanceof TextView);
        assertTrue(root.findViewById(2131296415) instanceof CheckBox);
        assertTrue(root.findViewById(2131296676) instanceof FrameLayout);
    }

    @Test
    public void pinnedStringFormatsItsArgument() {
        // CityListPresenter: string 0x7f0e0287 with the city name
        assertEquals("北京已在城市列表中", context.getString(2131624583, "北京"));
    }

    @Test
    public void weatherDescriptionFollowsTheCodeAndFallsBackPastTheArray() {
        assertEquals("小雨", CalendarHelper.getWeatherDescription(context, 7));
        // Code 99 lies past the description array, so the fallback text is returned instead of an
        // index error.
        assertEquals("未知天气", CalendarHelper.getWeatherDescription(context, 99));
    }
}
