/*
 * Receives a realtime weather result for one city. When data arrived and that city is the selected
 * one, it broadcasts a widget view refresh. Loading changes are ignored.
 */
package unnamed;

import android.content.Intent;

import net.renrira.launcher.widget.clockweather.WeatherService;
import net.renrira.launcher.widget.clockweather.bean.City;

public class CurrentCityRefreshCallback
  implements RealtimeUpdateListener
{
  final City city;
  final WeatherService service;

  @Override
  public void onLoadingChanged(boolean isLoading)
  {
  }

  @Override
  public void onWeatherResult(RealtimeWeather realtimeWeather, boolean isCache, int status, boolean isSuccess)
  {
	  // isCache, status and isSuccess are not consulted; any non-null result counts as new data.
	  if ((realtimeWeather != null) && (this.city.equals(WeatherStorage.loadSelectedCity(WeatherService.getServiceContext(this.service)))))
	  {
		  Intent refreshIntent = new Intent("net.renrira.launcher.WEATHER.WIDGETVIEW_DATA_REFRESH");
		  WeatherService.getServiceContext(this.service).sendBroadcast(refreshIntent);
	  }
  }

  public CurrentCityRefreshCallback(WeatherService service, City city)
  {
	  this.service = service;
	  this.city = city;
  }
}
