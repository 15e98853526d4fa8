/*
 * Turns the outcome of a city location lookup into messages for the activity's handler. A found
 * city goes out as message 11 with the City in its data, a miss as 12, and errors as 13, 14, 15 or
 * 17 once the error count reaches two; a pending default-city request adds or switches to 17 so
 * the shown city loads instead. A found or missing city always cancels the locate timeout and
 * stops locating, while errors do so only on that second count. Both methods are synchronized on
 * this callback, so a result and an error never interleave.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import net.renrira.launcher.widget.clockweather.WeatherDetailActivity;
import net.renrira.launcher.widget.clockweather.bean.City;

public class LocateCallbackImpl implements CityLocationCallback {

    private final WeatherDetailActivity activity;

    public LocateCallbackImpl(WeatherDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public synchronized void onCityFound(City city) {
        if (city != null) {
            Message message = new Message();
            Bundle data = new Bundle();
            data.putSerializable("city", city);
            message.setData(data);
            message.what = 11;
            WeatherDetailActivity.getHandler(activity).sendMessage(message);
            // The location update time is saved only when a city was actually found.
            GlobalUtils.saveLocationUpdateTime(activity);
        } else {
            WeatherDetailActivity.getHandler(activity).sendEmptyMessage(12);
            if(WeatherDetailActivity.isDefaultCityPending(activity))
            {
                WeatherDetailActivity.getHandler(activity).sendEmptyMessage(17);
                WeatherDetailActivity.setDefaultCityPending(this.activity, false);
            }
        }
        // Removing the timeout runnable keeps LocateTimeoutRunnable from later reporting a timeout
        // for a lookup that has already ended.
        WeatherDetailActivity.getHandler(activity).removeCallbacks(WeatherDetailActivity.getLocateTimeoutRunnable(activity));
        WeatherDetailActivity.stopLocating(activity);
    }

    @Override
    public synchronized void onError(int errorCode) {
       // 13: network error, 14: parse error, 15: locating failed
       int message = 13;
        WeatherDetailActivity.countLocateError(activity);
        // Nothing is sent unless the count equals exactly 2 after this error is counted, and the
        // mapping uses the current call's code. For example, codes 5 then 6: the first call only
        // counts, and the second maps 6 to message 15.
        if(WeatherDetailActivity.getLocateErrorCount(activity) == 2)
        {
            switch (errorCode) {
                case 4:
                case 8:
                    break;

                case 5:
                    message = 14;
                    break;
    
                case 6:
                    message = 15;
                    break;
    
                case 7:
                    message = 15;
                    break;
    
                case 9:
                    message = 15;
                    break;
    
                case 10:
                    message = 15;
                    break;
    
                // Any unlisted code yields -1; unless a default city is pending, that value is
                // still sent, and WeatherHandler2 has no case for it, so no message is shown.
                default:
                    message = -1;
                    break;
            }
            WeatherDetailActivity.stopLocating(activity);
            if(WeatherDetailActivity.isDefaultCityPending(activity))
            {
                message = 17;
                WeatherDetailActivity.setDefaultCityPending(this.activity, false);
            }
            WeatherDetailActivity.getHandler(activity).sendEmptyMessage(message);

            WeatherDetailActivity.getHandler(activity).removeCallbacks(WeatherDetailActivity.getLocateTimeoutRunnable(activity));
            // The refresh broadcast makes WeatherRefreshReceiver reload the saved cities and
            // redraw the current one even though locating failed.
            Intent i = new Intent("net.renrira.launcher.WEATHER.WIDGETVIEW_DATA_REFRESH");
            activity.sendBroadcast(i);
        }
    }
}
