/*
 * Hosts a clock-and-weather widget. It binds a remote weather service, listens for time and widget
 * broadcasts, and shows one shared error view while loading or when the widget cannot run. Callers
 * construct it, call init to create the handler, the error view and the widget helper's context,
 * then drive it through onAdded, onResume, onPause and onRemoved. The loading flag gates the time
 * receiver, clicks and the scheduled refresh, and onLoadingFinished undoes showLoading. onResume
 * uses refreshPending to choose between reloading the skin and refreshing the weather, and static
 * accessors expose private state to the receivers, the handler and the service connection.
 */
package net.renrira.launcher.widget.clockweather;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.RemoteException;
import android.text.format.Time;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.renrira.launcher.widget.clockweather.skin.SkinOverview;

import unnamed.AppInitializer;
import unnamed.ClockWeatherHelper;
import unnamed.ClockWeatherReceiver2;
import unnamed.ErrorMessageHandler;
import unnamed.ExternalAppReceiver41;
import unnamed.GlobalUtils;
import unnamed.SkinSetTask;
import unnamed.WeatherServiceConnection;
import unnamed.WidgetDataManager;
import unnamed.WidgetController;
import unnamed.WeatherRemoteService;

public class ClockWeatherView41 extends LinearLayout implements
		View.OnClickListener, View.OnLongClickListener {

	/**
	 * Static, so a single value is shared by every instance; it is reached only through
	 * isStaticEnabled and setStaticEnabled.
	 */
	private static boolean ENABLE_DISPLAY = false;

	public long widgetId;
	/**
	 * Last night/day state kept by updateTimeState for change detection.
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
	 * Shared by the loading and error messages; it is created in init.
	 */
	private View errorView = null;
	/**
	 * themePending marks a skin change queued until the service binds. refreshPending is set and
	 * cleared inside onResume.
	 */
	private boolean loading = false,firstAdded = false,themePending,refreshPending;
	private WidgetDataManager presenter = null;	

	/**
	 * One connection object is reused for every bindService call.
	 */
	private ServiceConnection weatherServiceConnection = new WeatherServiceConnection(this);
	/**
	 * Created once in initPresenter; it carries message 1, the loading timeout.
	 */
	private Handler handler = null;


	public ClockWeatherView41(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.presenter = new WidgetDataManager(this, context);
		this.appContext = context;
		this.widgetHelper = new WidgetController(context);
	}

	/**
	 * initPresenter must run first because showLoading uses the handler it creates. The error view
	 * must exist before onAdded or onClick touch it. Cities are updated only when the presenter
	 * reports the view as visible.
	 */
	public void init(Long viewId, Context serviceContext) {
		initPresenter();
		setWidgetId(viewId);
		this.serviceContext = serviceContext;
		inflateErrorView();
		this.widgetHelper.setWidgetViewId(viewId);
		this.widgetHelper.setAppContext(serviceContext);
		if (presenter.isViewVisible()) {
			presenter.updateWidgetCities();
		}
	}

	private void setWidgetId(Long viewId) {
		this.widgetId = viewId;
	}

	@Override
	public void onFinishInflate() {
		Log.d("WeatherWidget.ClockWeatherView41", "in onFinishInflate");
	}

	/**
	 * Does nothing while loading. The receiver and filter are built once, and any registration
	 * exception is swallowed.
	 */
	private void registerTimeReceiver() {
		if (!isLoading()) {
			if (timeReceiver == null) {
				timeReceiver=new ClockWeatherReceiver2(this);
			}
			if (timeFilter == null) {
				timeFilter = new IntentFilter();
				timeFilter.addAction(Intent.ACTION_TIME_TICK);
				timeFilter.addAction(Intent.ACTION_TIME_CHANGED);
				timeFilter.addAction(Intent.ACTION_DATE_CHANGED);
				timeFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
				// Besides clock changes, the filter accepts the app's own widget broadcasts,
				// including the detail action DefaultContentView sends around a refresh.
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
	 * Swallows any exception, such as unregistering a receiver that is not registered, so repeated
	 * or early calls have no effect.
	 */
	private void unregisterTimeReceiver() {
		try {
			getContext().unregisterReceiver(timeReceiver);
		} catch (Exception e) {
		}
	}



	// The stored flag becomes the current night state; the result tells whether it differs from its previous value
	private boolean updateTimeState(Time time){
		int hour=time.hour;
		int minute=time.minute;
		// Example: with the flag true and isNightTime returning false, the result is true and the
		// flag becomes false; repeating the call gives false.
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
		// Inside the launcher package with no service yet, this call only starts a bind; the
		// remaining setup waits for a later resume.
		if (GlobalUtils.isIlauncherPackage(this.serviceContext) && weatherService == null ) {
			bindWeatherService();
		} else {
			presenter.initConnectionState();
			// Example: if the cities changed, refreshPending is set, the skin is reloaded with
			// reloadSkin(true) and the flag is cleared within this same call; otherwise only
			// refreshWeather(true) runs.
			if(presenter.checkCitiesChanged()){
				markRefreshPending();
			}
			if(refreshPending){
				presenter.reloadSkin(true);
				clearRefreshPending();
			}else{
				presenter.refreshWeather(true);
			}
			// Runs on both paths, after the skin or the weather has been reloaded.
			presenter.refreshWidgetView();
			// Called only to start a bind when the service is missing; the result is ignored.
			isServiceBound();
			// While loading, the scheduled refresh and the time receiver wait until
			// onLoadingFinished.
			if (!isLoading()) {
				presenter.scheduleRefresh(true);
				registerTimeReceiver();
			}
		}
	}

	public void onAdded(boolean newOne) {
		// The loading view is shown and its text is then overwritten with the error message, so
		// loading stays true and hasError is set.
		if (!GlobalUtils.isAlwaysEnabled(serviceContext)) {
			hasError = true;
			showLoading();
			((TextView) errorView.findViewById(R.id.appwidget_error_text)).setText( R.string.clockweather_neice_error);
		} else {
			// firstAdded stays set until setFirstAdded clears it.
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
		// handler is null if init never ran; removing message 1 cancels the loading timeout.
		if (handler != null) {
			handler.removeMessages(1);
		}
		presenter.release();
	}

	public void onDestroy() {
		onRemoved(false);
	}

	@Override
	public boolean onLongClick(View v) {
		return performLongClick();
	}

	/**
	 * True only at exactly 00:00, for example hour 0 with minute 0; 23:59 or 00:01 give false.
	 */
	private boolean isMidnightTime(Time time) {
		int hour = time.hour;
		int minute = time.minute;
		return hour == 0 && minute == 0;
	}

	public void onScreenOn() {
		// Nothing happens without a service; a RemoteException ends the call.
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
		// Nothing happens when hasError is set. A click on the error view opens SkinOverview with
		// the widget id and the skin id; other clicks go to widgetHelper only when not loading.
		if (!hasError)
			if (errorView != null && v == errorView) {
				Intent intent = new Intent(appContext, SkinOverview.class);
				intent.putExtra("widget_view_id", widgetId);
				// A new task is needed because the start comes from a context that need not be an
				// activity.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("skin_id",presenter.getSkinId());
				serviceContext.startActivity(intent);
			}
			else if (!isLoading()) {
				widgetHelper.onClick(v);
			}
	}

	/**
	 * Needs the handler from init. It makes the error view the only child, swaps the time receiver
	 * for the external-app receiver, and posts the timeout message 1 after 15000 ms.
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
		// Inflated without a parent so showLoading can add it as the sole child.
		errorView = inflate(appContext, R.layout.widgetview_error, null);
		if (errorView != null) {
			TextView textView = (TextView) errorView.findViewById(R.id.appwidget_error_text);
			// The listeners are attached only when the text view is found.
			if(textView!=null){
				textView.setCompoundDrawablesWithIntrinsicBounds(null, null, 
						appContext.getResources().getDrawable(R.drawable.clockweather_detail_applytheme_selector), null);
				errorView.setOnClickListener(this);
				errorView.setOnLongClickListener(this);
			}
		}
	}

	private void onLoadingFinished() {
		// loading is cleared before registerTimeReceiver, whose guard would otherwise skip
		// registration.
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
	 * Keeps the listener so getLongClickListener can return it.
	 */
	@Override
	public void setOnLongClickListener(android.view.View.OnLongClickListener listener) {
		super.setOnLongClickListener(listener);
		longClickListener = listener;
	}

	/**
	 * True only once setWeatherService has stored a service. Otherwise it starts an asynchronous
	 * bind and returns false.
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
			externalAppReceiver = new ExternalAppReceiver41(this);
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
	 * Always returns true. The skin goes into the presenter first. When bound, it is sent to the
	 * service with saveCityName under widgetId; otherwise themePending is set and a SkinSetTask is
	 * queued. A RemoteException is only logged, and the cities reload in every case.
	 */
	public boolean applyTheme(String skin) {
		WidgetDataManager.setSkinId(presenter, skin);
		if (isServiceBound()) {
			try {
				weatherService.saveCityName(widgetId, skin);
			} catch (RemoteException e) {
				Log.e("WeatherWidget.ClockWeatherView41", "getSkin from service error", e);
			}
		} else {
			themePending = true;
			WidgetDataManager.getPendingTasks(presenter).add( new SkinSetTask(this, skin));
		}
		presenter.reloadCities();
		return true;

	}


	private void initPresenter() {
		presenter.createHandler();
		// Built only once, so a repeated init keeps the existing handler and its queued messages.
		if (handler == null) {
			handler = new ErrorMessageHandler(this);
		}
	}




	/**
	 * The static bridges below give other classes access to private methods and fields of a given
	 * view.
	 */
	public static void openCityManage(ClockWeatherView41 clockWeatherView) {
		clockWeatherView.openCityManage();
	}

	public static WidgetDataManager getPresenter(
			ClockWeatherView41 clockWeatherView) {
		return clockWeatherView.presenter;
	}

	public static WeatherRemoteService getWeatherService(
			ClockWeatherView41 clockWeatherView) {
		return clockWeatherView.weatherService;
	}

	/**
	 * Returns the value just stored.
	 */
	public static boolean setStaticEnabled(boolean staticEnabled) {
		ENABLE_DISPLAY = staticEnabled; 
		return ENABLE_DISPLAY;
	}

	public static boolean isMidnight(ClockWeatherView41 clockWeatherView,
			Time time) {
		return clockWeatherView.isMidnightTime(time);
	}

	public static boolean hasTimeChanged(ClockWeatherView41 clockWeatherView,
			Time time) {
		return clockWeatherView.updateTimeState(time);
	}

	public static boolean setThemePending(ClockWeatherView41 clockWeatherView,
			boolean pending) {
		clockWeatherView.themePending = pending;
		return clockWeatherView.themePending;
	}

	public static Time getCurrentTime(ClockWeatherView41 clockWeatherView) {
		return clockWeatherView.currentTime();
	}

	public static Context getAppContext(ClockWeatherView41 clockWeatherView) {
		return clockWeatherView.appContext;
	}

	public static boolean isThemePending(ClockWeatherView41 clockWeatherView) {
		return clockWeatherView.themePending;
	}

	public static boolean isStaticEnabled() {
		return ENABLE_DISPLAY;
	}

	public static boolean isFirstAdded(ClockWeatherView41 clockWeatherView) {
		return clockWeatherView.firstAdded;
	}

	public static boolean setFirstAdded(ClockWeatherView41 clockWeatherView,
			boolean added) {
		clockWeatherView.firstAdded = added;
		return clockWeatherView.firstAdded;
	}

	public static boolean isLoading(ClockWeatherView41 clockWeatherView) {
		return  clockWeatherView.isLoading();
	}

		public static WidgetController getWidgetHelper(ClockWeatherView41 clockWeatherView){
			return clockWeatherView.widgetHelper;
		}

		public static WeatherRemoteService setWeatherService(ClockWeatherView41 clockWeatherView, WeatherRemoteService weatherService){
			clockWeatherView.weatherService=weatherService;
			return clockWeatherView.weatherService;
		}

		public static void registerTimeReceiver(ClockWeatherView41 clockWeatherView){
			clockWeatherView.registerTimeReceiver();
		}

		public static Context getServiceContext(ClockWeatherView41 clockWeatherView){
			return clockWeatherView.serviceContext;
		}

		public static boolean ensureService(ClockWeatherView41 clockWeatherView){
			return clockWeatherView.isServiceBound();
		}


		public static void onLoadingDone(ClockWeatherView41 clockWeatherView){
			clockWeatherView.onLoadingFinished();
		}

		public static void showLoadingView(ClockWeatherView41 clockWeatherView){
			clockWeatherView.showLoading();
		}


     	public static OnLongClickListener getLongClickListener(ClockWeatherView41 clockWeatherView){
     		return clockWeatherView.longClickListener;
     	}

     	public static ServiceConnection getServiceConnection(ClockWeatherView41 clockWeatherView){
     		return clockWeatherView.weatherServiceConnection;
     	}

     	public static boolean isLoadingFlag(ClockWeatherView41 clockWeatherView){
     		return clockWeatherView.loading;
     	}

     	public static View getErrorView(ClockWeatherView41 clockWeatherView){
     		return clockWeatherView.errorView;
     	}

     	/**
     	 * refreshPending is set and cleared only by the two private helpers below, both called
     	 * from onResume.
     	 */
     	public static boolean isRefreshPending(ClockWeatherView41 clockWeatherView){
     		return clockWeatherView.refreshPending;
     	}

     	private void markRefreshPending(){
     		refreshPending = true;
     	}
     	private void clearRefreshPending(){
     		refreshPending = false;
     	}


}
