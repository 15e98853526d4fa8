/*
 * A FrameLayout whose draw and onDraw passes catch any RuntimeException, print its stack trace and
 * remove the view's background through BackgroundCompat, so the exception does not leave the
 * drawing pass.
 */
package com.qihoo.weather.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import unnamed.BackgroundCompat;

public class BarrageFramLayout extends FrameLayout {
    public BarrageFramLayout(Context context) {
        super(context);
    }

    public BarrageFramLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarrageFramLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void draw(Canvas canvas) {
        try {
            super.draw(canvas);
        } catch (RuntimeException e) {
            e.printStackTrace();
            // Only the background is dropped and the children are left alone, so later passes draw
            // without it.
            BackgroundCompat.setBackground(BarrageFramLayout.this, null);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        try {
            super.onDraw(canvas);
        } catch (RuntimeException e) {
            e.printStackTrace();
            BackgroundCompat.setBackground(BarrageFramLayout.this, null);
        }
    }
}
