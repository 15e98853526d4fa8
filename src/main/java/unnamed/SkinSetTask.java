/*
 * Saves a skin id for the view's widget through the service's saveCityName and then clears the
 * view's theme-pending flag. With no service set it does nothing and leaves the flag as it was. A
 * RemoteException is logged, and the flag is still cleared afterwards.
 */
package unnamed;

import android.os.RemoteException;
import android.util.Log;

import net.renrira.launcher.widget.clockweather.ClockWeatherView41;

public class SkinSetTask implements Runnable {
	final ClockWeatherView41 view;
	final String skinId;

	public SkinSetTask(ClockWeatherView41 view, String skinId) {
		this.view = view;
		this.skinId = skinId;
	}

	@Override
	public void run() {
		if (ClockWeatherView41.getWeatherService(view) != null) {
			try {
				ClockWeatherView41.getWeatherService(view).saveCityName(view.widgetId, skinId);
			} catch (RemoteException e) {
				Log.e("WeatherWidget.ClockWeatherView41", "getSkin from service error", e);
			}
			ClockWeatherView41.setThemePending(view,false);
		}
	}
}
