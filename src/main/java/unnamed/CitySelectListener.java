/*
 * Dialog button handler for choosing a city. It dismisses the dialog, reads the city wheel's
 * current index, looks that index up in the activity's city list and passes the city to
 * setSelectedCity.
 */
package unnamed;

import android.content.DialogInterface;

import net.renrira.launcher.widget.clockweather.WeatherDetailActivity;
import net.renrira.launcher.widget.clockweather.bean.City;

public class CitySelectListener implements DialogInterface.OnClickListener {
	final WeatherDetailActivity activity;

	public CitySelectListener(WeatherDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// The wheel index must be a valid position in getCities, or get throws.
		City selectCity = WeatherDetailActivity.getCities(activity).get(
				WeatherDetailActivity.getCityWheel(activity).wheel
						.getCurrentIndex());
		WeatherDetailActivity.setSelectedCity(activity, selectCity);
	}
}
