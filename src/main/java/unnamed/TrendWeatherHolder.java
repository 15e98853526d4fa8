/*
 * Holds the views of one trend-weather page and fills them from a WeatherCondition. updateItem and
 * onCityItemChanged read the activity's shared page list at an index and pass the entry to
 * bindWeather. bindWeather builds a six-slot daily list, writes date and wind labels, finds
 * today's slot and the temperature range for the chart, and picks a freshness state. showStatus
 * turns that state into the status text and into the visibility of the date, wind and chart views.
 */
package unnamed;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.renrira.launcher.widget.clockweather.R;
import net.renrira.launcher.widget.clockweather.TrendWeatherActivity;
import net.renrira.launcher.widget.clockweather.bean.City;
import net.renrira.launcher.widget.clockweather.view.TrendWeatherView;

public class TrendWeatherHolder {

	Context context;
	TextView dataPastText;
	LinearLayout dateLayout, windLayout;
	TextView[] dayTextViews, windTextViews;
	TrendWeatherView weatherView;
	/**
	 * currentCity is set only by updateItem, so onCityItemChanged does nothing for this holder
	 * until updateItem has run.
	 */
	WeatherCondition currentWeather;
	City currentCity;
	private final TrendWeatherActivity activity;

	public TrendWeatherHolder(TrendWeatherActivity activity, Context context, View itemView) {
		this.activity = activity;
		// Sized 6 to match the six date and wind views and the six forecast slots that bindWeather
		// fills.
		dayTextViews = new TextView[6];
		windTextViews = new TextView[6];
		this.context = context;

		dataPastText = (TextView) itemView.findViewById(R.id.weather_data_past);
		dateLayout = (LinearLayout) itemView.findViewById(R.id.trend_weather_date_layout);
		windLayout = (LinearLayout) itemView.findViewById(R.id.trend_weather_wind_layout);
		dayTextViews[0] = (TextView) itemView.findViewById(R.id.trend_weather_date_1);
		dayTextViews[1] = (TextView) itemView.findViewById(R.id.trend_weather_date_2);
		dayTextViews[2] = (TextView) itemView.findViewById(R.id.trend_weather_date_3);
		dayTextViews[3] = (TextView) itemView.findViewById(R.id.trend_weather_date_4);
		dayTextViews[4] = (TextView) itemView.findViewById(R.id.trend_weather_date_5);
		dayTextViews[5] = (TextView) itemView.findViewById(R.id.trend_weather_date_6);
		windTextViews[0] = (TextView) itemView.findViewById(R.id.trend_weather_wind_1);
		windTextViews[1] = (TextView) itemView.findViewById(R.id.trend_weather_wind_2);
		windTextViews[2] = (TextView) itemView.findViewById(R.id.trend_weather_wind_3);
		windTextViews[3] = (TextView) itemView.findViewById(R.id.trend_weather_wind_4);
		windTextViews[4] = (TextView) itemView.findViewById(R.id.trend_weather_wind_5);
		windTextViews[5] = (TextView) itemView.findViewById(R.id.trend_weather_wind_6);
		weatherView = (TrendWeatherView) itemView.findViewById(R.id.trend_weather_view);
	}

	/**
	 * Only tells the chart view to release its background; no data is rebound.
	 */
	public void redraw() {
		weatherView.releaseBackground();
	}

	public void onCityItemChanged(City city, int pageIndex) {
		if (currentCity != null && currentCity.equals(city)) {
			// Unlike updateItem, there is no size check here, so pageIndex must already be valid
			// for the page list.
			currentWeather = (WeatherCondition) TrendWeatherActivity.peekPageViews(activity).get(pageIndex);
			bindWeather(currentWeather, currentCity);
		}
	}

	public void updateItem(int pageIndex) {
		// Does nothing when pageIndex is past the end of the page list; the city list is expected
		// to hold at least as many entries.
		if (TrendWeatherActivity.peekPageViews(activity) != null && TrendWeatherActivity.peekPageViews(activity).size() > pageIndex) {
			currentWeather = (WeatherCondition) TrendWeatherActivity.peekPageViews(activity).get(pageIndex);
			currentCity = (City) TrendWeatherActivity.peekCityList(activity).get(pageIndex);
			bindWeather(currentWeather, currentCity);
		}
	}

	public void bindWeather(WeatherCondition pageWeather, City city) {
		// States follow the inline notes: 0 for today's data, 1 for yesterday's, 2 for stale data
		// and 3 for no data at all; every branch below assigns one of them.
		int state = -1;
		if (pageWeather == null) {
			state = 3;// 缓存中无数据
		} else {
			WeatherData wd = pageWeather.buildSummary(false);
			if (wd == null || wd.getDailyForecasts().size() <= 0) {
				state = 3;// 无数据
			} else {
				final List<DailyForecast> selectedDays = new ArrayList<DailyForecast>();
				final Date today = new Date();
				final List<DailyForecast> forecastDays = wd.getDailyForecasts();
				final DailyForecast day0 = forecastDays.get(0);
				// When the first forecast is for today, the activity receives the forecast list
				// before it is trimmed and padded below.
				if (day0 != null && GlobalUtils.daysBetween(today, day0.getDate()) == 0) {
					TrendWeatherActivity.addWeatherItem(activity, forecastDays, city);
				}
				// pageDismatch of 0 gives state 0; 1 or any negative value gives 1; 2 or more
				// gives 2.
				final int pageDismatch = GlobalUtils.daysBetween(today, pageWeather.getTime());
				if (pageDismatch == 0)
					state = 0;
				else if (pageDismatch == 1)
					state = 1;
				else if (pageDismatch < 0)
					state = 1;
				else
					state = 2;
				// Trims forecastDays itself to six entries and then pads it with nulls: 8 days
				// become 6, and 4 days become 4 plus 2 nulls.
				for (int i = forecastDays.size(); i > 6; i--) {
					forecastDays.remove(i - 1);
				}
				for (int i = forecastDays.size(); i < 6; i++) {
					forecastDays.add(i, null);
				}
				// Stays -1 if no slot is today. A match in any slot overrides it. It becomes 6,
				// one past the last slot, only when nothing matched earlier and slot 5 is non-null
				// with daysBetween above 0.
				int todayIndex = -1;
				// Starting at the int extremes lets the first parsed day set both values; if no
				// temperature parses, the chart receives MIN_VALUE and MAX_VALUE unchanged.
				int temperatureMax = Integer.MIN_VALUE;
				int temperatureMin = Integer.MAX_VALUE;
				// Carries over from the last non-null day, so a null slot is labelled from the
				// previous real date plus its slot index; it is still null if slot 0 is null.
				Date date = null;
				for (int i = 0; i < forecastDays.size(); i++) {
					DailyForecast forecast = forecastDays.get(i);
					if (forecast != null) {
						date = forecast.getDate();
						if (GlobalUtils.daysBetween(today, date) == 0) {
							todayIndex = i;
						}
						if (todayIndex < 0 && i == forecastDays.size() - 1 && GlobalUtils.daysBetween(today, date) > 0)
							todayIndex = 6;
						dayTextViews[i].setText(new StringBuffer(TrendWeatherActivity.peekDayName(activity, today, date)).append("\n").append(DateFormat.format("MM/dd", date)).toString());
						String windDriect = forecast.getWindDirection();
						// A null, blank, or "no direction" string shows as "-"; the same "no
						// direction" string is also checked for wind power.
						if (windDriect == null || windDriect.trim().length() <= 0 || windDriect.equals(activity.getString(R.string.trend_wind_nodirection))) {
							windDriect = "-";
						}
						String windPower = forecast.getWindPower();
						if (windPower == null || windPower.trim().length() <= 0 || windPower.equals(activity.getString(R.string.trend_wind_nodirection))) {
							windPower = "-";
						}
						windTextViews[i].setText(new StringBuffer(windDriect).append("\n").append(windPower).toString());
						// A day whose high or low does not parse as an integer is skipped and does
						// not affect the range.
						try {
							int max = Integer.valueOf(forecast.getHighTemperature());
							int min = Integer.valueOf(forecast.getLowTemperature());
							temperatureMax = temperatureMax >= max ? temperatureMax : max;
							temperatureMin = temperatureMin <= min ? temperatureMin : min;
						} catch (Exception e) {
						}
					} else {
						dayTextViews[i].setText(TrendWeatherActivity.peekDateLabel(activity, date, i));
						windTextViews[i].setText(R.string.trend_weather_nodate);
					}
				}
				weatherView.setWeatherForecast(forecastDays, temperatureMax, temperatureMin, todayIndex);
			}
		}
		// Runs for every state, passing the data time, or null when there is no weather.
		showStatus(state, pageWeather == null ? null : pageWeather.getTime());
	}

	private void showStatus(int state, Date lastAnnounceTime) {
		// Everything is made visible first, so a reused page recovers from an earlier state 3.
		// Only state 3 hides the date, wind and chart views again, using INVISIBLE so their layout
		// space is kept.
		dataPastText.setVisibility(View.VISIBLE);
		dateLayout.setVisibility(View.VISIBLE);
		windLayout.setVisibility(View.VISIBLE);
		weatherView.setVisibility(View.VISIBLE);
		switch (state) {
			case 0:// 当天的缓存数据
				dataPastText.setTextColor(context.getResources().getColor(R.color.trend_weather_data_text));

				// With no announce time, the status line is hidden for states 0 and 1.
				if (lastAnnounceTime == null) {
					dataPastText.setVisibility(View.GONE);
				} else {
					// Today's data shows a time-only stamp, while state 1 below shows date and
					// time.
					dataPastText.setText(activity.getString(R.string.last_announce_time, activity.getString(R.string.today_update
							, DateFormatter.formatTime(activity.getApplicationContext(),
							lastAnnounceTime))));
				}
				break;
			case 1:// 昨天的数据
				dataPastText.setTextColor(context.getResources().getColor(R.color.text_orange));
				if (lastAnnounceTime == null) {
					dataPastText.setVisibility(View.GONE);
				} else {
					dataPastText.setText(activity.getString(R.string.last_announce_time,
							DateFormatter.formatDateTime(activity.getApplicationContext(),
									lastAnnounceTime)));
				}
				break;
			case 2:// 无用的数据
				// Stale data gets a fixed message whatever its time.
				dataPastText.setTextColor(context.getResources().getColor(R.color.weather_data_past_text));
				dataPastText.setText(R.string.weather_data_past);
				break;
			case 3:// 完全没数据
				dateLayout.setVisibility(View.INVISIBLE);
				windLayout.setVisibility(View.INVISIBLE);
				weatherView.setVisibility(View.INVISIBLE);
				dataPastText.setTextColor(context.getResources().getColor(R.color.weather_data_past_text));
				dataPastText.setText(R.string.no_data);
				break;
			default:
				break;
		}
	}
}
