/*
 * Dispatches the detail screen's UI messages by their what code. Codes 1, 2 and 6 run the weather
 * refresh lifecycle, and 3 to 5 switch the scene or the city. Codes 11 to 17 report location
 * results from LocateCallbackImpl and LocateTimeoutRunnable, and these do nothing once the
 * activity is closed. Codes 18 and 20 to 22 handle capture-share messages and the check flag that
 * ShareThread2 also sets, and 30 and 31 serve the voice player. Any other code, such as the -1
 * that LocateCallbackImpl can send, falls through the switch untouched.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import android.view.View;
import net.renrira.launcher.widget.clockweather.WeatherDetailActivity;
import net.renrira.launcher.widget.clockweather.bean.City;

public class WeatherHandler2 extends Handler {

    /**
     * Package-visible so that WeatherTimeoutRunnable can reach the activity through the handler it
     * is given.
     */
    final WeatherDetailActivity activity;

    public WeatherHandler2(WeatherDetailActivity activity)
    {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1: // weather update timeout
            // A new timeout runnable is created and stored on the activity each time so that the
            // same instance can be posted and later found. It fires after 10 seconds and
            // re-enables refresh, and refresh stays disabled until then or until case 2 or 6 runs.
            WeatherDetailActivity.setRefreshTimeoutRunnable(this.activity, new WeatherTimeoutRunnable(this));

                    Logger2.debug("vvvv", "got postdelay UPDATE_WEATHER_TIME_OUT ----------------------------");
                    WeatherDetailActivity.getHandler(this.activity).postDelayed(WeatherDetailActivity.getRefreshTimeoutRunnable(activity), 10000L);
                    WeatherDetailActivity.setRefreshEnabled(this.activity, false);
                    break;

            case 2: // weather loaded
                  Logger2.debug("vvvv", "got MSG_LOAD_WEATHER_DONE dismiss dialog ----------------------------");
                // Removes any queued message whose what is 10000; the refresh button is re-enabled
                // only while the refresh indicator view exists.
                WeatherDetailActivity.getHandler(this.activity).removeMessages(10000);
                if(WeatherDetailActivity.getRefreshIndicator(this.activity) != null)
                {
                      WeatherDetailActivity.setRefreshEnabled(this.activity, true);
                }
                // onWeatherLoaded is called only while the activity does not yet report weather as
                // loaded, but the updated toast shows on every load.
                if (!WeatherDetailActivity.isWeatherLoaded(activity)) {
                    WeatherDetailActivity.onWeatherLoaded(activity);
                }
                //display the result message
                GlobalUtils.showToast(activity, this.activity
                        .getString(net.renrira.launcher.widget.clockweather.R.string.clockweather_weatherUpdated));
                break;

            case 3: // scene changed
                // The scene is refreshed from the application context first, so getSceneType
                // returns the new value before the adapter is updated.
                WeatherSceneUtil.refreshFromContext(this.activity.getApplicationContext());
                int sceneType = WeatherSceneUtil.getSceneType();
                WeatherDetailActivity.getWeatherAdapter(activity).updateScene(sceneType, WeatherUtils.getEnabled());
                break;
            case 4: // weather info changed
                // arg1 carries the city index, which selects both the weather data entry and the
                // City, so both lists must contain that index.
                int cityIndex = msg.arg1;
                WeatherDetailActivity.setPageIndex(activity, cityIndex);
                WeatherDetailActivity.setWeatherData(this.activity, (WeatherData) WeatherDetailActivity.getWeatherDataList(activity).get(cityIndex));
                Drawable drawable = null;
                // Case 11 marks a located city as selected, and only such a city shows the locate
                // indicator to the right of its name; the bounds are set to the drawable's minimum
                // size because setCompoundDrawables requires explicit bounds.
                if (((City) WeatherDetailActivity.getCities(activity).get(cityIndex)).isSelected()) {
                    drawable = activity.getResources().getDrawable(
                            net.renrira.launcher.widget.clockweather.R.drawable.locate_indicator);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    WeatherDetailActivity.getCityNameView(activity).setCompoundDrawables(null, null, drawable, null);
                } else {
                    WeatherDetailActivity.getCityNameView(activity).setCompoundDrawables(null, null, null, null);
                }
                WeatherDetailActivity.setCurrentCityIndex(this.activity, cityIndex);
                WeatherDetailActivity.setCurrentCity(this.activity, (City) WeatherDetailActivity.getCities(activity).get(
                        WeatherDetailActivity.getCurrentCityIndex(activity)));
                WeatherDetailActivity.getCityNameView(activity).setText(WeatherDetailActivity.getCurrentCity(activity).getName());
                // The detail pager goes back to its first screen, so the new city's details start
                // from the top.
                WeatherDetailActivity.getDetailPager(activity).workspace.setCurrentScreen(0);
                break;
            case 5:
                WeatherDetailActivity.showCityWeather(this.activity, (City) WeatherDetailActivity.getCities(activity).get(
                        WeatherDetailActivity.getCurrentCityIndex(activity)));
                break;
            case 6: // weather load error
                // Mirrors case 2 with an error toast: queued 10000 messages are dropped, and
                // refresh is re-enabled if the indicator exists.
                WeatherDetailActivity.getHandler(this.activity).removeMessages(10000);
                GlobalUtils.showToast(activity, activity.getString(net.renrira.launcher.widget.clockweather.R.string.load_weather_error));
                    if(WeatherDetailActivity.getRefreshIndicator(this.activity) != null)
                    {
                        WeatherDetailActivity.setRefreshEnabled(this.activity, true);
                    }
                    break;

            case 11: // city located
                // Location results that arrive after the activity has closed are dropped.
                if(!WeatherDetailActivity.isActivityClosed(activity))
                {
                    // The City from LocateCallbackImpl's bundle is marked selected. If a default
                    // city was pending, only its weather is loaded and handleMessage returns at
                    // once, which skips the refresh and the save below.
                    City city = (City)msg.getData().get("city");
                    city.setSelected(true);
                    MessageHelper.dismissProgressDialog(WeatherDetailActivity.getLocatingDialog(activity), activity);
                    if(WeatherDetailActivity.isDefaultCityPending(activity))
                    {
                        WeatherDetailActivity.setDefaultCityPending(this.activity, false);
                        WeatherDetailActivity.loadCityWeather(activity, city);
                        return;
                    }
                    // Without a pending default, the activity takes the city, a refresh starts,
                    // the first-load flag is cleared, the tip and trend images appear, and the
                    // city is saved before its weather loads.
                    activity.onCityLocated(city);
                    WeatherDetailActivity.refreshWeather(activity, false);
                    GlobalUtils.setAppFirstLoaded(activity, false);
                    activity.findViewById(net.renrira.launcher.widget.clockweather.R.id.life_tips_img)
                        .setVisibility(View.VISIBLE);
                    activity.findViewById(net.renrira.launcher.widget.clockweather.R.id.trend_weather_img)
                        .setVisibility(View.VISIBLE);

                    WeatherStorage.saveSelectedCity(activity, city);
                    WeatherDetailActivity.loadCityWeather(activity, city);
                    break;
                }
                 else
                 {
                    break;
                 }

            case 12: // city not found
                // Cases 12 to 16 differ only in the toast text: each shows its message and closes
                // the locating progress dialog, unless the activity is closed.
                if(!WeatherDetailActivity.isActivityClosed(activity))
                {
                    GlobalUtils.showToast(activity, activity.getString(net.renrira.launcher.widget.clockweather.R.string.clockweather_locating_city_not_found));
                    MessageHelper.dismissProgressDialog(WeatherDetailActivity.getLocatingDialog(activity), activity);
                    break;
                }
                else
                {
                    break;
                }

            case 13: // locating network error
                if(!WeatherDetailActivity.isActivityClosed(activity))
                {
                    GlobalUtils.showToast(activity, activity.getString(net.renrira.launcher.widget.clockweather.R.string.clockweather_locating_network_failed));
                    MessageHelper.dismissProgressDialog(WeatherDetailActivity.getLocatingDialog(activity), activity);
                    break;
                }
                else
                {
                    break;
                }

            case 14: // locating result parse error
                if(!WeatherDetailActivity.isActivityClosed(activity))
                {
                    GlobalUtils.showToast(activity, activity.getString(net.renrira.launcher.widget.clockweather.R.string.clockweather_locating_result_parse_error));
                    MessageHelper.dismissProgressDialog(WeatherDetailActivity.getLocatingDialog(activity), activity);
                    break;
                }
                else
                {
                    break;
                }

            case 15: // locating failed
                if(!WeatherDetailActivity.isActivityClosed(activity))
                {
                    GlobalUtils.showToast(activity, activity.getString(net.renrira.launcher.widget.clockweather.R.string.clockweather_locating_failed));
                    MessageHelper.dismissProgressDialog(WeatherDetailActivity.getLocatingDialog(activity), activity);
                    break;
                }
                else
                {
                    break;
                }

            case 16: // locating timeout
                if(!WeatherDetailActivity.isActivityClosed(activity))
                {
                    GlobalUtils.showToast(activity, activity.getString(net.renrira.launcher.widget.clockweather.R.string.clockweather_locating_timeout));
                    MessageHelper.dismissProgressDialog(WeatherDetailActivity.getLocatingDialog(activity), activity);
                    break;
                }
                else
                {
                    break;
                }

            case 17: // fall back to the shown city
                if(!WeatherDetailActivity.isActivityClosed(activity))
                {
                    // Loads the city on the city pager's current screen, so the screen number must
                    // be a valid index into the cities list.
                    WeatherDetailActivity.loadCityWeather(activity, (City) WeatherDetailActivity.getCities(activity).get(WeatherDetailActivity.getCityPager(activity).workspace.getCurrentScreen()));
                    MessageHelper.dismissProgressDialog(WeatherDetailActivity.getLocatingDialog(activity), activity);
                    break;
                }
                else
                {
                    break;
                }

            case 18: // no sdcard
                GlobalUtils.showToast(activity,
                        activity.getString(net.renrira.launcher.widget.clockweather.R.string.capture_no_sdcard_info));
                break;
            // show the capture share progress dialog
            case 20: {
                    // The dialog is kept in the activity's field so that cases 21 and 22 can
                    // dismiss it.
                    activity.shareProgressDialog =
                        AppUtils.showProgressDialog(activity, activity.getResources().getString(
                                net.renrira.launcher.widget.clockweather.R.string.capture_share_title), activity.getResources()
                                .getString(net.renrira.launcher.widget.clockweather.R.string.capture_share_message), true, true);

                activity.shareProgressDialog.show();
                break;
            }

            case 21: { // checking finished
                // Cases 21 and 22 cancel each other: whichever arrives first sets the check flag
                // and removes the other's queued message, so a finished check is not overwritten
                // by a later timeout, and the reverse.
                WeatherDetailActivity.setCheckSucceeded(activity, true);
                WeatherDetailActivity.getHandler(activity).removeMessages(22);

                if (activity.shareProgressDialog != null && activity.shareProgressDialog.isShowing()) {
                    activity.shareProgressDialog.dismiss();
            }
                break;
            }

            case 22:{ // checking timeout
                WeatherDetailActivity.setCheckSucceeded(activity, false);
                WeatherDetailActivity.getHandler(activity).removeMessages(21);

                if (activity.shareProgressDialog != null && activity.shareProgressDialog.isShowing()) {
                    activity.shareProgressDialog.dismiss();
    }

                break;
            }

                case 30: { // media player released
                    // The player wait ends, and playback starts on the shared WeatherVoicePlayer2
                    // instance for the application context.
                    WeatherDetailActivity.setWaitingForPlayer(activity, false);
                    WeatherVoicePlayer2
                            .getInstance(activity.getApplicationContext()).
                            startPlayback();
                    break;
                }

                case 31: { // sound animation interrupted
                    WeatherDetailActivity.setWaitingForPlayer(activity, false);
                    // The null check is needed because WeatherRefreshReceiver may already have set
                    // the voice icon to null.
                    if (WeatherDetailActivity.getVoiceIcon(activity) != null) {
                        WeatherDetailActivity.getVoiceIcon(activity).clearAnimation();
                }
                    break;
                }
        }
    }
}
