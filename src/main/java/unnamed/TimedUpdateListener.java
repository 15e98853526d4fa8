package unnamed;

import android.content.Intent;

import net.renrira.launcher.widget.clockweather.CityManageActivity;
import net.renrira.launcher.widget.clockweather.R;

/**
 * One listener per city in a refresh-all. timestamp is the click time shared by the whole batch.
 */
public class TimedUpdateListener
    implements WeatherCallback
{

    public TimedUpdateListener(CityManageActivity citymanageactivity, long l)
    {
        super();
        activity = citymanageactivity;
        timestamp = l;
    }

    @Override
    public void onUpdateStart(boolean flag)
    {
        if(flag)
        {
        	GlobalUtils.showToastResource(CityManageActivity.getContext(activity), R.string.clockweather_weatherUpdating);
        }
    }

    @Override
    public void onUpdateFinished(WeatherCondition weathercondition, boolean flag, int i, boolean flag1)
    {
        if(weathercondition == null)
        {
            if(flag1)
            {
                // When flag is true, i is shown as a string resource id. Otherwise a generic
                // no-data message is shown. Messages appear only when flag1 is true.
                if(flag)
                {
                	GlobalUtils.showToastResource(CityManageActivity.getContext(activity), i);
                } else
                {
                	GlobalUtils.showToastResource(CityManageActivity.getContext(activity),R.string.clockweather_error_noWeatherData);
                }
            }
        } else
        {
        	// The last update time is the batch start, while the realtime update time is the
        	// moment this city finished.
        	WeatherStorage.saveLastUpdateTime(CityManageActivity.getContext(activity), timestamp);
        	WeatherStorage.saveRealtimeUpdate(CityManageActivity.getContext(activity), System.currentTimeMillis());
            if(flag1)
            {
            	GlobalUtils.showToastResource(CityManageActivity.getContext(activity), R.string.clockweather_weatherUpdated);
            }
            Intent intent = new Intent("net.renrira.launcher.WEATHER.WIDGETVIEW_DATA_REFRESH");
            CityManageActivity.getContext(activity).sendBroadcast(intent);
        }
        // Decremented on success and failure alike. For example, with 3 cities the count reaches 0
        // after the third callback, which sends code 8, and also code 9 if that last update
        // failed.
        CityManageActivity.decrementRemainingCount(activity);
        if(CityManageActivity.getRemainingCount(activity) == 0)
            CityManageActivity.getHandler(activity).sendEmptyMessage(8);
        if(CityManageActivity.getRemainingCount(activity) == 0 && weathercondition == null)
            CityManageActivity.getHandler(activity).sendEmptyMessage(9);
    }

    final CityManageActivity activity;
    final long timestamp;
}
