/*
 * Loads cities only if none are held and rebuilds weather for them. It then posts message 2 to
 * show the cities before message 1 to show the weather.
 */
package unnamed;

class InitTask implements Runnable {
	final WidgetDataManager controller;

	InitTask(WidgetDataManager controller) {
		this.controller = controller;
	}

	@Override
	public void run() {
		if (controller.cities == null) {
			controller.cities = controller.loadCities();
		}
		controller.weatherList = controller.buildWeatherList(controller.cities);
		controller.sendMessage(2);
		controller.sendMessage(1);
	}
}
