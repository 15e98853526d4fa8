/*
 * Draws the 24-hour temperature chart: one column per hour, with a point whose height follows the
 * temperature, lines joining neighboring points, the hour label and temperature text, and a base
 * axis. setItems must run first because it computes the temperature range, the layout sizes, and
 * each item's bounds and touchPoint, which onMeasure and onDraw then use. initPaints runs in
 * onFinishInflate, and applyTheme needs those paints to exist. The enclosing scroll view calls
 * setScrollOffset on each of its draws, which stores the scroll state and redraws. hourWidth and
 * hourCount are static, so every instance shares them.
 */
package com.qihoo.weather.view.forecast.hour;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.qihoo.weather.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.SystemUtils;
import unnamed.ThemeAware;
import unnamed.WheelItemInfo;

/**
 * Hour小时视图
 */
public class Today24HourView extends View implements ThemeAware {
    public Paint pointPaint;

    /**
     * chartScale and chartInset only feed the top of each item's bounds in setItems. With the
     * values 5 and 2, that top is 80 px above the view bottom.
     */
    public int chartScale = 5;//画布纵向尺度
    public int chartInset = 2;//画布内边界偏移

    public List<WheelItemInfo> hourItems = new ArrayList<>();

    public Paint dashPaint;
    public Paint tempLinePaint;
    public Paint curveFillPaint;
    public Paint curveStrokePaint;
    public Paint guidePaint;
    public Paint axisPaint;
    public Paint shadowPaint;
    public Paint basePaint;

    public int viewWidth, viewHeight;
    /**
     * Static, so calling setItems on one instance changes the column width and count seen by every
     * other instance.
     */
    public static int hourWidth, hourCount;

    public int maxTemp = 0, minTemp = 0;
    public int tempMinY, tempMaxY;

    public TextPaint hourTextPaint;
    public TextPaint tempTextPaint;

    /**
     * Height in px of the strip at the bottom that holds the hour labels. The axis line sits at
     * its top edge.
     */
    public static int sidePadding2Temp = 40;
    /**
     * Both scroll values are written by setScrollOffset. scrollRange must be nonzero before
     * getScrollBarX divides by it.
     */
    public int scrollRange = 0;
    public int scrollOffset = 0;

    public Today24HourView(Context context) {
        this(context, null);
    }

    public Today24HourView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Today24HourView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initPaints();
    }

    /**
     * 获取某个位置小时（index，指针在scrollview中的位置（小时item的中心））
     */
    public final int getIndexAtScroll(int scrollOffset) {
        int index = 0;
        int sx = getScrollBarX();//l滚动条
        int left = 0 - hourWidth / 2;
        int right = left;
        for (index = 0; index < hourCount; index++) {
            right += hourWidth;
            if (sx < right) {
                return index;
            }
        }
        return hourCount-1;
    }

    private int getScrollBarX() {
        // Maps the offset in 0..scrollRange linearly onto 0..(hourCount-1)*hourWidth, the span
        // between the first and last column. For example, 24 hours, width 100, offset 460 and
        // range 920 give 2300*460/920 = 1150. The multiplication happens before the integer
        // division.
        int scrollX = (hourCount-1) * hourWidth * this.scrollOffset / scrollRange;
        return scrollX;
    }

    /**
     * 滚动条位置处温度曲线的纵坐标（在相邻两点间线性插值）
     */
    private int getTempBarY() {
        int sx = getScrollBarX();
        int index = 0;
        int right = 0;
        Point point;
        while (true) {
            if (index >= hourCount) {
                point = null;
                break;
            }
            right += hourWidth;
            if (sx < right) {
                point = hourItems.get(index).touchPoint;
                break;
            }
            index++;
        }
        int nextIndex = index + 1;
        if (nextIndex < hourCount && point != null) {
            Point nextPoint = hourItems.get(nextIndex).touchPoint;
            Rect hourRect = hourItems.get(index).bounds;
            return (int) (point.y + (sx - hourRect.left) * 1.0 / hourWidth * (nextPoint.y - point.y));
        }
        return hourItems.get(hourCount - 1).touchPoint.y;
    }

    public final void initPaints() {
        pointPaint = new Paint();
        pointPaint.setColor(getResources().getColor(R.color.colorD1));
        pointPaint.setAntiAlias(true);
        pointPaint.setTextSize(8);

        tempLinePaint = new Paint();
        tempLinePaint.setAntiAlias(true);
        tempLinePaint.setColor(getResources().getColor(R.color.colorD1));
        tempLinePaint.setStrokeWidth(3);

        // The curve paints are created only if absent, so a second call keeps them. Every other
        // paint is rebuilt.
        if(curveStrokePaint == null) {
            curveStrokePaint = new Paint();
            curveStrokePaint.setAntiAlias(true);
            curveStrokePaint.setDither(true);
            curveStrokePaint.setStyle(Paint.Style.STROKE);
            curveStrokePaint.setStrokeWidth(3);
            curveStrokePaint.setColor(getResources().getColor(R.color.colorA1));
        }


        if(curveFillPaint == null) {
            curveFillPaint = new Paint();
            curveFillPaint.setAntiAlias(true);
            curveFillPaint.setDither(true);
            curveFillPaint.setStyle(Paint.Style.FILL);
            curveFillPaint.setColor(getResources().getColor(R.color.colorA1));
        }

        axisPaint = new Paint();
        axisPaint.setAntiAlias(true);
        axisPaint.setStrokeWidth(1);
        axisPaint.setColor(getResources().getColor(R.color.index_axis_color));


        guidePaint = new Paint();
        guidePaint.setAntiAlias(true);
        guidePaint.setStrokeWidth(1);
        guidePaint.setColor(getResources().getColor(R.color.index_axis_color));

        dashPaint = new Paint();
        Color c = new Color();
        dashPaint.setColor(c.WHITE);
        //1. 创建“路径效果”，使用虚线
        PathEffect pe = new DashPathEffect(new float[] {5, 5, 5, 5}, 1);
        dashPaint.setPathEffect(pe);
        dashPaint.setStrokeWidth(3);
        dashPaint.setAntiAlias(true);
        dashPaint.setStyle(Paint.Style.STROKE);

        shadowPaint = new Paint();
        shadowPaint.setTextSize(1);
        Color shadowColor = new Color();
        shadowPaint.setColor(shadowColor.WHITE);
        // An alpha of 80 out of 255 makes the white shadow mostly see-through.
        shadowPaint.setAlpha(80); //0~255 0:完全透明，255:完全不透明
        shadowPaint.setAntiAlias(true);

        hourTextPaint = new TextPaint();
        hourTextPaint.setTextSize(getResources().getDimension(R.dimen.text_minor));
        hourTextPaint.setColor(getResources().getColor(R.color.colorF1));
        hourTextPaint.setAntiAlias(true);

        tempTextPaint = new TextPaint();
        tempTextPaint.setTextSize(getResources().getDimension(R.dimen.text_normal));
        tempTextPaint.setColor(getResources().getColor(R.color.colorF2));
        tempTextPaint.setAntiAlias(true);

        basePaint = new Paint();
        basePaint.setAntiAlias(true);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Replaces the measured size with the values from computeLayout. Before setItems has run,
        // both are 0 and the view takes no space.
        setMeasuredDimension(viewWidth, viewHeight);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    public void setScrollOffset(int scrollOffset, int scrollRange) {
        this.scrollRange = scrollRange;
        this.scrollOffset = scrollOffset;
        // The returned index is discarded. The call only reads state, and invalidate triggers the
        // redraw that reflects the new offset.
        getIndexAtScroll(scrollOffset);
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // For each item the draw order is: the selection drawable, the connecting lines, the hour
        // label, the temperature text, and then the two dots on top. The axis is drawn last across
        // the full width.
        for (int i=0; i<hourItems.size(); i++) {
            Point p = hourItems.get(i).touchPoint;
            // selectedIndex holds a drawable resource id, and -1 means there is none. The drawable
            // is placed in a 20 dp wide box from 40 dp to 20 dp above the point.
            final int selectedDrawableId = hourItems.get(i).selectedIndex;
            if (selectedDrawableId != -1) {
                Drawable selectDrawable = ContextCompat.getDrawable(getContext(), selectedDrawableId);
                selectDrawable.setBounds(p.x - SystemUtils.dpToPx(getContext(), 10), p.y - SystemUtils.dpToPx(getContext(), 40), p.x + SystemUtils.dpToPx(getContext(), 10), p.y - SystemUtils.dpToPx(getContext(), 20));
                selectDrawable.draw(canvas);
            }
            drawConnectors(canvas, i);
            drawHourLabel(canvas, i);
            drawTempText(canvas, i);
            // The filled dot sits 8 px below the point, matching the curve line that
            // drawConnectors offsets by 8 px.
            canvas.drawCircle(p.x, p.y+8, 5, curveFillPaint);
            canvas.drawCircle(p.x, p.y, 6, pointPaint);
        }
        canvas.drawLine(0, viewHeight - sidePadding2Temp, viewWidth, viewHeight - sidePadding2Temp, axisPaint);
    }


    /**
     * 绘制温度
     */
    public final void drawTempText(Canvas canvas, int index) {
        WheelItemInfo wheelItemInfo = hourItems.get(index);
        Point p = wheelItemInfo.touchPoint;
        // Re-parses the temperature on every draw, so it must be an integer string, as setItems
        // also requires.
        int temp = Integer.valueOf(wheelItemInfo.forecast.getTemperature());
        String temText = getContext().getResources().getString(R.string.temp_format, "" + temp);
        Rect rect = new Rect();
        tempTextPaint.getTextBounds("°", 0, 1, rect);
        Rect hourRect = hourItems.get(index).bounds;
        Rect bounds = new Rect(hourRect.left, hourRect.bottom, hourRect.right, hourRect.bottom + sidePadding2Temp); //定义矩形
        tempTextPaint.setTextAlign(Paint.Align.CENTER);
        float baseLine = getResources().getDimension(R.dimen.size_4);
        // x is the column center shifted by the center of the "°" glyph bounds, and the text is
        // drawn size_4 above the point.
        canvas.drawText(temText, bounds.centerX() + rect.centerX(), p.y -baseLine, tempTextPaint);
    }


    /**
     * 绘制时间
     */
    public final void drawHourLabel(Canvas canvas, int index) {
        Rect rect = hourItems.get(index).bounds;
        // The label band runs from the item's bottom, which is viewHeight - sidePadding2Temp, down
        // by sidePadding2Temp, so it is the bottom strip of the view.
        Rect bounds = new Rect(rect.left, rect.bottom, rect.right, rect.bottom + sidePadding2Temp); //定义矩形
        Paint.FontMetricsInt fontMetrics = hourTextPaint.getFontMetricsInt();
        // This baseline centers the text vertically in the band. Font top is negative, so (top +
        // bottom - fm.bottom - fm.top)/2 puts the glyph midpoint at the band midpoint.
        int baseline = (bounds.bottom + bounds.top - fontMetrics.bottom - fontMetrics.top) / 2;
        hourTextPaint.setTextAlign(Paint.Align.CENTER);
        int hour = hourItems.get(index).forecast.getHour();
        String hourStr;
        if (hour == -1) {
            hourStr = "现在";
        } else {
            hourStr = formatHour(hour);
        }
        canvas.drawText(hourStr, bounds.centerX(), baseline, hourTextPaint);
    }

    /**
     * 绘制下一个项到左侧的曲线
     */
    public final void drawConnectors(Canvas canvas, int index) {

        Point point = hourItems.get(index).touchPoint;
        if (index != 0) {
            Point prevPoint = hourItems.get(index-1).touchPoint;
            canvas.drawLine(prevPoint.x, prevPoint.y +8, point.x, point.y + 8, curveStrokePaint);
            canvas.drawLine(prevPoint.x, prevPoint.y, point.x, point.y, tempLinePaint);
        }
        canvas.drawLine(point.x, point.y, point.x, viewHeight - sidePadding2Temp, guidePaint);
    }

    /**
     * A null list is ignored. The range is computed before the layout and points because
     * computePoint reads maxTemp and minTemp. The list is kept by reference, not copied, and each
     * item's bounds and touchPoint are written back into it.
     */
    public void setItems(List<WheelItemInfo> items) {
        if (items == null) {
            return;
        }
        computeTempRange(items);
        this.hourItems = items;
        this.hourCount = items.size();
        computeLayout();
        Point point;
        for (int i=0; i<hourCount; i++) {
            WheelItemInfo item = items.get(i);
            if (item == null) {
                continue;
            }
            int temp = Integer.valueOf(item.forecast.getTemperature());
            // Column i spans i*hourWidth to i*hourWidth + hourWidth - 1. For example, with width
            // 100, column 2 spans 200 to 299.
            int left = hourWidth * i, right = left + hourWidth - 1;
            point = computePoint(left, right, temp);
            Rect rect = new Rect(left,
                    (int) ((viewHeight - sidePadding2Temp) + (chartScale - 3) * 1.0 / (chartScale - chartInset) * 60.0 - 80.0),
                    right,
                    viewHeight - sidePadding2Temp);
            items.get(i).bounds = rect;
            items.get(i).touchPoint = point;
        }
    }

    /**
     * The first item seeds both extremes, and later items widen them. An empty list leaves both at
     * 0.
     */
    public final void computeTempRange(List<WheelItemInfo> items) {
        int count = items.size();
        int max = 0, min = 0;
        for (int i=0; i<count; i++) {
            WheelItemInfo item = items.get(i);
            if (item == null) {
                continue;
            }
            int temp = Integer.valueOf(item.forecast.getTemperature());
            if (i == 0) {
                max = min = temp;
            }
            if (temp > max) {
                max = temp;
            } else if (temp < min) {
                min = temp;
            }
        }
        maxTemp = max;
        minTemp = min;
    }

    public final void computeLayout() {
        hourWidth = (int) getResources().getDimension(R.dimen.hour_width);
        viewWidth = 0 + hourCount * hourWidth;
        viewHeight = getResources().getDimensionPixelSize(R.dimen.hour_height);
        int height = viewHeight - sidePadding2Temp;
        // The y band for temperatures runs from a quarter of the chart height plus 40 down to two
        // thirds of it. For example, viewHeight 400 gives a chart height of 360, tempMinY 130 and
        // tempMaxY 240.
        tempMinY = height /4 + 40;
        tempMaxY = height*2/3;
    }

    /**
     * Higher temperatures get smaller y values, so they sit higher on screen. The hottest point
     * lands at tempMinY and the coldest at tempMaxY. For example, with range 20..30 and tempMinY
     * 130 to tempMaxY 240, a temperature of 25 gives 240 - 0.5*110 = 185.
     */
    public final Point computePoint(int left, int right, int temp) {
        double x = (left + right) / 2;
        // x uses integer division, e.g. 200 and 299 give 249. If all temperatures are equal, every
        // point lands midway between tempMinY and tempMaxY.
        double y = maxTemp == minTemp ? (tempMaxY + tempMinY) / 2.0
                : tempMaxY - (temp - minTemp) * 1.0 / (maxTemp - minTemp) * (tempMaxY - tempMinY);
        return new Point((int)x, (int) y);
    }

    /**
     * Empties the list itself, which is the caller's list passed to setItems. hourCount and the
     * view size are left unchanged.
     */
    public void clearItems() {
        if (hourItems != null) {
            hourItems.clear();
        }
    }

    @Override
    public void applyTheme(int theme) {
        // Themes 0 and 2 share one palette, and theme 1 uses another. Any other value changes
        // nothing. The curve stroke and fill paints keep their colors in every theme.
        switch (theme) {
            case 0:
            case 2:
                pointPaint.setColor(getResources().getColor(R.color.colorD1));
                dashPaint.setColor(Color.WHITE);
                shadowPaint.setColor(Color.WHITE);
                axisPaint.setColor(getResources().getColor(R.color.index_axis_color));
                guidePaint.setColor(getResources().getColor(R.color.index_axis_color));
                hourTextPaint.setColor(getResources().getColor(R.color.colorF1));
                tempTextPaint.setColor(getResources().getColor(R.color.colorF2));
                tempLinePaint.setColor(getResources().getColor(R.color.colorD1));
                setBackgroundResource(R.color.colorC1);
                break;
            case 1:
                pointPaint.setColor(getResources().getColor(R.color.colorC1));
                dashPaint.setColor(Color.WHITE);
                shadowPaint.setColor(Color.WHITE);
                axisPaint.setColor(getResources().getColor(R.color.colorC1));
                guidePaint.setColor(getResources().getColor(R.color.colorC4));
                hourTextPaint.setColor(getResources().getColor(R.color.colorC1));
                tempTextPaint.setColor(getResources().getColor(R.color.colorC1));
                tempLinePaint.setColor(getResources().getColor(R.color.colorC1));
                setBackgroundResource(2131034329);
                break;
        }
    }

    /**
     * Pads single-digit hours with a leading zero. For example, 9 gives "09:00".
     */
    public static String formatHour(int hour) {
        if (hour < 10) {
            return "0" + hour + ":00";
        } else {
            return hour + ":00";
        }
    }
}
