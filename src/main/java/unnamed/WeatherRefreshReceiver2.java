/*
 * Relays every broadcast it receives by sending, through the owning service, a broadcast with the
 * widget's weather-refresh action; the incoming intent's contents are not read.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import net.renrira.launcher.widget.clockweather.widget.WeatherWidgetService;

public class WeatherRefreshReceiver2 extends BroadcastReceiver {
	final WeatherWidgetService service;

	public WeatherRefreshReceiver2(WeatherWidgetService service) {
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		service.sendBroadcast(new Intent("net.renrira.launcher.widget.clockweather.ACTION_WEATHER_REFRESH_APP_WEIGHT"));
	}

}
