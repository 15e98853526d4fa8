/*
 * Passes broadcasts about the city list, location lookup and per-city weather updates to the
 * shared WeatherCityManager. A city-list change reloads the cities and a failed location lookup
 * notifies listeners with false. A weather update, whether it succeeded or failed, passes the city
 * code from the bundle_city_code extra with true or false.
 */
package com.qihoo.weather.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.Logger2;
import unnamed.WeatherCityManager;

public class ForegroundReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }

        String action = intent.getAction();
        // The manager is fetched before the action is checked, so it is obtained even for actions
        // that match no branch.
        final WeatherCityManager manager = WeatherCityManager.getInstance(context);
        Logger2.debug("@@@@", "-------------------------- foreground receiver && action = " + action);
        if ("net.renrira.launcher.widget.clockweather.ACTION_CITY_LIST_CHANGED".equals(action)) {
            manager.reloadCities();
        } else if ("net.renrira.launcher.widget.clockweather.ACTION_LOCATION_CITY_FAILED".equals(action)) {
            manager.notifyListeners(false);
        } else if ("net.renrira.launcher.widget.clockweather.ACTION_UPDATE_CITY_WEATHER".equals(action)) {
            Logger2.debug("CRL", "获取天气 接收 发送广播");
            // If the extra is absent, getStringExtra returns null and that null goes to
            // updateCityData unchanged.
            String cityCode = intent.getStringExtra("bundle_city_code");
            manager.updateCityData(cityCode, true);
        } else if ("net.renrira.launcher.widget.clockweather.ACTION_UPDATE_CITY_WEATHER_FAILED".equals(action)) {
            String cityCode = intent.getStringExtra("bundle_city_code");
            manager.updateCityData(cityCode, false);
        }
    }
}
