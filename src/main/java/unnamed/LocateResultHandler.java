package unnamed;

import android.os.Handler;

import java.util.Iterator;
import java.util.List;

import net.renrira.launcher.widget.clockweather.WeatherService;
import net.renrira.launcher.widget.clockweather.bean.City;

/**
 * Location callback. Both methods are synchronized, so a result and an error never update the
 * selected cities at the same time.
 */
public class LocateResultHandler implements ServiceCallback {

	final WeatherService service;
	
	public  LocateResultHandler(WeatherService weatherservice) {
		service = weatherservice;
	}

	public synchronized void onCityFound(City city) {
	
		// A null city skips the list update but still broadcasts, stops the location clients and
		// notifies with null.
		if (city != null) {
			Logger2.log("AUTOUPDATE_L",
					"updateLocatePosition() onSuccess ==================================================");
			boolean flag = AppUtils
					.isRecent(service, AppUtils.getLocationUpdateTime(service));
			// When the last update is recent, this returns early: no broadcast, and the location
			// clients are not stopped.
			if (!flag) {
				City city1 = city;
				boolean flag1 = true;
				city1.setSelected(flag1);
				List list = WeatherPrefs.loadSelectedCities(WeatherService
						.getServiceContext(service));
				Iterator iterator = list.iterator();
				while (iterator.hasNext()) {
					City city2 = (City) iterator.next();
					WeatherService.nextFetchAttempt(service);
					boolean flag2;
					// Unselected entries and the entry already holding the located code are
					// skipped. Only the first other selected entry is overwritten and refetched,
					// then the loop breaks.
					if ((!city2.isSelected())
							|| city2.getCode().equals(city.getCode())) {
						flag2 = true;
					} else {
						flag2 = false;
					}
					if (!flag2) {
						city2.setName(city.getName());
						city2.setRegion(city.getRegion());
						city2.setCode(city.getCode());
						WeatherPrefs.saveSelectedCities(
								WeatherService.getServiceContext(service), list);
						City city3 = WeatherPrefs
								.loadSelectedCity(WeatherService
										.getServiceContext(service));
						boolean flag3;

						// The saved current city is replaced only when it is itself marked
						// selected.
						if (city3 != null && city3.isSelected()) {
							flag3 = true;
						} else {
							flag3 = false;
						}
						if (flag3) {
							WeatherPrefs.saveSelectedCity(
									WeatherService.getServiceContext(service),
									city2);
						}
						Logger2.log("AUTOUPDATE_L",
								"updateLocatePosition() call fetchNewCityWeatherData() ===============");
						service.fetchWeatherForCity(city2);
						break;
					}
				}
				WeatherService.setUpdating(service, false);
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

	public synchronized void onError(int i) {
		WeatherService.nextLocateAttempt(service);
		// Equality means this runs only on exactly the second error. It stops the clients and
		// cancels the pending fetch runnable.
		if (WeatherService.getLocateAttempts(service) == 2) {
			WeatherService.stopLocationClients(service);
			Handler handler = WeatherService.getHandler(service);
			Runnable runnable = WeatherService.getFetchRunnable(service);
			handler.removeCallbacks(runnable);
		}
	}

}
