/*
 * Exposes the weather database to other components as a read-only content provider; insert, update
 * and delete do nothing. The static UriMatcher maps each URI path under the authority to a code.
 * query() uses that code to pick a table, a default column set and, for most tables, a default
 * sort order. For every path except the plain city list, the numeric last segment becomes an
 * equality filter. The database helper is created in onCreate and is opened for reading on each
 * query.
 */
package com.qihoo.weather.db;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

import unnamed.Logger2;
import unnamed.WeatherDatabaseManager;

public class WeatherProvider extends ContentProvider {
    /**
     * Only URIs with this authority can match the patterns registered below.
     */
    private static final String AUTHORITY = "net.renrira.clockweather";

    /**
     * Default projection for the city URIs when the caller passes null. The returned cursor's
     * column indexes follow this order.
     */
    public static final String[] cityColumns = new String[] {
            "_id",
            "city_code",
            "city_name",
            "is_locate",
            "is_default"
    };

    /**
     * Default projection for weather/# queries. These are the current-conditions and air-quality
     * columns of the weather table.
     */
    public static final String[] weatherColumns = new String[] {
            "_id",
            "update_time",
            "pub_time",
            "realtime_weather_pub_time",
            "realtime_weather_code",
            "realtime_temp",
            "realtime_wind_direct",
            "realtime_wind_power",
            "realtime_wind_speed",
            "realtime_humidity",
            "realtime_feellike_temp",
            "realtime_presure",
            "mslp",
            "aqi_level",
            "aqi_value",
            "advice",
            "aqi_so2",
            "aqi_o3",
            "aqi_co",
            "aqi_no2",
            "aqi_pm25",
            "aqi_pm10",
            "aqi_parent"
    };

    /**
     * Default projection for forecast/# queries, holding one row per forecast day with day and
     * night fields.
     */
    public static final String[] forecastColumns = new String[] {
            "_id",
            "forecast_date",
            "forecast_day_weather_code",
            "forecast_day_temp",
            "forecast_day_wind_direct",
            "forecast_day_wind_power",
            "forecast_night_weather_code",
            "forecast_night_temp",
            "forecast_night_wind_direct",
            "forecast_night_wind_power",
            "forecast_sunrise",
            "forecast_sunset",
            "forecast_aqi"
    };

    public static final String[] hourlyColumns = new String[] {
            "_id",
            "hourly_weather_code",
            "hourly_temp",
            "hourly_hour",
            "hourly_order",
            "hourly_info",
            "hourly_wind_speed",
            "hourly_wind_direct"
    };

    public static final String[] lifeColumns = new String[] {
            "_id",
            "life_type",
            "life_sum",
            "life_detail",
            "life_code"
    };

    public static final String[] alertColumns = new String[] {
            "_id",
            "alert_pub_time",
            "type",
            "alert_type",
            "alert_type_name",
            "alert_level",
            "alert_level_name",
            "alert_content",
            "alert_title",
            "alert_advice"
    };

    /**
     * Codes returned by uriMatcher.match. Each one selects a single branch of the switch in
     * query().
     */
    public static final int CITIES = 1000;
    public static final int CITY_ID = 1001;
    public static final int WEATHER_CITY_ID = 1002;
    public static final int FORECAST_CITY_ID = 1003;
    public static final int HOURLY_FORECAST_CITY_ID = 1004;
    public static final int LIFE_CITY_ID = 1005;
    public static final int ALERT_CITY_ID = 1006;

    /**
     * Built once in the static block and shared by every instance of the provider.
     */
    public static final UriMatcher uriMatcher;

    /**
     * Null until onCreate runs, so query() depends on onCreate having been called first.
     */
    public WeatherDatabaseManager.WeatherDbHelper dbHelper;

    static {
        // Column sets that are built but not used by this provider
        String[] idColumns = new String[] {"_id"};
        String[] userColumns = new String[] {"_id", "city_code", "contact_id", "contact_number", "user_id"};

        // With NO_MATCH, the root URI and any unregistered path return -1, which reaches the
        // default branch of query() and throws.
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI(AUTHORITY, "city", CITIES);
        // "#" matches only a numeric segment, so city/12 matches but city/abc does not.
        uriMatcher.addURI(AUTHORITY, "city/#", CITY_ID);
        uriMatcher.addURI(AUTHORITY, "weather/#", WEATHER_CITY_ID);
        uriMatcher.addURI(AUTHORITY, "forecast/#", FORECAST_CITY_ID);
        uriMatcher.addURI(AUTHORITY, "hourly_forecast/#", HOURLY_FORECAST_CITY_ID);
        uriMatcher.addURI(AUTHORITY, "life_info/#", LIFE_CITY_ID);
        uriMatcher.addURI(AUTHORITY, "alert/#", ALERT_CITY_ID);
    }

    public WeatherProvider() {
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Deletion is not supported; it reports 0 rows affected for any URI.
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Insertion is not supported; it returns null for any URI and values.
        return null;
    }

    @Override
    public boolean onCreate() {
        Logger2.debug("@@@@", "------------------------------- provider on create");
        // Uses the application context, which lives as long as the process. The database itself is
        // opened later, inside query().
        dbHelper = new WeatherDatabaseManager.WeatherDbHelper(getContext().getApplicationContext());
        // Returning true tells the system the provider loaded successfully.
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();

        // Each branch sets the table and fills in defaults; after the switch, all matched branches
        // share the same query call.
        switch (uriMatcher.match(uri)) {
            case CITIES: {
                qb.setTables("city");
                if (projection == null)
                    projection = cityColumns;
                // The default order is applied only when the caller passes null or "", so an
                // explicit sortOrder always wins.
                if (TextUtils.isEmpty(sortOrder))
                    sortOrder = "city_order";
                break;
            }

            case CITY_ID: {
                qb.setTables("city");
                if (projection == null)
                    projection = cityColumns;
                qb.appendWhere("_id=");
                // Segment 0 is the path name and segment 1 is the id. For example, city/12 gives
                // WHERE _id=12. SQLiteQueryBuilder ANDs this with any selection the caller
                // supplies.
                qb.appendWhere(uri.getPathSegments().get(1));
                break;
            }

            case WEATHER_CITY_ID: {
                qb.setTables("weather");
                if (projection == null)
                    projection = weatherColumns;
                qb.appendWhere("city_id=");
                // weather/5 restricts rows to city_id=5. Unlike the other per-city tables, no
                // default sort order is set here.
                qb.appendWhere(uri.getPathSegments().get(1));
                break;
            }

            case FORECAST_CITY_ID: {
                qb.setTables("forecast");
                if (projection == null)
                    projection = forecastColumns;
                qb.appendWhere("city_id=");
                qb.appendWhere(uri.getPathSegments().get(1));
                // Forecast rows come back ordered by forecast_date unless the caller gives an
                // order.
                if (TextUtils.isEmpty(sortOrder))
                    sortOrder = "forecast_date";
                break;
            }

            case HOURLY_FORECAST_CITY_ID: {
                qb.setTables("hourly_forecast");
                if (projection == null)
                    projection = hourlyColumns;
                qb.appendWhere("city_id=");
                qb.appendWhere(uri.getPathSegments().get(1));
                if (TextUtils.isEmpty(sortOrder))
                    sortOrder = "hourly_order";
                break;
            }

            case LIFE_CITY_ID: {
                qb.setTables("life_info");
                if (projection == null)
                    projection = lifeColumns;
                qb.appendWhere("city_id=");
                qb.appendWhere(uri.getPathSegments().get(1));
                if (TextUtils.isEmpty(sortOrder))
                    sortOrder = "life_type";
                break;
            }

            case ALERT_CITY_ID: {
                qb.setTables("alert");
                if (projection == null)
                    projection = alertColumns;
                qb.appendWhere("city_id=");
                qb.appendWhere(uri.getPathSegments().get(1));
                if (TextUtils.isEmpty(sortOrder))
                    sortOrder = "alert_level,alert_pub_time";
                break;
            }

            default:
                // Any URI that did not match, including the root, is rejected with an exception
                // instead of returning an empty cursor.
                throw new IllegalArgumentException("Unknown URL " + uri);
        }

        // The helper is asked for a readable database on every query rather than holding one in a
        // field.
        SQLiteDatabase mDB = dbHelper.getReadableDatabase();
        // No GROUP BY or HAVING clause is used; projection, selection, arguments and order pass
        // straight to the builder.
        Cursor ret = qb.query(mDB, projection, selection, selectionArgs, null, null, sortOrder);
        if (ret == null) {
            // A null cursor is only logged and is still returned to the caller as null.
            Logger2.verbose("AlarmProvider", "Alarms.query: failed");
        }
        return ret;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
