/*
 * Queued by postRefresh, which the service connection calls on connect. First it replays skin
 * saves deferred in pendingTasks. When the static flag is off it also refreshes the widget's
 * cities. If the service reports a current city, it clears the view and listens for city
 * refreshes. On the first add, with no cities, a visible root and no selected city, it opens city
 * management. The time receiver is registered last.
 */
package unnamed;

import android.os.RemoteException;
import android.view.View;

import net.renrira.launcher.widget.clockweather.ClockWeatherView41;

class RefreshTask2 implements Runnable {
	final WidgetDataManager controller;

	RefreshTask2(WidgetDataManager controller) {
		this.controller = controller;
	}

	@Override
	public void run() {
		boolean userSelectedAnyCity = false;

		controller.runPendingTasks();

		if (!ClockWeatherView41.isStaticEnabled()) {
			controller.updateWidgetCities();
		}

		try {
			userSelectedAnyCity = ClockWeatherView41.getWeatherService(controller.view)
					.hasCurrentCity();
			if (userSelectedAnyCity) {
				controller.sendMessage(4);
				controller.registerCityReceiver();
			}
		} catch (RemoteException e) {
		}

		if (ClockWeatherView41.isFirstAdded(controller.view)) {
			ClockWeatherView41.setFirstAdded(controller.view, false);
			if ((controller.cities == null || controller.cities.size() == 0)
					&& controller.view.getRootView().getVisibility() == View.VISIBLE
					&& !userSelectedAnyCity) {
				ClockWeatherView41.openCityManage(controller.view);
			}
		}

		ClockWeatherView41.registerTimeReceiver(controller.view);
	}
}
