/*
 * Handles the result of one city's weather fetch within a batch. A failure may show a toast. A
 * success stores the fetch time and refreshes the widget view when this city is the selected one.
 * Every call lowers the service's shared pending count, and the call that brings it to zero
 * announces that all data changed.
 */
package unnamed;

import android.content.Intent;

import net.renrira.launcher.widget.clockweather.R;
import net.renrira.launcher.widget.clockweather.WeatherService;
import net.renrira.launcher.widget.clockweather.bean.City;

public class CityWeatherFetchCallback
  implements UpdateListener
{
  final long fetchTime;
  final City city;
  final WeatherService service;

  public CityWeatherFetchCallback(WeatherService service, long fetchTime, City city)
  {
    this.service = service;
    this.fetchTime = fetchTime;
    this.city = city;
  }

  @Override
  public void onLoadingChanged(boolean isRefreshing)
  {
  }

  @Override
  public void onWeatherFetched(WeatherCondition weatherCondition, boolean success, int errorId, boolean showError)
  {
    // With no data, a toast appears only when showError is set. If success is true, the caller's
    // errorId is shown; otherwise the generic no-data string is shown.
    if (weatherCondition == null)
    {
      if (showError)
      {
        if (success)
          GlobalUtils.showToastResource(WeatherService.getServiceContext(this.service), errorId);
        else
          GlobalUtils.showToastResource(WeatherService.getServiceContext(this.service), R.string.clockweather_error_noWeatherData);
      }
    }
    else
    {
    	WeatherStorage.saveLastUpdateTime(WeatherService.getServiceContext(this.service), this.fetchTime);
    	// The widget view refresh is broadcast only when a city is selected and it equals this
    	// callback's city.
    	if ((WeatherStorage.loadSelectedCity(WeatherService.getServiceContext(this.service)) != null) && (this.city.equals(WeatherStorage.loadSelectedCity(WeatherService.getServiceContext(this.service)))))
    	{
    		Intent refreshIntent = new Intent("net.renrira.launcher.WEATHER.WIDGETVIEW_DATA_REFRESH");
    		WeatherService.getServiceContext(this.service).sendBroadcast(refreshIntent);
    	}
    }
    // This also runs after failures, so a failed city still counts toward the batch. For example,
    // with a count of 2, only the second callback reaches 0 and broadcasts the auto refresh and
    // records the auto-update time.
    WeatherService.decrementPendingCount(this.service);
    if (WeatherService.getPendingCount(this.service) == 0)
    {
    	Intent autoIntent = new Intent("net.renrira.launcher.WEATHER.AUTOWEATHER_DATA_REFRESH");
    	WeatherService.getServiceContext(this.service).sendBroadcast(autoIntent);
    	Logger2.debug("AUTOUPDATE", "fetchWeatherData() notify all data change ============");
    	WeatherStorage.saveLastAutoUpdate(WeatherService.getServiceContext(this.service), System.currentTimeMillis());
    }
  }
}
