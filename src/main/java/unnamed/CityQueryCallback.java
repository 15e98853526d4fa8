/*
 * Forwards location-service results to the city query screen: a found city, possibly null, goes
 * straight to sendCityResultOf, and both outcomes cancel the timeout task and stop locating.
 */
package unnamed;

import net.renrira.launcher.widget.clockweather.CityQueryActivity;
import net.renrira.launcher.widget.clockweather.bean.City;

public class CityQueryCallback implements ServiceCallback {
	final CityQueryActivity activity;

	public CityQueryCallback(CityQueryActivity activity) {
		this.activity = activity;
	}

	@Override
	public synchronized void onCityFound(City city) {
		CityQueryActivity.sendCityResultOf(this.activity, city);
		CityQueryActivity.getHandler(this.activity).removeCallbacks(
				CityQueryActivity.getTimeoutTask(this.activity));
		CityQueryActivity.stopLocatingOf(this.activity);
	}

	@Override
	public synchronized void onError(int errorCode) {
		// As on the management screen, only the second failure is reported, but the message codes
		// are one higher. Codes 4 and 8 give 4, 5 gives 5, and 6, 7, 9 and 10 give 6; any other
		// code gives -1.
		int what = 4;
		CityQueryActivity.incrementAttemptCount(this.activity);
		if (CityQueryActivity.getAttemptCount(this.activity) == 2) {
			switch (errorCode) {
				case 4:
				case 8: {
					what = 4;
					break;
				}
				case 5: {
					what = 5;
					break;
				}
				case 6: {
					what = 6;
					break;
				}
				case 7: {
					what = 6;
					break;
				}
				case 9: {
					what = 6;
					break;
				}
				case 10: {
					what = 6;
					break;
				}
				default: {
					what = -1;
					break;
				}
			}
			CityQueryActivity.stopLocatingOf(this.activity);
			CityQueryActivity.getHandler(this.activity).sendEmptyMessage(
					what);
			CityQueryActivity.getHandler(this.activity).removeCallbacks(
					CityQueryActivity.getTimeoutTask(this.activity));
		}
	}
}
