/*
 * Runnable that binds the given view state and weather data into the content view, and only after
 * binding finishes clears its animating flag.
 */
package unnamed;

import net.renrira.launcher.widget.clockweather.DefaultContentView41;

public class DefaultContentView41UpdateTask implements Runnable {
	final DefaultContentView41 view;
	final WeatherViewState info;
	final WeatherData data;

	public DefaultContentView41UpdateTask(DefaultContentView41 view,
			WeatherViewState info, WeatherData data) {
		this.view = view;
		this.info = info;
		this.data = data;
	}

	@Override
	public void run() {
		DefaultContentView41.bindItem(this.view, this.info, this.data);
		DefaultContentView41.setAnimating(this.view, false);
	}
}
