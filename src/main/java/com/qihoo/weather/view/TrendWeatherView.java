/*
 * Shows a horizontally scrollable multi-day forecast table: a top row of day cells, a bottom row
 * of night, wind and air-quality cells, and high and low temperature curves painted in the band
 * between them. setViewSize must run first to fix the column width and heights; setWeatherForecast
 * then sizes the view to one column per day and starts ForecastLoadTask, which builds an 11-cell
 * string row per day and the curve Y coordinates off the main thread. When the task finishes,
 * publishResult hands the results to applyData, which trims cells, binds or reuses cell views
 * through the static pools, and invalidates so onDraw paints the chart. Touch handlers drag the
 * content with overScrollBy, hand fast releases to a Scroller, and computeScroll and
 * checkScrollBounds pull the content back inside its bounds. UI style changes recolor the paints
 * and every cell holder.
 */
package com.qihoo.weather.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.qihoo.weather.R;
import com.qihoo.weather.WeatherApp;
import com.qihoo.weather.bean.AirQuality;
import com.qihoo.weather.bean.WeatherForecastNew;

import java.lang.ref.SoftReference;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import unnamed.BitmapLoader;
import unnamed.CalendarHelper;
import unnamed.AppUtils;
import unnamed.SystemUtils;
import unnamed.UiStyleListener;
import unnamed.UiStyleManager;

public class TrendWeatherView extends ViewGroup implements UiStyleListener {
    /**
     * Sizes below are in dp; setViewSize multiplies them by density, so at density 2 the view is
     * 840 px tall, the top row is 250 px and the bottom row starts at 550 px.
     */
    private final static int DefaultViewHeight = 420; // 默认控件高度
    private final static int DefaultTopHeight = 125;  // 默认表格上部分的高度
    private final static int DefaultBottomOffset = 275;  // 默认表格下部分的顶部偏移
    /**
     * Duration in milliseconds that animateToBound passes to startScrollTo.
     */
    private final static int StartAnimationDuration = 300; // 回弹到边界的动画时间
    /**
     * Y stored in both curve arrays for a day with no forecast; drawChart still draws it, so those
     * points land 10 px above the top edge.
     */
    private final static int INVALID_Y = -10; // 无效的曲线Y坐标

    // 界面风格
    private final static int UI_STYLE_WHITE = 0;
    /**
     * These values are compared with the style from UiStyleManager; white and adventure share most
     * colors.
     */
    private final static int UI_STYLE_BLACK = 1;
    private final static int UI_STYLE_ADVENTURE = 2;

    static {
        new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
    }

    /**
     * Static pools shared by every instance: removeExtraRows pushes detached cells here, and
     * bindTopCell/bindBottomCell poll them before inflating new ones.
     */
    public static LinkedList<View> recycledTopViews = new LinkedList<View>(); // 回收可重用的视图
    public static LinkedList<View> recycledBottomViews = new LinkedList<View>(); // 回收可重用的视图
    /**
     * Last list given to setWeatherForecast; its size decides whether the view is resized and
     * whether onTouchEvent scrolls at all.
     */
    public List<WeatherForecastNew> forecasts;
    /**
     * Width of six columns; when there are more days the view is wider than this, and
     * getScrollRange derives the scroll range from the difference.
     */
    public int contentWidth;  // 可见区域宽度(6列)
    public int columnWidth;  // 列宽(每一个表格的宽度)
    public int totalHeight; // viewGroup的总体高度
    public int dividerHeight; // 页面分割线
    public int topRowHeight; // 表格上部分的高度
    public int bottomRowOffset; // 表格下部分的顶部偏移


    /**
     * One row per day with 11 cells as filled by ForecastLoadTask; set through trimCellSuffixes
     * and read by drawChart for cells 4 and 5.
     */
    public String[][] tableData; // 表格全部内容
    /**
     * Pixel Y per day from ForecastLoadTask; read by drawChart only while isDataReady is true.
     */
    public int[] highTempY; // 高温曲线坐标
    public int[] lowTempY; // 低温曲线坐标

    // 曲线相关画笔
    public Paint circlePaint, dividerPaint, highLinePaint, lowLinePaint;
    /** 最高最低气温辅助线画笔 */
    public Paint guidePaint;
    /** 背景分割颜色画笔 */
    public Paint dayBandPaint;
    /** 最高点画笔 */
    public Paint highDotPaint;
    /** 最高气温涂鸦(美化背景)画笔 */
    public Paint highRingPaint;
    /** 最低点画笔 */
    public Paint lowDotPaint;
    /** 最低气温涂鸦画笔 */
    public Paint lowRingPaint;
    /** 字体画笔 */
    public Paint textPaint;
    public LayoutInflater inflater;
    public VelocityTracker velocityTracker;
    public Scroller scroller;
    public int touchSlop;
    /**
     * Ten times the system minimum, so only fast releases fling through scrollByDelta; slower ones
     * snap back via checkScrollBounds.
     */
    public int minFlingVelocity;
    public int maxFlingVelocity;
    /** 像素倍数 */
    public float density;

    /**
     * Set by applyData from the task result and cleared by setWeatherForecast; onDraw paints the
     * chart only while it is true, which keeps drawChart away from arrays that are not built yet.
     */
    public boolean isDataReady = false;

    /**
     * True once horizontal movement has passed touchSlop, or when a touch lands while the scroller
     * is still running.
     */
    public boolean isDragging;

    /**
     * Set when a drag ends so computeScroll keeps calling checkScrollBounds after the scroller
     * finishes; cleared by a new down event or once the content is in bounds.
     */
    public boolean shouldSnap; // 当用户手指交互结束后
    public float lastMotionX;
    /**
     * Id of the pointer being followed; -1 means no active gesture.
     */
    public int activePointerId = -1;
    public LinearLayout topRow; // 表格头部的横行线
    public LinearLayout bottomRow; // 表格底部的横行线
    /** 加载天气数据的任务 */
    public ForecastLoadTask loadTask;
    /** 保存位置 */
    public int[] locationBuffer = new int[]{0,0};

    /**
     * Bitmaps keyed by drawable resource id; clearBitmapCache recycles every entry and empties the
     * map.
     */
    public static Map<Integer, Bitmap> bitmapCache = new HashMap<Integer, Bitmap>();

    /**
     * Delegates to loadIconBitmap; both the load task and the cell holders get icons through this
     * method.
     */
    public static Bitmap getIconBitmap(Resources res, Integer id, int width) {
        return loadIconBitmap(res, id, width);
    }

    /**
     * Returns the map entry when it exists and is not recycled; otherwise decodes the resource and
     * scales it to a square half the column width, so a 120 px column gives a 60x60 icon. A null
     * Resources falls back to the application context.
     */
    public static Bitmap loadIconBitmap(Resources res, Integer id, int width) {
        Bitmap oriBitmap = bitmapCache.get(id);
        if(oriBitmap == null || oriBitmap.isRecycled()) {
            if (res == null) {
                res = WeatherApp.getContext().getResources();
            }
            int size = width / 2;
            oriBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(res,
                    id), size, size, true);
        }

        return oriBitmap;
    }

    /**
     * Entries are recycled before the map is cleared, so no view may draw one of these bitmaps
     * again after this call.
     */
    public static void clearBitmapCache() {
        if (TrendWeatherView.bitmapCache != null) {
            // recycle
            Iterator<Entry<Integer, Bitmap>> it = TrendWeatherView.bitmapCache
                    .entrySet().iterator();
            while (it.hasNext()) {
                Entry<Integer, Bitmap> entry = it.next();
                Bitmap bitmap = entry.getValue();
                if (bitmap != null && !bitmap.isRecycled()) {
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

    /**
     * setWillNotDraw(false) is required because a ViewGroup skips onDraw by default, and the chart
     * is painted there; the touch and fling thresholds come from the application-level
     * ViewConfiguration.
     */
    public TrendWeatherView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflater = LayoutInflater.from(context);
        
        setWillNotDraw(false);
        scroller = new Scroller(context);
        setFocusable(true);

        final ViewConfiguration configuration = ViewConfiguration.get(getContext().getApplicationContext());
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity() * 10;
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();

        density = SystemUtils.getDensity(getContext());
    }

    /**
     * 表格中内容格式化
     */
    public static class ForecastLoadTask extends
            AsyncTask<Void, Void, Boolean> {
        /**
         * A soft reference lets the view be collected while the task runs; in that case
         * onPostExecute drops the result.
         */
        public SoftReference<TrendWeatherView> viewRef;
        public String degreeSuffix;
        /**
         * Row whose date compared equal to today; set to length if no earlier row matched and
         * compareDays is positive for the last row, and left at -1 otherwise.
         */
        public int todayIndex;// 在预测列表中 今天的位置
        /**
         * Text read from resources that, like a null or blank value, turns a wind cell into "-".
         */
        public String placeholderText;
        public String noDataText;
        /**
         * getDayLabel indexes relativeDayNames at 0 and 1, and indexes weekdayNames by
         * Date.getDay(), where Sunday is 0.
         */
        public String relativeDayNames[];// 一部分的日期是相对的
        public String weekdayNames[];// 这部分的日期是绝对的
        /** 天气预报列表 */
        public List<WeatherForecastNew> forecastList;
        public int columnWidth;
        // 最高气温值与最低气温值y轴坐标
        public int[] highYs;
        public int[] lowYs;
        public String[][] tableCells; // 保存表格内容

        /**
         * All strings are read here, on the thread that builds the task, so doInBackground needs
         * no access to the view.
         */
        public ForecastLoadTask(TrendWeatherView view,
                                List<WeatherForecastNew> forecastList,
                                int columnWidth, int dividerHeight) {
            super();

            this.viewRef = new SoftReference<TrendWeatherView>(view);
            this.forecastList = forecastList;
            this.columnWidth = columnWidth;

            Resources r = view.getResources();
            this.placeholderText = r.getString(2131624518);
            this.noDataText = r.getString(R.string.no_data);
            this.degreeSuffix = r.getString(R.string.degree_with_suffix);
            this.relativeDayNames = r.getStringArray(R.array.relative_day_names);
            this.weekdayNames = r.getStringArray(R.array.week_day);
        }

        /**
         * Builds every cell and curve coordinate. It returns false for a null or empty list, or
         * when all temperatures are equal, and onPostExecute forwards that value as isDataReady.
         */
        @Override
        public Boolean doInBackground(Void... params) {
            if (forecastList == null) {
                return false;
            }

            int length = forecastList.size();
            if (length <= 0) {
                return false;
            }
            // 表格内容数据, 第一列为时间， 其余列为具体天气信息
            tableCells = new String[length][11];
            highYs = new int[length];
            lowYs = new int[length];

            final Context context = WeatherApp.getContext();
            Date today = new Date();
            Date currentDate = null;
            // Running extremes across all non-null days, used below to scale the curves.
            int maxTemp = Integer.MIN_VALUE;
            int minTemp = Integer.MAX_VALUE;
            int todayIdx = -1;
            WeatherForecastNew weatherForecast = null;
            // 便利预测列表，填充表格内容
            for (int i = 0; i < length; i++) {
                weatherForecast = forecastList.get(i);
                if (weatherForecast != null) {
                    currentDate = weatherForecast.getForecastDate(); // 指当前预测的日期

                    // 当前这天在循环中 并且今天的位置小于0
                    if (todayIdx < 0) {
                        // The first row whose date compares equal to today wins; once todayIdx is
                        // set, later rows are not checked.
                        if (AppUtils.compareDays(today, currentDate) == 0) {
                            todayIdx = i;
                        } else if (i == length - 1
                                && AppUtils.compareDays(today, currentDate) > 0) {
                            todayIdx = length;
                        }
                    }

                    tableCells[i][0] = getDayLabel(today, currentDate); // 第i天的名称
                    tableCells[i][1] = DateFormat.format("MM/dd",
                            currentDate).toString(); // 第i天的日期
                    int id = CalendarHelper.getWeatherImageId(context, weatherForecast.getDayOrNightWeatherCode(), false); // 获取白天的天气图片
                    // The bitmap is loaded here, off the main thread, and the icon id is kept as a
                    // string for the cell holders to parse.
                    getIconBitmap(context.getResources(), id, columnWidth);
                    tableCells[i][2] = String.valueOf(id);
                    tableCells[i][3] = weatherForecast.getDayInfo().getDescription(); // 白天的天气描述
                    int highTemp = weatherForecast.getMaxTemp(); // 获取最高气温
                    int lowTemp = weatherForecast.getMinTemp();
                    if (maxTemp < highTemp) {
                        maxTemp = highTemp;
                    }
                    if (minTemp > lowTemp) {
                        minTemp = lowTemp;
                    }
                    tableCells[i][4] = highTemp + degreeSuffix;
                    tableCells[i][5] = lowTemp + degreeSuffix;

                    // Night
                    int idNight = CalendarHelper.getWeatherImageId(context, weatherForecast.getNightOrDayWeatherCode(), true);
                    getIconBitmap(context.getResources(), idNight, columnWidth);
                    tableCells[i][6] = String.valueOf(idNight);
                    tableCells[i][7] = weatherForecast.getNightInfo().getDescription();
                    String Wind =  weatherForecast.getWindDirect(false);
                    // Null, blank and placeholder values all show as "-".
                    if (Wind == null || Wind.trim().length() <= 0 || Wind.equals((placeholderText))) {
                        Wind = "-";
                    }
                    tableCells[i][8] = Wind;
                    String Water = weatherForecast.getWindPower(false);
                    if (Water == null || Water.trim().length() <= 0 || Water.equals(placeholderText)) {
                        Water = "-";
                    }
                    tableCells[i][9] = Water;

                    tableCells[i][10] = weatherForecast.aqi;
                } else {
                    // no forecast data for this day, only update dates on views
                    if (currentDate != null) {
                        // Advances one day (86,400,000 ms) from the previous row's date, so a gap
                        // after known days still gets a weekday and a date; the date keeps
                        // advancing across consecutive missing rows.
                        currentDate = new Date(currentDate.getTime() + 86400
                                * 1000);
                        String day = "";
                        if (weekdayNames != null
                                && weekdayNames.length > currentDate.getDay() - 1) {
                            day = weekdayNames[currentDate.getDay()];
                        }

                        tableCells[i][0] = day;
                        tableCells[i][1] = DateFormat.format("MM/dd",
                                currentDate).toString();

                    } else {
                        // No earlier row had a date, so this row shows the no-data text and an
                        // empty date.
                        tableCells[i][0] = noDataText;
                        tableCells[i][1] = "";
                    }

                    // Empty icon ids make the holders show no image; the "-" placeholders survive
                    // trimCellSuffixes because their dash is at index 0.
                    tableCells[i][2] = "";
                    tableCells[i][3] = "-";
                    tableCells[i][4] = "";
                    tableCells[i][5] = "";
                    tableCells[i][6] = "";
                    tableCells[i][7] = "-";
                    tableCells[i][8] = noDataText;
                    tableCells[i][9] = "";
                    tableCells[i][10] = "";
                }
            }

            // Equal extremes would make the divisor below zero, so the result is reported as not
            // ready.
            if (maxTemp == minTemp) {
                return false;
            }

            this.todayIndex = todayIdx;
            // 填充最高点最底点坐标信息
            int displayHeight = (int) (145.0f * SystemUtils.getDensity(WeatherApp.getContext())); // 最高点高度
            int displayHeight2 = (int) (245.0f * SystemUtils.getDensity(WeatherApp.getContext())); // 最低点高度
            int displayHeightDelta = displayHeight2 - displayHeight;
            // Pixels per degree, truncated by integer division. At density 2 the band is 200 px,
            // and a 30..20 range gives 20 px per degree, so 30 maps to y 290 and 20 to y 490. A
            // 15-degree range gives 13, so the curves use only 195 of the 200 px.
            final int scale = displayHeightDelta / (maxTemp - minTemp);

            for (int i = 0; i < length; i++) {
                weatherForecast = forecastList.get(i);

                if (weatherForecast != null) {
                    int highTemp = weatherForecast.getMaxTemp(); // 获取当天预报中的最高气温
                    int lowTemp = weatherForecast.getMinTemp(); // 获取当天预报中的最低气温

                    // Both curves are measured down from the overall maximum with the same scale,
                    // so highs and lows share one vertical axis.
                    highYs[i] = displayHeight + (maxTemp - highTemp) * scale;
                    lowYs[i] = displayHeight + (maxTemp - lowTemp) * scale;
                } else {
                    highYs[i] = INVALID_Y;
                    lowYs[i] = INVALID_Y;
                }
            }

            return true;
        }


        @Override
        public void onPostExecute(Boolean success) {
            // onPostExecute runs on the main thread, so applyData can touch child views directly.
            TrendWeatherView v = viewRef.get();
            if (v != null) {
                publishResult(v, success, this.tableCells, this.highYs, this.lowYs, this.todayIndex);
            }
        }

        /**
         * A target before today (compareDays returns -1) gets the first relative name, the same
         * day gets the second, and any other day gets the weekday name for Date.getDay(); it falls
         * back to the no-data text when weekdayNames is null.
         */
        public final String getDayLabel(Date today, Date target) {
            int compareResult = AppUtils.compareDays(target,
                    today);
            if (compareResult == -1) {
                return relativeDayNames[0];

            } else if (compareResult == 0) {
                return relativeDayNames[1];

            } else {
                String day = noDataText;
                if (weekdayNames != null
                        && weekdayNames.length > target.getDay() - 1) {
                    day = weekdayNames[target.getDay()];
                }

                return day;
            }
        }
    }

    /**
     * Static bridge from the task to the view instance; it passes everything straight to
     * applyData.
     */
    public static void publishResult(TrendWeatherView v, boolean isDataReady,
                                     String[][] tableCells, int[] highTempY,
                                     int[] lowTempY, int todayIndex) {
        v.applyData(isDataReady, tableCells, highTempY, lowTempY, todayIndex);
    }

    /**
     * This ViewHolder is used to cache child views of top row.
     */
    public static class TopCellHolder implements UiStyleListener {

        /**
         * Looks up the day, date, icon and condition views once; bindTopCell stores the holder as
         * the cell's tag.
         */
        public TopCellHolder(View itemView) {
            this.dayText = (TextView) itemView.findViewById(R.id.tv_day);
            this.dateText = (TextView) itemView.findViewById(R.id.tv_date);
            this.iconView = (ImageView) itemView.findViewById(R.id.iv_image);
            this.conditionText = (TextView) itemView.findViewById(R.id.tv_condition);
        }

        public TextView dayText;
        public TextView dateText;
        public ImageView iconView;
        public TextView conditionText;

        /**
         * Reads cells 0 to 3 of one table row.
         */
        public void bindData(Resources res, String[] rowData, int columnWidth) {
            this.dayText.setText(rowData[0]);
            this.dateText.setText(rowData[1]);
            // rowData[2] holds a numeric resource id string, or is empty for a missing day.
            this.iconView.setImageBitmap(TextUtils.isEmpty(rowData[2]) ? null : getIconBitmap(res, Integer.valueOf(rowData[2]), columnWidth));
            this.conditionText.setText(rowData[3]);
        }

        /**
         * The black style gives all three texts one color; white and adventure share one scheme;
         * any other value leaves the colors as they are.
         */
        @Override
        public void onUiStyleChanged(int uiStyle) {
            switch (uiStyle) {
                case UI_STYLE_BLACK:
                    this.dayText.setTextColor(WeatherApp.getContext().getResources().getColor(R.color.uistyle_black_high_temp));
                    this.dateText.setTextColor(WeatherApp.getContext().getResources().getColor(R.color.uistyle_black_high_temp));
                    this.conditionText.setTextColor(WeatherApp.getContext().getResources().getColor(R.color.uistyle_black_high_temp));
                    break;
                case UI_STYLE_ADVENTURE:
                case UI_STYLE_WHITE:
                    this.dayText.setTextColor(WeatherApp.getContext().getResources().getColor(2131034172));
                    this.dateText.setTextColor(WeatherApp.getContext().getResources().getColor(R.color.text_color_black));
                    this.conditionText.setTextColor(WeatherApp.getContext().getResources().getColor(R.color.text_color_black));
                    break;
            }
        }
    }

    /**
     * This ViewHolder is used to cache child views of bottom row.
     */
    public static class BottomCellHolder implements UiStyleListener {

        /**
         * Looks up the night icon and the weather, wind, precipitation and air-quality views once
         * so the cell can be reused.
         */
        public BottomCellHolder(View itemView) {
            this.icon = (ImageView) itemView.findViewById(2131297084);
            this.weatherText = (TextView) itemView.findViewById(R.id.tv_weather);
            this.windText = (TextView) itemView.findViewById(R.id.tv_wind);
            this.precipText = (TextView) itemView.findViewById(R.id.tv_precip);
            this.airQualityText = (TextView) itemView.findViewById(R.id.tv_air_quality);
        }

        public ImageView icon;
        public TextView weatherText;
        public TextView windText;
        public TextView precipText;
        public TextView airQualityText;

        /**
         * Reads cells 6 to 10. A non-numeric AQI keeps its text, but no background is set, because
         * the parse exception is caught and ignored.
         */
        public void bindData(Resources res, String[] rowData, int columnWidth) {
            this.icon.setImageBitmap(TextUtils.isEmpty(rowData[6]) ? null : getIconBitmap(res, Integer.valueOf(rowData[6]), columnWidth));
            this.weatherText.setText(rowData[7]);
            this.windText.setText(rowData[8]);
            this.precipText.setText(rowData[9]);
            this.airQualityText.setText(rowData[10]);

            if (!TextUtils.isEmpty(rowData[10])) {
                try {
                    // Integer.valueOf throws NumberFormatException for text such as "-", which the
                    // empty catch ignores.
                    int aqi = Integer.valueOf(rowData[10]);
                    this.airQualityText.setBackgroundResource(AirQuality
                            .getAqiIcon(aqi));
                } catch (Exception e) {

                }
            }
        }

        /**
         * Only the weather, wind and precipitation texts are recolored; the air-quality text keeps
         * its own styling.
         */
        @Override
        public void onUiStyleChanged(int uiStyle) {
            switch (uiStyle) {
                case UI_STYLE_BLACK:
                    this.weatherText.setTextColor(WeatherApp.getContext().getResources().getColor(R.color.uistyle_black_high_temp));
                    this.windText.setTextColor(WeatherApp.getContext().getResources().getColor(R.color.uistyle_black_high_temp));
                    this.precipText.setTextColor(WeatherApp.getContext().getResources().getColor(R.color.uistyle_black_high_temp));
                    break;
                case UI_STYLE_ADVENTURE:
                case UI_STYLE_WHITE:
                    this.weatherText.setTextColor(WeatherApp.getContext().getResources().getColor(R.color.text_color_black));
                    this.windText.setTextColor(WeatherApp.getContext().getResources().getColor(R.color.text_color_black_70));
                    this.precipText.setTextColor(WeatherApp.getContext().getResources().getColor(R.color.text_color_black_70));
                    break;
            }

        }

    }

    /**
     * The rows must be found before onUiStyleChanged, because its applyTheme call walks their
     * children. initPaints must run first so the style colors land on existing paints instead of
     * being skipped by the null checks.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        topRow = (LinearLayout) findViewById(R.id.top_row);
        bottomRow = (LinearLayout) findViewById(R.id.bottom_row);

        initPaints();
        onUiStyleChanged(UiStyleManager.getInstance().getUiStyle());
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pooled cells hold the context they were inflated with, so the pools are emptied here.
        recycledTopViews.clear();
        recycledBottomViews.clear();
    }

    /**
     * Each paint is created only when null, so later calls keep whatever colors onUiStyleChanged
     * has set; text size is applied separately in setViewSize.
     */
    public final void initPaints() {
        if (textPaint == null) {
            textPaint = new Paint();
            textPaint.setAntiAlias(true);
            textPaint.setDither(true);
            textPaint.setStyle(Style.FILL);
            textPaint.setColor(getResources().getColor(
                    R.color.text_color_black));
            textPaint.setTextAlign(Align.CENTER);
        }
        if (highLinePaint == null) {
            highLinePaint = new Paint();
            highLinePaint.setAntiAlias(true);
            highLinePaint.setDither(true);
            highLinePaint.setStyle(Style.STROKE);
            highLinePaint.setStrokeWidth(4f);
            highLinePaint.setColor(getResources().getColor(
                    R.color.temp_curver_high));
        }

        if (highDotPaint == null) {
            highDotPaint = new Paint();
            highDotPaint.setAntiAlias(true);
            highDotPaint.setDither(true);
            highDotPaint.setStyle(Style.FILL);
            highDotPaint.setColor(getResources().getColor(
                    R.color.temp_curver_high));
        }

        if (highRingPaint == null) {
            highRingPaint = new Paint();
            highRingPaint.setAntiAlias(true);
            highRingPaint.setDither(true);
            highRingPaint.setStyle(Style.FILL);
            highRingPaint.setColor(Color.parseColor("#30ff7200"));
        }

        if (lowRingPaint == null) {
            lowRingPaint = new Paint();
            lowRingPaint.setAntiAlias(true);
            lowRingPaint.setDither(true);
            lowRingPaint.setStyle(Style.FILL);
            lowRingPaint.setColor(Color.parseColor("#3000a368"));
        }

        if (lowDotPaint == null) {
            lowDotPaint = new Paint();
            lowDotPaint.setAntiAlias(true);
            lowDotPaint.setDither(true);
            lowDotPaint.setStyle(Style.FILL);
            lowDotPaint.setColor(getResources().getColor(
                    R.color.temp_curver_low));
        }

        if (lowLinePaint == null) {
            lowLinePaint = new Paint();
            lowLinePaint.setAntiAlias(true);
            lowLinePaint.setDither(true);
            lowLinePaint.setStyle(Style.STROKE);
            lowLinePaint.setStrokeWidth(4f);
            lowLinePaint.setColor(getResources().getColor(
                    R.color.temp_curver_low));
        }

        if (guidePaint == null) {
            guidePaint = new Paint();
            guidePaint.setAntiAlias(true);
            guidePaint.setDither(true);
            guidePaint.setStyle(Style.STROKE);
            guidePaint.setStrokeWidth(3f);
            guidePaint.setColor(getResources().getColor(
                    R.color.guide_line_color));
        }

        if (circlePaint == null) {
            circlePaint = new Paint();
            circlePaint.setAntiAlias(true);
            circlePaint.setDither(true);
            circlePaint.setStyle(Style.FILL);
            circlePaint.setColor(getResources().getColor(
                    R.color.temp_curver_point));
        }

        if (dividerPaint == null) {
            dividerPaint = new Paint();
            dividerPaint.setAntiAlias(true);
            dividerPaint.setStrokeWidth(1f);
            dividerPaint.setColor(getResources().getColor(
                    R.color.line_color));
        }

        if (dayBandPaint == null) {
            dayBandPaint = new Paint();
            dayBandPaint.setAntiAlias(true);
            dayBandPaint.setStrokeWidth(1f);
            dayBandPaint.setColor(getResources().getColor(
                    R.color.aqi_rank_list_bkg));
        }
    }

    /**
     * A ViewGroup draws its children after onDraw, so the row cells paint on top of the chart; the
     * chart is drawn only after applyData has reported success.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isDataReady) {
            drawChart(canvas);
        }
    }

    /**
     * Does nothing until setViewSize has set totalHeight. Both rows take the full width: the top
     * row fills 0..topRowHeight and the bottom row fills bottomRowOffset..totalHeight, for example
     * 0..250 and 550..840 at density 2, leaving the middle band for the curves.
     */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        if(totalHeight <= 0) {
            return;
        }
        int parentWidth = r - l;
        topRow.measure(MeasureSpec.makeMeasureSpec(parentWidth, MeasureSpec.EXACTLY),
                       MeasureSpec.makeMeasureSpec(topRowHeight, MeasureSpec.EXACTLY));
        bottomRow.measure(MeasureSpec.makeMeasureSpec(parentWidth, MeasureSpec.EXACTLY),
                          MeasureSpec.makeMeasureSpec(totalHeight - bottomRowOffset, MeasureSpec.EXACTLY));
        topRow.layout(0, 0, parentWidth, topRowHeight);
        bottomRow.layout(0, bottomRowOffset, parentWidth, totalHeight);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        /*
         * This method JUST determines whether we want to intercept the motionevent. If we return true, onTouchEvent will be called and we do
         * the actual scrolling there.
         */

        /*
         * Shortcut the most recurring case: the user is in the dragging state and he is moving his finger. We want to intercept this motion.
         */
        final int action = ev.getAction();
        if ((action == MotionEvent.ACTION_MOVE) && (isDragging)) {
            return true;
        }

        int activePointerIndex;
        int pointerCount;
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_MOVE: {
            /*
             * isDragging == false, otherwise the shortcut would have caught it. Check whether the user has moved far enough from his original down touch.
             */
                if (activePointerId != -1) {
                    activePointerIndex = ev.findPointerIndex(activePointerId);
                    pointerCount = ev.getPointerCount();

                    // An out-of-range pointer index falls back to the first or the last pointer so
                    // that getX gets a usable index.
                    if ((activePointerIndex < 0) || (activePointerIndex >= pointerCount)) {
                        activePointerIndex = (activePointerIndex <= 0) ? 0 : pointerCount - 1;
                    }

                    // getX can still throw IllegalArgumentException for a stale index; that move
                    // is then ignored.
                    try {
                        final float x = ev.getX(activePointerIndex);
                        final int xDiff = (int) Math.abs(x - lastMotionX);
                        if (xDiff > touchSlop) {

                            isDragging = true;
                            lastMotionX = x;

                            initVelocityTracker();
                            velocityTracker.addMovement(ev);
                        }
                    } catch (IllegalArgumentException iae) {
                    }
                }
                break;
            }

            case MotionEvent.ACTION_DOWN: {
                if (getChildCount() == 0) {
                    return false;
                }

                // A new touch cancels any pending snap-back and asks an enclosing ViewPager not to
                // intercept, before anything else is decided.
                shouldSnap = false;
                // 水平滑动时禁止父层的viewpager拦截触摸事件
                disallowPagerIntercept();

                lastMotionX = ev.getX();
                activePointerId = ev.getPointerId(0);

                resetVelocityTracker();
                velocityTracker.addMovement(ev);

                // A touch while the scroller is still running counts as a drag at once, so the
                // running fling can be caught.
                isDragging = !scroller.isFinished();
                break;
            }

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // The user has lifted his finger => no more dragging
                isDragging = false;
                activePointerId = -1;
                break;

            case MotionEvent.ACTION_POINTER_DOWN: {
                int index = ev.getActionIndex();
                lastMotionX = ev.getX(index);
                activePointerId = ev.getPointerId(index);
                break;
            }

            case MotionEvent.ACTION_POINTER_UP:
                onPointerUp(ev);
                // onPointerUp may have switched the active pointer, so the baseline X is taken
                // from whichever pointer is active now.
                lastMotionX = ev.getX(ev.findPointerIndex(activePointerId));
                break;

            default:
                break;
        }

        return isDragging;
    }

    /**
     * Scrolls the content by the finger's horizontal movement once it passes touchSlop. On
     * release, a fast fling animates through scrollByDelta; otherwise checkScrollBounds snaps the
     * content back.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // With six or fewer days everything fits the six-column visible width, so touches are left
        // to the parent. A null list takes this exit too.
        if (forecasts == null || forecasts.size() <= 6) {
            return false;
        }

        initVelocityTracker();
        velocityTracker.addMovement(ev);

        int activePointerIndex;
        int pointerCount;
        final int action = ev.getAction();
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                shouldSnap = false;

                if (getChildCount() == 0) {
                    return false;
                }

                // If a fling is still running, this touch takes it over: parents are told not to
                // intercept, and the animation stops where it is.
                isDragging = !scroller.isFinished();
                ViewParent parent = getParent();
                if (isDragging && (parent != null)) {
                    parent.requestDisallowInterceptTouchEvent(true);
                }

                disallowPagerIntercept();

                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                lastMotionX = ev.getX();
                activePointerId = ev.getPointerId(0);
                break;
            }

            case MotionEvent.ACTION_MOVE:
                activePointerIndex = ev.findPointerIndex(activePointerId);
                pointerCount = ev.getPointerCount();

                if ((activePointerIndex < 0) || (activePointerIndex >= pointerCount)) {
                    activePointerIndex = (activePointerIndex <= 0) ? 0 : pointerCount - 1;
                }

                try {
                    final float x = ev.getX(activePointerIndex);
                    // A positive deltaX means the finger moved left, which increases scrollX.
                    int deltaX = (int) (lastMotionX - x);

                    if (!isDragging) {
                        if (Math.abs(deltaX) > touchSlop) {
                            ViewParent parent = getParent();
                            if (parent != null) {
                                parent.requestDisallowInterceptTouchEvent(true);
                            }

                            isDragging = true;

                            // The slop is subtracted so the content does not jump when dragging
                            // starts: lastMotionX 100, x 80 and slop 16 give deltaX 20, which is
                            // reduced to 4.
                            if (deltaX > 0) {
                                deltaX -= touchSlop;
                            } else {
                                deltaX += touchSlop;
                            }
                        }
                    }

                    if (isDragging) {
                        lastMotionX = x;

                        final int oldX = getScrollX();
                        final int oldY = getScrollY();
                        final int range = getScrollRange();

                        // Max overscroll is passed as 0, so overScrollBy halves any step beyond
                        // either edge; a halved step also clears the tracker so the release will
                        // not fling.
                        if (overScrollBy(deltaX, 0, getScrollX(), 0, range, 0, 0, 0, true)) {
                            velocityTracker.clear();
                        }

                        // Reported with the position captured before the move.
                        onScrollChanged(getScrollX(), getScrollY(), oldX, oldY);
                    }
                } catch (IllegalArgumentException iae) {
                }
                break;

            case MotionEvent.ACTION_CANCEL:
                // A cancelled drag snaps back without a fling.
                if (isDragging && (getChildCount() > 0)) {
                    shouldSnap = true;
                    checkScrollBounds();

                    activePointerId = -1;
                    isDragging = false;
                    releaseVelocityTracker();
                }
                break;

            case MotionEvent.ACTION_UP:
                if (isDragging) {
                    shouldSnap = true;
                    final VelocityTracker v = velocityTracker;
                    // Velocity in pixels per second, capped at maxFlingVelocity, then read for the
                    // active pointer.
                    v.computeCurrentVelocity(1000, maxFlingVelocity);
                    int velX = (int) v.getXVelocity(activePointerId);

                    if ((getChildCount() > 0)) {
                        if (Math.abs(velX) > minFlingVelocity) {
                            // The velocity is negated to match the scroll direction: a leftward
                            // fling with negative velX becomes a positive delta.
                            scrollByDelta(-velX);
                        } else {
                            checkScrollBounds();
                        }
                    }

                    activePointerId = -1;
                    isDragging = false;
                    releaseVelocityTracker();
                }
                break;

            case MotionEvent.ACTION_POINTER_UP:
                onPointerUp(ev);
                break;
        }

        // Every event is consumed while the list has more than six days.
        return true;
    }

    /**
     * Drives Scroller animations: each frame scrolls to the current offset and redraws. When the
     * animation has ended and a drag has just finished, the bounds are checked again, which may
     * start another animation.
     */
    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            int newX = scroller.getCurrX();
            scrollTo(newX, scroller.getCurrY());

            postInvalidate();
            awakenScrollBars();
        } else if (shouldSnap) {   // 滑动结束后回弹到边界内
            checkScrollBounds();
        }
    }

    /**
     * Unlike the platform version, this does not clamp. A step that would leave 0..range, plus the
     * allowed overscroll, is halved and still applied: scrollX 0 with deltaX -20 moves to -10. The
     * return value only reports that halving took place.
     */
    @Override
    public boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY,
                               int scrollRangeX, int scrollRangeY,
                               int maxOverScrollX, int maxOverScrollY,
                               boolean isTouchEvent) {
        final int maxXOverscroll = maxOverScrollX;
        int newScrollX = scrollX + deltaX;
        boolean clampedX = false;

        if (newScrollX > scrollRangeX + maxXOverscroll) {
            clampedX = true;
            deltaX = deltaX / 2;
            newScrollX = scrollX + deltaX;
        } else if (newScrollX < -maxXOverscroll) {
            deltaX = deltaX / 2;
            clampedX = true;
            newScrollX = scrollX + deltaX;
        }

        onOverScrolled(newScrollX, scrollY, clampedX, false);

        return clampedX;
    }

    /**
     * Applies the new scroll position directly and redraws.
     */
    @Override
    public void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        if (!scroller.isFinished()) {
            scrollTo(scrollX, getScrollY());
            scrollTo(getScrollX(), scrollY);
        }
        scrollTo(scrollX, scrollY);

        invalidate();
        awakenScrollBars();
    }

    /**
     * Must run before setWeatherForecast, which uses columnWidth and totalHeight for the layout
     * params. The visible width is fixed at six columns, so 100 px columns give 600.
     */
    public void setViewSize(final int columnWidth, final int dividerHeight) {
        this.contentWidth = columnWidth * 6;
        this.columnWidth = columnWidth;
        this.totalHeight = (int) (DefaultViewHeight * density);
        this.dividerHeight = dividerHeight;
        this.topRowHeight = (int) (DefaultTopHeight * density);
        this.bottomRowOffset = (int) (DefaultBottomOffset * density);
        if (textPaint != null) {
            textPaint.setTextSize(getResources().getDimension(R.dimen.tuwen_number_text_size));
        }
    }

    /**
     * Clears the ready flag and resizes only when the day count changes (width is columnWidth
     * times days, so 8 days at 100 px give 800). It hides both rows until the task reports and
     * starts a fresh ForecastLoadTask.
     */
    public void setWeatherForecast(List<WeatherForecastNew> forecasts) {
        isDataReady = false;
        int length = forecasts.size();

        // Set dimension of this ViewGroup
        if ((this.forecasts == null) || (this.forecasts.size() != length)) {
            ViewGroup.LayoutParams params = getLayoutParams();
            int expectedWidth = columnWidth * length;

            if (params == null) {
                params = new ViewGroup.LayoutParams(expectedWidth, totalHeight);
            } else {
                params.width = expectedWidth;
                params.height = totalHeight;
            }

            setLayoutParams(params);
        }

        invalidate();
        this.forecasts = forecasts;

        topRow.setVisibility(View.GONE);
        bottomRow.setVisibility(View.GONE);

        loadTask = new ForecastLoadTask(this, forecasts, columnWidth, dividerHeight);
        loadTask.execute();
    }

    /**
     * Paints the chart from tableData and the two Y arrays, indexing all three with the same row
     * index.
     */
    public final void drawChart(Canvas canvas) {
        int length = this.tableData.length;

        // - Draw day-divisions
        int uistyle = UiStyleManager.getInstance().getUiStyle();
        // Odd columns get lines on both edges, so every other column is framed; column 1 also gets
        // a band fill, or a background bitmap in adventure style.
        for (int index = 0; index < length; ++index) {
            if (uistyle != UI_STYLE_ADVENTURE) {
                if (index % 2 != 0) {
                    canvas.drawLine(columnWidth * index, 0, columnWidth * index, totalHeight, dividerPaint);
                    if (index != length) {
                        canvas.drawLine(columnWidth * (index + 1), 0, columnWidth * (index + 1), totalHeight, dividerPaint);
                    }
                }

                if(index == 1) {
                    canvas.drawRect(columnWidth * index, 0, columnWidth * (index + 1), totalHeight, dayBandPaint);
                }
            } else {
                // draw background bitmap
                if(index == 1) {
                    RectF dst = new RectF(index * columnWidth, 0, (index + 1) * columnWidth, totalHeight);
                    canvas.drawBitmap(BitmapLoader.loadBitmap(WeatherApp.getContext(), R.drawable.bg_page_chart), null, dst, null);
                }
            }
        }

        // - Draw other
        int height = 8; // 辅助线相对曲线的纵向偏移
        for (int index = 0; index < length; ++index) {
            float beginX = (index * 2 + 1) * columnWidth / 2; // 曲线开始点的x坐标
            // - Draw guide-lines
            if (index != length - 1) {
                canvas.drawLine(beginX, highTempY[index] + height,
                        beginX + columnWidth, highTempY[index + 1] + height,
                        guidePaint);
                canvas.drawLine(beginX, lowTempY[index] + height,
                        beginX + columnWidth, lowTempY[index + 1] + height,
                        guidePaint);
                // - Draw curves
                canvas.drawLine(beginX, highTempY[index], beginX
                        + columnWidth, highTempY[index + 1], highLinePaint);
                canvas.drawLine(beginX, lowTempY[index], beginX
                        + columnWidth, lowTempY[index + 1], lowLinePaint);
            }

            // - Draw dot points
            if (index == 1 && uistyle == UI_STYLE_ADVENTURE) {
                circlePaint.setColor(getResources().getColor(
                        R.color.line_color_2));
                canvas.drawCircle(beginX, highTempY[index] + height, 18, circlePaint);
                canvas.drawCircle(beginX, lowTempY[index] + height, 18, circlePaint);

                // circlePaint is reset on every pass because the branch above changes its color.
                circlePaint.setColor(getResources().getColor(R.color.temp_curver_point));
                canvas.drawCircle(beginX, highTempY[index] + height, 5, circlePaint);
                canvas.drawCircle(beginX, lowTempY[index] + height, 5, circlePaint);

                canvas.drawCircle(beginX, highTempY[index], 18, highRingPaint);
                canvas.drawCircle(beginX, lowTempY[index], 18, lowRingPaint);
            } else {
                circlePaint.setColor(getResources().getColor(
                        R.color.temp_curver_point));
                canvas.drawCircle(beginX, highTempY[index] + height, 5, circlePaint);
                canvas.drawCircle(beginX, lowTempY[index] + height, 5, circlePaint);
            }

            canvas.drawCircle(beginX, highTempY[index], 7, highDotPaint);
            canvas.drawCircle(beginX, lowTempY[index], 7, lowDotPaint);

            // - Draw temperature text beside the dot points

            String[] rowData = this.tableData[index];
            // The high value is drawn 10 dp above its dot and the low value 20 dp below its dot.
            canvas.drawText(rowData[4], beginX, highTempY[index] - 10 * density, textPaint);
            canvas.drawText(rowData[5], beginX, lowTempY[index] + 20 * density, textPaint);
        }
    }


    /**
     * Recolors the shared paints for the style, then the cell holders through applyTheme, then
     * redraws; unknown styles reach only applyTheme.
     */
    @Override
    public void onUiStyleChanged(int uiStyle) {
        switch (uiStyle) {
            case UI_STYLE_BLACK:
                if (textPaint != null) {
                    textPaint.setColor(getResources().getColor(
                            R.color.uistyle_black_high_temp));
                }

                if (lowDotPaint != null) {
                    lowDotPaint.setColor(getResources().getColor(
                            R.color.uistyle_black_high_temp));
                }

                if (highDotPaint != null) {
                    highDotPaint.setColor(getResources().getColor(
                            R.color.uistyle_black_high_temp));
                }

                if (dividerPaint != null) {
                    dividerPaint.setColor(getResources().getColor(
                            R.color.line_color_heigh));
                }

                if (lowLinePaint != null) {
                    lowLinePaint.setColor(getResources().getColor(
                            R.color.uistyle_black_high_temp));
                }

                if (highLinePaint != null) {
                    highLinePaint.setColor(getResources().getColor(
                            R.color.uistyle_black_high_temp));
                }

                if (dayBandPaint != null) {
                    dayBandPaint.setColor(getResources().getColor(
                            R.color.uistyle_black_dayband));
                }

                applyTheme(uiStyle);
                invalidate();
                break;
            case UI_STYLE_ADVENTURE:
            case UI_STYLE_WHITE:
                if (textPaint != null) {
                    textPaint.setColor(getResources().getColor(
                            R.color.text_color_black));
                }

                if (lowDotPaint != null) {
                    lowDotPaint.setColor(getResources().getColor(
                            R.color.temp_curver_low));
                }

                if (highDotPaint != null) {
                    highDotPaint.setColor(getResources().getColor(
                            R.color.temp_curver_high));
                }

                if (dividerPaint != null) {
                    dividerPaint.setColor(getResources().getColor(
                            2131034210));
                }

                if (lowLinePaint != null) {
                    lowLinePaint.setColor(getResources().getColor(
                            R.color.temp_curver_low));
                }

                if (highLinePaint != null) {
                    highLinePaint.setColor(getResources().getColor(
                            R.color.temp_curver_high));
                }
                // Adventure differs from white only in the day-band color, which comes from a
                // separate color resource.
                if (uiStyle == UI_STYLE_ADVENTURE) {
                    if (dayBandPaint != null) {
                        dayBandPaint.setColor(getResources().getColor(
                                2131034349));
                    }
                } else {
                    if (dayBandPaint != null) {
                        dayBandPaint.setColor(getResources().getColor(
                                R.color.aqi_rank_list_bkg));
                    }
                }

                applyTheme(uiStyle);
                invalidate();
                break;
            default:
                applyTheme(uiStyle);
                invalidate();
                break;
        }
    }

    /**
     * Turns a fling into a target: the first child's screen X moved by a tenth of the velocity, so
     * a velocity of 3000 shifts it 300 px left. Targets below -width or above 0 are reduced before
     * animateToBound; a positive 90 becomes 30.
     */
    public void scrollByDelta(int deltaX) {
        getChildAt(0).getLocationOnScreen(locationBuffer);
        int x = locationBuffer[0] - deltaX / 10;
        int width = getWidth();
        if (x < -width) {
            x = x - (x - width) / 3;
        } else if (x > 0) {
            x = x / 3;
        }
        animateToBound(x);
    }

    /**
     * Extra width beyond the six visible columns, never negative: 8 columns of 100 px with no
     * padding give 800 - 600 = 200.
     */
    private int getScrollRange() {
        int scrollRange = 0;

        if (forecasts.size() > 0) {
            getChildAt(0);
            scrollRange = Math.max(0, getWidth() - (contentWidth - getPaddingLeft() - getPaddingRight()));
        }

        return scrollRange;
    }

    /**
     * A positive x (content shifted right) animates back to scroll 0. Otherwise the magnitude
     * becomes the target scrollX, capped at width - contentWidth, so -350 with a range of 200
     * gives 200.
     */
    public final void animateToBound(int x) {
        if (x > 0) {
            startScrollTo(0, StartAnimationDuration);
        } else {
            x = Math.abs(x);
            int preferredBound = getWidth() - contentWidth;
            if (x > preferredBound) {
                x = preferredBound;
            }
            startScrollTo(x, StartAnimationDuration);
        }
    }

    /**
     * Compares the first child's screen X with a window set by this view's own screen X and a 3 px
     * tolerance. Inside the window snapping stops; outside it, animateToBound pulls the content
     * back. With the view at 0, width 800 and contentWidth 600, the window is -203..3.
     */
    public final void checkScrollBounds() {
        getChildAt(0).getLocationOnScreen(locationBuffer);
        int[] mainParentLocation = new int[2];
        getLocationOnScreen(mainParentLocation);

        int thresholdRight = mainParentLocation[0] + contentWidth
                - getWidth() - 3;
        int thresholdLeft = mainParentLocation[0] + 3;
        if (locationBuffer[0] < thresholdLeft
                && locationBuffer[0] > thresholdRight) {
            shouldSnap = false;
        } else if(shouldSnap){
            animateToBound(locationBuffer[0]);
        }
    }

    /**
     * Animates from the current scrollX; a duration of 0 uses Scroller's default duration.
     * invalidate makes computeScroll run the frames.
     */
    public final void startScrollTo(int destX, int duration) {
        int dX = destX - getScrollX();
        if (duration != 0) {
            scroller.startScroll(getScrollX(), 0, dX, 0, duration);
        } else {
            scroller.startScroll(getScrollX(), 0, dX, 0);
        }

        invalidate();
    }

    /**
     * Starts a gesture with an empty tracker, obtaining one if none exists.
     */
    public final void resetVelocityTracker() {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        } else {
            velocityTracker.clear();
        }
    }

    public final void initVelocityTracker() {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
    }

    /**
     * Returns the tracker to the platform pool; the field is set to null so initVelocityTracker
     * obtains a new one next time.
     */
    public final void releaseVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /**
     * As this ViewGroup is displayed in ViewPager, disallowPagerIntercept asks the enclosing ViewPager not to intercept the touch-events
     * while this view itself scrolls. If we don't do this, scrolling this will cause changing pages unintentionally.
     */
    public final void disallowPagerIntercept() {
        // Walks up to the nearest ViewPager ancestor; if there is none, nothing is requested.
        ViewParent parent = getParent();

        while ((parent != null) && !(parent instanceof ViewPager)) {
            parent = parent.getParent();
        }

        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
        }
    }

    /**
     * When the lifted pointer was the active one, the other of the first two pointers takes over,
     * and the tracker is cleared so the switch does not read as a jump.
     */
    public final void onPointerUp(MotionEvent ev) {
        final int pointerIndex = (ev.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        final int pointerId = ev.getPointerId(pointerIndex);

        if (pointerId == activePointerId) {
            // This was our active pointer going up. Choose a new active
            // pointer and adjust accordingly.
            final int newPointerIndex = (pointerIndex == 0) ? 1 : 0;
            lastMotionX = (int) ev.getX(newPointerIndex);
            activePointerId = ev.getPointerId(newPointerIndex);
            if (velocityTracker != null) {
                velocityTracker.clear();
            }
        }
    }

    /**
     * Cuts each cell at its first "-" when the dash is not the first character: "3-4" becomes "3",
     * while "-5°" and "-" stay as they are. Works in place and then stores the array as tableData;
     * a null array is stored as null.
     */
    public final void trimCellSuffixes(String[][] data) {
        for (int x = 0; data != null && x < data.length; x++) {
            for (int y = 0; y < data[x].length; y++) {
                if (data[x][y] != null) {
                    int idx = data[x][y].indexOf("-");

                    if (idx > 0) {
                        data[x][y] = data[x][y].substring(0, idx);
                    }
                }

            }

        }
        this.tableData = data;
    }

    /**
     * Stores the result even on failure so onDraw sees the flag. Rows are bound and shown only
     * when isDataReady is true; otherwise they stay hidden as setWeatherForecast left them.
     */
    public final void applyData(boolean isDataReady, String[][] tableCells, int[] highTempY, int[] lowTempY, int todayIndex) {
        this.isDataReady = isDataReady;
        trimCellSuffixes(tableCells);
        this.highTempY = highTempY;
        this.lowTempY = lowTempY;

        if (isDataReady) {
            bindTable(tableCells);
            invalidate();
        }
    }

    /**
     * Only children whose tag is a holder of the matching type are recolored.
     */
    public final void applyTheme(int ui_style) {
        int len = topRow.getChildCount();
        for(int i = 0; i < len; i++) {
            View item = topRow.getChildAt(i);
            if(item != null) {
                Object holder = item.getTag();
                if (holder != null && holder instanceof TopCellHolder) {
                    ((TopCellHolder) holder).onUiStyleChanged(ui_style);
                }
            }
        }

        len = bottomRow.getChildCount();
        for(int i = 0; i < len; i++) {
            View item = bottomRow.getChildAt(i);
            if(item != null) {
                Object holder = item.getTag();
                if (holder != null && holder instanceof BottomCellHolder) {
                    ((BottomCellHolder) holder).onUiStyleChanged(ui_style);
                }
            }
        }
    }

    /**
     * Ensure the child count.
     */
    public final synchronized void bindTable(String[][] tableData) {
        // Shows both rows, binds one top cell and one bottom cell per day, then detaches cells
        // left over from a longer earlier table.
        topRow.setVisibility(View.VISIBLE);
        bottomRow.setVisibility(View.VISIBLE);

        String[] rowData;
        int len = tableData.length;
        for (int i = 0; i < len; i++) {
            rowData = tableData[i];
            bindTopCell(i, rowData);
            bindBottomCell(i, rowData);
        }

        removeExtraRows(len);
    }

    /**
     * Reuses the child already at this position, else a pooled view, else a newly inflated one
     * sized to the column width and top-row height. The holder is created once per view, and the
     * current style is applied before binding.
     */
    public final void bindTopCell(int position, String[] rowData) {
        View topItem = topRow.getChildAt(position);
        if (topItem == null) { //reuse
            topItem = recycledTopViews.poll();
            if(topItem == null) {
                topItem = inflater.inflate(R.layout.layout_row_top_cell, this, false);
                topItem.setLayoutParams(new ViewGroup.LayoutParams(columnWidth, topRowHeight));
            }
            topRow.addView(topItem);
        }

        Object holder = topItem.getTag();
        if (topItem.getTag() == null || !(holder instanceof TopCellHolder)) {
            holder = new TopCellHolder(topItem);
            topItem.setTag(holder);
        }
        TopCellHolder cellHolder = (TopCellHolder) holder;
         int uiStyle = UiStyleManager.getInstance().getUiStyle();
         cellHolder.onUiStyleChanged(uiStyle);
        cellHolder.bindData(getResources(), rowData, columnWidth) ;
    }

    /**
     * Same reuse order as bindTopCell; new bottom cells fill the row's height.
     */
    public final void bindBottomCell(int position, String[] rowData) {
        View bottomItem = bottomRow.getChildAt(position);
        if (bottomItem == null) {
            bottomItem = recycledBottomViews.poll();
            if(bottomItem == null) {
                bottomItem = inflater.inflate(R.layout.layout_row_bottom_cell, this, false);
                bottomItem.setLayoutParams(new ViewGroup.LayoutParams(columnWidth, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            bottomRow.addView(bottomItem);
        }

        Object holder = bottomItem.getTag();
        if (bottomItem.getTag() == null || !(holder instanceof BottomCellHolder)) {
            holder = new BottomCellHolder(bottomItem);
            bottomItem.setTag(holder);
        }
        BottomCellHolder cellHolder = (BottomCellHolder) holder;
        int uiStyle = UiStyleManager.getInstance().getUiStyle();
        cellHolder.onUiStyleChanged(uiStyle);
        cellHolder.bindData(getResources(), rowData, columnWidth) ;
    }

    /**
     * Removes at index length each time because every removal shifts later children down: 10
     * children with length 7 remove three views, each taken from index 7, and add them to the
     * pool.
     */
    public final void removeExtraRows(int length) {
        int topChildCount = topRow.getChildCount();
        if (topChildCount > length) {
            for(int i = length; i < topChildCount; i++) {
                View child = topRow.getChildAt(length);
                topRow.removeView(child);
                recycledTopViews.add(child);
            }
        }

        int bottomChildCount = bottomRow.getChildCount();
        if (bottomChildCount > length) {
            for(int i = length; i < bottomChildCount; i++) {
                View child = bottomRow.getChildAt(length);
                bottomRow.removeView(child);
                recycledBottomViews.add(child);
            }
        }
    }
}
