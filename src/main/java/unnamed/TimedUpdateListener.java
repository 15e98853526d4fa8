/*
 * Per-city callback for a refresh of all cities, carrying a timestamp given at construction. Each
 * finished update tells the user about success or failure and, on success, records update times
 * and broadcasts the data-refresh action. It also counts down the activity's remaining updates,
 * and the callback that reaches zero tells CityManageHandler that the refresh is over.
 */
package unnamed;

import android.content.Intent;

import net.renrira.launcher.widget.clockweather.CityManageActivity;
import net.renrira.launcher.widget.clockweather.R;

public class TimedUpdateListener
    implements WeatherCallback
{

    public TimedUpdateListener(CityManageActivity activity, long timestamp)
    {
        super();
        this.activity = activity;
        // Every successful city saves this shared value as the last update time, while
        // saveRealtimeUpdate records the moment that city actually finished.
        this.timestamp = timestamp;
    }

    @Override
    public void onUpdateStart(boolean showProgress)
    {
        // The "updating" toast appears only when the caller asks for progress to be shown.
        if(showProgress)
        {
        	GlobalUtils.showToastResource(CityManageActivity.getContext(activity), R.string.clockweather_weatherUpdating);
        }
    }

    @Override
    public void onUpdateFinished(WeatherCondition weather, boolean failed, int errorMessage, boolean showProgress)
    {
        if(weather == null)
        {
            if(showProgress)
            {
                // When failed is true, errorMessage is shown as a string resource id. Otherwise a generic
                // no-data message is shown. Messages appear only when showProgress is true.
                if(failed)
                {
                	GlobalUtils.showToastResource(CityManageActivity.getContext(activity), errorMessage);
                } else
                {
                	GlobalUtils.showToastResource(CityManageActivity.getContext(activity),R.string.clockweather_error_noWeatherData);
                }
            }
        } else
        {
        	// Only non-null weather counts as success. A failed update leaves both stored times
        	// unchanged.
        	WeatherStorage.saveLastUpdateTime(CityManageActivity.getContext(activity), timestamp);
        	WeatherStorage.saveRealtimeUpdate(CityManageActivity.getContext(activity), System.currentTimeMillis());
            if(showProgress)
            {
            	GlobalUtils.showToastResource(CityManageActivity.getContext(activity), R.string.clockweather_weatherUpdated);
            }
            // Sends the same data-refresh action that is sent when a city is selected in the list.
            Intent intent = new Intent("net.renrira.launcher.WEATHER.WIDGETVIEW_DATA_REFRESH");
            CityManageActivity.getContext(activity).sendBroadcast(intent);
        }
        // The countdown runs for failures too, so the last callback always ends the refresh.
        // Message 9 depends only on that last callback. If the count starts at 3 and only the
        // third update fails, both 8 and 9 are sent; if only the first fails, just 8 is sent.
        CityManageActivity.decrementRemainingCount(activity);
        if(CityManageActivity.getRemainingCount(activity) == 0)
            CityManageActivity.getHandler(activity).sendEmptyMessage(8);
        if(CityManageActivity.getRemainingCount(activity) == 0 && weather == null)
            CityManageActivity.getHandler(activity).sendEmptyMessage(9);
    }

    final CityManageActivity activity;
    final long timestamp;
}
