/*
 * Runnable that applies the stored weather data to the content view and then clears its deferred
 * flag, so the flag stays set until the data is applied.
 */
package unnamed;

import net.renrira.launcher.widget.clockweather.DefaultContentView;

public class DefaultContentViewUpdateTask implements Runnable {
	final DefaultContentView view;
	final WeatherData data;

	public DefaultContentViewUpdateTask(DefaultContentView view,
			WeatherData data) {
		this.view = view;
		this.data = data;
	}

	@Override
	public void run() {
		DefaultContentView.applyWeather(this.view, this.data);
		DefaultContentView.setDeferred(this.view, false);
	}
}
