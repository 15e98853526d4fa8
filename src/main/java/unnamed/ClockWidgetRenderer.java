/*
 * Renders a clock-and-weather widget image off-screen and hands it to a Handler. run sizes a
 * 670×145 base canvas by screen width, then draws the time, the date, a divider and the default
 * city's weather in that order. It then saves the bitmap and sends message 103 carrying
 * weatherApp, whose path and callback fields this work fills. All coordinates are in a
 * 720-pixel-wide design space multiplied by the same density factor.
 */
package unnamed;

import com.qihoo.weather.R;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.format.Time;
import android.util.DisplayMetrics;

import com.qihoo.weather.bean.AirQuality;
import com.qihoo.weather.bean.City;
import com.qihoo.weather.bean.RealtimeCityWeather;
import com.qihoo.weather.bean.WeatherConditionNew;

public class ClockWidgetRenderer extends AbstractWidgetTask {


    public ClockWidgetRenderer(Handler handler, WidgetUpdateTask task) {
        super(handler, task);
    }

    @Override
    public void run() {
        Resources res = weatherApp.context.getResources();
        DisplayMetrics metric = new DisplayMetrics();
        int wwidth = res.getDisplayMetrics().widthPixels;

        // Scale against a 720-pixel-wide design; a 1080-pixel screen gives 1.5 and a 1005×217
        // bitmap (145 × 1.5 = 217.5, truncated).
        float density = wwidth / 720.0f;

        // At exactly 480 pixels the factor is raised from 0.667 to 0.8.
        if (wwidth == 480) {
            density = 0.8f;
        }
        Bitmap widget = Bitmap.createBitmap((int) (670 * density), (int) (145 * density),
                Bitmap.Config.ARGB_8888);
        if (widget == null)
            return;
        int colorPrimaryDark = res.getColor(R.color.text_shadow);
        // This paint is shared by drawDate and drawCityInfo, which change its size and alignment;
        // drawTime builds its own, so its thin typeface and larger sizes stay out of the other
        // texts.
        Paint textPaint = new Paint();
        textPaint.setAntiAlias(true);// 抗锯齿
        textPaint.setDither(true);
        textPaint.setStyle(Paint.Style.FILL);// 设置画笔类型
        textPaint.setColor(0xffffffff); // 设置颜色
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setShadowLayer(4.5f * density, 0, 2.5f * density,
                colorPrimaryDark);
        Canvas canvas = new Canvas(widget);

        // 画出时间
        drawTime(res, canvas, density);
        // 画出日期
        drawDate(canvas, textPaint, density);
        // 画出分隔符
        drawDivider(res, canvas, density);
        // 画出城市信息，或者绘制天气加载中信息
        City city = WeatherFacade.getDefaultCity();
        // The condition is only looked up when there is a city; drawCityInfo picks its branch from
        // which of the two is null.
        WeatherConditionNew cond = null;
        if (city != null) {
            cond = city.getCondition();
        }
        drawCityInfo(res, canvas, textPaint, city, cond, density);

        // 保存widget image路径
        weatherApp.path = saveBitmap(widget, "widget51_");

        // 使用main线程加载用户界面
        Message msg = handler.obtainMessage(103);
        // drawCityInfo has already set weatherApp.callback to the widget state, so both the saved
        // path and the state travel with the message.
        msg.obj = weatherApp;
        handler.sendMessage(msg);

    }

    /**
     * 画出时间
     *
     * @param mRes
     * @param canvas
     * @param density
     */
    public final void drawTime(Resources mRes, Canvas canvas, float density) {

        // Time is read once, so the AM/PM marker and the digits come from the same moment.
        Time time = new Time();
        time.setToNow();
        boolean is24Hours = DateFormat.is24HourFormat(weatherApp.context);
        int hour = time.hour;
        Paint textPaint = new Paint();
        textPaint.setAntiAlias(true);// 抗锯齿
        textPaint.setDither(true);
        textPaint.setStyle(Paint.Style.FILL);// 设置画笔类型
        textPaint.setColor(0xffffffff); // 设置颜色
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setShadowLayer(4.5f * density, 0, 2.5f * density,
                mRes.getColor(R.color.text_shadow));

        if (!is24Hours) {
            textPaint.setTextSize(16 * density);
            // The marker goes at x 452, just right of where the digits start at 442, and only in
            // 12-hour mode.
            canvas.drawText(hour < 12 ? "AM" : "PM", 452 * density,
                    48 * density, textPaint);
            // Converts to 12-hour form: 0 becomes 12, 13 becomes 1, and 12 stays 12 as the PM noon
            // hour.
            hour = (hour == 0) ? 12 : ((hour > 12) ? hour - 12 : hour);
        }
        // The AM/PM marker above is drawn even when shouldDrawTime declines the digits.
        if (shouldDrawTime()) {
            textPaint.setTextSize(75 * density);
            textPaint.setTypeface(FontLoader.getTypeface(weatherApp.context,
                    "fonts/HelveticaNeueLTPro-Th_zz.ttf"));
            String timeStr = BitmapUtils.formatTwoDigits(hour) + ":"
                    + BitmapUtils.formatTwoDigits(time.minute);
            canvas.drawText(timeStr, 442 * density, 110 * density, textPaint);
        }

    }

    /**
     * 画出中间的分隔符
     *
     * @param res
     * @param canvas
     * @param density
     */
    public final void drawDivider(Resources res, Canvas canvas, float density) {
        Bitmap divider = null;
        // Before API 11 a 1-pixel stroke is drawn instead of the divider image, covering the same
        // span from y 59 to 115.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            Paint p = new Paint();
            p.setColor(res.getColor(R.color.divider));
            p.setAntiAlias(true);
            p.setStyle(Paint.Style.STROKE);
            p.setStrokeWidth(1);

            float startY = 59;
            float startX = 242;
            float stopY = 115;
            float stopX = startX;
            canvas.drawLine(startX * density, startY * density, stopX * density, stopY * density, p);
        } else {

            // A 6×56 image placed at y 59 ends at y 115, matching the line drawn on older
            // versions; it is recycled once drawn.
            divider = BitmapUtils.scaleBitmap(
                    BitmapUtils.createSizedBitmap(res, 6, 56, R.drawable.divider_hz), density);

            canvas.drawBitmap(divider, 242 * density, 59 * density, null);
            BitmapUtils.recycleBitmap(divider);
        }
    }

    /**
     * 画出日期信息
     *
     * @param canvas
     * @param textPaint
     * @param density
     */
    public final void drawDate(Canvas canvas, Paint textPaint, float density) {
        try {
            CalendarInfo ci = new CalendarInfo(weatherApp.context, true);
            // Month and day joined by a dot, drawn right of the week text on the first line.
            String dayStr = DateFormat.format("MM.dd", ci.getDate()).toString();
            textPaint.setTextSize(24 * density);
            String monthStr = ci.getWeekText();

            canvas.drawText(monthStr, 270 * density, 76 * density, textPaint);
            canvas.drawText(dayStr, 344 * density, 76 * density, textPaint);
            String timeinfo = "";
            // The second line shows the first non-empty of holiday, solar term and lunar holiday,
            // falling back to the lunar date.
            if (!TextUtils.isEmpty(ci.getHoliday())) {
                timeinfo = ci.getHoliday();
            } else if (!TextUtils.isEmpty(ci.getSolarTerm())) {
                timeinfo = ci.getSolarTerm();
            } else if (!TextUtils.isEmpty(ci.getLunarHoliday())) {
                timeinfo = ci.getLunarHoliday();
            } else {
                timeinfo = ci.getLunarDate();
            }
            canvas.drawText(timeinfo, 270 * density, 104 * density, textPaint);
        } catch (CalendarInfo.CalendarException e) {
            // On failure the date area stays as far as it got and the no_io string is shown as a
            // toast.
            ToastUtils.showToastWithLooper(weatherApp.context, R.string.no_io);
        }
    }

    /**
     * 画出城市天气信息 包括: 天气图标，天气名称，污染级别等
     *
     * @param res
     * @param canvas
     * @param p
     * @param city
     * @param density
     */
    public final void drawCityInfo(Resources res, Canvas canvas, Paint p,
                              City city, WeatherConditionNew cond, float density) {

        // No city gives state NO_CITY, the default border and a two-line prompt, with no refresh
        // icon.
        if (city == null) {
            weatherApp.callback = BitmapUtils.WidgetState.NO_CITY;

            p.setTextAlign(Paint.Align.LEFT);
            // 绘制城市边框
            p.setTextSize(24 * density);
            Bitmap cityBorder = BitmapFactory.decodeResource(res,
                    R.drawable.city_border_default);
            int size = (int) (52 * density);
            Bitmap resizeCityBorder = Bitmap.createScaledBitmap(cityBorder,
                    size, size, true);
            canvas.drawBitmap(resizeCityBorder, 36 * density, 38 * density, null);
            recycleBitmap(cityBorder);
            recycleBitmap(resizeCityBorder);
            canvas.drawText("请设置", 116 * density, 76 * density, p);
            canvas.drawText("城市", 116 * density, 116 * density, p);
            return;
        }
        p.setTextSize(24 * density);
        // 显示城市名称，如果城市名称大于5个就截断处理
        String title = city.getCityName();
        // Names over five characters keep four plus an ellipsis, so a six-character name becomes
        // seven characters; a five-character name is drawn whole.
        if (title.length() > 5) {
            title = title.substring(0, 4) + "...";
        }
        p.setTextAlign(Paint.Align.LEFT);
        canvas.drawText(title, 116 * density, 76 * density, p);

        // 检查天气数据是否有效
        if (cond == null) {
            // Missing weather gives state NO_WEATHER, the loading border, a refresh icon at the
            // top right and a refresh prompt under the city name.
            weatherApp.callback = BitmapUtils.WidgetState.NO_WEATHER;

            // 绘制城市边框
            Bitmap cityBorder = BitmapFactory.decodeResource(res,
                    R.drawable.city_border_loading);
            int size = (int) (52 * density);
            Bitmap resizeCityBorder = Bitmap.createScaledBitmap(cityBorder,
                    size, size, true);
            canvas.drawBitmap(resizeCityBorder, 36 * density, 38 * density, null);
            recycleBitmap(cityBorder);
            recycleBitmap(resizeCityBorder);

            // 添加刷新按钮
            Bitmap refreshIcon = BitmapUtils.scaleBitmap(
                    BitmapFactory.decodeResource(res,
                            R.drawable.city_item_refresh), density);
            canvas.drawBitmap(refreshIcon, 626 * density, 22 * density, null);
            recycleBitmap(refreshIcon);

            // 显示"请刷新"
            p.setTextSize(24 * density);
            p.setTextAlign(Paint.Align.LEFT);
            canvas.drawText("请刷新", 116 * density, 106 * density, p);
            return;
        }
        RealtimeCityWeather mWeather = cond.getRealtime();
        if (null == mWeather) {
            // Same output as the missing-condition branch, for a condition that has no realtime
            // data.
            weatherApp.callback = BitmapUtils.WidgetState.NO_WEATHER;

            // 绘制城市边框
            Bitmap cityBorder = BitmapFactory.decodeResource(res,
                    R.drawable.city_border_loading);
            int size = (int) (52 * density);
            Bitmap resizeCityBorder = Bitmap.createScaledBitmap(cityBorder,
                    size, size, true);
            canvas.drawBitmap(resizeCityBorder, 36 * density, 38 * density, null);
            recycleBitmap(cityBorder);
            recycleBitmap(resizeCityBorder);

            // 添加刷新按钮
            Bitmap refreshIcon = BitmapUtils.scaleBitmap(
                    BitmapFactory.decodeResource(res,
                            R.drawable.city_item_refresh), density);
            canvas.drawBitmap(refreshIcon, 626 * density, 22 * density, null);
            recycleBitmap(refreshIcon);

            // 显示"请刷新"
            p.setTextSize(24 * density);
            p.setTextAlign(Paint.Align.LEFT);
            canvas.drawText("请刷新", 116 * density, 106 * density, p);
            return;
        }
        // Only this path reaches HAS_WEATHER.
        weatherApp.callback = BitmapUtils.WidgetState.HAS_WEATHER;

        // 绘制天气周围边框，同时显示温度和污染级别
        boolean mIsDay = WeatherUtils.getDayPeriod(cond.getTodayForecast()) == DayPeriod.DAY;
        Bitmap cityBorder = BitmapFactory.decodeResource(res, CalendarHelper.getDayWeatherDrawableId
                (weatherApp.context, mWeather.getWeatherCode(), !mIsDay));

        int size = (int) (52 * density);
        Bitmap resizeCityBorder = Bitmap.createScaledBitmap(cityBorder, size,
                size, true);
        // The weather icon sits at x 30, six design pixels left of where the border icons of the
        // other branches go.
        canvas.drawBitmap(resizeCityBorder, 30 * density, 38 * density, null);
        recycleBitmap(cityBorder);
        recycleBitmap(resizeCityBorder);

        // 添加刷新按钮
        Bitmap refreshIcon = BitmapUtils.scaleBitmap(
                BitmapFactory.decodeResource(res,
                        R.drawable.city_item_refresh), density);
        canvas.drawBitmap(refreshIcon, 626 * density, 22 * density, null);
        recycleBitmap(refreshIcon);

        // 显示气温
        String degree = res.getString(R.string.degree);
        // The paint is still at size 24 and left aligned, so description and temperature share the
        // city name's style on the second line.
        String temp = mWeather.getTemperature() + degree;
        String wd = mWeather.getWeatherDesc() + " " + temp;
        canvas.drawText(wd, 116 * density, 106 * density, p);

        AirQuality aqi = cond.getAirQuality();
        // The badge needs a non-zero AQI and a level other than -1; the level indexes
        // aqi_level_details directly, so it must lie within that array.
        if (aqi != null && aqi.getAqi() != 0) {
            int level = aqi.getLevel();
            if (level != -1) {
                Bitmap pollutionIcon = BitmapUtils.scaleBitmap(
                        BitmapUtils.createSizedBitmap(res, 70, 22, R.drawable.city_item_pollutbg),
                        density);

                // The 70-wide badge starts at x 22, so its middle is near x 57; the label is
                // centred at 58 in a smaller size.
                canvas.drawBitmap(pollutionIcon, 22 * density, 90 * density,
                        null);

                p.setTextSize(15 * density);
                p.setTextAlign(Paint.Align.CENTER);
                String[] po_desc = res.getStringArray(R.array.aqi_level_details);
                canvas.drawText(po_desc[level], 58 * density, 106 * density, p);
            }
        }
    }


}
