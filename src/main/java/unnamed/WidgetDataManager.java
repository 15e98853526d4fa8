/*
 * Holds one clock-weather widget's data (skin id, cities, weather list, current city) and decides
 * where work runs. Loading reads local storage when the pref-directory permission is open and
 * otherwise goes through the weather service. isViewVisible returns the static flag that
 * initConnectionState sets from that permission, so storage-backed work runs on the caller's
 * thread and service-backed work is queued. Tasks fill the fields and call sendMessage, whose
 * ControllerMessageHandler codes redraw the widget. Skin saves made with no backend wait in
 * pendingTasks.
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
import java.util.Iterator;
import java.util.List;

import net.renrira.launcher.widget.clockweather.ClockWeatherView41;
import net.renrira.launcher.widget.clockweather.bean.City;

public class WidgetDataManager {
	final ClockWeatherView41 view;
	/**
	 * Null until set; getSkinId and SkinInitTask substitute the default41 id for null.
	 */
	String skinId;
	Context context;
	City currentCity;
	/**
	 * List of City written by the load tasks and read when the handler redraws; it stays null
	 * until loaded, and loadCities can return null.
	 */
	List cities;
	/**
	 * One WeatherData per city in order, built by buildWeatherList, which never returns null but
	 * may return a partial list.
	 */
	List weatherList;
	/**
	 * Null until createHandler runs, and sendMessage dereferences it, so createHandler must come
	 * first.
	 */
	private Handler handler;
	/**
	 * Started by the constructor and stopped by release; it takes the work when the static flag is
	 * off.
	 */
	private TaskQueueThread2 taskQueue;
	private Runnable refreshRunnable;
	private Runnable initRunnable;
	private Runnable loadRunnable;
	private Runnable skinInitRunnable;
	private Runnable reloadRunnable;
	/**
	 * Package-visible so DelayedRefreshThread can run it; it holds a LoadTask.
	 */
	Runnable delayedRefreshRunnable;
	private Runnable conditionalLoadRunnable;
	/**
	 * Skin saves deferred by applySkin until runPendingTasks drains them.
	 */
	private List pendingTasks;
	/**
	 * Set only when registerCityReceiver succeeds, so release unregisters only a receiver that was
	 * registered.
	 */
	private CityRefreshReceiver cityReceiver;

	public static String setSkinId(WidgetDataManager controller, String newSkinId) {
		controller.skinId = newSkinId;
		return newSkinId;
	}

	public static List getPendingTasks(WidgetDataManager controller) {
		return controller.pendingTasks;
	}

	/**
	 * One instance of each task is kept so TaskQueueThread2.enqueue can drop duplicates by
	 * identity. The static flag is set before the queue thread starts.
	 */
	public WidgetDataManager(ClockWeatherView41 view, Context context) {
		this.view = view;
		this.handler = null;
		this.taskQueue = new TaskQueueThread2();
		this.refreshRunnable = new RefreshTask2(this);
		this.initRunnable = new InitTask(this);
		this.loadRunnable = new LoadCitiesTask(this);
		this.skinInitRunnable = new SkinInitTask(this);
		this.reloadRunnable = new ReloadTask2(this);
		this.delayedRefreshRunnable = new LoadTask(this);
		this.conditionalLoadRunnable = new ConditionalLoadTask(this);
		this.pendingTasks = new ArrayList();
		this.context = context;
		this.initConnectionState();
		this.taskQueue.start();
	}

	/**
	 * A new receiver is built on each call; the field changes only when registration succeeds, and
	 * failures are ignored.
	 */
	final void registerCityReceiver() {
		CityRefreshReceiver receiver = new CityRefreshReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("net.renrira.launcher.WEATHER.WIDGETVIEW_CITY_REFRESH");
		try {
			this.context.registerReceiver(receiver, filter);
			this.cityReceiver = receiver;
		} catch (Exception e) {
		}
	}

	/**
	 * On the handler's own looper thread the message is handled at once, so the redraw is done
	 * when the call returns; from other threads it is posted to that looper.
	 */
	void sendMessage(int what) {
		Message message = Message.obtain(handler, what);
		if (handler.getLooper().getThread() == Thread.currentThread()) {
			handler.handleMessage(message);
			return;
		} else {
			message.sendToTarget();
			return;
		}
	}

	public void createHandler() {
		if (this.handler == null) {
			this.handler = new ControllerMessageHandler(this);
		}
	}

	/**
	 * Loads cities only if none are held, gives them to the widget helper, then reinitialises the
	 * skin through refreshWidgetView.
	 */
	public void updateWidgetCities() {
		if (this.cities == null) {
			this.cities = this.loadCities();
		}
		ClockWeatherView41.getWidgetHelper(view).setCities(this.cities);
		this.refreshWidgetView();
	}

	void postRefresh() {
		this.taskQueue.enqueue(this.refreshRunnable);
	}

	/**
	 * With force, weather is reloaded by InitTask, inline when the static flag is set and queued
	 * otherwise; without force, the held weather list is only redrawn.
	 */
	public void refreshWeather(boolean force) {
		if (force) {
			if (isViewVisible()) {
				this.initRunnable.run();
			} else {
				this.taskQueue.enqueue(this.initRunnable);
			}
		} else {
			this.showWeatherList(this.weatherList);
		}
	}

	/**
	 * Same split with LoadCitiesTask; without force, the held cities are redrawn.
	 */
	void refreshCities(boolean force) {
		if (force) {
			if (isViewVisible()) {
				this.loadRunnable.run();
			} else {
				this.taskQueue.enqueue(this.loadRunnable);
			}
		} else {
			this.showCityList(this.cities);
		}
	}

	/**
	 * Only force does anything, running ConditionalLoadTask inline or queued according to the
	 * static flag.
	 */
	public void reloadSkin(boolean force) {
		if (force) {
			if (isViewVisible()) {
				this.conditionalLoadRunnable.run();
			} else {
				this.taskQueue.enqueue(this.conditionalLoadRunnable);
			}
		}
	}

	/**
	 * With force, LoadTask runs on a fresh DelayedRefreshThread when the flag is set or is queued
	 * otherwise. Without force, the redraw steps of message 0 run directly on the caller's thread.
	 */
	public void scheduleRefresh(boolean force) {
		if (force) {
			if (isViewVisible()) {
				new DelayedRefreshThread(this).start();
			} else {
				this.taskQueue.enqueue(this.delayedRefreshRunnable);
			}
		} else {
			this.showCityList(this.cities);
			this.refreshWeather(false);
			applyWidgetUpdate();
			pushCurrentTime();
		}
	}

	/**
	 * Decides by checking the permission itself rather than the static flag, then runs
	 * SkinInitTask inline or queues it.
	 */
	public void refreshWidgetView() {
		if (GlobalUtils.isPrefDirPermissionOpened(this.context)) {
			this.skinInitRunnable.run();
		} else {
			this.taskQueue.enqueue(this.skinInitRunnable);
		}
	}

	/**
	 * Synchronous counterpart of ReloadTask2 that does not save the skin first.
	 */
	public void reloadCities() {
		this.cities = this.loadCities();
		this.weatherList = this.buildWeatherList(this.cities);
		this.sendMessage(3);
	}

	void pushCurrentTime() {
		this.pushTime(ClockWeatherView41.getCurrentTime(view));
	}

	/**
	 * Unbinds even after a disconnect; a connection that never bound is ignored.
	 */
	public void release() {
		// The queue is stopped first, so the worker takes no new task after the one it is running.
		this.taskQueue.shutdown();
		if (this.cityReceiver != null) {
			try {
				this.context.unregisterReceiver(this.cityReceiver);
			} catch (Exception e) {
			}
			this.cityReceiver = null;
		}
		if (ClockWeatherView41.getServiceConnection(view) != null) {
			try {
				ClockWeatherView41.getServiceContext(view).unbindService(ClockWeatherView41.getServiceConnection(view));
			} catch (IllegalArgumentException e) {
			}
		}
	}

	/**
	 * Stores the default41 id on first read when none is set, so the result is never null.
	 */
	public String getSkinId() {
		if (this.skinId == null) {
			this.skinId = "clockweather_skin_id_default41";
		}
		return this.skinId;
	}

	public void initConnectionState() {
		ClockWeatherView41.setStaticEnabled(GlobalUtils.isPrefDirPermissionOpened(context));
	}

	public boolean isViewVisible() {
		return ClockWeatherView41.isStaticEnabled();
	}

	public boolean checkCitiesChanged() {
		return citiesDiffer(this.loadCities());
	}

	/**
	 * Returns true when either list is null, the new list is empty or the sizes differ; otherwise
	 * codes are compared through indexOf. Example: held [A, B] and new [A, C]. A maps to index 0
	 * and matches. C maps to index 1, whose held city B has another code, so the result is true.
	 */
	private boolean citiesDiffer(List newCities) {
		boolean isDifferent = false;
		if (this.cities == null || newCities == null || newCities.size() == 0) {
			return true;
		} else {
			if (newCities.size() != this.cities.size()) {
				return true;
			} else {
				Iterator i = newCities.iterator();
				while (i.hasNext()) {
					City newCity = (City) i.next();
					City existingCity = (City) this.cities.get(newCities.indexOf(newCity));

					if (!newCity.getCode().equals(existingCity.getCode())) {
						isDifferent = true;
						break;
					}
				}
			}
		}
		return isDifferent;
	}

	/**
	 * Storage is used when the permission is open, else the service if ensureService succeeds. The
	 * result is null when neither applies or the service throws.
	 */
	final List loadCities() {
		List list = null;
		if (GlobalUtils.isPrefDirPermissionOpened(this.context)) {
			list = WeatherStorage.loadSelectedCities(this.context);
		} else if (ClockWeatherView41.ensureService(view)) {
			try {
				list = ClockWeatherView41.getWeatherService(view).getCities();
			} catch (RemoteException e) {
			}
		}
		return list;
	}

	void pushTime(Time time) {
		ClockWeatherView41.getWidgetHelper(view).updateTime(time);
	}

	final void applyWidgetUpdate() {
		ClockWeatherView41.getWidgetHelper(view).refreshTime();
	}

	/**
	 * Builds one entry per city in list order, taking the source the same way loadCities does.
	 * Null or empty input gives an empty list, and a RemoteException returns only the entries
	 * built so far.
	 */
	List buildWeatherList(List cities) {
		List weatherList = new ArrayList();
		if (cities != null && cities.size() != 0) {
			if (GlobalUtils.isPrefDirPermissionOpened(this.context)) {
				Iterator i = cities.iterator();
				while (i.hasNext()) {
					City city = (City) i.next();
					weatherList.add(buildWeather(WeatherStorage
							.loadCachedWeather(this.context, city)));
				}
			} else if (ClockWeatherView41.ensureService(view)) {
				try {
					weatherList = new ArrayList();
					Iterator i = cities.iterator();
					while (i.hasNext()) {
						City city = (City) i.next();
						weatherList.add(buildWeather(ClockWeatherView41.getWeatherService(view)
								.getWeather(city.getCode())));
					}
				} catch (RemoteException e) {
					Log.e("WeatherWidget.ClockWeatherView41",
							"getWeatherOfAllCitiesFromCache from service error", e);
				}
			}
		}
		return weatherList;
	}

	/**
	 * Turns cached data into a forecast and fixes up today's entry. If findEntryForDate finds one
	 * for now, it takes the realtime image unless that id is -1. Otherwise the entry for the
	 * data's timestamp, or else the first entry, is re-dated to now and gets the image. For
	 * example, data whose only entry is for an earlier day has that entry moved to today. Null
	 * data or a null forecast yields null.
	 */
	private WeatherData buildWeather(WeatherCondition data) {
		WeatherData weather = null;
		if (data != null) {
			weather = data.buildForecast(false);
			if (weather != null) {
				Date weatherTime = data.getTime();
				Date now = new Date();
				DailyForecast entry4Now = ClockWeatherHelper.findEntryForDate(weather,now, 0);
                int realtimeImage = data.getRealtimeImageId();
				if (entry4Now != null) {
					if (realtimeImage != -1) {
						entry4Now.setImageId(realtimeImage);
					}
				} else {
					if (weather.getDailyForecasts() != null && weather.getDailyForecasts().size() > 0) {
						DailyForecast entry4WeatherTime = ClockWeatherHelper
								.findEntryForDate(weather,weatherTime, 0);
						if (entry4WeatherTime == null) {
							entry4WeatherTime = (DailyForecast) weather
									.getDailyForecasts().get(0);
						}
						if (entry4WeatherTime != null) {
							entry4WeatherTime.setDate(now);
							if (realtimeImage != -1) {
								entry4WeatherTime.setImageId(realtimeImage);
							}
						}
					}
				}
			}
        }
		return weather;
	}

	final String getDefaultSkinId() {
		return "clockweather_skin_id_default41";
	}

	/**
	 * The field is updated, then the id is saved to storage, else to the service; with neither
	 * available, a SkinApplyTask waits in pendingTasks.
	 */
	void applySkin(String skinId) {
		this.skinId = skinId;
		if (GlobalUtils.isPrefDirPermissionOpened(context)) {
			WeatherStorage.saveSkinId(context,view.widgetId, skinId);
		} else if (ClockWeatherView41.ensureService(view)) {
			try {
                ClockWeatherView41.getWeatherService(view).saveCityName(view.widgetId, skinId);
			} catch (RemoteException e) {
				Log.e("WeatherWidget.ClockWeatherView41", "getSkin from service error", e);
			}
		} else {
			this.pendingTasks.add(new SkinApplyTask(this, skinId));
		}
	}

	final void runPendingTasks() {
		// The size is read first so exactly that many tasks are taken from the head, and tasks
		// added during the loop wait for the next call.
		int size = this.pendingTasks.size();
        for (int i = 0; i < size; i++) {
            Runnable task = (Runnable) this.pendingTasks.remove(0);

            if (task != null)
                task.run();
        }
	}

	void showWeatherList(List weather) {
		// A null list is skipped, leaving the widget's weather unchanged.
		if (weather != null) {
			ClockWeatherView41.getWidgetHelper(view).addCities(weather);
		}
	}

	void showCityList(List cities) {
		ClockWeatherView41.getWidgetHelper(view).removeCities(cities);
	}

	final void refreshWidgetData() {
		ClockWeatherView41.getWidgetHelper(view).refreshWidgetData();
	}
}
