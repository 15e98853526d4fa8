/*
 * Cancelling the dialog this listener is registered on makes the activity stop the city location
 * lookup it started.
 */
package unnamed;

import android.content.DialogInterface;

import net.renrira.launcher.widget.clockweather.CityQueryActivity;

public class LocateCancelListener implements DialogInterface.OnCancelListener {
final CityQueryActivity activity;
public LocateCancelListener(CityQueryActivity activity) {
super();
this.activity = activity;
}
public void onCancel(DialogInterface dialog) {
CityQueryActivity.stopLocatingOf(activity);
}
}
