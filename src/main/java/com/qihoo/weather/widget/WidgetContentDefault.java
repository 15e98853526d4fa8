/*
 * Widget content view that shows a clock, the calendar line and the current weather for a city.
 * initViews must run after the child views exist: it binds them, applies two asset fonts,
 * registers click handling and fills the time and calendar fields. updateCity and bindWeather set
 * the hasCity and hasWeather flags, and onClick reads them to decide between showing details,
 * fetching weather or hiding details. Some views are registered and matched by raw integer ids in
 * both initViews and onClick.
 */
package com.qihoo.weather.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.format.Time;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qihoo.weather.R;
import com.qihoo.weather.bean.AirQuality;
import com.qihoo.weather.bean.City;
import com.qihoo.weather.bean.RealtimeCityWeather;
import com.qihoo.weather.bean.WeatherConditionNew;
import com.qihoo.weather.bean.WeatherForecastNew;

import unnamed.AppStarter;
import unnamed.BitmapUtils;
import unnamed.CalendarHelper;
import unnamed.CalendarInfo;
import unnamed.DayPeriod;
import unnamed.FontLoader;
import unnamed.RemoteWidgetTheme;
import unnamed.ToastUtils;
import unnamed.WeatherUtils;
import unnamed.WidgetContent;
import unnamed.WidgetViewHelper;

public class WidgetContentDefault extends RelativeLayout implements WidgetContent, View.OnClickListener {
	public TextView ampmText;
	public TextView timeText;
	public TextView titleText;
	/**
	 * Bound to R.id.weekday but filled with the month/day date in refreshCityData.
	 */
	public TextView dateText;
	/**
	 * Bound to R.id.city and filled with the weekday, not a temperature.
	 */
	public TextView temperatureText;
	public TextView cityText;
	public TextView conditionText;
	public TextView weatherText;
	public ImageView weatherIcon;
	public TextView airQualityText;
	public ImageView locationIcon;
	/**
	 * Passed to WidgetViewHelper calls; stays 0 until setWidgetId is called.
	 */
	public long widgetId;

	/**
	 * Set only by bindWeather and read in onClick to choose what the weather area does.
	 */
	public boolean hasWeather = false;
	/**
	 * Set by updateCity and also by bindWeather when the forecast carries a city.
	 */
	public boolean hasCity = false;

	public WidgetContentDefault(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void updateTime(Time time) {
		boolean is24Hour = DateFormat.is24HourFormat(getContext());

		String ampm;
		int hour = time.hour;
		// In 12-hour mode hour 0 shows 12 AM, 12 stays 12 PM, and 13 becomes 1 PM.
		if (is24Hour) {
			ampm = "";
		} else {
			ampm = (hour < 12) ? "AM" : "PM";
			if (hour == 0) {
				hour = 12;
			} else if (hour > 12) {
				hour -= 12;
			}
		}
		ampmText.setText(ampm);

		String timeString = BitmapUtils.formatTwoDigits(hour) + ":" + BitmapUtils.formatTwoDigits(time.minute);

		timeText.setText(timeString);
	}

	@Override
	public void refreshCityData() {
		CalendarInfo calendarInfo;
		// If the calendar cannot be built, a toast appears and all calendar texts keep their
		// previous values.
		try {
			calendarInfo = new CalendarInfo(getContext(), true);
		} catch (CalendarInfo.CalendarException e) {
			ToastUtils.showToast(getContext(), R.string.invaild_start_test_set_system_day);
			return;
		}

		titleText.setText(calendarInfo.getTitle());
		dateText.setText(DateFormat.format("MM/dd", calendarInfo.getDate()));
		temperatureText.setText(calendarInfo.getWeekday());

		// Priority is lunar text, then holiday, then solar term; if all are empty the hint is
		// cleared.
		String topInfo = "";
		if (!TextUtils.isEmpty(calendarInfo.getLunarText())) {
			topInfo = calendarInfo.getLunarText();
		} else if (!TextUtils.isEmpty(calendarInfo.getHoliday())) {
			topInfo = calendarInfo.getHoliday();
		} else if (!TextUtils.isEmpty(calendarInfo.getSolarTerm())) {
			topInfo = calendarInfo.getSolarTerm();
		}

		weatherText.setText(topInfo);
	}

	@Override
	public void initViews() {
		setClickable(true);

		Typeface tfNumber = FontLoader.getTypeface(getContext(), "fonts/HelveticaNeueLTPro-Th_zz.ttf");

		Typeface tfTitle = FontLoader.getTypeface(getContext(), "fonts/fangzhenglantingxianhe_GBK.ttf");

		ampmText = (TextView) findViewById(R.id.ampm);

		timeText = (TextView) findViewById(R.id.time);
		timeText.setTypeface(tfNumber);

		// The field names differ from the bound ids; refreshCityData uses the field names.
		titleText = (TextView) findViewById(R.id.date);

		dateText = (TextView) findViewById(R.id.weekday);
		dateText.setTypeface(tfTitle);
		temperatureText = (TextView) findViewById(R.id.city);

		weatherIcon = (ImageView) findViewById(R.id.weather_icon);
		conditionText = (TextView) findViewById(R.id.weather_desc);
		conditionText.setTypeface(tfTitle);

		cityText = (TextView) findViewById(R.id.city_name);

		airQualityText = (TextView) findViewById(R.id.airquality);

		locationIcon = (ImageView) findViewById(R.id.city_icon);
		weatherText = (TextView) findViewById(R.id.today_hint);

		findViewById(R.id.update).setOnClickListener(this);
		// These raw ids must match the same case values in onClick, or the taps fall through
		// unhandled.
		findViewById(2131296434).setOnClickListener(this);
		findViewById(2131296446).setOnClickListener(this);
		findViewById(R.id.city_name).setOnClickListener(this);
		findViewById(2131296437).setOnClickListener(this);
		findViewById(R.id.today_hint).setOnClickListener(this);

		// Fills the clock and calendar once at setup; later refreshes come through updateTime and
		// refreshCityData.
		Time time= new Time();
		time.setToNow();
		updateTime(time);
		refreshCityData();
	}

	@Override
	public void reset() {
	}

	@Override
	public void onClick(View v) {
		Context context = getContext();
		switch (v.getId()) {
			// The today hint and the view with id 2131296434 both open the calendar.
			case R.id.today_hint:
			case 2131296434:
				CalendarHelper.openCalendar(context);
				break;

			case 2131296446:
				// With weather, it opens details; with only a city, it asks for a fetch; with
				// neither, it hides the details.
				if (hasWeather) {
					WidgetViewHelper.showWeatherDetail(getContext(), widgetId);
				} else if (hasCity) {
					WidgetViewHelper.sendFetchWeatherBroadcast(getContext(), widgetId);
				} else {
					WidgetViewHelper.hideWeatherDetail(getContext(), widgetId);
				}
				break;

			case R.id.city_name:
				if (hasCity) {
					WidgetViewHelper.startWeatherService(getContext());
				} else {
					WidgetViewHelper.hideWeatherDetail(getContext(), widgetId);
				}
				break;

			case 2131296437:
				// Without a city this tap does nothing.
				if (hasCity) {
					WidgetViewHelper.sendFetchWeatherBroadcast(getContext(), widgetId);
				}
				break;

			case R.id.update:
				AppStarter.launchApp(getContext());
				break;
		}

	}

	@Override
	public void onDestroy() {

	}

	@Override
	public void setWidgetId(long widgetId) {
		this.widgetId = widgetId;
	}

	@Override
	public void updateWeather(WeatherConditionNew forecasts) {
		bindWeather(forecasts);
	}

	@Override
	public void updateCity(City city) {
		// A null city resets the weather area to the no-city state and clears hasCity.
		if (city == null) {
			cityText.setText("");
			conditionText.setText(R.string.no_city);
			weatherIcon.setImageResource(R.drawable.cn1);

			airQualityText.setVisibility(View.GONE);
			locationIcon.setVisibility(View.GONE);

			hasCity = false;

		} else {
			// Sets the name and flag only; the weather texts wait for the next updateWeather.
			cityText.setText(city.getCityName());
			locationIcon.setVisibility(View.VISIBLE);

			hasCity = true;
		}
	}

	@Override
	public void setWidgetTheme(RemoteWidgetTheme theme) {

	}

	public final void bindWeather(WeatherConditionNew forecasts) {
		if (forecasts == null) {
			// The placeholder depends on hasCity, so calling updateCity before updateWeather
			// decides whether "loading" or "no city" appears.
			if (hasCity) {
				weatherIcon.setImageResource(R.drawable.cn0);
				conditionText.setText(R.string.loading);
			} else {
				weatherIcon.setImageResource(R.drawable.cn1);
				conditionText.setText(R.string.no_city);
			}
			airQualityText.setVisibility(View.GONE);
			hasWeather = false;
			return;
		}

		int weatherCode = -1;
		String weatherDesc = null;
		String temperature = null;
		{
			boolean isNight = false;
			// Realtime values come first; the day forecast only fills in what they leave null.
			RealtimeCityWeather realtimeWeather = forecasts.getRealtime();
			if (realtimeWeather != null) {
				weatherCode = realtimeWeather.getWeatherCode();
				weatherDesc = realtimeWeather.getWeatherDesc();
				temperature = realtimeWeather.getTemperature();
			}

			WeatherForecastNew todayW = forecasts.getTodayForecast();

			AirQuality airQuality = forecasts.getAirQuality();
			// An AQI of 0 counts as no data, and level -1 hides the row; any other level indexes
			// air_status_array.
			if (null != airQuality && airQuality.getAqi() != 0) {
				int level = airQuality.getLevel();
				if (level != -1) {
					findViewById(R.id.airquality_icon).setVisibility(View.VISIBLE);
					airQualityText.setVisibility(View.VISIBLE);
					airQualityText.setText(getResources().getStringArray(R.array.air_status_array)[level]);
				} else {
					findViewById(R.id.airquality_icon).setVisibility(View.GONE);
					airQualityText.setVisibility(View.GONE);
				}
			} else {
				findViewById(R.id.airquality_icon).setVisibility(View.GONE);
				airQualityText.setVisibility(View.GONE);
			}

			if (todayW != null) {
				WeatherForecastNew.ForecastPeriod todayForecast;
				// Any period other than DAY counts as night and uses the PM forecast.
				if (WeatherUtils.getDayPeriod(todayW) != DayPeriod.DAY) {
					isNight = true;
					todayForecast = todayW.getPmPeriod();
				} else {
					todayForecast = todayW.getAmPeriod();
				}

				// The forecast's code and description are used only if realtime gave no
				// description.
				if (weatherDesc == null && todayForecast != null) {
					weatherCode = todayForecast.getWeatherCode();
					weatherDesc = todayForecast.getDescription();
				}
			} else {
				// Without a today forecast, night is decided from the clock.
				isNight = WeatherUtils.isNightTime();
			}

			if (weatherDesc != null) {
				// Missing realtime temperature falls back to the joined min and max, or to empty
				// when there is no forecast.
				if (temperature == null) {
					if (todayW != null) {
						temperature = CalendarHelper.joinIntegers(todayW.getMinTemp(), todayW.getMaxTemp());
					} else {
						temperature = "";
					}
				}
				String temperatureInfo = "";
				if (!TextUtils.isEmpty(temperature)) {
					// The unit string is formatted with the temperature and joined to the
					// description by one space; an empty temperature adds nothing.
					temperatureInfo = " "+getContext().getResources().getString(R.string.unit_temperature, temperature);
				}

				conditionText.setText(weatherDesc + temperatureInfo);

				// A city in the forecast overwrites the shown name and sets hasCity even if
				// updateCity cleared it.
				City city = forecasts.getCity();
				if (null != city) {
					cityText.setText(city.getCityName());
					hasCity = true;
				}
				Integer weatherIconId = CalendarHelper.getDayWeatherDrawableId(getContext(), weatherCode, isNight);
				weatherIcon.setImageResource(weatherIconId);
				hasWeather = true;
			} else {
				// Data without any description shows the loading state and clears hasWeather.
				weatherIcon.setImageResource(R.drawable.cn0);
				conditionText.setText(R.string.loading);
				hasWeather = false;
			}
		}
	}
}
