/*
 * Keeps the app's saved cities in memory and in a database, and drives weather refreshes and
 * device location for them. CityDataStore wraps the database manager for city rows, the default
 * and located flags, the order of cities, and stored weather. WeatherInfoManager is a process-wide
 * singleton that loads the cities when it is built. It changes both the store and its in-memory
 * cityList under the shared lock, then announces each change with broadcasts and content-resolver
 * notifications. Weather fetches run as WeatherFetchTask on a thread pool, and their callback
 * saves the result or reports a failure. Location results either replace the located city or add
 * it at the front of the list.
 */
package unnamed;

import android.Manifest;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.qihoo.weather.WeatherApp;
import com.qihoo.weather.bean.City;
import com.qihoo.weather.bean.HourlyForcast;
import com.qihoo.weather.bean.WeatherConditionNew;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Entry points for the rest of the app. Each static method goes through
 * WeatherInfoManager.getInstance(), so the first call to any of them builds the manager and runs
 * its database load on the calling thread.
 */
public class WeatherFacade {
    /**
     * Forces the singleton to exist in the current process, so the database load in its
     * constructor happens now. The returned instance is not kept.
     */
    public static void ensureInstance() {
        WeatherInfoManager.getInstance();//init instance in this process
    }

    /**
     * The manager reads and writes cityList only while holding this lock. pendingCityIds and
     * locating are used without it.
     */
    public static final Object LOCK = new Object();

    /**
     * Returns the same LOCK object, so holding getLock() and holding LOCK are the same monitor.
     * The location client is guarded by WeatherFacade.class instead, which is a separate monitor,
     * so holding this lock does not block starting or stopping location.
     */
    public static Object getLock() {
        return LOCK;
    }

    /**
     * Holds only the database handle. Each method reads or writes the database directly and never
     * touches the manager's cityList, so callers must bring the in-memory list in line themselves.
     */
    public static class CityDataStore {
        public final WeatherDatabaseManager database;

        public CityDataStore() {
            // Needs WeatherApp.getContext() to be available when the store is built, because the
            // database manager is obtained from that context.
            database = WeatherDatabaseManager.getInstance(WeatherApp.getContext());
        }

        /**
         * Reads all stored cities, cuts them down to nine, and attaches cached weather to each
         * city that has it. A city gets a condition only when a realtime record loads and at least
         * one daily forecast follows. Otherwise its condition is left as the database returned it.
         * Returns the cut-down list itself.
         */
        public final List<City> loadCities() {
            long start = System.currentTimeMillis();
            List<City> list = database.getCities();
            List<City> citiesWithoutWeather = new ArrayList<>();
            int num = list.size();
            // Example: with 12 stored cities, i runs 11, 10 and 9. Those three are removed from
            // the list and deleted from the database, which leaves indices 0 to 8.
            if (num > 9) {
                // only the first 9 cities are kept, the rest is removed from the end
                for (int i = num - 1; i >= 9; i--) {
                    try {
                        City city = list.remove(i);
                        // When a removed city carried the default flag, the flag moves to the
                        // first city, both on the object and in storage through setLocationCity,
                        // which writes the default flag.
                        if (city.isDefault()) {
                            City firstCity = list.get(0);
                            firstCity.setDefaultCity(true);
                            setLocationCity(firstCity.getTimestamp());
                        }
                        deleteCity(city.getTimestamp());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                num = 9;
            }
            Logger2.debug("TRACE", "weather service init get data get city " + list.toString());
            for (int i = 0; i < num; i++) {
                City city = list.get(i);
                long timestamp = city.getTimestamp();
                WeatherConditionNew localDayWeather = new WeatherConditionNew();
                // Only when the stored weather row loads are the yesterday forecast and all the
                // lists emptied. This way the per-table loads below leave only what they read into
                // this object.
                if (database.loadWeather(localDayWeather, timestamp)) {
                    localDayWeather.yesterdayForecast = null;
                    localDayWeather.forecasts.clear();
                    localDayWeather.hourlyForecasts.clear();
                    localDayWeather.alerts.clear();
                    // The detail tables are read only when a realtime block was loaded, so a row
                    // without realtime data ends up with empty lists and no condition.
                    if (localDayWeather.realtime != null) {
                        database.loadForecast(localDayWeather, timestamp);
                        database.loadHourlyForecast(localDayWeather, timestamp);
                        database.loadLifeInfo(localDayWeather, timestamp);
                        database.loadAlerts(localDayWeather, timestamp);
                    }
                    if (localDayWeather.getRealtime() != null && localDayWeather.getForecasts().size() > 0) {
                        city.setCondition(localDayWeather);
                        // The weather texts are built only for a condition that was attached to
                        // its city.
                        localDayWeather.buildWeatherTexts();
                    }
                }
                citiesWithoutWeather.add(city);
            }
            Logger2.debug("CRL", "getCityListWithWeather  use time " + (System.currentTimeMillis() - start));
            return list;
        }


        /**
         * Calls updateIsLocate(0, -1, true) and passes its int result to insertOrUpdateCity.
         * addCity uses the same int and names it maxOrder. The row id returned is then used to
         * write realtime_weather_code -1 into that city's weather row. Returns true only when that
         * weather write reports a positive result.
         */
        public final boolean resetRealtimeCode(City city) {
            int temp = database.updateIsLocate(0, -1, true);
            long cityId = database.insertOrUpdateCity(city, temp);
            ContentValues data = new ContentValues();
            data.put("realtime_weather_code", -1);
            long updateWeatherResult = database.insertOrUpdateWeatherByCityId(data, cityId);
            return updateWeatherResult > 0;
        }

        /**
         * Reads the stored cities before taking maxOrder from updateIsLocate(0, -1, true). If any
         * stored city carries the located flag, updateIsLocate(1, id, false) is applied to the
         * first such city only. The city is then written by insertOrUpdateCityByIsLocate with
         * maxOrder. The returned long is the row id, which the manager treats as valid only when
         * positive.
         */
        public final long addCity(City city) {
            List<City> cities = database.getCities();
            int maxOrder = database.updateIsLocate(0, -1, true);
            for (int i = 0, size = cities.size(); i < size; i++) {
                City cityToCheck = cities.get(i);
                if (cityToCheck.isLocate()) {
                    database.updateIsLocate(1, cityToCheck.getTimestamp(), false);
                    break;
                }
            }
            return database.insertOrUpdateCityByIsLocate(city, maxOrder);
        }

        /**
         * True when at least one row was deleted. An unknown id gives false and changes nothing.
         */
        public final boolean deleteCity(long timestamp) {
            int deleted = database.deleteCity(timestamp);
            return deleted > 0;
        }
        /**
         * order[i] is the index, in the stored list, of the city that goes to position i. Example:
         * stored [A, B, C] with order {2, 0, 1} gives C order 0, A order 1 and B order 2. A
         * shorter array writes back only the cities it names. An index at or past the stored count
         * throws IndexOutOfBoundsException. Otherwise it returns true whatever the write does.
         */
        public final boolean saveCityOrder(int[] order) {
            List<City> cities = database.getCities();
            List<City> newCities = new ArrayList<>();
            for (int i=0; i<order.length; i++) {
                City city = cities.get(order[i]);
                city.setCityOrder(i);
                newCities.add(city);
            }
            database.insertOrUpdateCities(newCities);
            return true;
        }

        /**
         * Each city's order becomes its position in the given list, and the whole list is written.
         * The method returns false only for a null list.
         */
        public final boolean saveCityOrder(List<City> cities){
            if (cities == null) {
                return false;
            }
            int size = cities.size();
            for (int i=0; i<size; i++) {
                cities.get(i).setCityOrder(i);
            }
            database.insertOrUpdateCities(cities);
            return true;
        }

        /**
         * Writes the default flag, not the located flag. It first calls updateIsDefault(0, -1,
         * true), then updateIsDefault(1, id, false) for the given row. It returns true only when
         * the second call reports a positive count.
         */
        public final boolean setLocationCity(long id) {
            database.updateIsDefault(0, -1, true);
            long updateResult = database.updateIsDefault(1, id, false);
            return updateResult > 0;
        }

        /**
         * A negative id returns false and writes nothing. Past that check, the method always
         * returns true, because the results of the database writes are not checked.
         */
        public final boolean saveWeather(long cityId, WeatherConditionNew weatherInfo) {
            if (cityId < 0) {
                return false;
            }
            // With no weather or no realtime block, only realtime_weather_code -1 is stored, and
            // the call still counts as a success for the caller.
            if (weatherInfo == null ||weatherInfo.getRealtime() == null) {
                ContentValues data = new ContentValues();
                data.put("realtime_weather_code", -1);
                database.insertOrUpdateWeatherByCityId(data, cityId);
                return true;
            }
            WeatherContract.WeatherRecord weatherRecord = weatherInfo.buildDbRecord();
            // The realtime values are written in place by city id. Each detail table is then
            // replaced as a whole by its deleteAndSave call.
            database.insertOrUpdateWeatherByCityId(weatherRecord.realtimeValues, cityId);
            database.deleteAndSaveForecast(weatherRecord.forecastValues, cityId);
            database.deleteAndSaveHourlyForecast(weatherRecord.hourlyValues, cityId);
            database.deleteAndSaveLifeInfo(weatherRecord.lifeValues, cityId);
            database.deleteAndSaveAlerts(weatherRecord.alertValues, cityId);

            return true;
        }
    }


    /**
     * Owns the in-memory cityList and keeps it in step with the store. It also tracks which cities
     * have a fetch in flight and runs one location request at a time. It receives messages 102 and
     * 103 through BarrageHandler.HandlerCallback.
     */
    public static class WeatherInfoManager implements BarrageHandler.HandlerCallback {

        /**
         * Created once by getInstance() and never reset, so every caller in the process shares one
         * manager.
         */
        public static WeatherInfoManager instance;

        public CityDataStore store;

        /**
         * Set in requestLocation and cleared in stopLocation, both while holding the
         * WeatherFacade.class monitor.
         */
        public LocationHelper locationClient;
        /**
         * The field is final, so the list object never changes. getCityList hands out this same
         * object, so callers see later changes, which are made while holding LOCK.
         */
        public final List<City> cityList = new ArrayList<City>();
        /**
         * A cached pool, so each concurrent fetch task gets a thread, and idle threads are reused.
         */
        public Executor executor = Executors.newCachedThreadPool();
        // 正在拉取数据的地点ID
        public Set<Long> pendingCityIds = new HashSet<>();
        /**
         * Stays true from the start of a request until stopLocation runs. While it is true,
         * requestLocation returns at once.
         */
        public boolean locating = false;
        /**
         * Reset for each started request, and counted by onLocateFailed. The second failure ends
         * the request.
         */
        public int failCount = 0;
        /**
         * Created on the first requestLocation call and reused after that, so the timeout message
         * and its removal go through the same handler.
         */
        public BarrageHandler handler = null;

        /**
         * Synchronized on the class, so two first calls at the same moment still build only one
         * manager and load the database once.
         */
        public static synchronized WeatherInfoManager getInstance() {
            if (instance == null) {
                instance = new WeatherInfoManager();
            }
            return instance;
        }

        /**
         * Does the database load and the weather attach synchronously. cityList is filled before
         * getInstance() returns the new object.
         */
        public WeatherInfoManager() {
            long start = System.currentTimeMillis();
            Logger2.debug("CRL", "weatherInfo init start ");
            store = new CityDataStore();
            Logger2.debug("TRACE", "weather service init get data");
            List<City> list = store.loadCities();
            cityList.addAll(list);
            Logger2.debug("CRL", "weatherInfo init end " + (System.currentTimeMillis() - start));
        }

        /**
         * The lock covers only the read of the reference. The live list is returned, not a copy.
         */
        public final List<City> getCityList() {
            synchronized (getLock()) {
                return cityList;
            }
        }

        /**
         * Returns the first city flagged as located, or null when none is.
         */
        public final City getLocationCity() {
            synchronized (getLock()) {
                for (City city : cityList) {
                    if (city.isLocate()) {
                        return city;
                    }
                }
                return null;
            }
        }

        public final int getCityCount() {
            synchronized (getLock()) {
                return cityList.size();
            }
        }

        /**
         * Returns null only for an empty list. When no city is flagged default, index 0 is
         * promoted through setDefaultCity, which writes storage and broadcasts. That city is
         * returned even if the store write failed.
         */
        public final City getDefaultCity() {
            synchronized (getLock()) {
                Logger2.debug("@@@@","--- "+"service"+" --- && " +
                        "get default city !");
                int size = cityList.size();
                if (size == 0) return null;
                for (int i = 0; i < size; i++) {
                    City city = cityList.get(i);
                    if (city.isDefault()) {
                        return city;
                    }
                }
                setDefaultCity(0);
                return cityList.get(0);
            }
        }

        /**
         * Writes storage first, then sets the in-memory flags so only the chosen index is default.
         * For the chosen city it broadcasts the city-list change, notifies city-table observers
         * and may start a refresh. Java monitors are reentrant, so callers already holding the
         * lock can call it.
         */
        public final boolean setDefaultCity(int index) {
            synchronized (getLock()) {
                Logger2.debug("@@@@","--- "+"service"+" --- && " +
                        "set default city && index = "+index);
                boolean changed = false;
                int size = cityList.size();
                // An index outside 0 to size-1 returns false before anything is written.
                if (index < 0 || index >= size) {
                    return false;
                }
                changed = store.setLocationCity(cityList.get(index).getTimestamp());
                // A failed store write returns false before any flag changes, any broadcast is
                // sent, or a refresh starts. The previous default is written back to storage.
                if (!changed) {
                    for (City old : cityList) {
                        if (old.isDefault()) {
                            store.setLocationCity(old.getTimestamp());
                            break;
                        }
                    }
                    return false;
                }
                for (int i = 0; i < size; i++) {
                    City city = cityList.get(i);
                    if (i == index) {
                        city.setDefaultCity(true);
                        Intent intent = new Intent("net.renrira.launcher.widget.clockweather.ACTION_CITY_LIST_CHANGED");
                        intent.setPackage(WeatherApp.getContext().getPackageName());
                        WeatherApp.getContext().sendBroadcast(intent);

                        // The same intent is sent a second time with an explicit component. On SDK
                        // levels above 26 the change reaches both package-scoped receivers and
                        // that named receiver.
                        if (Build.VERSION.SDK_INT > 26) {
                            intent.setComponent(new ComponentName(WeatherApp.getContext(), "com.qihoo.weather.receiver.ForegroundReceiver"));
                            WeatherApp.getContext().sendBroadcast(intent);
                        }
                        WeatherApp.getContext().getContentResolver().notifyChange(WeatherContract.CityTable.CONTENT_URI, null, false);
                        WeatherConditionNew weather = city.getCondition();
                        // refresh when the cached weather is stale or has no hourly forecast
                        boolean forced = true;
                        if (weather != null && weather.getUpdateTime() != null) {
                            List<HourlyForcast> forcasts;
                            long now = System.currentTimeMillis();
                            // The limits are 2 * 60 * 60 * 1000 = 7,200,000 ms and 30 * 60 * 1000
                            // = 1,800,000 ms. A plain city updated 90 minutes ago with hourly data
                            // is not refreshed. A located city updated 45 minutes ago is
                            // refreshed, and so is any city with an empty hourly list.
                            if (now - weather.getUpdateTime().getTime() <= 2 * 60 * 60 * 1000
                                    && (!city.isLocate() || now - weather.getUpdateTime().getTime() <= 30 * 60 * 1000)
                                    &&(forcasts  = weather.getHourlyForecasts()) != null && forcasts.size() != 0) {
                                forced = false;
                            }
                        }
                        if (forced) {
                            // The refresh is a service start in this package. Its city_id extra is
                            // the city's timestamp, which serves as the city's id throughout this
                            // code.
                            Intent refreshIntent = new Intent("net.renrira.clockweather.ACTION_REFRESH_WEATHER_WITH_CITYID");
                            refreshIntent.putExtra("city_id", city.getTimestamp());
                            refreshIntent.setPackage(WeatherApp.getContext().getPackageName());
                            WeatherApp.getContext().startService(refreshIntent);
                        }
                    } else {
                        city.setDefaultCity(false);
                    }
                }
                return changed;
            }
        }

        /**
         * Moves the default to the next city, wrapping around. It returns 1 for no cities and 2
         * for one city. Otherwise it returns 3, whether or not the move succeeded.
         */
        public final int setNextDefaultCity() {
            Logger2.debug("@@@@","--- "+"service"+" --- && " +
                    "set next city default !");
            int count = getCityCount();
            if (count <= 0) {
                return 1;
            }
            if (count == 1) {
                return 2;
            }
            synchronized (WeatherFacade.getLock()) {
                // The count is read again under the lock, as the list may have changed meanwhile.
                count = cityList.size();
                // Under the lock, count + 1 gives the same codes as the checks above: 0 cities
                // gives 1, and 1 city gives 2.
                if (count <= 1) return count + 1;
                int curIndex = 0;
                for (int i = 0; i < count; i++) {
                    City city = cityList.get(i);
                    if (city.isDefault()) {
                        curIndex = i;
                        break;
                    }
                }
                // Example: with 3 cities and the default at index 2, (2 + 1) % 3 = 0. When no city
                // is flagged default, curIndex stays 0, so index 1 becomes default.
                boolean success = setDefaultCity((curIndex + 1) % count);
                // On success the city-list change is broadcast again here, after the broadcast
                // setDefaultCity already sent for the chosen city.
                if (success) {
                    Intent intent = new Intent("net.renrira.launcher.widget.clockweather.ACTION_CITY_LIST_CHANGED");
                    intent.setPackage(WeatherApp.getContext().getPackageName());
                    WeatherApp.getContext().sendBroadcast(intent);
                    if (Build.VERSION.SDK_INT > 26) {
                        intent.setComponent(new ComponentName(WeatherApp.getContext(), "com.qihoo.weather.receiver.ForegroundReceiver"));
                        WeatherApp.getContext().sendBroadcast(intent);
                    }

                }
                return 3;
            }
        }

        /**
         * Saves the order to storage before changing memory. The in-memory list is rebuilt only
         * when the array length matches its size. Otherwise it returns true with memory unchanged.
         * The same indices are used against cityList and against the stored list, so the two must
         * be in the same order.
         */
        public final boolean sortCities(int[] order) {
            synchronized (WeatherFacade.getLock()) {
                if (order == null) {
                    return false;
                }
                Logger2.debug("@@@@","--- "+"service"+" --- && " +
                        "sort city !");
                if (!store.saveCityOrder(order)) {
                    return false;
                }
                int cityListSize = cityList.size();
                if (cityListSize != order.length) {
                    return true;
                }
                List<City> list = new ArrayList<City>();
                for (int i=0; i<order.length; i++) {
                    // Builds a new list first, so every order[i] reads the old positions before
                    // cityList is cleared.
                    list.add(cityList.get(order[i]));
                }
                cityList.clear();
                cityList.addAll(list);
                WeatherApp.getContext().getContentResolver().notifyChange(WeatherContract.CityTable.CONTENT_URI, null, false);
                return true;
            }
        }

        /**
         * Stores each city's new position, then puts the given list's entries into cityList when
         * the sizes match. With a size mismatch, the stored order changes but memory does not.
         */
        public final boolean sortCities(List<City> cities) {
            synchronized (WeatherFacade.getLock()) {
                if (cities == null) {
                    return false;
                }
                Logger2.debug("@@@@","--- "+"service"+" --- && " +
                        "sort city !");
                if (!store.saveCityOrder(cities)) {
                    return false;
                }
                int cityListSize = cityList.size();
                if (cityListSize != cities.size()) {
                    return true;
                }
                cityList.clear();
                cityList.addAll(cities);
                WeatherApp.getContext().getContentResolver().notifyChange(WeatherContract.CityTable.CONTENT_URI, null, false);
                return true;
            }
        }

        /**
         * The first city added to an empty list becomes default. A positive id is copied into the
         * city's timestamp, the city is appended, a refresh is started and observers are notified.
         * A non-positive id leaves memory unchanged and is returned to the caller.
         */
        public final long addCity(City city) {
            synchronized (WeatherFacade.getLock()) {
                Logger2.debug("@@@@","--- "+"service"+" --- && " +
                        "add city && city = "+city);
                boolean isDefaultCity = cityList.size() == 0;
                city.setDefaultCity(isDefaultCity);
                long cityID = store.addCity(city);
                Context context = WeatherApp.getContext();
                if (cityID > 0) {
                    city.setTimestamp(cityID);
                    cityList.add(city);
                    // The city-list broadcast goes out only when the new city is the default,
                    // because only then does the city shown as default change.
                    if (city.isDefault()) {
                        Intent intent = new Intent("net.renrira.launcher.widget.clockweather.ACTION_CITY_LIST_CHANGED");
                        intent.setPackage(WeatherApp.getContext().getPackageName());
                        context.sendBroadcast(intent);
                        if (Build.VERSION.SDK_INT > 26) {
                            intent.setComponent(new ComponentName(WeatherApp.getContext(), "com.qihoo.weather.receiver.ForegroundReceiver"));
                            context.sendBroadcast(intent);
                        }

                    }
                    Intent refreshIntent = new Intent("net.renrira.clockweather.ACTION_REFRESH_WEATHER_WITH_CITYID");
                    refreshIntent.putExtra("city_id", city.getTimestamp());
                    refreshIntent.setPackage(context.getPackageName());
                    context.startService(refreshIntent);
                    context.getContentResolver().notifyChange(WeatherContract.CityTable.CONTENT_URI, null, false);
                }
                return cityID;
            }
        }

        /**
         * Deletes from storage first, and leaves memory untouched when the delete fails. Removing
         * the default city promotes whatever is now at index 0, unless the list became empty.
         */
        public final boolean removeCity(int index) {
            synchronized (WeatherFacade.getLock()) {
                Logger2.debug("@@@@","--- "+"service"+" --- && " +
                        "remove city && index = "+index);
                if (index < 0 || index >= cityList.size()) {
                    return false;
                }
                City removeCity = cityList.get(index);
                boolean success = store.deleteCity(removeCity.getTimestamp());
                if (!success) return false;
                cityList.remove(index);
                if (removeCity.isDefault() && cityList.size() > 0) setDefaultCity(0);
                WeatherApp.getContext().getContentResolver().notifyChange(WeatherContract.CityTable.CONTENT_URI, null, false);
                return true;
            }
        }

        /**
         * Reads the HashSet without taking LOCK.
         */
        public final boolean isPending(long cityID) {
            return pendingCityIds.contains(cityID);
        }

        /**
         * Starts one location request and reports the outcome through the handler or
         * LocationCallback. The method returns at once while another request is still running.
         */
        public final void requestLocation(final City oldLocationCity, final WeatherFetchTask task) {
            if (locating) {
                return;
            }
            if (handler == null) {
                handler = new BarrageHandler(this);
            }
            Context context = WeatherApp.getContext();
            // Below Android M, permissions are granted at install, so the runtime permission check
            // is made only on M and above.
            boolean hasLocationPermission = Build.VERSION.SDK_INT < Build.VERSION_CODES.M  ||
                    ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;

            // With no permission, or when AppUtils.canLocate is false, failure is reported at once
            // and locating stays false, so a later call may try again.
            if (!hasLocationPermission) {
                handler.sendEmptyMessage(102);
            } else if (!AppUtils.canLocate(context)) {
                handler.sendEmptyMessage(102);
            } else {
                locating = true;
                failCount = 0;
                // Both callback methods are synchronized on the callback object, so a success and
                // a failure for the same request do not run at the same time.
                LocationCallback locationCallback = new LocationCallback() {
                    @Override
                    public synchronized void onCityLocated(City location) {
                        Context context = WeatherApp.getContext();
                        // The located flag is set before any lookup, so both the replace path and
                        // the add path store the city as located.
                        location.setLocate(true);
                        final City oldLocationCityFromDB = getLocationCity();
                        if (oldLocationCityFromDB != null) {
                            Logger2.debug("CRL", "loacl oldcity != null");
                            // Replacement happens only when the old code is null or differs from
                            // the new one. With the same code nothing is stored, but markLocated
                            // and stopLocation still run below.
                            if (oldLocationCityFromDB.getCityCode() == null || !oldLocationCityFromDB.getCityCode().equals(location.getCityCode())) {
                                Logger2.debug("CRL", "loacl oldcity code " + oldLocationCityFromDB.getCityCode() + " city " + location.getCityCode());
                                // The id of the old located city is freed, and the fetch started
                                // for it, if any, is cancelled so its result cannot overwrite the
                                // entry that is about to take the same id.
                                pendingCityIds.remove(oldLocationCityFromDB.getTimestamp());
                                if (task != null) {
                                    task.cancel(true);
                                }
                                // The new location takes over the old row id and default flag, so
                                // resetRealtimeCode writes over the same stored city.
                                location.setTimestamp(oldLocationCityFromDB.getTimestamp());
                                location.setDefaultCity(oldLocationCityFromDB.isDefault());
                                replaceLocationCity(location, oldLocationCityFromDB);
                            }
                        }
                        else {
                            // The count is read before addCity, to tell whether the list was empty
                            // before this city arrived.
                            int localSize = getCityCount();

                            long cityID = addCity(location);
                            // addCity only makes a city default when the list was empty; otherwise
                            // the located city is made default below, once it is at the front.
                            if (localSize != 0 && cityID > 0) {
                                synchronized (WeatherFacade.getLock()) {
                                    // A new stored located city goes to the front of the list
                                    // whenever other cities already exist. The in-memory order is
                                    // then written back, so the stored order matches the list.
                                    cityList.remove(location);
                                    cityList.add(0, location);
                                    Logger2.debug("CRL", "local size "+localSize);

                                    store.saveCityOrder(cityList);
                                    // setDefaultCity(0) also clears the default flag that addCity
                                    // gave no city here. It sends its own broadcast and may start
                                    // a refresh.
                                    WeatherInfoManager.this.setDefaultCity(0);
                                }
                            }
                            if (cityID > 0) {
                                // Sets the id on the object again. addCity has already copied it
                                // there.
                                location.setTimestamp(cityID);

                                WidgetSkinStore.refresh(context);
                                Intent intent = new Intent("net.renrira.launcher.widget.clockweather.ACTION_CITY_LIST_CHANGED");
                                intent.setPackage(WeatherApp.getContext().getPackageName());
                                context.sendBroadcast(intent);

                                if (Build.VERSION.SDK_INT > 26) {
                                    intent.setComponent(new ComponentName(WeatherApp.getContext(), "com.qihoo.weather.receiver.ForegroundReceiver"));
                                    context.sendBroadcast(intent);
                                }

                            }
                        }
                        // Both branches end here, and stopLocation clears locating and withdraws
                        // the pending timeout.
                        AppUtils.markLocated(context);
                        stopLocation();
                    }

                    @Override
                    public synchronized void onLocateFailed(int i) {
                        Logger2.debug("CRL", "loacl onFail " + i);
                        failCount++;
                        if (failCount == 2) {
                            handler.sendEmptyMessage(102);
                            stopLocation();
                        }
                    }
                };
                // A thread without a Looper gets one before the location client is created on it.
                if (Looper.myLooper() == null) {
                    Looper.prepare();
                }
                Logger2.debug("@@@@", "-------------- before get current location!");
                // Holds the same monitor as stopLocation, so the client cannot be stopped halfway
                // through being created and started.
                synchronized (WeatherFacade.class) {
                    locationClient = new LocationHelper(context);
                    CityDatabase cityDatabase = new CityDatabase(context);
                    locationClient.startLocating(cityDatabase, locationCallback);
                }
                // A timeout of 1000 * 10 = 10,000 ms (10 s) is posted on every started request
                // and withdrawn when locating stops.
                handler.sendEmptyMessageDelayed(103, 1000 * 10);
            }


        }

        /**
         * Can be called when no request is running. It clears the flag and the timeout, and
         * returns once locationClient is null.
         */
        public final void stopLocation(){
            locating = false;
            if (handler != null) handler.removeMessages(103);
            synchronized (WeatherFacade.class) {
                if (locationClient == null) return;
                locationClient.stopLocating();
                locationClient = null;
            }
        }

        /**
         * A null or empty code returns null. Otherwise it returns the first city whose code is
         * equal.
         */
        public final City getCityByCode(String cityCode) {
            synchronized (WeatherFacade.getLock()) {
                if (TextUtils.isEmpty(cityCode)) {
                    return null;
                }
                City city = null;
                for (City cityInList : cityList) {
                    if (cityCode.equals(cityInList.getCityCode())) {
                        city = cityInList;
                        break;
                    }
                }
                return city;
            }
        }

        /**
         * Matches on the timestamp, which serves as the city id. It returns null when no city has
         * that id.
         */
        public final City getCityById(long cityId) {
            synchronized (WeatherFacade.getLock()) {
                City city = null;
                for (City cityInList : cityList) {
                    if (cityId == cityInList.getTimestamp()) {
                        city = cityInList;
                        break;
                    }
                }
                return city;
            }
        }


        /**
         * pendingCityIds stops a second fetch for the same id. The id stays pending until the
         * update callback removes it. A located city is fetched only when its code is not blank,
         * and then location is requested, subject to locateOnFirstUse.
         */
        public final void fetchCityWeather(final City city, boolean notify) {
            long cityId = city.getTimestamp();   //当做城市的ID
            if (pendingCityIds.contains(cityId)) {
                return;
            }
            pendingCityIds.add(cityId);
            if (!city.isLocate()) {
                executeTask(new WeatherFetchTask(city, createUpdateCallback(), notify));
            } else {
                String cityCode = city.getCityCode();
                WeatherFetchTask task = null;
                if (cityCode != null && cityCode.trim().length() != 0) {
                    task = new WeatherFetchTask(city, createUpdateCallback(), notify);
                    executeTask(task);
                }
                locateOnFirstUse(city, task);
            }
        }

        /**
         * Reads the preference with a default of true. While the preference is true or missing, no
         * location request is made.
         */
        public final void locateOnFirstUse(City oldLocationCity, WeatherFetchTask task) {
            BooleanPrefs.setContext(WeatherApp.getContext());
            boolean isFirstToWeather = BooleanPrefs.getBoolean("isFirthInWeather",true);
            if (isFirstToWeather) return;
            requestLocation(oldLocationCity, task);
        }

        /**
         * A null task is ignored. On SDK levels above 10 tasks run on the shared pool; otherwise
         * execute() is used.
         */
        public final void executeTask(WeatherFetchTask task) {
            if (task == null) {
                return;
            }
            if (Build.VERSION.SDK_INT > 10) {
                task.executeOnExecutor(executor);
            } else {
                task.execute();
            }
        }

        /**
         * Writes storage first. On success it puts the new city in place of the first located
         * entry in memory and starts its fetch. When the store write fails or no entry is located,
         * a failure broadcast is sent instead.
         */
        public final void replaceLocationCity(City newLocationCity, City oldLocationCity) {
            synchronized (WeatherFacade.getLock()) {
                Logger2.debug("@@@@","--- "+"service"+" --- && " +
                        "update location city && city = "+newLocationCity);
                if (newLocationCity == null) return;
                boolean updateSuccess = false;
                boolean isResetLCSuccessForHot = store.resetRealtimeCode(newLocationCity);
                if (isResetLCSuccessForHot) {
                    int size = cityList.size();
                    for (int i = 0; i < size; i++) {
                        City city = cityList.get(i);
                        if (!city.isLocate())  continue;
                        // The default flag of the in-memory entry wins over the flag copied into
                        // the new city earlier.
                        newLocationCity.setDefaultCity(city.isDefault());
                        cityList.set(i, newLocationCity);
                        // When called from onCityLocated, locating is still true, because
                        // stopLocation has not yet run. The locateOnFirstUse call inside this
                        // fetch therefore returns at once from requestLocation. The old id was
                        // already removed from pendingCityIds, so the fetch is not skipped.
                        fetchCityWeather(newLocationCity, false);
                        Intent intent = new Intent("net.renrira.launcher.widget.clockweather.ACTION_CITY_LIST_CHANGED");
                        intent.setPackage(WeatherApp.getContext().getPackageName());
                        WeatherApp.getContext().sendBroadcast(intent);

                        if (Build.VERSION.SDK_INT > 26) {
                            intent.setComponent(new ComponentName(WeatherApp.getContext(), "com.qihoo.weather.receiver.ForegroundReceiver"));
                            WeatherApp.getContext().sendBroadcast(intent);
                        }
                        updateSuccess = true;
                        break;
                    }
                    WeatherApp.getContext().getContentResolver().notifyChange(WeatherContract.CityTable.CONTENT_URI, null, false);
                }
                if (!updateSuccess) {
                    Intent intent = new Intent("net.renrira.launcher.widget.clockweather.ACTION_UPDATE_CITY_WEATHER_FAILED");
                    WeatherApp.getContext().sendBroadcast(intent);
                    if (Build.VERSION.SDK_INT > 26) {
                        intent.setComponent(new ComponentName(WeatherApp.getContext(), "com.qihoo.weather.receiver.ForegroundReceiver"));
                        WeatherApp.getContext().sendBroadcast(intent);
                    }
                }
            }
        }

        /**
         * An id that is not in memory is ignored. Otherwise a normal fetch without notify is
         * started.
         */
        public final void refreshCity(long cityId) {
            City city = getCityById(cityId);
            if (city == null) return;
            fetchCityWeather(city, false);
        }

        /**
         * Saves to storage, then attaches the weather to each in-memory city with this id and
         * broadcasts an update that carries its code. The weather table is notified once. Failure
         * is broadcast when storage returns false or no city in memory has the id.
         */
        public final void saveWeatherInfo(long cityId, WeatherConditionNew weatherInfo) {
            synchronized (WeatherFacade.getLock()) {
                Logger2.debug("@@@@","--- "+"service"+" --- && " +
                        "update city weather && city id = "+cityId);
                boolean updateSuccess = false;
                if (store.saveWeather(cityId, weatherInfo)) {
                    Context appContext = WeatherApp.getContext();
                    int size = cityList.size();
                    for (int i = 0; i < size; i++) {
                        City city = cityList.get(i);
                        if (city.getTimestamp() != cityId) continue;
                        updateSuccess = true;
                        Logger2.debug("@@@@","------------------- update city weather" +
                                " && city = "+city);
                        Logger2.debug("@@@@","------------------- update city weather" +
                                " && weather = "+weatherInfo);
                        // Because the store accepts a null or realtime-less condition, that same
                        // object is set on the city as well.
                        city.setCondition(weatherInfo);
                        Intent intent = new Intent("net.renrira.launcher.widget.clockweather.ACTION_UPDATE_CITY_WEATHER");
                        intent.putExtra("bundle_city_code", city.getCityCode());
                        intent.setPackage(WeatherApp.getContext().getPackageName());
                        WeatherApp.getContext().sendBroadcast(intent);
                        if (Build.VERSION.SDK_INT > 26) {
                            intent.setComponent(new ComponentName(WeatherApp.getContext(), "com.qihoo.weather.receiver.ForegroundReceiver"));
                            WeatherApp.getContext().sendBroadcast(intent);
                        }
                        Logger2.debug("CRL", "获取天气 成功 发送广播");
                    }
                    appContext.getContentResolver().notifyChange(WeatherContract.WeatherTable.CONTENT_URI, null, false);
                }
                Logger2.debug("TRACE", "WeatherInfoManager updateCityWeather updateSuccess");
                if (!updateSuccess) {
                    Intent intent = new Intent("net.renrira.launcher.widget.clockweather.ACTION_UPDATE_CITY_WEATHER_FAILED");
                    intent.setPackage(WeatherApp.getContext().getPackageName());
                    WeatherApp.getContext().sendBroadcast(intent);
                    if (Build.VERSION.SDK_INT > 26) {
                        intent.setComponent(new ComponentName(WeatherApp.getContext(), "com.qihoo.weather.receiver.ForegroundReceiver"));
                        WeatherApp.getContext().sendBroadcast(intent);
                    }
                }
            }
        }

        /**
         * Each call returns a new listener. It removes the city's id from pendingCityIds before
         * handling the result, so a fetch can be started again from inside saveWeatherInfo's
         * broadcasts or later.
         */
        public final WeatherUpdateListener createUpdateCallback() {
            return new WeatherUpdateListener() {
                @Override
                public void onWeatherUpdate(WeatherConditionNew changedWeather, int  errorCode,  City city) {
                    Logger2.info("UPDATE", "---------update weather call back on result!");
                    Logger2.debug("TRACE", "WeatherInfoManager getManagerCallback ");
                    if (city == null) {
                        return;
                    }
                    Logger2.debug("TRACE", "WeatherInfoManager getManagerCallback wcn is not null");
                    pendingCityIds.remove(city.getTimestamp());
                    // A null result means the fetch failed, so the failure broadcast carries the
                    // city code and nothing is written to storage.
                    if (changedWeather == null) {
                        Context appContext = WeatherApp.getContext();
                        Intent intent = new Intent("net.renrira.launcher.widget.clockweather.ACTION_UPDATE_CITY_WEATHER_FAILED");
                        intent.putExtra("bundle_city_code", city.getCityCode());
                        intent.setPackage(appContext.getPackageName());
                        appContext.sendBroadcast(intent);
                        if (Build.VERSION.SDK_INT > 26) {
                            intent.setComponent(new ComponentName(appContext, "com.qihoo.weather.receiver.ForegroundReceiver"));
                            appContext.sendBroadcast(intent);
                        }
                    } else {
                        saveWeatherInfo(city.getTimestamp(), changedWeather);
                    }

                }
            };
        }

        // 102: location failed, 103: location timed out
        @Override
        public void handleMessage(Message message) {
            // Message 102 only broadcasts the failure and does not stop location. Message 103 does
            // both.
            switch (message.what) {
                case 102:
                    Intent intent = new Intent("net.renrira.launcher.widget.clockweather.ACTION_LOCATION_CITY_FAILED");
                    intent.setPackage(WeatherApp.getContext().getPackageName());
                    WeatherApp.getContext().sendBroadcast(intent);
                    if (Build.VERSION.SDK_INT > 26) {
                        intent.setComponent(new ComponentName(WeatherApp.getContext(), "com.qihoo.weather.receiver.ForegroundReceiver"));
                        WeatherApp.getContext().sendBroadcast(intent);
                    }
                    break;
                case 103:
                    // The failure is posted as a separate message on the same handler, so it is
                    // delivered after this timeout message has been handled.
                    handler.sendEmptyMessage(102);
                    stopLocation();
                    break;
                default:
                    break;
            }
        }

    } // WeatherInfoManager

    /**
     * Returns the manager's live list, not a copy.
     */
    public static List<City> getCityList() {
        return WeatherInfoManager.getInstance().getCityList();
    }

    public static City getDefaultCity() {
        return WeatherInfoManager.getInstance().getDefaultCity();
    }

    public static int getCityCount() {
        return WeatherInfoManager.getInstance().getCityCount();
    }

    public static long addCity(City city) {
        return  WeatherInfoManager.getInstance().addCity(city);
    }

    public static boolean removeCity(int position) {
        return WeatherInfoManager.getInstance().removeCity(position);
    }

    public static int setNextDefaultCity() {
        return WeatherInfoManager.getInstance().setNextDefaultCity();
    }

    public static boolean setDefaultCity(int position) {
        return WeatherInfoManager.getInstance().setDefaultCity(position);
    }

    /**
     * Reads the locating field directly, without a lock.
     */
    public static boolean isLocating() {
        return WeatherInfoManager.getInstance().locating;
    }

    public static boolean isPending(long cityId) {
        return WeatherInfoManager.getInstance().isPending(cityId);
    }

    public static boolean sortCities(int[] order) {
      return WeatherInfoManager.getInstance().sortCities(order);
    }
    public static boolean sortCities(List<City> cities) {
      return WeatherInfoManager.getInstance().sortCities(cities);
    }

    public static City getCityByCode(String cityCode) {
        return WeatherInfoManager.getInstance().getCityByCode(cityCode);
    }

    public static void refreshCity(long cityId) {
        WeatherInfoManager.getInstance().refreshCity(cityId);
    }

    public static void fetchCityWeather(City city, boolean notify) {
        WeatherInfoManager.getInstance().fetchCityWeather(city, notify);
    }

    /**
     * Passes no task, so a location result here has no fetch to cancel. It still does nothing
     * while the first-use preference is true.
     */
    public static void locateCity(City oldLocationCity) {
        WeatherInfoManager.getInstance().locateOnFirstUse(oldLocationCity, null);
    }

    public static void stopLocation() {
        WeatherInfoManager.getInstance().stopLocation();
    }

}
