/*
 * Turns numeric weather codes into display text, a severity level from 1 to 7 and one of six group
 * constants. The group is derived from the level, so the two mappings must change together.
 */
package unnamed;

import com.qihoo.weather.R;

import com.qihoo.weather.WeatherApp;

/**
 * Weather codes (0 sunny, 1 cloudy, 2 overcast, 3-17 and 19-28 rain, storm and snow, 18 and 32-33 fog and haze,
 * 20 and 29-31 sand and dust) to their text, their group and their severity level.
 */
public class WeatherTextMapper {

    public static final int GROUP_SUNNY = 0;
    public static final int GROUP_CLOUDY = 1;
    public static final int GROUP_OVERCAST = 2;
    public static final int GROUP_FOG = 3;
    public static final int GROUP_DUST = 4;
    public static final int GROUP_RAIN_SNOW = 5;

    public static String getWeatherDescription(int code) {
        // Negative codes get the unknown-weather string; every other code, even one with no level,
        // is passed to CalendarHelper.
        if (code < 0) {
            return WeatherApp.getContext().getString(R.string.tq_weather_unknown_weather);
        }
        return CalendarHelper.getWeatherDescription(WeatherApp.getContext(), code);
    }

    /** 1 sunny, 2 cloudy or overcast, 3 rain, 4 heavy rain and thunder, 5 snow, 6 fog and haze, 7 sand and dust. */
    public static int mapWeatherToLevel(int code) {
        // Each listed code maps to exactly one level, and a code missing from these cases falls
        // through to -1.
        switch (code) {
            case 0:
                return 1;
            case 1:
            case 2:
                return 2;
            case 3:
            case 7:
            case 8:
            case 19:
            case 21:
            case 22:
                return 3;
            case 4:
            case 5:
            case 9:
            case 10:
            case 11:
            case 12:
            case 23:
            case 24:
            case 25:
                return 4;
            case 6:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 26:
            case 27:
            case 28:
                return 5;
            case 18:
            case 32:
            case 33:
                return 6;
            case 20:
            case 29:
            case 30:
            case 31:
                return 7;
            default:
                return -1;
        }
    }

    /**
     * Group ids (0 to 5) are a different scale from levels (1 to 7), and levels 3, 4 and 5 all
     * collapse into GROUP_RAIN_SNOW.
     */
    public static int mapWeatherToGroup(int code) {
        switch (mapWeatherToLevel(code)) {
            case 1:
                return GROUP_SUNNY;
            case 2:
                // Level 2 holds both code 1 and code 2, so the code itself splits it: 2 gives
                // GROUP_OVERCAST and 1 gives GROUP_CLOUDY.
                return code == 2 ? GROUP_OVERCAST : GROUP_CLOUDY;
            case 3:
            case 4:
            case 5:
                return GROUP_RAIN_SNOW;
            case 6:
                return GROUP_FOG;
            case 7:
                return GROUP_DUST;
            // Codes whose level is -1, such as 34 or any negative code, give group -1, which
            // matches no group constant.
            default:
                return -1;
        }
    }

    /** Rain or snow. */
    public static boolean isGroupFive(int group) {
        return group == GROUP_RAIN_SNOW;
    }

    /** Overcast. */
    public static boolean isGroupTwo(int group) {
        return group == GROUP_OVERCAST;
    }
}
