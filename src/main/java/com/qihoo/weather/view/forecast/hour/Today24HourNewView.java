/*
 * Draws a horizontally scrollable hourly forecast chart: a temperature polyline with points and
 * labels, gradient bands and icons for runs of equal weather, bars and labels for runs of equal
 * wind level, hour labels along the bottom, and markers at a start and end time given in minutes.
 * setData stores the list and times, then refreshData regroups the hours and requests layout;
 * onMeasure fixes viewHeight and contentWidth and then calls updateScale. onDraw runs the draw
 * steps in a set order because later steps read lists rebuilt by earlier ones: drawCurve fills
 * points, drawWeatherBands fills weatherDividers for drawIcons, and drawWindBars fills
 * windDividers for drawWindLabels. Touch input scrolls the content between 0 and contentWidth
 * minus screenWidth, and a Scroller drives flings.
 */
package com.qihoo.weather.view.forecast.hour;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Build;
import android.support.v4.util.Pair;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.Scroller;

import com.qihoo.weather.WeatherApp;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import net.renrira.launcher.widget.clockweather.R;

import unnamed.BitmapLoader;
import unnamed.CalendarHelper;
import unnamed.HourForecast;
import unnamed.SceneUtil;

public class Today24HourNewView extends View {

    /**
     * viewHeight comes from onMeasure and is never below minHeight; contentWidth is the measured
     * width, never below screenWidth, and contentWidth minus screenWidth is the largest scroll
     * offset.
     */
    public int viewHeight, contentWidth;


    public List<HourForecast> data = new ArrayList<HourForecast>();


    /**
     * Each pair holds a run length, meaning consecutive hours with the same weatherCode and
     * isNight, plus one HourForecast for that run; buildGroups fills it, and drawWeatherBands and
     * drawIcons read it by group index.
     */
    public List<Pair<Integer, HourForecast>> weatherGroups = new ArrayList<Pair<Integer, HourForecast>>();
    /**
     * X positions of group boundaries, starting at leftPadding, rebuilt on every draw; each
     * adjacent pair bounds the span where one group's icon is placed.
     */
    public List<Float> weatherDividers = new ArrayList<Float>();

    /**
     * Three item heights; onMeasure never makes the view shorter than this.
     */
    public int minHeight;
    public int maxValue, minValue;
    /**
     * Vertical pixels per degree, so a temperature t sits (t - minValue) * pixelsPerDegree above
     * the lowest curve level.
     */
    public float pixelsPerDegree;
    public int itemHeight;
    public int verticalPadding;
    /**
     * startTime and endTime are minutes since midnight, split as t / 60 and t % 60; for example
     * 390 gives hour 6, minute 30.
     */
    public int startTime;
    public int endTime;


    /**
     * Horizontal spacing of hours: hour i is drawn at x = leftPadding + itemWidth * i.
     */
    public int itemWidth;
    public int leftPadding;
    public float textSize;
    public float pointRadius;
    /**
     * Chart position of each hour's temperature point, rebuilt by drawCurve on every frame; later
     * draw steps index it by hour.
     */
    public List<PointF> points = new ArrayList<PointF>();
    /**
     * Used as the viewport width for scroll limits and for keeping icons and labels on screen.
     */
    public int screenWidth;


    public static int defaultColor = Color.GRAY;



    /**
     * Half of itemWidth; it sizes the icons and is the narrowest span in which an icon or label is
     * centred.
     */
    public float iconSize;


    /**
     * X of the last applied move event, so each move scrolls by the change since then; it is not
     * updated when a move is clamped at an edge.
     */
    public float lastX = 0;
    public float touchX = 0;

    public float touchY = 0;
    /**
     * Y at ACTION_DOWN; isVerticalSwipe measures vertical travel from here.
     */
    public float downY = 0;

    public Paint linePaint, dashPaint, textPaint,shadowPaint,circlePaint,pointPaint,barPaint;

    /**
     * Created on the first touch event and reused for later gestures.
     */
    public VelocityTracker velocityTracker;
    public Scroller scroller;
    public ViewConfiguration viewConfig;

    public Today24HourNewView(Context context) {
        this(context, null);
    }

    public Today24HourNewView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Reads the styled dimensions by index, index 2 for item height and 1 for item width, each
     * 60dp by default; initSizes derives its sizes from these, so it must run after the reads.
     */
    public Today24HourNewView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        scroller = new Scroller(context);
        viewConfig = ViewConfiguration.get(context);

        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.Today24HourNewView);
        itemHeight = (int) typedArray.getDimension(2,
                dipToPixelsFloat(context, 60f));
        itemWidth = (int) typedArray.getDimension(1,
                dipToPixelsFloat(context, 60f));
        int color = typedArray.getColor(0, Color.WHITE);
        typedArray.recycle();

        // initSizes runs before initPaints because textPaint takes its size from textSize.
        initSizes(context);
        initPaints(context);
    }

    /**
     * With the default 60dp items at a density of 2 (120 px), this gives minHeight 360,
     * verticalPadding 60 and iconSize 60. onSizeChanged calls it again, which re-reads the screen
     * width.
     */
    public final void initSizes(Context context) {
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        minHeight = itemHeight * 3;

        pointRadius = dipToPixelsFloat(context, 2.5f);
        textSize = spToPixels(context, 10f);
        verticalPadding = (int) (itemHeight * 0.5);
        leftPadding = (int) dipToPixelsFloat(context, 30f);
        iconSize = itemWidth * 0.5f;
    }

    /**
     * textPaint is centre-aligned, so every drawText x is the text centre. The line and point
     * colours are set later, at draw time.
     */
    public final void initPaints(Context context) {

        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStrokeWidth(dpToPixels(context, 1f));

        dashPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dashPaint.setStrokeWidth(dpToPixels(context, 1f));
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(textSize);
        textPaint.setColor(WeatherApp.getGlobalContext().getResources()
                .getColor(R.color.text_blue_color));
        textPaint.setTextAlign(Paint.Align.CENTER);


        pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pointPaint.setStrokeWidth(dipToPixelsFloat(context, 1f));
        barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        barPaint.setStrokeWidth(dipToPixelsFloat(context, 1f));
    }


    /**
     * A null list is ignored and the previous data is kept. The list itself is stored without
     * copying, so clearData later empties the caller's list too.
     */
    public void setData(List<HourForecast> forecast,int startTime,int endTime) {
        if (forecast == null)
            return;
        data = forecast;
        this.startTime=startTime;
        this.endTime=endTime;
        refreshData();
    }


    /**
     * Scans every hour for the lowest and highest temperature. maxValue and minValue are written
     * only inside the loop, so an empty list leaves the old values. A range of zero becomes 1 so
     * that equal temperatures do not divide by zero. Example: viewHeight 360, itemHeight 120 and
     * verticalPadding 60 leave 120 px; temperatures 20 to 26 give 120 / 6 = 20 px per degree.
     */
    public final void updateScale() {
        // One above Integer.MIN_VALUE, so the first temperature always replaces it.
        int max = -2147483647;
        int min = Integer.MAX_VALUE;
        for (HourForecast weather : data) {
            if (weather.temperature > max) {
                max = weather.temperature;
                maxValue = max;
            }
            if (weather.temperature < min) {
                min = weather.temperature;
                minValue = min;
            }
        }
        float diff = (maxValue - minValue) * 1f;
        if (diff == 0) {
            diff = 1;
        }
        pixelsPerDegree = (viewHeight - itemHeight - verticalPadding * 2) / diff;
    }

    /**
     * Run-length grouping done in one pass, once for weather (code plus night flag) and once for
     * wind level. When the value changes, the open run is closed with its count and the previous
     * hour, and the count restarts at 1 for the current hour; at the last hour the open run is
     * closed with the hour before it, or hour 0 if there is only one. Example: codes A,A,B,B,B
     * close (2, hour 1) at i=2 and (3, hour 3) at i=4. The counts always add up to data.size().
     */
    public final void buildGroups() {
        weatherGroups.clear();
        windGroups.clear();
        int lastWeatherCode = -1;
        boolean lastWeatherIsNight = false;
        int groupWeatherCount = 0;

        int lastWindLevel = 0;
        int groupWindLevelCount = 0;

        for (int i = 0; i < data.size(); i++) {
            HourForecast weather = data.get(i);
            // 开始分组信息
            if (i == 0) {
                lastWeatherCode = weather.weatherCode;
                lastWeatherIsNight = weather.isNight;
            }
            if (weather.weatherCode != lastWeatherCode
                    || lastWeatherIsNight != weather.isNight) {

                Pair<Integer, HourForecast> map = new Pair<Integer, HourForecast>(
                        groupWeatherCount, data.get(i - 1));

                weatherGroups.add(map);
                groupWeatherCount = 1;
            } else {
                groupWeatherCount++;
            }
            lastWeatherCode = weather.weatherCode;
            lastWeatherIsNight = weather.isNight;
            if (i == data.size() - 1) {
                Pair<Integer, HourForecast> map = new Pair<Integer, HourForecast>(
                        groupWeatherCount, data.get(Math.max(i - 1, 0)));
                weatherGroups.add(map);
            }

            // 分组风速信息
            if (i == 0) {
                lastWindLevel = weather.windLevel;
            }
            if (weather.windLevel != lastWindLevel) {
                Pair<Integer, HourForecast> map = new Pair<Integer, HourForecast>(
                        groupWindLevelCount, data.get(i - 1));
                windGroups.add(map);
                groupWindLevelCount = 1;
            } else {
                groupWindLevelCount++;
            }
            lastWindLevel = weather.windLevel;
            if (i == this.data.size() - 1) {
                Pair<Integer, HourForecast> map = new Pair<Integer, HourForecast>(
                        groupWindLevelCount, data.get(Math.max(i - 1, 0)));
                windGroups.add(map);
            }
        }
    }

    /**
     * While a fling runs, each frame moves to the Scroller's current position and invalidates to
     * ask for the next frame; it stops once computeScrollOffset returns false.
     */
    @Override
    public void computeScroll() {
        super.computeScroll();

        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            invalidate();
        }
    }

    /**
     * points and the divider lists are only cleared here and are rebuilt in onDraw. requestLayout
     * is needed because the content width depends on the number of hours, and onMeasure then
     * recomputes the scale.
     */
    public void refreshData() {
        if (data == null)
            return;

        weatherGroups.clear();
        points.clear();
        weatherDividers.clear();

        buildGroups();
        requestLayout();
        invalidate();
    }

    /**
     * Draws each hour's label centred 13dp above its curve point. Subtracting (ascent + descent) /
     * 2 moves the baseline so the text is vertically centred on that y. The shared textPaint is
     * set to 1.2x size and then reset. It relies on points filled by drawCurve in the same frame.
     */
    public final void drawHourLabels(Canvas canvas) {
        canvas.save();
        textPaint.setTextSize(textSize * 1.2f);
        for (int i = 0; i < points.size(); i++) {
            canvas.drawText(data.get(i).label, points.get(i).x, points.get(i).y
                            - dipToPixelsFloat(getContext(), 13f) - (textPaint.getFontMetrics()
                            .ascent + textPaint.getFontMetrics().descent) / 2.0f,
                    textPaint);
        }
        textPaint.setTextSize(textSize);
        canvas.restore();
    }

    /**
     * Draws one weather icon per adjacent pair of weatherDividers, placed within the visible part
     * of the span [scrollX, scrollX + screenWidth] so it stays on screen while scrolling.
     */
    public final void drawIcons(Canvas canvas) {
        canvas.save();
        textPaint.setTextSize(textSize * 0.9f);
        int currentScrollX = getScrollX();
        float iconCy = (viewHeight - (this.verticalPadding + itemHeight / 2f))
                - dipToPixelsFloat(getContext(), 15f);
        float textCy = (viewHeight - this.verticalPadding)
                - dipToPixelsFloat(getContext(), 5f);

        float centerY = textCy - (textPaint.getFontMetrics().ascent + textPaint
                .getFontMetrics().descent) / 2.0f;
        for (int i = 0; i < weatherDividers.size() - 1; i++) {
            float left = weatherDividers.get(i);
            float right = weatherDividers.get(i + 1);
            boolean onceRound = false;
            // A span that starts left of the viewport but ends inside it is clipped at the left
            // edge, and the flag makes a narrow clipped span put its icon flush against its right
            // end.
            if (left < currentScrollX && right < screenWidth + currentScrollX) {
                left = currentScrollX;
                onceRound = true;
            }
            // A span that runs past the right edge of the viewport is clipped there.
            if (right > screenWidth + currentScrollX
                    && left > currentScrollX) {
                right = screenWidth + currentScrollX;
            }
            float diff = right - left;
            float centerX = 0;
            // Example: scrollX 0, screenWidth 1080, span 30 to 270, iconSize 60: the width 240 is
            // larger than 60, so the centre is 150. A span narrower than the icon pins the icon to
            // one end.
            if (diff > iconSize) {
                centerX = left + (diff) / 2;
            } else if (onceRound) {
                centerX = right - iconSize / 2;
            } else {
                centerX = left + iconSize / 2;
            }

            // A span lying fully off screen keeps its icon against the end nearer the viewport,
            // and a span covering the whole viewport puts its icon in the screen centre.
            if (right < currentScrollX)
                centerX = right - iconSize / 2;
            else if (left > currentScrollX + screenWidth) {
                centerX = left + iconSize / 2;
            } else if (left < currentScrollX && right > currentScrollX + screenWidth) {
                centerX = currentScrollX + screenWidth / 2f;
            }

            float x = centerX;
            // Divider pair i belongs to weatherGroups entry i.
            HourForecast group = weatherGroups.get(i).second;
            canvas.drawBitmap(BitmapLoader.loadBitmap(WeatherApp.getGlobalContext(),CalendarHelper.getWeatherImageId(WeatherApp.getGlobalContext(), group.weatherCode,
                    group.isNight)), null,
                    new RectF(x - iconSize / 2f, iconCy - iconSize / 2f, x
                            + iconSize / 2f, iconCy + iconSize / 2f), null);
        }
        textPaint.setTextSize(textSize);
        canvas.restore();
    }

    /**
     * Draws one time label per hour at the hour's column x, 15dp below viewHeight -
     * verticalPadding, vertically centred; an hour of -1 shows "现在".
     */
    public final void drawTimeLabels(Canvas canvas) {
        canvas.save();
        linePaint.setColor(defaultColor);
        linePaint.setStrokeWidth(dpToPixels(getContext(), 1f));
        float textCy = (viewHeight - this.verticalPadding)
                + dipToPixelsFloat(getContext(), 15f);
        for (int i = 0; i < data.size(); i++) {
            // an hour of -1 marks the current time
            String timeString = data.get(i).hour == -1 ? "现在" : HourItemView.formatHour(data.get(i).hour);
            float x = leftPadding + itemWidth * i;
            Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
            canvas.drawText(timeString, 0, timeString.length(), x,
                    textCy - (fontMetrics.ascent + fontMetrics.descent) / 2.0f, textPaint);
        }
        canvas.restore();
    }

    /**
     * Maps each temperature to y = viewHeight - (verticalPadding + itemHeight + (t - minValue) *
     * pixelsPerDegree), so minValue sits verticalPadding + itemHeight above the bottom and warmer
     * hours sit higher. Example: viewHeight 360, offset 180, 20 px per degree, t 23, min 20 gives
     * y = 360 - 240 = 120. Each segment joins a point to the one before it, with a shadow copy 8
     * px lower.
     */
    public final void drawCurve(Canvas canvas) {
        canvas.save();
        linePaint.setColor(getResources().getColor(R.color.trend_line_color0));
        linePaint.setStrokeWidth(dipToPixelsFloat(getContext(), 1f));
        linePaint.setStyle(Paint.Style.STROKE);

        // The shadow and circle paints are created once, on the first draw, and reused after that.
        if (shadowPaint == null) {
            shadowPaint = new Paint();
            shadowPaint.setAntiAlias(true);
            shadowPaint.setDither(true);
            shadowPaint.setStyle(Paint.Style.STROKE);
            shadowPaint.setStrokeWidth(3);
            shadowPaint.setColor(getResources().getColor(R.color.trend_line_color0_shadow));
        }
        if (circlePaint == null) {
            circlePaint = new Paint();
            circlePaint.setAntiAlias(true);
            circlePaint.setDither(true);
            circlePaint.setStyle(Paint.Style.FILL);
            circlePaint.setColor(getResources().getColor(R.color.trend_line_color0_light));
        }


        final Path currentPath = new Path();
        final Path lastPath = new Path();
        points.clear();
        int i = 0;
        float lastX = 0, lastY = 0;
        int offsetY = this.verticalPadding + itemHeight;
        while (i < data.size()) {
            HourForecast weather = data.get(i);
            int current = weather.temperature - minValue;
            float cy = (int) ((viewHeight - (offsetY + current * this.pixelsPerDegree)));
            float cx = ( leftPadding + itemWidth * i);
            points.add(new PointF(cx, cy));
            if (i != 0) {
                canvas.drawLine(lastX, lastY, cx, cy, linePaint);
                canvas.drawLine(lastX, lastY + 8, cx, cy + 8, shadowPaint);
            }
            lastX = cx;
            lastY = cy;
            i++;
        }

        // Draws a light dot 8 px below each point, under the shadow line, and then a filled point
        // of pointRadius at the point itself.
        for (int j = 0; j<points.size(); j++){
            float x = points.get(j).x;
            float y = points.get(j).y;
            canvas.drawCircle(x, y + 8, 5, circlePaint);
            canvas.drawCircle(x, y + 8, 5, circlePaint);


            pointPaint.setStyle(Paint.Style.FILL);

            pointPaint.setColor(getResources().getColor(R.color.trend_line_color0));
            canvas.drawCircle(x, y, pointRadius, pointPaint);

        }
        canvas.restore();
    }

    public List<Pair<Integer, HourForecast>> windGroups = new ArrayList<Pair<Integer, HourForecast>>();
    public List<Float> windDividers = new ArrayList<Float>();

    /**
     * Draws dashed dividers at group boundaries and a gradient band under each weather group, and
     * records the boundary x values in weatherDividers for drawIcons. It reads points.get(0), so
     * it needs drawCurve to have run on non-empty data.
     */
    public final void drawWeatherBands(Canvas canvas) {
        canvas.save();

        linePaint.setColor(getContext().getResources().getColor(2131034343));
        linePaint.setStrokeWidth(dipToPixelsFloat(getContext(), 0.5f));
        float[] effects = {dipToPixelsFloat(getContext(), 5f),
                dipToPixelsFloat(getContext(), 2f)};

        DashPathEffect linePathEffects = new DashPathEffect(effects, 0);

        linePaint.setPathEffect(linePathEffects);

        weatherDividers.clear();
        float textCy = (viewHeight - this.verticalPadding);
        // The first divider runs from just below the first curve point down to the text line at
        // leftPadding.
        float startY = points.get(0).y + pointRadius
                + dipToPixelsFloat(getContext(), 2f);
        canvas.drawLine(leftPadding, startY,  leftPadding, textCy,
                linePaint);
        weatherDividers.add( leftPadding + 0f);
        if (weatherGroups.size() == 0) {
            return;
        }
        float textY = textCy - dipToPixelsFloat(getContext(), 20f);

        int startHour = startTime / 60;
        int startMinute = startTime % 60;
        int endHour = endTime / 60;
        int endMinute = endTime % 60;

        float lastStart = leftPadding;
        int sumCount = 0;
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY) ;
        int minute = calendar.get(Calendar.MINUTE) ;
        for (int i = 0; i < weatherGroups.size(); i++) {
            // The running total of group counts picks the column after the group's last hour,
            // clamped to the last point. Example: groups of 2 and 3 with 5 points give boundary
            // indices 2, then 5 clamped to 4.
            sumCount += weatherGroups.get(i).first;
            if(sumCount>(points.size()-1)){
                sumCount=(points.size()-1);
            }
            HourForecast weather = weatherGroups.get(i).second;
            float lastEnd = leftPadding + itemWidth * sumCount;
            // no divider line is drawn for groups ending at the start or end hour
            boolean atMarkedHour = false;
           // If the group's hour equals the start hour, the boundary moves into the column before
           // sumCount by itemWidth * minute / 60 in integer arithmetic; for example itemWidth 120
           // and minute 30 gives 60 px. The end hour is handled the same way.
           if(weather.hour==startHour){
               if(startMinute!=0) {
                   lastEnd = leftPadding+itemWidth*(sumCount-1)+(itemWidth*startMinute/60);
               }else {
                   lastEnd = leftPadding+itemWidth*sumCount;
               }
               atMarkedHour = true;
           }else if(weather.hour==endHour){
               if(endMinute!=0) {
                   lastEnd = leftPadding+itemWidth*(sumCount-1)+(itemWidth*endMinute/60);

               }else {
                   lastEnd = leftPadding+itemWidth*sumCount;
               }
               atMarkedHour = true;
           }

            // The divider's top follows the curve point at the boundary index, 2dp below the
            // point's edge.
            float top = points.get(sumCount).y + pointRadius;
            startY = top+ dipToPixelsFloat(getContext(), 2f);
            this.weatherDividers.add(lastEnd);
            if (!atMarkedHour) {
                canvas.drawLine(lastEnd, startY, lastEnd, textY, linePaint);
            }

            // The band colour depends on the base weather code and the night flag. The gradient
            // goes from colour 0 (fully transparent) 30dp above textY to that colour at textY,
            // between the previous boundary and this one.
            int colorRes = SceneUtil.getWeatherTextRes(
                    SceneUtil.toBaseCode(weather.weatherCode),
                    weather.isNight);

            Paint bandPaint = new Paint();
            bandPaint.setColor(getResources().getColor(2131034167));
            Shader bandShader = new LinearGradient(lastStart, textY
                    - dipToPixelsFloat(getContext(), 30), lastStart,
                    textY, 0, getResources().getColor(colorRes), Shader.TileMode.CLAMP);
            bandPaint.setShader(bandShader);

            canvas.drawRect(lastStart, textY - dipToPixelsFloat(getContext(), 30), lastEnd, textY, bandPaint);
            lastStart = lastEnd;
        }
        // When the last group has a single hour, its closing divider is dropped, so drawIcons,
        // which draws one icon per adjacent pair, draws no icon for that group.
        if(weatherGroups.get(weatherGroups.size()-1).first==1&&this.weatherDividers.size()>1){
            this.weatherDividers.remove(this.weatherDividers.get(this.weatherDividers.size()-1));
        }

        // linePaint is shared with drawTimeLabels and drawCurve, which set its colour and width
        // but not a path effect, so the dash is removed here.
        linePaint.setPathEffect(null);
        linePaint.setAlpha(255);
        canvas.restore();
    }

    /**
     * Draws one 20dp-tall bar per wind group, ending at viewHeight - verticalPadding, using the
     * same clamped running-total boundaries as the weather bands. Each next bar starts 1dp after
     * the previous end, and that start is recorded in windDividers for drawWindLabels.
     */
    public final void drawWindBars(Canvas canvas) {
        canvas.save();

        barPaint.setTextSize(dipToPixelsFloat(getContext(), 12f));
        barPaint.setColor(getContext().getResources().getColor(2131034343));
        barPaint.setAntiAlias(true);


        windDividers.clear();

        float startX = leftPadding;
        float startY = viewHeight - this.verticalPadding
                - dipToPixelsFloat(getContext(), 20f);
        float endY = viewHeight - this.verticalPadding;
        windDividers.add(leftPadding + 0f);

        int sumCount = 0;
        for (int i = 0; i < windGroups.size(); i++) {
            sumCount += windGroups.get(i).first;
            if(sumCount>(points.size()-1)){
                sumCount=(points.size()-1);
            }
            float end = leftPadding + itemWidth * sumCount;

            // The float-coordinate drawRoundRect overload exists only from API 21, so older
            // versions draw square bars.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                canvas.drawRoundRect(startX, startY, end, endY,dipToPixelsFloat(getContext(), 2f),dipToPixelsFloat(getContext(), 2f),barPaint);
            }else {
                canvas.drawRect(startX, startY, end, endY, barPaint);
            }
            startX = end+dpToPixels(getContext(), 1);
            this.windDividers.add(startX);
        }
        // Drops the final divider for a one-hour last group, so drawWindLabels draws no label for
        // it.
        if(windGroups.get(windGroups.size()-1).first==1&&this.windDividers.size()>1){
            this.windDividers.remove(this.windDividers.get(this.windDividers.size()-1));
        }
        canvas.restore();
    }

    /**
     * Places wind text with the same viewport clamping as drawIcons, but over windDividers, 10dp
     * above the bar bottom. Level 0 is written "微风" and other levels as the number followed by
     * "级".
     */
    public final void drawWindLabels(Canvas canvas) {
        canvas.save();
        textPaint.setTextSize(textSize);
        int currentScrollX = getScrollX();
        float textCy = (viewHeight - this.verticalPadding)
                - dipToPixelsFloat(getContext(), 10f);
        float centerY = textCy - (textPaint.getFontMetrics().ascent+textPaint
                .getFontMetrics().descent) / 2.0f;
        for (int i = 0; i < windDividers.size() - 1; i++) {
            float left = windDividers.get(i);
            float right = windDividers.get(i + 1);
            boolean onceRound = false;
            if (left < currentScrollX && right < screenWidth + currentScrollX) {
                left = currentScrollX;
                onceRound = true;
            }
            if (right > screenWidth + currentScrollX
                    && left > currentScrollX) {
                right = screenWidth + currentScrollX;
            }
            float diff = right - left;
            float centerX = 0;
            if (diff > iconSize) {
                centerX = left + (diff) / 2;
            } else if (onceRound) {
                centerX = right - iconSize / 2;
            } else {
                centerX = left + iconSize / 2;
            }

            if (right < currentScrollX)
                centerX = right - iconSize / 2;
            else if (left > currentScrollX + screenWidth) {
                centerX = left + iconSize / 2;
            } else if (left < currentScrollX && right > currentScrollX + screenWidth) {
                centerX = currentScrollX + screenWidth / 2f;
            }

            float x = centerX;
            HourForecast group = windGroups.get(i).second;
            String windString = group.windLevel + "级";
            if (group.windLevel == 0) {
                windString = "微风";
            }
            canvas.drawText(windString, x, centerY, textPaint);
        }
        textPaint.setTextSize(textSize);
        canvas.restore();
    }

    /**
     * For the hour matching startHour or endHour, draws the sunrise or sunset bitmap, the time
     * text and two dashed lines. The marker x is the column x plus itemWidth * minute / 60, and
     * the marker y is interpolated between this hour's and the next hour's curve y by minute / 60
     * in integer arithmetic; for example y 120 and 180 at minute 30 give 150.
     */
    public final void drawTimeMarkers(Canvas canvas) {
        canvas.save();
        dashPaint.setColor(getResources().getColor(2131034343));
        dashPaint.setStrokeWidth(dpToPixels(getContext(), 0.5f));
        float[] effects = {dipToPixelsFloat(getContext(), 5f),
                dipToPixelsFloat(getContext(), 2f)};
        DashPathEffect linePathEffects = new DashPathEffect(effects, 0);
        dashPaint.setPathEffect(linePathEffects);

        float timeY = (viewHeight - this.verticalPadding)
                - dipToPixelsFloat(getContext(), 35f);
        int offsetY = this.verticalPadding + itemHeight;

        int startHour = startTime / 60;
        int startMinute = startTime % 60;
        int endHour = endTime / 60;
        int endMinute = endTime % 60;

        float currentX;
        float currentY;
        float top;

        // Minutes below 10 get a leading zero, so 365 minutes becomes "6:05".
        String startTimeString = startHour + ":" + (startMinute < 10 ? "0" + startMinute : startMinute);
        String endTimeString = endHour + ":" + (endMinute < 10 ? "0" + endMinute : endMinute);


        Bitmap startItem = BitmapLoader.loadBitmap(WeatherApp.getGlobalContext(), R.drawable.scene_icon_sunrise);
        // The bitmap's own pixel width is used as both the width and the height of its square
        // drawing box.
        int startIconSize = startItem.getWidth();

        Bitmap endItem = BitmapLoader.loadBitmap(WeatherApp.getGlobalContext(), R.drawable.scene_icon_sunset);

        int endIconSize = endItem.getWidth();

        for (int i = 0; i < data.size(); i++) {
            int hour = data.get(i).hour;

            // The i < data.size() - 1 check is needed because the interpolation reads the next
            // hour's temperature, so a match on the last hour draws nothing.
            if (hour == startHour && i<data.size()-1) {
                currentX = leftPadding + itemWidth * i;
                currentX += (itemWidth * startMinute / 60);

                int start = (int) (viewHeight - (offsetY + (data.get(i).temperature - minValue) * pixelsPerDegree));
                int endy = (int) (viewHeight - (offsetY + (data.get(i + 1).temperature - minValue) * pixelsPerDegree));
                currentY = start;

                if (start != endy) {
                    if (start < endy) {
                        currentY += (endy - start) * startMinute / 60;
                    } else {
                        currentY -= (start - endy) * startMinute / 60;
                    }
                }
                // The icon box is centred on currentX, 20dp above the vertically centred time
                // text.
                RectF ft = new RectF(currentX - startIconSize / 2f, timeY - (textPaint.getFontMetrics().ascent + textPaint
                        .getFontMetrics().descent) / 2.0f - startIconSize / 2f - dipToPixelsFloat(getContext(), 20f),
                        currentX + startIconSize / 2f, timeY - (textPaint.getFontMetrics().ascent + textPaint
                        .getFontMetrics().descent) / 2.0f + startIconSize / 2f - dipToPixelsFloat(getContext(), 20f));

                canvas.drawBitmap(startItem,null,ft,null);
                canvas.drawText(startTimeString,  0, startTimeString.length(),currentX,    timeY - (textPaint.getFontMetrics().ascent + textPaint
                        .getFontMetrics().descent) / 2.0f,textPaint);

                top = timeY - (textPaint.getFontMetrics().ascent + textPaint
                        .getFontMetrics().descent) / 2.0f + dipToPixelsFloat(getContext(), 3f);
                // One dashed line runs from just under the time text down to the top of the wind
                // bars; the other runs from the curve down to 3dp above the icon.
                canvas.drawLine(currentX, top,
                        currentX, (viewHeight - this.verticalPadding)
                                - dipToPixelsFloat(getContext(), 20f),
                        dashPaint);

                canvas.drawLine(currentX, currentY,
                        currentX, ft.top-dipToPixelsFloat(getContext(), 3f),
                        dashPaint);
            } else if (hour == endHour&& i<data.size()-1) {
                currentX = leftPadding + itemWidth * i;
                currentX += (itemWidth * endMinute / 60);

                int start = (int) (viewHeight - (offsetY + (data.get(i).temperature - minValue) * pixelsPerDegree));
                int endy = (int) (viewHeight - (offsetY + (data.get(i + 1).temperature - minValue) * pixelsPerDegree));
                currentY = start;
                if (start != endy) {
                    if (start < endy) {
                        currentY += (endy - start) * endMinute / 60;
                    } else {
                        currentY -= (start - endy) * endMinute / 60;
                    }
                }

                RectF ft = new RectF(currentX - endIconSize / 2f, timeY - (textPaint.getFontMetrics().ascent + textPaint
                        .getFontMetrics().descent) / 2.0f - endIconSize / 2f - dipToPixelsFloat(getContext(), 20f),
                        currentX + endIconSize / 2f, timeY - (textPaint.getFontMetrics().ascent + textPaint
                        .getFontMetrics().descent) / 2.0f + endIconSize / 2f - dipToPixelsFloat(getContext(), 20f));

                canvas.drawBitmap(endItem,null,ft,null);
                canvas.drawText(endTimeString,  0, endTimeString.length(),currentX,   timeY - (textPaint.getFontMetrics().ascent + textPaint
                        .getFontMetrics().descent) / 2.0f,textPaint);

                top = timeY - (textPaint.getFontMetrics().ascent + textPaint
                        .getFontMetrics().descent) / 2.0f + dipToPixelsFloat(getContext(), 3f);
                canvas.drawLine(currentX, top,
                        currentX, (viewHeight - this.verticalPadding)
                                - dipToPixelsFloat(getContext(), 20f),
                        dashPaint);

                canvas.drawLine(currentX, currentY,
                        currentX, ft.top-dipToPixelsFloat(getContext(), 3f),
                        dashPaint);


            }
        }
        canvas.restore();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Returning on empty data lets the draw steps assume at least one point and one group,
        // since drawWeatherBands reads points.get(0) and drawWindBars reads the last wind group.
        if (data.isEmpty()) {
            return;
        }
        // draw time labels, temperature curve, point labels, weather bands and
        // icons, wind bars and labels, then start/end time markers, in that order.

        drawTimeLabels(canvas);

        drawCurve(canvas);

        drawHourLabels(canvas);

        drawWeatherBands(canvas);

        drawIcons(canvas);

        drawWindBars(canvas);

        drawWindLabels(canvas);

        drawTimeMarkers(canvas);
    }

    /**
     * An EXACTLY height spec is used but raised to minHeight if smaller, and any other mode uses
     * minHeight; the width spec is ignored. Width is leftPadding on both sides plus one itemWidth
     * per gap, for example 25 hours with itemWidth 120 and leftPadding 60 gives 120 + 2880 = 3000
     * px, and it is never narrower than the screen. updateScale runs last because it needs
     * viewHeight.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int maxHeight = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        if (heightMode == MeasureSpec.EXACTLY) {
            viewHeight = Math.max(maxHeight, minHeight);
        } else {
            viewHeight = minHeight;
        }

        int minWidth = 0;
        if (data.size() > 1) {
            minWidth = leftPadding * 2 + itemWidth * (data.size() - 1);
        }
        contentWidth = Math.max(screenWidth, minWidth);
        setMeasuredDimension(contentWidth, viewHeight);
        updateScale();
    }

    /**
     * Recomputes the derived sizes and the temperature scale whenever the view's size changes.
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        initSizes(getContext());
        updateScale();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }

        velocityTracker.addMovement(event);
        ViewParent parent = getParent();

        switch (event.getAction()) {
            // Asks the parent not to intercept so that horizontal drags reach this view, stops any
            // running fling, and returns true so the later events of the gesture arrive.
            case MotionEvent.ACTION_DOWN:
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                lastX = touchX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                touchX = event.getX();
                // Velocity is in pixels per second. It is negated for fling because moving the
                // finger right, a positive velocity, must lower scrollX; the range is 0 to
                // contentWidth - screenWidth.
                velocityTracker.computeCurrentVelocity(1000);
                int xVelocity = (int) velocityTracker.getXVelocity();
                if (Math.abs(xVelocity) > viewConfig
                        .getScaledMinimumFlingVelocity()) {
                    scroller.fling(getScrollX(), 0, -xVelocity, 0, 0,
                            (contentWidth - screenWidth), 0, 0);
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                touchX = event.getX();
                touchY = event.getY();
                // dx is positive when the finger moves left, which scrolls the content toward its
                // right end.
                int dx = (int) (lastX - touchX);
                // Once vertical travel from the down point passes the threshold, the parent may
                // intercept again, so an enclosing vertical scroller can take over.
                if (isVerticalSwipe(lastX, touchX, downY, touchY)) {
                    if (parent != null) {
                        parent.requestDisallowInterceptTouchEvent(false);
                    }
                } else {

                    if (parent != null) {
                        parent.requestDisallowInterceptTouchEvent(true);
                    }
                    // Moves that would pass either end snap to that end instead of scrolling by
                    // dx.
                    if (getScrollX() + dx < 0) {
                        scrollTo(0, 0);
                        return true;
                    } else if (getScrollX() + dx > (contentWidth - screenWidth)) {
                        scrollTo((contentWidth - screenWidth), 0);
                        return true;
                    }
                    scrollBy(dx, 0);
                    lastX = touchX;
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * 是否上下滑动
     * */
    public boolean isVerticalSwipe(float fromX, float toX, float startY, float currentY) {
        // Compares the downY and touchY fields: true when the finger has moved more than 150 px up
        // or down from where it went down.
        return (downY - touchY > 150 || touchY - downY > 150);
    }

    /**
     * Truncates toward zero, so 2.5dp at a density of 1.5 gives 3.75 and returns 3.
     */
    public static int dpToPixels(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    /**
     * 单位dp 转为 px
     */
    public static float dipToPixelsFloat(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    /**
     * 单位SP 转为 px
     */
    public static float spToPixels(Context context, float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                context.getResources().getDisplayMetrics());
    }

    /**
     * Empties the stored list in place; no relayout or redraw is requested here.
     */
    public void clearData() {
            if(data!=null) {
                data.clear();
            }
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<HourForecast> getData() {
        return data;
    }
}
