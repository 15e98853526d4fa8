package unnamed;

import com.qihoo.weather.bean.City;

import java.util.ArrayList;
import java.util.List;

/** The server's list of top cities. */
public class CityListResult {
    public List<City> cities = new ArrayList<City>();
}
