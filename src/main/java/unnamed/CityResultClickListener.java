/*
 * Handles taps on the search results by resolving and storing the tapped city, writing its name
 * into the query box and finishing with that city.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import net.renrira.launcher.widget.clockweather.CityQueryActivity;

public class CityResultClickListener implements AdapterView.OnItemClickListener {
final CityQueryActivity activity;
public CityResultClickListener (CityQueryActivity activity) {
super();
this.activity = activity;
}
public void onItemClick(AdapterView parent, View v, int position, long id) {
CityQueryActivity.setSelectedCity(activity, CityQueryActivity.resolveCityOf(activity, v, position));
// The text watcher is removed while the name is written, so the programmatic setText is not passed
// to it, and is added back afterwards.
CityQueryActivity.getQueryInput(activity).removeTextChangedListener(CityQueryActivity.getTextWatcher(activity));
CityQueryActivity.getQueryInput(activity).setText(CityQueryActivity.getSelectedCity(activity).getName());
CityQueryActivity.getQueryInput(activity).selectAll();
CityQueryActivity.getQueryInput(activity).addTextChangedListener(CityQueryActivity.getTextWatcher(activity));
CityQueryActivity.finishWithCityOf(activity);
}
}
