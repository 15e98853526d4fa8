/*
 * Draws the day's sun path as the upper half of an ellipse resting on the view's bottom edge, with
 * a horizon line, and places a sun icon on it according to the current hour. setData reads sunrise
 * and sunset from the forecast, given in minutes of the day. It turns them into whole hours and
 * today's epoch millis plus a clamped progress fraction, then invalidates. onDraw draws nothing
 * until forecast is set and both hours are nonzero. It then shades the sky and draws a dashed drop
 * line for daytime hours, draws the horizon and arc over them, and draws the icon last. applyTheme
 * swaps paint and background colors between two palettes.
 */
package com.qihoo.weather.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.qihoo.weather.R;
import com.qihoo.weather.WeatherApp;
import com.qihoo.weather.bean.WeatherForecastNew;

import java.util.Calendar;

import unnamed.ThemeAware;

/**
 * 日出日落显示的控件
 */
public class SunriseView  extends View implements ThemeAware {

    public Paint arcPaint;
    public Paint horizonPaint;
    public Paint dashPaint;
    public Paint skyPaint;
    public Paint areaPaint;

    public WeatherForecastNew forecast;
    public int sunriseHour;
    public int sunsetHour;
    public long sunriseMillis;
    public long sunsetMillis;

    /**
     * Fraction of the time between sunrise and sunset already elapsed, kept within 0..1 by
     * setData.
     */
    public float progress;

    public SunriseView(Context context) {
        super(context);
        init();
    }

    public SunriseView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SunriseView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public final void init(){
        horizonPaint = new Paint();
        horizonPaint.setAntiAlias(true);
        horizonPaint.setColor(getResources().getColor(R.color.horizon));
        horizonPaint.setStrokeWidth(1);

        arcPaint = new Paint();
        arcPaint.setDither(true);
        arcPaint.setAntiAlias(true);
        arcPaint.setStrokeWidth(1.5f);
        arcPaint.setColor(Color.GRAY);
        arcPaint.setStyle(Paint.Style.STROKE);

        dashPaint = new Paint();
        dashPaint.setColor(getResources().getColor(R.color.dash_line));
        // Dash pattern of 5px on and 5px off, repeated, starting at a phase of 1.
        PathEffect effects = new DashPathEffect(new float[]{5, 5, 5, 5}, 1);
        dashPaint.setPathEffect(effects);
        dashPaint.setStrokeWidth(1);
        dashPaint.setAntiAlias(true);
        dashPaint.setStyle(Paint.Style.STROKE);

        skyPaint = new Paint();
        skyPaint.setColor(WeatherApp.getInstance().getResources().getColor(R.color.theme_bg));
        skyPaint.setStyle(Paint.Style.FILL);
        skyPaint.setAntiAlias(true);

        areaPaint = new Paint();
        areaPaint.setColor(WeatherApp.getInstance().getResources().getColor(R.color.day_notice_bg));
        areaPaint.setStyle(Paint.Style.FILL);
        areaPaint.setAntiAlias(true);

        setBackgroundColor(getResources().getColor(R.color.day_notice_bg));
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int viewWidth = getWidth();
        int viewHeight = getHeight();

        float scale = getResources().getDimension(R.dimen.tick_height_one);
        int start = (int) getResources().getDimension(R.dimen.sunrise_start_x);
        int sunSize = (int) getResources().getDimension(R.dimen.sun_icon_size);

        //画布抗锯齿
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));

        // The arc rectangle runs from start to end horizontally and from start down to twice the
        // height minus start. Its center is therefore on the bottom edge, and the ellipse's top
        // half meets that edge at (start, height) and (end, height).
        int end = viewWidth - start;
        Path arcPath = new Path();
        RectF arcRect = new RectF(start, start, end, viewHeight * 2 - start);
        // Starting at 180 degrees and sweeping 180 clockwise traces left end, over the top, to
        // right end, so distance along the path grows from sunrise toward sunset.
        arcPath.addArc(arcRect, 180, 180);

        // -1 marks that there is no sun position. It stays so outside daylight hours, and then
        // only the horizon and arc are drawn.
        int currentX = -1;
        int currentY = -1;

        // Both hour fields start at 0 and setData only sets them from non-negative minutes, so 0
        // here means no times are known yet.
        if(forecast!=null && sunriseHour != 0 && sunsetHour != 0) {
            //当前小时
            Calendar calendar = Calendar.getInstance();
            long millis = System.currentTimeMillis();
            calendar.setTimeInMillis(millis);
            int currentHour = calendar.get(Calendar.HOUR_OF_DAY);

            // The sunrise and sunset hours are checked first and pin the sun to the arc's ends on
            // the bottom edge, whatever the minutes.
            if (currentHour == sunriseHour) {
                //日出的小时，特殊
                currentX = start;
                currentY = viewHeight;

            } else if(currentHour == sunsetHour) {
                //日落的小时，特殊
                currentX = end;
                currentY = viewHeight;

            } else if (currentHour > sunriseHour && currentHour < sunsetHour) {
                //正常的白天小时
                int totalHours = sunsetHour - sunriseHour;
                int currentPass = currentHour - sunriseHour;

                PathMeasure pathMeasure = new PathMeasure(arcPath, false);
                float pathWidth = pathMeasure.getLength();
                float[] posCoord = new float[]{0, 0};

                pathMeasure.getPosTan(((pathWidth - 1) * pathWidth) / totalHours, posCoord, null);
                int baseWidth = (int) posCoord[0];
                // Only the iteration where i equals currentPass does any work. Since currentPass
                // lies between 1 and totalHours minus 1, that happens exactly once.
                for (int i = 0; i < totalHours; i++) {
                    if (i == currentPass) {
                        pathMeasure.getPosTan(i * pathWidth / totalHours, posCoord, null);
                        int x = (int) posCoord[0];
                        int y = (int) posCoord[1];

                        currentX = x;
                        currentY = y;

                        int radians = 180 * (x / baseWidth);

                        // Shading goes first so the arc, horizon and icon drawn later stay on top
                        // of it.
                        drawSunArea(canvas, currentX, currentY, radians);

                        //draw dash vertical line
                        Path vPath = new Path();
                        // The dashed line drops from the sun point straight down to the bottom
                        // edge.
                        vPath.moveTo(x, y);
                        vPath.lineTo(x, viewHeight);
                        canvas.drawPath(vPath, dashPaint);
                    }
                }
            }

            //draw base line and arc
            int horizonLineY = viewHeight - 1;
            // The horizon is drawn at height minus 1 so the 1px line stays inside the view.
            canvas.drawLine(0, horizonLineY, viewWidth, horizonLineY, horizonPaint);

            canvas.drawPath(arcPath, arcPaint);

            //draw sun
            if(currentX != -1 && currentY != -1) {
                // The icon is sized to sun_icon_size and centered on the sun point. At the sunrise
                // and sunset hours that point is on the bottom edge, so only the icon's upper half
                // lies inside the view.
                Drawable drawable = ContextCompat.getDrawable(getContext(), R.mipmap.ic_sun_move);
                int half = sunSize / 2;
                drawable.setBounds(currentX - half, currentY - half, currentX + half, currentY + half);
                drawable.draw(canvas);
            }
        }
    }

    /**
     * Fills the whole half-ellipse with skyPaint, then paints the rectangle from x to the right
     * padding with areaPaint over it. The part of the sky right of the sun's x thus takes the area
     * color.
     */
    public final void drawSunArea(Canvas canvas, int x, int y, float radians) {
        Path arcPath = new Path();
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        int padding = (int) getResources().getDimension(R.dimen.sunrise_start_x);

        RectF skyRectF = new RectF(padding, padding, viewWidth - padding, viewHeight * 2 - padding);
        arcPath.addArc(skyRectF, 180, 180);
        canvas.drawPath(arcPath, skyPaint);

        Path areaPath = new Path();
        areaPath.addRect(x, padding, viewWidth - padding, viewHeight * 2 - padding, Path.Direction.CW);

        canvas.drawPath(areaPath, areaPaint);
    }

    /**
     * setData may be called with null. Then only the forecast field is cleared and the view
     * redraws, with the hour fields left as they were, and onDraw's null check draws nothing.
     */
    public void setData(WeatherForecastNew forecast) {
        this.forecast = forecast;

        float scale = getContext().getResources().getDisplayMetrics().density;
        BitmapDrawable bd = (BitmapDrawable) getContext().getResources().getDrawable(R.mipmap.ic_sun_move);
        Bitmap sunPic = bd.getBitmap();

        if(forecast != null){
            //日出时间
            int sunrise = forecast.getSunrise();
            // A negative value skips the update, leaving the earlier hour and millis in place.
            if(sunrise >= 0){
                // Minutes of the day are split into hour and minute; for example, 390 gives 6 and
                // 30.
                int hours = sunrise / 60;
                int minutes = sunrise % 60;
                sunriseHour = hours;
                sunriseMillis = toMillis(hours, minutes);
            }
            //日落时间
            int sunset = forecast.getSunset();
            if(sunset >= 0) {
                int hours = sunset / 60;
                int minutes = sunset % 60;
                sunsetHour = hours;
                sunsetMillis = toMillis(hours, minutes);
            }

            long currentMillis = System.currentTimeMillis();
            // Example: sunrise 06:00, sunset 18:00 and now 09:00 give 3h over 12h, or 0.25.
            progress = (currentMillis - sunriseMillis) * 1.0f / (sunsetMillis - sunriseMillis);
            //progress must between 0 and 1
            if(progress < 0)
                progress = 0;
            if(progress > 1.0f)
                progress = 1.0f;
        }
        invalidate();
    }

    /**
     * Builds a time on the current date with the given hour and minute; seconds and milliseconds
     * keep their current values.
     */
    public final long toMillis(int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        return calendar.getTimeInMillis();
    }

    @Override
    public void applyTheme(int themeId) {
        // Theme 1 uses one palette. Themes 0 and 2 restore the colors set in init except the sky,
        // which gets sun_area_bg instead of theme_bg. Any other id leaves the colors unchanged.
        if(themeId == 1) {
            horizonPaint.setColor(getResources().getColor(R.color.day_notice_bg));
            arcPaint.setColor(getResources().getColor(R.color.day_notice_bg));
            dashPaint.setColor(getResources().getColor(R.color.day_notice_bg));
            skyPaint.setColor(WeatherApp.getInstance().getResources().getColor(R.color.day_bt_bg));
            areaPaint.setColor(WeatherApp.getInstance().getResources().getColor(R.color.day_bt_bg));
            setBackgroundColor(getResources().getColor(R.color.day_bt_bg));
        } else if(themeId == 0 || themeId == 2) {
            horizonPaint.setColor(getResources().getColor(R.color.horizon));
            arcPaint.setColor(Color.GRAY);
            dashPaint.setColor(getResources().getColor(R.color.dash_line));
            skyPaint.setColor(WeatherApp.getInstance().getResources().getColor(R.color.sun_area_bg));
            areaPaint.setColor(WeatherApp.getInstance().getResources().getColor(R.color.day_notice_bg));
            setBackgroundColor(getResources().getColor(R.color.day_notice_bg));
        }
    }
}
