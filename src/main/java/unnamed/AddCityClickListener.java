/*
 * Click handler for the add-city tile that opens the city query screen of the adapter's owning
 * activity.
 */
package unnamed;

import android.view.View;

import net.renrira.launcher.widget.clockweather.CityManageActivity;

class AddCityClickListener implements View.OnClickListener {
	final CityListAdapter adapter;

	AddCityClickListener(CityListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		CityManageActivity.openCityQueryOf(this.adapter.activity);
	}
}
