package unnamed;

import android.content.DialogInterface;

import net.renrira.launcher.widget.clockweather.CityManageActivity;

/**
 * Cancelling the progress dialog stops locating.
 */
public class CancelListener
    implements android.content.DialogInterface.OnCancelListener
{

    public void onCancel(DialogInterface dialoginterface)
    {
    	CityManageActivity.stopLocatingOf(activity);
    }

    public CancelListener(CityManageActivity citymanageactivity)
    {
        super();
        activity = citymanageactivity;
    }

    final CityManageActivity activity;
}
