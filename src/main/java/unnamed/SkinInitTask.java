/*
 * Unless a theme change is pending, resets the skin to the default41 id and saves it. A null skin
 * id also falls back to that default. Cities and weather are then reloaded, and message 3 is
 * posted to apply the skin and redraw.
 */
package unnamed;

import net.renrira.launcher.widget.clockweather.ClockWeatherView41;

class SkinInitTask implements Runnable {
	final WidgetDataManager controller;

	SkinInitTask(WidgetDataManager controller) {
		this.controller = controller;
	}

	@Override
	public void run() {
		if (!ClockWeatherView41.isThemePending(controller.view)) {
			WidgetDataManager.setSkinId(controller,controller.getDefaultSkinId());
			controller.applySkin(controller.skinId);
		}
		if (controller.skinId == null) {
			WidgetDataManager.setSkinId(controller,"clockweather_skin_id_default41");
		}
		controller.cities = controller.loadCities();
		controller.weatherList = controller.buildWeatherList(controller.cities);
		controller.sendMessage(3);
	}
}
