/*
 * Callback that receives updated weather conditions, an integer and a city.
 */
package unnamed;

import com.qihoo.weather.bean.City;
import com.qihoo.weather.bean.WeatherConditionNew;

public interface WeatherUpdateListener {
    void onWeatherUpdate(WeatherConditionNew weatherConditionNew, int i, City city);
}
