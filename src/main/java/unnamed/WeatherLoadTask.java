/*
 * Fills the detail screen's weather list from cached data, one entry per city, and then redraws
 * every page. onPreExecute empties the list on the UI thread, the background step appends each
 * city's cached weather in city order, and onPostExecute updates pages 0 to n-1.
 */
package unnamed;

import android.os.AsyncTask;

import java.util.List;

import net.renrira.launcher.widget.clockweather.LifeInfoActivity;
import net.renrira.launcher.widget.clockweather.bean.City;

public class WeatherLoadTask extends AsyncTask
{

    protected String fetchWeather(String... params)
    {
        // A null cache result is still appended, so weather entry k belongs to city k.
        // CityWeatherCallback relies on this when it replaces an entry by page index.
        int i = LifeInfoActivity.getCityList(activity).size();
        for(int j = 0; j < i; j++)
        {
            WeatherCondition weather = WeatherStorage.loadCachedWeather(activity, (City)LifeInfoActivity.getCityList(activity).get(j));
            List list = LifeInfoActivity.getWeatherList(activity);
            if(weather == null)
                weather = null;
            list.add(weather);
        }

        return null;
    }

    @Override
    protected Object doInBackground(Object params[])
    {
        return fetchWeather((String[])params);
    }

    protected void finishLoad(String result)
    {
        super.onPostExecute(result);
        int i = LifeInfoActivity.getCityList(activity).size();
        for(int j = 0; j < i; j++)
            LifeInfoActivity.updatePage(activity, j, true);

    }

    @Override
    protected void onPostExecute(Object result)
    {
        finishLoad((String)result);
    }

    @Override
    protected void onPreExecute()
    {
        LifeInfoActivity.getWeatherList(activity).clear();
    }

    final LifeInfoActivity activity;

    private WeatherLoadTask(LifeInfoActivity activity)
    {
        super();
        this.activity = activity;
    }

    public WeatherLoadTask(LifeInfoActivity activity, LifeInfoHandler handler)
    {
        this(activity);
    }
}
