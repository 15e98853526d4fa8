/*
 * Routes broadcasts for a ClockWeatherView41 to its presenter. Minute ticks push the time and may
 * refresh weather, while data-refresh broadcasts and date, time or timezone changes trigger
 * refreshes. Detail requests open either city management or weather detail. Most branches do
 * nothing while the view is loading. The tick check stands apart from the later else-if chain, so
 * a tick also passes through those checks but matches none of their actions.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;
import android.text.format.Time;

import net.renrira.launcher.widget.clockweather.CityManageActivity;
import net.renrira.launcher.widget.clockweather.ClockWeatherView41;
import net.renrira.launcher.widget.clockweather.WeatherDetailActivity;
import net.renrira.launcher.widget.clockweather.bean.City;

public class ClockWeatherReceiver2 extends BroadcastReceiver {
	final ClockWeatherView41 view;

	public ClockWeatherReceiver2(ClockWeatherView41 view) {
		this.view = view;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// A tick is ignored while loading. At midnight the widget is redrawn before the forced
		// weather refresh; otherwise weather is refreshed only when hasTimeChanged reports a
		// change.
		if (Intent.ACTION_TIME_TICK.equals(action)) {
			if (ClockWeatherView41.isLoading(view)) {
				return;
			}
			Time now = ClockWeatherView41.getCurrentTime(view);
			ClockWeatherView41.getPresenter(view).pushTime(now);
			if (ClockWeatherView41.isMidnight(view,now)) {
				ClockWeatherView41.getPresenter(view).applyWidgetUpdate();
				ClockWeatherView41.getPresenter(view).refreshWeather(true);
			} else {
				if (ClockWeatherView41.hasTimeChanged(view,now)) {
					ClockWeatherView41.getPresenter(view).refreshWeather(true);
				}
			}
		} 
		if ("net.renrira.launcher.WEATHER.WIDGETVIEW_DATA_REFRESH".equals(action)) {
			if (!ClockWeatherView41.isLoading(view)) {
				ClockWeatherView41.getPresenter(view).refreshWeather(true);
			}
		} else {
			if (!Intent.ACTION_DATE_CHANGED.equals(action)
					&& !Intent.ACTION_TIME_CHANGED.equals(action)
					&& !Intent.ACTION_TIMEZONE_CHANGED.equals(action)) {
				if ("net.renrira.launcher.WEATHER.DETAIL".equals(action)) {
					// Only the widget whose id equals the viewId extra reacts, and pendingRefresh
					// is set before the activity starts.
					if (intent.getLongExtra("viewId", 0L) == view.widgetId) {
						view.pendingRefresh = true;
						boolean showDetailView = intent
								.getBooleanExtra("showDetailView", false);
						String cityCode = intent.getStringExtra("cityCode");
						Intent launchIntent = new Intent();
						launchIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
						// City management opens when no detail view is asked for or the city code
						// is null or empty; otherwise weather detail opens for that city.
						if (!showDetailView || cityCode == null
								|| "".equals(cityCode)) {
							launchIntent.setClassName(
                                    ClockWeatherView41.getAppContext(view),
									CityManageActivity.class.getName());
						} else {
							launchIntent.setClassName(
                                    ClockWeatherView41.getAppContext(view),
									WeatherDetailActivity.class.getName());
						}
						// The city code is forwarded only when it is non-empty, while the widget
						// id and detail flag are always sent.
						if (cityCode != null && !"".equals(cityCode)) {
							launchIntent.putExtra("cityCode", cityCode);
						}
                        launchIntent.putExtra("widget_view_id", view.widgetId);
						launchIntent.putExtra("detailView", showDetailView);
                        ClockWeatherView41.getServiceContext(view).startActivity(
								launchIntent);
					}
				} else if ("net.renrira.launcher.SWITCH_WIDGET_CITY".equals(action)) {
					// The switch is handled only when the widget_view_id extra differs from this
					// widget's id, and such a switch schedules a forced refresh.
					if (intent.getLongExtra("widget_view_id", 0L) != view.widgetId) {
						ClockWeatherView41.getPresenter(view).scheduleRefresh(
								true);
					}
				} else {
					if ("net.renrira.launcher.FETCH.WEATHER_DATA_IN_WIDGET".equals(action)) {
						// The city extra is cast to City and handed to the service's deleteCity; a
						// RemoteException is dropped.
						City city = (City) intent.getExtras().get("city");
						try {
							ClockWeatherView41.getWeatherService(view).deleteCity(city);
						} catch (RemoteException e) {
						}
					}
				}
			} else {
				// Date, time and timezone changes schedule a forced refresh unless the view is
				// loading.
				if (!ClockWeatherView41.isLoading(view)) {
					ClockWeatherView41.getPresenter(view).scheduleRefresh(true);
				}
			}
		}
	}
}
