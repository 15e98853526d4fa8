/*
 * A background service that keeps weather data for the user's stored cities current and finds the
 * user's city by location. onCreate and scheduleUpdate set alarms for the ALARM_REFRESH action and
 * post handler messages 9 and 10. The broadcast receiver and the handler, both built with this
 * service, get back in through the static bridge methods. Refreshing starts one WeatherLoadTask3
 * per selected city, each with its own callback. Locating runs two providers at a time under a
 * 30-second timeout. The updating flag keeps a second locate from starting until
 * stopLocatingAndNotify clears it.
 */
package net.renrira.launcher.widget.clockweather;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.util.Log;
import android.widget.RemoteViews;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import net.renrira.launcher.widget.clockweather.bean.City;

import unnamed.AlarmSetupRunnable;
import unnamed.AppInitializer;
import unnamed.AutoNaviLocationService;
import unnamed.BackgroundHandler;
import unnamed.CityDatabase;
import unnamed.CityFetchAllCallback;
import unnamed.CityLocationCallback;
import unnamed.CityWeatherFetchCallback;
import unnamed.CurrentCityRefreshCallback;
import unnamed.GlobalUtils;
import unnamed.LocateHandler;
import unnamed.LocateListenerImpl;
import unnamed.LocateResultHandler;
import unnamed.LocateTimeoutRunnable2;
import unnamed.LocationService;
import unnamed.Logger2;
import unnamed.MessageHelper;
import unnamed.NewCityFetchCallback;
import unnamed.PendingRefreshRunnable;
import unnamed.RealtimeWeather;
import unnamed.RealtimeWeatherTask;
import unnamed.UpdateChecker;
import unnamed.WakeLockHelper;
import unnamed.WeatherBroadcastReceiver;
import unnamed.WeatherException;
import unnamed.WeatherLoadTask3;
import unnamed.WeatherRemoteServiceStub;
import unnamed.WeatherServiceStub;
import unnamed.WeatherSettings;
import unnamed.WeatherStorage;

public class WeatherService extends Service
{
  private AutoNaviLocationService locationClient;
  private CityLocationCallback locationListener;
  /**
   * Handler that receives messages 9 and 10 from scheduleUpdate and carries the locate timeout
   * runnables.
   */
  private Handler handler = new LocateHandler(this);
  private LocationService locator;
  private WeatherRemoteServiceStub binder = new WeatherServiceStub(this);
  /**
   * True while a locate run is in progress; tryStartLocating and locateIfNeeded refuse to start
   * another while it is set.
   */
  private boolean updating;
  private int locateAttempts;
  private Runnable locateTimeout;
  final boolean enabled = false;
  private BroadcastReceiver refreshReceiver = null;
  private IntentFilter receiverFilter = null;
  private Context appContext = this;
  /**
   * Set to the number of selected cities when fetchWeatherData starts; decrementPendingCount
   * lowers it.
   */
  private int pendingCount = 0;
  /**
   * Second set of location objects, used by updateLocatePosition. It is kept apart from the set
   * that startLocating creates.
   */
  private AutoNaviLocationService secondaryLocationClient;
  private CityLocationCallback secondaryLocationListener;
  private LocationService secondaryLocator;
  private Runnable secondaryLocateTimeout;
  private int fetchAttempts = 0;
  private boolean paused;
  /**
   * Auto-update interval in milliseconds, two hours until the first recomputation. scheduleUpdate
   * and shouldFetch both recompute it from the hour setting.
   */
  private long updateIntervalMs = 7200000L;

  /**
   * Static bridges that give other classes holding this service its private state and methods.
   */
  public static Context getAppContext(WeatherService service)
  {
    return service.appContext;
  }

  public static void runCheckRefreshNeeded(WeatherService service, int hour)
  {
    service.checkRefreshNeeded(hour);
  }

  public static void applyWidgetBackground(WeatherService service, RemoteViews views, int viewId, Context context)
  {
    service.setWidgetBackground(views, viewId, context);
  }

  public static void finishLocating(WeatherService service, City city)
  {
    service.stopLocatingAndNotify(city);
  }

  public static void runScheduleUpdate(WeatherService service, boolean force)
  {
    service.scheduleUpdate(force);
  }

  public static boolean checkShouldFetch(WeatherService service, Date date, long now)
  {
    return service.shouldFetch(date, now);
  }

  public static Intent createCityRefreshIntent(WeatherService service, City city)
  {
    return service.buildCityRefreshIntent(city);
  }

  public static void runAutoFetch(WeatherService service)
  {
    service.autoFetchWeatherData();
  }

  /**
   * Returns the argument, not the field value from before the call.
   */
  public static boolean setUpdating(WeatherService service, boolean updating)
  {
    service.updating = updating;
    return updating;
  }

  public static void runLocateIfNeeded(WeatherService service)
  {
    service.locateIfNeeded();
  }

  public static Handler getHandler(WeatherService service)
  {
    return service.handler;
  }

  public static void cancelLocationClients(WeatherService service)
  {
    service.stopLocationClients();
  }

  /**
   * Post-increment, so it returns the count from before this call.
   */
  public static int incrementLocateAttempts(WeatherService service)
  {
    return service.locateAttempts++;
  }

  public static int getLocateAttempts(WeatherService service)
  {
    return service.locateAttempts;
  }

  public static Runnable getLocateTimeout(WeatherService service)
  {
    return service.locateTimeout;
  }

  public static int incrementFetchAttempts(WeatherService service)
  {
    return service.fetchAttempts++;
  }

  public static Runnable getSecondaryLocateTimeout(WeatherService service)
  {
    return service.secondaryLocateTimeout;
  }

  /**
   * Post-decrement, so it returns the count from before this call; a first call after
   * fetchWeatherData for three cities returns 3.
   */
  public static int decrementPendingCount(WeatherService service)
  {
    return service.pendingCount--;
  }

  public static int getPendingCount(WeatherService service)
  {
    return service.pendingCount;
  }

  public void pause()
  {
    if (!paused)
      paused = true;
  }

  public void resume()
  {
    if (this.paused)
      this.paused = false;
  }

  /**
   * Finds the next update slot in today's window and sets a non-waking alarm for it, plus a random
   * delay of up to three minutes. When force is set, it first sends message 9 so the handler acts
   * at once.
   */
  private void scheduleUpdate(boolean force)
  {
    Logger2.log("AUTOUPDATE", "update() enter");
    Logger2.log("AUTOUPDATE", new StringBuilder().append("update() SettingUtil.getAutoUpdateIntervalHour(this) = ").append(WeatherSettings.getAutoUpdateIntervalHours(this)).toString());
    if (force)
      handler.sendEmptyMessage(9);
    // For example, a setting of 2 hours gives an interval of 7,200,000 ms.
    this.updateIntervalMs = (3600000L * WeatherSettings.getAutoUpdateIntervalHours(this));
    long now = System.currentTimeMillis();
    long startTime = getWindowStartTime();
    int previousOrder = 0;
    long startHourTime = getWindowStartHourTime();
    int updateOrder = 0;
    long lastStart = startTime;
    // find the first update slot of today that is still ahead
    while (true)
    {
      // Slots are capped at 24. Past that, the order falls back to 24 and lastStart keeps the last
      // slot that was already past.
      if (updateOrder > 24)
      {
        updateOrder = previousOrder;
        break;
      }
      if (updateOrder == 0)
      {
        lastStart = startTime;
      }
      else
      {
        // Slot n lies n intervals after the start hour, minus 23 minutes, so with whole-hour
        // intervals each later slot falls at minute 37. With a 06:00 start and 2 h interval, the
        // slots are 06:00, 07:37, 09:37 and so on; at 09:00 the loop stops at order 2 with 09:37.
        lastStart = startHourTime + updateOrder * this.updateIntervalMs - 23000 * 60;
      }
      if (now < lastStart)
        break;
      previousOrder = updateOrder++;
    }
    long endTime = getWindowEndTime();
    long autoUpdateTime = 0L;
    // When the next slot lies beyond today's end time, the alarm moves to the start time 24 hours
    // later. With a 22:00 end, 23:00 is followed by the next morning's start.
    if (lastStart > endTime)
      autoUpdateTime = startTime + 86400000L;
    else
      autoUpdateTime = lastStart;
    long delayMillis = (long)(3L * 60L * 1000L * Math.random());
    autoUpdateTime += delayMillis;
    
    // Only when a slot of today has already passed does this queue message 10, 10 minutes later,
    // carrying an hour in arg1.
    if (updateOrder != 0)
    {
      Logger2.log("devlog", "-----------updateOrder:"+updateOrder);
      Calendar calendar = Calendar.getInstance();
      int hour = calendar.get(Calendar.HOUR_OF_DAY);
      // Before minute 37 the latest slot belongs to the previous hour, so the hour goes back one;
      // at 09:00 the message carries 8. Hours 0 and 1 are left as they are.
      if (calendar.get(Calendar.MINUTE) < 37)
          if (hour > 1)
              hour--;
      
      Message message = this.handler.obtainMessage(10);
      message.arg1 = hour;
      this.handler.sendMessageDelayed(message, 600000L);
    }
    Intent i = new Intent("net.renrira.launcher.WEATHER.ALARM_REFRESH");
    PendingIntent sender = PendingIntent.getBroadcast(this, 0, i, 0);
    AlarmManager am = (AlarmManager)getSystemService("alarm");
    // Cancelling before setting keeps only one pending alarm for this intent.
    am.cancel(sender);
    am.set(AlarmManager.RTC, autoUpdateTime, sender);
    Logger2.log("AUTOUPDATE", new StringBuilder().append("update() : nextUpdateTime = ").append(autoUpdateTime).toString());
  }

  /**
   * Receivers are registered before the null check, so even a null intent, which gets no binder,
   * leaves them registered.
   */
  @Override
  public IBinder onBind(Intent intent)
  {
    registerReceivers();
    Logger2.log("AUTOUPDATE", "onBind call registerAlarmAndFetchDataIfNecessary");
    if (intent == null)
      return null;
    return this.binder;
  }

  @Override
  public boolean onUnbind(Intent intent)
  {
    return super.onUnbind(intent);
  }

  /**
   * Runs the start-up steps in this order: initialisation, a daily RTC_WAKEUP alarm from 12:00
   * today, cleanup of a failed download, and alarm setup on a background thread. Then come
   * receiver registration and the first update schedule.
   */
  @Override
  public void onCreate()
  {
    super.onCreate();
    AppInitializer.initialize(getApplicationContext());
    AppInitializer.setUpDefaults(getApplicationContext());

    Calendar currentCal = Calendar.getInstance();
    currentCal.setTimeInMillis(System.currentTimeMillis());
    Calendar startCal = Calendar.getInstance();
    int year = currentCal.get(Calendar.YEAR);
    int month = currentCal.get(Calendar.MONTH);
    int day = currentCal.get(Calendar.DAY_OF_MONTH);
    
    startCal.set(year, month, day, 12, 0, 0);
    
    AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
    Intent intent = new Intent("net.renrira.launcher.WEATHER.ALARM_REFRESH");
    PendingIntent pendingIntent = PendingIntent.getBroadcast(
            getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    long interval = AlarmManager.INTERVAL_DAY;
    am.setRepeating(AlarmManager.RTC_WAKEUP, startCal.getTimeInMillis(),
            interval, pendingIntent);
    
    // The DOWN_WEATHER flag is cleared before being acted on, so the cleanup below runs once per
    // flag set.
    boolean isDowned = GlobalUtils.getBooleanPref(
        getApplicationContext(), "DOWN_WEATHER", false);
    if (isDowned) {
        GlobalUtils.putBooleanPref(getApplicationContext(),
                "DOWN_WEATHER", false);
        String url = GlobalUtils.getStringPref(
                getApplicationContext(), "upgrade_url", "");
        if (!"".equals(url)) {
            // The notification id is the hash of the upgrade URL, so the same URL gives the same
            // id to cancel.
            Integer notificationId = url.hashCode();
            NotificationManager nm = (NotificationManager)this.getSystemService(
                    Context.NOTIFICATION_SERVICE);
            nm.cancel(notificationId);
            MessageHelper.showToast(getApplicationContext(),
                    R.string.download_error);
        }
    }
    
    // The wake lock is acquired here and passed with the service to AlarmSetupRunnable; this class
    // never releases it.
    PowerManager.WakeLock lock = WakeLockHelper
        .createWakeLock(getApplicationContext());
    lock.acquire();
    BackgroundHandler.post(new AlarmSetupRunnable(this,lock));

    GlobalUtils.requestPrefDirPermission(this);
    WeatherStorage.migrateLegacyPreferences(this);
    
    registerReceivers();
    // Forces an immediate refresh message only if the last auto update is missing, stale or in the
    // future, and the current time is inside the active hours.
    boolean needRefresh = shouldFetch(WeatherStorage.getLastAutoUpdateDate(appContext), System.currentTimeMillis());
    scheduleUpdate(needRefresh);
  }

  /**
   * Creates the receiver and filter only once and reuses them on every later call.
   */
  private void registerReceivers()
  {
    if (refreshReceiver == null)
      this.refreshReceiver = new WeatherBroadcastReceiver(this);
    if (receiverFilter == null)
    {
      this.receiverFilter = new IntentFilter();
      receiverFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
      this.receiverFilter.addAction("net.renrira.launcher.WEATHER.ALARM_REFRESH");
      this.receiverFilter.addAction("net.renrira.launcher.WEATHER.ALARM_REFRESH_NOW");
      this.receiverFilter.addAction("android.intent.action.TIME_SET");
      this.receiverFilter.addAction("android.intent.action.SCREEN_ON");
      this.receiverFilter.addAction("net.renrira.launcher.WEATHER.WIDGETVIEW_DATA_REFRESH");
    }
    // A failed registration is ignored, and the broadcast below is still sent.
    try
    {
      registerReceiver(this.refreshReceiver, this.receiverFilter);
    }
    catch (Exception e)
    {
    }
    // The filter above includes this action, so the service's own receiver is among those sent
    // this refresh.
    sendBroadcast(new Intent("net.renrira.launcher.WEATHER.WIDGETVIEW_DATA_REFRESH"));
  }

  private void unregisterReceivers()
  {
    try
    {
      unregisterReceiver(this.refreshReceiver);
      return;
    }
    catch (Exception e)
    {
    }
  }

  /**
   * Starts a realtime-weather task for one city, with a callback bound to this service and that
   * city.
   */
  public void fetchCityWeather(City city)
  {
    CurrentCityRefreshCallback callback = new CurrentCityRefreshCallback(this, city);
    RealtimeWeatherTask task = new RealtimeWeatherTask(this, city, false, callback);
    task.execute("");
  }

  /**
   * Starts a secondary locate only when no locate run is active and the last location update is
   * not recent. At least one stored city must also be marked selected; at most one locate starts
   * per call.
   */
  private void locateIfNeeded()
  {
    if (updating)
      return;
    if (!GlobalUtils.isRecent(this, GlobalUtils.getLocationUpdateTime(this)))
      for (City city : WeatherStorage.loadSelectedCities(appContext))
      {
        if (city.isSelected())
        {
          updateLocatePosition();
          return;
        }
      }
  }

  public void fetchWeatherForCity(City city)
  {
    fetchCityWeatherAt(System.currentTimeMillis(), city);
  }

  /**
   * Stops right away without network. Otherwise it starts one load task and then runs the update
   * check, even if the task failed to start.
   */
  private void fetchCityWeatherAt(long fetchTime, City city)
  {
    Logger2.log("AUTOUPDATE_L", "enter fetchNewCityWeatherData() ===============");
    Logger2.log("AUTOUPDATE", "enter fetchNewCityWeatherData ====================================");
    if(!GlobalUtils.isNetworkAvailable(this))
      return;
    // Looper.prepare throws if the thread already has a Looper, so it is called only on threads
    // without one.
    if (Looper.myLooper() == null)
        Looper.prepare();
    NewCityFetchCallback callback = new NewCityFetchCallback(this, fetchTime, city);
    try {
        WeatherLoadTask3 newCityTask = new WeatherLoadTask3(appContext, city, false, callback);
        newCityTask.execute();
    } catch (Exception e) {
        Log.e("WeatherWidget.WeatherService(remote)", "unexpected exception", e);
    }
    UpdateChecker.checkForUpdates(this);
  }

  public void fetchAllCities()
  {
    fetchAllCitiesAt(System.currentTimeMillis());
  }

  /**
   * Starts one load task per selected city, all stamped with the same fetchTime. A null or empty
   * city list starts nothing but still runs the update check.
   */
  @SuppressWarnings("unchecked")
  private void fetchAllCitiesAt(long fetchTime)
  {
      if(!GlobalUtils.isNetworkAvailable(this))
        return;
      
      if (Looper.myLooper() == null)
          Looper.prepare();

      final List<City> cities = WeatherStorage.loadSelectedCities(this);
      if (cities != null && cities.size() > 0) {
          for (City city : cities) {
              CityFetchAllCallback callback = new CityFetchAllCallback(this, fetchTime, city);
              // Errors are caught per city, so one failed start does not stop the remaining
              // cities.
              try {
                  WeatherLoadTask3 weatherRemoteTask = new WeatherLoadTask3(appContext, city, false, callback);
                  weatherRemoteTask.execute();
              } catch (Exception e) {
                  Log.e("WeatherWidget.WeatherService(remote)", "unexpected exception", e);
              }
          }
      }
      UpdateChecker.checkForUpdates(this);
  }

  /**
   * Also stores the recomputed interval in updateIntervalMs. Example with 2 h: last update 08:00,
   * now 10:30 gives 2.5 h, which is stale, so the active-hours check decides. A date after now
   * also counts as stale.
   */
  private boolean shouldFetch(Date date, long now)
  {
    updateIntervalMs = (3600000L * WeatherSettings.getAutoUpdateIntervalHours(appContext));
    if ((date == null) || (date.getTime() > now) || (now - date.getTime() > updateIntervalMs))
    {
      return isWithinActiveHours();
    }
    return false;
  }

  /**
   * Parses "H:mm" settings, falling back to 06:00 and 22:00 when a value has no colon. Both ends
   * are inclusive, counted in minutes since midnight. A window whose start is later than its end,
   * such as 22:00 to 06:00, never matches.
   */
  private boolean isWithinActiveHours()
  {
    final String timeStart = WeatherSettings.getAutoUpdateStartHour(this);
    int hourStart = 6;
    int minuteStart = 0;
    if(timeStart.contains(":"))
    {
      hourStart = Integer.parseInt(timeStart.subSequence(0, timeStart.indexOf(":")).toString());
      minuteStart = Integer.parseInt(timeStart.subSequence(timeStart.indexOf(":")+1, timeStart.length()).toString());
    }
    final String timeEnd = WeatherSettings.getAutoUpdateEndHour(this);
    int hourEnd = 22;
    int minuteEnd = 0;
    if(timeEnd.contains(":"))
    {
      hourEnd = Integer.parseInt(timeEnd.subSequence(0, timeEnd.indexOf(":")).toString());
      minuteEnd = Integer.parseInt(timeEnd.subSequence(timeEnd.indexOf(":")+1, timeEnd.length()).toString());
    }
    Calendar currentCal = Calendar.getInstance();
    int hour = currentCal.get(Calendar.HOUR_OF_DAY);
    int minute = currentCal.get(Calendar.MINUTE);
    int totalMinutes = hour*60 + minute;
    int startMinutes = hourStart*60 + minuteStart;
    int endMinutes = hourEnd*60 + minuteEnd;
    if(totalMinutes >= startMinutes && totalMinutes <= endMinutes)
      return true;
    return false;
  }

  /**
   * Stops the location clients and clears every pending handler message and runnable, including
   * the locate timeouts, before unregistering the receiver.
   */
  @Override
  public void onDestroy()
  {
    stopLocationClients();
    this.handler.removeCallbacksAndMessages(null);
    unregisterReceivers();
    super.onDestroy();
  }

  /**
   * Synchronized so that two callers cannot both pass the updating check. It returns true if a run
   * is now active, including one that was already running.
   */
  public synchronized boolean tryStartLocating()
  {
    if (!updating) {
      // Locates only when auto-locating is off, no selected city is stored and the network is up.
      if (!WeatherStorage.isAutoLocating(appContext)
          && WeatherStorage.loadSelectedCity(appContext) == null
          && GlobalUtils.isNetworkAvailable(appContext))
      {
        updating = true;
        startLocating();
      }
    }
    return updating;
  }

  /**
   * Both providers share one listener and one CityDatabase. The attempt counter is reset first so
   * the new run starts counting from zero.
   */
  private void startLocating()
  {
    this.locateAttempts = 0;
    locationListener = new LocateListenerImpl(this);
    locator = new LocationService(this.appContext);
    locationClient = new AutoNaviLocationService(this.appContext);
    locateTimeout = new LocateTimeoutRunnable2(this);
    CityDatabase cityDatabase = new CityDatabase(this);
    locationClient.startLocating(cityDatabase, locationListener);
    // On the "MI 2" model only the AutoNavi client runs.
    if (!"MI 2".equals(Build.MODEL))
    	locator.startLocating(this.appContext, cityDatabase, locationListener);
    // The timeout runnable is posted 30 seconds out; stopLocatingAndNotify removes it when a
    // result comes first.
    handler.postDelayed(this.locateTimeout, 30000L);
  }

  /**
   * Sets updating without checking it first, then starts the secondary provider pair with its own
   * listener and a 30-second timeout runnable.
   */
  @SuppressWarnings("deprecation")
  public void updateLocatePosition()
  {
    Logger2.log("AUTOUPDATE_L", "call updateLocatePosition() ==================================================");
    this.updating = true;
    this.locateAttempts = 0;
    this.secondaryLocationListener = new LocateResultHandler(this);
    this.secondaryLocator = new LocationService(this.appContext);
    secondaryLocationClient = new AutoNaviLocationService(this.appContext);
    this.secondaryLocateTimeout = new PendingRefreshRunnable(this);
    CityDatabase cityDatabase = new CityDatabase(this);
    secondaryLocationClient.startLocating(cityDatabase, secondaryLocationListener);
    if (!"MI 2".equals(Build.MODEL))
        secondaryLocator.startLocating(this.appContext, cityDatabase, this.secondaryLocationListener);
    this.handler.postDelayed(this.secondaryLocateTimeout, 30000L);
  }

  /**
   * The cityCode extra is the city's toString value and is omitted for a null city.
   */
  private Intent buildCityRefreshIntent(City city)
  {
    Intent intent = new Intent("net.renrira.launcher.WEATHER.WIDGETVIEW_CITY_REFRESH");
    if (city != null)
      intent.putExtra("cityCode", city.toString());
    return intent;
  }

  /**
   * Clears updating, stops both LocationService instances and removes both timeouts, each only if
   * present. It then broadcasts a city refresh. The AutoNavi clients are left running here;
   * stopLocationClients cancels them.
   */
  private void stopLocatingAndNotify(City city)
  {
    this.updating = false;
    if (this.locator != null)
    {
      this.locator.stopLocating();
      this.locator = null;
    }
    if (this.locateTimeout != null)
    {
      this.handler.removeCallbacks(this.locateTimeout);
      this.locateTimeout = null;
    }
    if (this.secondaryLocator != null)
    {
      this.secondaryLocator.stopLocating();
      this.secondaryLocator = null;
    }
    if (this.secondaryLocateTimeout != null)
    {
      this.handler.removeCallbacks(this.secondaryLocateTimeout);
      this.secondaryLocateTimeout = null;
    }
    sendBroadcast(buildCityRefreshIntent(city));
  }

  /**
   * Cancels the AutoNavi clients and stops the LocationService instances but keeps every
   * reference, so stopLocatingAndNotify can still act on them later.
   */
  private void stopLocationClients()
  {
    if (this.locationClient != null)
      this.locationClient.cancel();
    if (this.locator != null)
      this.locator.stopLocating();
    if (this.secondaryLocationClient != null)
      this.secondaryLocationClient.cancel();
    if (this.secondaryLocator != null)
      this.secondaryLocator.stopLocating();
  }
  /** 获取刷新起始时间*/
  private long getWindowStartTime()
  {
    // The start time falls back to 05:00 when the setting has no colon, and seconds are zeroed so
    // slot times fall on whole minutes.
    final String timeStart = WeatherSettings.getAutoUpdateStartHour(this);
    int beginHour = 5;
    int beginMinute = 0;
    if(timeStart.contains(":"))
    {
      beginHour = Integer.parseInt(timeStart.subSequence(0, timeStart.indexOf(":")).toString());
      beginMinute = Integer.parseInt(timeStart.subSequence(timeStart.indexOf(":")+1, timeStart.length()).toString());
    }

    Date currentTime = new Date();
    Calendar currentCal = Calendar.getInstance();
    currentCal.setTime(currentTime);
    currentCal.set(Calendar.HOUR_OF_DAY, beginHour);
    currentCal.set(Calendar.MINUTE, beginMinute);
    currentCal.set(Calendar.SECOND, 0);
    return currentCal.getTimeInMillis();
  }

  /** 获取小时的起始时间*/
  private long getWindowStartHourTime()
  {
    // Like getWindowStartTime but ignores the minutes, so a "06:30" setting gives 06:00 today.
    // scheduleUpdate counts its later slots from this base.
    final String timeStart = WeatherSettings.getAutoUpdateStartHour(this);
    int startHour = 5;
    if(timeStart.contains(":"))
    {
      startHour = Integer.parseInt(timeStart.subSequence(0, timeStart.indexOf(":")).toString());
    }

    Date currentTime = new Date();
    Calendar currentCal = Calendar.getInstance();
    currentCal.setTime(currentTime);
    currentCal.set(Calendar.HOUR_OF_DAY, startHour);
    currentCal.set(Calendar.MINUTE, 0);
    currentCal.set(Calendar.SECOND, 0);
    return currentCal.getTimeInMillis();
  }
  
  /**
   * The end time falls back to 22:00 today when the setting has no colon.
   */
  private long getWindowEndTime()
  {
    final String timeEnd = WeatherSettings.getAutoUpdateEndHour(this);
    int endHour = 22;
    int endMinute = 0;
    if(timeEnd.contains(":"))
    {
      endHour = Integer.parseInt(timeEnd.subSequence(0, timeEnd.indexOf(":")).toString());
      endMinute = Integer.parseInt(timeEnd.subSequence(timeEnd.indexOf(":")+1, timeEnd.length()).toString());
    }
    
    Date currentTime = new Date();
    Calendar currentCal = Calendar.getInstance();
    currentCal.setTime(currentTime);
    currentCal.set(Calendar.HOUR_OF_DAY, endHour);
    currentCal.set(Calendar.MINUTE, endMinute);
    currentCal.set(Calendar.SECOND, 0);
    return currentCal.getTimeInMillis();
  }
  
  
  /**
   * Does nothing when auto update is switched off or the network is down. Otherwise it starts a
   * refresh for every selected city and may start a locate.
   */
  private void autoFetchWeatherData()
  {
      Logger2.log("AUTOUPDATE", "call AutoFetchWeatherData() ==================================================");
      if(!WeatherSettings.isAutoUpdateWeatherEnabled(this)
              || !GlobalUtils.isNetworkAvailable(this))
        return;
    fetchWeatherData();
    locateIfNeeded();
  }

  /**
   * Sets pendingCount to the city count before any tasks start, and gives every task the same
   * fetchTime.
   */
  @SuppressWarnings("unchecked")
  private void fetchWeatherData()
  {
      Logger2.log("AUTOUPDATE", "call fetchWeatherData() ==================================================");
      long fetchTime = System.currentTimeMillis();
      if(!GlobalUtils.isNetworkAvailable(this))
        return;
      if (Looper.myLooper() == null)
          Looper.prepare();


      final List<City> cities = WeatherStorage.loadSelectedCities(this);
      pendingCount = cities.size();
      if (cities != null && pendingCount > 0) {
          for (City city : cities) {
              CityWeatherFetchCallback callback = new CityWeatherFetchCallback(this, fetchTime, city);
              try {
                  WeatherLoadTask3 weatherRemoteTask = new WeatherLoadTask3(appContext, city, false, callback);
                  weatherRemoteTask.execute();
              } catch (Exception e) {
                  Log.e("WeatherWidget.WeatherService(remote)", "unexpected exception", e);
              }
          }
      }
      UpdateChecker.checkForUpdates(this);
  }

  /**
   * Sets the widget background colour only above API level 11; older levels keep the layout's own
   * background.
   */
  private void setWidgetBackground(RemoteViews views, int viewId, Context context)
  {
      if (Build.VERSION.SDK_INT > 11)
   	   views.setInt(viewId, "setBackgroundColor", context.getResources().getColor(R.color.notification_bg));
  }
  
  /**
   * The hour comes from message 10 in scheduleUpdate. A full refresh runs if any city's stored
   * realtime data was observed today in an earlier hour. Cities with no stored data, or data that
   * fails to parse, are skipped.
   */
  private void checkRefreshNeeded(int hour) {
      boolean needRefresh = false;
      for (City city : WeatherStorage.loadSelectedCities(appContext)) {
          // 本地天气数据
          String realtimeJson = WeatherStorage.loadRealtimeWeather(
                  getApplicationContext(), city);
          if (realtimeJson == null)
              continue;
          try {
              RealtimeWeather realtime = RealtimeWeather
                      .fromJson(realtimeJson);
              // With hour 8, data observed today at 07:50 triggers a refresh, but data from 08:10
              // or from yesterday does not.
              if (realtime != null && realtime.observedAt != null
                      && realtime.isToday()
                      && hour > realtime.observedAt.getHours()) {
                  needRefresh = true;
                  break;
              }
          } catch (WeatherException e) {
              continue;
          }
      }
      Logger2.log("devlog", "------needUpdate:"+needRefresh);
      if(needRefresh) {
          autoFetchWeatherData();
      }
  }
}
