/*
 * Dialog button handler that only dismisses the dialog it belongs to; the activity it holds plays
 * no part in the click.
 */
package unnamed;

import android.content.DialogInterface;

import net.renrira.launcher.widget.clockweather.WeatherDetailActivity;

public class CancelDialogListener implements DialogInterface.OnClickListener {
	final WeatherDetailActivity activity;

	public CancelDialogListener(WeatherDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
