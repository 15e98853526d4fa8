/*
 * Click handler that flips the city manager between edit and normal mode, storing the negation of
 * the current mode on each click.
 */
package unnamed;

import android.view.View;

import net.renrira.launcher.widget.clockweather.CityManageActivity;

public class EditClickListener
    implements android.view.View.OnClickListener
{

    public void onClick(View view)
    {
    	CityManageActivity.setEditModeOf(activity, !CityManageActivity.isEditMode(activity));
    }

    public EditClickListener(CityManageActivity activity)
    {
        super();
        this.activity = activity;
    }

    final CityManageActivity activity;
}
