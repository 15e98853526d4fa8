/*
 * Handles one city-refresh broadcast for a WidgetDataManager. It refreshes the widget data, sets
 * the current city from the broadcast's city code and reloads the city list. It then unregisters
 * itself after any broadcast, so each registration serves at most one delivery.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import net.renrira.launcher.widget.clockweather.bean.City;

class CityRefreshReceiver extends BroadcastReceiver {
	final WidgetDataManager controller;

	CityRefreshReceiver(WidgetDataManager controller) {
		this.controller = controller;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if ("net.renrira.launcher.WEATHER.WIDGETVIEW_CITY_REFRESH".equals(action)) {
			controller.refreshWidgetData();
			try {
				String cityCode = intent.getStringExtra("cityCode");
				controller.currentCity = City.parse(cityCode);
				controller.cities = controller.loadCities();
				controller.refreshCities(false);
			} catch (Exception e) {
				// If parsing the code or loading the cities throws, the city list is reloaded
				// through refreshCities(true) instead.
				controller.refreshCities(true);
			}
		}

		try {
			controller.context.unregisterReceiver(this);
		} catch (Exception e) {
		}
	}
}
