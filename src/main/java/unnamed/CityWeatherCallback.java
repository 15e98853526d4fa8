/*
 * Takes a weather result for one city and puts it into that city's page on the detail screen. When
 * no data was loaded it falls back to the city's cached weather. When live data arrives for the
 * selected city it broadcasts a widget refresh. It then swaps the entry into the activity's
 * weather list at the city's page index, redraws that page and posts handler messages 2 and 3 to
 * the activity.
 */
package unnamed;

import android.content.Intent;

import net.renrira.launcher.widget.clockweather.LifeInfoActivity;
import net.renrira.launcher.widget.clockweather.bean.City;

public class CityWeatherCallback
    implements WeatherCallback
{

    @Override
    public void onStatusChanged(boolean preciseChanged)
    {
    }

    @Override
    public void onWeatherLoaded(WeatherCondition weatherData, boolean fromCache, int viewIndex, boolean isDrawTimeline)
    {
        // A null result is replaced by this city's cached weather before the page is updated.
        if(weatherData == null)
            weatherData = WeatherStorage.loadCachedWeather(activity, city);
        int pageIndex;
        // When fromCache is false and this is the selected city, the widget is told to refresh,
        // marked as coming from the detail screen.
        if(!fromCache && city.getCode().equalsIgnoreCase(WeatherStorage.loadSelectedCity(activity).getCode()))
        {
            Intent intent = new Intent("net.renrira.launcher.WEATHER.WIDGETVIEW_DATA_REFRESH");
            intent.putExtra("FROM_DETAIL", true);
            activity.sendBroadcast(intent);
        }
        // The page defaults to the one on screen. When the refreshed city is a different one, its
        // position is looked up in the city list, and if no entry equals it the current page is
        // used.
        pageIndex = LifeInfoActivity.getCurrentIndex(activity);
        if(!city.getCode().equalsIgnoreCase(((City)LifeInfoActivity.getCityList(activity).get(LifeInfoActivity.getCurrentIndex(activity))).getCode()))
        {
            // Look up the position of the city that was refreshed
            for(int k = 0; k < LifeInfoActivity.getCityList(activity).size(); k++)
            {
                if(city != null && ((City)LifeInfoActivity.getCityList(activity).get(k)).equals(city))
                {
                    pageIndex = k;
                    break;
                }
            }
        }
        // Replacing the entry in place keeps the weather list the same length as the city list, so
        // index k still pairs city k with its weather.
        LifeInfoActivity.getWeatherList(activity).remove(pageIndex);
        LifeInfoActivity.getWeatherList(activity).add(pageIndex, weatherData);
        LifeInfoActivity.updatePage(activity, pageIndex, true);
        LifeInfoActivity.getHandler(activity).sendEmptyMessage(2);
        // Message 3 is cancelled and posted again 200 ms later. Several loads that finish close
        // together therefore lead to a single message 3, sent 200 ms after the last one.
        LifeInfoActivity.getHandler(activity).removeMessages(3);
        LifeInfoActivity.getHandler(activity).sendEmptyMessageDelayed(3, 200L);
    }

    final LifeInfoActivity activity;
    final City city;

    public CityWeatherCallback(LifeInfoActivity activity, City city)
    {
        super();
        this.activity = activity;
        this.city = city;
    }
}
