/*
 * Click handler for the city list. Choosing a row stores that city as the selected one, broadcasts
 * the data-refresh action, and shows a toast naming the city.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import net.renrira.launcher.widget.clockweather.CityManageActivity;
import net.renrira.launcher.widget.clockweather.R;
import net.renrira.launcher.widget.clockweather.bean.City;

public class CityItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    public void onItemClick(AdapterView parent, View view, int position, long id)
    {
        // Positions at or beyond the city count skip the selection. For example, with 3 cities,
        // position 3 only redraws the list.
        if(CityManageActivity.getCityAdapter(activity).getCities().size() > position)
        {
            WeatherStorage.saveSelectedCity(CityManageActivity.getContext(activity), (City)CityManageActivity.getCityAdapter(activity).getCities().get(position));
            Intent intent = new Intent("net.renrira.launcher.WEATHER.WIDGETVIEW_DATA_REFRESH");
            activity.sendBroadcast(intent);
            GlobalUtils.showToast(CityManageActivity.getContext(activity), CityManageActivity.getContext(activity)
                    .getString(R.string.clockweather_citymanage_setdefault, new Object[] {
                        ((City)CityManageActivity.getCityAdapter(activity).getCities().get(position)).getName()
                    }));
        }
        // Redraws on every click, including ignored positions, so the list reflects the current
        // selection.
        CityManageActivity.getCityAdapter(activity).notifyDataSetChanged();
    }

    public CityItemClickListener(CityManageActivity activity)
    {
        super();
        this.activity = activity;
    }

    final CityManageActivity activity;
}
