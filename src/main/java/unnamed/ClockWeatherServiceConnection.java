/*
 * Links the remote weather service to a ClockWeatherView. On connection, the binder is wrapped as
 * the service interface and stored on the view, and the presenter then posts a refresh; any
 * exception there is swallowed. On disconnection, the stored service is set to null.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import net.renrira.launcher.widget.clockweather.ClockWeatherView;

public class ClockWeatherServiceConnection implements ServiceConnection {

	final ClockWeatherView clockWeatherView;
	
	public ClockWeatherServiceConnection(ClockWeatherView clockWeatherView) {
		this.clockWeatherView = clockWeatherView;
	}

	@Override
	public void onServiceConnected(ComponentName className,
			IBinder service) {
		try {
			// 与服务建立连接
			ClockWeatherView.setWeatherService(clockWeatherView, WeatherRemoteServiceStub.asInterface(service));
			ClockWeatherView.getPresenter(clockWeatherView).postRefresh();
		} catch (Exception e) {
		}
	}

	@Override
	public void onServiceDisconnected(ComponentName className) {
		ClockWeatherView.setWeatherService(clockWeatherView, null);
	}
}
