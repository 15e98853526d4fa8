/*
 * Draws a stroked ring in a square fitted inside the padding: first a full grey circle, then a
 * gradient arc over it starting at startAngle. onSizeChanged must run before drawing, because it
 * sets the oval and builds the shader. setPercent only stores the value and asks for a redraw.
 */
package com.qihoo.weather.view.sectorprogressview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring with a grey track and a coloured arc (yellow to red gradient) from the top, clockwise,
 * covering percent of the circle. Values above 100 draw a full ring.
 */
public class ColorfulRingProgressView extends View {
    public float percent;
    public float startAngle = -90;
    public float strokeWidth;
    public int bgColor = 0xffe1e1e1, fgColorStart = 0xffffe400, fgColorEnd = 0xffff4800;
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public RectF oval = new RectF();
    public LinearGradient shader;

    public ColorfulRingProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        strokeWidth = 8 * context.getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setPercent(float percent) {
        this.percent = percent;
        invalidate();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The ring fits the smaller padded side and is centred on the other. Insetting by half the
        // stroke keeps the stroke inside the view. For 200 by 300 with no padding and a 24 px
        // stroke, the oval runs from 12,62 to 188,238.
        float size = Math.min(w - getPaddingLeft() - getPaddingRight(), h - getPaddingTop() - getPaddingBottom());
        float left = getPaddingLeft() + (w - getPaddingLeft() - getPaddingRight() - size) / 2 + strokeWidth / 2;
        float top = getPaddingTop() + (h - getPaddingTop() - getPaddingBottom() - size) / 2 + strokeWidth / 2;
        oval.set(left, top, left + size - strokeWidth, top + size - strokeWidth);
        // The gradient runs from the oval's top to its bottom, so the colour follows height rather
        // than arc length.
        shader = new LinearGradient(oval.left, oval.top, oval.left, oval.bottom, fgColorStart, fgColorEnd, Shader.TileMode.MIRROR);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setStrokeWidth(strokeWidth);
        paint.setShader(null);
        paint.setColor(bgColor);
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setShader(shader);
        // Percent is clamped to 0..100 and multiplied by 3.6 to give degrees. With the default
        // start, 25 sweeps 90 degrees clockwise from the top.
        canvas.drawArc(oval, startAngle, Math.max(0, Math.min(percent, 100)) * 3.6f, false, paint);
    }
}
