/*
 * Fills the city grid with City items. With no filter it shows an auto-location entry followed by
 * hot cities; with a filter it shows the cities that the activity's city finder matches for the
 * current locale. The constructor creates the finder on first use and then loads the unfiltered
 * list. setFilter replaces the contents, while clearFilter and isFiltering let the click listener
 * switch between the two modes.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.renrira.launcher.widget.clockweather.CityQueryActivity;
import net.renrira.launcher.widget.clockweather.R;
import net.renrira.launcher.widget.clockweather.bean.City;

public class CityAdapter   extends ArrayAdapter {
final CityQueryActivity activity;
private final LayoutInflater inflater;
private final int itemLayout;
private String filter = null;
public CityAdapter(CityQueryActivity activity, Context context, int itemLayout) {
super(context, itemLayout, new ArrayList());
this.activity = activity;
this.itemLayout = itemLayout;
this.inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
// The super call was given a new empty list, so this branch always runs. It installs a finder if
// none exists and then loads the default list.
if (isEmpty()) {
if (CityQueryActivity.getCityFinder(activity) == null) {
CityQueryActivity.setCityFinder(activity, new CityDatabase(context));
}
setFilter(null);
}
}
@Override
public View getView(int position, View convertView, ViewGroup parent) {
City city = (City) getItem(position);
View view;
if (convertView == null) {
view = inflater.inflate(itemLayout, parent, false);
} else {
view = convertView;
}
TextView textView = (TextView) view;
// A selected City marks the auto-location entry, so it shows a fixed label instead of its name.
// The tag lets click listeners get the City back from the view.
if (city.isSelected()) {
textView.setText(activity.getString(R.string.auto_location));
} else {
textView.setText(city.getName());
}
textView.setTag(city);
return view;
}
public void setFilter(String filter) {
this.filter = filter;
this.clear();
List<City> cities;
// An empty string also loads the default list, but the field keeps the empty string, so
// isFiltering reports true for it.
if (TextUtils.isEmpty(filter)) {
City city = new City(null, null, null);
city.setSelected(true);
this.add(city);
cities = CityQueryActivity.getCityFinder(activity).queryHotCities();
} else {
cities = CityQueryActivity.getCityFinder(activity).queryCities(filter, CityQueryActivity.getCurrentLocale(activity));
}
for (City city : cities) {
this.add(city);
}
this.notifyDataSetChanged();
}
public boolean clearFilter() {
if (this.filter != null) {
setFilter(null);
return true;
} else {
return false;
}
}
public boolean isFiltering() {
return this.filter != null;
}
}
