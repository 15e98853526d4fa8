/*
 * Starts WeatherService when the weather notification's delete broadcast arrives, but only if the
 * intent carries a data string. Any other action is ignored.
 */
package com.qihoo.weather.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.qihoo.weather.service.WeatherService;

public class WeatherReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, final Intent intent) {
        if (intent == null) {
            return;
        }

        final String action = intent.getAction();
        if ("net.renrira.launcher.widget.clockweather.ACTION_WEATHER_DELETE_NOTIFY_SHOW".equals(action)) {
            if (intent.getDataString() != null) {
                // 开启WeatherService
                Intent service = new Intent(context, WeatherService.class);
                // On Android O and later the service must be started with startForegroundService
                // and must then call startForeground soon. Earlier releases use startService.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    context.startForegroundService(service);
                } else {
                    context.startService(service);
                }
            }
        }
    }
}
