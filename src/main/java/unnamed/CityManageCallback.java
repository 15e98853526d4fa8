/*
 * Receives location-service results for the city management screen and turns them into messages on
 * the activity's handler. Each reported result also cancels the pending timeout task and stops
 * locating.
 */
package unnamed;

import android.os.Bundle;
import android.os.Message;

import net.renrira.launcher.widget.clockweather.CityManageActivity;
import net.renrira.launcher.widget.clockweather.bean.City;

public class CityManageCallback implements ServiceCallback {
	final CityManageActivity activity;

	public CityManageCallback(CityManageActivity activity) {
		this.activity = activity;
	}

	@Override
	public synchronized void onError(int errorCode) {
		// Only the second failure reports anything: the first one just counts, and later ones are
		// ignored because the count is tested for equality. For example, a second error with code
		// 5 sends message 4, and an unlisted code sends -1.
		int what = 3;
		CityManageActivity.incrementAttemptCount(this.activity);
		if (CityManageActivity.getAttemptCount(this.activity) == 2) {
			switch (errorCode) {
				case 4:
				case 8: {
					what = 3;
					break;
				}
				case 5: {
					what = 4;
					break;
				}
				case 6: {
					what = 5;
					break;
				}
				case 7: {
					what = 5;
					break;
				}
				case 9: {
					what = 5;
					break;
				}
				case 10: {
					what = 5;
					break;
				}
				default: {
					what = -1;
					break;
				}
			}
			CityManageActivity.stopLocatingOf(this.activity);
			CityManageActivity.getHandler(this.activity).sendEmptyMessage(
					what);
			CityManageActivity.getHandler(this.activity).removeCallbacks(
					CityManageActivity.getTimeoutTask(this.activity));
		}
	}

	@Override
	public synchronized void onCityFound(City city) {
		if (city != null) {
			// A found city travels as a Serializable in a Bundle under the key "city" with message
			// 1; a null city sends message 2 instead.
			Message msg = new Message();
			Bundle bundle = new Bundle();
			bundle.putSerializable("city", city);
			msg.setData(bundle);
			msg.what = 1;
			CityManageActivity.getHandler(this.activity).sendMessage(msg);
		} else {
			CityManageActivity.getHandler(this.activity).sendEmptyMessage(2);
		}
		CityManageActivity.getHandler(this.activity).removeCallbacks(
				CityManageActivity.getTimeoutTask(this.activity));
		CityManageActivity.stopLocatingOf(this.activity);
	}
}
