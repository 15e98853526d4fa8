/*
 * Saves the held skin id, reloads cities and weather, then posts message 3 to apply the skin and
 * redraw.
 */
package unnamed;

class ReloadTask2 implements Runnable {
	final WidgetDataManager controller;

	ReloadTask2(WidgetDataManager controller) {
		this.controller = controller;
	}

	@Override
	public void run() {
		controller.applySkin(controller.skinId);
		controller.cities = controller.loadCities();
		controller.weatherList = controller.buildWeatherList(controller.cities);
		controller.sendMessage(3);
	}
}
