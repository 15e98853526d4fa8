/*
 * Draws the 4x2 widget into a bitmap sized from a 700 by 338 design at a 720 px screen width,
 * saves it and hands the result to the handler. run sets up one scale and one Paint, then
 * drawTime, drawDate and drawWeather paint in turn. Each step expects the Paint left-aligned with
 * no typeface, and drawTime and drawWeather restore those after changing them. drawWeather also
 * records on app which of three states the widget is in.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.format.Time;

import com.qihoo.weather.R;
import com.qihoo.weather.bean.City;
import com.qihoo.weather.bean.RealtimeCityWeather;
import com.qihoo.weather.bean.WeatherConditionNew;

/**
 * The built-in look of the 4x2 widget, drawn to one bitmap: the time, the date with the weekday
 * and the lunar date or festival on the left; the default city's weather icon, temperature,
 * description and today's range on the right. Saved as "widget42_" and sent as message 101.
 */
public class Widget42Renderer extends AbstractWidgetTask {

    public Widget42Renderer(Handler handler, WidgetUpdateTask task) {
        super(handler, task);
    }

    @Override
    public void run() {
        Resources resources = app.context.getResources();
        int widthPix = resources.getDisplayMetrics().widthPixels;
        // Design units of a 720-px-wide screen, as the other bitmap widgets.
        float scale = widthPix / 720.0f;
        // 480-px screens get 0.8 instead of 0.667, so the bitmap there is 560 by 270 rather than
        // 466 by 225; at 1080 px the scale is 1.5 and the bitmap is 1050 by 507.
        if (widthPix == 480) {
            scale = 0.8f;
        }
        Bitmap bitmap = Bitmap.createBitmap((int) (700f * scale), (int) (338f * scale), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Align.LEFT);
        paint.setShadowLayer(3f * scale, 0f, 2f * scale, resources.getColor(R.color.widget_time_shadow_color));

        drawTime(canvas, paint, scale);
        drawDate(canvas, paint, scale);
        City city = WeatherFacade.getDefaultCity();
        drawWeather(resources, canvas, paint, city, city == null ? null : city.getCondition(), scale);

        // The path is set on app before sending so that the receiver of message 101 can read it
        // from msg.obj.
        app.path = saveBitmap(bitmap, "widget42_");
        Message msg = handler.obtainMessage(101);
        msg.obj = app;
        handler.sendMessage(msg);
    }

    public final void drawTime(Canvas canvas, Paint paint, float scale) {
        Time time = new Time();
        time.setToNow();
        int hour = time.hour;
        // In 12-hour mode AM or PM is drawn even when the clock digits are skipped. Hour 0 shows
        // 12, 13 shows 1, and 12 stays 12 marked PM.
        if (!DateFormat.is24HourFormat(app.context)) {
            paint.setTextSize(22f * scale);
            canvas.drawText(hour < 12 ? "AM" : "PM", 40f * scale, 60f * scale, paint);
            if (hour == 0) {
                hour = 12;
            } else if (hour > 12) {
                hour -= 12;
            }
        }
        if (canDrawClock()) {
            paint.setTextSize(110f * scale);
            paint.setTypeface(FontLoader.getTypeface(app.context, "fonts/HelveticaNeueLTPro-Th_zz.ttf"));
            canvas.drawText(BitmapUtils.padZero(hour) + ":" + BitmapUtils.padZero(time.minute), 40f * scale, 160f * scale, paint);
            // Clears the clock font so the date and weather text use the default typeface.
            paint.setTypeface(null);
        }
    }

    public final void drawDate(Canvas canvas, Paint paint, float scale) {
        try {
            CalendarInfo info = new CalendarInfo(app.context, true);
            paint.setTextSize(26f * scale);
            canvas.drawText(DateFormat.format("MM月dd日", info.getDate()) + " " + info.getWeekday(), 40f * scale, 220f * scale, paint);
            // A festival or solar term of the day replaces the lunar date.
            String lunar = info.getFestival();
            if (TextUtils.isEmpty(lunar)) {
                lunar = info.getLunarFestival();
            }
            if (TextUtils.isEmpty(lunar)) {
                lunar = info.getSolarTerm();
            }
            // Lunar text is the last fallback; if it is also null, nothing is drawn on the second
            // date line.
            if (TextUtils.isEmpty(lunar)) {
                lunar = info.getLunarText();
            }
            if (lunar != null) {
                canvas.drawText(lunar, 40f * scale, 260f * scale, paint);
            }
        } catch (CalendarInfo.CalendarException e) {
            // Reached when CalendarInfo throws; the rest of the date text is skipped, but the
            // widget is still drawn and sent.
            ToastUtils.showToastWithLooper(app.context, R.string.sly_has_problem);
        }
    }

    public final void drawWeather(Resources resources, Canvas canvas, Paint paint, City city, WeatherConditionNew condition, float scale) {
        RealtimeCityWeather realtime = condition == null ? null : condition.getRealtime();
        int iconId;
        paint.setTextAlign(Align.RIGHT);
        paint.setTextSize(26f * scale);
        // Three states, each setting app.callback. With no city a prompt is shown. A city without
        // realtime weather shows its name and a refresh prompt. Otherwise the full weather text is
        // shown.
        if (city == null) {
            app.callback = BitmapUtils.WidgetState.NO_CITY;
            iconId = R.drawable.app_bitmap_weather_no_city;
            canvas.drawText("请设置城市", 660f * scale, 220f * scale, paint);
        } else if (realtime == null) {
            app.callback = BitmapUtils.WidgetState.NO_WEATHER;
            iconId = R.drawable.app_bitmap_weather_nullable;
            canvas.drawText(city.getCityName(), 660f * scale, 220f * scale, paint);
            canvas.drawText("请刷新", 660f * scale, 260f * scale, paint);
        } else {
            app.callback = BitmapUtils.WidgetState.HAS_WEATHER;
            // Any period other than DAY picks the night icon.
            boolean isNight = WeatherUtils.getDayPeriod(condition.getTodayForecast()) != DayPeriod.DAY;
            iconId = CalendarHelper.getDayWeatherDrawableId(app.context, realtime.getWeatherCode(), isNight);
            canvas.drawText(city.getCityName(), 660f * scale, 220f * scale, paint);
            canvas.drawText(realtime.getTemperature() + resources.getString(R.string.widget_temp_unit) + " "
                    + realtime.getWeatherDesc(), 660f * scale, 260f * scale, paint);
            String range = WeatherUtils.getTempRangeText(condition);
            if (!TextUtils.isEmpty(range)) {
                canvas.drawText(range, 660f * scale, 300f * scale, paint);
            }
        }
        // Puts the alignment back to the left that run set up.
        paint.setTextAlign(Align.LEFT);
        Bitmap icon = iconId == 0 ? null : BitmapFactory.decodeResource(resources, iconId);
        if (icon != null) {
            // Scales the icon to a 110-unit square at design position 550, 50. Both bitmaps are
            // recycled right after drawing because the canvas keeps only their pixels.
            int size = (int) (110f * scale);
            Bitmap scaled = Bitmap.createScaledBitmap(icon, size, size, true);
            canvas.drawBitmap(scaled, 550f * scale, 50f * scale, null);
            recycleBitmap(icon);
            recycleBitmap(scaled);
        }
    }
}
