/*
 * Receives load results for the adapter's refresh controllers. A cached result shows errCode as a
 * string-resource toast. Fresh non-null data sends a data-refresh broadcast plus an updated toast,
 * and anything else is ignored.
 */
package unnamed;

import android.content.Intent;

import net.renrira.launcher.widget.clockweather.R;

class WeatherRefreshCallback implements WeatherCallback {

	final WeatherAdapter adapter;

	WeatherRefreshCallback(WeatherAdapter adapter) {
		this.adapter = adapter;
	}

	public void onDataLoaded(WeatherCondition info, boolean fromCache,
			int errCode, boolean fromUser) {
		if (fromCache) {
			GlobalUtils.showToastResource(adapter.context, errCode);
		} else if (info != null) {
			Intent intent = new Intent(
					"net.renrira.launcher.WEATHER.WIDGETVIEW_DATA_REFRESH");
			adapter.context.sendBroadcast(intent);
			GlobalUtils.showToastResource(adapter.context,
                    R.string.clockweather_weatherUpdated);
		}
	}

	public void onLoadingChanged(boolean loading) {
	}
}
