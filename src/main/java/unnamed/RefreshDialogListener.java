/*
 * Dialog button handler that dismisses the dialog and then calls startRefresh on the activity with
 * true, so a weather refresh begins from the dialog.
 */
package unnamed;

import android.content.DialogInterface;

import net.renrira.launcher.widget.clockweather.WeatherDetailActivity;

public class RefreshDialogListener implements DialogInterface.OnClickListener {
	final WeatherDetailActivity activity;

	public RefreshDialogListener(WeatherDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		WeatherDetailActivity.startRefresh(activity, true);
	}
}
