/*
 * Renders the desktop widget into one ARGB bitmap: run sizes the canvas from the screen width,
 * draws the clock, the date lines and the weather panel, passes the bitmap to saveBitmap, and
 * posts message 103 carrying the inherited app object to the handler. Every position and text size
 * is a fixed value on a 720-pixel-wide design multiplied by widgetSize. drawWeather records the
 * state it drew in app.callback and fills three forecast slots through drawForecast, which draws
 * with the caller's Paint, so text alignment is set back to LEFT before the forecasts are drawn.
 */
package unnamed;

import com.qihoo.weather.R;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.os.Build;
import android.os.Build.VERSION_CODES;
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
import com.qihoo.weather.bean.WeatherForecastNew;

import java.util.Date;
import java.util.List;

/**
 * 使用 Canvas 将时钟、日历和天气绘制到一张 Bitmap 上，供桌面小插件使用。
 */
public class WidgetBitmapRenderer extends AbstractWidgetTask {

	public WidgetBitmapRenderer(Handler handler, WidgetUpdateTask task) {
		super(handler, task);
	}

	/** 绘制时钟 */
	public final void drawClock(Resources resources, Canvas canvas, float widgetSize) {

		// Time takes the current local wall-clock time, so hour runs from 0 to 23.
		Time time = new Time();
		time.setToNow();
		// The 12 or 24 hour choice follows the user's system setting.
		boolean is24h = DateFormat.is24HourFormat(app.context);
		int hour = time.hour;

		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setDither(true);
		paint.setStyle(Style.FILL);
		paint.setColor(Color.WHITE);
		paint.setTextAlign(Align.LEFT);
		paint.setShadowLayer(4.5f * widgetSize, 0f, 2.5f * widgetSize, resources.getColor(R.color.widget_time_shadow_color));

		// In 12-hour mode the AM/PM tag is drawn small above the time and hour is remapped: 0
		// becomes 12, 13 to 23 become 1 to 11, and 12 stays 12 with the PM tag.
		if (!is24h) {
			// AM or PM
			paint.setTextSize(20f * widgetSize);
			canvas.drawText(hour < 12 ? "AM" : "PM", 32f* widgetSize, 70f* widgetSize, paint);
			if (hour == 0) {
				hour = 12;
			} else if (hour > 12) {
				hour-=12;
			}
		}

		paint.setTextSize(110f * widgetSize);
		// The large time text is drawn only when canDrawClock allows it, while the AM/PM tag above
		// is drawn either way.
		if (canDrawClock()) {
			paint.setTypeface(FontLoader.getTypeface(app.context, "fonts/HelveticaNeueLTPro-Th_zz.ttf"));
			canvas.drawText(BitmapUtils.padZero(hour) + ":" + BitmapUtils.padZero(time.minute), 32f* widgetSize, 160f* widgetSize, paint);
		}
	}

	@Override
	public void run() {

		Resources resources = app.context.getResources();
		DisplayMetrics dm = new DisplayMetrics();
		int widthPix = resources.getDisplayMetrics().widthPixels;

		// Scale against a 720-pixel-wide design, e.g. 1080 pixels gives 1.5 and a 1050x507 bitmap;
		// exactly 480 pixels is set to 0.8 instead of the computed 0.667.
		float widgetSize = widthPix / 720.0f;
		if (widthPix == 480) {
			widgetSize = 0.8f;
		}

		int width = (int) (700.0f * widgetSize);
		int height = (int) (338.0f * widgetSize);

		// A new ARGB_8888 bitmap starts fully transparent, so only the drawn text and icons show
		// on the widget.
		Bitmap baseBitmap = Bitmap.createBitmap(width, height, Config.ARGB_8888);

		// Drawing, saving and the handler message all happen only when a bitmap was created.
		if (null != baseBitmap) {

			// This paint is shared by drawDate and drawWeather, so size and alignment changes in
			// one carry over to the next; drawClock builds its own paint.
			Paint paint = new Paint();
			paint.setAntiAlias(true);
			paint.setDither(true);
			paint.setStyle(Style.FILL);
			paint.setColor(Color.WHITE);
			paint.setTextAlign(Align.LEFT);
			paint.setShadowLayer(4.5f * widgetSize, 0f, 2.5f * widgetSize, resources.getColor(R.color.widget_time_shadow_color));

			Canvas canvas = new Canvas(baseBitmap);

			drawClock(resources, canvas, widgetSize);
			drawDate(canvas, paint, widgetSize);

			City city = WeatherFacade.getDefaultCity();
			// A null default city comes with a null condition, which drawWeather draws as the
			// no-city state.
			drawWeather(resources, canvas, paint, city, null == city ? null : city.getCondition(), widgetSize);

			// The saved path is stored on app before the message is sent, so whoever handles the
			// message can read it from app.
			app.path = saveBitmap(baseBitmap, "widget52_");

			Message message = handler.obtainMessage(103);
			message.obj = app;

			handler.sendMessage(message);
		}
	}

	/**
	 * 绘制日历
	 */
	public final void drawDate(Canvas canvas, Paint paint, float widgetSize) {

		try {
			// Date lines sit left-aligned under the clock at x 32: the month and day at y 206, the
			// day description at 238 and an event line at 272.
			CalendarInfo calendarInfo = new CalendarInfo(app.context, true);

			String dateStr = DateFormat.format("MM月dd日", calendarInfo.getDate()).toString();

			paint.setTextSize(24f * widgetSize);

			canvas.drawText(dateStr, 32f * widgetSize, 206f * widgetSize, paint);
			canvas.drawText(calendarInfo.getDayDescription(), 32f * widgetSize, 238f * widgetSize, paint);
			// The event line shows the first non-empty of the primary, secondary and tertiary
			// events, else the default event.
			canvas.drawText(!TextUtils.isEmpty(calendarInfo.getPrimaryEvent()) ? calendarInfo.getPrimaryEvent() : !TextUtils.isEmpty(calendarInfo.getSecondaryEvent()) ? calendarInfo.getSecondaryEvent()
					: !TextUtils.isEmpty(calendarInfo.getTertiaryEvent()) ? calendarInfo.getTertiaryEvent() : calendarInfo.getDefaultEvent(), 32f * widgetSize, 272f * widgetSize, paint);
		} catch (CalendarInfo.CalendarException e) {
			// When CalendarInfo throws CalendarException, the remaining date lines are skipped and
			// a toast is shown through ToastUtils instead.
			ToastUtils.showToastWithLooper(app.context, R.string.sly_has_problem);
		}
	}

	/**
	 * 绘制天气
	 */
	public final void drawWeather(Resources resources, Canvas canvas, Paint paint, City city, WeatherConditionNew weatherCondition, float widgetSize) {

		// 分割线
		if (Build.VERSION.SDK_INT < VERSION_CODES.HONEYCOMB) {
			// Before Honeycomb the divider is a 1-pixel stroked line at x 494 from y 58 to 278;
			// later versions draw the scaled divider image from the same top point.
			Paint dividerPaint = new Paint();
			dividerPaint.setColor(resources.getColor(R.color.widget_divider));
			dividerPaint.setAntiAlias(true);
			dividerPaint.setStyle(Style.STROKE);
			dividerPaint.setStrokeWidth(1);

			canvas.drawLine(494f * widgetSize, 58f * widgetSize, 494f * widgetSize, 278f * widgetSize, dividerPaint);
		} else {
			Bitmap dividerBitmap = BitmapUtils.scale(BitmapUtils.decodeSampled(resources, 6, 220, R.drawable.app_bitmap_widget_52_divider), widgetSize);
			canvas.drawBitmap(dividerBitmap, 494f * widgetSize, 58f * widgetSize, null);
			// The divider copy is recycled right after drawing because its pixels are already on
			// the widget bitmap; the icons below follow the same rule.
			BitmapUtils.recycle(dividerBitmap);
		}

		// 日历
		CalendarInfo calendarInfo = null;
		try {
			// On CalendarException calendarInfo stays null, and drawForecast then leaves out every
			// day label and temperature range.
			calendarInfo = new CalendarInfo(app.context, false, false, true, false);
		} catch (CalendarInfo.CalendarException e) {
			e.printStackTrace();
		}

		if (null == city) {

			// app.callback records which state was drawn: NO_CITY here, HAS_WEATHER or NO_WEATHER
			// in the branches below.
			app.callback = BitmapUtils.WidgetState.NO_CITY;

			Bitmap weatherLogoBitmap = BitmapFactory.decodeResource(resources, R.drawable.app_bitmap_weather_no_city);
			int weatherLogoSize = (int) (80f * widgetSize);
			// Main icons are squares 80 units on a side, e.g. 120 pixels at a widgetSize of 1.5.
			Bitmap scaledWeatherLogoBitmap = Bitmap.createScaledBitmap(weatherLogoBitmap, weatherLogoSize, weatherLogoSize, true);

			canvas.drawBitmap(scaledWeatherLogoBitmap, 388f * widgetSize, 56f * widgetSize, null);

			recycleBitmap(weatherLogoBitmap);
			recycleBitmap(scaledWeatherLogoBitmap);

			// Right alignment at x 470 makes the text end there, just left of the divider at 494.
			paint.setTextAlign(Align.RIGHT);
			paint.setTextSize(24f * widgetSize);

			canvas.drawText("请设置", 470f* widgetSize, 220f* widgetSize, paint);
			canvas.drawText("城市", 470f* widgetSize, 252f* widgetSize, paint);
			paint.setTextAlign(Align.LEFT);

			// With no city each forecast slot gets the placeholder icon and, when calendar data
			// exists, its day label and the empty-range text.
			drawForecast(resources, canvas, paint, widgetSize, calendarInfo, null, 0);
			drawForecast(resources, canvas, paint, widgetSize, calendarInfo, null, 1);
			drawForecast(resources, canvas, paint, widgetSize, calendarInfo, null, 2);

		} else {

			paint.setTextSize(24f * widgetSize);

			String cityName = city.getCityName();
			// Names longer than five characters keep the first four plus an ellipsis, e.g. a
			// six-character name shows four characters and "..."; a name of exactly five stays
			// whole.
			if (cityName.length() > 5) {
				cityName = cityName.substring(0, 4) + "...";
			}

			paint.setTextAlign(Align.RIGHT);
			canvas.drawText(cityName, 470f* widgetSize, 206f* widgetSize, paint);

			RealtimeCityWeather realTimeWeather = null;
			// Weather counts as present only when both the condition and its realtime part exist;
			// otherwise the NO_WEATHER branch draws placeholders.
			if (null != weatherCondition && null != (realTimeWeather = weatherCondition.getRealtime())) {

				app.callback = BitmapUtils.WidgetState.HAS_WEATHER;

				// Update
				Bitmap weatherLogoBitmap = BitmapFactory.decodeResource(resources, R.drawable.app_bitmap_weather_update);
				weatherLogoBitmap = BitmapUtils.scale(weatherLogoBitmap, widgetSize);
				canvas.drawBitmap(weatherLogoBitmap, 300f* widgetSize, 28f * widgetSize, null);
				recycleBitmap(weatherLogoBitmap);

				// 是否是晚上
				boolean isNight = (WeatherUtils.getDayPeriod(weatherCondition.getTodayForecast()) != DayPeriod.DAY);
				// 天气的图片
				weatherLogoBitmap = BitmapFactory.decodeResource(
						resources, CalendarHelper.getDayWeatherDrawableId(app.context, realTimeWeather.getWeatherCode(), isNight));

				// The realtime icon uses the night variant whenever today's forecast period is not
				// DAY, and sits at y 46 rather than the no-city icon's 56.
				int weatherLogoSize = (int) (80f* widgetSize);
				Bitmap scaledWeatherLogoBitmap = Bitmap.createScaledBitmap(weatherLogoBitmap, weatherLogoSize, weatherLogoSize, true);

				canvas.drawBitmap(scaledWeatherLogoBitmap, 388f * widgetSize, 46f * widgetSize, null);

				recycleBitmap(weatherLogoBitmap);
				recycleBitmap(scaledWeatherLogoBitmap);

				// 空气质量描述
				AirQuality airQuality = weatherCondition.getAirQuality();

				// The AQI badge appears only for a nonzero AQI whose level is not -1; level
				// indexes R.array.air_quality_desc_four directly, so it has to lie within that
				// array.
				if (null != airQuality && airQuality.getAqi() != 0) {
					int level = airQuality.getLevel();
					if (level != -1) {
						Bitmap background = BitmapUtils.decodeSampled(resources, 100, 28, R.drawable.app_bitmap_widget_aqi_background);
						background = BitmapUtils.scale(background, widgetSize); // 100 * 28

						canvas.drawBitmap(background, 374f* widgetSize, 136f* widgetSize, null);

						paint.setTextSize(20f * widgetSize);
						paint.setTextAlign(Align.CENTER);
						canvas.drawText(resources.getStringArray(R.array.air_quality_desc_four)[level], 428f* widgetSize, 157f* widgetSize, paint);
					}
				}

				// Temperature Weather Range
				paint.setTextSize(24f* widgetSize); // 恢复大小
				// Temperature with the weather text, then the range, go right-aligned at y 238 and
				// 272, opposite the date lines on the left.
				paint.setTextAlign(Align.RIGHT);
				String degreeString = resources.getString(R.string.widget_temp_unit);
				String temperatureDesc = realTimeWeather.getTemperature() + degreeString;
				canvas.drawText(temperatureDesc + " " + realTimeWeather.getWeatherDesc(), 470f * widgetSize, 238f* widgetSize, paint);

				String range = WeatherUtils.getTempRangeText(weatherCondition);
				// An empty range text from WeatherUtils leaves out the third line.
				if (!"".equals(range)) {
					canvas.drawText(range, 470f* widgetSize, 272f* widgetSize, paint);
				}
				// Alignment goes back to LEFT because drawForecast draws its labels with this same
				// paint.
				paint.setTextAlign(Align.LEFT);

				List<WeatherForecastNew> forecasts = weatherCondition.getForecasts();
				// With a null forecast list this branch draws no forecast slots at all, unlike the
				// two placeholder branches, which always draw three.
				if (null != forecasts) {
					int forecastSize = forecasts.size();
					Date today = new Date();
					WeatherForecastNew forecast = null;
					int forecastIndex = -1;
					// 找不到今天时 forecast 保留最后一项
					for (int i = 0; i < forecastSize; i++) {
						forecast = forecasts.get(i);
						if (forecast.isSameDay(today)) {
							forecastIndex = i;
							break;
						}
					}

					// Slot 0 shows today's entry; when today is missing it shows the last entry
					// and forecastIndex stays -1, so the next two steps pick entries 0 and 1.
					forecast = forecastIndex > -1 && forecastIndex < forecastSize ? forecasts.get(forecastIndex) : forecast;

					drawForecast(resources, canvas, paint, widgetSize, calendarInfo, forecast, 0);

					// Each later slot takes the next entry, or null past the end, e.g. today at
					// index 3 of 5 fills the slots with entries 3, 4 and a placeholder; an empty
					// list gives three placeholders.
					forecast = ++forecastIndex > -1 && forecastIndex < forecastSize ? forecasts.get(forecastIndex) : null;

					drawForecast(resources, canvas, paint, widgetSize, calendarInfo, forecast, 1);

					forecast = ++forecastIndex > -1 && forecastIndex < forecastSize ? forecasts.get(forecastIndex) : null;

					drawForecast(resources, canvas, paint, widgetSize, calendarInfo, forecast, 2);
				}
			} else {

				// NO_WEATHER draws the placeholder icon, the refresh icon and a centred prompt
				// where the AQI badge would be, then three placeholder slots.
				app.callback = BitmapUtils.WidgetState.NO_WEATHER;

				Bitmap weatherLogoBitmap = BitmapFactory.decodeResource(resources, R.drawable.app_bitmap_weather_nullable);
				int weatherLogoSize = (int) (80f * widgetSize);
				Bitmap scaledWeatherLogoBitmap = Bitmap.createScaledBitmap(weatherLogoBitmap, weatherLogoSize, weatherLogoSize, true);

				canvas.drawBitmap(scaledWeatherLogoBitmap, 388f * widgetSize, 46f * widgetSize, null);

				recycleBitmap(weatherLogoBitmap);
				recycleBitmap(scaledWeatherLogoBitmap);

				weatherLogoBitmap = BitmapFactory.decodeResource(resources, R.drawable.app_bitmap_weather_update);
				weatherLogoBitmap = BitmapUtils.scale(weatherLogoBitmap, widgetSize);
				canvas.drawBitmap(weatherLogoBitmap, 300f* widgetSize, 28f * widgetSize, null);
				recycleBitmap(weatherLogoBitmap);

				paint.setTextSize(24f* widgetSize); // 恢复大小
				paint.setTextAlign(Align.CENTER);
				canvas.drawText("请刷新", 428f* widgetSize, 157f* widgetSize, paint);
				paint.setTextAlign(Align.LEFT);

				drawForecast(resources, canvas, paint, widgetSize, calendarInfo, null, 0);
				drawForecast(resources, canvas, paint, widgetSize, calendarInfo, null, 1);
				drawForecast(resources, canvas, paint, widgetSize, calendarInfo, null, 2);
			}
		}
	}

	/**
	 * 绘制 Forecast
	 */
	public final void drawForecast(Resources resources, Canvas canvas, Paint paint, float widgetSize, CalendarInfo calendarInfo, WeatherForecastNew forecast, int index) {


		// Each slot's icon is 64 units square at x 520, stacked 78 units apart from y 58: slot 0
		// at 58, slot 1 at 136, slot 2 at 214.
		if (null != forecast) {
			// 天气的图片
			Bitmap weatherLogoBitmap = BitmapFactory.decodeResource(
					resources, CalendarHelper.getDayWeatherDrawableId(app.context, forecast.getDayInfo().getWeatherCode(), false));

			// Forecast icons always use the day variant, since false is passed for night.
			int weatherLogoSize = (int) (64f* widgetSize);
			Bitmap scaledWeatherLogoBitmap = Bitmap.createScaledBitmap(weatherLogoBitmap, weatherLogoSize, weatherLogoSize, true);

			canvas.drawBitmap(scaledWeatherLogoBitmap, 520f* widgetSize, (index * 78 + 58)* widgetSize, null);

			recycleBitmap(weatherLogoBitmap);
			recycleBitmap(scaledWeatherLogoBitmap);
		} else {
			// Without a forecast the no-city image stands in as the icon.
			Bitmap weatherLogoBitmap = BitmapFactory.decodeResource(resources, R.drawable.app_bitmap_weather_no_city);
			int weatherLogoSize = (int) (64f* widgetSize);
			Bitmap scaledWeatherLogoBitmap = Bitmap.createScaledBitmap(weatherLogoBitmap, weatherLogoSize, weatherLogoSize, true);

			canvas.drawBitmap(scaledWeatherLogoBitmap, 520f* widgetSize, (index * 78 + 58)* widgetSize, null);

			recycleBitmap(weatherLogoBitmap);
			recycleBitmap(scaledWeatherLogoBitmap);
		}

		// Text needs calendar data; without it the slot shows only its icon.
		if (null != calendarInfo) {
			try {
				// Day labels are asked for index + 1, so slot 0 uses 1; a null label or any
				// exception leaves out the label but still draws the range line.
				String nDay = calendarInfo.getDayLabel(index + 1);
				if (null != nDay) {
					// Labels sit at y 88, 163 and 238 with ranges 30 units lower, a 75-unit step
					// slightly tighter than the 78-unit icon step.
					canvas.drawText(nDay, 590f * widgetSize, (index * 75 + 88)* widgetSize, paint);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Range
			canvas.drawText(getForecastRange(app.context, forecast), 590f * widgetSize, (index * 75 + 118)* widgetSize, paint);
		}
	}

	/**
	 * 当前 Forecast 格式化后的温度范围
	 * 
	 * @param context
	 * @param forecast
	 * @return
	 */
	public final String getForecastRange(Context context, WeatherForecastNew forecast) {
		// Builds "min~max" plus the unit, e.g. min 3 and max 12 give "3~12" followed by
		// widget_temp_unit; a null forecast or an empty value falls back to the widget_temp_null
		// string.
		String range = null;
		if (null != forecast) {
			String max = String.valueOf(forecast.getMaxTemp());
			String min = String.valueOf(forecast.getMinTemp());
			if (!TextUtils.isEmpty(min) && !TextUtils.isEmpty(max)) {

				StringBuffer buffer = new StringBuffer(min);
				buffer.append("~");
				buffer.append(max);
				buffer.append(context.getString(R.string.widget_temp_unit));
				range = buffer.toString();
			}
		}

		return null == range ? context.getString(R.string.widget_temp_null) : range;
	}
}
