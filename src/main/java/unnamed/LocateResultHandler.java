/*
 * Receives location results for WeatherService, and both callbacks lock this handler. Outside the
 * recent window, a found city overwrites the first stored city that is selected and has another
 * code, then fetches that city's weather; the service then broadcasts a refresh and stops
 * locating. onError counts failures and stops locating on the second one.
 */
package unnamed;

import android.os.Handler;

import java.util.Iterator;
import java.util.List;

import net.renrira.launcher.widget.clockweather.WeatherService;
import net.renrira.launcher.widget.clockweather.bean.City;

public class LocateResultHandler implements ServiceCallback {

	final WeatherService service;
	
	public  LocateResultHandler(WeatherService service) {
		this.service = service;
	}

	public synchronized void onCityFound(City city) {
	
		// A null city goes straight to the broadcast and stop calls below, which then receive
		// null.
		if (city != null) {
			Logger2.log("AUTOUPDATE_L",
					"updateLocatePosition() onSuccess ==================================================");
			boolean recent = AppUtils
					.isRecent(service, AppUtils.getLocationUpdateTime(service));
			if (!recent) {
				city.setSelected(true);
				List list = WeatherPrefs.loadSelectedCities(WeatherService
						.getServiceContext(service));
				Iterator iterator = list.iterator();
				while (iterator.hasNext()) {
					City storedCity = (City) iterator.next();
					// Called for every stored city visited, skipped or not. With stored codes 101
					// (selected) and 102 (unselected) and a found code 101, both are skipped and
					// the count rises by two.
					WeatherService.nextFetchAttempt(service);
					boolean skip;
					if ((!storedCity.isSelected())
							|| storedCity.getCode().equals(city.getCode())) {
						skip = true;
					} else {
						skip = false;
					}
					if (!skip) {
						storedCity.setName(city.getName());
						storedCity.setRegion(city.getRegion());
						storedCity.setCode(city.getCode());
						WeatherPrefs.saveSelectedCities(
								WeatherService.getServiceContext(service), list);
						City currentCity = WeatherPrefs
								.loadSelectedCity(WeatherService
										.getServiceContext(service));
						boolean currentSelected;

						// The current city is replaced only when the stored current city is itself
						// selected.
						if (currentCity != null && currentCity.isSelected()) {
							currentSelected = true;
						} else {
							currentSelected = false;
						}
						if (currentSelected) {
							WeatherPrefs.saveSelectedCity(
									WeatherService.getServiceContext(service),
									storedCity);
						}
						Logger2.log("AUTOUPDATE_L",
								"updateLocatePosition() call fetchNewCityWeatherData() ===============");
						service.fetchWeatherForCity(storedCity);
						// At most one stored entry is rewritten per location result.
						break;
					}
				}
				WeatherService.setUpdating(service, false);
				// Saving the time here makes any further result inside the recent window take the
				// early return, which skips the broadcast and stop calls.
				AppUtils.saveLocationUpdateTime(service);
			} else {
				Logger2.log("AUTOUPDATE_L",
						"updateLocatePosition() less one minite ==================================================");
				WeatherService.setUpdating(service, false);
				return;
			}
			
		}
		service.sendBroadcast(WeatherService.buildCityRefreshIntent(service, city));
		WeatherService.stopLocationClients(service);
		WeatherService.stopLocatingAndNotify(service, city);
		
	}

	public synchronized void onError(int errorCode) {
		WeatherService.nextLocateAttempt(service);
		if (WeatherService.getLocateAttempts(service) == 2) {
			WeatherService.stopLocationClients(service);
			Handler handler = WeatherService.getHandler(service);
			Runnable runnable = WeatherService.getFetchRunnable(service);
			handler.removeCallbacks(runnable);
		}
	}

}
