/*
 * Back button handler for the city query screen: it finishes the activity unless the hot-city
 * adapter exists and reports a search in progress, in which case the click is ignored.
 */
package unnamed;

import android.view.View;

import net.renrira.launcher.widget.clockweather.CityQueryActivity;

public class CityQueryBackListener implements View.OnClickListener {
	final CityQueryActivity activity;

	public CityQueryBackListener(CityQueryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if ((CityQueryActivity.getHotCityAdapter(this.activity) == null)
				|| (!CityQueryActivity.getHotCityAdapter(this.activity)
						.isSearching())) {
			this.activity.finish();
		}
	}
}
