/*
 * Receives the result of a weather fetch for one city and updates the detail activity. It hides
 * the loading view and sends handler message 6 when the city or the result is null, and message 2
 * otherwise. The screen changes only when the fetched city is the one at the activity's current
 * index. It then uses the copy loaded from WeatherStorage rather than the passed object, swaps its
 * summary into the weather list, shows it and moves the pager to page 0. The widget refresh
 * broadcast goes out only for the selected city and a non-default result.
 */
package unnamed;

import android.content.Intent;

import net.renrira.launcher.widget.clockweather.WeatherDetailActivity;
import net.renrira.launcher.widget.clockweather.bean.City;

public class WeatherFetchCallback implements UpdateListener {

	final WeatherDetailActivity activity;
	final City city;

	public WeatherFetchCallback(WeatherDetailActivity activity, City city) {
		this.activity = activity;
		this.city = city;
	}

	@Override
	public void onLoading(boolean starting) {
	}

	@Override
	public void onResult(WeatherInfo weather, boolean isDefault,
			int progress, boolean completed) {
		Logger2.info("LOCATE",
				"fetchNewWeatherData end ===============================================");
		WeatherDetailActivity.hideLoading(activity);
		if (city == null) {
			WeatherDetailActivity.getHandler(activity)
					.sendEmptyMessage(6);
		} else {
			if (weather == null) {
				WeatherDetailActivity.getHandler(activity)
						.sendEmptyMessage(6);
			} else {
				WeatherInfo cachedWeather = WeatherStorage.loadCachedWeather(activity,
						city);
				Logger2.info("vvvvv",
						"send MSG_LOAD_WEATHER_DONE ----------------------------");
				WeatherDetailActivity.getHandler(activity).sendEmptyMessage(2);
				// Codes are compared ignoring case; getCurrentIndex must be a valid position in
				// getCities, or get throws.
				if (city.getCode().equalsIgnoreCase(WeatherDetailActivity.getCities(activity).get(WeatherDetailActivity.getCurrentIndex(activity)).getCode())) {

					if (cachedWeather != null) {
						WeatherDetailActivity.updateWeather(activity, cachedWeather,
								WeatherDetailActivity.getCurrentIndex(activity),
								city, false);
					}
					// With nothing cached, summary stays null, and that null is still stored in
					// the list and passed to showSummary.
					WeatherData summary = null;
					if (cachedWeather != null)
						summary = cachedWeather.buildSummary(false);
					// Removing and then adding at the same index replaces the entry in place, and
					// the range check avoids an exception for an index outside the list.
					if (WeatherDetailActivity.getCurrentIndex(activity) >= 0
							&& WeatherDetailActivity.getCurrentIndex(activity) < WeatherDetailActivity.getWeatherList(activity).size()) {
						WeatherDetailActivity.getWeatherList(activity).remove(
								WeatherDetailActivity.getCurrentIndex(activity));
						WeatherDetailActivity.getWeatherList(activity).add(
								WeatherDetailActivity.getCurrentIndex(activity), summary);
					}
					WeatherDetailActivity.showSummary(activity, summary);

					WeatherDetailActivity.getPager(activity).pager.setCurrentItem(0);
					WeatherDetailActivity.showCity(activity, city);
					if (WeatherStorage.loadSelectedCity(activity) != null) {
						if (!isDefault
								&& city.getCode().equalsIgnoreCase(
										WeatherStorage.loadSelectedCity(
												activity).getCode())) {
							Intent it = new Intent(
									"net.renrira.launcher.WEATHER.WIDGETVIEW_DATA_REFRESH");
							// FROM_DETAIL marks the broadcast as sent from the detail screen.
							it.putExtra("FROM_DETAIL", true);
							activity.sendBroadcast(it);
						}
					}
				}
			}
		}
	}
}
