/*
 * Renders a widget image at a scale taken from a 720-pixel-wide layout: every position and size is
 * a value at that width multiplied by ratio. run sizes the bitmap and draws the divider, the
 * clock, the date, and the default city's name and weather onto one canvas. It then saves the
 * bitmap, stores the path on updateTask, and posts message 103 carrying updateTask to the handler.
 * Along the way, drawCityInfo records in updateTask.callback whether the image shows no city, no
 * weather or weather.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateFormat;
import android.text.format.Time;
import android.util.DisplayMetrics;

import com.qihoo.weather.R;
import com.qihoo.weather.bean.City;
import com.qihoo.weather.bean.RealtimeCityWeather;
import com.qihoo.weather.bean.WeatherConditionNew;

/**
 * widget drawing task
 */
public class WidgetRenderer extends AbstractWidgetTask {

    public WidgetRenderer(Handler handler, WidgetUpdateTask parent) {
        super(handler, parent);
    }

    @Override
    public void run() {

        Resources resources = updateTask.context.getResources();
        DisplayMetrics dm = new DisplayMetrics();
        dm = resources.getDisplayMetrics();
        int screenWidth = dm.widthPixels;

        boolean isSmall = false;
        // isSmall goes to drawTime. isSmall2, true only at exactly 320 pixels, is what
        // drawCityInfo receives as its isSmall.
        if (screenWidth <= 250) {
            isSmall = true;
        }

        // A width of 1080 gives 1.5 and a 900x205 bitmap, since 137*1.5 = 205.5 is truncated. A
        // width of 480 would give about 0.667 but is forced to 0.8, so its bitmap is 480x109.
        float ratio = screenWidth / 720.0f;
        if (screenWidth == 480){
            ratio = .8f;
        }
        boolean isSmall2 = false;
        if (screenWidth == 320) {
            isSmall2 = true;
        }

        Bitmap bitmap = Bitmap.createBitmap((int) (600.0f * ratio), (int) (137.0f * ratio), Bitmap.Config.ARGB_8888);
        if (bitmap != null) {
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setDither(true);
            paint.setStyle(Paint.Style.FILL);
            // -1 is opaque white. drawDate and drawCityInfo share this paint, while drawTime
            // builds its own paint with the same settings.
            paint.setColor(-1);
            paint.setTextAlign(Paint.Align.LEFT);
            paint.setShadowLayer(3.0f * ratio, 0.0f, 2.0f * ratio, resources.getColor(R.color.widget_text_shadow));

            Canvas canvas = new Canvas(bitmap);

            drawDivider(resources, canvas, ratio);

            drawTime(resources, canvas, ratio, isSmall);

            drawDate(canvas, paint, ratio);

            City city = WeatherFacade.getDefaultCity();
            drawCityInfo(resources, canvas, paint, city, city == null ? null : city.getCondition(), ratio, isSmall2);

            // saveBitmap runs after drawCityInfo, so callback already matches the drawn state when
            // the handler gets message 103.
            updateTask.path = saveBitmap(bitmap, "widget41_");

            Message msg = handler.obtainMessage(103);
            msg.obj = updateTask;
            handler.sendMessage(msg);
        }
    }

    public final void drawDivider(Resources resources, Canvas canvas, float ratio){
        // Below API 11 only the divider image's bounds are decoded, without pixels, and a 1-pixel
        // line of that height is drawn at x 260 from y 45. A height of 40 gives a line from
        // 45*ratio to 85*ratio. From API 11 the image itself is scaled by ratio and drawn at (260,
        // 50).
        if (Build.VERSION.SDK_INT < 11) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeResource(resources, R.drawable.widget41_devider, options);
            float cropHeight = (float) options.outHeight;
            int startY = 45;
            Paint paint = new Paint();
            paint.setColor(resources.getColor(R.color.widget_divider_color_before_11));
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(1.0f);
            float stopY = (startY+cropHeight);
            canvas.drawLine(260.0f*ratio, startY*ratio, 260.0f*ratio, stopY*ratio, paint);
        } else {
            Bitmap widgetDeviderBitmap = BitmapFactory.decodeResource(resources, R.drawable.widget41_devider);
            Bitmap scaledBitmap  = BitmapUtils.scaleBitmap(widgetDeviderBitmap, ratio);
            canvas.drawBitmap(scaledBitmap, 260.0f*ratio, 50.0f*ratio, null);
            BitmapUtils.recycle(scaledBitmap);
        }
    }

    public final void drawTime(Resources resources, Canvas canvas, float ratio, boolean isSmall){
        Time mCalendar = new Time();
        mCalendar.setToNow();
        // True means 24-hour format, which skips the AM/PM label and the 12-hour conversion.
        boolean isNotMNC4O = DateFormat.is24HourFormat(updateTask.context);

        int hour = mCalendar.hour;
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(-1);
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setShadowLayer(3.0f * ratio, 0.0f, 2.0f * ratio, resources.getColor(R.color.widget_text_shadow));
        if (!isNotMNC4O) {
            paint.setTextSize(22.0f * ratio);
            // The label is chosen from the 24-hour value before conversion. Then 0 becomes 12, 13
            // to 23 lose 12, and 12 stays 12, so 15:07 shows PM with hour 3.
            canvas.drawText(hour < 12 ? "AM" : "PM", 290.0f * ratio, 30.0f * ratio, paint);
            if (hour == 0) {
                hour = 12;
            } else if (hour > 12) {
                hour -= 12;
            }
        }

        paint.setTextSize(74.0f * ratio);
        // shouldDrawTime decides only whether the digits at (290, 101) are drawn. The AM/PM label
        // above is drawn either way.
        if (shouldDrawTime()) {
            paint.setTypeface(FontLoader.getTypeface(updateTask.context, "fonts/HelveticaNeueLTPro-Th_zz.ttf"));
            canvas.drawText(new StringBuilder(BitmapUtils.formatTwoDigits(hour)).append(":").append(BitmapUtils.formatTwoDigits(mCalendar.minute)).toString(), 290.0f * ratio, 101.0f * ratio, paint);
        }
    }

    public final void drawDate(Canvas canvas, Paint paint, float ratio){
        try {
            CalendarInfo calendarInfo = new CalendarInfo(updateTask.context, true);
            // Two lines at x 490 (2 * 245), both at 26 units: the CalendarInfo label at y 64, and
            // the two-digit month and day joined by a dot at y 100.
            String bottomDateText = DateFormat.format("MM.dd", calendarInfo.getTime()).toString();
            paint.setTextSize(26.0f * ratio);
            String topText = calendarInfo.getDateLabel();
            float str_x = 2.0f * ((float) 245) * ratio;
            canvas.drawText(topText, str_x, 64.0f * ratio, paint);
            canvas.drawText(bottomDateText, str_x, 100.0f * ratio, paint);
        } catch (CalendarInfo.CalendarException e) {
            // A CalendarException leaves out the date text and shows a toast instead, and the rest
            // of the drawing continues.
            ToastUtils.showToastWithLooper(updateTask.context, R.string.location_error_retry);
        }
    }

    public final void drawCityInfo(Resources resources, Canvas canvas, Paint paint, City city, WeatherConditionNew weatherConditionNew, float ratio, boolean isSmall) {
        // With no default city the state is NO_CITY. The method draws the prompt '请设置' at (150,
        // 100), the city icon at 80 units at (33, 30), and '城市' at (140, 65). No weather or
        // location icon is drawn.
        if (city == null) {
            updateTask.callback = BitmapUtils.WidgetState.NO_CITY;
            paint.setTextAlign(Paint.Align.LEFT);
            paint.setTextSize(26.0f * ratio);
            canvas.drawText("请设置", ratio * 150.0f, 100.0f * ratio, paint);
            //绘制城市图标
            Bitmap cityIconBitmap = BitmapFactory.decodeResource(resources, R.drawable.widget41_city_icon);
            int cityIconSize = (int) (80.0f * ratio);
            Bitmap scaledCityIconBM = Bitmap.createScaledBitmap(cityIconBitmap, cityIconSize, cityIconSize, true);
            canvas.drawBitmap(scaledCityIconBM, 33.0f * ratio, 30.0f * ratio, null);

            recycleBitmap(cityIconBitmap);
            recycleBitmap(scaledCityIconBM);

            paint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText("城市", 2.0f * ((float) 70) * ratio, 65.0f * ratio, paint);
            return;
        }
        //绘制城市名
        float mTextSize = 26.0f * ratio;
        paint.setTextSize(mTextSize);
        String cityName = city.getCityName();
        int startPosX = 140;
        // Names longer than four characters are cut to four plus '...', so a six-character name
        // shows its first four. Only in that case does isSmall move the start from x 140 to 127.
        if (cityName.length() > 4) {
            if (isSmall) {
                startPosX = 127;
            }
            cityName = cityName.substring(0, 4) + "...";
        }
        paint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText(cityName, ((float) startPosX) * ratio, 65.0f * ratio, paint);
        //绘制中间位置天气图标
        RealtimeCityWeather realtimeCityWeather = weatherConditionNew != null ? weatherConditionNew.getRealtime() : null;
        // Weather is drawn only when both the condition and its realtime data exist. Otherwise the
        // NO_WEATHER branch shows a refresh prompt.
        if (weatherConditionNew != null && realtimeCityWeather != null) {
            updateTask.callback = BitmapUtils.WidgetState.HAS_WEATHER;
            // Any period other than DAY uses the night variant of the icon chosen from the
            // realtime weather code.
            boolean isNight = WeatherUtils.getDayPeriod(weatherConditionNew.getTodayForecast()) != DayPeriod.DAY;
            Bitmap weatherIconBitmap = BitmapFactory.decodeResource(resources, CalendarHelper.getDayWeatherDrawableId(updateTask.context, realtimeCityWeather.getWeatherCode(), isNight).intValue());
            int weatherIconSize = (int) (80.0f * ratio);
            Bitmap weatherScaledBM = Bitmap.createScaledBitmap(weatherIconBitmap, weatherIconSize, weatherIconSize, true);
            canvas.drawBitmap(weatherScaledBM, 30.0f*ratio, 30.0f*ratio, null);
            recycleBitmap(weatherIconBitmap);
            recycleBitmap(weatherScaledBM);

            //绘制右侧定位图标
            Bitmap locationBitmap = BitmapFactory.decodeResource(resources, R.drawable.widget41_location_icon);
            Bitmap scaledBitmap = BitmapUtils.scaleBitmap(locationBitmap, ratio);
            canvas.drawBitmap(scaledBitmap, 555.0f * ratio, 20.0f * ratio, null);

            recycleBitmap(scaledBitmap);

            paint.setTextSize(mTextSize);
            paint.setTextAlign(Paint.Align.LEFT);
            String degree = resources.getString(R.string.temp_degree);
            String temperatrue = realtimeCityWeather.getTemperature()+degree;
            // The text is the description, a space, then the temperature followed by the degree
            // string, drawn at x 130 (2 * 65) and y 100.
            canvas.drawText(realtimeCityWeather.getWeatherDesc()+" "+temperatrue, 2.0f * (65.0f * ratio), 100.0f * ratio, paint);
        } else {
            // Here the update icon sits lower, at (23, 60), and the location icon is at (545, 25)
            // instead of (555, 20).
            updateTask.callback = BitmapUtils.WidgetState.NO_WEATHER;

            Bitmap weatherIconBitmap = BitmapFactory.decodeResource(resources, R.drawable.widget41_update_weather_icon);
            int iconSize = (int) (80.0f * ratio);
            Bitmap weatherScaledBM = Bitmap.createScaledBitmap(weatherIconBitmap, iconSize, iconSize, true);
            canvas.drawBitmap(weatherScaledBM, 23.0f*ratio, 60.0f*ratio, null);
            recycleBitmap(weatherIconBitmap);
            recycleBitmap(weatherScaledBM);

            //绘制右侧定位图标
            Bitmap locationBitmap = BitmapFactory.decodeResource(resources, R.drawable.widget41_location_icon);
            Bitmap scaledBitmap = BitmapUtils.scaleBitmap(locationBitmap, ratio);
            canvas.drawBitmap(scaledBitmap, (545.0f) * ratio, 25.0f * ratio, null);

            recycleBitmap(scaledBitmap);

            paint.setTextSize(mTextSize);
            paint.setTextAlign(Paint.Align.LEFT);
            // '请刷新' takes the place of the weather text, at the same position.
            canvas.drawText("请刷新", 2.0f * (65.0f * ratio), 100.0f * ratio, paint);
        }
    }
}
