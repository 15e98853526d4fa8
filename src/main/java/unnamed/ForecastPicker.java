/*
 * Chooses a pair of wind-info entries from a weather condition for a given time of day. It returns
 * the pair together with the period actually used. Each step that finds data missing, or finds
 * today's forecast stale, returns null instead of a partial result.
 */
package unnamed;

import com.qihoo.weather.bean.WeatherConditionNew;
import com.qihoo.weather.bean.WeatherForecastNew;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ForecastPicker {

    public static class ForecastSelection
    {
        public DayPeriod period;
        public List<WeatherForecastNew.WindInfo> forecasts;

        public ForecastSelection(DayPeriod period, List<WeatherForecastNew.WindInfo> forecast)
        {
            this.period = period;
            forecasts = forecast;
        }

        public DayPeriod getPeriod()
        {
            return period;
        }

        public List<WeatherForecastNew.WindInfo> getForecasts()
        {
            return forecasts;
        }
    }

    /**
     * Func:    pickForecast
     * Return:  ForecastSelection, which may be null
     */
    public static ForecastSelection pickForecast(DayPeriod period, WeatherConditionNew weather)
    {
        // Either argument being null yields null.
        if(period == null)
            return null;
        if(weather == null)
            return null;

        WeatherForecastNew todayForecast = weather.getTodayForecast();
        if(todayForecast == null)
            return null;
        Date today = new Date();
        // The today forecast must match the current date, so a cached forecast from a previous day
        // gives null.
        if(!todayForecast.isSameDay(today))
            return null;

        DayPeriod actualPeriod = period;
        List<WeatherForecastNew.WindInfo> list = new ArrayList<>();
        switch(actualPeriod)
        {
            // During the day the pair is today's day then today's night.
            case DAY:
                list.add(todayForecast.getDayInfo());
                list.add(todayForecast.getNightInfo());
                break;
            // At night the pair runs from tonight into tomorrow's day. Without a next-day forecast
            // the result is null.
            case NIGHT:
                WeatherForecastNew nightForecast = weather.getNextDayForecast();
                if(nightForecast == null)
                    return null;
                list.add(todayForecast.getNightInfo());
                list.add(nightForecast.getDayInfo());
                break;
            case DAWN:
                WeatherForecastNew current = weather.getCurrentForecast();
                // At dawn, the current forecast's night entry is preferred, followed by today's
                // day. Without that entry, today's dawn entry is used, and without that the method
                // falls back to the daytime pair.
                if(current == null || current.getNightInfo() == null)
                {
                    if(todayForecast.getDawnInfo() == null)
                    {
                        list.add(todayForecast.getDayInfo());
                        list.add(todayForecast.getNightInfo());
                        // The returned period reports DAY in this fallback, so callers see which
                        // pair they actually got.
                        actualPeriod = DayPeriod.DAY;
                    } else
                    {
                        list.add(todayForecast.getDawnInfo());
                        list.add(todayForecast.getDayInfo());
                    }
                } else
                {
                    list.add(current.getNightInfo());
                    list.add(todayForecast.getDayInfo());
                }
                break;
        }

        // A period with no matching case leaves the list empty rather than returning null. Entries
        // may still be null, since the info getters are not checked.
        return new ForecastSelection(actualPeriod, list);
    }
}
