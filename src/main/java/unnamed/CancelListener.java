/*
 * Stops the city manager's locating when the dialog this listener is attached to is cancelled
 * rather than dismissed.
 */
package unnamed;

import android.content.DialogInterface;

import net.renrira.launcher.widget.clockweather.CityManageActivity;

public class CancelListener
    implements android.content.DialogInterface.OnCancelListener
{

    public void onCancel(DialogInterface dialog)
    {
    	CityManageActivity.stopLocatingOf(activity);
    }

    public CancelListener(CityManageActivity activity)
    {
        super();
        this.activity = activity;
    }

    final CityManageActivity activity;
}
