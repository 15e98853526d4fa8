/*
 * Refresh button handler for the city manager. After checking that there are cities and a network,
 * it locks and animates the refresh image, arms the timeout through message 7, and starts updating
 * every city with the current time.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import net.renrira.launcher.widget.clockweather.CityManageActivity;
import net.renrira.launcher.widget.clockweather.R;

public class RefreshClickListener
    implements android.view.View.OnClickListener
{

    public void onClick(View view)
    {
        // Each guard returns early with a toast, so no timeout is armed and the button stays
        // enabled.
        if(CityManageActivity.getCityAdapter(activity).getCities().size() == 0)
        {
            Toast.makeText(activity, R.string.city_none, Toast.LENGTH_SHORT).show();
            return;
        }
        if(!AppUtils.isNetworkConnected(activity))
        {
            Toast.makeText(activity, R.string.city_no_network, Toast.LENGTH_SHORT).show();
            return;
        }
        CityManageActivity.getRefreshImage(activity).setEnabled(false);
        CityManageActivity.getRefreshImage(activity).startAnimation(CityManageActivity.getRefreshAnimation(activity));
        // Sent before the refresh starts, so message 7 is queued ahead of any message 8 from the
        // update callbacks.
        CityManageActivity.getHandler(activity).sendEmptyMessage(7);
        CityManageActivity.refreshAllCitiesOf(activity, System.currentTimeMillis());
    }

    public RefreshClickListener(CityManageActivity activity)
    {
        super();
        this.activity = activity;
    }

    final CityManageActivity activity;
}
