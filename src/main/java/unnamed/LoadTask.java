/*
 * Reloads cities and weather, then posts message 0 for a full redraw of cities, weather and time.
 */
package unnamed;

class LoadTask implements Runnable {
	final WidgetDataManager controller;

	LoadTask(WidgetDataManager controller) {
		this.controller = controller;
	}

	@Override
	public void run() {
		controller.cities = controller.loadCities();
		controller.weatherList = controller.buildWeatherList(controller.cities);
		controller.sendMessage(0);
	}
}
