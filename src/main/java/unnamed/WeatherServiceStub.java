/*
 * Serves the remote service interface by delegating each call to WeatherStorage or to the
 * WeatherService it wraps. Lookups by code wrap the code in a City whose first two constructor
 * arguments are null. refresh, clearCities, addCity and deleteCity call pause, resume,
 * fetchCityWeather and fetchWeatherForCity respectively.
 */
package unnamed;

import java.util.List;

import net.renrira.launcher.widget.clockweather.WeatherService;
import net.renrira.launcher.widget.clockweather.bean.City;

public class WeatherServiceStub
  extends WeatherRemoteServiceStub
{
  final WeatherService service;

  public WeatherServiceStub(WeatherService service)
  {
    this.service = service;
  }

  @Override
  public WeatherData getWeather(String cityCode)
  {
    // Returns null when nothing is cached for the code. Otherwise buildForecast(false) turns the
    // cached condition into WeatherData.
    WeatherData weatherData = null;
    WeatherCondition weatherCondition = WeatherStorage.loadCachedWeather(this.service, new City(null, null, cityCode));
    if (weatherCondition != null)
    	weatherData = weatherCondition.buildForecast(false);
    return weatherData;
  }

  @Override
  public WeatherCondition getCityInfo(String cityCode)
  {
    return WeatherStorage.loadCachedWeather(this.service, new City(null, null, cityCode));
  }

  @Override
  public City getCity(long skinId)
  {
    // skinId is not used; the selected city is returned.
    return WeatherStorage.loadSelectedCity(WeatherService.getServiceContext(this.service));
  }

  @Override
  public String getCityName(long skinId)
  {
    // Returns whatever WeatherStorage.loadSkinId holds for this skinId, the same key that
    // saveCityName writes.
    return WeatherStorage.loadSkinId(this.service, skinId);
  }

  @Override
  public void saveCityName(long skinId, String name)
  {
	  WeatherStorage.saveSkinId(this.service, skinId, name);
  }

  @Override
  public City getCurrentCity()
  {
    return WeatherStorage.loadSelectedCity(this.service);
  }
  
  @Override
  public void setCurrentCity(City city)
  {
	  WeatherStorage.saveSelectedCity(WeatherService.getServiceContext(this.service), city);
  }

  @Override
  public List getCities()
  {
    return WeatherStorage.loadSelectedCities(WeatherService.getServiceContext(this.service));
  }

  @Override
  public boolean hasCurrentCity()
  {
    // The result is whatever tryStartLocating returns; no stored city is consulted.
    return this.service.tryStartLocating();
  }

  @Override
  public void updateCity(City city)
  {
    // Passes the city to stopLocatingAndNotify, the same call PendingRefreshRunnable makes with
    // null.
    WeatherService.stopLocatingAndNotify(this.service, city);
  }

  @Override
  public void refresh()
  {
    this.service.pause();
  }

  @Override
  public void clearCities()
  {
    this.service.resume();
  }

  @Override
  public void addCity(City cityToAdd)
  {
    this.service.fetchCityWeather(cityToAdd);
  }

  @Override
  public void deleteCity(City cityToFetch)
  {
    this.service.fetchWeatherForCity(cityToFetch);
  }
}
