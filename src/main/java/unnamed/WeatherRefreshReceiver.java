/*
 * Handles three groups of broadcasts for the detail activity. The widget data refresh action
 * reloads the saved cities and redraws the current city's name and locate icon. Unless the intent
 * carries FROM_DETAIL set to true, it also applies the cached weather, replaces that city's entry
 * in the weather data list and shows the city. The voice-finished and player-released actions
 * clear the voice alert flag and drop the voice icon when voice is not playing, and the auto
 * refresh action starts a weather refresh. Action names are compared ignoring case.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import net.renrira.launcher.widget.clockweather.WeatherDetailActivity;
import net.renrira.launcher.widget.clockweather.bean.City;

// Refreshes the detail screen on weather and voice alert broadcasts.
public class WeatherRefreshReceiver extends BroadcastReceiver {

    private final WeatherDetailActivity activity;

    public WeatherRefreshReceiver(WeatherDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action;
        action=intent.getAction();

        if("net.renrira.launcher.WEATHER.WIDGETVIEW_DATA_REFRESH".equalsIgnoreCase(action)){

             WeatherDetailActivity.removeRefreshTimeout(activity);

                // Cities are reloaded from storage on every refresh, replacing the activity's
                // list; a missing or empty list ends handling before any UI change.
                WeatherDetailActivity.setCities(activity, WeatherStorage.loadSelectedCities(activity));
                if(WeatherDetailActivity.getCities(activity) == null || WeatherDetailActivity.getCities(activity).size() == 0)
                {
                    return;
                }
                // get current city and update ui for its weather data
            City currentCity = (City) WeatherDetailActivity.getCities(activity).get(
                        WeatherDetailActivity.getCurrentCityIndex(activity));
                if (currentCity == null) {
                    return;
                }
                WeatherDetailActivity.removeRefreshTimeout(activity);

                Logger2.debug("WeatherWidget.WeatherDetailActivity", "mCities.get(mCurrentCityIndex).getName() = "
                         + ((City) WeatherDetailActivity.getCities(activity).get(
                         WeatherDetailActivity.getCurrentCityIndex(activity))).getName());
                // The drawable needs explicit bounds and is placed to the right of the name only
                // for a selected city.
                Drawable drawable = activity.getResources().getDrawable(
                    net.renrira.launcher.widget.clockweather.R.drawable.locate_indicator);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            if (currentCity.isSelected()) {
                   WeatherDetailActivity.getCityNameView(activity).setCompoundDrawables(null, null, drawable, null);
                } else {
                   WeatherDetailActivity.getCityNameView(activity).setCompoundDrawables(null, null, null, null);
                }
                WeatherDetailActivity.getCityNameView(activity).setText(currentCity.getName());

                Bundle bundle = intent.getExtras();
                // When the extras hold FROM_DETAIL as true, handling stops here, after the name
                // and icon update but before any weather data is touched.
                if (bundle != null && bundle.getBoolean("FROM_DETAIL", false)) {
                    return;
                }

                WeatherCondition condition = WeatherStorage.loadCachedWeather(activity, currentCity);
                if (condition != null) {
                    WeatherDetailActivity.applyWeatherCondition(activity, condition, WeatherDetailActivity.getCurrentCityIndex(activity), currentCity, false);
                }

                WeatherData weatherData = null;
                if (condition != null) {
                    weatherData = condition.buildSummary(false);
                }

                // The entry at the current index is replaced in place by removing it and adding at
                // the same index, which keeps the list length. With nothing cached, that entry
                // becomes null; for example, index 2 of a three-entry list turns to null. An index
                // outside the list leaves the list unchanged.
                if (WeatherDetailActivity.getCurrentCityIndex(activity) >= 0
                        && WeatherDetailActivity.getCurrentCityIndex(activity) < WeatherDetailActivity.getWeatherDataList(activity).size()) {
                    WeatherDetailActivity.getWeatherDataList(activity).remove(WeatherDetailActivity.getCurrentCityIndex(activity));
                    WeatherDetailActivity.getWeatherDataList(activity).add(
                            WeatherDetailActivity.getCurrentCityIndex(activity),
                            weatherData);
                }
                // The activity's current weather data is overwritten only with a real summary,
                // never with null.
                if (weatherData != null) {
                    WeatherDetailActivity.setWeatherData(activity, weatherData);
                }

                WeatherDetailActivity.showCityWeather(activity, currentCity);
        } else if ("finish_voice_alert".equalsIgnoreCase(action)
                || "qihooweather_mediaplayer_released".equalsIgnoreCase(action)) {
            Logger2.debug("VVVV", "FINISH_VOICE_ALERT " + "PLAYER_RELEASED");
            // The icon is hidden and released only when voice is not playing; the voice alert flag
            // is cleared either way.
            if((WeatherDetailActivity.getVoiceIcon(activity) != null) && (!WeatherDetailActivity.isVoicePlaying(activity)))
            {
                WeatherDetailActivity.getVoiceIcon(activity).clearAnimation();
	            WeatherDetailActivity.getVoiceIcon(activity).setVisibility(View.INVISIBLE);
                WeatherDetailActivity.setVoiceIcon(activity, (ImageView) null);
            }
            WeatherDetailActivity.setVoiceAlertPlaying(activity, false);
        } else if ("net.renrira.launcher.WEATHER.AUTOWEATHER_DATA_REFRESH".equalsIgnoreCase(action)) {
            Logger2.debug("AUTOUPDATE_L", "ACTION_AUTO_WEATHERDATA_REFRESH");

            // Automatic updates start a refresh with false, the same call the handler's case 11
            // makes after locating.
            WeatherDetailActivity.refreshWeather(activity, false);
        }
    }

}
