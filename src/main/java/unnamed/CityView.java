/*
 * Contract for a city weather screen that other code drives. It covers loading, error and refresh
 * states, weather and alert background layers, and showing one city or a list. It also reports the
 * current city, the host activity and whether location is enabled.
 */
package unnamed;

import android.app.Activity;

import com.qihoo.weather.bean.City;

import java.util.List;

public interface CityView {

    void showLoadingView();

    void hideLoading();

    void setRefreshing(boolean refreshing);

    void showWeatherLayer(int weatherType, int lightState, boolean isDay);

    void showAlertLayer(int alertType, int level, boolean initFromResources);

    void refreshData();

    void setEditable(boolean editable);

    void scrollToTop();

    void resetView();

    void showLoading();

    void showError();

    void showCity(City city);

    void showCityList(List<City> cities);

    City getCurrentCity();

    void dismissDialog();

    Activity getActivity();

    boolean isLocationEnabled();

    void onDestroyView();
}
