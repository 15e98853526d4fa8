/*
 * Turns a third-party weather code into an icon number through two lookup tables, then into a
 * drawable resource name with optional night variants, and resolves that name to a resource id at
 * run time. A second part opens a calendar. It tries the launch intent of one widget package
 * first, then a fixed list of known calendar activities, then a calendar content URI for the
 * current time, with AppStarter as the last resort. joinValues builds the "new~old" text used by
 * joinIntegers.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import com.qihoo.weather.R;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class CalendarHelper {
    /**
     * Each row holds a package and an activity class; rows are probed in order and the first
     * installed one wins.
     */
    public static final String[][] calendarLaunchers = new String[][]{{"com.android.calendar", "com.android.calendar.LaunchActivity"}, {"com.google.android.calendar", "com.android.calendar.LaunchActivity"}, {"com.htc.calendar", "com.htc.calendar.MonthActivity"}, {"com.lenovo.app.Calendar", "com.lenovo.app.Calendar.MonthActivityNew"}};
    /**
     * Both maps go from weather code to icon number; 50 is only the initial capacity.
     */
    public static Map<Integer, Integer> dayIconMap = new HashMap(50);
    public static Map<Integer, Integer> nightIconMap = new HashMap(50);

    static {
        // Each putIcons call groups codes under one icon number; in the day table, for example,
        // codes 7, 21 and 19 all map to icon 4.
        putIcons(dayIconMap, Integer.valueOf(1), new Integer[]{Integer.valueOf(0)});
        putIcons(dayIconMap, Integer.valueOf(2), new Integer[]{Integer.valueOf(1)});
        putIcons(dayIconMap, Integer.valueOf(3), new Integer[]{Integer.valueOf(2)});
        putIcons(dayIconMap, Integer.valueOf(4), new Integer[]{Integer.valueOf(7), Integer.valueOf(21), Integer.valueOf(19)});
        putIcons(dayIconMap, Integer.valueOf(5), new Integer[]{Integer.valueOf(8), Integer.valueOf(22)});
        putIcons(dayIconMap, Integer.valueOf(6), new Integer[]{Integer.valueOf(9), Integer.valueOf(23)});
        putIcons(dayIconMap, Integer.valueOf(7), new Integer[]{Integer.valueOf(10), Integer.valueOf(11), Integer.valueOf(12), Integer.valueOf(24), Integer.valueOf(25)});
        putIcons(dayIconMap, Integer.valueOf(8), new Integer[]{Integer.valueOf(3), Integer.valueOf(36)});
        putIcons(dayIconMap, Integer.valueOf(9), new Integer[]{Integer.valueOf(4), Integer.valueOf(35), Integer.valueOf(37), Integer.valueOf(38)});
        putIcons(dayIconMap, Integer.valueOf(10), new Integer[]{Integer.valueOf(6), Integer.valueOf(40), Integer.valueOf(41), Integer.valueOf(42), Integer.valueOf(43)});
        putIcons(dayIconMap, Integer.valueOf(11), new Integer[]{Integer.valueOf(14), Integer.valueOf(26)});
        putIcons(dayIconMap, Integer.valueOf(12), new Integer[]{Integer.valueOf(15), Integer.valueOf(27)});
        putIcons(dayIconMap, Integer.valueOf(13), new Integer[]{Integer.valueOf(16), Integer.valueOf(28)});
        putIcons(dayIconMap, Integer.valueOf(14), new Integer[]{Integer.valueOf(17)});
        putIcons(dayIconMap, Integer.valueOf(15), new Integer[]{Integer.valueOf(13)});
        putIcons(dayIconMap, Integer.valueOf(16), new Integer[]{Integer.valueOf(18)});
        putIcons(dayIconMap, Integer.valueOf(17), new Integer[]{Integer.valueOf(20), Integer.valueOf(29), Integer.valueOf(30), Integer.valueOf(31), Integer.valueOf(32), Integer.valueOf(33), Integer.valueOf(34), Integer.valueOf(39)});
        putIcons(dayIconMap, Integer.valueOf(18), new Integer[]{Integer.valueOf(5)});
        // The night table folds many codes together: codes 3 through 12 other than 6, plus several
        // others, all become icon 5, and unlisted codes fall through to lookupIcon's default.
        putIcons(nightIconMap, Integer.valueOf(1), new Integer[]{Integer.valueOf(0)});
        putIcons(nightIconMap, Integer.valueOf(2), new Integer[]{Integer.valueOf(1)});
        putIcons(nightIconMap, Integer.valueOf(3), new Integer[]{Integer.valueOf(2)});
        putIcons(nightIconMap, Integer.valueOf(5), new Integer[]{Integer.valueOf(3), Integer.valueOf(4), Integer.valueOf(5), Integer.valueOf(7), Integer.valueOf(8), Integer.valueOf(9), Integer.valueOf(10), Integer.valueOf(11), Integer.valueOf(12), Integer.valueOf(19), Integer.valueOf(21), Integer.valueOf(22), Integer.valueOf(23), Integer.valueOf(24), Integer.valueOf(25), Integer.valueOf(35), Integer.valueOf(36), Integer.valueOf(37), Integer.valueOf(38)});
        putIcons(nightIconMap, Integer.valueOf(12), new Integer[]{Integer.valueOf(6), Integer.valueOf(13), Integer.valueOf(14), Integer.valueOf(15), Integer.valueOf(16), Integer.valueOf(17), Integer.valueOf(26), Integer.valueOf(27), Integer.valueOf(28), Integer.valueOf(40), Integer.valueOf(41), Integer.valueOf(42), Integer.valueOf(43)});
        putIcons(nightIconMap, Integer.valueOf(16), new Integer[]{Integer.valueOf(18)});
        putIcons(nightIconMap, Integer.valueOf(17), new Integer[]{Integer.valueOf(20), Integer.valueOf(29), Integer.valueOf(30), Integer.valueOf(31), Integer.valueOf(32), Integer.valueOf(33), Integer.valueOf(34), Integer.valueOf(39)});
    }

    /**
     * Every code in codes maps to iconNumber, and a later call for the same code overwrites it. A
     * null or empty array adds nothing.
     */
    public static void putIcons(Map<Integer, Integer> map, Integer iconNumber, Integer[] codes) {
        if (codes != null && codes.length > 0) {
            for (Integer code : codes) {
                map.put(code, iconNumber);
            }
        }
    }

    /**
     * Builds the name with getClockWeatherName, always from dayIconMap, and returns 0 when no
     * drawable of that name exists.
     */
    public static Integer getDayWeatherDrawableId(Context context, int iThirdPartyId, boolean night) {
        return Integer.valueOf(getDrawableId(context, getClockWeatherName(iThirdPartyId, night)));
    }

    /**
     * Uses nightIconMap when night is set. Example: code 3 at night maps to 5, giving
     * "iclockweather_w5"; by day it maps to 8, giving "iclockweather_w8".
     */
    public static Integer getNightWeatherDrawableId(Context context, int iThirdPartyId, boolean night) {
        return Integer.valueOf(getDrawableId(context, getWeatherIconName(night ? nightIconMap : dayIconMap, iThirdPartyId, night)));
    }

    /**
     * Icon numbers 1 and 2 switch to night variants when night is set. Any lookup result of 0 or
     * less uses the fallback name.
     */
    public static String getWeatherIconName(int iThirdPartyId, boolean night) {
        return getWeatherIconName(dayIconMap, iThirdPartyId, night);
    }

    private static String getWeatherIconName(Map<Integer, Integer> map, int iThirdPartyId, boolean night) {
        // Example: code 0 maps to 1 in both tables, so at night it gives "iclockweather_w1_night";
        // an unmapped code 99 gets lookupIcon's default 2, giving "iclockweather_w2" by day.
        int iIconNum = lookupIcon(map, iThirdPartyId, false);
        if (iIconNum <= 0) {
            // Only an unmapped zero or negative code reaches this branch, since mapped codes have
            // icon numbers of at least 1 and unmapped positive codes default to 2.
            return night ? "iclockweather_w1_night" : "clockweather_w_nodata_3_0";
        } else {
            if (night && iIconNum == 1) {
                return "iclockweather_w1_night";
            }
            if (night && iIconNum == 2) {
                return "iclockweather_w2_night";
            }
            return "iclockweather_w" + iIconNum;
        }
    }

    public static void openCalendar(Context context) {
        // A launch intent for the widget package wins; only without it are the known calendar
        // components and the URI tried.
        Intent parentIntent = getLaunchIntent(context);
        if (parentIntent == null) {
            if (!tryOpenCalendar(context)) {
                AppStarter.openCalendarFallback(context);
            }
            return;
        }
        try {
            // If the launch intent no longer resolves, ActivityNotFoundException sends the user to
            // the fallback instead of crashing.
            context.startActivity(parentIntent);
        } catch (ActivityNotFoundException e) {
            AppStarter.openCalendarFallback(context);
        }
    }

    public static boolean tryOpenCalendar(Context context) {
        // On SDK 9 and 10 only the component list is tried; later versions also try the content
        // URI if no component matched.
        if (Build.VERSION.SDK_INT == 9 || Build.VERSION.SDK_INT == 10) {
            return openCalendarActivity(context);
        }
        return openCalendarActivity(context) ? true : openCalendarByUri(context);
    }

    public static boolean openCalendarByUri(Context context) {
        boolean result = false;
        try {
            // The URI ends with the current time in milliseconds since the epoch.
            Uri uri = Uri.parse("content://com.android.calendar/time/" + Calendar.getInstance().getTimeInMillis());
            Intent intent = new Intent("android.intent.action.VIEW", uri);
            // FLAG_ACTIVITY_NEW_TASK is needed when the context is not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            result = true;
        } catch (Exception e) {
        }
        // Any exception from parsing or starting the activity leaves result false, so the caller
        // can fall back.
        return result;
    }

    public static boolean openCalendarActivity(Context context) {
        boolean result = false;
        String[][] launchers = calendarLaunchers;
        int length = launchers.length;
        int i = 0;
        while (i < length) {
            String[] calendarLauncher = launchers[i];
            try {
                // getActivityInfo throws NameNotFoundException for an absent component, which
                // moves the loop to the next row without starting anything.
                context.getPackageManager().getActivityInfo(new ComponentName(calendarLauncher[0], calendarLauncher[1]), 0);
                Intent intent = new Intent();
                intent.setClassName(calendarLauncher[0], calendarLauncher[1]);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Only NameNotFoundException is caught; an exception from startActivity leaves the
                // method.
                context.startActivity(intent);
                result = true;
                break;
            } catch (PackageManager.NameNotFoundException e) {
                i++;
            }
        }
        return result;
    }

    /**
     * Same lookup and fallback rules as getWeatherIconName, with the "clockweather_" prefix and
     * always dayIconMap.
     */
    public static String getClockWeatherName(int iThirdPartyId, boolean night) {
        int iIconNum = lookupIcon(dayIconMap, iThirdPartyId, false);
        if (iIconNum <= 0) {
            return night ? "clockweather_w1_night" : "clockweather_w_nodata_3_0";
        } else {
            if (night && iIconNum == 1) {
                return "clockweather_w1_night";
            }
            if (night && iIconNum == 2) {
                return "clockweather_w2_night";
            }
            return "clockweather_w" + iIconNum;
        }
    }

    /**
     * Same rules again without a prefix: code 0 at night gives "w1_night", and an unmapped
     * negative code by day gives "w_nodata_3_0".
     */
    public static String getWeatherName(int iThirdPartyId, boolean night) {
        int iIconNum = lookupIcon(dayIconMap, iThirdPartyId, false);
        if (iIconNum <= 0) {
            return night ? "w1_night" : "w_nodata_3_0";
        } else {
            if (night && iIconNum == 1) {
                return "w1_night";
            }
            if (night && iIconNum == 2) {
                return "w2_night";
            }
            return "w" + iIconNum;
        }
    }

    /**
     * Probes the same list as openCalendarActivity but returns the first match without flags and
     * without starting it, or null when none is installed.
     */
    public static Intent findCalendarIntent(Context context) {
        String[][] launchers = calendarLaunchers;
        int length = launchers.length;
        int i = 0;
        while (i < length) {
            String[] calendarLauncher = launchers[i];
            try {
                context.getPackageManager().getActivityInfo(new ComponentName(calendarLauncher[0], calendarLauncher[1]), 0);
                Intent calendarLaunch = new Intent();
                calendarLaunch.setClassName(calendarLauncher[0], calendarLauncher[1]);
                return calendarLaunch;
            } catch (PackageManager.NameNotFoundException e) {
                i++;
            }
        }
        return null;
    }

    public static String joinIntegers(Integer currentValue, Integer addValue) {
        // The added value comes first, so (10, 20) gives "20~10".
        return joinValues(currentValue == null ? null : currentValue.toString(), addValue == null ? null : addValue.toString());
    }

    /**
     * Looks up an "id" resource by name in this package; 0 when none exists.
     */
    public static int getResourceId(Context context, String sId) {
        return context.getResources().getIdentifier(sId, "id", context.getPackageName());
    }

    public static Intent getCalendarUriIntent(Context context) {
        Intent intent = null;
        Uri uri = Uri.parse("content://com.android.calendar/time/" + Calendar.getInstance().getTimeInMillis());
        Intent viewIntent = new Intent("android.intent.action.VIEW", uri);
        // Returns the VIEW intent only when at least one activity can handle it, otherwise null.
        if (context.getPackageManager().queryIntentActivities(viewIntent, 0).size() != 0) {
            intent = viewIntent;
        }
        return intent;
    }

    /**
     * Mirrors openCalendar's order but returns the intent instead of starting it, and has no
     * AppStarter fallback, so it can return null.
     */
    public static Intent getCalendarLaunchIntent(Context context) {
        Intent parentIntent = getLaunchIntent(context);
        if (parentIntent == null) {
            // Both branches search the component list; only SDK levels other than 9 and 10 then
            // try the URI intent.
            if (Build.VERSION.SDK_INT == 9 || Build.VERSION.SDK_INT == 10) {
                parentIntent = findCalendarIntent(context);
            } else {
                parentIntent = findCalendarIntent(context);
                if (parentIntent == null) {
                    parentIntent = getCalendarUriIntent(context);
                }
            }
        }
        return parentIntent;
    }

    /**
     * Traced cases: ("10","20") gives "20~10"; equal values give one copy; one null gives the
     * other alone; both null give an empty string.
     */
    public static String joinValues(String sCurrentValue, String sAddValue) {
        StringBuilder sb = new StringBuilder();
        if (sAddValue != null) {
            sb.append(sAddValue);
        }
        // The tilde goes in only when both values are present and differ.
        if (!(sCurrentValue == null || sAddValue == null || sCurrentValue.equals(sAddValue))) {
            sb.append("~");
        }
        // The current value is appended unless it is null or equals a non-null added value.
        if (!(sCurrentValue == null || (sAddValue != null && sCurrentValue.equals(sAddValue)))) {
            sb.append(sCurrentValue);
        }
        return sb.toString();
    }

    public static Integer getWeatherImageId(Context context, int iThirdPartyId, boolean night) {
        return Integer.valueOf(getDrawableId(context, getWeatherImageName(iThirdPartyId, night)));
    }

    /**
     * Unlike the icon names, an unmapped non-positive code gives "weather_nodate_img" whether or
     * not night is set.
     */
    public static String getWeatherImageName(int iThirdPartyId, boolean night) {
        int iIconNum = lookupIcon(dayIconMap, iThirdPartyId, false);
        if (iIconNum <= 0) {
            return "weather_nodate_img";
        }
        if (night && iIconNum == 1) {
            return "weather_img_1_night";
        }
        if (night && iIconNum == 2) {
            return "weather_img_2_night";
        }
        return "weather_img_" + iIconNum;
    }

    public static String getWeatherDescription(Context context, int key) {
        String[] weatherDescriptions = context.getResources().getStringArray(R.array.tq_weather_types);
        // Keys at or beyond the array length get the unknown-weather string.
        if (key < weatherDescriptions.length) {
            return weatherDescriptions[key];
        }
        return context.getString(R.string.tq_weather_unknown_weather);
    }

    public static int lookupIcon(Map<Integer, Integer> map, int iThirdPartyId, boolean isHd) {
        if (map.containsKey(Integer.valueOf(iThirdPartyId))) {
            return map.get(Integer.valueOf(iThirdPartyId)).intValue();
        }
        // For unmapped codes, a positive one gives 2, and a zero or negative one gives 2 only when
        // isHd is set, otherwise -1. Every caller here passes false, so -1 selects the no-data
        // names.
        return iThirdPartyId > 0 ? 2 : isHd ? 2 : -1;
    }

    public static int getDrawableId(Context context, String sId) {
        // Resources.getIdentifier returns 0 when no drawable has that name.
        return context.getResources().getIdentifier(sId, "drawable", context.getPackageName());
    }

    public static Intent getLaunchIntent(Context context) {
        Intent retval = null;
        PackageManager pm = context.getPackageManager();
        try {
            // Null when the package is not installed or the lookup throws.
            retval = pm.getLaunchIntentForPackage("net.renrira.launcher.widget.calendar");
        } catch (Exception e) {
        }
        return retval;
    }
}
