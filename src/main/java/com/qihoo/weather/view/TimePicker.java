/*
 * Builds a 24-hour time picker from two cyclic wheel views, hours 0 to 23 and minutes 0 to 59.
 * Each wheel shows two digits with three rows visible, and a colon label separates them. The
 * getters and setters pass straight through to each wheel's current item. A listener on the minute
 * wheel steps the hour wheel when the minutes wrap past the hour.
 */
package com.qihoo.weather.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo.weather.R;
import com.qihoo.weather.view.wheel.WheelView;

import unnamed.OnWheelChangedListener;
import unnamed.RangeWheelAdapter;

public class TimePicker extends LinearLayout {

    public WheelView hourWheel;

    public WheelView minuteWheel;

    public TimePicker(Context context) {
        super(context);
        initView(context);
    }

    public TimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public int getCurrentHour(){
        return hourWheel.getCurrentItem();
    }

    public int getCurrentMinute(){
        return minuteWheel.getCurrentItem();
    }

    public void setCurrentHour(int hour){
        hourWheel.setCurrentItem(hour);
    }

    public void setCurrentMinute(int minute){
        minuteWheel.setCurrentItem(minute);
    }

    /**
     * Children are added in order: hour wheel, colon, minute wheel. Both wheel fields are assigned
     * here, so the getters and setters depend on this having run, which both constructors ensure.
     */
    public final void initView(Context context){
        setOrientation( LinearLayout.HORIZONTAL );

        hourWheel = new WheelView(context);
        hourWheel.setWheelBackground(R.drawable.wheel_bg_holo);
        hourWheel.setViewAdapter(new RangeWheelAdapter(context, 0, 23, "%02d"));
        hourWheel.setVisibleItems(3);
        hourWheel.setCyclic(true); // 可循环滚动
        // Height fills the parent, and a 20px right margin separates the hour wheel from the
        // colon; the minute wheel mirrors this with a 20px left margin.
        LayoutParams hourParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
        hourParams.setMargins(0, 0, 20, 0);
        addView(hourWheel, hourParams);

        Resources res = context.getResources();
        TextView hourHint = new TextView(context);
        hourHint.setText(":");
        // The size is given as pixels because getDimension already returns a pixel value.
        hourHint.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimension(R.dimen.time_picker_hint_text_size));
        hourHint.setTextColor(res.getColor(R.color.hint_text_color));
        LayoutParams hourHintParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        hourHintParams.gravity = Gravity.CENTER_VERTICAL;
        addView(hourHint, hourHintParams);

        minuteWheel = new WheelView(context);
        minuteWheel.setWheelBackground(R.drawable.wheel_bg_holo);
        minuteWheel.setViewAdapter(new RangeWheelAdapter(context, 0, 59, "%02d"));
        minuteWheel.setVisibleItems(3);
        minuteWheel.setCyclic(true); // 可循环滚动
        LayoutParams minuteParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
        minuteParams.setMargins(20, 0, 0, 0);
        addView(minuteWheel, minuteParams);

        // 分钟跨过整点时联动调整小时
        OnWheelChangedListener minuteListener = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // Only the wrap-around jumps count: minutes going from 59 to 0 move 10:59 to
                // 11:00, and 0 to 59 move 11:00 back to 10:59. Any other minute change leaves the
                // hour alone.
                if(oldValue == 0 && newValue == 59){
                    int pre = hourWheel.getCurrentItem();
                    hourWheel.setCurrentItem(pre -1);
                } else if(oldValue == 59 && newValue == 0){
                    int pre = hourWheel.getCurrentItem();
                    hourWheel.setCurrentItem(pre + 1);
                }
            }
        };
        // The listener goes on the minute wheel only, so changing the hour never moves the
        // minutes.
        minuteWheel.addChangedListener(minuteListener);
    }
}
