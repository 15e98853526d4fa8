/*
 * Checks TimePicker's two wheels. Moving the minute across the hour in either direction carries
 * into the hour, which wraps from 0 to 23. A touch drag of one item's height on the hour wheel
 * moves it to the next hour. The drag test measures, lays out and draws the wheel first, so its
 * height and item step are known before any events are sent.
 */
package com.qihoo.weather.view;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.qihoo.weather.view.wheel.WheelView;

/** The alarm time picker: two cyclic wheels, hours 0-23 and minutes 0-59. */
@RunWith(RobolectricTestRunner.class)
public class TimePickerTest {

    @Test
    public void minuteWrapMovesTheHourAndWheelsWrap() {
        TimePicker picker = new TimePicker(RuntimeEnvironment.getApplication());
        // Going from minute 30 to 59 is a plain move; the following 59 to 0 is taken as passing
        // the hour, so 7 becomes 8.
        picker.setCurrentHour(7);
        picker.setCurrentMinute(30);
        picker.setCurrentMinute(59);
        picker.setCurrentMinute(0); // 59 -> 0 passes the full hour
        assertEquals(8, picker.getCurrentHour());
        assertEquals(0, picker.getCurrentMinute());
        picker.setCurrentHour(0);
        picker.setCurrentMinute(59); // minute 0 -> 59 goes back over the full hour: hour -1 wraps to 23
        assertEquals(23, picker.getCurrentHour());
    }

    @Test
    public void draggingTheHourWheelUpByOneItemTurnsItToTheNextHour() {
        TimePicker picker = new TimePicker(RuntimeEnvironment.getApplication());
        picker.setCurrentHour(9);
        WheelView wheel = picker.hourWheel;
        wheel.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        wheel.layout(0, 0, wheel.getMeasuredWidth(), wheel.getMeasuredHeight());
        wheel.draw(new Canvas(Bitmap.createBitmap(wheel.getWidth(), wheel.getHeight(), Bitmap.Config.ARGB_8888)));
        int step = wheel.getHeight() / 3; // three visible items, one item high each
        long t = SystemClock.uptimeMillis();
        // The drag starts at y=200 and moves up one pixel per event until it has covered one
        // item's height, for example 40 moves when the wheel is 120 pixels high.
        wheel.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 200, 0));
        for (int y = 199; y >= 200 - step; y--) {
            wheel.onTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_MOVE, 50, y, 0));
        }
        assertEquals(10, picker.getCurrentHour());
        // The adapter's item for index 10 reads "10", with no zero padding.
        assertEquals("10", ((TextView) wheel.getViewAdapter().getItem(10, null, null)).getText().toString());
    }
}
