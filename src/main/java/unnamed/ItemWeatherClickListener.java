/*
 * Weather-icon click handler for a city cell. Outside edit mode it asks the management activity to
 * select the city at the captured position in the adapter's list; in edit mode it does nothing.
 */
package unnamed;

import android.view.View;

import net.renrira.launcher.widget.clockweather.CityManageActivity;

class ItemWeatherClickListener implements View.OnClickListener {
	final CityListAdapter adapter;
	final int position;
	
	ItemWeatherClickListener(CityListAdapter adapter, final int position) {
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		if (!CityManageActivity.isEditMode(this.adapter.activity)) {
			CityManageActivity.selectCityOf(this.adapter.activity,
					CityListAdapter.citiesOf(this.adapter), this.position);
		}
	}
}
