/*
 * Dialog key listener that consumes key code 84 by returning true and lets every other key fall
 * through to the dialog's default handling.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

import net.renrira.launcher.widget.clockweather.CityManageActivity;

public class CityManageKeyListener implements DialogInterface.OnKeyListener {
	final CityManageActivity activity;

	public CityManageKeyListener(CityManageActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		switch (keyCode) {
			case 84:
				return true;
			default:
				return false;
		}
	}
}
