/*
 * Responds to a weather update for one city. It shows start and result toasts only when asked,
 * saves the update time on success, and broadcasts a data refresh only when the updated city is
 * the currently selected one. WeatherLoadTask3 calls it before and after its background load.
 */
package unnamed;

import android.content.Intent;

import net.renrira.launcher.widget.clockweather.R;
import net.renrira.launcher.widget.clockweather.WeatherService;
import net.renrira.launcher.widget.clockweather.bean.City;

public class CityFetchAllCallback implements WeatherCallback {
	final City city;
    final WeatherService weatherService;
    /**
     * Supplied by the creator and saved as the last update time on success; the clock is not read
     * when the update finishes.
     */
    final long updateTime;
    public CityFetchAllCallback(WeatherService weatherService, long updateTime, City city) {
        this.weatherService = weatherService;
        this.updateTime = updateTime;
        this.city = city;
    }

    @Override
    public void onUpdateStarted(boolean showActivity) {
        if (showActivity)
            GlobalUtils.showToastResource(WeatherService.getServiceContext(weatherService), R.string.clockweather_weatherUpdating);
    }

    @Override
    public void onWeatherUpdated(WeatherCondition weatherCondition, boolean failed, int errorMessage, boolean showActivity) {
        if (weatherCondition == null) {
        	// Without braces the else pairs with 'if (failed)', so neither toast appears unless
        	// showActivity is true; on failure errorMessage is shown as a string resource id.
        	if (showActivity) 
            if (failed)
                GlobalUtils.showToastResource(WeatherService.getServiceContext(weatherService), errorMessage);
            else
                GlobalUtils.showToastResource(WeatherService.getServiceContext(weatherService), R.string.clockweather_error_noWeatherData);
        } else {
            WeatherStorage.saveLastUpdateTime(WeatherService.getServiceContext(weatherService), updateTime);
            if (showActivity) {
                GlobalUtils.showToastResource(WeatherService.getServiceContext(weatherService), R.string.clockweather_weatherUpdated);
            }
            /* 如果刷的是当前城市的天气，定向刷新桌面*/
            if (city.equals(WeatherStorage.loadSelectedCity(WeatherService.getServiceContext(weatherService)))) {
                Intent intent = new Intent("net.renrira.launcher.WEATHER.WIDGETVIEW_DATA_REFRESH");
                WeatherService.getServiceContext(weatherService).sendBroadcast(intent);
            }
        }
    }
}
