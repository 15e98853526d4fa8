/*
 * Reacts to weather loads for a CurrentWeatherView. Errors, empty results and results for another
 * city leave the view in its no-data state. A matching result triggers a data-refresh broadcast
 * and a success toast.
 */
package unnamed;

import android.content.Intent;

import net.renrira.launcher.widget.clockweather.R;
import net.renrira.launcher.widget.clockweather.bean.City;
import net.renrira.launcher.widget.clockweather.components.CurrentWeatherView;

public class WeatherLoadCallback implements UpdateListener {

    final CurrentWeatherView view;

    public WeatherLoadCallback(CurrentWeatherView view) {
        this.view = view;
    }

    @Override
    public void onLoadingStateChanged(boolean state) {
        // ignore
    }

    @Override
    public void onWeatherLoaded(WeatherInfo result, boolean error, int errorCode,
                                boolean isUserRequest) {
        if (error) {
            // errorCode is used directly as the string resource id for the toast.
            AppUtils.showToastResource(view.getContext(), errorCode);
            view.setNodataInfo(true);
            return;
        }
        if (result == null) {
            view.setNodataInfo(true);
            return;
        }
        City expect = CurrentWeatherView.getCity(view);
        City exist = result.getCity();
        // City codes are compared, ignoring case, against the view's current city, so a load that
        // finishes after the city has changed is discarded.
        if (!exist.getCode().equalsIgnoreCase(expect.getCode())) {
            view.setNodataInfo(true);
            return;
        }
        Intent refreshIntent = new Intent("net.renrira.launcher.WEATHER.WIDGETVIEW_DATA_REFRESH");
        view.getContext().sendBroadcast(refreshIntent);
        AppUtils.showToastResource(view.getContext(), R.string.clockweather_weatherUpdated);
    }
}
