/*
 * Runnable that stops locating on the city management screen and sends message 6 to the activity's
 * handler, but only while its progress dialog is still showing.
 */
package unnamed;

import net.renrira.launcher.widget.clockweather.CityManageActivity;

public class CityManageRefreshTask implements Runnable {
	final CityManageActivity activity;

	public CityManageRefreshTask(CityManageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		CityManageActivity.stopLocatingOf(this.activity);
		if ((CityManageActivity.getProgressDialog(this.activity) != null)
				&& (CityManageActivity.getProgressDialog(this.activity)
						.isShowing())) {
			CityManageActivity.getHandler(this.activity).sendEmptyMessage(6);
		}
	}
}
