/*
 * Reloads the city list and posts message 2 to redraw the cities.
 */
package unnamed;

class LoadCitiesTask implements Runnable {
	final WidgetDataManager controller;
	
	LoadCitiesTask(WidgetDataManager controller) {
		this.controller = controller;
	}

	@Override
	public void run() {
		controller.cities = controller.loadCities();
		controller.sendMessage(2);
	}
}
