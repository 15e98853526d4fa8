/*
 * Hosts a clock-and-weather widget. It binds a remote weather service, listens for time and widget
 * broadcasts, and replaces its content with one shared error view while loading or when the widget
 * cannot run. Callers construct it, call init to create the handler and the error view, then drive
 * it through onAdded, onResume, onPause and onRemoved; showLoading depends on the handler that
 * init creates. The loading flag gates the time receiver, click handling and the presenter reload,
 * and onLoadingFinished undoes what showLoading set up. Static accessors let helper classes such
 * as the receivers, the handler and the service connection reach private state.
 */
package net.renrira.launcher.widget.clockweather;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.format.Time;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Map;

import net.renrira.launcher.widget.clockweather.skin.SkinOverview;

import unnamed.AppInitializer;
import unnamed.ClockWeatherHelper;
import unnamed.ClockWeatherReceiver;
import unnamed.ClockWeatherServiceConnection;
import unnamed.ExternalAppReceiver;
import unnamed.GlobalUtils;
import unnamed.SkinLoadTask;
import unnamed.ClockWeatherHandler;
import unnamed.WeatherController;
import unnamed.WidgetController;
import unnamed.WeatherRemoteService;
import unnamed.WidgetTheme;
import unnamed.WidgetThemeStub;

public class ClockWeatherView extends LinearLayout implements
		View.OnClickListener, View.OnLongClickListener {

	/**
	 * Static, so a single value is shared by every instance; it is read and written only through
	 * isStaticEnabled and setStaticEnabled.
	 */
	private static boolean ENABLE_DISPLAY = false;
	private static final String LOG_TAG = "WeatherWidget.ClockWeatherView";

	public long widgetId;
	/**
	 * Last night/day state recorded by updateTimeState; each call compares against it to detect a
	 * change.
	 */
	protected boolean timeLabelnight = false;
	private Context appContext;
	private Context serviceContext;
	private WidgetController widgetHelper;
	private BroadcastReceiver timeReceiver,externalAppReceiver;
	private IntentFilter timeFilter,externalAppFilter;
	private WeatherRemoteService weatherService;
	private View.OnLongClickListener longClickListener;
	public boolean pendingRefresh = false;
	/**
	 * Set only in onAdded when the widget is not enabled; while it is true, onClick ignores every
	 * click.
	 */
	private boolean hasError;
	/**
	 * One view serves for both the loading message and the error message; it is created in init.
	 */
	private View errorView = null;
	/**
	 * themePending marks a skin change that is queued until the service is bound.
	 */
	private boolean loading = false,firstAdded = false,themePending;
	private WeatherController presenter = null;	
	/**
	 * Becomes true at the end of init; applyTheme(IBinder) calls presenter.applySkin only once
	 * this is set.
	 */
	private boolean initialized = false;
	/**
	 * Stored and read only through setRefreshTime and getRefreshTime.
	 */
	private long refreshTime;

	/**
	 * Created with the view, so every bindService call reuses this one connection object.
	 */
	private ServiceConnection weatherServiceConnection = new ClockWeatherServiceConnection(this);
	private WidgetTheme widgetTheme;
	/**
	 * Created once in initPresenter; it carries message 1, the loading timeout that showLoading
	 * posts and the teardown methods cancel.
	 */
	private Handler handler = null;



	public ClockWeatherView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.presenter = new WeatherController(this, context);
		this.appContext = context;
		this.widgetHelper = new WidgetController(context);
	}

	/**
	 * Order matters here: initPresenter creates the handler that showLoading needs, and the error
	 * view must exist before onAdded or onClick use it. The city is refreshed only when the
	 * presenter reports the view as visible.
	 */
	public void init(Long viewId, Context serviceContext) {
		initPresenter();
		setWidgetId(viewId);
		this.serviceContext = serviceContext;
		inflateErrorView();
		this.widgetHelper.setWidgetViewId(viewId);
		if (presenter.isVisible()) {
			presenter.refreshCity();
		}
		initialized = true;
	}

	private void setWidgetId(Long viewId) {
		this.widgetId = viewId;
	}

	@Override
	public void onFinishInflate() {
		Log.d(LOG_TAG, "in onFinishInflate");
	}

	/**
	 * Skipped entirely while loading, because showLoading listens for external apps instead. The
	 * receiver and filter are built once and reused, and any registration exception is swallowed.
	 */
	private void registerTimeReceiver() {
		if (!isLoading()) {
			if (timeReceiver == null) {
				timeReceiver=new ClockWeatherReceiver(this);
			}
			if (timeFilter == null) {
				timeFilter = new IntentFilter();
				timeFilter.addAction(Intent.ACTION_TIME_TICK);
				timeFilter.addAction(Intent.ACTION_TIME_CHANGED);
				timeFilter.addAction(Intent.ACTION_DATE_CHANGED);
				timeFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
				// Besides system clock changes, the filter accepts the app's own widget
				// broadcasts, including the detail action that DefaultContentView sends when a
				// refresh starts and ends.
				timeFilter.addAction("net.renrira.launcher.WEATHER.WIDGETVIEW_DATA_REFRESH");
				timeFilter.addAction("net.renrira.launcher.WEATHER.DETAIL");
				timeFilter.addAction("net.renrira.launcher.SWITCH_WIDGET_CITY");
				timeFilter.addAction("net.renrira.launcher.FETCH.WEATHER_DATA_IN_WIDGET");
			}
			try {
				getContext().registerReceiver(timeReceiver, timeFilter);
			} catch (Exception e) {
			}
		}
	}


	/**
	 * Any exception, such as the one unregisterReceiver throws for a receiver that is not
	 * registered, is swallowed. This lets onPause, showLoading and onRemoved call it in any order.
	 */
	private void unregisterTimeReceiver() {
		try {
			getContext().unregisterReceiver(timeReceiver);
		} catch (Exception e) {
		}
	}



	// The stored flag becomes the current night state, and the result says whether it differs from its previous value
	private boolean updateTimeState(Time time){
		int hour=time.hour;
		int minute=time.minute;
		// Example: with the flag false and isNightTime returning true, the result is true and the
		// flag becomes true; an immediate second call with the same time returns false.
		boolean night = ClockWeatherHelper.isNightTime(hour, minute);
		boolean hasChanged = night!=this.timeLabelnight;
		this.timeLabelnight = night;
		return hasChanged;
	}

	public void onPause() {
		unregisterTimeReceiver();
	}

	public void onResume() {
		AppInitializer.initialize(this.appContext);
		// Inside the launcher package with no service yet, this call only starts a bind and skips
		// all the remaining setup.
		if (GlobalUtils.isIlauncherPackage(this.serviceContext) && weatherService == null ) {
			bindWeatherService();
		} else {
			presenter.initNetwork();
			presenter.loadCity(true);
			presenter.applySkin();
			// Called for its side effect of starting a bind when the service is missing; the
			// result is ignored.
			isServiceBound();
			// While loading, no reload happens and the time receiver stays off until
			// onLoadingFinished.
			if (!isLoading()) {
				presenter.reloadAll(true);
				registerTimeReceiver();
			}
		}
	}

	public void onAdded(boolean newOne) {
		// When the widget is not enabled, the loading view is shown and its text is then
		// overwritten with the error message. This leaves loading true and hasError set.
		if (!GlobalUtils.isAlwaysEnabled(serviceContext)) {
			hasError = true;
			showLoading();
			((TextView) errorView.findViewById(R.id.appwidget_error_text)).setText( R.string.clockweather_neice_error);
		} else {
			// firstAdded stays set until it is cleared through setFirstAdded.
			if (newOne)
				firstAdded = true;
			if (!GlobalUtils.isIlauncherPackage(serviceContext)) {
				bindWeatherService();
			}
		}
	}

	public void onRemoved(boolean wasReplaced) {
		unregisterTimeReceiver();
		unregisterExternalAppReceiver();
		// handler is null if init never ran; removing message 1 cancels a pending loading timeout.
		if (handler != null)
			handler.removeMessages(1);
		presenter.release();
		widgetHelper.destroyView();
	}

	public void onDestroy() {
		onRemoved(false);
	}

	@Override
	public boolean onLongClick(View v) {
		return performLongClick();
	}

	/**
	 * True only at exactly 00:00: hour 0 with minute 0 gives true, while 00:01 gives false.
	 */
	private boolean isMidnightTime(Time time) {
		int hour = time.hour;
		int minute = time.minute;
		return hour == 0 && minute == 0;
	}

	public void onScreenOn() {
		// Without a service nothing is done, and a RemoteException simply ends the call.
		if (weatherService != null) {
			try {
				weatherService.clearCities();
			} catch (RemoteException e) {
				return;
			}
		}
	}

	public void onScreenOff() {
		if (weatherService != null)
			try {
				weatherService.refresh();
			} catch (RemoteException e) {
				return;
			}
	}

	public void onScreenOut() {
	}

	public void setListViewOnScrollListener(
			AbsListView.OnScrollListener listener) {
		widgetHelper.setListViewOnScrollListener(listener);
	}

	public void onCloseSystemDialogs() {
	}

	public void onScreenIn() {
	}

	@Override
	public void onClick(View v) {
		// With hasError set nothing happens. Otherwise a click on the error view opens
		// SkinOverview with this widget's id and current skin, and any other click reaches
		// widgetHelper only when not loading.
		if (!hasError)
			if (errorView != null && v == errorView) {
				Intent intent = new Intent(appContext, SkinOverview.class);
				intent.putExtra("widget_view_id", widgetId);
				// FLAG_ACTIVITY_NEW_TASK is required because the activity is started from a
				// context that need not be an activity.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("skin_id",presenter.getSkin());
				serviceContext.startActivity(intent);
			}
			else if (!isLoading()) {
				widgetHelper.onClick(v);
			}
	}

	/**
	 * Requires init to have run, because handler is dereferenced. It replaces every child with the
	 * error view, swaps the time receiver for the external-app receiver, and posts message 1 after
	 * 15000 ms (15 s).
	 */
	private void showLoading() {
		loading = true;
		removeAllViews();
		addView(errorView);
			unregisterTimeReceiver();
			registerExternalAppReceiver();
		((TextView) errorView.findViewById(R.id.appwidget_error_text)).setText( R.string.widget_loading_text);
		handler.sendEmptyMessageDelayed(1, 15000L);
	}

	private void inflateErrorView() {
		// Inflated without a parent; showLoading later adds it as the only child.
		errorView = inflate(appContext, R.layout.widgetview_error, null);
		if (errorView != null) {
			TextView textView = (TextView) errorView.findViewById(R.id.appwidget_error_text);
			// The click and long-click listeners are attached only when the text view is found.
			if(textView!=null){
				textView.setCompoundDrawablesWithIntrinsicBounds(null, null, 
						appContext.getResources().getDrawable(R.drawable.clockweather_detail_applytheme_selector), null);
				errorView.setOnClickListener(this);
				errorView.setOnLongClickListener(this);
			}
		}
	}

	private void onLoadingFinished() {
		// loading is cleared first so that the guard in registerTimeReceiver lets the receiver
		// register.
		loading = false;
		registerTimeReceiver();
		unregisterExternalAppReceiver();
		handler.removeMessages(1);
	}

	private boolean isLoading() {
		return loading;
	}

	public long getWidgetId() {
		return widgetId;
	}

	/**
	 * Keeps a copy of the listener so getLongClickListener can hand it out.
	 */
	@Override
	public void setOnLongClickListener(android.view.View.OnLongClickListener listener) {
		super.setOnLongClickListener(listener);
		longClickListener = listener;
	}

	/**
	 * Returns true only when a service has been stored through setWeatherService. Otherwise it
	 * starts a bind and returns false, because binding completes later.
	 */
	private boolean isServiceBound() {
		if (weatherService == null) {
			bindWeatherService();
			return false;
		} else {
			return true;
		}
	}

	private void bindWeatherService() {
		Intent intent = new Intent("net.renrira.launcher.widget.clockweather.WeatherService");
		// BIND_AUTO_CREATE creates the service if it is not running.
		serviceContext.bindService(intent, weatherServiceConnection, Context.BIND_AUTO_CREATE);
	}

	private void openCityManage() {
		Intent intent = new Intent(appContext, CityManageActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		serviceContext.startActivity(intent);
	}

	private Time currentTime() {
		Time time = new Time();
		time.setToNow();
		return time;
	}

	private void registerExternalAppReceiver() {
		if (externalAppReceiver == null) {
			externalAppReceiver = new ExternalAppReceiver(this);
		}
		if (externalAppFilter == null) {
			externalAppFilter = new IntentFilter();
			externalAppFilter.addAction(Intent.ACTION_EXTERNAL_APPLICATIONS_AVAILABLE);
		}
		try {
			getContext().registerReceiver(externalAppReceiver, externalAppFilter);
		} catch (Exception e) {
		}

	}

	private void unregisterExternalAppReceiver() {
		try {
			getContext().unregisterReceiver(externalAppReceiver);
		} catch (Exception e) {
		}
	}

	/**
	 * Always returns true. The skin is stored in the presenter first. When bound, it is sent to
	 * the service with saveCityName keyed by widgetId; otherwise a SkinLoadTask is queued and
	 * themePending is set. A RemoteException is only logged, and the cache is refreshed either
	 * way.
	 */
	public boolean applyTheme(String skin) {
		WeatherController.storeSkin(presenter, skin);
		if (isServiceBound()) {
			try {
				weatherService.saveCityName(widgetId, skin);
			} catch (RemoteException e) {
				Log.e(LOG_TAG, "getSkin from service error", e);
			}
		} else {
			themePending = true;
			WeatherController.getPendingTasks(presenter).add( new SkinLoadTask(this, skin));
		}
		presenter.refreshCache();
		return true;

	}


	private void initPresenter() {
		presenter.initHandler();
		// Building the handler only once keeps a repeated init from replacing a handler that still
		// has queued messages.
		if (handler == null) {
			handler = new ClockWeatherHandler(this);
		}
	}

	/**
	 * A null binder or interface does nothing. If getSpecification throws, specification stays
	 * null and the theme is accepted. A "widgetSpecification" value above 1, for example 2, shows
	 * a toast and keeps the previous theme; a value of 1 or no entry stores the new theme.
	 */
	public void applyTheme(IBinder themeBinder) {
		if (themeBinder != null) {
			WidgetTheme widgetTheme = WidgetThemeStub.asInterface(themeBinder);
			if (widgetTheme != null) {
				Map specification=null;
				try {
					specification = widgetTheme.getSpecification();
				} catch (RemoteException e) {
				}
				if (widgetTheme != null &&  specification != null
						&& specification.get("widgetSpecification") != null
						&& 1 < ((Integer) specification.get("widgetSpecification")).intValue()) {
					GlobalUtils.showToastResource(getContext(), R.string.clockweather_apply_defaulttheme_for_unsupported_theme_specification);
				} else {
					this.widgetTheme = widgetTheme;
					// Before init completes, the theme is only stored.
					if (initialized)
						presenter.applySkin();
				}
			}
		}
	};
	public WidgetTheme getWidgetTheme() {
		return this.widgetTheme;
	};




	/**
	 * The static bridges from here on let other classes call private methods and read or change
	 * private fields of a given view.
	 */
	public static void openCityManage(ClockWeatherView clockWeatherView) {
		clockWeatherView.openCityManage();
	}




	public static WeatherRemoteService getWeatherService(
			ClockWeatherView clockWeatherView) {
		return clockWeatherView.weatherService;
	}

	/**
	 * Returns the value just stored.
	 */
	public static boolean setStaticEnabled(boolean staticEnabled) {
		ENABLE_DISPLAY = staticEnabled; 
		return ENABLE_DISPLAY;
	}

	public static boolean isMidnight(ClockWeatherView clockWeatherView,
			Time time) {
		return clockWeatherView.isMidnightTime(time);
	}

	public static boolean hasTimeChanged(ClockWeatherView clockWeatherView,
			Time time) {
		return clockWeatherView.updateTimeState(time);
	}

	public static boolean setThemePending(ClockWeatherView clockWeatherView,
			boolean pending) {
		clockWeatherView.themePending = pending;
		return clockWeatherView.themePending;
	}

	public static Time getCurrentTime(ClockWeatherView clockWeatherView) {
		return clockWeatherView.currentTime();
	}

	public static Context getAppContext(ClockWeatherView clockWeatherView) {
		return clockWeatherView.appContext;
	}

	public static boolean isThemePending(ClockWeatherView clockWeatherView) {
		return clockWeatherView.themePending;
	}

	public static boolean isStaticEnabled() {
		return ENABLE_DISPLAY;
	}

	public static boolean isFirstAdded(ClockWeatherView clockWeatherView) {
		return clockWeatherView.firstAdded;
	}

	public static boolean setFirstAdded(ClockWeatherView clockWeatherView,
			boolean added) {
		clockWeatherView.firstAdded = added;
		return clockWeatherView.firstAdded;
	}

	public static boolean isLoading(ClockWeatherView clockWeatherView) {
		return  clockWeatherView.isLoading();
	}

	/**
	 * Returns the argument, which is also the stored value.
	 */
	public static long setRefreshTime(ClockWeatherView clockWeatherView, long refreshTime) {
		clockWeatherView.refreshTime = refreshTime;
		return refreshTime;
	}

	public static long getRefreshTime(ClockWeatherView clockWeatherView) {
		return clockWeatherView.refreshTime;
	}

	public static WeatherController getPresenter(
			ClockWeatherView clockWeatherView) {
		return clockWeatherView.presenter;
	}

		public static WidgetController getWidgetHelper(ClockWeatherView clockWeatherView){
			return clockWeatherView.widgetHelper;
		}

		public static WeatherRemoteService setWeatherService(ClockWeatherView clockWeatherView, WeatherRemoteService weatherService){
			clockWeatherView.weatherService=weatherService;
			return clockWeatherView.weatherService;
		}

		public static void registerTimeReceiver(ClockWeatherView clockWeatherView){
			clockWeatherView.registerTimeReceiver();
		}

		public static Context getServiceContext(ClockWeatherView clockWeatherView){
			return clockWeatherView.serviceContext;
		}

		public static boolean ensureService(ClockWeatherView clockWeatherView){
			return clockWeatherView.isServiceBound();
		}


		public static void onLoadingDone(ClockWeatherView clockWeatherView){
			clockWeatherView.onLoadingFinished();
		}

		public static WidgetTheme getWidgetTheme(ClockWeatherView clockWeatherView){
			return clockWeatherView.widgetTheme;
		}

		public static void showLoadingView(ClockWeatherView clockWeatherView){
			clockWeatherView.showLoading();
		}


     	public static OnLongClickListener getLongClickListener(ClockWeatherView clockWeatherView){
     		return clockWeatherView.longClickListener;
     	}

     	public static ServiceConnection getServiceConnection(ClockWeatherView clockWeatherView){
     		return clockWeatherView.weatherServiceConnection;
     	}

     	public static boolean isLoadingFlag(ClockWeatherView clockWeatherView){
     		return clockWeatherView.loading;
     	}

     	public static View getErrorView(ClockWeatherView clockWeatherView){
     		return clockWeatherView.errorView;
     	}

     	

}
