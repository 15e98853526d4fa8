/*
 * Drives one clock-weather widget. It reads city, weather and skin from local storage when
 * GlobalUtils.isPrefDirPermissionOpened passes, and otherwise from the widget's weather service,
 * caching the results in the city, weather and skin fields. Fetch work runs as prebuilt Runnables:
 * inline when local storage is used, otherwise on the TaskQueueThread worker. Each task ends by
 * sending a message code to WeatherHandler, which draws on its own thread, and skin writes that
 * cannot reach the service are parked in pendingTasks until RefreshTask drains them. initHandler
 * must run before any message is sent, and release undoes the receiver registration and the
 * service binding.
 */
package unnamed;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.text.format.Time;
import android.util.Log;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.renrira.launcher.widget.clockweather.ClockWeatherView;
import net.renrira.launcher.widget.clockweather.bean.City;

public class WeatherController
{
    /**
     * These static accessors let the task, receiver and handler classes reach private members.
     * storeSkin only sets the cached field, while saveSkinOf also persists the value.
     */
    public static String storeSkin(WeatherController controller, String skin)
    {
        return controller.skin = skin;
    }

    static void sendMessageOf(WeatherController controller, int what)
    {
        controller.sendMessage(what);
    }

    static void updateTimeOf(WeatherController controller, Time time)
    {
        controller.updateTime(time);
    }

    static void saveSkinOf(WeatherController controller, String skinId)
    {
        controller.setSkin(skinId);
    }

    static void showCityOf(WeatherController controller, City city)
    {
        controller.showCity(city);
    }

    public static List getPendingTasks(WeatherController controller)
    {
        return controller.pendingTasks;
    }
    
    public WeatherController(ClockWeatherView widget, Context context)
    {
    	super();
        // The handler stays null until initHandler is called. The worker starts last, after every
        // task it may run has been built.
        this.handler = null;
        // Each task is built once and reused, so enqueueing one twice runs the same object twice.
        this.worker = new TaskQueueThread();
        this.refreshTask = new RefreshTask(this);
        this.loadCityTask = new LoadCityTask(this);
        this.updateCityTask = new UpdateCityTask(this);
        this.applySkinTask = new ApplySkinTask(this);
        this.applyCachedTask = new ApplyCachedTask(this);
        this.reloadTask = new ReloadTask(this);
        this.pendingTasks = new ArrayList();
        this.widget = widget;
        this.context = context;
        this.initNetwork();
        this.worker.start();
    }

    final void registerCityReceiver()
    {
        // The receiver is recorded only when registration succeeds, so release() tries to
        // unregister only a receiver that was registered.
        CityChangeReceiver receiver = new CityChangeReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("net.renrira.launcher.WEATHER.WIDGETVIEW_CITY_REFRESH");
        try
        {
            context.registerReceiver(receiver, filter);
            cityReceiver = receiver;
        }
        catch(Exception e) { }
    }

    // Handles the message directly when already on the handler's thread
    private void sendMessage(int what)
    {
        // Requires initHandler to have run, because with a null handler getLooper() throws. On the
        // handler's own thread the message is handled synchronously, so drawing is done before
        // this returns; from the worker it is queued instead.
        Message message = Message.obtain(handler, what);
        if(handler.getLooper().getThread() == Thread.currentThread())
            handler.handleMessage(message);
        else
            message.sendToTarget();
    }

    public void initHandler()
    {
        // The no-argument Handler constructor binds to the calling thread's Looper, so this must
        // be called on a thread that has one, and all drawing then happens there. Repeat calls
        // keep the first handler.
        if(handler == null)
            handler = new WeatherHandler(this);
    }

    public void refreshCity()
    {
    	// A city that is already held is reused. Only a null city is fetched, and bindCity
    	// receives null if that fetch also fails.
    	if(city == null)
            city = fetchCity();
        ClockWeatherView.getWidgetHelper(widget).bindCity(city);
        applySkin();
    }

    void postRefresh()
    {
        worker.enqueue(refreshTask);
    }

    void loadWeather(boolean fetch)
    {
        // With fetch=true, city and weather are reloaded through loadCityTask. With fetch=false,
        // only the weather already held is redrawn; if it is null, the no-data state is shown.
        if(fetch)
        {
            // isVisible mirrors the local-storage check, so with local storage the task runs on
            // the caller's thread and otherwise on the worker.
            if(isVisible())
                loadCityTask.run();
            else
            	worker.enqueue(loadCityTask);
        } else
        {
        	showWeather(weather);
        }
    }

    public void loadCity(boolean fetch)
    {
    	// Same pattern as loadWeather, but the task refetches only the city; with fetch=false the
    	// city already held is redrawn.
    	if(fetch)
        {
            if(isVisible())
            	updateCityTask.run();
            else
                worker.enqueue(updateCityTask);
        } else
        {
            showCity(city);
        }
    }

    public void reloadAll(boolean fetch)
    {
        if(fetch)
        {
            if(isVisible())
            	reloadTask.run();
            else
            	worker.enqueue(reloadTask);
        } else
        {
            // Does the same as WeatherHandler message 0, but without its loading check or its
            // removal of queued messages.
            showCity(city);
            loadWeather(false);
            hideForecast();
            sendWeatherMessage();
        }
    }

    public void applySkin()
    {
        // With local storage the skin task runs on the caller's thread; otherwise it goes to the
        // worker.
        if (GlobalUtils.isPrefDirPermissionOpened(context))
            applySkinTask.run();
        else
            worker.enqueue(applySkinTask);
    }

    public void refreshCache()
    {
        // Fully synchronous: it fetches on the calling thread and then sends message 3, exactly
        // like ApplyCachedTask minus the skin write.
        city = fetchCity();
        weather = fetchWeather();
        sendMessage(3);
    }

    void sendWeatherMessage()
    {
        // The value returned by getCurrentTime is used directly as the message code.
        sendMessage(ClockWeatherView.getCurrentTime(widget));
    }

    
	public void release()
    {
        worker.quit();
        // The receiver field is cleared even when unregistering throws, so a second release skips
        // it.
        if(cityReceiver != null)
        {
            try
            {
                context.unregisterReceiver(cityReceiver);
            }
            catch(Exception e) { }
            cityReceiver = null;
        }
        // Unbinds even after a disconnect; a connection that never bound is ignored.
        if(ClockWeatherView.getServiceConnection(widget) != null){
            try
            {
                ClockWeatherView.getServiceContext(widget).unbindService(ClockWeatherView.getServiceConnection(widget));
            }
            catch(IllegalArgumentException e) { }
        }
    }
    
	City getCity()
    {
        // Fetched lazily. A null result leaves city null, so the next call tries again.
        if(city == null)
            city = fetchCity();
        return city;
    }

    public String getSkin()
    {
        // Same lazy rule as getCity. getSkin returns null only if the chosen source itself
        // returned null.
        if(skin == null)
            skin = fetchSkin();
        return skin;
    }

    public void initNetwork()
    {
        // Stores the result of the storage check in a flag that isVisible reads back. The flag is
        // not tied to one widget instance and is set here during construction.
        ClockWeatherView.setStaticEnabled(GlobalUtils.isPrefDirPermissionOpened(context));
    }

    public boolean isVisible()
    {
        return ClockWeatherView.isStaticEnabled();
    }

    private void updateTime(Time time)
    {
        ClockWeatherView.getWidgetHelper(widget).updateTime(time);
    }

    final void hideForecast()
    {
        ClockWeatherView.getWidgetHelper(widget).hideForecast();
    }

    final WeatherData fetchWeather()
    {
    	WeatherData weatherData = null;
        // With no city, nothing is fetched and null is returned. Local storage supplies the cached
        // forecast; otherwise the service is used only when ensureService returns true, and a
        // false result or a RemoteException also yields null.
        if(city != null)
            if (GlobalUtils.isPrefDirPermissionOpened(context))
            {
                WeatherCondition condition = WeatherStorage.loadCachedWeather(context, city);
                weatherData = convertWeather(condition);
            } 
            else if(ClockWeatherView.ensureService(widget))
                try
                {
                    WeatherCondition condition;
                    if(city != null)
                        condition = ClockWeatherView.getWeatherService(widget).getWeatherForecast(city.getCode());
                    else
                        condition = null;
                    weatherData = convertWeather(condition);
                }
                catch(RemoteException e)
                {
                    Log.e("WeatherWidget.ClockWeatherView", "getWeatherForecast from service error", e);
                }
        return weatherData;
    }

    private WeatherData convertWeather(WeatherCondition condition)
        
    {
    	WeatherData weatherData = null;
        
    	// Makes sure a forecast entry exists for today. A matching entry takes the realtime image;
    	// otherwise the entry for the observation date, or failing that the first entry, is
    	// relabelled as today. Example: entries for days 1 to 3 observed on day 1 and viewed on
    	// day 5 have no day-5 match, so the day-1 entry is redated to day 5 and isCurrent later
    	// accepts it. An image id of -1 leaves images unchanged.
    	if(condition != null)
        {
            weatherData = condition.buildForecast(false);
            if(weatherData != null)
            {
                Date date = condition.getTime();
                Date today = new Date();
                DailyForecast todayForecast = ClockWeatherHelper.findEntryForDate(weatherData, today, 0);
                int imageId = condition.getRealtimeImageId();
                if(todayForecast != null)
                {
                    if(imageId != -1)
                        todayForecast.setImageId(imageId);
                } else
                if(weatherData.getForecasts() != null && date != null)
                {
                    DailyForecast fallbackForecast = ClockWeatherHelper.findEntryForDate(weatherData, date, 0);
                    if(fallbackForecast == null && weatherData.getForecasts().size() > 0)
                        fallbackForecast = (DailyForecast)weatherData.getForecasts().get(0);
                    if(fallbackForecast != null)
                    {
                        fallbackForecast.setDate(today);
                        if(imageId != -1)
                            fallbackForecast.setImageId(imageId);
                    }
                }
            }
        }
        return weatherData;
    }

    final City fetchCity()
    {
        City fetchedCity = null;
        // Local storage is used first, then the service. The result is null when neither is
        // reachable or the remote call fails.
        if (GlobalUtils.isPrefDirPermissionOpened(context))
            fetchedCity = WeatherStorage.loadSelectedCity(context);
        else
        if(ClockWeatherView.ensureService(widget))
            try
            {
                fetchedCity = ClockWeatherView.getWeatherService(widget).getCityFromCache();
            }
            catch(RemoteException e)
            {
                Log.e("WeatherWidget.ClockWeatherView", "getCityFromCache from service error", e);
                fetchedCity = null;
            }
        return fetchedCity;
    }

    final String fetchSkin()
    {
        // The default id is kept only when neither source is reachable or the remote call throws.
        String skinId = "clockweather_skin_id_default";
        if (GlobalUtils.isPrefDirPermissionOpened(context)){
        	skinId = WeatherStorage.loadSkinId(context, widget.widgetId);
        } else if(ClockWeatherView.ensureService(widget)) {
            try{
                skinId = ClockWeatherView.getWeatherService(widget).getSkin(widget.widgetId);
            }catch(RemoteException e){
                Log.e("WeatherWidget.ClockWeatherView", "getSkin from service error", e);
            }
        } 
        return skinId;
    }

    private void setSkin(String skinId)
    {
        // The cache is updated before the write, so the new skin takes effect at once even if the
        // write is deferred to pendingTasks.
        skin = skinId;
        if (GlobalUtils.isPrefDirPermissionOpened(context))
            WeatherStorage.saveSkinId(context, widget.widgetId, skinId);
        else if(ClockWeatherView.ensureService(widget)){
            try{
                ClockWeatherView.getWeatherService(widget).setSkin(widget.widgetId, skinId);
            }catch(RemoteException e){
                Log.e("WeatherWidget.ClockWeatherView", "getSkin from service error", e);
            }
        }else{
        	// Queued writes are replayed in order on the next runPendingTasks call.
        	pendingTasks.add(new SetSkinTask(this, skinId));
        }
    }

    final void runPendingTasks()
    {
        // The size is read first, so tasks added while running wait for the next call. Taking
        // items from the front keeps FIFO order.
        int i = pendingTasks.size();
        for(int j = 0; j < i; j++)
        {
            Runnable runnable = (Runnable)pendingTasks.remove(0);
            if(runnable != null)
                runnable.run();
        }

    }

    private void showWeather(WeatherData weatherData)
    {
        // Null, missing or empty forecasts show the no-data state without touching refreshTime.
        if(weatherData == null || weatherData.getForecasts() == null || weatherData.getForecasts().size() <= 0)
        {
            ClockWeatherView.getWidgetHelper(widget).showNoData(true);
        } else
        	//判断今天是否和系统时间一致
        	if (isCurrent(weatherData))
            {
                ClockWeatherView.getWidgetHelper(widget).showNoData(false);
                ClockWeatherView.getWidgetHelper(widget).showWeather(weatherData);
                // Current data resets refreshTime to 0, so the next stale display counts as a new
                // day and clears the widget again.
                ClockWeatherView.setRefreshTime(widget, 0L);
            } else
            {
                // Stale data clears the shown weather at most once per day, and showNoData(true)
                // is set in either case.
                if(isNewDay())
                	ClockWeatherView.getWidgetHelper(widget).clearWeather();
                ClockWeatherView.getWidgetHelper(widget).showNoData(true);
            }
    }

    private void showCity(City city)
    {
        ClockWeatherView.getWidgetHelper(widget).showCity(city);
    }

    final void showLoading()
    {
        ClockWeatherView.getWidgetHelper(widget).showLoading();
    }

    //判断今天是否和系统时间一致
    private boolean isCurrent(WeatherData weatherData)
    {
        return ClockWeatherHelper.findEntryForDate(weatherData, new Date(), 0) != null;
    }

    private boolean isNewDay()
    {
        // Days since the epoch in UTC. For example, 172800000 ms gives day 2. refreshTime is
        // shared with showWeather, where 0 means no stale day has been recorded yet.
        long today = System.currentTimeMillis() / 86400000L;
        boolean newDay;
        // Returns false only when the stored day equals today. Otherwise it stores today and
        // returns true, so a second call on the same day returns false.
        if(ClockWeatherView.getRefreshTime(widget) != 0L && ClockWeatherView.getRefreshTime(widget) == today)
        {
            newDay = false;
        } else
        {
            ClockWeatherView.setRefreshTime(widget, today);
            newDay = true;
        }
        return newDay;
    }

    private TaskQueueThread worker;
    private Runnable refreshTask;
    private Runnable loadCityTask;
    private Runnable updateCityTask;
    private Runnable applySkinTask;
    private Runnable applyCachedTask;
    private Runnable reloadTask;
    /**
     * Only SetSkinTask entries are added here, and getPendingTasks exposes the list to other
     * classes.
     */
    private List pendingTasks;
    private CityChangeReceiver cityReceiver;
    Context context;
    final ClockWeatherView widget;
    private Handler handler;
    /**
     * Written by the tasks, by the city receiver and by WeatherHandler; null until a fetch
     * succeeds.
     */
    City city;
    WeatherData weather;
    String skin;
}
