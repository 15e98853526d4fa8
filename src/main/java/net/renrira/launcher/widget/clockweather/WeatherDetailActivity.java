package net.renrira.launcher.widget.clockweather;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.text.format.Time;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import net.renrira.launcher.widget.WidgetActivity;
import net.renrira.launcher.widget.clockweather.animation.SceneSurfaceView;
import net.renrira.launcher.widget.clockweather.bean.City;
import net.renrira.launcher.widget.clockweather.setting.MainSetting;
import net.renrira.launcher.widget.clockweather.util.NoScrollGridView;
import net.renrira.launcher.widget.util.MySlideView2;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AirQualityInfo;
import unnamed.AlertBuilder;
import unnamed.AlertDialog2;
import unnamed.AlertItem;
import unnamed.AlertListDialogListener;
import unnamed.AlertMsg;
import unnamed.AnimationEndListener;
import unnamed.AppInitializer;
import unnamed.AppUtils;
import unnamed.AqiClickListener;
import unnamed.AutoNaviLocationService;
import unnamed.CancelDialogListener;
import unnamed.CityDatabase;
import unnamed.CitySelectListener;
import unnamed.ClockWeatherHelper;
import unnamed.ClockWeatherSkin;
import unnamed.DateFormatter;
import unnamed.DateFormatter2;
import unnamed.DialogCancelListener2;
import unnamed.LauncherPackages;
import unnamed.LifeInfo;
import unnamed.LifeInfoAdapter;
import unnamed.LocateCallbackImpl;
import unnamed.LocateTimeoutRunnable;
import unnamed.LocationService;
import unnamed.Logger2;
import unnamed.PeriodWeather;
import unnamed.PubTimeComparator;
import unnamed.RealtimeWeather;
import unnamed.RefreshDialogListener;
import unnamed.RefreshWeatherListener;
import unnamed.RemoveViewListener;
import unnamed.ScreenShotUtil;
import unnamed.ScrollHolder;
import unnamed.SearchKeyListener2;
import unnamed.ServiceCallback;
import unnamed.SlideViewClickListener;
import unnamed.TaskQueue;
import unnamed.ThreadHost;
import unnamed.UpdateAdapter;
import unnamed.VoiceAlarmPrefs;
import unnamed.VoiceButtonClickListener;
import unnamed.WeatherCorrectDialog;
import unnamed.WeatherData;
import unnamed.WeatherDetail;
import unnamed.WeatherDetailAnimationListener;
import unnamed.WeatherException2;
import unnamed.WeatherFetchCallback;
import unnamed.WeatherForecastViews;
import unnamed.WeatherHandler2;
import unnamed.WeatherInfo;
import unnamed.WeatherPrefs;
import unnamed.WeatherSceneUtil;
import unnamed.WeatherSettings;
import unnamed.WeatherShareThread;
import unnamed.WeatherException;
import unnamed.WeatherUpdateTask;
import unnamed.WeatherVoicePlayer2;
import unnamed.WidgetStateChecker;

/**
 * Implements ThreadHost so that TaskQueue, which is built with this activity as both arguments,
 * can run its work against this screen.
 */
public class WeatherDetailActivity extends HightQualityActivity implements View.OnClickListener,
		ThreadHost {

	private LayoutInflater inflater;

	/**
	 * Cities shown as pages, in page order; the index of each city here matches the page index in
	 * todayView and the entry index in weatherDataList.
	 */
	private List cityList;
	/**
	 * A city list that setupCities takes over once and then drops to null. It is filled from
	 * legacy preferences in onCreate and reloaded by addCity.
	 */
	private List cachedCities;

	/**
	 * Monitor held by startLocating so that two callers cannot both create a new progress dialog
	 * and start locating at the same time.
	 */
	private Object lock = new Object();
	/**
	 * The finished archive and its ".cache" sibling share the voice directory of
	 * WeatherVoicePlayer2, so both paths change if that directory changes.
	 */
	public static final String ZIP_PATH = WeatherVoicePlayer2.voiceDir + "/qihooweather.zip";
	public static final String ZIP_CACHE_PATH = WeatherVoicePlayer2.voiceDir + "/qihooweather.zip.cache";
	/**
	 * Locating progress dialog; startLocating starts nothing new while it is showing.
	 */
	private ProgressDialog progressDialog = null;
	private AutoNaviLocationService autoNaviLocator;
	private WeatherCorrectDialog correctDialog = null;
	private AlertDialog2 alertDialog = null;
	private ServiceCallback locateCallback;
	/**
	 * Posted on the handler with a 30000 ms delay each time locating starts.
	 */
	private Runnable locateTimeoutTask = null;
	private Runnable pendingTask = null;
	private Animation refreshAnimation;
	private LocationService locationService;
	private Animation waveAnimation = null;

	// handler
	private Handler handler = new WeatherHandler2(this);

	private TextView cityNameView;
	private ImageView addCityView;
	private ImageView refreshView;

	private ImageView voiceAnimView;
	/**
	 * Created once and attached to waveAnimation in onCreate, before any page can start that
	 * animation.
	 */
	private Animation.AnimationListener waveListener = new WeatherDetailAnimationListener(this);

	private ImageView leftIndicatorView;
	private ImageView rightIndicatorView;
	/**
	 * Month/day pattern used for the date line, so 7 March prints as "03/07".
	 */
	private DateFormat dateFormat = new SimpleDateFormat("MM/dd");
	private Calendar calendar = Calendar.getInstance();
	/**
	 * Volatile because onWindowFocusChanged reads it and showUserGuide writes it. It also mirrors
	 * the "user_guide_displayed" setting so the overlay is added at most once.
	 */
	private volatile boolean userGuideShown = false;

	/**
	 * Index into cityList of the page in focus; setupCities and handleCityResult reset it to -1 or
	 * 0 before searching for currentCity.
	 */
	private int currentIndex = 0;// current city index
	/**
	 * Trend summary per city, parallel to cityList; a null entry means the city has no cached
	 * weather, and bindTrendViews shows the no-data text for it.
	 */
	private List weatherDataList = new ArrayList();
	private int lastIndex = -1;// the last city index

	/**
	 * Creation time in milliseconds, used by onResume to keep at least one second between creation
	 * and showing the content.
	 */
	private long createTime;
	private City currentCity;
	private ScreenIndicator indicator;
	private SlideViewClickListener todayView;
	private SlideViewClickListener recentView;
	/**
	 * Cancelled as a whole in onDestroy so queued work does not run against a destroyed activity.
	 */
	private TaskQueue taskQueue = new TaskQueue(this, this);
	public ProgressDialog busyDialog = null;
	private boolean initialized = true;
	private int retryCount = 0;
	private int locateAttempts = 0;
	private boolean isFirstLoad = false;
	private boolean forceRefresh = false;
	private boolean dialogPending = false;
	private BroadcastReceiver refreshReceiver = null;
	private IntentFilter receiverFilter = null;
	private View userGuideView;
	/**
	 * Reminder state for the page being built. updateTodayView resets it, the check methods fill
	 * it, and each check reads earlier flags to decide whether it may replace reminderText.
	 */
	private int reminderCount = 0;
	private boolean hasAlert = false;
	private boolean hasTempChange = false;
	private boolean hasUvWarning = false;
	private boolean hasDayNightDiff = false;
	private boolean hasHighTemp = false;
	private boolean hasLowTemp = false;
	private boolean hasHumidityWarning = false;
	/**
	 * Single-line reminder shown on the page; the first check that finds something sets it, and
	 * later checks set it only when no higher-priority flag is raised.
	 */
	private String reminderText = "";
	/**
	 * Scratch title and detail that each temperature or humidity check overwrites. The matching
	 * AlertItem must be built right after its check, before the next check runs.
	 */
	private String noticeTitle = "";
	private String noticeDetail = "";
	private Drawable reminderIcon = null;
	private SceneSurfaceView sceneView;
	private RelativeLayout detailLayout = null;
	private Date lastUpdateDate;
	/**
	 * Time of the last Back key release that showed the exit hint; a second Back within 2000 ms of
	 * it closes the screen.
	 */
	private long lastBackPressTime = 0L;
	/**
	 * Gates starting a new WeatherShareThread in shareWeather.
	 */
	private boolean canShare = true;
	private boolean isActive = true;
	private boolean animationPending = false;
	private StringBuilder reminderBuilder;
	private boolean shareInProgress = false;
	private boolean showAlertNotification = false;
	private boolean destroyed = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The theme is set before super.onCreate and setContentView so that the views inflated
		// below pick it up.
		setTheme(R.style.Common);
		super.onCreate(savedInstanceState);

		// When no launcher packages are found, control passes to WidgetActivity and this screen
		// ends before any view is built.
		if (isLauncherMissing()) {
			Intent in = new Intent(WeatherDetailActivity.this, WidgetActivity.class);
			startActivity(in);
			finish();
			return;
		}

		createTime = System.currentTimeMillis();

		// Legacy preferences are copied into the current store once, and their cities are kept in
		// cachedCities so the first setupCities shows them without reading the store again.
		SharedPreferences legacyPreferences = WeatherPrefs.findLegacyPreferences(this);

		if (legacyPreferences != null) {

			WeatherPrefs.copyPreferences(this, legacyPreferences);

			cachedCities = WeatherPrefs.loadCitiesFrom(legacyPreferences);
		}

		setContentView(R.layout.weather_detail_view);
		waveAnimation = AnimationUtils.loadAnimation(this, R.anim.wave_animation);
		waveAnimation.setAnimationListener(waveListener);

		// Scene state is refreshed before the views are built, because initSceneView and
		// updateSceneForCity depend on it.
		WeatherSceneUtil.refreshFromContext(getApplicationContext());

		AppInitializer.init(getApplicationContext());
		AppInitializer.prepare(getApplicationContext());
		initViews();
		isFirstLoad = AppUtils.isAppFirstLoaded(this);

		detailLayout = (RelativeLayout) this.findViewById(R.id.detail_activity);

		// Reads the launch extras before the first onResume, so setupCities can open on the
		// requested city.
		handleIntent(this.getIntent());

		ScreenShotUtil.clearOldScreenShots(getApplicationContext());

		// Starts the background weather service every time the screen is created.
		startService(new Intent(this, WeatherService.class));

		// Asks widgets to redraw only when a selected city is stored, so a first run with no city
		// sends nothing.
		if (WeatherPrefs.loadSelectedCity(this) != null) {
			sendBroadcast(new Intent("net.renrira.launcher.WEATHER.WIDGETVIEW_DATA_REFRESH"));
		}

		// A stored true here keeps onWindowFocusChanged from adding the guide overlay again.
		userGuideShown = WeatherSettings.getBoolean(this,
				"user_guide_displayed", false);
	}

	/**
	 * Sets currentCity from the extras: "cityCode" is parsed first, and TO_DEFAULT_CITY replaces
	 * it with the stored selected city. With no extras, the stored city is used only if none is
	 * set yet. A return from the city manager that leaves an empty (non-null) selected list ends
	 * the screen.
	 */
	private void handleIntent(Intent intent) {
		if (null != intent) {
			Bundle bundle = intent.getExtras();
			Logger2.info("wzt", "bundle = " + bundle);
			boolean isFromCityManger = false;
			if (bundle != null) {
				// City.parse gets the raw "cityCode" string. A missing extra passes null, and the
				// result may replace an earlier currentCity.
				currentCity = City.parse(bundle
						.getString("cityCode"));
				// Stored in a static field of ClockWeatherSkin, so it is shared by all instances;
				// a missing extra stores 0.
				ClockWeatherSkin.widgetId = intent.getLongExtra("widget_view_id", 0);

				Boolean toDefaultCity = bundle.getBoolean("TO_DEFAULT_CITY", false);
				if (toDefaultCity) {
					currentCity = WeatherPrefs.loadSelectedCity(this);
				}

				showAlertNotification = bundle.getBoolean("SHOW_ALERT_NOTIFICATION", false);
				isFromCityManger = bundle.getBoolean("FROM_CITYMANAGER", false);

			} else if (currentCity == null) {
				currentCity = WeatherPrefs.loadSelectedCity(this);
			}

			// The empty-list finish applies only when FROM_CITYMANAGER was set, and it needs both
			// loadSelectedCities calls to return the same non-null, empty list.
			if (isFromCityManger) {
				if (null != WeatherPrefs.loadSelectedCities(this) && WeatherPrefs.loadSelectedCities(this).isEmpty()) {
					Logger2.info("Weather", "handleIntent No city left quit");
					finish();
				}
			}
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {

		// The same launcher check as onCreate, since an existing instance can receive a new intent
		// after the launcher state has changed.
		if (isLauncherMissing()) {
			startActivity(new Intent(WeatherDetailActivity.this, WidgetActivity.class));
			finish();
			return;
		}

		// Only currentCity and the flags change here. The pages are rebuilt by setupCities in the
		// onResume that follows.
		this.handleIntent(intent);
	}

	@Override
	protected void onResume() {

		isActive = true;

		Logger2.debug("wzt", "---------detail activity onResume");
		super.onResume();

		WeatherVoicePlayer2 wvb = WeatherVoicePlayer2.getInstance(WeatherDetailActivity.this
				.getApplicationContext());

		Logger2.debug("wzt", "---------detail activity onResume wvb = " + wvb);

		// Hides the wave when nothing is playing or when the player is in alarm mode; the wave
		// runs only for plain playback, matching the check in updateTodayView.
		if (!wvb.isPlaying() || wvb.isAlarmEnabled()) {
			Logger2.debug("wzt",
					"---------detail activity onResume 2 currAnimaIV = " + voiceAnimView);
			if (voiceAnimView != null) {
				voiceAnimView.clearAnimation();
				voiceAnimView.setVisibility(View.INVISIBLE);
			}
		} else {
			Logger2.debug("wzt", "---------detail activity onResume 1 currAnimaIV = " + voiceAnimView);
			if (voiceAnimView != null) {
				Logger2.debug("wzt", "---------play currAnimaIV = " + voiceAnimView);

				voiceAnimView.clearAnimation();
				voiceAnimView.setVisibility(View.VISIBLE);
				voiceAnimView.startAnimation(waveAnimation);
			}
		}

		// Everything below runs only when WidgetStateChecker reports ready; otherwise onResume
		// leaves the receivers unregistered and the pages unchanged.
		if (WidgetStateChecker.isReady(this)) {

			dialogPending = false;
			registerReceivers();
			// The flag from the launch intent makes the current city's reminder open itself once;
			// setupCities clears the field, so later resumes do not repeat it.
			setupCities(showAlertNotification);
			// Blocks the UI thread until one second has passed since onCreate. For example, an
			// elapsed time of 300 ms sleeps 700 ms, while 0 ms or 1000 ms and above do not sleep.
			long elapsedTime = System.currentTimeMillis() - createTime;
			if (elapsedTime > 0 && elapsedTime < 1000) {
				try {
					Thread.sleep(1000 - elapsedTime);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}

			// The transparent window background is set only after the pages are filled and the
			// wait is over.
			getWindow().setBackgroundDrawableResource(android.R.color.transparent);
			// The settings badge follows the voice alarm setting on every resume.
			findViewById(R.id.ic_setting_new).setVisibility(VoiceAlarmPrefs.isVoiceAlarmOn(this) ? View.VISIBLE : View.GONE);
		}

	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		Logger2.info("wzt", "------------onWindowFocusChanged:" + hasFocus);
		// Waits for focus because showUserGuide measures laid-out views; before layout their
		// bottoms are 0 and it adds nothing.
		if (hasFocus && !userGuideShown) {
			showUserGuide();
		}
	}

	/**
	 * Adds the guide overlay only when the weather_id view is visible and laid out (bottom above
	 * 10 px). It places the two hint images from measured positions, and marks the guide as shown
	 * in memory and in settings.
	 */
	private void showUserGuide() {
		View titleLayout = findViewById(R.id.screen_indicator);
		View weatherIdView = findViewById(R.id.weather_id);

		if (weatherIdView != null && weatherIdView.getVisibility() == View.VISIBLE &&
				weatherIdView.getBottom() > 10) {

			// The top of the visible display frame gives the status bar height, which the margins
			// add because the overlay is laid out against the whole decor view.
			Rect statusBarRect = new Rect();
			getWindow().getDecorView().getWindowVisibleDisplayFrame(statusBarRect);

			float density = getResources().getDisplayMetrics().density;
			// Worked example at density 2, a 100 px title and a 50 px status bar: 100 + 160 + 50 =
			// 310 px.
			float voiceMarginTop = titleLayout.getHeight() + 80 * density + statusBarRect.top;
			// Continuing the example with weather_id bottom at 400 px: 400 + 310 − 148 = 562 px.
			float feedBackMarginTop = weatherIdView.getBottom() + voiceMarginTop - 74 * density;

			ViewGroup decorView = (ViewGroup) getWindow().getDecorView();

			userGuideView = LayoutInflater.from(this).inflate(
					R.layout.detail_user_guide, null);


			ImageView voiceImageView = (ImageView) userGuideView
					.findViewById(R.id.ic_voice_user_guide);

			ViewGroup.MarginLayoutParams voiceParams = (ViewGroup.MarginLayoutParams) voiceImageView
					.getLayoutParams();
			voiceParams.setMargins(0, (int) voiceMarginTop, 0, 0);
			voiceImageView.setLayoutParams(voiceParams);

			ImageView feedbackImageView = (ImageView) userGuideView
					.findViewById(R.id.ic_feedback_user_guide);

			ViewGroup.MarginLayoutParams feedBackParams = (ViewGroup.MarginLayoutParams) feedbackImageView
					.getLayoutParams();
			feedBackParams.setMargins(0, (int) feedBackMarginTop, 0, 0);

			feedbackImageView.setLayoutParams(feedBackParams);

			View userGuideOkBtn = userGuideView
					.findViewById(R.id.ic_user_guide_ok);
			// RemoveViewListener gets the decor view, which holds the overlay it takes down.
			userGuideOkBtn.setOnClickListener(new RemoveViewListener(this, decorView));

			// Added as the last child of the decor view, so the overlay is drawn above all
			// content.
			decorView.addView(userGuideView, decorView.getChildCount(),
					new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.MATCH_PARENT));

			userGuideShown = true;
			// Being clickable, the overlay takes taps itself, so they do not reach the page under
			// it.
			userGuideView.setClickable(true);
			WeatherSettings.setBoolean(this,
					"user_guide_displayed", true);
		}
	}

	/**
	 * 添加城市到列表中
	 */
	public boolean addCity(City city) {
		// Returns false when cityList is not loaded yet or already holds an equal city. Otherwise
		// the city is appended, saved, and the saved list is put in cachedCities, so the next
		// setupCities builds pages from it.
		if (cityList != null) {
			for (int i = 0; i < cityList.size(); i++) {
				if (((City) cityList.get(i)).equals(city)) {
					return false;
				}
			}
			cityList.add(city);
			saveCities();
			cachedCities = WeatherPrefs.loadSelectedCities(this);
			return true;
		}
		return false;
	}

	/**
	 * 保存城市列表
	 */
	private void saveCities() {
		// Writes the whole cityList, in page order, as the selected cities.
		WeatherPrefs.saveSelectedCities(this, cityList);
	}

	/**
	 * Creates the receiver and filter once and reuses them. Registration runs on every ready
	 * resume, and any exception from it is only printed.
	 */
	private void registerReceivers() {
		if (null == refreshReceiver) {
			refreshReceiver = new WeatherRefreshReceiver(this);
		}

		if (null == receiverFilter) {
			receiverFilter = new IntentFilter();
			receiverFilter.addAction("net.renrira.launcher.WEATHER.WIDGETVIEW_DATA_REFRESH");
			receiverFilter.addAction("finish_voice_alert");
			receiverFilter.addAction("qihooweather_mediaplayer_released");
			receiverFilter.addAction("net.renrira.launcher.WEATHER.AUTOWEATHER_DATA_REFRESH");
		}

		// Paired with unregisterReceivers in onPause, so the receiver is active only while the
		// screen is in the foreground.
		try {
			registerReceiver(refreshReceiver, receiverFilter);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Android throws IllegalArgumentException when the receiver is not registered. That exception
	 * is swallowed, so calling this from both onPause and onDestroy is harmless.
	 */
	private void unregisterReceivers() {
		try {
			unregisterReceiver(refreshReceiver);
		} catch (Exception e) {
		}
	}

	/**
	 * 初始化组件
	 */
	private void initViews() {
		// Looks up and wires the title bar views, then the refresh animation, scene view and the
		// two slide views. todayView and recentView must exist before setupCities or onClick use
		// them.
		leftIndicatorView = (ImageView) findViewById(R.id.left_indicater);
		rightIndicatorView = (ImageView) findViewById(R.id.right_indicater);

		cityNameView = (TextView) findViewById(R.id.city_name);
		cityNameView.setOnClickListener(this);

		addCityView = (ImageView) findViewById(R.id.add_city);
		addCityView.setOnClickListener(this);

		refreshView = (ImageView) findViewById(R.id.choose_refresh_img);
		refreshView.setOnClickListener(this);

		inflater = LayoutInflater.from(this);

		indicator = (ScreenIndicator) findViewById(R.id.screen_indicator);

		(findViewById(R.id.title_bar_shared_img)).setOnClickListener(this);
		(findViewById(R.id.goto_setting_img)).setOnClickListener(this);
		(findViewById(R.id.life_tips_img)).setOnClickListener(this);
		(findViewById(R.id.trend_weather_img)).setOnClickListener(this);

		initAnimations();
		initSceneView();
		initSlideViews();

		AppUtils.requestPrefDirPermission(this);
	}

	@Override
	public void onClick(View view) {
		// The city name and add button both open the city manager. Refresh, share, settings, life
		// tips and trend each have their own case below.
		switch (view.getId()) {
			case R.id.city_name:
			case R.id.add_city:
				openCityManage();
				return;

			case R.id.choose_refresh_img:
				// Drops any pending message 10000 before a manual refresh starts.
				handler.removeMessages(10000);

				// With no cities there is no current page index to read, so refresh does nothing.
				if (cityList.size() == 0)
					break;

				int index = todayView.slideView.getCurrentChildIndex();
				City city = (City) cityList.get(index);
				if (city.isSelected()) {
					// For a city whose isSelected() is true, a stale location also triggers
					// relocation without the dialog. The cached weather refresh below runs either
					// way.
					if (AppUtils.isLocationStale(this, AppUtils.getLocationUpdateTime(this))) {
						forceRefresh = true;
						startLocating(false);
					}
				}

				refreshCity((City) cityList.get(index));
				return;

			case R.id.title_bar_shared_img:
				shareWeather(false);
				break;

			case R.id.goto_setting_img:
				Intent in = new Intent(this, MainSetting.class);
				startActivity(in);
				break;

			case R.id.life_tips_img:
				if (cityList == null || cityList.isEmpty() || currentCity == null) {
					return;
				}

				Intent intent = new Intent(WeatherDetailActivity.this, LifeInfoActivity.class);
				intent.putExtra("cityCode", currentCity.toString());
				// Request code 3; onActivityResult passes the returned city to handleCityResult.
				startActivityForResult(intent, 3);

				break;

			case R.id.trend_weather_img:
				if (cityList == null || cityList.isEmpty() || currentCity == null) {
					return;
				}

				Intent trendIntent = new Intent(WeatherDetailActivity.this,
						TrendWeatherActivity.class);
				trendIntent.putExtra("cityCode", currentCity.toString());
				// Request code 2, handled in the same way as the life tips result.
				startActivityForResult(trendIntent, 2);
				break;

		}
	}

	private void initAnimations() {
		// Weather refresh animation
		refreshAnimation = AnimationUtils.loadAnimation(this,
				R.anim.weather_refresh_rotate);
		LinearInterpolator animInterpolator = new LinearInterpolator();
		refreshAnimation.setInterpolator(animInterpolator);
		// An INFINITE repeat count with a linear interpolator makes the refresh icon turn at
		// constant speed until it is stopped.
		refreshAnimation.setRepeatCount(Animation.INFINITE);
		refreshAnimation.setRepeatMode(Animation.RESTART);
		// Keeps the last frame after the animation is stopped.
		refreshAnimation.setFillAfter(true);
		// The end listener gets the activity so it can act on this screen when the rotation stops.
		refreshAnimation.setAnimationListener(new AnimationEndListener(this));
	}

	private void initSceneView() {
		sceneView = (SceneSurfaceView) findViewById(R.id.weather_detail_surfaceview);
	}

	/**
	 * Maps the city's cached realtime icon id to a scene type, and posts handler message 3 only
	 * when the scene type or the day/night state differs from the stored one. A city with no
	 * realtime JSON, or one whose JSON fails to parse, keeps weatherImgId at -1 and resets the
	 * scene to -1.
	 */
	private void updateSceneForCity(City city) {
		if (null != city) {
			String raletimeWeatherJson = WeatherPrefs.loadRealtimeWeather(getApplicationContext(), city);

			int weatherImgId = -1;
			RealtimeWeather realtimeWeather = null;

			try {
				if (null != raletimeWeatherJson) {
					realtimeWeather = RealtimeWeather.fromJson(raletimeWeatherJson);
					weatherImgId = realtimeWeather.imageId;
				}
			} catch (WeatherException e) {
			}

			int currSceneType = WeatherSceneUtil.getSceneType();
			boolean isDayTime = false;
			int sceneType = -1;
			int weatherStatus = 0;

			// -1 marks "no realtime data"; weatherStatus 1 means a scene could be derived.
			if (-1 != weatherImgId) {
				weatherStatus = 1;
				sceneType = WeatherSceneUtil.normalizeSceneType(weatherImgId);
			}

			if (1 == weatherStatus) {
				isDayTime = WeatherSceneUtil.computeDaytime();
				boolean wasDaytime = WeatherSceneUtil.isDaytime();

				// Day/night is recomputed even when the type is unchanged, so a scene set during
				// the day is redrawn after dusk.
				if (currSceneType != sceneType || isDayTime != wasDaytime) {
					WeatherSceneUtil.setSceneType(sceneType);
					handler.sendMessage(handler.obtainMessage(3));
				}
			} else {
				// Without data, the reset message is sent only when a scene is currently set, so
				// repeated calls do not repost message 3.
				if (-1 != currSceneType) {
					WeatherSceneUtil.setSceneType(-1);
					handler.sendMessage(handler.obtainMessage(3));
				}
			}
		}
	}

	/**
	 * 初始化倾斜层
	 */
	private void initSlideViews() {
		// One holder is shared by both slide views, so their scrolling can be coordinated through
		// it.
		ScrollHolder holder = new ScrollHolder(this);

		todayView = new SlideViewClickListener(this, R.id.today_weather_slideview, holder);
		todayView.slideView.setOnClickListener(this);

		recentView = new SlideViewClickListener(this, R.id.recent_weather_slideview, holder);
		recentView.slideView.setOnClickListener(this);

	}

	/**
	 * Rebuilds all today pages and the trend pages from the stored city list. An empty list either
	 * starts first-run locating or hands off to the city manager and finishes. autoClick opens the
	 * reminder list of the current city once.
	 */
	private void setupCities(boolean autoClick) {

		showAlertNotification = false;

		ensureLastUpdateDate();

		// cachedCities is used once and then set to null, so later resumes read the stored list
		// again.
		if (cachedCities != null) {
			cityList = cachedCities;
			cachedCities = null;
		} else {
			cityList = WeatherPrefs.loadSelectedCities(this);
		}

		if (cityList.size() == 0) {
			// Only the first run with a network connection locates automatically. isFirstLoad is
			// cleared first, so a second empty resume goes to the city manager instead.
			if (isFirstLoad && AppUtils.isNetworkAvailable(this)) {
				isFirstLoad = false;

				findViewById(R.id.life_tips_img).setVisibility(View.GONE);
				findViewById(R.id.trend_weather_img).setVisibility(View.GONE);
				findViewById(R.id.trend_weather_img).setVisibility(View.GONE);

				cityNameView.setText(R.string.change_city_activity_title);
				recentView.slideView.setVisibility(View.GONE);

				startLocating(true);
			} else {
				// The city manager is started by explicit package and class name with NEW_TASK and
				// CLEAR_TOP, and this screen then finishes.
				Intent intent = new Intent();
				intent.setClassName("net.renrira.launcher.widget.clockweather",
						"net.renrira.launcher.widget.clockweather.CityManageActivity");
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				Logger2.info("WeatherWidget.WeatherDetailActivity", "setupCities quit");
				finish();
			}

		} else {
			// Both slide views and the summary list are cleared, so the loop below rebuilds them
			// at the same indices as cityList.
			todayView.slideView.removeAllViews();
			recentView.slideView.removeAllViews();
			weatherDataList.clear();

			// -1 means currentCity was not found; if no city matches, it is replaced by 0 below.
			currentIndex = -1;

			for (int i = 0; i < cityList.size(); i++) {
				if (currentCity != null && ((City) cityList.get(i)).equals(currentCity)) {
					currentIndex = i;
				}

				String weatherJson = AppUtils.getYesterdayCache(this, ((City) cityList.get(i)).getCode());

				if (null != weatherJson) {
				}

				// Each page is filled from cached weather, so no network call happens here.
				WeatherInfo weatherInfo = WeatherPrefs.loadCachedWeather(this, (City) cityList.get(i));

				boolean autoClickCity;

				// Only the page for currentCity may auto-open its reminder list.
				if (currentIndex == i) {
					autoClickCity = autoClick;
				} else {
					autoClickCity = false;
				}

				updateTodayView(weatherInfo, i, (City) cityList.get(i), autoClickCity);

				// Keeps weatherDataList aligned with cityList even for a city with no cached data.
				if (null == weatherInfo) {
					weatherDataList.add(null);
				} else {
					weatherDataList.add(weatherInfo.buildSummary(false));
				}
			}

			// When currentCity is null or has been removed from the list, the first city becomes
			// current.
			if (currentIndex < 0) {
				currentIndex = 0;
				currentCity = (City) cityList.get(currentIndex);
			}

			// Trend pages are built only for the city in focus; handleCityResult rebinds them when
			// focus changes.
			bindTrendViews((WeatherData) weatherDataList.get(currentIndex));

			todayView.slideView.scrollToChild(currentIndex);

			Drawable d = getResources().getDrawable(R.drawable.locate_indicator);
			d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());

			// The locate marker is shown beside the name only when the city's isSelected() is
			// true.
			if (((City) cityList.get(currentIndex)).isSelected()) {
				cityNameView.setCompoundDrawables(null, null, d, null);

			} else {
				cityNameView.setCompoundDrawables(null, null, null, null);
			}
			cityNameView.setText(((City) cityList.get(currentIndex)).getName());

			updateSceneForCity((City) cityList.get(currentIndex));

			// The indicator gets the page count and position together, since the list may have
			// grown or shrunk.
			indicator.setCount(cityList.size(), currentIndex);
		}
	}

	/**
	 * Starts locating with both providers under the lock, unless the progress dialog is already
	 * showing. The dialog is shown when showProgressDialog is true; otherwise handler message 1 is
	 * sent. A 30 s timeout task is posted, and results come back through locateCallback.
	 */
	private void startLocating(boolean showProgressDialog) {
		synchronized (lock) {
			locateAttempts = 0;
			// The dialog doubles as a busy flag. A second call while it shows returns without
			// restarting providers or posting another timeout.
			if (null == progressDialog || !progressDialog.isShowing()) {
				if (!AppUtils.isNetworkAvailable(this)) {
					AppUtils.showToastResource(this,
							net.renrira.launcher.widget.clockweather.R.string.clockweather_locating_network_is_needed);
				} else {
					progressDialog = new ProgressDialog(this);
					locateCallback = new LocateCallbackImpl(this);
					locateTimeoutTask = new LocateTimeoutRunnable(this);
					if (null == locationService) {
						locationService = new LocationService(this);
					}
					if (null == autoNaviLocator) {
						autoNaviLocator = new AutoNaviLocationService(this);
					}

					progressDialog.setTitle(net.renrira.launcher.widget.clockweather.R.string.clockweather_locating);

					StringBuilder sb = new StringBuilder(
							getString(net.renrira.launcher.widget.clockweather.R.string.clockweather_locate_time_cost));

					// The extra hint is added when either GPS or network location is turned off.
					if (!locationService.isGpsEnabled() || !locationService.isNetworkEnabled()) {
						sb.append("\n").append(
								getString(R.string.clockweather_locate_tip));
					}

					progressDialog.setMessage(sb);
					progressDialog.setIndeterminate(true);
					progressDialog.setCancelable(true);
					progressDialog.setOnKeyListener(new SearchKeyListener2(this));
					progressDialog.setOnCancelListener(new DialogCancelListener2(this));

					// Non-dialog locating (from the refresh button) sends the same handler message
					// 1 that refreshCity sends.
					if (showProgressDialog) {
						progressDialog.show();
					} else {
						handler.sendEmptyMessage(1);
					}

					CityDatabase cdb = null;
					
					if (null == cdb) {
						cdb = new CityDatabase(this);
					}
					// The AutoNavi service always runs. The platform LocationService runs as well
					// except on devices whose model string is exactly "MI 2".
					autoNaviLocator.startLocating(cdb, locateCallback);
					if (!"MI 2".equals(Build.MODEL)) {
						locationService.startLocating(this, cdb, locateCallback);
					}
					// Runs locateTimeoutTask after 30 seconds if it has not been removed by then.
					handler.postDelayed(locateTimeoutTask, 30000L);
				}
			}
		}
	}

	/**
	 * 取消GPS定位尝试
	 */
	private void stopLocating() {
		// Cancels each provider that startLocating created; a null one was never started and is
		// skipped.
		if (null != autoNaviLocator) {
			autoNaviLocator.cancel();
		}

		if (null != locationService) {
			locationService.stopLocating();
		}
	}


	/**
	 * Loads the stored realtime update date; when none exists, the current time is saved, so later
	 * pages show it as the update time.
	 */
	private void ensureLastUpdateDate() {
		lastUpdateDate = WeatherPrefs.getRealtimeUpdateDate(this);
		
		if (null == lastUpdateDate) {
			long updateTime = System.currentTimeMillis();
			lastUpdateDate = new Date(updateTime);
			WeatherPrefs.saveLastUpdateTime(this, updateTime);
		}
	}

	/**
	 * Request code 1. Only a RESULT_OK (-1) reply is handled, and it updates currentCity through
	 * handleIntent.
	 */
	private void openCityManage() {
		Intent intent = new Intent(this, CityManageActivity.class);
		intent.putExtra("start_from_weather_detail", true);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivityForResult(intent, 1);
	}

	/**
	 * Shares the focused city's cached weather. Missing data shows the no-data dialog. Data from
	 * today, or any data when force is true, starts a share thread if canShare allows it. Older
	 * data shows the past-data dialog.
	 */
	private void shareWeather(boolean force) {
		if (cityList.size() == 0 || null == weatherDataList) {
			return;
		}

		int index = todayView.slideView.getCurrentChildIndex();

		City city = (City) cityList.get(index);
		WeatherInfo info = WeatherPrefs.loadCachedWeather(
				this, city);

		// Any missing piece (update time, forecast, today's forecast) counts as no data.
		if (null == info || null == info.getClientUpdateTime() || null == city 
			|| null == info.buildForecast(false) || null == info.getTodayForecast()) {
			showShareDialog(true);
			return;
		}

		Date updateTime = info.getClientUpdateTime();

		// daysBetween 0 means the update is from today, so it is shared without asking.
		if (force || 0 == AppUtils.daysBetween(new Date(), updateTime)) {
			if (canShare) {
				new WeatherShareThread(this, info, updateTime, city).start();
			}
		} else {
			showShareDialog(false);
		}
	}

	/**
	 * isNoData picks both the message and the positive button: refresh through CitySelectListener,
	 * or continue through RefreshDialogListener. Cancel uses CancelDialogListener in both cases.
	 */
	private void showShareDialog(boolean isNoData) {
		AlertBuilder builder = new AlertBuilder(
				WeatherDetailActivity.this);
		builder.setTitle(R.string.weather_share_dialog_title);
		builder.setMessage(isNoData ? R.string.weather_share_dialog_nodata_text
				: R.string.weather_share_dialog_data_past_text);
		if (isNoData) {
			builder.setPositiveButton(R.string.weather_share_dialog_btn_refresh,
					new CitySelectListener(this));
		} else {
			builder.setPositiveButton(
					R.string.weather_share_dialog_btn_continue,
					new RefreshDialogListener(this));
		}
		builder.setNegativeButton(R.string.weather_share_dialog_btn_cancel,
				new CancelDialogListener(this));
		builder.create().show();
	}

	/**
	 * Without a network only a toast is shown. Otherwise the refresh button is disabled and spins,
	 * handler message 1 is sent, and the fetch starts; a null city does nothing.
	 */
	private void refreshCity(City city) {
		if (!AppUtils.isNetworkAvailable(this)) {
			AppUtils.showToastResource(
					this,
					net.renrira.launcher.widget.clockweather.R.string.clockweather_error_UPDATE_NETWORK_NOT_AVAILABLE);
			return;
		} else if (city != null) {
			// The button stays disabled until code outside this method turns it back on, so taps
			// during a fetch are ignored.
			refreshView.setEnabled(false);
			refreshView.startAnimation(refreshAnimation);
			handler.sendEmptyMessage(1);
			fetchWeather(city);
		}
	}

	/**
	 * WeatherUpdateTask runs the download, with false for its third argument, and reports to a
	 * callback bound to this city.
	 */
	private void fetchWeather(City city) {
		WeatherFetchCallback callback = new WeatherFetchCallback(this, city);
		WeatherUpdateTask task = new WeatherUpdateTask(this, city, false,
				callback);
		task.execute("");
	}

	/**
	 * Fills or creates the today page at index for one city. It sets the reminders, update time,
	 * weather text, AQI, wind and humidity, temperature, date/lunar line and life info, then
	 * places the page at index in the slide view. It also resets and uses the shared reminder
	 * fields.
	 */
	private void updateTodayView(WeatherInfo weatherInfo, int index,
			City city, boolean autoClick) {
		AirQualityInfo currentAirQuality;

		MySlideView2 slideView = todayView.slideView;
		WeatherDetail todayForecast = null;
		PeriodWeather todayEntry = null;
		// The reused page is taken at the slide view's current child index, not at index.
		int cur = slideView.getCurrentChildIndex();

		if (weatherInfo != null) {
			Logger2.info("SoundB", "weatherCondition = " + weatherInfo.toString());
			todayForecast = weatherInfo.getTodayForecast();
			currentAirQuality = weatherInfo.getCurrentAirQuality();
		} else {
			currentAirQuality = null;
		}

		if (todayForecast != null) {
			todayEntry = todayForecast.getCurrentPeriod(false);
		}

		View currentPage = null;

		// When the slide view already has more than index children, that existing page is
		// refilled; otherwise a fresh page is inflated.
		if (slideView.getChildCount() > index) {
			currentPage = slideView.getChildAt(cur);
		} else {
			currentPage = inflater.inflate(
					R.layout.weather_detail_view_today_slideview_layout, null);
		}

		TextView updateText = (TextView) currentPage.findViewById(R.id.last_update_time);
		TextView weatherId = (TextView) currentPage.findViewById(R.id.weather_id);

		final TextView temperatureText = (TextView) currentPage.findViewById(R.id.current_temperature_text);

		final TextView tempUnitText = (TextView) currentPage.findViewById(R.id.current_temperature_unit);

		ImageView currAnimIV = (ImageView) currentPage
				.findViewById(R.id.voice_animation);

		ImageView voiceIV = (ImageView) currentPage.findViewById(R.id.voice_img);

		// One listener for the temperature, unit, voice icon and wave icon plays this city's voice
		// report and animates this page's wave.
		VoiceButtonClickListener listener = new VoiceButtonClickListener(
				this, city, currAnimIV);

		temperatureText.setOnClickListener(listener);
		voiceIV.setOnClickListener(listener);
		currAnimIV.setOnClickListener(listener);

		WeatherVoicePlayer2 wvb = WeatherVoicePlayer2.getInstance(WeatherDetailActivity.this.getApplicationContext());
		// Resumes the wave on this page when plain (non-alarm) playback is running for this same
		// city. This also makes voiceAnimView point at the rebuilt view.
		if (wvb.isPlaying() && !wvb.isAlarmEnabled()
				&& (city.equals(wvb.getCity()))) {

			voiceAnimView = currAnimIV;
			voiceAnimView.setVisibility(View.VISIBLE);
			voiceAnimView.startAnimation(waveAnimation);
		}

		tempUnitText.setOnClickListener(listener);

		TextView airQuality = (TextView) currentPage.findViewById(R.id.weather_text);
		TextView airNumber = (TextView) currentPage.findViewById(R.id.air_number);
		TextView airDescription = (TextView) currentPage.findViewById(R.id.air_descrption);
		TextView reminderTxt = (TextView) currentPage
				.findViewById(R.id.reminder_text);
		FrameLayout flayout = (FrameLayout) currentPage
				.findViewById(R.id.flayout);
		TextView alertNines = (TextView) currentPage
				.findViewById(R.id.alert_num);

		// The reminder fields are cleared per page, because each check reads the flags earlier
		// checks set in this same call.
		reminderCount = 0;
		hasAlert = false;
		hasTempChange = false;
		hasUvWarning = false;
		hasDayNightDiff = false;
		hasHighTemp = false;
		hasLowTemp = false;
		reminderText = "";
		reminderIcon = null;

		// Collects every alert and notice for this page; AlertListDialogListener shows it when the
		// reminder text is tapped.
		ArrayList<AlertItem> alertList = new ArrayList<AlertItem>();
		UpdateAdapter adapter = new UpdateAdapter(this, this);
		String lastUpdate = "";

		// Empty when no update date is loaded; each notice then shows only the "announce" suffix
		// as its time.
		if (lastUpdateDate != null) {
			lastUpdate = DateFormatter
					.formatTime(getApplicationContext(), lastUpdateDate);
		}

		reminderBuilder = new StringBuilder();

		if (weatherInfo != null) {
			try {
				Logger2.info("SoundB", "22 weatherCondition = "
						+ weatherInfo.toJson().toString());
			} catch (WeatherException e) {
				e.printStackTrace();
			}
			Time t = new Time();
			t.setToNow();
			int ho = t.hour;
			// Alerts come first, so they take reminderText and the icon ahead of any notice.
			if (hasAlerts(weatherInfo)) {
				List alerts = weatherInfo.getAlerts();
				if (alerts != null && alerts.size() > 0) {
					addAlertItems(alerts, alertList);
				}
			}
			// The checks depend on the local hour. Temperature change runs at 0–11, UV before 18,
			// low and day/night at 12 or later, high at 18 or later, humidity at 7–11. At 14:00,
			// for example, UV, low and day/night are checked.
			if (ho >= 0 && ho < 12) {

				if (hasTempChange(weatherInfo, city)) {
					reminderCount++;
					hasTempChange = true;
					alertList.add(new AlertItem(
							noticeTitle,
							lastUpdate
									+ getString(R.string.annoce_time),
							noticeDetail,
							getResources()
									.getDrawable(
											R.drawable.reminder_green)));
				}
			}
			// The UV item uses its own strings, since hasUvWarning does not set noticeTitle or
			// noticeDetail.
			if (ho < 18) {
				if (hasUvWarning(weatherInfo)) {
					reminderCount++;
					hasUvWarning = true;
					alertList
							.add(new AlertItem(
									getString(R.string.ultradity_str_diff),
									lastUpdate
											+ getString(R.string.annoce_time),
									getString(R.string.ultradity_str_diff_detail),
									getResources().getDrawable(
											R.drawable.reminder_green)));
				}
			}
			// Low and high temperature checks share the scratch fields, so each AlertItem is built
			// right after its own check.
			if (ho >= 12) {
				if (hasLowTempChange(city, weatherInfo)) {
					reminderCount++;
					hasLowTemp = true;
					alertList.add(new AlertItem(
							noticeTitle,
							lastUpdate
									+ getString(R.string.annoce_time),
							noticeDetail,
							getResources()
									.getDrawable(
											R.drawable.reminder_green)));
				}

			}
			if (ho >= 18) {
				if (hasHighTempChange(weatherInfo)) {
					reminderCount++;
					hasHighTemp = true;
					alertList.add(new AlertItem(
							noticeTitle,
							lastUpdate
									+ getString(R.string.annoce_time),
							noticeDetail,
							getResources()
									.getDrawable(
											R.drawable.reminder_green)));
				}
			}
			if (ho >= 12) {
				if (hasDayNightDiff(weatherInfo)) {
					reminderCount++;
					hasDayNightDiff = true;
					alertList.add(new AlertItem(
							noticeTitle,
							lastUpdate
									+ getString(R.string.annoce_time),
							noticeDetail,
							getResources()
									.getDrawable(
											R.drawable.reminder_green)));
				}
			}
			if (ho >= 7 && ho < 12) {
				if (hasHumidityWarning(city)) {
					reminderCount++;
					hasHumidityWarning = true;
					alertList.add(new AlertItem(
							noticeTitle,
							lastUpdate
									+ getString(R.string.annoce_time),
							noticeDetail,
							getResources()
									.getDrawable(
											R.drawable.reminder_green)));
				}
			}
			if (hasExtraNotice(weatherInfo)) {
				reminderCount++;
			}
		}

		// With no reminders, both the text and the count badge are hidden.
		if (reminderCount == 0) {
			reminderTxt.setVisibility(View.GONE);
			flayout.setVisibility(View.GONE);
		} else {
			// When no alert set an icon, the skin's "reminder_icon" drawable is used.
			if (reminderIcon == null) {
				int alert_iconres = ClockWeatherHelper.getDrawableId(this,
						"reminder_icon");
				reminderIcon = getResources().getDrawable(alert_iconres);
			}
			reminderTxt.setVisibility(View.VISIBLE);
			reminderIcon.setBounds(0, 0,
					reminderIcon.getMinimumWidth(),
					reminderIcon.getMinimumHeight());
			reminderTxt.setCompoundDrawables(reminderIcon, null, null, null);

			reminderTxt.setText(String.valueOf(reminderText));

			// The badge appears only for two or more reminders. For example, 3 reminders show "3"
			// at size 12, while 10 or more use size 9 to fit.
			if (reminderCount > 1) {
				flayout.setVisibility(View.VISIBLE);
				alertNines.setText(String.valueOf(reminderCount));
				if (reminderCount < 10) {
					alertNines.setTextSize(12);
				} else {
					alertNines.setTextSize(9);
				}
			}
		}

		// The listener is set even with zero reminders; the text view is hidden then, so it cannot
		// be tapped.
		reminderTxt.setOnClickListener(new AlertListDialogListener(
				this, adapter, alertList));

		// performClick opens the reminder list at once for the page chosen by setupCities.
		if (autoClick) {
			reminderTxt.performClick();
		}
		Date time = null;
		String date = "";
		String str_temperture = null;
		RealtimeWeather rw = null;
		// The realtime JSON gives the observed time and temperature; a parse failure leaves rw
		// null and no update time is shown.
		String realtimeWeatherJson = WeatherPrefs.loadRealtimeWeather(getApplicationContext(), city);

		if (realtimeWeatherJson != null) {

			try {
				rw = RealtimeWeather.fromJson(realtimeWeatherJson);
			} catch (WeatherException e) {}

			// Both time and date need a client update time, so cached realtime data without one
			// hides the update line.
			if (rw != null && rw.getClientUpdateTime() != null) {
				str_temperture = rw.temperature;
				rw.getClientUpdateTime();
				time = rw.observedAt;
				date = DateFormatter.formatDateTime(
						getApplicationContext(), time);
			} else {
				time = null;
				date = "";
			}
		}
		String weather = "";
		if (rw != null) {
			try {
				weather = rw.toJson().toString();
			} catch (WeatherException e) {
				e.printStackTrace();
			}
		}
		Logger2.info("SoundB", "detail realtimewather = " + weather);

		Date feedTime = null;

		if (lastUpdateDate != null) {
			feedTime = lastUpdateDate;
		}
		int theme = getResources().getColor(
				R.color.dialog_text_light);
		boolean flag = false;
		// Colours the update line by age from daysBetween. At 0 days it shows "today" plus the
		// time in the light colour, at 1 day the full date-time in orange, above 1 day a timeout
		// text in red, and below 0 the date-time in red.
		if (time != null && !"".equals(date)) {
			if (AppUtils.daysBetween(new Date(), time) == 0) {
				date = (getString(R.string.today_str) + DateFormatter
						.formatTime(getApplicationContext(), time));
			} else if (AppUtils.daysBetween(new Date(), time) == 1) {
				date = (DateFormatter.formatDateTime(
						getApplicationContext(), time));
				theme = getResources().getColor(
						R.color.text_orange);
			} else if (AppUtils.daysBetween(new Date(), time) > 1) {
				date = getString(R.string.data_timeout);
				theme = getResources().getColor(
						R.color.text_red);
				flag = true;
			} else if (AppUtils.daysBetween(new Date(), time) < 0) {
				date = DateFormatter.formatDateTime(
						getApplicationContext(), time);
				theme = getResources().getColor(
						R.color.text_red);
			}
		}
		if (!"".equals(date)) {
			updateText.setTextColor(theme);
			// The timeout text is shown alone; other dates are wrapped in the last_announce_time
			// format.
			if (flag) {
				updateText.setText(date);
			} else {
				updateText.setText(getString(
						R.string.last_announce_time,
						date));
			}
			updateText.setVisibility(View.VISIBLE);
		} else {
			updateText.setVisibility(View.GONE);
		}

		Button aqiBtn = (Button) currentPage
				.findViewById(R.id.show_aqi_btn);
		// One AQI listener, carrying this city's WeatherInfo, serves the button and every
		// air-quality view.
		AqiClickListener aqiClickListener = new AqiClickListener(
				this, weatherInfo);
		aqiBtn.setOnClickListener(aqiClickListener);
		airNumber.setOnClickListener(aqiClickListener);
		airDescription.setOnClickListener(aqiClickListener);
		currentPage.findViewById(R.id.air_divider).setOnClickListener(
				aqiClickListener);
		currentPage
				.findViewById(R.id.air_pollute_group)
				.setOnClickListener(aqiClickListener);
		currentPage
				.findViewById(R.id.air_condition_group)
				.setOnClickListener(aqiClickListener);

		// The weather description and its listener are set only when forecast, current period and
		// realtime data all exist.
		if (todayForecast != null && todayEntry != null && rw != null) {

			String weatherDesc = ClockWeatherHelper
					.getWeatherDescription(
							this,
							rw.imageId);
			weatherId.setText(weatherDesc);
			weatherId.setOnClickListener(new RefreshWeatherListener(
					this, weatherDesc, time,
					rw.imageId));
		}

		// An AQI of -1 counts as no air quality data, so that group is hidden.
		if (currentAirQuality == null || currentAirQuality.getAqi() == -1) {
			aqiBtn.setVisibility(View.GONE);
			currentPage.findViewById(R.id.air_condition_group).setVisibility(
					View.GONE);
		} else {
			currentPage
					.findViewById(R.id.air_condition_group)
					.setVisibility(View.VISIBLE);
			aqiBtn.setVisibility(View.VISIBLE);
			aqiBtn.setBackgroundResource(getAqiBackground(this,
					currentAirQuality.getLevel()));
			airNumber.setText(String.valueOf(currentAirQuality
					.getAqi()));
			// The level is used as a direct index into array_aqi_level, so it must be within that
			// array's bounds.
			airDescription
					.setText(getResources()
							.getStringArray(R.array.array_aqi_level)[currentAirQuality
							.getLevel()]);
		}

		// This branch needs a current forecast period; without one the page hides temperature,
		// weather text, voice and update time.
		if (null != todayEntry) {
			String humidity = null;
			String windDirection = null;
			String windPower = null;

			if (null != rw) {
				if (null != rw.getHumidity()) {
					humidity = rw.getHumidity();
				}

				windDirection = rw.windDirection;
				windPower = rw.windPower;
			}

			// Realtime wind values win, and the current forecast period fills in any missing ones.
			if (!AppUtils.isValidText(windDirection)) {
				windDirection = todayEntry.getWindDirection();
			}

			// A power containing "?" counts as unknown and is replaced by the period's detail
			// text.
			if (!AppUtils.isValidText(windPower) || windPower.contains("?")) {
				windPower = todayEntry.getDetail();
			}

			// Levels zero to three collapse into the single weak_wind label.
			if (getString(R.string.wind_level_one).equals(windPower)
					|| getString(R.string.wind_level_two).equals(windPower)
					|| getString(R.string.wind_level_three).equals(windPower)
					|| getString(R.string.wind_level_zero).equals(windPower)) {
				windPower = getString(R.string.weak_wind);
			}

			// If the fallback is still invalid or has "?", the power is left blank rather than
			// printed.
			if (!AppUtils.isValidText(windPower) || windPower.contains("?")) {
				windPower = "";
			}

			if (AppUtils.isValidText(humidity)) {
				airQuality.setText(windDirection
						+ "  "
						+ windPower
						+ "  "
						+ getString(
								R.string.txt_humidity) + "  "
						+ humidity + "%");
			} else {

				airQuality.setText(windDirection + "  " + windPower);
			}

			// weatherInfo is not null here, because todayEntry could only be set from its
			// forecast.
			String str_realtimeTemp = weatherInfo.getRealtimeTemperature();
			if (!AppUtils.isValidText(str_realtimeTemp)) {
				str_realtimeTemp = String.valueOf(todayEntry.getTemperature());
			}

			View unitVie = currentPage
					.findViewById(R.id.current_temperature_unit);
			if (unitVie != null) {
				unitVie.setVisibility(View.VISIBLE);
			}

			Logger2.info("REALRRR", "tmperature = " + str_temperture);

			// Temperature order: the realtime JSON's value, then WeatherInfo's realtime
			// temperature, then the current period's temperature.
			if (AppUtils.isValidText(str_temperture)) {
				Logger2.info("REALRRR", "inin tmperature = " + str_temperture);
				temperatureText.setText(str_temperture);
			} else if (AppUtils.isValidText(str_realtimeTemp)) {
				temperatureText.setText(str_realtimeTemp);
			}

			temperatureText.setVisibility(View.VISIBLE);
			temperatureText.setCompoundDrawablePadding(0);
			temperatureText.setCompoundDrawablesWithIntrinsicBounds(null,
					null, null, null);
			voiceIV.setVisibility(View.VISIBLE);
			weatherId.setVisibility(View.VISIBLE);
		} else {
			// The no-data padding is applied together with hiding, so a refill with data resets it
			// to 0 above.
			temperatureText.setText("");
			temperatureText.setVisibility(View.GONE);
			temperatureText
					.setCompoundDrawablePadding(getResources()
							.getDimensionPixelSize(
									R.dimen.weather_detail_activity_no_temperatureText_padding));
			weatherId.setVisibility(View.GONE);
			voiceIV.setVisibility(View.GONE);
			updateText.setVisibility(View.GONE);

			View unitVie = currentPage
					.findViewById(R.id.current_temperature_unit);

			if (unitVie != null) {
				unitVie.setVisibility(View.GONE);
			}
		}

		// Builds the date line as weekday, "MM/dd", and a festival or lunar note.
		if (todayEntry != null) {
			DateFormatter2 df = null;
			// When today's date is out of the formatter's range, a toast is shown and the method
			// returns at once. That skips life info and page insertion, so a new page is never
			// added.
			try {
				df = new DateFormatter2(this, true);
				((TextView) currentPage.findViewById(R.id.date_text)).setText(df.getWeekday()
						+ "  "
						+ dateFormat.format(df.getDate()));
			} catch (WeatherException2 e) {
				AppUtils.showToastResource(
						this,
						net.renrira.launcher.widget.clockweather.R.string.clockweather_error_DATE_OUT_OF_RANGE);
				return;
			}

			TextView lunar_date = ((TextView) currentPage
					.findViewById(R.id.lunar_date_text));
			// Note priority: a holiday today, then a holiday within 1–5 days, then a festival or
			// solar term today, then a festival within 1–3 days, then a solar term within 1–3
			// days. Only if none is found does the line fall back to the lunar date with a note.
			String nongli_des = df.getHolidayText();
			if (nongli_des == null) {
				// Each step moves the shared calendar i days ahead. For example, i = 2 adds 2 × 86
				// 400 000 ms; the first hit gives "to the holiday" with the name and i.
				for (int i = 1; i < 6; i++) {
					calendar
							.setTimeInMillis(System.currentTimeMillis()
									+ i
									* 24
									* 60
									* 60
									* 1000L);
					try {
						DateFormatter2 df2 = new DateFormatter2(
								this, calendar, false);
						if (null != df2.getHolidayName()) {
							nongli_des = getString(R.string.to_the_holiday,
									df2.getHolidayName(), String.valueOf(i));
						}
						if (null != nongli_des) {
							break;
						}
					} catch (WeatherException2 e) {
						e.printStackTrace();
					}
				}
			}
			if (nongli_des == null) {
				nongli_des = df.getFestivalName();
			}
			if (nongli_des == null) {
				nongli_des = df.getSolarTermName();
			}
			// Festivals are looked up only 3 days ahead, against 5 for holidays.
			if (nongli_des == null) {
				for (int i = 1; i < 4; i++) {
					calendar
							.setTimeInMillis(System.currentTimeMillis()
									+ i
									* 24
									* 60
									* 60
									* 1000L);
					try {
						DateFormatter2 df2 = new DateFormatter2(
								this, calendar, false);
						if (null != df2.getFestivalName()) {
							nongli_des = getString(R.string.to_the_holiday,
									df2.getFestivalName(), String.valueOf(i));
						}
						if (null != nongli_des) {
							break;
						}
					} catch (WeatherException2 e) {
						e.printStackTrace();
					}
				}
			}
			// Unlike the two loops above, the solar term lookups pass true as the formatter's
			// third argument.
			if (nongli_des == null) {
				for (int i = 1; i < 4; i++) {
					calendar
							.setTimeInMillis(System.currentTimeMillis()
									+ i
									* 24
									* 60
									* 60
									* 1000L);
					try {
						DateFormatter2 df2 = new DateFormatter2(
								this, calendar, true);
						if (null != df2.getSolarTermName()) {
							nongli_des = getString(R.string.to_the_holiday,
									df2.getSolarTermName(), String.valueOf(i));
						}
						if (null != nongli_des) {
							break;
						}
					} catch (WeatherException2 e) {
						e.printStackTrace();
					}
				}
			}

			String nongli;
			// A found note replaces the lunar date; otherwise the lunar date is shown, followed by
			// the note text, the extra text or nothing.
			if (nongli_des != null) {
				nongli = df.getWeekday()
						+ "  "
						+ dateFormat.format(df.getDate())
						+ "  " + nongli_des;
			} else {
				nongli_des = df.getNoteText();
				if (null == nongli_des) {
					nongli_des = df.getExtraText();
				}
				if (null == nongli_des) {
					nongli_des = "";
				}
				nongli = df.getWeekday()
						+ "  "
						+ dateFormat.format(df.getDate())
						+ "  " + df.getLunarDate() + "  "
						+ nongli_des;
			}

			lunar_date.setText(nongli);

		}

		// Life info is filled before the page is reinserted, so a reused adapter is updated in
		// place.
		addLivingInfo(currentPage, weatherInfo);
		// The old child at index is removed and the new page is inserted in its place, which keeps
		// page order equal to cityList order.
		if (slideView.getChildCount() > index) {
			slideView.removeViewAt(index);
		}

		// Insertion needs index to be at most the child count, because addView at a larger index
		// would be past the end.
		if (slideView.getChildCount() >= index) {
			if (currentPage.getParent() == null) {
				slideView.addView(currentPage, index);
			} else {
				// A reused page still has a parent, so it is detached first. If the view is then
				// empty, it goes at 0; otherwise at index.
				slideView.removeView(currentPage);
				int childCount;
				if (slideView.getChildCount() == 0) {
					childCount = 0;
				} else {
					childCount = index;
				}
				if (slideView.getChildCount() >= childCount)
					slideView.addView(currentPage, childCount);
			}
		}
	}

	/**
	 * Builds the skin drawable name from the AQI level, so level 2 looks up
	 * "weather_aqi_level_icon_2".
	 */
	private int getAqiBackground(Context mContext, int qi) {
		return ClockWeatherHelper.getDrawableId(mContext, "weather_aqi_level_icon_" + qi);
	}

	/**
	 * Shows life info in a two-column grid. Missing or empty items hide the grid and drop its
	 * adapter. A visible grid that already has an adapter is updated in place; otherwise a new
	 * LifeInfoAdapter is set.
	 */
	private void addLivingInfo(View currentPage, WeatherInfo weatherInfo) {
		NoScrollGridView listView = (NoScrollGridView) currentPage.findViewById(R.id.living_info_list);
		listView.setGravity(Gravity.CENTER);
		if (weatherInfo == null || weatherInfo.getCurrentLifeInfo() == null || weatherInfo.getCurrentLifeInfo().getItems(this).isEmpty()) {
			listView.setVisibility(View.INVISIBLE);
			listView.setAdapter(null);
		} else {
			if (listView.getVisibility() != View.INVISIBLE && listView.getAdapter() != null) {
				LifeInfoAdapter adapter = (LifeInfoAdapter) listView.getAdapter();
				adapter.updateItems(weatherInfo.getCurrentLifeInfo());
			} else {
				listView.setVisibility(View.VISIBLE);
				LifeInfoAdapter adapter = new LifeInfoAdapter(this, weatherInfo.getCurrentLifeInfo());
				listView.setNumColumns(2);
				listView.setAdapter(adapter);
			}
		}
	}

	/**
	 * Search is swallowed by returning true without calling super. The first Back stops plain
	 * voice playback and shows a hint; a second Back within 2000 ms finishes the screen.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean back = true;
		if (keyCode != KeyEvent.KEYCODE_SEARCH) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				WeatherVoicePlayer2 wvp = WeatherVoicePlayer2.getInstance(WeatherDetailActivity.this.getApplicationContext());
				// Stops plain playback on Back but leaves a running voice alarm alone.
				if (wvp.isPlaying() && !wvp.isAlarmEnabled()) {
					wvp.releasePlayers();
				}

				long time = System.currentTimeMillis();
				// For example, presses at 0 ms and 1500 ms close the screen. A second press at
				// 2500 ms only resets the window and shows the hint again.
				if (time - lastBackPressTime >= 2000) {
					lastBackPressTime = time;
					Toast.makeText(this,
							getString(R.string.press_backkey_hint),
							Toast.LENGTH_SHORT).show();
					return back;
				}
				Logger2.info("WeatherWidget.WeatherDetailActivity", "onkeyup call finish");
				finish();
			}
			back = super.onKeyUp(keyCode, event);
		}
		return back;
	}

	/**
	 * Menu presses are consumed and never reach the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			return true;
		}
		return super.onKeyDown(keyCode, event);

	}

	/**
	 * The receiver is dropped and open correction and alert dialogs are dismissed when the screen
	 * leaves the foreground.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		Logger2.debug("wzt", "---------detail activity onPause");
		unregisterReceivers();
		isActive = true;

		if (correctDialog != null && correctDialog.isShowing()) {
			correctDialog.dismiss();
		}

		if (alertDialog != null && alertDialog.isShowing()) {
			alertDialog.dismiss();
		}
	}

	/**
	 * A voice alarm that is still playing keeps its players; otherwise both are released. The
	 * method then cancels queued tasks, clears pages and cached cities, drops the receiver and
	 * frees scene bitmaps.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();

		Logger2.debug("wzt", "---------detail activity onDestroy");
		WeatherVoicePlayer2 wvb = WeatherVoicePlayer2.getInstance(WeatherDetailActivity.this.getApplicationContext());
		if (wvb.isPlaying() && wvb.isAlarmEnabled()) {
			Logger2.debug("WeatherWidget.WeatherDetailActivity", "voice alarm is playing");
		} else {
			wvb.releasePlayers();
			wvb.release();
		}

		destroyed = true;

		// destroyed is set first, and queued tasks are then cancelled.
		if (null != taskQueue) {
			taskQueue.cancelAll();
		}
		if (null != todayView) {
			todayView.slideView.removeAllViews();
			recentView.slideView.removeAllViews();
		}

		if (null != cachedCities) {
			cachedCities.clear();
			cachedCities = null;
		}

		unregisterReceivers();
		refreshReceiver = null;
		receiverFilter = null;
		// Scene bitmaps are shared, so they are cleared here before asking for garbage collection.
		WeatherSceneUtil.clearBitmapCache();
		System.gc();
		System.runFinalization();
	}

	/**
	 * Android delivers this before onResume, so the onResume that follows rebuilds pages for the
	 * city set here.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Logger2.info("wzt", "========change city return req:" + requestCode + " result:" + resultCode);
		// -1 is RESULT_OK. Request 1 is the city manager; 2 and 3 are the trend and life tips
		// screens, which may return a different city.
		if (resultCode == -1 && requestCode == 1) {
			handleIntent(data);
		} else if (requestCode == 2) {
			handleCityResult(data);
		} else if (requestCode == 3) {
			handleCityResult(data);
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Moves focus to the returned city without rebuilding the today pages. It rebinds trend pages,
	 * scrolls, updates the title, scene and indicator, and assumes cityList is not empty.
	 */
	private void handleCityResult(Intent data) {

		// Before setupCities has run there is no page to move to.
		if (cityList == null) {
			return;
		}
		
		if (data != null) {
			Bundle bundle = data.getExtras();
			if (bundle != null) {
				City mcity = City.parse(bundle.getString("cityCode"));
				if (mcity != null) {
					currentCity = mcity;
				}
			}
		}

		// Not found defaults to 0, and index 0 then makes the first city current.
		currentIndex = 0;

		for (int i = 0; i < cityList.size(); i++) {
			if (currentCity != null && ((City) cityList.get(i)).equals(currentCity)) {
				currentIndex = i;
			}
		}

		if (currentIndex == 0) {
			currentCity = (City) cityList.get(currentIndex);
		}

		if (null == currentCity) {
			return;
		}

		// weatherDataList was built in setupCities with the same indices, so this entry belongs to
		// the focused city.
		bindTrendViews((WeatherData) weatherDataList.get(currentIndex));

		todayView.slideView.scrollToChild(currentIndex);

		Drawable d = getResources().getDrawable(R.drawable.locate_indicator);
		d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());

		if (currentCity.isSelected()) {
			cityNameView.setCompoundDrawables(null, null, d, null);

		} else {
			cityNameView.setCompoundDrawables(null, null, null, null);
		}
		cityNameView.setText(currentCity.getName());

		updateSceneForCity(currentCity);

		indicator.setCurrentIndex(currentIndex);
	}

	/**
	 * Rebuilds the trend slide view for one city. Null data shows the no-weather text and hides
	 * the tips and trend buttons; otherwise it adds one forecast page per group of days and starts
	 * at the first.
	 */
	private void bindTrendViews(WeatherData weatherData) {
		MySlideView2 slideView = recentView.slideView;
		List daily = null;
		boolean flag;

		slideView.removeAllViews();

		if (null != weatherData) {
			daily = weatherData.getDailyWeathers();
		}

		// The tips and trend buttons need trend data, so they are hidden along with the slide
		// view.
		if (weatherData == null || daily == null) {
			slideView.setVisibility(View.INVISIBLE);
			setIndicators(false, false);

			findViewById(R.id.no_weather_text).setVisibility(View.VISIBLE);
			findViewById(R.id.life_tips_img).setVisibility(View.GONE);
			findViewById(R.id.trend_weather_img).setVisibility(View.GONE);
			return;
		}
		
		findViewById(R.id.no_weather_text).setVisibility(View.GONE);
		findViewById(R.id.life_tips_img).setVisibility(View.VISIBLE);
		findViewById(R.id.trend_weather_img).setVisibility(View.VISIBLE);

		slideView.setVisibility(View.VISIBLE);

		final int totalDays = daily.size();
		// Traces: 2 days gives 2/3 = 0 with remainder 2, so 1 page; 6 days gives 2 pages; 7 days
		// gives 7/3 = 2 (the +1 applies only when the quotient is 0), so 2 pages.
		int pageCount = (totalDays % 3 != 0 && totalDays / 3 == 0) ? (totalDays / 3) + 1 : totalDays / 3;

		if (pageCount <= 1) {
			flag = false;
		} else {
			flag = true;
		}

		// The left arrow is always hidden on the first page. The right one appears only when there
		// is more than one page.
		setIndicators(false, flag);

		for (int i = 0; i < pageCount; i++) {
			View view = createRecentPage(i, daily);
			slideView.addView(view);
		}

		if (pageCount > 0) {
			slideView.setCurrentChildIndex(0);
		}
	}

	private void setIndicators(boolean lv, boolean rv) {
		if (lv) {
			leftIndicatorView.setVisibility(View.VISIBLE);
		} else {
			leftIndicatorView.setVisibility(View.INVISIBLE);
		}
	
		if (rv) {
			rightIndicatorView.setVisibility(View.VISIBLE);
		} else {
			rightIndicatorView.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Inflates one trend page at full screen width, so each page fills one screen in the slide
	 * view, and lets WeatherForecastViews fill the days for that page number.
	 */
	private View createRecentPage(int page, List weatherInfo) {
		View view = inflater.inflate(
				R.layout.weather_detail_view_recent_slideview_layout, null);

		ViewGroup.LayoutParams lp = view.getLayoutParams();
		
		// A page inflated without a parent has no layout params yet, so full-width params are
		// created.
		if (lp == null) {
			lp = new ViewGroup.LayoutParams(AppUtils.getScreenWidth(this), ViewGroup.LayoutParams.MATCH_PARENT);
		} else {
			lp.width = AppUtils.getScreenWidth(this);
		}

		view.setLayoutParams(lp);

		WeatherForecastViews forecastViews = new WeatherForecastViews(this, view, weatherInfo);
		forecastViews.bindPage(page);

		return view;
	}

	private void selectIndicator(int index) {
		indicator.setCurrentIndex(index);

	}


	/**
	 * Null and empty alert lists both count as no alerts.
	 */
	private boolean hasAlerts(WeatherInfo weatherInfo) {
		List alerts = weatherInfo.getAlerts();

		if (alerts == null || alerts.size() == 0) {
			return false;
		}

		return true;
	}

	/**
	 * Compares element 1 of yesterday's cached day/night temperatures with element 1 of today's. A
	 * gap of 8 or more raises the change and sets the notice fields; reminderText is set only when
	 * no alert came first.
	 */
	private boolean hasTempChange(WeatherInfo weatherInfo, City city) {
		boolean hasTempearatureChange = false;
		
		String yesterdayWeatherJson = AppUtils.getYesterdayCache(this, city
				.getCode());
		
		// Without yesterday's cache for this city code, no comparison is possible.
		if (yesterdayWeatherJson == null) {
			return false;
		}

		JSONObject yesterdayWeatherObj = null;

		try {
			yesterdayWeatherObj = new JSONObject(yesterdayWeatherJson);
		} catch (JSONException e2) {
			e2.printStackTrace();
		}

		WeatherDetail yesterday = null;
		
		try {
			yesterday = WeatherDetail.fromJson(yesterdayWeatherObj);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		// Unparsable JSON leaves the JSON object null, the parse into WeatherDetail fails, and the
		// check returns false.
		if (yesterday == null) {
			return false;
		}
		int[] yesFor = yesterday.getDayNightTemps();
		PeriodWeather yesNight = yesterday.findEntry(12, false);
		
		PeriodWeather yesDay = yesterday.findEntry(21, false);
		
		int yesNightIndex = yesNight.getIndex();
		
		int yesDayIndex = yesDay.getIndex();
		
		// 100 serves as the "no value" sentinel in these temperature arrays, checked below.
		int yesightTem = yesFor[1];
		int yesDayTem = yesFor[0];
		WeatherDetail today = weatherInfo.getTodayForecast();
		
		if (today != null) {
			int[] todayFor = today.getDayNightTemps();
			int todayDay = todayFor[1];
			int todayNight = todayFor[0];

			if (todayDay != 100 && todayNight != 100 && yesightTem != 100 && yesDayTem != 100) {
				
				// For example, 25 today against 16 yesterday gives 9, which is at least 8, so the
				// increase text reads 9. A gap of 7 raises nothing.
				if (Math.abs(todayDay - yesightTem) >= 8) {
					hasTempearatureChange = true;
					if (!hasAlert) {
						if (todayDay - yesightTem > 0) {
							reminderText = (getString(R.string.toady_temp_increase, String.valueOf(Math.abs(todayDay
									- yesightTem))));
						} else {
							reminderText = (getString(R.string.today_temp_decrease, String.valueOf(Math.abs(todayDay
									- yesightTem))));
						}
					}

					if (todayDay - yesightTem > 0) {
						noticeTitle = (getString(R.string.toady_temp_increase, String.valueOf(Math.abs(todayDay
								- yesightTem))));
						noticeDetail = (getString(R.string.toady_temp_increase_advice, String.valueOf(Math.abs(todayDay
								- yesightTem))));

					} else {
						noticeTitle = (getString(R.string.today_temp_decrease, String.valueOf(Math.abs(todayDay
								- yesightTem))));

						noticeDetail = getString(R.string.toady_temp_decrease_advice, String.valueOf(Math.abs(todayDay
								- yesightTem)));

					}
				}
				
			}

		}
		
		return hasTempearatureChange;
	}

	/**
	 * Looks for a life item of type "ziwaixian" whose first value equals the very_strong string.
	 * Missing or empty items give false.
	 */
	private boolean hasUvWarning(WeatherInfo weatherInfo) {
		
		if (weatherInfo.getCurrentLifeInfo() == null ) {
			return false;
		}
		
		if ( weatherInfo.getCurrentLifeInfo().getItems(this) == null || weatherInfo.getCurrentLifeInfo().getItems(this).isEmpty()) {
			return false;
		}

		for (LifeInfo item : (List<LifeInfo>) weatherInfo.getCurrentLifeInfo().getItems(this)) {
			if ("ziwaixian".equals(item.getType())) {
				if (getString(R.string.very_strong).equals(item.getFirstValue())) {
					// The UV text yields to an alert and to the temperature change and low
					// temperature notices.
					if (!hasAlert && !hasTempChange && !hasLowTemp)
						reminderText = (getString(R.string.ultradity_str_diff));
					return true;
				}
			}
		}
		
		return false;
	}

	/**
	 * Compares element 1 of today's temperatures with element 1 of tomorrow's forecast (daily
	 * index 1). A move of 8 or more either way sets the notice and, when no earlier flag is
	 * raised, the reminder text.
	 */
	private boolean hasHighTempChange(WeatherInfo weatherInfo) {
		boolean hasHighTempChange = false;
		
		WeatherDetail today = weatherInfo.getTodayForecast();
		int todayDay = 100;
		
		if (today != null) {
			int[] todayFor = today.getDayNightTemps();
			todayDay = todayFor[1];
		}

		// Needs at least two daily forecasts so that index 1 exists.
		if (weatherInfo.getDailyForecasts().size() >= 2) {
			WeatherDetail tomorrow = (WeatherDetail) weatherInfo.getDailyForecasts().get(1);
			int tomorrowDay = 100;

			if (tomorrow != null) {
				int[] tomFor = tomorrow.getDayNightTemps();
				tomorrowDay = tomFor[1];
			}

			// For example, today 20 and tomorrow 29 give +9, an increase notice. 20 and 13 give
			// −7, which raises nothing.
			if (tomorrowDay != 100 && todayDay != 100 && Math.abs(tomorrowDay - todayDay) >= 8) {
				hasHighTempChange = true;

				if (tomorrowDay - todayDay > 0) {
					if (!hasAlert && !hasTempChange && !hasUvWarning && !hasLowTemp)
						reminderText = getString(R.string.tt_str_high_increase, String.valueOf(Math.abs(tomorrowDay
								- todayDay)));

					noticeTitle = getString(R.string.tt_str_high_increase, String.valueOf(Math.abs(tomorrowDay
							- todayDay)));

					noticeDetail = getString(R.string.tt_str_high_increase_detail, String.valueOf(Math.abs(tomorrowDay
							- todayDay)));
				}

				if (tomorrowDay - todayDay < 0) {
					if (!hasAlert && !hasTempChange && !hasUvWarning && !hasLowTemp)
						reminderText = getString(R.string.tt_str_high_decrease, String.valueOf(Math.abs(tomorrowDay
								- todayDay)));

					noticeTitle = getString(R.string.tt_str_high_decrease, String.valueOf(Math.abs(tomorrowDay
							- todayDay)));

					noticeDetail = getString(R.string.tt_str_high_decrease_detail, String.valueOf(Math.abs(tomorrowDay
							- todayDay)));
				}
			}
		}
		
		return hasHighTempChange;
	}

	/**
	 * Flags a drop only. Yesterday's element 0 minus today's element 0 must be 8 or more, with
	 * neither equal to the 100 sentinel.
	 */
	private boolean hasLowTempChange(City city, WeatherInfo weatherInfo) {
		boolean hasLowTempChange = false;
		WeatherDetail today = weatherInfo.getTodayForecast();
		String yesterdayWeatherJson = AppUtils.getYesterdayCache(this, city.getCode());
		
		if (yesterdayWeatherJson != null) {
			JSONObject yesterdayWeatherObj = null;

			try {
				yesterdayWeatherObj = new JSONObject(yesterdayWeatherJson);
			} catch (JSONException e) {
				e.printStackTrace();
			}

			WeatherDetail yesterday = null;

			try {
				yesterday = WeatherDetail.fromJson(yesterdayWeatherObj);
			} catch (Exception e1) {
				e1.printStackTrace();
			}

			if (yesterday == null) {
				return false;
			}
			int[] yesFor = yesterday.getDayNightTemps();
			int yesterdayNight = yesFor[0];
			int todayNight = 100;

			if (today != null) {
				int[] todayFor = today.getDayNightTemps();
				todayNight = todayFor[0];
			}

			// For example, yesterday 15 and today 6 give 9, so the notice reads 9. A rise gives a
			// negative value and never triggers.
			if (todayNight != 100 && yesterdayNight != 100 && (yesterdayNight - todayNight >= 8)) {
				hasLowTempChange = true;

				if (!hasAlert && !hasTempChange)
					reminderText = getString(R.string.tt_str_low_decrease, String.valueOf(yesterdayNight
							- todayNight));

				noticeTitle = getString(R.string.tt_str_low_decrease, String.valueOf(yesterdayNight
						- todayNight));

				noticeDetail = getString(R.string.tt_str_low_decrease_detail, String.valueOf(yesterdayNight
						- todayNight));
			}
			
		}

		return hasLowTempChange;
	}

	/**
	 * Flags a gap of 15 or more between today's two temperature elements. It also needs at least
	 * two daily forecasts, although only today's values are used.
	 */
	private boolean hasDayNightDiff(WeatherInfo weatherInfo) {
		boolean hasDayNightDiff = false;
		WeatherDetail today = weatherInfo.getTodayForecast();
		
		if (weatherInfo.getDailyForecasts().size() >= 2 && today != null) {
			int[] temps = today.getDayNightTemps();
			Logger2.info("checkDayNightDiff", "temps[1] = " + temps[1] + " temps[0] = " + temps[0]);
			
			// For example, 30 and 12 give 18, which triggers; 25 and 12 give 13, which does not.
			if(Math.abs(temps[1] - temps[0]) >= 15){
				hasDayNightDiff = true;

				// Day/night text yields to every earlier check, including the high and low
				// temperature changes.
				if (!hasAlert && !hasTempChange && !hasUvWarning && !hasHighTemp && !hasLowTemp)
					reminderText = getString(R.string.dn_str_diff, String.valueOf(Math.abs(temps[1] - temps[0])));

				noticeTitle = getString(R.string.dn_str_diff, String.valueOf(Math.abs(temps[1] - temps[0])));

				noticeDetail = getString(R.string.dn_str_diff_detail, String.valueOf(Math.abs(temps[1] - temps[0])));
			}
		}

		return hasDayNightDiff;
	}

	/**
	 * Triggers only when the realtime humidity string is exactly "0". Missing or unparsable
	 * realtime data gives false.
	 */
	private boolean hasHumidityWarning(City city) {
		String raletimeWeatherJson = WeatherPrefs.loadRealtimeWeather(getApplicationContext(), city);

		if (raletimeWeatherJson != null) {
			RealtimeWeather rw = null;
		
			try {
				rw = RealtimeWeather.fromJson(raletimeWeatherJson);
			} catch (WeatherException e) {}

			if (rw != null && "0".equals(rw.getHumidity())) {
				// Humidity has the lowest priority of all the reminder texts.
				if (!hasAlert && !hasTempChange && !hasUvWarning && !hasHighTemp && !hasDayNightDiff
						&& !hasLowTemp)
					reminderText = (getString(R.string.humidity_str_diff));

				noticeTitle = (getString(R.string.humidity_str_diff));

				noticeDetail = (getString(R.string.humidity_str_diff_detail));

				return true;
			}
		}
		return false;
	}


	private boolean hasExtraNotice(WeatherInfo weatherInfo) {
		return false;
	}

	/**
	 * Free space on external storage in bytes, computed as available blocks times block size.
	 */
	public long availableStorageSize() {
		StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
		long blockSize = stat.getBlockSize();
		long availableBlocks = stat.getAvailableBlocks();
		Logger2.debug("WeatherWidget.WeatherDetailActivity", "getAvailaleSize = " + (availableBlocks * blockSize));
		return availableBlocks * blockSize;
	}

	/**
	 * Sends handler message 20, and 22 after 5000 ms. It draws the detail layout over a capture of
	 * the scene at (0,0), saves the result, and sends 21 on both the success and the failure path.
	 * It returns the saved path, or null when the scene capture is null or anything fails.
	 */
	private String captureShareImage() {

		handler.sendEmptyMessage(20);
		handler.sendEmptyMessageDelayed(22, 5000L);

		Bitmap screenBitmap = null;
		Bitmap detailBitmap = null;
		String path = null;

		try {
			// The scene bitmap is the canvas base, so without it nothing is saved.
			screenBitmap = sceneView.captureBitmap();

			if (null != screenBitmap) {
				detailBitmap = ScreenShotUtil.capture(detailLayout);
				if (null != detailBitmap) {
					// The detail layout is drawn on top of the scene bitmap, so the shared image
					// shows the text over the animated background.
					Canvas c = new Canvas(screenBitmap);
					c.drawBitmap(detailBitmap, 0, 0, null);

					if (null != detailBitmap && !detailBitmap.isRecycled()) {
						detailBitmap.recycle();
					}
				}

				path = ScreenShotUtil.saveScreenShot(this, screenBitmap);
				sceneView.recycleBitmap();
				
				handler.sendEmptyMessage(21);

				return path;
			}
		} catch (OutOfMemoryError e) {
			AppUtils.runGc();
		} catch (Exception e) {
		}

		handler.sendEmptyMessage(21);
		
		return null;
	}

	/**
	 * Sorts the alerts in place by PubTimeComparator and turns each non-null one into an
	 * AlertItem. The first sorted alert's text and icon become the page reminder, and
	 * reminderCount goes up once per alert.
	 */
	private void addAlertItems(List alerts, ArrayList<AlertItem> list) {
		Collections.sort(alerts, new PubTimeComparator());
		for (AlertMsg msg : (List<AlertMsg>) alerts) {
			if (msg != null) {
				String pubTime = msg.pubTime;
				String text = msg.alarmTp1 + msg.alarmTp2
						+ getString(R.string.alert);
				
				// alarmPic2 must be numeric. A non-numeric value throws NumberFormatException,
				// which is not caught here.
				int level = Integer.valueOf(msg.alarmPic2);
				int resID = ClockWeatherHelper.getDrawableId(this, "alert" + String.valueOf(level + 1));
				// Only the first alert sets the reminder text and icon, because reminderIcon is
				// null only at that point.
				if (reminderIcon == null) {
					reminderText = text;
					reminderIcon = getResources().getDrawable(resID);
				}
				// Level 0 uses "alert_light" in the list, but the reminder icon above was already
				// taken from "alert1".
				if (level == 0)
					resID = ClockWeatherHelper.getDrawableId(
							this, "alert_light");
				hasAlert = true;
				reminderCount++;

				String time = msg.getTime();
				if (time.length() > 6) {
					time = time.substring(0, time.length() - 3);
				}
				// The time shown is pubTime from its first space onward. pubTime must contain a
				// space, since indexOf returns -1 otherwise and substring then throws.
				AlertItem item =
						new AlertItem(
								text,
								pubTime.substring(
										pubTime.indexOf(" "),
										pubTime.length())
										+ getString(R.string.annoce_time),
								msg.content,
								getResources().getDrawable(resID));
				list.add(item);
			}
		}
	}

	/**
	 * Attaches the screenshot as an image stream when storage is mounted and capture succeeds.
	 * Otherwise the type falls back to plain text, and unmounted storage also sends handler
	 * message 18.
	 */
	private void attachShareContent(Intent intent) {
		if (AppUtils.isExternalStorageMounted()) {
			String path = captureShareImage();
			if (path != null) {
				intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
				intent.setType("image/*");
			} else {
				intent.setType("text/plain");
			}
		} else {
			handler.sendEmptyMessage(18);
			intent.setType("text/plain");
		}
	}

	/**
	 * A null or empty launcher package list counts as missing, which makes onCreate and
	 * onNewIntent redirect to WidgetActivity.
	 */
	private boolean isLauncherMissing() {
		List array = LauncherPackages
				.getLauncherPackageNames(WeatherDetailActivity.this.getApplicationContext());
		if (array == null || array.isEmpty()) {
			return true;
		}

		return false;
	}

}
