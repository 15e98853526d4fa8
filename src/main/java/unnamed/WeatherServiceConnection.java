/*
 * Ties the weather service's lifetime to a ClockWeatherView41. On connect it stores the service
 * interface built from the binder and posts the presenter's refresh task, swallowing any
 * exception. On disconnect it clears the stored service, so later getWeatherService calls return
 * null.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import net.renrira.launcher.widget.clockweather.ClockWeatherView41;

public class WeatherServiceConnection implements ServiceConnection {
	final ClockWeatherView41 view;

	public WeatherServiceConnection(ClockWeatherView41 view) {
		this.view = view;
	}

	public void onServiceConnected(ComponentName name, IBinder serviceBinder) {
		try {
			ClockWeatherView41.setWeatherService(view, WeatherRemoteServiceStub.asInterface(serviceBinder));
			ClockWeatherView41.getPresenter(view).postRefresh();
		} catch (Exception e) {
		}
	}

	public void onServiceDisconnected(ComponentName name) {
		ClockWeatherView41.setWeatherService(view, null);
	}
}
