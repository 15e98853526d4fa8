/*
 * Stores and loads per-city weather data in a local SQLite database that is opened once through a
 * shared instance. A city row's _id links it to its current weather, daily forecast, hourly
 * forecast, alert and life info rows, and City objects carry that _id as their timestamp. Writers
 * replace a city's child rows inside a transaction, deleting the old set before inserting the new
 * one. Loaders fill a WeatherConditionNew that the caller supplies. Each method that touches the
 * database is synchronized on the manager and catches and logs its own exceptions, returning a
 * fallback value instead of throwing.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.qihoo.weather.bean.AirQuality;
import com.qihoo.weather.bean.AlertMsg;
import com.qihoo.weather.bean.City;
import com.qihoo.weather.bean.HourlyForcast;
import com.qihoo.weather.bean.LifeInfo;
import com.qihoo.weather.bean.RealtimeCityWeather;
import com.qihoo.weather.bean.WeatherConditionNew;
import com.qihoo.weather.bean.WeatherForecastNew;
import com.qihoo.weather.db.WeatherProvider;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class WeatherDatabaseManager {
    /**
     * Shared instance created lazily by getInstance and kept for the life of the process.
     */
    public static WeatherDatabaseManager instance;
    /**
     * Writable handle opened once in the constructor and used by every query, update and
     * transaction below.
     */
    public SQLiteDatabase database;
    public WeatherDbHelper helper;

    /**
     * Creates the schema on first open and migrates older files column by column; the version
     * passed to the superclass decides whether onUpgrade runs.
     */
    public static class WeatherDbHelper extends SQLiteOpenHelper {
        public WeatherDbHelper(Context context) {
            // Raising this version number is what makes onUpgrade run on existing installs, so any
            // new column needs both a bump here and a step in onUpgrade.
            super(context, "qihooweather.db", null, 6);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Each statement has its own try block, so a failure in one table or the trigger is
            // logged and the remaining statements still run.
            try {
                db.execSQL("CREATE TABLE city (_id INTEGER PRIMARY KEY AUTOINCREMENT,city_code TEXT,city_name TEXT,is_locate INTEGER NOT NULL DEFAULT 0,is_default INTEGER NOT NULL DEFAULT 0,city_order INTEGER NOT NULL DEFAULT 0);");
            } catch (Exception e) {
                Logger2.error("QihooWeatherDBManager", "create city table fail:" + e);
            }
            try {
                // realtime_weather_code and aqi_level default to -1, and loadWeather reads any
                // negative value as no realtime data or no air quality, so rows inserted without
                // them load as absent.
                db.execSQL("CREATE TABLE weather (_id INTEGER PRIMARY KEY AUTOINCREMENT,city_id INTEGER REFERENCES city(_id),update_time INTEGER,pub_time INTEGER,realtime_weather_pub_time INTEGER,realtime_weather_code INTEGER NOT NULL DEFAULT -1,realtime_temp INTEGER,realtime_wind_direct TEXT,realtime_wind_power TEXT,realtime_wind_speed TEXT,realtime_humidity INTEGER,realtime_feellike_temp INTEGER,realtime_presure INTEGER,mslp INTEGER,aqi_level INTEGER NOT NULL DEFAULT -1,aqi_value INTEGER,advice TEXT,aqi_so2 INTEGER,aqi_o3 INTEGER,aqi_co TEXT,aqi_no2 INTEGER,aqi_pm25 INTEGER,aqi_pm10 INTEGER,aqi_parent TEXT,aqi_rank_total INTEGER,aqi_rank_rank INTEGER,aqi_rank_aqicitycode TEXT);");
            } catch (Exception e) {
                Logger2.error("QihooWeatherDBManager", "create weateher table fail:" + e);
            }
            try {
                db.execSQL("CREATE TABLE forecast (_id INTEGER PRIMARY KEY AUTOINCREMENT,city_id INTEGER REFERENCES city(_id),forecast_date INTEGER,forecast_day_weather_code INTEGER NOT NULL DEFAULT -1,forecast_day_temp INTEGER,forecast_day_wind_direct TEXT,forecast_day_wind_power TEXT,forecast_night_weather_code INTEGER,forecast_night_temp INTEGER,forecast_night_wind_direct TEXT,forecast_night_wind_power TEXT,forecast_sunrise INTEGER,forecast_sunset INTEGER,forecast_aqi TEXT);");
            } catch (Exception e) {
                Logger2.error("QihooWeatherDBManager", "create forecast table fail:" + e);
            }
            try {
                db.execSQL("CREATE TABLE alert (_id INTEGER PRIMARY KEY AUTOINCREMENT,city_id INTEGER REFERENCES city(_id),alert_pub_time INTEGER,type INTEGER NOT NULL DEFAULT 1,alert_type INTEGER NOT NULL DEFAULT -1,alert_type_name TEXT,alert_level INTEGER NOT NULL DEFAULT -1,alert_level_name TEXT,alert_content TEXT,alert_title TEXT,alert_advice TEXT,alarmPic1 TEXT,alarmPic2 TEXT);");
            } catch (Exception e) {
                Logger2.error("QihooWeatherDBManager", "create alert table fail:" + e);
            }
            try {
                db.execSQL("CREATE TABLE hourly_forecast (_id INTEGER PRIMARY KEY AUTOINCREMENT,city_id INTEGER REFERENCES city(_id),hourly_weather_code INTEGER NOT NULL DEFAULT -1,hourly_temp TEXT,hourly_hour INTEGER,hourly_order INTEGER,hourly_info TEXT,hourly_wind_direct TEXT,hourly_wind_speed INTEGER);");
            } catch (Exception e) {
                Logger2.error("QihooWeatherDBManager", "create hourly_forecast table fail:" + e);
            }
            try {
                db.execSQL("CREATE TABLE life_info (_id INTEGER PRIMARY KEY AUTOINCREMENT,city_id INTEGER REFERENCES city(_id),life_type INTEGER NOT NULL DEFAULT -1,life_sum TEXT,life_detail TEXT,life_code INTEGER);");
            } catch (Exception e) {
                Logger2.error("QihooWeatherDBManager", "create life_info table fail:" + e);
            }
            try {
                // This table is keyed by city_code rather than city(_id), so the delete trigger
                // below does not clear it.
                db.execSQL("CREATE TABLE kinship_contact (_id INTEGER PRIMARY KEY AUTOINCREMENT,city_code TEXT,contact_id INTEGER NOT NULL DEFAULT -1,contact_number TEXT,user_id TEXT);");
            } catch (Exception e) {
                Logger2.error("QihooWeatherDBManager", "create kinship_contact table fail:" + e);
            }
            try {
                // Before a city row goes, its weather, forecast, hourly_forecast, life_info and
                // alert rows with that city_id are deleted, so deleteCity and the duplicate
                // cleanup in getCities also drop the city's stored weather.
                db.execSQL("CREATE TRIGGER city_delete_city BEFORE DELETE ON city BEGIN    DELETE FROM weather     WHERE city_id=OLD._id;   DELETE FROM forecast     WHERE city_id=OLD._id;   DELETE FROM hourly_forecast     WHERE city_id=OLD._id;   DELETE FROM life_info     WHERE city_id=OLD._id;   DELETE FROM alert     WHERE city_id=OLD._id; END");
            } catch (Exception e) {
                Logger2.error("QihooWeatherDBManager", "create city_delete_city trigger fail:" + e);
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Steps run in turn from the stored old version up to the latest. The new version
            // argument is never read.
            if (oldVersion == 1) {
                // Inside one try block a failing ALTER skips the statements after it, so if adding
                // mslp fails here, aqi_parent is not added either.
                try {
                    db.execSQL("ALTER TABLE weather ADD COLUMN mslp INTEGER;");
                    db.execSQL("ALTER TABLE weather ADD COLUMN aqi_parent TEXT;");
                } catch (Exception e) {
                    Logger2.error("QihooWeatherDBManager", "Upgrade db to version 2 fail:" + e);
                }
            } else if (oldVersion == 2) {
                try {
                    db.execSQL("ALTER TABLE weather ADD COLUMN aqi_parent TEXT;");
                } catch (Exception e) {
                    Logger2.error("QihooWeatherDBManager", "Upgrade db to version 3 fail:" + e);
                }
            }
            // These blocks are not else branches, so an old file runs every later step: an
            // oldVersion of 3 runs this block and the two below, and an oldVersion of 1 runs the
            // first branch above and then all three.
            if (oldVersion <= 3) {
                try {
                    db.execSQL("ALTER TABLE weather ADD COLUMN aqi_rank_total INTEGER;");
                    db.execSQL("ALTER TABLE weather ADD COLUMN aqi_rank_rank INTEGER;");
                    db.execSQL("ALTER TABLE weather ADD COLUMN aqi_rank_aqicitycode TEXT;");
                } catch (Exception e) {
                    Logger2.error("QihooWeatherDBManager", "Upgrade db to version 4 fail:" + e);
                }
            }
            if (oldVersion <= 4) {
                try {
                    db.execSQL("ALTER TABLE alert ADD COLUMN alarmPic1 TEXT;");
                    db.execSQL("ALTER TABLE alert ADD COLUMN alarmPic2 TEXT;");
                } catch (Exception e) {
                    Logger2.error("QihooWeatherDBManager", "Upgrade db to version 4 fail:" + e);
                }
            }
            if (oldVersion <= 5) {
                try {
                    db.execSQL("ALTER TABLE hourly_forecast ADD COLUMN hourly_info TEXT;");
                    db.execSQL("ALTER TABLE hourly_forecast ADD COLUMN hourly_wind_direct TEXT;");
                    db.execSQL("ALTER TABLE hourly_forecast ADD COLUMN hourly_wind_speed INTEGER;");
                } catch (Exception e) {
                    Logger2.error("QihooWeatherDBManager", "Upgrade db to version 6 fail:" + e);
                }
            }
        }
    }

    /**
     * Opening the writable database here can create or upgrade the file, so the first construction
     * may run onCreate or onUpgrade.
     */
    public WeatherDatabaseManager(Context context) {
        this.helper = new WeatherDbHelper(context);
        this.database = helper.getWritableDatabase();
    }

    /**
     * Hands out the one shared manager; every caller gets the same database handle.
     */
    public static synchronized WeatherDatabaseManager getInstance(Context context) {
        synchronized (WeatherDatabaseManager.class) {
            if (instance == null) {
                // The application context is kept instead of the caller's context, so the
                // long-lived instance does not hold on to a short-lived component.
                instance = new WeatherDatabaseManager(context.getApplicationContext());
            }
            return instance;
        }
    }

    /**
     * Expects the cursor to sit on a row that includes city_name, city_code, _id, is_locate and
     * is_default; the row's _id becomes the City's timestamp.
     */
    public final City cursorToCity(Cursor cursor) {
        City city = new City(cursor.getString(cursor.getColumnIndex("city_name")), null, cursor.getString(cursor.getColumnIndex("city_code")));
        city.setTimestamp(cursor.getLong(cursor.getColumnIndex("_id")));
        int ilocate = cursor.getInt(cursor.getColumnIndex("is_locate"));
        // Only the stored value 1 counts as true; 0, 2 or -1 all give false, and the same holds
        // for is_default below.
        boolean bLocate = ilocate == 1 ? true : false;
        city.setLocate(bLocate);
        int idefault = cursor.getInt(cursor.getColumnIndex("is_default"));
        boolean bDef = idefault == 1 ? true : false;
        city.setDefaultCity(bDef);
        return city;
    }

    /**
     * Accepts null or already closed cursors, so finally blocks can call it even when the query
     * threw before a cursor existed; errors from close are dropped.
     */
    public final void closeCursor(Cursor cursor) {
        if (cursor == null || cursor.isClosed())
            return;
        try {
            cursor.close();
        } catch (Exception e) {
        }
    }

    /**
     * Replaces all alert rows of one city with the given list. If any step throws, the transaction
     * ends without being marked successful, so the delete is rolled back and the old alerts stay.
     */
    public synchronized void deleteAndSaveAlerts(List<ContentValues> contentValues, long cityId) {
        database.beginTransaction();
        try {
            database.delete("alert", "city_id=?", new String[]{String.valueOf(cityId)});
            int size = contentValues.size();
            for (int i = 0; i < size; i++) {
                ContentValues values = contentValues.get(i);
                // This writes city_id into the caller's own ContentValues objects, so the list
                // passed in is changed as a side effect.
                values.put("city_id", Long.valueOf(cityId));
                database.insert("alert", null, values);
            }
            database.setTransactionSuccessful();
        } catch (Exception e) {
            Logger2.error("QihooWeatherDBManager", "delete and insert new alert error:" + e);
        } finally {
            // The inTransaction check keeps endTransaction from running when no transaction was
            // opened.
            if (database.inTransaction())
                database.endTransaction();
        }
    }

    /**
     * Same replace-in-a-transaction pattern as deleteAndSaveAlerts, but for the forecast table.
     * Here beginTransaction sits inside the try, so a failure to begin is logged instead of
     * thrown.
     */
    public synchronized void deleteAndSaveForecast(List<ContentValues> contentValues, long cityId) {
        try {
            database.beginTransaction();
            database.delete("forecast", "city_id=?", new String[]{String.valueOf(cityId)});
            int size = contentValues.size();
            for (int i = 0; i < size; i++) {
                ContentValues values = contentValues.get(i);
                values.put("city_id", Long.valueOf(cityId));
                database.insert("forecast", null, values);
            }
            database.setTransactionSuccessful();
        } catch (Exception e) {
            Logger2.error("QihooWeatherDBManager", "delete and insert new forecast error:" + e);
        } finally {
            if (database.inTransaction())
                database.endTransaction();
        }
    }

    /**
     * Replaces one city's hourly_forecast rows; an empty list leaves the city with no hourly rows
     * once the transaction commits.
     */
    public synchronized void deleteAndSaveHourlyForecast(List<ContentValues> contentValues, long cityId) {
        database.beginTransaction();
        try {
            database.delete("hourly_forecast", "city_id=?", new String[]{String.valueOf(cityId)});
            int size = contentValues.size();
            for (int i = 0; i < size; i++) {
                ContentValues values = contentValues.get(i);
                values.put("city_id", Long.valueOf(cityId));
                database.insert("hourly_forecast", null, values);
            }
            database.setTransactionSuccessful();
        } catch (Exception e) {
            Logger2.error("QihooWeatherDBManager", "delete and insert new hourly forecast error:" + e);
        } finally {
            if (database.inTransaction())
                database.endTransaction();
        }
    }

    /**
     * Replaces one city's life_info rows, with the same rollback on failure as the other
     * deleteAndSave methods.
     */
    public synchronized void deleteAndSaveLifeInfo(List<ContentValues> contentValues, long cityId) {
        database.beginTransaction();
        try {
            database.delete("life_info", "city_id=?", new String[]{String.valueOf(cityId)});
            int size = contentValues.size();
            for (int i = 0; i < size; i++) {
                ContentValues values = contentValues.get(i);
                values.put("city_id", Long.valueOf(cityId));
                database.insert("life_info", null, values);
            }
            database.setTransactionSuccessful();
        } catch (Exception e) {
            Logger2.error("QihooWeatherDBManager", "delete and insert new life info error:" + e);
        } finally {
            if (database.inTransaction())
                database.endTransaction();
        }
    }

    /**
     * The timestamp argument is matched against _id. Returns the number of city rows removed, or 0
     * if none matched or the delete failed; child rows go with it through the trigger.
     */
    public synchronized int deleteCity(long timestamp) {
        int affectedRow = 0;
        try {
            affectedRow = database.delete("city", "_id=?", new String[]{String.valueOf(timestamp)});
        } catch (Exception e) {
            Logger2.error("QihooWeatherDBManager", "delete city in city table error:" + e);
        }
        return affectedRow;
    }

    /**
     * Updates the row whose _id equals the city's timestamp, or inserts a new row when nothing
     * matched. Returns the unchanged timestamp after an update or after an exception, and the new
     * row id from insert otherwise, which is -1 if the insert fails.
     */
    public synchronized long insertOrUpdateCity(City item, int cityOrder) {
        long ret = item.getTimestamp();
        String sql = "";
        String selectionArgs[] = new String[1];
        try {
            ContentValues values = item.toContentValues();
            // city_order is removed so that an update never changes a city's position; only a
            // fresh insert takes the cityOrder argument.
            values.remove("city_order");
            sql = "_id=?";
            selectionArgs[0] = String.valueOf(item.getTimestamp());
            int affectedItem = database.update("city", values, sql, selectionArgs);
            if (affectedItem <= 0) {
                // no row was updated, so insert it
                values.put("city_order", Integer.valueOf(cityOrder));
                ret = database.insert("city", null, values);
            }
        } catch (Exception e) {
            Logger2.error("QihooWeatherDBManager", "insert or update city to city table error:" + e);
        }
        return ret;
    }

    /**
     * Like insertOrUpdateCity, but a row matches on city_code together with is_locate, so one code
     * can have one located row and one manually added row. Every row that matches is updated.
     */
    public synchronized long insertOrUpdateCityByIsLocate(City item, int cityOrder) {
        long ret = item.getTimestamp();
        String sql = "";
        String selectionArgs[] = new String[2];
        try {
            ContentValues values = item.toContentValues();
            values.remove("city_order");
            int isLoc = item.isLocate() ? 1 : 0;
            sql = "city_code=? AND is_locate=?";
            selectionArgs = new String[]{item.getCityCode(), String.valueOf(isLoc)};
            int affectedItem = database.update("city", values, sql, selectionArgs);
            if (affectedItem <= 0) {
                // no row was updated, so insert it
                values.put("city_order", Integer.valueOf(cityOrder));
                ret = database.insert("city", null, values);
            }
        } catch (Exception e) {
            Logger2.error("QihooWeatherDBManager", "insert or update city to city table error:" + e);
        }
        return ret;
    }

    /**
     * Upserts the single current-weather row of a city. The result means different things: the
     * updated row count when rows matched, or the new row id from insert, which is -1 if the
     * insert fails.
     */
    public synchronized long insertOrUpdateWeatherByCityId(ContentValues contentValues,
                                                           long cityId) {
        long ret = -1;
        int affectedId = 0;
        try {
            affectedId = database.update("weather", contentValues, "city_id=?",
                    new String[]{String.valueOf(cityId)});
            // city_id is only added on the insert path; an update relies on the where clause to
            // pick the city.
            if (affectedId <= 0) {
                // no row was updated, so insert it
                contentValues.put("city_id", Long.valueOf(cityId));
                ret = database.insert("weather", null, contentValues);
            } else {
                ret = affectedId;
            }
        } catch (Exception e) {
            Logger2.error("QihooWeatherDBManager", "insert or update weather table error:" + e);
        }

        return ret;
    }

    /**
     * Sets is_locate either on every city row, ignoring cityId, or on the one row whose _id is
     * cityId. Returns the number of rows changed, or 0 on error.
     */
    public synchronized int updateIsLocate(int isLocate, long cityId, boolean allCities) {
        int result = 0;
        try {
            ContentValues locateValues = new ContentValues();
            locateValues.put("is_locate", Integer.valueOf(isLocate));
            if (allCities) {
                result = database.update("city", locateValues, null, null);
            } else {
                result = database.update("city", locateValues, "_id=?",
                        new String[]{String.valueOf(cityId)});
            }
        } catch (Exception e) {

            Logger2.error("QihooWeatherDBManager", "update is locate in city table error:" + e);
        }
        return result;
    }

    /**
     * Same pattern as updateIsLocate for the is_default flag; passing allCities with 0 clears the
     * default flag on every city in one statement.
     */
    public synchronized int updateIsDefault(int isDefault, long cityId, boolean allCities) {
        int result = 0;
        try {
            ContentValues defaultValues = new ContentValues();
            defaultValues.put("is_default", Integer.valueOf(isDefault));
            if (allCities) {
                result = database.update("city", defaultValues, null, null);
            } else {
                result = database.update("city", defaultValues, "_id=?",
                        new String[]{String.valueOf(cityId)});
            }
        } catch (Exception e) {

            Logger2.error("QihooWeatherDBManager", "update is default in city table error:" + e);
        }
        return result;
    }

    /**
     * Appends this city's alerts in insertion order to weather.alerts without clearing it first,
     * so calling it twice on the same object duplicates the alerts.
     */
    public synchronized void loadAlerts(WeatherConditionNew weather, long cityId) {
        Cursor alertCursor = null;
        try {
            alertCursor = database.query("alert", WeatherProvider.alertColumns, "city_id="
                    + cityId, null, null, null, "_id ASC");
            while (alertCursor.moveToNext()) {
                AlertMsg newAlert = new AlertMsg();
                newAlert.loadFromCursor(alertCursor);
                weather.alerts.add(newAlert);
            }
        } catch (Exception e) {
            Logger2.error("QihooWeatherDBManager", "get alert from db error:" + e);
        } finally {
            closeCursor(alertCursor);
        }
    }

    /**
     * Rows come back oldest date first. For rows dated yesterday, today and the next three days,
     * the first row becomes yesterdayForecast and the other four are appended to forecasts. If the
     * first row is today's, all rows are appended and yesterdayForecast is left as it was.
     */
    public synchronized void loadForecast(WeatherConditionNew weather, long cityId) {
        Cursor forecastCursor = null;
        try {
            forecastCursor = database.query("forecast", WeatherProvider.forecastColumns,
                    "city_id=" + cityId, null, null, null, "forecast_date ASC");
            if (forecastCursor != null) {
                while (forecastCursor.moveToNext()) {
                    WeatherForecastNew newForecast = new WeatherForecastNew();
                    newForecast.readFromCursor(forecastCursor);
                    // a first entry that is not for today is kept apart from the forecast list
                    if (forecastCursor.isFirst() && !newForecast.isSameDay(new Date())) {
                        weather.yesterdayForecast = newForecast;
                    } else {
                        weather.forecasts.add(newForecast);
                    }
                }
            }
        } catch (Exception e) {
            Logger2.error("QihooWeatherDBManager", "get forecast from db error:" + e);
        } finally {
            closeCursor(forecastCursor);
        }
    }

    /**
     * Appends hourly entries ordered by hourly_order ascending, so the stored order column, not
     * the hour value, decides the sequence.
     */
    public synchronized void loadHourlyForecast(WeatherConditionNew weather, long cityId) {
        Cursor hourlyForecastCursor = null;
        try {
            hourlyForecastCursor = database.query("hourly_forecast",
                    WeatherProvider.hourlyColumns, "city_id=" + cityId, null, null, null,
                    "hourly_order ASC");
            if (hourlyForecastCursor != null) {
                while (hourlyForecastCursor.moveToNext()) {

                    HourlyForcast newHourlyForecast = new HourlyForcast();
                    newHourlyForecast.loadFromCursor(hourlyForecastCursor);
                    weather.hourlyForecasts.add(newHourlyForecast);
                }
            }
        } catch (Exception e) {
            Logger2.error("QihooWeatherDBManager", "get hourly forecast from db error:" + e);
        } finally {
            closeCursor(hourlyForecastCursor);
        }
    }

    /**
     * Unlike the other loaders, this does not step through the cursor itself. The whole cursor,
     * positioned before its first row and sorted by life_type, is handed to LifeInfo, and the
     * result is set on weather even when the city has no rows.
     */
    public synchronized void loadLifeInfo(WeatherConditionNew weather, long cityId) {
        Cursor lifeCursor = null;
        try {
            lifeCursor = database.query("life_info", WeatherProvider.lifeColumns, "city_id="
                    + cityId, null, null, null, "life_type ASC");
            if (lifeCursor != null) {
                LifeInfo lifeInfo = new LifeInfo();
                lifeInfo.loadFromCursor(lifeCursor);
                weather.setLifeInfo(lifeInfo);
            }
        } catch (Exception e) {
            Logger2.error("QihooWeatherDBManager", "get life info from db error:" + e);
        } finally {
            closeCursor(lifeCursor);
        }
    }

    /**
     * Reads at most the first weather row of the city. Returns true only when a row was found.
     * Returns false when there is no row or the read failed, and in that case weather may already
     * be partly filled.
     */
    public synchronized boolean loadWeather(WeatherConditionNew weather, long cityId) {
        Cursor weatherCursor = null;
        try {
            weatherCursor = database.query("weather", WeatherProvider.weatherColumns,
                    "city_id=" + cityId, null, null, null, null);
            if (weatherCursor != null) {
                if (weatherCursor.moveToNext()) {
                    weather.updateTime = new Date(weatherCursor.getLong(weatherCursor
                            .getColumnIndex("update_time")));
                    weather.pubTime = new Date(weatherCursor.getLong(weatherCursor
                            .getColumnIndex("pub_time")));
                    // A negative code, such as the -1 schema default, sets realtime to null
                    // instead of loading empty realtime values.
                    if (weatherCursor.getInt(weatherCursor
                            .getColumnIndex("realtime_weather_code")) < 0) {
                        weather.realtime = null;
                    } else {
                        weather.realtime = new RealtimeCityWeather();
                        weather.realtime.loadFromCursor(weatherCursor);
                    }

                    // The same negative-sentinel rule applies to air quality: aqi_level below 0
                    // clears it on weather.
                    if (weatherCursor.getInt(weatherCursor
                            .getColumnIndex("aqi_level")) < 0) {
                        weather.setAirQuality((AirQuality) null);
                    } else {
                        AirQuality airQuality = new AirQuality();
                        airQuality.loadFromCursor(weatherCursor);
                        weather.setAirQuality(airQuality);
                    }

                    return true;
                }
            }
        } catch (Exception e) {
            Logger2.error("QihooWeatherDBManager", "get weather from db error:" + e);
        } finally {
            closeCursor(weatherCursor);
        }
        // Reached when the cursor is null, empty or the read threw.
        return false;
    }

    /**
     * Returns cities in ascending city_order and removes duplicates from the table as it goes. All
     * located cities share the key "is_auto", so only the first located row survives; other rows
     * are keyed by city code. For codes A, B(located), A, C(located), the result is A and B, and
     * the third and fourth rows are deleted.
     */
    public synchronized List<City> getCities() {
        Cursor cursor = null;
        List<City> result = new ArrayList<City>();
        try {
            String sortOrder = "city_order ASC";
            cursor = database.query("city", WeatherProvider.cityColumns, null, null, null, null,
                    sortOrder);
            Set<String> cityCodeBuffer = new HashSet<String>();
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    City newCity = cursorToCity(cursor);
                    String cityCodeItem = "";
                    if (newCity.isLocate()) {
                        cityCodeItem = "is_auto";
                    } else {
                        cityCodeItem = newCity.getCityCode();
                    }
                    // duplicate entries are removed from the table
                    if (cityCodeBuffer.contains(cityCodeItem)) {
                        // deleteCity is synchronized on this same manager; the thread already
                        // holds that lock, so the call does not block.
                        deleteCity(newCity.getTimestamp());
                    } else {
                        result.add(newCity);
                        cityCodeBuffer.add(cityCodeItem);
                    }
                }
            }
        } catch (Exception e) {
            Logger2.error("QihooWeatherDBManager", "get city list from db error:" + e);
        } finally {
            closeCursor(cursor);
        }
        return result;
    }

    /**
     * Writes the list in one transaction and stamps each City with its list index as its order
     * before building its values. Rows are matched on city_code plus is_locate as in
     * insertOrUpdateCityByIsLocate. Returns the same City objects that were stored, in list order.
     */
    public synchronized List<City> insertOrUpdateCities(List<City> citiesList) {
        List<City> result = new ArrayList<City>();
        int cityCount = citiesList.size();
        try {
            database.beginTransaction();
            for (int i = 0; i < cityCount; i++) {
                City item = citiesList.get(i);
                item.setCityOrder(i);
                ContentValues values = item.toContentValues();
                String[] selectionArgs = new String[2];
                String sql = "";
                int isLoc = item.isLocate() ? 1 : 0;
                sql = "city_code=? AND is_locate=?";
                selectionArgs = new String[]{item.getCityCode(), String.valueOf(isLoc)};
                int affectedItem = database.update("city", values, sql, selectionArgs);
                if (affectedItem <= 0) {
                    // no row was updated, so insert it
                    long ret = database.insert("city", null, values);
                    // A failed insert only skips this city: it is left out of the result, the loop
                    // goes on and the transaction still commits the others.
                    if (ret < 0) {
                        continue;
                    }
                    // Only newly inserted cities get a fresh timestamp; updated cities keep
                    // whatever timestamp the caller set.
                    item.setTimestamp(ret);
                }
                result.add(item);
            }
            database.setTransactionSuccessful();
        } catch (Exception e) {
            // The transaction is then rolled back, so no city is returned.
            result.clear();
            Logger2.error("QihooWeatherDBManager", "insert or update city list to city table error:" + e);
        } finally {
            if (database.inTransaction()) {
                database.endTransaction();
            }
        }

        return result;
    }

}
