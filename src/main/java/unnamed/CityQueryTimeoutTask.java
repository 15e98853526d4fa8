/*
 * Runnable that stops locating on the city query screen and sends message 7 to its handler, but
 * only if the progress dialog exists and is still showing.
 */
package unnamed;

import net.renrira.launcher.widget.clockweather.CityQueryActivity;

public class CityQueryTimeoutTask implements Runnable {
	final CityQueryActivity activity;

	public CityQueryTimeoutTask(CityQueryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		CityQueryActivity.stopLocatingOf(this.activity);
		if (!(CityQueryActivity.getProgressDialog(this.activity) == null)
				&& (CityQueryActivity.getProgressDialog(this.activity)
						.isShowing())) {
			CityQueryActivity.getHandler(this.activity).sendEmptyMessage(7);
		}
	}
}
