package unnamed;

import android.text.format.Time;

import com.qihoo.weather.bean.City;
import com.qihoo.weather.bean.WeatherConditionNew;

/**
 * The content of an in-launcher clock-weather view (a skin). The hosts (ClockWeatherView,
 * ClockWeatherView41, WidgetViewHelper) and the three skins name the same steps differently; the
 * default methods lead each host name to the skin's own.
 */
public interface WidgetContent {

    void onDestroy();

    void setWidgetId(long widgetId);

    void setWidgetTheme(RemoteWidgetTheme theme);

    default void setCity(City city) {
        updateCity(city);
    }

    default void updateCity(City city) {
    }

    default void setWeather(WeatherConditionNew condition) {
        setWeatherCondition(condition);
    }

    default void setWeatherCondition(WeatherConditionNew condition) {
        updateWeather(condition);
    }

    default void updateWeather(WeatherConditionNew condition) {
    }

    default void setTime(Time time) {
        updateTime(time);
    }

    default void updateTime(Time time) {
    }

    /** Redraws the date part: the skins call it refreshCityData, loadDate or updateDate. */
    default void updateDate() {
        refreshCityData();
        loadDate();
    }

    default void refreshCityData() {
    }

    default void loadDate() {
    }

    /** Re-binds a custom skin's data: bindContent, onRefresh or reset in the skins. */
    default void refreshCustomView() {
        bindContent();
        onRefresh();
        reset();
    }

    default void bindContent() {
    }

    default void onRefresh() {
    }

    default void reset() {
    }

    /** Finds the skin's views: initViews or findViews in the skins. */
    default void initView() {
        initViews();
        findViews();
    }

    default void initViews() {
    }

    default void findViews() {
    }
}
