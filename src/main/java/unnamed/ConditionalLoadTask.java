/*
 * Only when the view reports a pending refresh, reloads the cities and their weather and posts
 * message 5 to redraw both; otherwise it does nothing.
 */
package unnamed;

import net.renrira.launcher.widget.clockweather.ClockWeatherView41;

class ConditionalLoadTask implements Runnable {
	final WidgetDataManager controller;

	ConditionalLoadTask(WidgetDataManager controller) {
		this.controller = controller;
	}

	@Override
	public void run() {
		if (ClockWeatherView41.isRefreshPending(controller.view)) {
			controller.cities = controller.loadCities();
			controller.weatherList = controller.buildWeatherList(controller.cities);
			controller.sendMessage(5);
		}
	}
}
