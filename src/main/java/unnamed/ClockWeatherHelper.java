/*
 * Static helpers for the clock-weather widget: they turn weather codes into drawable and string
 * resource names, format temperature ranges, pick a forecast entry, judge day or night from a
 * per-month table, and open a calendar app. Two static maps, filled once in the static block, hold
 * code-to-icon-index lookups that lookupMappedCode reads for the three icon-name methods. Names
 * become ids through getIdentifier in the app's own package, so the names built here must match
 * real drawable and string resources. Opening a calendar walks a fallback chain that ends in the
 * date-time settings.
 */
package unnamed;

import com.qihoo.weather.R;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class ClockWeatherHelper {

	/**
	 * Primary lookup from a weather image code to an icon index. Several codes share one index, so
	 * the map is many-to-one: codes 7, 21 and 19 all map to 4.
	 */
	static Map weatherIconMap = new HashMap();
	/**
	 * Coarser lookup read only by getSecondaryWeatherIconName. It folds many codes into fewer
	 * indices, so code 7 maps to 5 here but to 4 in weatherIconMap.
	 */
	static Map weatherIconMapAlt = new HashMap();
	
	static {
		// Each call stores every listed code as a key, with the first argument as its value. A
		// code listed twice would keep the later value.
		fillMap(weatherIconMap, Integer.valueOf(1), new Integer[] {0});
        fillMap(weatherIconMap, Integer.valueOf(2), new Integer[] {1});
        fillMap(weatherIconMap, Integer.valueOf(3), new Integer[] {2});
        fillMap(weatherIconMap, Integer.valueOf(4), new Integer[] {7, 21, 19});
        fillMap(weatherIconMap, Integer.valueOf(5), new Integer[] {8, 22});
        fillMap(weatherIconMap, Integer.valueOf(6), new Integer[] {9, 23});
        fillMap(weatherIconMap, Integer.valueOf(7), new Integer[] {10, 11, 12, 24, 25});
        fillMap(weatherIconMap, Integer.valueOf(8), new Integer[] {3, 36});
        fillMap(weatherIconMap, Integer.valueOf(9), new Integer[] {4, 35, 37, 38});
        fillMap(weatherIconMap, Integer.valueOf(10), new Integer[] {6, 40, 41, 42, 43});
        fillMap(weatherIconMap, Integer.valueOf(11), new Integer[] {14, 26});
        fillMap(weatherIconMap, Integer.valueOf(12), new Integer[] {15, 27});
        fillMap(weatherIconMap, Integer.valueOf(13), new Integer[] {16, 28});
        fillMap(weatherIconMap, Integer.valueOf(14), new Integer[] {17});
        fillMap(weatherIconMap, Integer.valueOf(15), new Integer[] {13});
        fillMap(weatherIconMap, Integer.valueOf(16), new Integer[] {18});
        fillMap(weatherIconMap, Integer.valueOf(17), new Integer[] {20, 29, 30, 31, 32, 33, 34, 39});
        fillMap(weatherIconMap, Integer.valueOf(18), new Integer[] {5});
        
        // Codes 0, 1, 2 and 18, and the group that includes 20, keep the same index as in
        // weatherIconMap. All remaining codes collapse into index 5 or 12.
        fillMap(weatherIconMapAlt, Integer.valueOf(1), new Integer[] {0});
        fillMap(weatherIconMapAlt, Integer.valueOf(2), new Integer[] {1});
        fillMap(weatherIconMapAlt, Integer.valueOf(3), new Integer[] {2});
        fillMap(weatherIconMapAlt, Integer.valueOf(5), new Integer[] {3, 4, 5, 7, 8, 9, 10, 11, 12, 19, 21, 22, 23, 24, 25, 35, 36, 37, 38});
        fillMap(weatherIconMapAlt, Integer.valueOf(12), new Integer[] {6, 13, 14, 15, 16, 17, 26, 27, 28, 40, 41, 42, 43});
        fillMap(weatherIconMapAlt, Integer.valueOf(16), new Integer[] {18});
        fillMap(weatherIconMapAlt, Integer.valueOf(17), new Integer[] {20, 29, 30, 31, 32, 33, 34, 39});
	}
    
    /**
     * Inverts a value-to-keys listing into key-to-value entries. A null or empty array adds
     * nothing.
     */
    private static void fillMap(Map map, Integer mappedCode, Integer[] imgCodes) {
        if (imgCodes != null && imgCodes.length > 0) {
            for (int i = 0; i < imgCodes.length; i++) {
                map.put(imgCodes[i], mappedCode);
            }
        }
    }

    /**
     * Returns the first non-null forecast whose day offset from when, as computed by
     * GlobalUtils.daysBetween, equals dayOfWeek. Entries without a date are skipped. Null weather,
     * a null forecast list or no match yields null.
     */
    public static DailyForecast findEntryForDate(WeatherData weather, Date when, int dayOfWeek) {
        if (weather == null || weather.getForecasts() == null) {
        	return null;
        }
        for (DailyForecast fo : weather.getForecasts()) {
            if (fo == null || fo.getDate() == null) {
                continue;
            }
			if (GlobalUtils.daysBetween(fo.getDate(), when) == dayOfWeek) {
				return fo;
			}
        }
        return null;
    }

    /**
     * Null bounds are passed on as null so joinRange can leave them out; for example (null, 25)
     * gives "25".
     */
    public static String formatRange(Integer low, Integer high) {
        return joinRange(low == null ? null : low.toString(), high == null ? null : high.toString());
    }

    /**
     * Puts high first, then low, joined by '~' only when both are present and differ. For example
     * ("20","30") gives "30~20", ("25","25") gives "25", (null,"30") gives "30", and two nulls
     * give an empty string.
     */
    public static String joinRange(String low, String high) {
        StringBuilder b = new StringBuilder();
        if (high != null) {
            b.append(high);
        }
        if (low != null && high != null && !low.equals(high)) {
            b.append('~');
        }
        if (low != null && (high == null || !low.equals(high))) {
            b.append(low);
        }
        return b.toString();
    }

    /**
     * Unlike joinRange, this puts the low value first: "-3°C" and "5°C" give "-3~5". forecast must
     * be non-null. The null checks never fail because extractNumeric always returns a string.
     * Empty parts add nothing, and '~' appears only when both parts are non-empty.
     */
    public static String formatTemperatures(DailyForecast forecast) {
        StringBuilder b = new StringBuilder();

        String lo = extractNumeric(forecast.getLowTemperature());
        String hi = extractNumeric(forecast.getHighTemperature());

        if (lo != null) {
            b.append(lo);
        }
        if (!TextUtils.isEmpty(lo) && !TextUtils.isEmpty(hi)) {
            b.append('~');
        }
        if (hi != null) {
            b.append(hi);
        }
        return b.toString();
    }

    /**
     * Keeps only digits and minus signs, in order, and drops everything else; a full-width minus
     * is first turned into '-'. For example "－5℃" gives "-5", and "1 to 3" gives "13" because the
     * kept characters are simply joined. Null or empty input gives "", never null.
     */
    public static String extractNumeric(String textTemperature) {
        StringBuilder num = new StringBuilder();
        if (textTemperature != null && !TextUtils.isEmpty(textTemperature)) {
        	int len = textTemperature.length();
        	char ch;
	        for (int i = 0; i < len; i++) {
	            ch = textTemperature.charAt(i);
	            if (ch == '－') {
	                ch = '-';
	            }
	            if (Character.isDigit(ch) || ch == '-') num.append(ch);
	        }
        }
        return num.toString();
    }

    /**
     * Turns the icon name into a drawable id. A result of 0 means no drawable of that name exists
     * in this package.
     */
    public static Integer getWeatherIconId(Context context, int imgCode, boolean night) {
        return getDrawableId(context, getWeatherIconName(imgCode, night));
    }

    public static Integer getAltWeatherIconId(Context context, int imgCode, boolean night) {
        return getDrawableId(context, getAltWeatherIconName(imgCode, night));
    }

    /**
     * Maps imgCode through weatherIconMap, then builds "clockweather_w" plus the index; at night,
     * indices 1 and 2 switch to their "_night" names. Examples: code 7 by day gives
     * "clockweather_w4", and code 0 at night gives "clockweather_w1_night". An unlisted positive
     * code such as 50 maps to index 2. An unlisted negative code maps to -1, which gives the
     * no-data icon by day and the index-1 night icon at night.
     */
    public static String getWeatherIconName(int imgCode, boolean night) {
        int mappedCode = lookupMappedCode(weatherIconMap, imgCode, false);
        return mappedCode > 0 ? ((!night || mappedCode != 1) ? ((!night || mappedCode != 2) ? ("clockweather_w" + mappedCode) : "clockweather_w2_night") : "clockweather_w1_night") : (night ? "clockweather_w1_night" : "clockweather_w_nodata_3_0");
    }

    /**
     * Follows the same rules and reads the same weatherIconMap as getWeatherIconName, but the
     * names use the "iclockweather_" prefix. The no-data fallback keeps the plain "clockweather_"
     * name.
     */
    public static String getAltWeatherIconName(int imgCode, boolean night) {
        int mappedCode = lookupMappedCode(weatherIconMap, imgCode, false);
        return mappedCode > 0 ? ((!night || mappedCode != 1) ? ((!night || mappedCode != 2) ? ("iclockweather_w" + mappedCode) : "iclockweather_w2_night") : "iclockweather_w1_night") : (night ? "iclockweather_w1_night" : "clockweather_w_nodata_3_0");
    }

    /**
     * Names icons the same way as getWeatherIconName but reads the coarser weatherIconMapAlt, so
     * code 7 gives "clockweather_w5".
     */
    public static String getSecondaryWeatherIconName(int imgCode, boolean night) {
    	int mappedCode = lookupMappedCode(weatherIconMapAlt, imgCode, false);
        return mappedCode > 0 ? ((!night || mappedCode != 1) ? ((!night || mappedCode != 2) ? ("clockweather_w" + mappedCode) : "clockweather_w2_night") : "clockweather_w1_night") : (night ? "clockweather_w1_night" : "clockweather_w_nodata_3_0");
    }
    
    public static String getNoDataIconName() {
        return "clockweather_w_nodata_3_0";
    }

    /**
     * Looks up a string named "clockweather_w_desc" plus the raw, unmapped code. If no such string
     * exists, getIdentifier returns 0 and the short no-data message is returned instead.
     */
    public static String getWeatherDescription(Context context, int imgCode) {
        int id = getStringId(context, "clockweather_w_desc" + imgCode);
        return id > 0 ? context.getString(id) : context.getString(R.string.clockweather_error_noWeatherDataShort);
    }

    /**
     * 返回图片码
     */
    static int lookupMappedCode(Map map, int imgCode, boolean useFunc) {
        // A known code returns its mapped index. An unknown code returns 2 when it is positive or
        // useFunc is set, and -1 otherwise. For example 0 gives 1, 44 gives 2 and -1 gives -1.
        // Every caller here passes useFunc false.
        Integer mappedCode = map.containsKey(Integer.valueOf(imgCode)) ? (Integer) map.get(Integer.valueOf(imgCode)) : (imgCode > 0 || useFunc) ? 2 : -1;
        return mappedCode.intValue();
    }

    /**
     * Picks a fixed rise and set time for the current month, then converts all three times to
     * minutes since midnight and compares them. The month comes from the device clock, not from
     * the arguments. The default branch is used only if MONTH falls outside the twelve listed
     * constants.
     */
    public static boolean isDaylight(int hourOfDay, int minute) {
    	int iSunsRiseHour;
    	int iSunsRiseMin;
    	int iSunsDownHour;
    	int iSunsDownMin;
    	
        Calendar instance = Calendar.getInstance();
        switch (instance.get(Calendar.MONTH)) {
	        case Calendar.JANUARY: 
            	iSunsRiseHour = 7;
            	iSunsRiseMin = 36;
            	iSunsDownHour = 17;
            	iSunsDownMin = 9;
            	break;
            case Calendar.FEBRUARY: 
            	iSunsRiseHour = 7;
            	iSunsRiseMin = 13;
            	iSunsDownHour = 17;
            	iSunsDownMin = 46;
            	break;
            case Calendar.MARCH:
            	iSunsRiseHour = 6;
            	iSunsRiseMin = 34;
            	iSunsDownHour = 18;
            	iSunsDownMin = 17;
            	break;
            case Calendar.APRIL: 
            	iSunsRiseHour = 5;
            	iSunsRiseMin = 44;
            	iSunsDownHour = 18;
            	iSunsDownMin = 49;
            	break;
            case Calendar.MAY: 
            	iSunsRiseHour = 5;
            	iSunsRiseMin = 44;
            	iSunsDownHour = 19;
            	iSunsDownMin = 22;
            	break;
            case Calendar.JUNE: 
            	iSunsRiseHour = 4;
            	iSunsRiseMin = 46;
            	iSunsDownHour = 19;
            	iSunsDownMin = 43;
            	break;
            case Calendar.JULY: 
            	iSunsRiseHour = 4;
            	iSunsRiseMin = 55;
            	iSunsDownHour = 19;
            	iSunsDownMin = 45;
            	break;
            case Calendar.AUGUST: 
            	iSunsRiseHour = 5;
            	iSunsRiseMin = 22;
            	iSunsDownHour = 19;
            	iSunsDownMin = 17;
            	break;
            case Calendar.SEPTEMBER: 
            	iSunsRiseHour = 5;
            	iSunsRiseMin = 51;
            	iSunsDownHour = 18;
            	iSunsDownMin = 31;
            	break;
            case Calendar.OCTOBER: 
            	iSunsRiseHour = 6;
            	iSunsRiseMin = 20;
            	iSunsDownHour = 17;
            	iSunsDownMin = 58;
            	break;
            case Calendar.NOVEMBER: 
            	iSunsRiseHour = 6;
            	iSunsRiseMin = 55;
            	iSunsDownHour = 17;
            	iSunsDownMin = 2;
            	break;
            case Calendar.DECEMBER:
            	iSunsRiseHour = 7;
            	iSunsRiseMin = 26;
            	iSunsDownHour = 16;
            	iSunsDownMin = 50;
            	break;
            default:
            	iSunsRiseHour = 1;
            	iSunsRiseMin = 1;
            	iSunsDownHour = 1;
            	iSunsDownMin = 1;
            	break;
	        }

        // Worked example for June: the window runs from 4:46 to 19:43, which is 286 to 1183
        // minutes. Noon is 720, inside the window, so the method returns false; 20:00 is 1200 and
        // returns true. Both boundary minutes also return true because the comparisons are strict.
        int currentMintues = hourOfDay * 60 + minute;
        int riseTime = iSunsRiseHour*60 + iSunsRiseMin;
        int downTime = iSunsDownHour*60 + iSunsDownMin;
        // true outside the sunrise-sunset window
        if (currentMintues < downTime && currentMintues > riseTime) {
        	return false;
        }
        return true;
    }

    /**
     * Only the hour and minute of when are used. The month still comes from the current date
     * inside isDaylight(int, int).
     */
    public static boolean isDaylight(Date when) {
        Calendar instance = Calendar.getInstance();
        instance.setTime(when);
        return isDaylight(instance);
    }

    static boolean isDaylight(Calendar instance) {
        return isDaylight(instance.get(Calendar.HOUR_OF_DAY), instance.get(Calendar.MINUTE));
    }

    /**
     * getIdentifier returns 0 when no resource of that name and type exists, which is why callers
     * test for a positive id.
     */
    public static int getDrawableId(Context context, String name) {
        String packageName = context.getPackageName();
        return context.getResources().getIdentifier(name, "drawable", packageName);
    }

    static int getStringId(Context context, String name) {
        String packageName = context.getPackageName();
        return context.getResources().getIdentifier(name, "string", packageName);
    }
    
    /**
     * Returns 0 for an unknown typeSign, since getDrawableId does no checking.
     */
    static Integer getLifeInfoImageId(Context context, String typeSign) {
    	return getDrawableId(context, "life_info_img_" + typeSign);
    }
    
    /**
     * An unknown typeSign gives id 0, which getString rejects with Resources.NotFoundException.
     * Callers must pass a sign that has a matching "life_info_lable_" string.
     */
    static String getLifeInfoLabel(Context context, String typeSign) {
    	return context.getString(getStringId(context, "life_info_lable_" + typeSign));
    }
    
    /**
     * 日历处理
     */
    public static void openCalendar (Context context) {
    	// Tries three targets in order: the launch intent of the companion calendar widget
    	// package, then the system calendar through tryOpenCalendar, and finally the date-time
    	// settings. A launch intent that cannot be started also falls back to the settings.
    	Intent launcherCalendarIntent = getLauncherCalendarIntent(context);
    	if (launcherCalendarIntent == null) {
            boolean opened = tryOpenCalendar(context);
            if (!opened) {
            	AlarmClockLauncher.openDateTimeSettings(context);
            }
        } else {
        	try {
        		context.startActivity(launcherCalendarIntent);
            } catch (ActivityNotFoundException e) {
            	AlarmClockLauncher.openDateTimeSettings(context);
            }
        }
    }
    
    /**
     * getLaunchIntentForPackage returns null when the package is not installed. Any exception from
     * the lookup also becomes null, so openCalendar takes the fallback path.
     */
    private static Intent getLauncherCalendarIntent(Context context) {
    	PackageManager pm = context.getPackageManager();
    	Intent result = null;
    	try {
    		result = pm.getLaunchIntentForPackage("net.renrira.launcher.widget.calendar");
    	} catch (Exception e) {
    		result = null;
    	}
    	return result;
    }
    
    private static boolean tryOpenCalendar(Context context) {
        // On API levels 9 and 10 the content URI is skipped, and only the explicit calendar
        // activities are tried.
        if (Build.VERSION.SDK_INT == 9 || Build.VERSION.SDK_INT == 10) { // Android 2.3
        	return tryOpenCalendarActivity(context); 
        }
        // On other levels the time URI is tried first, and the activity list is the fallback.
        if (!tryOpenCalendarUri(context)) {
        	return tryOpenCalendarActivity(context);
        }
        return true;
    }

    /**
     * Opens the calendar provider's time view at the current moment in milliseconds.
     * FLAG_ACTIVITY_NEW_TASK lets the start work from a non-activity context. Any exception is
     * logged and reported as false.
     */
    private static boolean tryOpenCalendarUri(Context context) {
        try {
            long startMillis = Calendar.getInstance().getTimeInMillis();
            Uri uri = Uri.parse("content://com.android.calendar/time/" + String.valueOf(startMillis));
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
        	Log.e("WeatherWidget.ClockWeatherCommon", e.toString());
            return false;
        }
        return true;
    }

    /**
     * Package and activity-class pairs, tried in this order by tryOpenCalendarActivity.
     */
    private static final String[][] calendarApps = new String[][] {
        {"com.android.calendar", "com.android.calendar.LaunchActivity"},
        {"com.google.android.calendar", "com.android.calendar.LaunchActivity"},
        {"com.htc.calendar", "com.htc.calendar.MonthActivity"}
    };

    /**
     * getActivityInfo throws NameNotFoundException when a component is absent, so each pair is
     * checked before it is started and a missing one moves on to the next pair. The first one that
     * starts returns true. Only that exception is caught, so a failure inside startActivity
     * reaches the caller.
     */
    private static boolean tryOpenCalendarActivity(Context context) {
        for (String[] app : calendarApps) {
            try {
                PackageManager packageManager = context.getPackageManager();
                packageManager.getActivityInfo(new ComponentName(app[0], app[1]), 0);
                Intent intent = new Intent();
                intent.setClassName(app[0], app[1]);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
            	Log.e("WeatherWidget.ClockWeatherCommon", e.toString());
            }
        }
        return false;
    }
}
