/*
 * Draws a six-day temperature trend chart: a high and a low polyline, point markers, temperature
 * text, weather icons and descriptions over vertical background lines. setWeatherForecast stores
 * the list, the week's extremes and the current day's index, clears the points and the ready flag,
 * then starts a TrendDrawTask built with this view. The static accessors let other classes read
 * the list, sizes and extremes, and write the points and the ready flag. onDraw paints only once
 * dataReady is true. Decoded bitmaps sit in one static cache keyed by drawable id, shared by every
 * instance until recycleBitmapCache empties it.
 */
package net.renrira.launcher.widget.clockweather.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.renrira.launcher.widget.clockweather.R;

import unnamed.ClockWeatherHelper;
import unnamed.DailyForecast;
import unnamed.GlobalUtils;
import unnamed.TrendDrawTask;

public class TrendWeatherView extends View {

    /** 天气预报 */
    private List forecastList;

    /**
     * Started by setWeatherForecast; releaseBackground cancels it and clears this reference before
     * the next task is created.
     */
    private TrendDrawTask forecastTask;

    /** 本周内的最高温度 */
    private int maxTemp;

    /** 本周内的最低温度 */
    private int minTemp;

    /** 当前日期所在的序号 0 - 5，小于该值的日期会被灰掉 */
    private int currentIndex;

    /** 折线图的高问坐标 */
    private int[][] highPoints = new int[6][2];

    /** 折线图的低温坐标 */
    private int[][] lowPoints = new int[6][2];

    /** 数据是否准备好 */
    private boolean dataReady = false;

    /** 折线图高度，用于背景线图片缩放 */
    private int graphTop;

    /** 温度曲线图每一列的宽度 */
    private int columnWidth;
    
    
    /**
     * Keyed only by drawable id, so the size asked for on the first decode sticks: later calls for
     * that id, from any of the three scaling helpers or any view, get the cached bitmap whatever
     * size they pass.
     */
    private static Map bitmapCache = new HashMap();

    // 供其他类访问私有成员的静态方法
    public static Bitmap scaleBitmapByHeight(TrendWeatherView view, Resources res, Integer id, int height) {
        return view.scaledBitmapByHeight(res, id, height);
    }

    public static List getForecastList(TrendWeatherView view) {
        return view.forecastList;
    }

    /**
     * Writes the flag without calling invalidate, so the chart changes only at the next redraw
     * triggered elsewhere.
     */
    public static boolean setDataReady(TrendWeatherView view, boolean dataReady) {
        view.dataReady = dataReady;
        return dataReady;
    }

    /**
     * Stored as given; drawTrendLines reads six [x, y] pairs and treats an x of 0 as a day with no
     * point.
     */
    public static int[][] setHighPoints(TrendWeatherView view, int[][] highPoints) {
        view.highPoints = highPoints;
        return highPoints;
    }

    public static int getGraphTop(TrendWeatherView view) {
        return view.graphTop;
    }

    public static Bitmap scaleBitmapByAspect(TrendWeatherView view, Resources res, Integer id, int width) {
        return view.aspectBitmapScaled(res, id, width);
    }

    public static int[][] setLowPoints(TrendWeatherView view, int[][] lowPoints) {
        view.lowPoints = lowPoints;
        return lowPoints;
    }

    public static int getColumnWidth(TrendWeatherView view) {
        return view.columnWidth;
    }

    public static Bitmap scaleSquareBitmap(TrendWeatherView view, Resources res, Integer id, int width) {
        return view.squareBitmapScaled(res, id, width);
    }

    public static int getMaxTemp(TrendWeatherView view) {
        return view.maxTemp;
    }

    public static int getMinTemp(TrendWeatherView view) {
        return view.minTemp;
    }

    public static Context getViewContext(TrendWeatherView view) {
        return view.mContext;
    }

    public static Context getTaskContext(TrendWeatherView view) {
        return view.mContext;
    }
    
    /**
     * Scales to a 2·width square. The markers pass columnWidth / 5, so columnWidth 90 gives 18 and
     * a 36×36 bitmap, which drawTrendLines offsets by 18 to center it on the point. A recycled
     * cached entry is decoded again.
     */
    private Bitmap squareBitmapScaled(Resources res, Integer id, int width){
    	Bitmap bitmap = (Bitmap) bitmapCache.get(id);
    	if(bitmap == null || bitmap.isRecycled()){
			Bitmap source = BitmapFactory.decodeResource(res, id);
			bitmap = Bitmap.createScaledBitmap(source, width * 2, width * 2, true);
			bitmapCache.put(id, bitmap);
			source.recycle();
		}
		return bitmap;
	}
    
    /**
     * Integer math left to right: width 90 gives 180 wide and 180·230/300 = 138 high. Icons pass
     * columnWidth, so each spans one two-column day slot.
     */
    private Bitmap aspectBitmapScaled(Resources res, Integer id, int width){
    	Bitmap bitmap = (Bitmap) bitmapCache.get(id);
    	if(bitmap == null || bitmap.isRecycled()){
			Bitmap source = BitmapFactory.decodeResource(res, id);
			bitmap = Bitmap.createScaledBitmap(source, width * 2, width * 2 * 230 / 300, true);
			bitmapCache.put(id, bitmap);
			source.recycle();
		}
		return bitmap;
	}
    
    private Bitmap scaledBitmapByHeight(Resources res, Integer id, int height){
    	Bitmap bitmap = (Bitmap) bitmapCache.get(id);
    	if(bitmap == null || bitmap.isRecycled()){
    		Bitmap source = BitmapFactory.decodeResource(res, id);
    		// Keeps the source aspect at the requested height; Math.max(1, …) stops a narrow
    		// source from rounding to width 0, which createScaledBitmap rejects. A 4×200 source at
    		// height 900 gives 4·900/200 = 18.
    		int width = Math.max(1, source.getWidth() * height / source.getHeight());
    		bitmap = Bitmap.createScaledBitmap(source, width, height, true);
    		bitmapCache.put(id, bitmap);
    		source.recycle();
    	}
    	return bitmap;
    }
    
    /**
     * After this, the helpers decode afresh on their next call; a bitmap obtained earlier from the
     * cache is recycled and must not be drawn.
     */
    public static void recycleBitmapCache(){
    	if(bitmapCache!=null){
    		Iterator entries = bitmapCache.entrySet().iterator();
    		while (entries.hasNext()) {
    			Map.Entry entry = (Map.Entry) entries.next();
    			Bitmap bitmap = (Bitmap) entry.getValue();
    			if(bitmap!=null && !bitmap.isRecycled()){
    				bitmap.recycle();
    			}
    		}
    		bitmapCache.clear();
    	}
    }
    
    public TrendWeatherView(Context context) {
        this(context, null);
    }

    public TrendWeatherView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TrendWeatherView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Resources res = this.getResources();
        // Height left for the background lines, used as the target height of trend_bg_line.
        graphTop = GlobalUtils.getScreenHeight(this.mContext) 
        		
        		// title bar高度
        		- res.getDimensionPixelOffset(R.dimen.title_bar_height)
        		
        		//  天气描述高度
        		- res.getDimensionPixelOffset(R.dimen.trend_weather_text_height) * 2
        		
        		// 天气描述距离顶部的距离
        		- res.getDimensionPixelOffset(R.dimen.trend_weather_text_margin_top);

        // Twelve units across; each day takes two, so day i is centered at columnWidth·(2i+1). On
        // a 1080-pixel screen that is 90, with centers at 90, 270, …, 990.
        columnWidth = GlobalUtils.getScreenWidth(this.mContext) / 12;
    }

    /**
     * Finalize inflating a view from XML. This is called as the last phase
     * of inflation, after all child views have been added.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 绘制
        if (this.dataReady) {
            this.drawTrendLines(canvas);
        }
    }

    /**
     * Clearing dataReady and invalidating first makes the next onDraw skip stale points; fresh
     * arrays drop the old ones. forecastList needs at least six entries, since drawTrendLines
     * calls get(0) through get(5).
     */
    public void setWeatherForecast(List forecastList, int maxTemp, int minTemp, int currentIndex) {
        dataReady = false;
        invalidate();
        this.maxTemp = maxTemp;
        this.minTemp = minTemp;
        this.currentIndex = currentIndex;
        this.forecastList = forecastList;
        this.highPoints = new int[6][2];
        this.lowPoints = new int[6][2];
        releaseBackground();
        forecastTask = new TrendDrawTask(this, null);
        forecastTask.execute("");
    }

    /**
     * 绘制折线
     */
    private void drawTrendLines(Canvas canvas) {
        Resources res = this.getResources();
        Paint p = new Paint();
        p.setAntiAlias(true);
        p.setDither(true);
        p.setStyle(Paint.Style.FILL);
        p.setStrokeWidth(columnWidth / 15);
        
        Paint paintPast = null;

        // 从高到低绘制折线
        for (int i = 5; i > 0; i--) {
            // 若当前日期的温度数据未获取到，则不绘制折线
            if (highPoints[i][0] == 0 ||
                    lowPoints[i][0] == 0 ||
                    highPoints[i - 1][0] == 0 ||
                    lowPoints[i - 1][0] == 0) {
                // Segment i joins day i-1 to day i; an x of 0 at either end skips the whole
                // segment.
                continue;
            }

            // 日期在当前日期之后
            if (i > this.currentIndex) {
                // 设置最高温的画笔
                p.setColor(res.getColor(R.color.trend_high_line));
                // Solid only when the segment ends after currentIndex: with currentIndex 2,
                // segments 0–1 and 1–2 are dashed and 2–3 onward solid.
                canvas.drawLine(highPoints[i - 1][0], highPoints[i - 1][1], highPoints[i][0],
                        highPoints[i][1], p);

                // 设置最低温的画笔
                p.setColor(res.getColor(R.color.trend_low_line));
                canvas.drawLine(lowPoints[i - 1][0], lowPoints[i - 1][1], lowPoints[i][0],
                        lowPoints[i][1], p);
            } else {
                // 过去日期的画笔
            	if(paintPast==null){
            		// Built once per draw, only if a past segment exists; one dashed paint in the
            		// past color serves both lines.
            		paintPast = new Paint();
            		paintPast.setAntiAlias(true);
            		paintPast.setDither(true);
            		paintPast.setStyle(Paint.Style.FILL);
            		paintPast.setStrokeWidth(columnWidth / 15);
            		paintPast.setPathEffect(new DashPathEffect(new float[] {5,5}, 1));
            		paintPast.setColor(res.getColor(R.color.trend_low_past));
            	}
            	
                canvas.drawLine(highPoints[i - 1][0], highPoints[i - 1][1], highPoints[i][0], 
                        highPoints[i][1], paintPast);

                canvas.drawLine(lowPoints[i - 1][0], lowPoints[i - 1][1], lowPoints[i][0], 
                        lowPoints[i][1], paintPast);
            }
        }

        // 绘制完线，绘制图标和数字
        Paint textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setDither(true);
        textPaint.setStyle(Paint.Style.FILL);

        // 设置字体
        textPaint.setTextSize(res.getDimension(R.dimen.trend_weather_text_size));
        textPaint.setTextAlign(Paint.Align.CENTER);

        for (int i = 0; i < 6; i++) {
            DailyForecast forecast = (DailyForecast) this.forecastList.get(i);
            // 绘制背景线
            Bitmap lineBmp = scaledBitmapByHeight(res, R.drawable.trend_bg_line, graphTop);
            // Subtracting half the bitmap width centers the line on the column midpoint; it is
            // drawn for every day, even one without data.
            canvas.drawBitmap(lineBmp, columnWidth * (i * 2 + 1) - lineBmp.getWidth() / 2, 0, null);

            // 若当前日期的温度数据未获取到，则不绘制图标
            if (forecast == null || highPoints[i][0] == 0 || lowPoints[i][0] == 0) {
                // Skips markers, text and icons for this day only.
                continue;
            }

            // 绘制折线交点
            if (i < currentIndex) {
            	// Days before currentIndex get the past marker; the current day and later get
            	// separate high and low markers.
            	Bitmap point = squareBitmapScaled(res, R.drawable.trend_point_past, columnWidth/5);
            	canvas.drawBitmap(point, highPoints[i][0] - columnWidth / 5, highPoints[i][1] - columnWidth / 5, null);
            	canvas.drawBitmap(point, lowPoints[i][0] - columnWidth / 5, lowPoints[i][1] - columnWidth / 5, null);
            } else {
            	Bitmap point = squareBitmapScaled(res, R.drawable.trend_point_high, columnWidth/5);
            	canvas.drawBitmap(point, highPoints[i][0] - columnWidth / 5, highPoints[i][1] - columnWidth / 5, null);
            	point = squareBitmapScaled(res, R.drawable.trend_point_low, columnWidth/5);
            	canvas.drawBitmap(point, lowPoints[i][0] - columnWidth / 5, lowPoints[i][1] - columnWidth / 5, null);
            }

            // 绘制高气温
            textPaint.setColor(i < currentIndex ? res.getColor(R.color.trend_low_past) : 
                    res.getColor(R.color.trend_high_text));

            String highTemperature = res.getString(R.string.clockweather_temperature_with_oc,
                    forecast.getHighTemperature());
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            float textHeight = fm.descent - fm.ascent;
            // Baseline 1.5 text heights above the high point.
            canvas.drawText(highTemperature, highPoints[i][0], 
                    highPoints[i][1] - 3.0f * textHeight / 2, textPaint);

            // 绘制高气温上方的图标
            Bitmap icon = aspectBitmapScaled(res, ClockWeatherHelper.getWeatherIconId(mContext,
                            forecast.getImageId(), false), columnWidth);
            // Left edge at the start of the day's slot; bottom 2.5 text heights above the point,
            // one text height over the temperature baseline.
            canvas.drawBitmap(icon, columnWidth * 2 * i, highPoints[i][1] - 5.0f * textHeight / 2 - icon.getHeight(), null);

            // 绘制高气温上方的图标描述
            textPaint.setColor(Color.WHITE);
            // 8/3 text heights plus the icon height puts the baseline one sixth of a text height
            // above the icon's top edge.
            canvas.drawText(ClockWeatherHelper.getWeatherDescription(mContext, forecast.getImageId()), 
                    highPoints[i][0],
                    highPoints[i][1] - 8.0f * textHeight / 3 - icon.getHeight(), 
                    textPaint);

            // 绘制低气温
            textPaint.setColor(i < currentIndex ? res.getColor(R.color.trend_low_past) : 
                res.getColor(R.color.trend_low_text));
            String lowTemperature = res.getString(R.string.clockweather_temperature_with_oc,
                    forecast.getLowTemperature());
            fm = textPaint.getFontMetrics();
            textHeight = fm.descent - fm.ascent;
            canvas.drawText(lowTemperature, lowPoints[i][0], lowPoints[i][1] + 2.0f * textHeight, 
                    textPaint);

            // 绘制低气温下方的图标
            icon = aspectBitmapScaled(res, ClockWeatherHelper.getWeatherIconId(mContext,
                    forecast.getDisplayImageId(), true), columnWidth);
            // Top 2.5 text heights below the low point, half a height under the temperature
            // baseline placed two heights down.
            canvas.drawBitmap(icon, columnWidth * 2 * i, lowPoints[i][1] + 5.0f * textHeight / 2, null);

            // 绘制低气温下方的图标描述
            textPaint.setColor(Color.WHITE);
            // 3 text heights plus the icon height puts the baseline half a text height below the
            // icon's bottom edge.
            canvas.drawText(ClockWeatherHelper.getWeatherDescription(mContext,
                    forecast.getDisplayImageId()), 
                    lowPoints[i][0], lowPoints[i][1] + 3.0f * textHeight + icon.getHeight(), 
                    textPaint);
        }
    }

    /**
     * The background is detached before its bitmap is recycled so the view never keeps a recycled
     * bitmap as background; other drawable types stay attached.
     */
    public void releaseBackground(){
    	if(forecastTask!=null){
            forecastTask.cancel(true);
            forecastTask = null;
    	}
        Drawable d = getBackground();
        if(d!=null && d instanceof BitmapDrawable){
        	this.setBackgroundDrawable(null);
        	Bitmap bitmap = ((BitmapDrawable)d).getBitmap(); 
            if(bitmap!=null && !bitmap.isRecycled()){
            	bitmap.recycle();
            }
        }
    }

}
