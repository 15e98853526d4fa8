/*
 * Mutable bean holding one weather view's state: the update time, the city, the forecast, the
 * DateFormatter2 detail and four flags. The fields carry no validation, so every setter accepts
 * null.
 */
package unnamed;

import android.text.format.Time;

import net.renrira.launcher.widget.clockweather.bean.City;

public class WeatherViewState {

    /**
     * An android.text.format.Time, so the stored update time carries its own timezone field.
     */
    private Time updateTime;
    private City city;
    private WeatherData forecast;
    private DateFormatter2 weatherDetail;
    /**
     * All four flags start false.
     */
    private boolean refreshing = false;
    private boolean loading = false;
    private boolean current = false;
    /**
     * The flags are independent: setting one never changes another.
     */
    private boolean error = false;


    public Time getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Time updateTime) {
        this.updateTime = updateTime;
    }

    public City getCity() {
        return city;
    }

    public void setCity(City city) {
        this.city = city;
    }

    public WeatherData getForecast() {
        return forecast;
    }

    /**
     * The forecast is stored by reference; the setter does not copy it.
     */
    public void setForecast(WeatherData forecast) {
        this.forecast = forecast;
    }

    public DateFormatter2 getWeatherDetail() {
        return weatherDetail;
    }

    public void setWeatherDetail(DateFormatter2 weatherDetail) {
        this.weatherDetail = weatherDetail;
    }

    public boolean isCurrent() {
        return current;
    }

    public void setCurrent(boolean current) {
        this.current = current;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }

    public boolean isError() {
        return error;
    }

    public void setError(boolean error) {
        this.error = error;
    }
}
