/*
 * Handles taps on the hot-city grid. The auto-location entry at position 0 starts locating. A hot
 * city tapped while the grid is unfiltered narrows the grid to cities matching its name. Any other
 * city is chosen and returned.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import net.renrira.launcher.widget.clockweather.CityQueryActivity;
import net.renrira.launcher.widget.clockweather.bean.City;

public class CityListClickListener implements AdapterView.OnItemClickListener {
final CityQueryActivity activity;
public CityListClickListener (CityQueryActivity activity) {
super();
this.activity = activity;
}
public void onItemClick(AdapterView parent, View v, int position, long id) {
CityAdapter adapter = (CityAdapter) CityQueryActivity.getHotCityGrid(activity).getAdapter();
City city = (City) v.getTag();
if (position == 0 && city.isSelected()) {
CityQueryActivity.setSelectedCity(activity, city);
CityQueryActivity.startLocatingOf(activity);
} else if (city != null && CityQueryActivity.getHotCityCodes().contains(city.getCode()) && ! adapter.isFiltering()) {
adapter.setFilter(city.getName());
} else {
CityQueryActivity.setSelectedCity(activity, city);
CityQueryActivity.finishWithCityOf(activity);
}
}
}
