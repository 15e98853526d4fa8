package unnamed;

import com.qihoo.weather.bean.City;

/** What LocationHelper reports: the city found for the device's location, or an error code (7: no city found). */
public interface LocationCallback {
    void onCityLocated(City city);

    void onLocateFailed(int errorCode);
}
