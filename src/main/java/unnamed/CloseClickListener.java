/*
 * Click handler that runs the activity's finishWithResultOf step and only then calls finish(), so
 * that step always comes first.
 */
package unnamed;

import android.view.View;

import net.renrira.launcher.widget.clockweather.CityManageActivity;

public class CloseClickListener
    implements android.view.View.OnClickListener
{

    public void onClick(View view)
    {
        CityManageActivity.finishWithResultOf(activity);
        activity.finish();
    }

    public CloseClickListener(CityManageActivity activity)
    {
        super();
        this.activity = activity;
    }

    final CityManageActivity activity;
}
