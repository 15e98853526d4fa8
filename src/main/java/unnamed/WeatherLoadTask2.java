/*
 * Fills the activity's page list with each city's cached weather. onPreExecute clears the list,
 * and the background step adds one entry per city in list order. After that, finishLoading asks
 * the activity to lay out its pages.
 */
package unnamed;

import android.os.AsyncTask;

import net.renrira.launcher.widget.clockweather.TrendWeatherActivity;
import net.renrira.launcher.widget.clockweather.bean.City;

public class WeatherLoadTask2 extends AsyncTask {
	private final TrendWeatherActivity activity;

	private WeatherLoadTask2(TrendWeatherActivity activity) {
		this.activity = activity;
	}

	public WeatherLoadTask2(TrendWeatherActivity activity, TrendWeatherMarker marker) {
		this(activity);
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return loadCityWeather((String[]) params);
	}

	@Override
	protected void onPostExecute(Object o) {
		finishLoading((String) o);
	}

	@Override
	protected void onPreExecute() {
		TrendWeatherActivity.peekPageViews(activity).clear();
	}

	protected String loadCityWeather(final String... cityIds) {
		final int size = TrendWeatherActivity.peekCityList(activity).size();

		for (int i = 0; i < size; i++) {
			WeatherCondition wd = WeatherStorage.loadCachedWeather(activity, (City) TrendWeatherActivity.peekCityList(activity).get(i));

			// Adding at index i keeps page i aligned with city i; cities without cached data get a
			// null entry.
			TrendWeatherActivity.peekPageViews(activity).add(i, wd);
		}

		// This null becomes the status handed to finishLoading.
		return null;
	}

	protected void finishLoading(final String status) {
		super.onPostExecute(status);
		TrendWeatherActivity.layoutPagesOf(activity);

	}
}
