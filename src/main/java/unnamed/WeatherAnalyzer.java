package unnamed;

import android.content.Context;

import com.qihoo.weather.bean.AirQuality;
import com.qihoo.weather.bean.WeatherConditionNew;
import com.qihoo.weather.bean.WeatherForecastNew;

import java.util.Calendar;

/**
 * The checks WeatherAlertBuilder turns into weather reminders, read from one city's weather. Each returns 0 (or false)
 * when the weather gives no reason for a reminder.
 */
public class WeatherAnalyzer {

    /** 1 to 3: heat (today's high from 37, 39, 41 ℃); 4 to 6: cold (today's low down to -10, -15, -20 ℃). */
    public static int getWarmLevel(WeatherConditionNew weather) {
        WeatherForecastNew today = weather.getTodayForecast();
        if (today == null) {
            return 0;
        }
        int high = today.getMaxTemp();
        int low = today.getMinTemp();
        if (high >= 37) {
            return high >= 41 ? 3 : high >= 39 ? 2 : 1;
        }
        if (low <= -10) {
            return low <= -20 ? 6 : low <= -15 ? 5 : 4;
        }
        return 0;
    }

    /** Today's high minus yesterday's when they differ by 5 ℃ or more. */
    public static int getTemperatureChange(WeatherConditionNew weather) {
        WeatherForecastNew today = weather.getTodayForecast();
        WeatherForecastNew yesterday = weather.getYesterdayForecast();
        if (today == null || yesterday == null || yesterday == today) {
            return 0;
        }
        int change = today.getMaxTemp() - yesterday.getMaxTemp();
        return Math.abs(change) >= 5 ? change : 0;
    }

    /** Today's high from 35 ℃ up. */
    public static int getHighTemperature(WeatherConditionNew weather) {
        WeatherForecastNew today = weather.getTodayForecast();
        return today != null && today.getMaxTemp() >= 35 ? today.getMaxTemp() : 0;
    }

    /** Days of steady rise or fall, its size, and whether highs (1) or lows (-1) move: WeatherUtils.getWindTrend. */
    public static int[] getTemperatureSwing(WeatherConditionNew weather) {
        return WeatherUtils.getWindTrend(weather);
    }

    /** Fog or haze today, by day or by night. */
    public static boolean hasVisibilityAlert(WeatherConditionNew weather, Context context) {
        WeatherForecastNew today = weather.getTodayForecast();
        return today != null && (WeatherTextMapper.mapWeatherToGroup(today.getDayOrNightWeatherCode()) == WeatherTextMapper.GROUP_FOG
                || WeatherTextMapper.mapWeatherToGroup(today.getNightOrDayWeatherCode()) == WeatherTextMapper.GROUP_FOG);
    }

    /** Days of wind from force 4 and the last day's force: WeatherUtils.getWindMutation. */
    public static int[] getWindStats(WeatherConditionNew weather, Context context) {
        return WeatherUtils.getWindMutation(weather, context);
    }

    /** The weather data carry no earlier humidity to compare with, so no humidity change is reported. */
    public static int getHumidityChange(WeatherConditionNew weather) {
        return 0;
    }

    /** The AQI when the air is unhealthy (above 150). */
    public static int getAirQualityIndex(WeatherConditionNew weather) {
        AirQuality air = weather.getAirQuality();
        return air != null && air.aqi > 150 ? air.aqi : 0;
    }

    /** Pollen season (March to May) with a dry, breezy day (force 3 or more). */
    public static boolean hasAllergyRisk(WeatherConditionNew weather) {
        WeatherForecastNew today = weather.getTodayForecast();
        int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
        if (today == null || month < 3 || month > 5) {
            return false;
        }
        int group = WeatherTextMapper.mapWeatherToGroup(today.getDayOrNightWeatherCode());
        String power = today.getWindPower(false);
        return (group == WeatherTextMapper.GROUP_SUNNY || group == WeatherTextMapper.GROUP_CLOUDY)
                && power != null && power.matches("^[3-9].*");
    }
}
