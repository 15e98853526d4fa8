/*
 * Deferred form of applySkin, queued in pendingTasks when neither storage nor the service is
 * available. When run with a service set, it passes the widget id and its skin id to the service's
 * saveCityName and logs any RemoteException.
 */
package unnamed;

import android.os.RemoteException;
import android.util.Log;

import net.renrira.launcher.widget.clockweather.ClockWeatherView41;

class SkinApplyTask implements Runnable {
	final WidgetDataManager controller;
	final String skinId;

	SkinApplyTask(WidgetDataManager controller, String skinId) {
		this.controller = controller;
		this.skinId = skinId;
	}

	@Override
	public void run() {
		if (ClockWeatherView41.getWeatherService(controller.view) != null) {
			try {
                ClockWeatherView41.getWeatherService(controller.view).saveCityName(controller.view.widgetId, skinId);
			} catch (RemoteException e) {
				Log.e("WeatherWidget.ClockWeatherView41", "getSkin from service error", e);
			}
		}
	}
}
