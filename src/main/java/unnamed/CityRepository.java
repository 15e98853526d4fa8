/*
 * Declares city store operations: load status, existence check by name, refresh, default name,
 * listing, keyword search, deletion and saving of City objects.
 */
package unnamed;

import com.qihoo.weather.bean.City;

import java.util.List;

public interface CityRepository extends BaseRepository {
    public boolean isLoaded();

    public boolean hasCity(String name);

    public void refreshCities();

    public String getDefaultCityName();

    public List<City> getAllCities();

    public List<City> searchCities(String keywords, String cards);

    public boolean deleteCity(City city);

    public void saveCity(City city);
}
