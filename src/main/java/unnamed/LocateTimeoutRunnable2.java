/*
 * Posts message 7 to WeatherService's handler, then stops locating and notifies with a null city.
 */
package unnamed;

import net.renrira.launcher.widget.clockweather.WeatherService;

public class LocateTimeoutRunnable2 implements Runnable {

    final WeatherService weatherService; 
	public LocateTimeoutRunnable2( WeatherService weatherService) {
		this.weatherService = weatherService;
    }

    @Override
    public void run() {
        WeatherService.getHandler(weatherService).sendEmptyMessage(7);
        WeatherService.stopLocatingAndNotify(weatherService, null);
    }
}
