/*
 * Handler for the life info screen: message 3 refreshes the weather for the current city, and all
 * other messages are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import net.renrira.launcher.widget.clockweather.LifeInfoActivity;
import net.renrira.launcher.widget.clockweather.bean.City;

public class LifeInfoHandler extends Handler {
	final LifeInfoActivity activity;

	public LifeInfoHandler(LifeInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 3: {
				// Skips the refresh when the life-info list is null, empty or has no entry at the
				// current city index; otherwise the city is taken from the city list at that
				// index.
				if ((LifeInfoActivity.getLifeInfoList(this.activity) == null)
						|| (LifeInfoActivity.getLifeInfoList(this.activity)
								.size() == 0)
						|| (LifeInfoActivity.getLifeInfoList(this.activity)
								.size() <= LifeInfoActivity
								.getCityIndex(this.activity))) {
					return;
				}
				LifeInfoActivity
						.refreshWeather(this.activity,
								(City) LifeInfoActivity.getCityList(
										this.activity).get(
												LifeInfoActivity
												.getCityIndex(this.activity)));
				break;
			}
		}
	}
}
