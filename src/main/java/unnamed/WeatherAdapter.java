/*
 * List adapter that renders each WeatherViewState as one clock-and-weather row. A row shows the
 * time with an AM/PM marker, the weekday and date, festival or lunar text, the city name, and
 * today's weather icon, description and temperature. getView recycles rows through a
 * WeatherViewHolder and rebinds the click listeners. It then fills the row with helpers that write
 * only what changed or fall back to a no-data state. Clicks go to the alarm clock, the calendar or
 * the AdapterListener.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.text.format.Time;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.renrira.launcher.widget.clockweather.R;
import net.renrira.launcher.widget.clockweather.bean.City;

public class WeatherAdapter extends BaseAdapter implements View.OnClickListener,
		View.OnLongClickListener {

	/**
	 * Raw list whose elements getView and indexOfCity cast to WeatherViewState.
	 */
	private List items;
	private LayoutInflater inflater;
	private DateFormat dateFormat;
	private AdapterListener listener;
	private WeatherCallback callback;
	private TaskQueueThread3 workQueue;
	/**
	 * Read directly by WeatherRefreshCallback for toasts and broadcasts.
	 */
	Context context;

	public WeatherAdapter(Context context) {
		items = new ArrayList();
		dateFormat = new SimpleDateFormat("MM/dd");
		workQueue = new TaskQueueThread3();
		callback = new WeatherRefreshCallback(this);
		inflater = LayoutInflater.from(context);
		this.context = context;
	}

	/**
	 * Only swaps the list reference; a ListView shows the change after notifyDataSetChanged is
	 * called.
	 */
	public void setItems(List items) {
		this.items = items;
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Linear scan using equals. Returns the first matching position, or -1 for a null city or when
	 * nothing matches.
	 */
	public int indexOfCity(City city) {
		if (city == null) {
			return -1;
		}
		for (int i = 0; i < items.size(); i++) {
			WeatherViewState state = (WeatherViewState) items.get(i);
			if (state.getCity() != null && city.equals(state.getCity())) {
				return i;
			}
		}
		return -1;
	}

	public void setListener(AdapterListener listener) {
		this.listener = listener;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		WeatherViewState viewState = (WeatherViewState) items.get(position);
		WeatherViewHolder holder;
		// Child views are inflated and looked up only for a new row; a recycled row reuses the
		// holder stored in its tag.
		if (convertView == null) {
			holder = new WeatherViewHolder();
			convertView = inflater.inflate(
					R.layout.current_weather_view_seasons_layout41, null);

			// Holder names differ from their use: titleText holds AM/PM, subtitleText the time,
			// highTempText the weekday and lowTempText the date. humidityText holds festival or
			// lunar text, timeText the weather description, statusText the temperature and
			// windText the city name.
			holder.titleText = (TextView) convertView
					.findViewById(R.id.clockWeather_ampm41);
			holder.subtitleText = (TextView) convertView
					.findViewById(R.id.clockWeather_time41);
			if (DeviceUtil.needsSoftwareLayer() && Build.VERSION.SDK_INT >= 14) {
				holder.subtitleText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
			}
			holder.highTempText = (TextView) convertView
					.findViewById(R.id.clockWeather_weekText41);
			holder.lowTempText = (TextView) convertView
					.findViewById(R.id.clockWeather_dateText41);
			holder.humidityText = (TextView) convertView
					.findViewById(R.id.clockWeather_lunarText41);
			holder.iconView = (ImageView) convertView
					.findViewById(R.id.clockweather_weatherInfo41);
			holder.timeText = (TextView) convertView
					.findViewById(R.id.clockWeather_weatherText41);
			holder.statusText = (TextView) convertView
					.findViewById(R.id.clockWeather_temperatureInfo41);
			holder.windText = (TextView) convertView
					.findViewById(R.id.clockWeather_city41);
			holder.progressView = convertView
					.findViewById(R.id.clockWeather_todayWeather41);
			holder.errorView = convertView
					.findViewById(R.id.clockWeather_todayDateInfomation41);
			holder.container = (ViewGroup) convertView
					.findViewById(R.id.data_error_layout41);
			// The update helpers below return early unless hasData is set.
			holder.hasData = true;
			convertView.setTag(holder);
		} else {
			holder = (WeatherViewHolder) convertView.getTag();
		}
		// A new RefreshViewController is built on every bind, recycled rows included, and wired to
		// the shared refresh callback and a retry listener.
		if (holder.container != null) {
			holder.refreshController = new RefreshViewController(
					holder.container);
			holder.refreshController.setCallback(callback);
			holder.refreshController
					.setExtraClickListener(new RetryClickListener(this));
		}
		// onClick tells sources apart by view id. The city string tagged on the icon and progress
		// views becomes the argument of onWeatherClicked.
		holder.progressView.setOnClickListener(this);
		holder.progressView.setOnLongClickListener(this);
		if (viewState.getCity() != null) {
			holder.progressView.setTag(viewState.getCity().toString());
		}
		holder.subtitleText.setOnClickListener(this);
		holder.subtitleText.setOnLongClickListener(this);
		holder.humidityText.setOnClickListener(this);
		holder.humidityText.setOnLongClickListener(this);
		holder.iconView.setOnClickListener(this);
		holder.iconView.setOnLongClickListener(this);
		if (viewState.getCity() != null) {
			holder.iconView.setTag(viewState.getCity().toString());
		}
		holder.errorView.setOnClickListener(this);
		holder.errorView.setOnLongClickListener(this);
		holder.windText.setOnClickListener(this);
		holder.windText.setOnLongClickListener(this);

		
		if (viewState.isLoading()) {
			showLocating(holder);
		} else {
			updateCityName(holder, viewState.getCity());
			viewState.setLoading(false);
		}

		updateDetails(holder, viewState.getWeatherDetail());
		updateTimeView(holder, viewState.getUpdateTime());
		// When isCurrent is set, the row shows no data. Otherwise the forecast is bound and the
		// current and refreshing flags are cleared.
		if (viewState.isCurrent()) {
			showNoData(holder, true);
		} else {
			updateWeatherDelayed(holder, viewState.getForecast());
			viewState.setCurrent(false);
			viewState.setRefreshing(false);
		}
		return convertView;
	}

	private void updateTimeText(WeatherViewHolder holder, int hour, int minute) {
		// cityId and imageIndex cache the last hour and minute written, so the text is reset only
		// when one of them changes. Hour 9 and minute 5 render as "09" and "05".
		if (holder.cityId != hour || holder.imageIndex != minute) {
			holder.cityId = hour;
			holder.imageIndex = minute;
			String hourStr = twoDigits(hour);
			String minuteStr = twoDigits(minute);
			Resources res = context.getResources();
			holder.subtitleText.setText(res.getString(
					R.string.clockweather_time_3_0, hourStr, minuteStr));
		}
	}

	private int updateHour(WeatherViewHolder holder, int hour24,
			boolean is24Hour) {
		// isVisible records that "AM" is shown, so the label is rewritten only on an AM/PM switch.
		// Hour 0 becomes 12 AM, 12 stays 12 PM, and 15 becomes 3 PM.
		if (!is24Hour) {
			holder.titleText.setVisibility(View.VISIBLE);
			if (hour24 < 12) {
				if (!holder.isVisible) {
					holder.titleText.setText("AM");
					holder.isVisible = true;
				}
			} else {
				if (holder.isVisible) {
					holder.titleText.setText("PM");
					holder.isVisible = false;
				}
			}
			if (hour24 == 0) {
				hour24 = 12;
			} else if (hour24 > 12) {
				hour24 -= 12;
			}
		} else {
			holder.titleText.setVisibility(View.INVISIBLE);
		}
		return hour24;
	}

	private void updateWeatherInfo(WeatherViewHolder holder, WeatherData data) {
		// A missing or empty forecast list means no data. If no entry exists for today,
		// refreshWeather runs at most once per day and the row shows no data. A matching entry
		// resets the daily marker and binds.
		if (data == null || data.getForecasts() == null || data.getForecasts().size() <= 0) {
			showNoData(holder, true);
		} else {
			if (hasForecast(data)) {
				holder.lastUpdateTime = 0;
				bindWeather(holder, data);
			} else {
				if (shouldUpdateToday(holder)) {
					refreshWeather(holder);
				}
				showNoData(holder, true);
			}
		}
	}

	private void bindWeather(WeatherViewHolder holder, WeatherData data) {
		Date today = new Date();
		DailyForecast forecast = ClockWeatherHelper.findEntryForDate(data,
				today, 0);
		// isError stores isNightTime for this moment and is passed to the icon lookup.
		holder.isError = ClockWeatherHelper.isNightTime(today);
		if (forecast == null)
			showNoData(holder, true);
		if (forecast != null && forecast.getDate() != null) {
			holder.timeText.setText(ClockWeatherHelper.getWeatherDescription(
					context, forecast.getImageId()));
			String temp = ClockWeatherHelper.formatTemperatures(forecast);
			if (!TextUtils.isEmpty(temp)) {
				holder.statusText.setText(context.getResources().getString(
						R.string.clockweather_temperature_with_oc, temp));
				holder.statusText.setVisibility(View.VISIBLE);
			} else {
				holder.statusText.setVisibility(View.GONE);
			}
			Integer res = ClockWeatherHelper.getWeatherIconId(context,
					forecast.getImageId(), holder.isError);
			holder.iconView.setImageResource(res.intValue());
			showWeatherViews(holder);
		} else {
			showNoData(holder, true);
		}
	}

	private boolean shouldUpdateToday(WeatherViewHolder holder) {
		// Day number since the epoch in UTC (86,400,000 ms per day). Two calls within one UTC day
		// give the same value, so the second one returns false.
		long now = System.currentTimeMillis() / 1000 / 60 / 60 / 24; // day

		boolean shouldUpdate;
		if (holder.lastUpdateTime == 0 || holder.lastUpdateTime != now) {
			holder.lastUpdateTime = now;
			shouldUpdate = true;
		} else {
			shouldUpdate = false;
		}
		return shouldUpdate;
	}

	private void showWeatherViews(WeatherViewHolder holder) {
		// Visibility changes only when the row has a refresh controller, which exists only when
		// its layout has the error container.
		if (holder.refreshController != null) {
			holder.refreshController.setContentVisible(false);
			holder.iconView.setVisibility(View.VISIBLE);
			holder.progressView.setVisibility(View.VISIBLE);
		}
	}

	private void refreshWeather(WeatherViewHolder holder) {
		if (holder.refreshController != null) {
			holder.refreshController.showDateError();
		}
	}

	private boolean hasForecast(WeatherData data) {
		DailyForecast forecast = ClockWeatherHelper.findEntryForDate(data,
				new Date(), 0);
		return (forecast != null);
	}

	private void showLocating(WeatherViewHolder holder) {
		holder.windText.setText(R.string.clockweather_view_locating);
	}

	private void showNoData(WeatherViewHolder holder, boolean show) {
		// Does nothing unless the row has data and show is true. Otherwise it sets the no-data
		// icon and text and hides the temperature. With a controller, it also shows the
		// controller's content in place of the icon and progress views.
		if (!holder.hasData || !show) {
			return;
		}
		holder.iconView
				.setImageResource(R.drawable.clockweather_w_nodata_3_0);
		holder.timeText.setText(R.string.clockweather_error_noWeatherDataShort);
		holder.statusText.setVisibility(View.GONE);
		if (holder.refreshController != null) {
			holder.refreshController.setContentVisible(true);
			holder.iconView.setVisibility(View.GONE);
			holder.progressView.setVisibility(View.GONE);
		}
	}

	private void updateTimeView(WeatherViewHolder holder, Time updateTime) {
		if (!holder.hasData) {
			return;
		}
		if (updateTime == null) {
			updateTime = new Time();
			updateTime.setToNow();
		}
		int hour24 = updateTime.hour;
		int minute = updateTime.minute;
		// The 12- or 24-hour choice follows the system setting on each call.
		final boolean is24Hour = android.text.format.DateFormat.is24HourFormat(context);
		hour24 = updateHour(holder, hour24, is24Hour);
		updateTimeText(holder, hour24, minute);
	}

	private void updateWeatherDelayed(final WeatherViewHolder holder,
			final WeatherData data) {
		if (!holder.hasData) {
			return;
		}
		// When the holder is marked loading, the update is queued on workQueue instead of running
		// at once.
		if (holder.isLoading) {
			workQueue.post(new Runnable() {
				public void run() {
					updateWeatherInfo(holder, data);
				}
			});
		} else {
			updateWeatherInfo(holder, data);
		}
	}

	private void updateCityName(WeatherViewHolder holder, City cityName) {
		if (!holder.hasData) {
			return;
		}
		if (cityName == null) {
			holder.windText.setText(R.string.clockweather_city_not_set);
			if (holder.refreshController != null) {
				holder.refreshController.setCity((City) null);
			}
		} else {
			holder.windText.setText(cityName.getName());
			if (holder.refreshController != null) {
				holder.refreshController.setCity(cityName);
			}
		}
	}

	private void updateDetails(WeatherViewHolder holder, DateFormatter2 details) {
		if (!holder.hasData || details == null)
			return;
		holder.highTempText.setText(details.getWeekday());
		holder.lowTempText.setText(dateFormat.format(details.getDate()));
		// Festival text wins. A solar term is used only if the festival text is empty, and the
		// lunar day only if both are empty.
		String humidity = details.getFestival();
		if (TextUtils.isEmpty(humidity)) {
			humidity = details.getSolarTerm();
			if (TextUtils.isEmpty(humidity)) {
				humidity = details.getLunarDay();
			}
		}
		holder.humidityText.setText(humidity);
	}

	private String twoDigits(int number) {
		if (number < 10) {
			return "0" + number;
		}
		return String.valueOf(number);
	}

	/**
	 * Dispatch by view id: the time opens the alarm clock, and the date info and lunar text open
	 * the calendar. The city label requests a refresh, and the icon and progress views report a
	 * weather click with their tag. Exceptions are logged, not thrown.
	 */
	public void onClick(View view) {
		try {
            int id = view.getId();
			if (id == R.id.clockWeather_time41) {
				AlarmClockLauncher.startAlarmClock(this.context);
			} else if (id == R.id.clockWeather_todayDateInfomation41
                    || id == R.id.clockWeather_lunarText41) {
				ClockWeatherHelper.openCalendar(this.context);
			} else if (id == R.id.clockWeather_city41) {
				onRefreshClick();
			} else if (id == R.id.clockweather_weatherInfo41
                    || id == R.id.clockWeather_todayWeather41) {
				onWeatherClick((String) view.getTag());
			}
		} catch (Exception e) {
			Log.e("WeatherWidget.Adapter41", "process onclick event", e);
		}
	}

	private void onWeatherClick(String tag) {
		if (this.listener != null) {
			listener.onWeatherClicked(tag);
		}
	}

	/**
	 * Also called by RetryClickListener; does nothing while no listener is set.
	 */
	final void onRefreshClick() {
		if (this.listener != null) {
			listener.onRefresh();
		}
	}

	/**
	 * Returning true consumes every long press, so none reaches other handlers.
	 */
	public boolean onLongClick(View view) {
		return true;
	}
}
