/*
 * Runnable that hands its stored view and forecast to CurrentWeatherView.updateWeatherInfo, so the
 * update happens on whichever thread runs or is posted this object.
 */
package unnamed;

import net.renrira.launcher.widget.clockweather.components.CurrentWeatherView;

public class ApplyForecastRunnable implements Runnable {

    final CurrentWeatherView view;
    final WeatherData forecast;

    public ApplyForecastRunnable(CurrentWeatherView view, WeatherData forecast) {
        super();
        this.view = view;
        this.forecast = forecast;
    }

    @Override
    public void run() {
        CurrentWeatherView.updateWeatherInfo(view, forecast);
    }

}
