/*
 * Bottom-area click handler for a city cell. When the city at the captured position differs from
 * the saved default, it makes that city the default and marks a locate request on the management
 * activity; clicking the current default does nothing.
 */
package unnamed;

import android.view.View;

import net.renrira.launcher.widget.clockweather.CityManageActivity;
import net.renrira.launcher.widget.clockweather.bean.City;

class SetDefaultClickListener implements View.OnClickListener {
	final CityListAdapter adapter;
	final int position;

	SetDefaultClickListener(CityListAdapter adapter, final int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		City city = (City) CityListAdapter.citiesOf(this.adapter).get(
				this.position);
		City current = WeatherPrefs.loadSelectedCity(this.adapter.context);
		if (!city.equals(current)) {
			this.adapter.setDefaultCity(this.position);
			CityManageActivity.setLocateRequested(this.adapter.activity, true);
		}
	}
}
