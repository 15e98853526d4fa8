/*
 * Saves a skin name for the view's widget through the remote service, by calling saveCityName with
 * the widget id. While no service is connected it does nothing and leaves the theme-pending flag
 * set. Once a service exists, the flag is cleared even if the remote call fails.
 */
package unnamed;

import android.os.RemoteException;
import android.util.Log;

import net.renrira.launcher.widget.clockweather.ClockWeatherView;

/**
 * 界面皮肤
 */
public class SkinLoadTask implements Runnable {

	final ClockWeatherView clockWeatherView;
	final String skinName;
	
	public SkinLoadTask(ClockWeatherView clockWeatherView, String skinName) {
		this.clockWeatherView = clockWeatherView;
		this.skinName = skinName;
	}

	@Override
	public void run() {
		if(ClockWeatherView.getWeatherService(clockWeatherView) != null) {
			try { 
				ClockWeatherView.getWeatherService(clockWeatherView).saveCityName(clockWeatherView.widgetId, skinName);
			} catch (RemoteException e) {
			    Log.e("WeatherWidget.ClockWeatherView", "getSkin from service error", e);
			}
			ClockWeatherView.setThemePending(clockWeatherView, false);
		}
	}
}
