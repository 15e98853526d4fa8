/*
 * Static helpers that keep weather-widget state in preferences through GlobalUtils: per-widget
 * skin ids, the selected city and the chosen-city list, cached forecast and realtime weather per
 * city code, and update timestamps. A forecast loaded from preferences is combined with the stored
 * realtime weather for its city. refreshWeather merges new data with the cached copy before saving
 * it. A one-time migration copies the most recently modified launcher preference file into this
 * app's own file.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.renrira.launcher.widget.clockweather.bean.City;

import org.json.JSONObject;

public class WeatherStorage {

    /**
     * When non-null and for the same city, loadCachedWeather returns it without reading
     * preferences.
     */
    private static WeatherCondition cachedWeather = null;
    /**
     * Keys that copyPreferences leaves out when migrating.
     */
    private static Set<String> skipKeys = new HashSet<String>();
    public static Date cachedDate = null;

    static {
        skipKeys.add("pref_dir_permission_opened");
    }

    /**
     * Keyed per widget id; for example, resId 42 is stored under "clockweather_skin_42".
     */
    public static void saveSkinId(Context context, long resId, String skinId) {
        final String skinKey = "clockweather_skin_" + resId;
        GlobalUtils.putStringPref(context, skinKey, skinId);
    }

    public static String loadSkinId(Context context, long resId) {
        String skinId;
        final String skinKey = "clockweather_skin_" + resId;
        skinId = GlobalUtils.getStringPref(context, skinKey, "");
        // A missing or blank per-widget skin falls back to the shared "clockweather_skin_" entry,
        // and then to the default skin id.
        if (skinId == null || skinId.trim().length() == 0) {
            skinId = GlobalUtils.getStringPref(context, "clockweather_skin_", "clockweather_skin_id_default");
        }
        return skinId;
    }

    /**
     * The stored string, or null when absent, goes straight to City.parse.
     */
    public static City loadSelectedCity(Context context) {
        final String pref = GlobalUtils.getStringPref(context, "widgetview_city_setting", null);
        return City.parse(pref);
    }

    public static void clearSelectedCity(Context context) {
        GlobalUtils.removePref(context, "widgetview_city_setting");
    }

    public static void saveSelectedCity(Context context, City city) {
        // Stored as City.toString, the form that loadSelectedCity hands to City.parse.
        GlobalUtils.putStringPref(context, "widgetview_city_setting", city.toString());
    }

    /**
     * Returns null for a null city, for a missing or empty entry, or for JSON that fails to
     * decode; decode errors are logged rather than thrown.
     */
    public static WeatherCondition loadCachedWeather(Context context, City city) {
        WeatherCondition summary = null;
        if (city != null) {
            if (cachedWeather != null && cachedWeather.getCity().equals(city)) {
                summary = cachedWeather;
            } else {
                String pref = GlobalUtils.getStringPref(context, "weatherforecast_weather_" + city.getCode(), null);
                try {
                    if (pref != null) {
                        if (pref.length() > 0) {
                            final JSONObject json = new JSONObject(pref);
                            final WeatherCondition parsed = WeatherCondition.fromJson(json, context);
                            // Every decoded forecast gets the city's stored realtime weather
                            // attached before it is returned.
                            attachRealtimeWeather(context, parsed);
                            summary = parsed;
                        }
                    }
                } catch (Exception e) {
                    Log.e("WeatherWidget.WeatherDataWrapper", "Failed to decode the json weather info.", e);
                }
            }
        }
        return summary;
    }

    /**
     * Order matters: the cache is read before the save so the new data can merge the older copy,
     * then the data is stamped and written back under the city code. Null data returns null and
     * writes nothing.
     */
    static WeatherCondition refreshWeather(Context context, City city, WeatherCondition data) {
        if (data != null) {
            //合并已缓存的数据
            WeatherCondition olderWeatherData = loadCachedWeather(context, city);
            if (olderWeatherData != null) {
                data.mergeFrom(olderWeatherData);
            }
            //设置新的更新时间
            data.markClientUpdated();
            //保存新的数据
            saveCachedWeather(context, city, data);
        }

        return data;
    }

    /**
     * Writes "lastupdate_timestamp", a different key from the auto-update and realtime timestamps
     * read below.
     */
    public static void saveLastUpdateTime(Context context, long timestamp) {
        GlobalUtils.putLongPref(context, "lastupdate_timestamp", timestamp);
    }

    public static Date getLastAutoUpdateDate(Context context) {
        // Defaults to 0, so a value that was never saved gives the epoch date rather than null.
        Long updateTime = GlobalUtils.getLongPref(context, "last_autoupdate_timestamp", 0l);
        Date updateDate;
        try {
            updateDate = new Date(updateTime);
        } catch (Exception e) {
            updateDate = new Date();
        }
        return updateDate;
    }

    static void saveLastAutoUpdate(Context context, long timestamp) {
        GlobalUtils.putLongPref(context, "last_autoupdate_timestamp", timestamp);
    }

    public static Date getRealtimeUpdateDate(Context context) {
        // -1 means never saved and yields null, unlike getLastAutoUpdateDate.
        Long realtimeUpdateTime = GlobalUtils.getLongPref(context, "realtime_weather_lastupdate_timestamp", -1l);
        Date updateDate;
        if (realtimeUpdateTime == -1l) {
            updateDate = null;
        } else {
            try {
                updateDate = new Date(realtimeUpdateTime);
            } catch (Exception e) {
                updateDate = new Date();
            }
        }
        return updateDate;
    }

    public static void saveRealtimeUpdate(Context context, long time) {
        GlobalUtils.putLongPref(context, "realtime_weather_lastupdate_timestamp", time);
    }

    /**
     * If encoding throws, the error is logged and the previously stored entry is left as it was.
     */
    static void saveCachedWeather(Context context, City city, WeatherCondition data) {
        try {
            GlobalUtils.putStringPref(context, "weatherforecast_weather_" + city.getCode(), data.toJson().toString());
        } catch (Exception e) {
            Log.e("WeatherWidget.WeatherDataWrapper", "Failed to encode the json weather info.", e);
        }
    }

    /**
     * Stored raw; attachRealtimeWeather parses it when a forecast is loaded.
     */
    public static void saveRealtimeWeather(Context context, City city, String weather) {
        GlobalUtils.putStringPref(context, "realtime_weatherforecast_weather_" + city.getCode(), weather);
    }

    public static String loadRealtimeWeather(Context context, City city) {
        String realWeather = null;
        if (city != null) {
            realWeather = GlobalUtils.getStringPref(context, "realtime_weatherforecast_weather_" + city.getCode(), null);
        }
        return realWeather;
    }

    /**
     * A WeatherException while parsing or applying the realtime data is swallowed, so loading
     * still returns the forecast.
     */
    static void attachRealtimeWeather(Context context, WeatherCondition data) {
        try {
            data.updateRealtime(RealtimeWeather.fromJson(loadRealtimeWeather(context, data.getCity())));
        } catch (WeatherException e) {
        }
    }


    /**
     * Each city is written as name;region;code;selected, joined by "~" with none after the last.
     * For example, two cities give "A;r;1;true~B;r;2;false", and an empty list stores an empty
     * string.
     */
    public static void saveSelectedCities(Context context, List citys) {
        String pref = new String();
        for (int i = 0; i < citys.size(); i++) {
            pref = pref + ((City) citys.get(i)).getName() + ";" + ((City) citys.get(i)).getRegion() + ";" + ((City) citys.get(i)).getCode() + ";" + ((City) citys.get(i)).isSelected();
            if (!(i == citys.size() - 1)) {
                pref += "~";
            }
        }
        GlobalUtils.putStringPref(context, "user_chooosed_cities", pref);
    }

    public static List loadSelectedCities(Context context) {
        final String pref = GlobalUtils.getStringPref(context, "user_chooosed_cities", null);
        return parseCities(pref);
    }

    public static List loadCitiesFrom(SharedPreferences prefs) {
        final String pref = prefs.getString("user_chooosed_cities", null);
        return parseCities(pref);
    }

    /**
     * Null input gives an empty list; empty segments and those City.parse returns null for are
     * dropped.
     */
    private static List parseCities(String cities) {
        List citys = new ArrayList();
        if (cities != null) {
            String[] citysTemp = cities.split("~");
            for (int i = 0; i < citysTemp.length; i++) {
                if (!TextUtils.isEmpty(citysTemp[i])) {
                    City city = City.parse(citysTemp[i]);
                    if (city != null) {
                        citys.add(city);
                    }
                }
            }
        }
        return citys;
    }

    /**
     * Copies Integer, Long, String and Boolean values into this app's preference file and skips
     * keys in skipKeys. Null values are written as null strings, and other types such as Float or
     * string sets are not copied. On an exception the entries put so far are still committed, but
     * false is returned.
     */
    public static boolean copyPreferences(Context context, SharedPreferences fromPref) {
        boolean ok = false;
        SharedPreferences.Editor intoPref = null;
        try {
            Map<String, Object> keys = (Map<String, Object>) fromPref.getAll();
            intoPref = context.getSharedPreferences(GlobalUtils.getPrefFileName(context), Context.MODE_PRIVATE).edit();
            for (Map.Entry<String, Object> entry : keys.entrySet()) {
                String key = entry.getKey();
                if (skipKeys.contains(key)) {
                } else if (entry.getValue() != null) {
                    Object value = entry.getValue();
                    if (value instanceof Integer) {
                        intoPref.putInt(key, (Integer) value);
                    } else if (value instanceof Long) {
                        intoPref.putLong(key, (Long) value);
                    } else if (value instanceof String) {
                        intoPref.putString(key, (String) value);
                    } else if (value instanceof Boolean) {
                        intoPref.putBoolean(key, (Boolean) value);
                    }
                } else {
                    intoPref.putString(key, null);
                }
            }
            intoPref.commit();
            ok = true;
        } catch (Exception e) {
            if (intoPref != null) {
                intoPref.commit();
            }
        }
        return ok;
    }

    public static void migrateLegacyPreferences(final Context context) {
        SharedPreferences pref = findLegacyPreferences(context);
        if (pref != null) {
            copyPreferences(context, pref);
        }
    }

    public static SharedPreferences findLegacyPreferences(Context context) {
        // The flag is set before searching, so the legacy lookup runs at most once, even when
        // nothing is found or copying fails.
        final boolean alreadyRead = GlobalUtils.getBooleanPref(context, "ever_read_from_launcher", false);
        if (!alreadyRead) {
            GlobalUtils.putBooleanPref(context, "ever_read_from_launcher", true);
            final List packageNames = AppUtils.getLauncherPackageNames(context);
            if (packageNames != null && packageNames.size() > 0) {
                return findLatestPreferences(context, packageNames);
            }
        }
        return null;
    }

    /**
     * Picks the launcher package whose preference file was modified last and skips packages that
     * cannot be opened; on a tie the earlier package wins, since only a strictly newer time
     * replaces the match.
     */
    private static SharedPreferences findLatestPreferences(final Context context, final List packageNames) {
        Context matchedContext = null;
        long updateTime = 0;
        String prefName = null;
        for (final Object item : packageNames) {
            try {
                final String launcherPackageName = (String) item;
                final Context thatPackageAppContext = context.createPackageContext(launcherPackageName, Context.CONTEXT_IGNORE_SECURITY);
                final String thatPackagePrefName = GlobalUtils.getPrefFileName(thatPackageAppContext);
                final File file = thatPackageAppContext.getSharedPrefsFile(thatPackagePrefName);
                final long lastModified = file.lastModified();
                // The first readable package is accepted whatever its time; a missing file reports
                // 0 from lastModified.
                if (matchedContext != null) {
                    if (lastModified > updateTime) {
                        updateTime = lastModified;
                    } else {
                        continue;
                    }
                } else {
                    updateTime = lastModified;
                }
                matchedContext = thatPackageAppContext;
                prefName = thatPackagePrefName;

            } catch (PackageManager.NameNotFoundException e) {
            } catch (Exception e) {
            }
        }

        SharedPreferences updatedPreferences = null;
        if (matchedContext != null && prefName != null) {
            final SharedPreferences matchedPrefs = matchedContext.getSharedPreferences(prefName, Context.MODE_PRIVATE);
            // Returned only when the matched file's getAll gives a non-null map.
            if (matchedPrefs != null && matchedPrefs.getAll() != null) {
                updatedPreferences = matchedPrefs;
            }
        }
        return updatedPreferences;
    }

    /**
     * Set to true by setAutoLocating; no method here resets it.
     */
    public static boolean isAutoLocating(Context context) {
        return GlobalUtils.getBooleanPref(context, "ever_auto_locating", false);
    }

    public static void setAutoLocating(Context context) {
        GlobalUtils.putBooleanPref(context, "ever_auto_locating", true);
    }

    /**
     * Exact, case-sensitive matches against five ids, one of them an upper-case variant.
     */
    public static boolean isDefaultSkin(final String skinId) {
        return "clockweather_skin_id_default".equals(skinId) || "clockweather_skin_id_default_gray".equals(skinId)
                || "clockweather_skin_id_default41".equals(skinId) || "CLOCKWEATHER_SKIN_ID_DEFAULT".equals(skinId)
                || "clockweather_dynamic_skin".equals(skinId);
    }

}
