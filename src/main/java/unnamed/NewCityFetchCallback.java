/*
 * Handles the fetch for a newly added city. It shows a toast when loading starts. On success it
 * saves the fetch time, refreshes the widget view if the city is selected, and always broadcasts
 * the all-data refresh. Unlike CityWeatherFetchCallback, it keeps no pending count and shows
 * nothing on failure.
 */
package unnamed;

import android.content.Intent;

import net.renrira.launcher.widget.clockweather.R;
import net.renrira.launcher.widget.clockweather.WeatherService;
import net.renrira.launcher.widget.clockweather.bean.City;

public class NewCityFetchCallback
  implements UpdateListener
{
  final long fetchTime;
  final City city;
  final WeatherService service;

  @Override
  public void onLoadingChanged(boolean isRefreshing)
  {
    // Only the start of loading shows a toast; the end of loading shows nothing.
    if (isRefreshing)
      GlobalUtils.showToastResource(WeatherService.getServiceContext(this.service), R.string.clockweather_weatherUpdating);
  }

  @Override
  public void onWeatherFetched(WeatherCondition weatherCondition, boolean success, int errorId, boolean showError)
  {
	  if (weatherCondition != null)
	  {
		  WeatherStorage.saveLastUpdateTime(WeatherService.getServiceContext(this.service), this.fetchTime);
		  if (this.city.equals(WeatherStorage.loadSelectedCity(WeatherService.getServiceContext(this.service))))
		  {
			  Intent refreshIntent = new Intent("net.renrira.launcher.WEATHER.WIDGETVIEW_DATA_REFRESH");
			  WeatherService.getServiceContext(this.service).sendBroadcast(refreshIntent);
		  }
		  Logger2.debug("AUTOUPDATE", "fetchNewCityWeatherData() update all view =================");
		  // This is sent after every successful fetch, whether or not the new city is the selected
		  // one.
		  Intent updateIntent = new Intent("net.renrira.launcher.WEATHER.AUTOWEATHER_DATA_REFRESH");
		  WeatherService.getServiceContext(this.service).sendBroadcast(updateIntent);
		  Logger2.debug("AUTOUPDATE", "fetchNewCityWeatherData() notify all data change ============");
	  }
  }

  public NewCityFetchCallback(WeatherService service, long fetchTime, City city)
  {
	  this.service = service;
	  this.fetchTime = fetchTime;
	  this.city = city;
  }
}
