/*
 * Click handler that starts the city manager's locating; the activity's startLocatingOf does all
 * the work.
 */
package unnamed;

import android.view.View;

import net.renrira.launcher.widget.clockweather.CityManageActivity;

public class LocateClickListener
    implements android.view.View.OnClickListener
{

    public void onClick(View view)
    {
    	CityManageActivity.startLocatingOf(activity);
    }

    public LocateClickListener(CityManageActivity activity)
    {
        super();
        this.activity = activity;
    }

    final CityManageActivity activity;
}
