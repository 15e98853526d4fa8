/*
 * Hosts the hourly chart in a horizontal scroller and, on every draw, reports the current scroll
 * position to the attached Today24HourView. The scroll range it reports is reduced by the screen
 * width, giving the largest offset the scroller can reach when it spans the screen. For example, a
 * range of 2000 on a 1080 px screen is reported as 920.
 */
package com.qihoo.weather.view.forecast.hour;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

import unnamed.SystemUtils;

/**
 * 横向滚动容器，里面包含时间轴和状况图标曲线图
 */
public class IndexHorizontalScrollView extends HorizontalScrollView {
    /**
     * Stays null until setToday24HourView is called. Until then, drawing reports nothing.
     */
    public Today24HourView hourView;
    public IndexHorizontalScrollView(Context context) {
        this(context, null);
    }

    public IndexHorizontalScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndexHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup();
    }

    public final void setup() {
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int scrollOffset = computeHorizontalScrollOffset();
        int scrollRange = computeHorizontalScrollRange();
        int width = SystemUtils.getScreenWidth(getContext());
        scrollRange -= width;
        if(hourView != null) {
            hourView.setScrollOffset(scrollOffset, scrollRange);
        }

    }

    public void setToday24HourView(Today24HourView hourView) {
     this.hourView = hourView;
    }
}
