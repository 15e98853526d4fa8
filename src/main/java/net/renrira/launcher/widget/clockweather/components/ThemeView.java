/*
 * Drives a theme-rendered clock and weather widget. setWidgetTheme stores a theme and builds a
 * ThemeWidget whose view fills this layout, and the update methods then write strings into named
 * slots such as "weather_data_time" through setValue. updateTime, updateDate, updateWeather,
 * updateCity and setNodataInfo do nothing until initWidget sets widgetReady. Weather is applied
 * directly, or through a posted ThemeRefreshTask when asyncRefresh is set, by picking today's
 * forecast entry or falling back to a no-data display. Action names reach handleAction through the
 * static dispatchAction and become listener callbacks, the alarm clock or the calendar.
 */
package net.renrira.launcher.widget.clockweather.components;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.text.format.Time;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import net.renrira.launcher.widget.clockweather.DefaultContentView;
import net.renrira.launcher.widget.clockweather.R;
import net.renrira.launcher.widget.clockweather.bean.City;

import unnamed.AlarmClockLauncher;
import unnamed.ClockWeatherHelper;
import unnamed.DailyForecast;
import unnamed.DateFormatter2;
import unnamed.GlobalUtils;
import unnamed.RefreshStateListener;
import unnamed.ThemeDocumentProvider;
import unnamed.ThemeMessageHandler;
import unnamed.ThemeProvider;
import unnamed.ThemeRefreshTask;
import unnamed.ThemeWidget;
import unnamed.WeatherData;
import unnamed.WeatherException2;
import unnamed.WidgetTheme;

public class ThemeView extends AbsCurrentWeatherView {

	/**
	 * Theme given to setWidgetTheme; while it is null, initWidget builds nothing and the view
	 * stays not ready.
	 */
	private WidgetTheme widgetTheme;
	private ThemeWidget themeWidget;

	/**
	 * Guards the update methods, because themeWidget is null until the first initWidget with a
	 * theme.
	 */
	private boolean widgetReady;
	/**
	 * When true, updateWeather posts the work instead of applying it at once; isRefreshing reports
	 * this flag.
	 */
	private boolean asyncRefresh;

	private RefreshStateListener contentClickListener;

	private ThemeProvider weatherListener;
	private Handler handler;

	/**
	 * Recomputed on every weather apply to choose the day or night icon.
	 */
	private boolean night = false;
	
	private DefaultContentView currentContentView;
	private City lastCity = null;

	/**
	 * Formats the date slot with the default locale, e.g. the fifth of March becomes "03/05".
	 */
	private DateFormat dateFormat = new SimpleDateFormat("MM/dd");

	public ThemeView(Context context) {
		super(context);
		// The provider and handler are bound to this view once, so each ThemeWidget that
		// initWidget builds gets the same pair.
		weatherListener = new ThemeDocumentProvider(this);
		handler = new ThemeMessageHandler(this);
	}

	public ThemeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		weatherListener = new ThemeDocumentProvider(this);
		handler = new ThemeMessageHandler(this);
	}

	public ThemeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		weatherListener = new ThemeDocumentProvider(this);
		handler = new ThemeMessageHandler(this);
	}

	private void notifyCityClick() {
		if (contentClickListener != null) {
			contentClickListener.onCityClick();
		}
	}

	private void notifyWeatherClick() {
		if (contentClickListener != null) {
			contentClickListener.onWeatherClick();
		}
	}

	@Override
	public void setOnContentClickListener(RefreshStateListener listener) {
		contentClickListener = listener;
	}

	/**
	 * Last hour and minute written; -1 matches no converted hour, so the first real call always
	 * writes.
	 */
	private int lastHour = -1;
	private int lastMinute = -1;

	/**
	 * Skips the write when neither value changed, so repeated ticks in the same minute cost
	 * nothing. For hour 9 and minute 5 it passes "09" and "05" to the time format string.
	 */
	private void updateTime(int hour, int minute) {

		if ((lastHour == hour) && (lastMinute == minute)) {
			return;
		}

		lastHour = hour;
		lastMinute = minute;

		String hourA = formatTwoDigits(hour);
		String minuteA = formatTwoDigits(minute);

		themeWidget.setValue("weather_data_time", mContext.getString(R.string.clockweather_time_3_0, hourA,
				minuteA));
	}

	/**
	 * Pads to two digits: 7 gives "07", 12 gives "12".
	 */
	private String formatTwoDigits(int value) {
		return value < 10 ? "0" + value : String.valueOf(value);
	}

	@Override
	public void clearContent() {
		// Does nothing before a widget has been built.
		if (themeWidget != null) {
			themeWidget.clear();
		}
	}

	/**
	 * Does nothing without a theme. Otherwise it builds a new ThemeWidget, sizes it from the
	 * dimension resources, adds its view to fill this layout in place of the previous widget's
	 * view and marks the view ready.
	 */
	private void initWidget() {
		if (widgetTheme == null) {
			return;
		}

		if (themeWidget != null) {
			// The old view is removed first so only one theme view stays in this layout.
			removeView(themeWidget.getView());
		}
		themeWidget = new ThemeWidget(getContext(), this, handler);
		themeWidget.setProvider(widgetTheme == null ? null
				: weatherListener);

		// init themeWidget size
		float mWidth = mContext.getResources().getDimension(
				R.dimen.seasons_clockweather_widget_width);
		float mHeight = mContext.getResources().getDimension(
				R.dimen.seasons_clockweather_widget_height);
		themeWidget.setSize(mWidth, mHeight);

		addView(themeWidget.getView(), new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT));
	
		// Set before the time is seeded so the public update methods start writing. The new widget
		// has no time yet, so the seed always writes; it also stores 0:0 as the last time, so a
		// real 0:00 is not written a second time.
		widgetReady = true;
		themeWidget.setValue("weather_data_ampm", "AM");
		isAm = true;
		lastHour = -1;
		updateTime(0, 0);
		
	}
	
	/**
	 * Ignores clock ticks that arrive before the widget is ready.
	 */
	@Override
	public void updateTime(Time time) {
		if (widgetReady) {

			int hour = time.hour;
			int minute = time.minute;

			// In 24-hour mode the hour passes through unchanged; in 12-hour mode it is folded and
			// the AM/PM slot updated first.
			updateTime(convertHour(hour, android.text.format.DateFormat.is24HourFormat(getContext())), minute);
		}
	}

	/**
	 * True with the "AM" that initWidget writes into each new theme widget, so the label is
	 * rewritten only when it flips.
	 */
	private boolean isAm = true;

	/**
	 * In 12-hour mode, hour 0 becomes 12 AM, 12 stays 12 PM and 13 becomes 1 PM; the label is
	 * written only when isAm flips.
	 */
	private int convertHour(int hour, boolean _24hour) {
		
		if (_24hour == false) {
			if (hour < 12) {
				if (isAm == false) {
					themeWidget.setValue("weather_data_ampm", "AM");
					isAm = true;
				}
			} else {
				if (isAm == true) {
					themeWidget.setValue("weather_data_ampm", "PM");
					isAm = false;
				}
			}

			if (hour == 0) {
				hour = 12;
			} else if (hour > 12) {
				hour -= 12;
			} 
		} else {
			// In 24-hour mode a blank label is written on every call, and isAm is left as it was.
			themeWidget.setValue("weather_data_ampm", "  ");
		}

		return hour;
	}

	@Override
	public void updateDate() {
		if (widgetReady) {

			DateFormatter2 dateFormatter;

			// If DateFormatter2 throws WeatherException2, a toast is shown and the date slots keep
			// their previous text.
			try {
				dateFormatter = new DateFormatter2(getContext(), true);
			} catch (WeatherException2 e) {
				GlobalUtils.showToastResource(getContext(), R.string.clockweather_error_DATE_OUT_OF_RANGE);
				return;
			}

			themeWidget.setValue("weather_data_week", dateFormatter.getWeekday());
			themeWidget.setValue("weather_data_date", dateFormat.format(dateFormatter.getDate()));
			
			// Lunar slot precedence: lunar holiday, else solar term, else the plain lunar date.
			String lunarDate  = dateFormatter.getLunarHoliday();
			if (TextUtils.isEmpty(lunarDate)) {
				lunarDate = dateFormatter.getSolarTerm();
				if (TextUtils.isEmpty(lunarDate)) {
					lunarDate = dateFormatter.getLunarDate();
				} 
			}
			themeWidget.setValue("weather_data_lunar", lunarDate);
		}
	}

	@Override
	public void updateWeather(WeatherData weatherData) {

		// Return if the weather widget is not completely loaded
		if (widgetReady == false) {
			return;
		}

		// Defer to a posted task when refreshing asynchronously
		if (asyncRefresh) {
			// View.post runs the task later on this view's message queue.
			post(new ThemeRefreshTask(this, weatherData));
		} else {
			applyWeatherData(weatherData);
		}
	}

	private void applyWeatherData(WeatherData weatherData) {

		// One Date is used for both the entry lookup and the night check, so they agree on the
		// same instant.
		Date today = new Date();

		// Updating weather info
		DailyForecast entry = ClockWeatherHelper.findEntryForDate(weatherData, today, 0);
		night = ClockWeatherHelper.isNightTime(today);

		// A missing entry or an entry without a date shows the no-data picture and text instead.
		if (entry == null || entry.getDate() == null) {
			setNodataInfo(true);
		} else {
			String description = ClockWeatherHelper.getWeatherDescription(getContext(),
					entry.getImageId());
			themeWidget.setValue("weather_data_description", description);

			String temps = ClockWeatherHelper.formatTemperatures(entry);

			/* Append the degree centigrade */
			if (!TextUtils.isEmpty(temps)) {
				String tempIncludingOC = temps + getResources().getString(R.string.clockweather_oc);
				themeWidget.setValue("weather_data_temperature", tempIncludingOC);
			} else {
				themeWidget.setValue("weather_data_temperature", "");
			}

			String pictureName = ClockWeatherHelper.getSecondaryWeatherIconName(entry.getImageId(),
					night);
			// The theme receives an image file name, the icon name plus ".png".
			themeWidget.setValue("weather_data_picture", pictureName + ".png");

			refreshDisplay();
		}
	}

	@Override
	public void updateCity(City city) {

		if (widgetReady) {

			// A null city shows the "not set" text and clears lastCity.
			if (city == null) {
				themeWidget.setValue("weather_data_city", mContext.getString(R.string.clockweather_city_not_set));
				lastCity = null;
			} else {

				themeWidget.setValue("weather_data_city", city.getName());
				lastCity = city;
			}
		}
	}

	@Override
	public void setWidgetTheme(WidgetTheme theme) {
		widgetTheme = theme;
		// Every call rebuilds the widget, which resets the time cache and the AM label.
		initWidget();

	}

	@Override
	public void setNodataInfo(boolean isError) {
		// Called with false, or before the widget is ready, it changes nothing.
		if (widgetReady && isError) {
			themeWidget.setValue("weather_data_picture",
					ClockWeatherHelper.getNoDataIconName() + ".png");
			themeWidget.setValue("weather_data_description",
					mContext.getString(R.string.clockweather_error_noWeatherDataShort));
			// Air quality and temperature are cleared so stale values do not stay next to the
			// no-data text.
			themeWidget.setValue("weather_data_air_quality", "");
			themeWidget.setValue("weather_data_temperature", "");
		}
	}
	
	public void setLastCity(City city) {
		lastCity = city;
	}

	@Override
	public void setLocating() {
		themeWidget.setValue("weather_data_city",
				mContext.getString(R.string.clockweather_view_locating));
	}

	@Override
	public boolean isRefreshing() {
		return asyncRefresh;
	}

	@Override
	public void setRefreshing(boolean isRefreshing) {

	}

	@Override
	public long getLastUpdate() {
		return 0;
	}

	@Override
	public void setDateError() {

	}

	private void refreshDisplay() {

	}

	public void setNetworkUnavailable() {
		GlobalUtils.showToastResource(getContext(), R.string.clockweather_error_UPDATE_NETWORK_NOT_AVAILABLE);
	}
	
	/**
	 * Unknown action names are ignored; the calendar is opened with the application context, and
	 * only when that is not null.
	 */
	private void handleAction(String action) {
		if ("weather_action_city_onclick".equals(action)) {
			notifyCityClick();
		} else if ("weather_action_weather_onclick".equals(action)) {
			notifyWeatherClick();
		} else if ("weather_action_time_onclick".equals(action)) {
			AlarmClockLauncher.startAlarmClock(getContext());
		} else if ("weather_action_date_onclick".equals(action)) {
			Context context = getContext().getApplicationContext();
			if (context != null) {
				ClockWeatherHelper.openCalendar(context);
			}
		}

	}
	
	/**
	 * Static accessors give other classes the theme, action dispatch and direct weather apply of a
	 * given instance.
	 */
	public static WidgetTheme getWidgetTheme(ThemeView instance) {
		return instance.widgetTheme;
	}

	public static void dispatchAction(ThemeView instance, String actionName) {
		instance.handleAction(actionName);
	}

	public static void updateWeatherData(ThemeView instance, WeatherData currentWeather) {
		instance.applyWeatherData(currentWeather);
	}

	@Override
	public void setCurrentContentView(DefaultContentView currentContentView) {
		this.currentContentView = currentContentView;
	}
}
