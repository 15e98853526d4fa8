/*
 * Handles system time broadcasts and the launcher's own actions for one ClockWeatherView, driving
 * reloads through the view's presenter. Clock ticks update the shown time and reload the weather
 * at midnight or when the time has changed. Time, date and timezone changes, and explicit refresh
 * requests, reload unless a load is already running. Detail requests open an activity for the
 * matching widget, city-switch broadcasts reload the other widgets, and fetch broadcasts ask the
 * remote weather service to delete the given city.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.format.Time;
import android.util.Log;

import net.renrira.launcher.widget.clockweather.CityManageActivity;
import net.renrira.launcher.widget.clockweather.ClockWeatherView;
import net.renrira.launcher.widget.clockweather.WeatherDetailActivity;
import net.renrira.launcher.widget.clockweather.bean.City;

/**
 * 广播接收器处理
 */
public class ClockWeatherReceiver extends BroadcastReceiver {

	final ClockWeatherView clockWeatherView;
	
	public ClockWeatherReceiver(ClockWeatherView clockWeatherView) {
		this.clockWeatherView = clockWeatherView;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// Ticks are ignored while loading. At midnight the forecast is hidden before the reload.
		if (Intent.ACTION_TIME_TICK.equals(action)) {
			if (ClockWeatherView.isLoading(clockWeatherView)) {
				return;
			}
	        Time now = ClockWeatherView.getCurrentTime(clockWeatherView);
	        WeatherController.updateTimeOf(ClockWeatherView.getPresenter(clockWeatherView), now);
	        if (ClockWeatherView.isMidnight(clockWeatherView, now)) {
	            ClockWeatherView.getPresenter(clockWeatherView).hideForecast();
	            ClockWeatherView.getPresenter(clockWeatherView).loadWeather(true);
	        } else if (ClockWeatherView.hasTimeChanged(clockWeatherView, now)) {
	            ClockWeatherView.getPresenter(clockWeatherView).loadWeather(true);
	        }
	    }
	    // This chain is separate from the tick check above, but a tick action matches none of its
	    // branches.
	    if ("net.renrira.launcher.WEATHER.WIDGETVIEW_DATA_REFRESH".equals(action)) {
	        if (!ClockWeatherView.isLoading(clockWeatherView)){
	            ClockWeatherView.getPresenter(clockWeatherView).loadWeather(true);
	        }
	    } else if (Intent.ACTION_DATE_CHANGED.equals(action) ||
	    		Intent.ACTION_TIME_CHANGED.equals(action) ||
	    		Intent.ACTION_TIMEZONE_CHANGED.equals(action)) {
	        if (!ClockWeatherView.isLoading(clockWeatherView)) {
	            ClockWeatherView.getPresenter(clockWeatherView).reloadAll(true);
	        }
	    } else if ("net.renrira.launcher.WEATHER.DETAIL".equals(action)) {
	    	// Only the widget whose id matches viewId reacts; it sets pendingRefresh on its view
	    	// before starting the activity.
	    	long viewId = intent.getLongExtra("viewId", 0);
	        if (viewId == clockWeatherView.widgetId) {
	            clockWeatherView.pendingRefresh = true;
	            boolean showDetailView = intent.getBooleanExtra("showDetailView", false);
	            City city = ClockWeatherView.getPresenter(clockWeatherView).getCity();
	            Intent launchSelf = new Intent();
	            launchSelf.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	            // The detail page needs a city. Without one, or when showDetailView is false, city
	            // management opens instead.
	            if (showDetailView && city != null) {
	                launchSelf.setClassName(ClockWeatherView.getAppContext(clockWeatherView), WeatherDetailActivity.class.getName());
	            } else {
	                launchSelf.setClassName(ClockWeatherView.getAppContext(clockWeatherView), CityManageActivity.class.getName());
	            }
	            if (city != null) {
	                launchSelf.putExtra("cityCode", city.toString());
	            }
	            launchSelf.putExtra("widget_view_id", clockWeatherView.widgetId);
	            launchSelf.putExtra("detailView", showDetailView);
	            // CLEAR_TOP together with NEW_TASK clears any activities that sit above an
	            // existing instance of the target.
	            launchSelf.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	            // 启动城市管理或者天气详细页面
	            ClockWeatherView.getServiceContext(clockWeatherView).startActivity(launchSelf);
	        }
	    } else if ("net.renrira.launcher.SWITCH_WIDGET_CITY".equals(action)) {
	    	// The sending widget, named by widget_view_id, is left out; every other widget reloads
	    	// all its data.
	    	long extra = intent.getLongExtra("widget_view_id", 0);
            if (extra != clockWeatherView.widgetId) {
            	ClockWeatherView.getPresenter(clockWeatherView).reloadAll(true);
            }
	    } else if ("net.renrira.launcher.FETCH.WEATHER_DATA_IN_WIDGET".equals(action)) {
	    	// getExtras is not null-checked, so the intent must carry a bundle with a "city"
	    	// entry. A RemoteException from the service is logged and otherwise ignored.
	    	Bundle bundle = intent.getExtras();
	        City city = (City) bundle.get("city");
			try {
				ClockWeatherView.getWeatherService(clockWeatherView).deleteCity(city);
			} catch (RemoteException e) {
				Log.e("ClockWeatherReceiver", "deleteCity failed", e);
			}
	    }
	}
}
