/*
 * Receives weather for one city on the trend screen. A null result falls back to the cache. On a
 * fresh, non-cached load for the selected widget city it broadcasts a widget refresh. It then
 * swaps the city's entry in the activity's shared page list and posts handler messages 2 and 3,
 * with 3 delayed 500 ms.
 */
package unnamed;

import android.content.Intent;

import net.renrira.launcher.widget.clockweather.TrendWeatherActivity;
import net.renrira.launcher.widget.clockweather.bean.City;

public class CityWeatherCallback2 implements WeatherCallback {
	private final TrendWeatherActivity activity;
	private final City city;

	public CityWeatherCallback2(TrendWeatherActivity activity, final City city) {
		super();
		this.activity = activity;
		this.city = city;
	}

	public void onStatusChanged(boolean preciseChanged) {
	}

	public void onWeatherLoaded(WeatherCondition weatherData, boolean fromCache, int viewIndex, boolean isDrawTimeline) {
		// The cached copy may itself be null, which bindWeather later shows as no data.
		if (weatherData == null) {
			weatherData = WeatherStorage.loadCachedWeather(activity, city);
		}
		//只对当前选择的城市刷新WidgetView
		if (fromCache == false && city.getCode().equalsIgnoreCase(WeatherStorage.loadSelectedCity(activity).getCode())) {
			// Reached only for non-cached data whose city code matches the selected city, ignoring
			// case; the broadcast carries FROM_DETAIL=true.
			Intent intent = new Intent("net.renrira.launcher.WEATHER.WIDGETVIEW_DATA_REFRESH");
			intent.putExtra("FROM_DETAIL", true);
			activity.sendBroadcast(intent);
		}

		// Starts as the activity's current index; when the current page's city differs, the loop
		// searches the list with equals and keeps this default if nothing matches.
		int pageIndex = TrendWeatherActivity.peekCityIndex(activity);
		if (!city.getCode().equalsIgnoreCase(((City) TrendWeatherActivity.peekCityList(activity).get(TrendWeatherActivity.peekCityIndex(activity))).getCode())) {
			for (int i = 0; i < TrendWeatherActivity.peekCityList(activity).size(); i++) {
				if (city != null && ((City) TrendWeatherActivity.peekCityList(activity).get(i)).equals(city)) {
					pageIndex = i;
					break;
				}
			}
		}
		// Removing and then adding at the same index replaces this city's weather in place without
		// shifting the other pages.
		TrendWeatherActivity.peekPageViews(activity).remove(pageIndex);
		TrendWeatherActivity.peekPageViews(activity).add(pageIndex, weatherData);

		TrendWeatherActivity.updatePageItems(activity, city, pageIndex);
		TrendWeatherActivity.peekHandler(activity).sendEmptyMessage(2);
		// A pending 3 is dropped before reposting, so several callbacks within 500 ms result in
		// only one delayed 3.
		TrendWeatherActivity.peekHandler(activity).removeMessages(3);
		TrendWeatherActivity.peekHandler(activity).sendEmptyMessageDelayed(3, 500);
	}
}
