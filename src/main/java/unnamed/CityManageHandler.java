/*
 * Message dispatcher for the city management screen. Codes 1 to 6 end a locating attempt: 1
 * delivers the found city, 2 to 6 each report a distinct failure, and every one of them closes the
 * progress dialog. Codes 7 to 9 track a refresh of all cities: 7 marks the screen inactive and
 * arms a timeout, 8 restores it after the last update, and 9 reports that the last update had no
 * data.
 */
package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import net.renrira.launcher.widget.clockweather.CityManageActivity;
import net.renrira.launcher.widget.clockweather.R;
import net.renrira.launcher.widget.clockweather.bean.City;

public class CityManageHandler extends Handler
{

    public void handleMessage(Message message)
    {
        // Messages arriving after the activity is torn down are dropped, so no toast or dialog
        // call reaches a dead activity.
        if(CityManageActivity.isDestroyed(activity))
            return;
        switch(message.what)
        {
        case 1:
        {
            // The located City arrives in the message bundle under the key "city".
            City city = (City)message.getData().get("city");
            city.setSelected(true);
            // Only a city that the adapter reports as added is loaded.
            if(CityManageActivity.getCityAdapter(activity).addCity(city))
                CityManageActivity.loadCityOf(activity, city);
            DialogUtils.dismissProgressDialog(CityManageActivity.getProgressDialog(activity),CityManageActivity.getContext(activity));
            boolean hasSelectedCity = false;
            // Once any selected city is stored, the screen hands over to the weather detail view
            // and closes itself.
            if(WeatherStorage.loadSelectedCity(CityManageActivity.getContext(activity)) != null)
                hasSelectedCity = true;
            if(hasSelectedCity)
            {
                CityManageActivity.openWeatherDetailOf(activity, new Intent());
                activity.finish();
            }
            break;
        }
        case 2:
            GlobalUtils.showToast(CityManageActivity.getContext(activity), CityManageActivity.getContext(activity)
                    .getString(R.string.clockweather_locating_city_not_found));
            DialogUtils.dismissProgressDialog(CityManageActivity.getProgressDialog(activity),CityManageActivity.getContext(activity));
            break;
        case 3:
            GlobalUtils.showToast(CityManageActivity.getContext(activity), CityManageActivity.getContext(activity)
                    .getString(R.string.clockweather_locating_network_failed));
            DialogUtils.dismissProgressDialog(CityManageActivity.getProgressDialog(activity), CityManageActivity.getContext(activity));
            break;
        case 4:
            GlobalUtils.showToast(CityManageActivity.getContext(activity), CityManageActivity.getContext(activity)
                    .getString(R.string.clockweather_locating_result_parse_error));
            DialogUtils.dismissProgressDialog(CityManageActivity.getProgressDialog(activity), CityManageActivity.getContext(activity));
            break;
        case 5:
            GlobalUtils.showToast(CityManageActivity.getContext(activity), CityManageActivity.getContext(activity)
                    .getString(R.string.clockweather_locating_failed));
            DialogUtils.dismissProgressDialog(CityManageActivity.getProgressDialog(activity), CityManageActivity.getContext(activity));
            break;
        case 6:
            GlobalUtils.showToast(CityManageActivity.getContext(activity), CityManageActivity.getContext(activity)
                    .getString(R.string.clockweather_locating_timeout));
            DialogUtils.dismissProgressDialog(CityManageActivity.getProgressDialog(activity), CityManageActivity.getContext(activity));
            break;
        case 7:
            // Cancels the earlier timeout first, so repeated refresh taps leave at most one
            // LocateTimeoutTask pending. The task is kept on the activity so that messages 7 and 8
            // can remove it by identity.
            CityManageActivity.getHandler(activity).removeMessages(0x1d4c0);
            CityManageActivity.getHandler(activity).removeCallbacks(CityManageActivity.getPendingTask(activity));
            CityManageActivity.setActive(activity, false);
            CityManageActivity.setPendingTask(activity, new LocateTimeoutTask(this));
            // The same constant serves as the delay in milliseconds. If no message 8 arrives
            // first, LocateTimeoutTask marks the screen active again.
            CityManageActivity.getHandler(activity).postDelayed(CityManageActivity.getPendingTask(activity), 0x1d4c0L);
            break;
        case 8:
            // Sent by TimedUpdateListener once the remaining count reaches zero. It cancels the
            // pending timeout and redraws the list.
            CityManageActivity.setActive(activity, true);
            CityManageActivity.getHandler(activity).removeMessages(0x1d4c0);
            CityManageActivity.getHandler(activity).removeCallbacks(CityManageActivity.getPendingTask(activity));
            if(CityManageActivity.getCityAdapter(activity) != null)
                CityManageActivity.getCityAdapter(activity).notifyDataSetChanged();
            break;
        case 9:
            // Sent together with 8 when the final callback carried no weather, so the active flag
            // is restored here as well.
            CityManageActivity.setActive(activity, true);
            GlobalUtils.showToast(activity, activity.getString(R.string.load_weather_error));
            break;
        default:
            break;
        }
    }

    public CityManageHandler(CityManageActivity activity)
    {
        super();
        this.activity = activity;
    }

    final CityManageActivity activity;
}
