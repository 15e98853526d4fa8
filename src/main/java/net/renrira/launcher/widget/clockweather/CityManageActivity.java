/*
 * Shows the user's saved cities in a three-column grid. From there the user can open a city's
 * weather, add a city through the city query screen, switch to an edit mode, refresh weather for
 * all cities, or find a city by device location. When launched from outside with a city already
 * chosen, onCreate skips the grid entirely, opens the weather detail screen and finishes. Helper
 * classes for listeners, the handler and tasks reach private state through static accessors, so
 * flags such as active and destroyed are shared with those callbacks. The working city list lives
 * in the adapter and is written back to storage in onDestroy.
 */
package net.renrira.launcher.widget.clockweather;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Iterator;
import java.util.List;

import net.renrira.launcher.widget.clockweather.bean.City;

import unnamed.AutoNaviLocationService;
import unnamed.CityManageHandler;
import unnamed.CancelListener;
import unnamed.CityItemClickListener;
import unnamed.WeatherUpdateListener;
import unnamed.TimedUpdateListener;
import unnamed.CloseClickListener;
import unnamed.LocateClickListener;
import unnamed.EditClickListener;
import unnamed.RefreshClickListener;
import unnamed.CityManageAnimListener;
import unnamed.CityManageCallback;
import unnamed.CityManageRefreshTask;
import unnamed.CityManageKeyListener;
import unnamed.CityListAdapter;
import unnamed.LocationService;
import unnamed.CityLocationCallback;
import unnamed.CityDatabase;
import unnamed.WeatherStorage;
import unnamed.WeatherSceneUtil;
import unnamed.WeatherLoadTask3;
import unnamed.WidgetStateChecker;
import unnamed.AppInitializer;
import unnamed.GlobalUtils;
import unnamed.UpdateChecker;
import unnamed.AppUtils;

public class CityManageActivity extends HightQualityActivity {
    /**
     * Spacing in pixels read from dimension resources in initGrid, then used again by
     * onGridSizeChanged to size each cell; both are zero until initGrid runs.
     */
    private static int horizontalSpacing = 0;
    private static int verticalSpacing = 0;

    private Context context;
    private CityManageGridView gridView;
    private ImageView backImage;
    private TextView autoLocationText;
    /**
     * Cities migrated from legacy preferences in onCreate; while this is null, bindCityAdapter
     * loads the saved selection from storage instead.
     */
    private List cities;
    private boolean locateRequested;
    private CityListAdapter cityAdapter;
    /**
     * Cell size in pixels computed by onGridSizeChanged and exposed through getItemWidth and
     * getItemHeight; zero until the grid first reports a size.
     */
    private int itemWidth = 0;
    private int itemHeight = 0;
    private AutoNaviLocationService locator;
    private LocationService locationProvider;
    private CityLocationCallback locateCallback;
    private ProgressDialog progressDialog = null;
    /**
     * Set at the start of onDestroy and exposed through wasDestroyed for callbacks that may
     * complete after teardown.
     */
    private boolean destroyed;
    /**
     * True between onResume and onPause; it starts true, so the screen counts as in front before
     * the first onResume.
     */
    private boolean active = true;
    /**
     * Posted 30 seconds after a locate starts; kept in a field so onDestroy can remove it from the
     * handler.
     */
    private Runnable timeoutTask = null;
    private Object lock = new Object();

    /**
     * Reset to zero at every locate start; helpers raise it through incrementAttemptCount.
     */
    private int attemptCount = 0;

    private ImageView editButton;
    private ImageView dividerImage;
    private ImageView refreshImage;
    private Animation refreshAnimation;
    /**
     * Set to the saved city count when refreshAllCities starts. decrementRemainingCount returns
     * the value before lowering it, so a caller that reads 1 has taken the last outstanding count.
     */
    private int remainingCount = 0;

    private Runnable pendingTask = null;

    /**
     * While true, the grid ignores item clicks and the adapter shows its add button; the back key
     * leaves edit mode before it can close the screen.
     */
    private boolean editMode;

    /**
     * Created during construction on the main thread, so the delayed timeout and any messages sent
     * to it run on the UI thread.
     */
    private Handler handler = new CityManageHandler(this);

    /**
     * Kept in a field because setEditMode detaches it and later reattaches the same instance.
     */
    AdapterView.OnItemClickListener itemClickListener = new CityItemClickListener(this);

    // Accessors for the listener, handler and task classes bound to this activity.
    public static Runnable setPendingTask(CityManageActivity activity, Runnable runnable) {
        activity.pendingTask = runnable;
        return runnable;
    }

    public static void requestRefreshAllCities(CityManageActivity activity, long lastupdateTime) {
        activity.refreshAllCities(lastupdateTime);
    }

    public static void requestOpenWeatherDetail(CityManageActivity activity, Intent intent) {
        activity.openWeatherDetail(intent);
    }

    public static void requestSelectCity(CityManageActivity activity, List cities, int position) {
        activity.selectCity(cities, position);
    }

    public static void requestLoadCity(CityManageActivity activity, City city) {
        activity.loadCity(city);
    }

    public static boolean wasDestroyed(CityManageActivity activity) {
        return activity.destroyed;
    }

    public static boolean setActive(CityManageActivity activity, boolean active) {
        activity.active = active;
        return active;
    }

    public static Handler getHandler(CityManageActivity activity) {
        return activity.handler;
    }

    public static void requestEditMode(CityManageActivity activity, boolean editMode) {
        activity.setEditMode(editMode);
    }

    public static boolean isActive(CityManageActivity activity) {
        return activity.active;
    }

    public static boolean setLocateRequested(CityManageActivity activity, boolean locateRequested) {
        activity.locateRequested = locateRequested;
        return locateRequested;
    }

    public static Runnable getPendingTask(CityManageActivity activity) {
        return activity.pendingTask;
    }

    public static CityListAdapter getCityAdapter(CityManageActivity activity) {
        return activity.cityAdapter;
    }

    public static ProgressDialog getProgressDialog(CityManageActivity activity) {
        return activity.progressDialog;
    }

    public static Context getContext(CityManageActivity activity) {
        return activity.context;
    }

    public static void requestFinishWithResult(CityManageActivity activity) {
        activity.finishWithResult();
    }

    public static void requestStartLocating(CityManageActivity activity) {
        activity.startLocating();
    }

    public static boolean isEditMode(CityManageActivity activity) {
        return activity.editMode;
    }

    public static ImageView getRefreshImage(CityManageActivity activity) {
        return activity.refreshImage;
    }

    public static Animation getRefreshAnimation(CityManageActivity activity) {
        return activity.refreshAnimation;
    }

    public static Runnable getTimeoutTask(CityManageActivity activity) {
        return activity.timeoutTask;
    }

    public static void requestStopLocating(CityManageActivity activity) {
        activity.stopLocating();
    }

    /**
     * Post-increment returns the count before it is raised, so the first call after a reset
     * returns 0.
     */
    public static int incrementAttemptCount(CityManageActivity activity) {
        return activity.attemptCount++;
    }

    public static int getAttemptCount(CityManageActivity activity) {
        return activity.attemptCount;
    }

    public static void requestSaveCities(CityManageActivity activity) {
        activity.saveCities();
    }

    public static int getItemWidth(CityManageActivity activity) {
        return activity.itemWidth;
    }

    public static int getItemHeight(CityManageActivity activity) {
        return activity.itemHeight;
    }

    public static void requestOpenCityQuery(CityManageActivity activity) {
        activity.openCityQuery();
    }

    public static int decrementRemainingCount(CityManageActivity activity) {
        return activity.remainingCount--;
    }

    public static int getRemainingCount(CityManageActivity activity) {
        return activity.remainingCount;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        context = this;

        // Application-wide setup runs on every launch, including launches that only forward to the
        // detail screen and finish.
        WeatherSceneUtil.refreshFromContext(getApplicationContext());
        AppInitializer.init(getApplicationContext());
        AppInitializer.prepare(getApplicationContext());
        boolean hasCity = false;
        // Legacy preferences, when found, are copied into current storage and their city list is
        // kept in cities, which bindCityAdapter prefers. A city counts as chosen if the legacy key
        // widgetview_city_setting holds any value.
        SharedPreferences legacyPrefs = WeatherStorage.findLegacyPreferences(this);
        if (legacyPrefs != null) {
            WeatherStorage.copyPreferences(this, legacyPrefs);
            cities = WeatherStorage.loadCitiesFrom(legacyPrefs);
            hasCity = legacyPrefs.getString("widgetview_city_setting", null) != null;
        } else {
            // Without legacy preferences, a city counts as chosen only if storage returns a
            // selected city.
            City city = WeatherStorage.loadSelectedCity(context);
            hasCity = city != null;
        }
        boolean start_From_External = getIntent().getBooleanExtra("EXTRA_START_FROM_EXTERNAL", false);
        // There are three outcomes. An external launch with a city opens the detail screen and
        // finishes without inflating a layout. An external first launch with network does the
        // same, with a first-time flag. Anything else builds the grid.
        if (start_From_External && hasCity) {
            Intent intent = new Intent();
            openWeatherDetail(intent);
            finish();
        } else if (GlobalUtils.isNetworkAvailable(context) && start_From_External && GlobalUtils.isAppFirstLoaded(context)) {
            Intent intent = new Intent();
            intent.putExtra("EXTRA_START_FIRSTTIME", true);
            openWeatherDetail(intent);
            finish();
        } else {
            // With no network on an external launch, a no-city broadcast goes out, but the grid is
            // still shown.
            if (!GlobalUtils.isNetworkAvailable(context)  && start_From_External) {
                Intent intent = new Intent(WeatherBootReceiver.noCityAction);
                sendBroadcast(intent);
            }
            // requestWindowFeature must come before setContentView, because the platform rejects
            // feature requests once content is set.
            requestWindowFeature(Window.FEATURE_NO_TITLE);

            setContentView(R.layout.change_city_activity);

            // The top-bar views are looked up by id, so the layout must already be inflated.
            applyTransparentFormat();


            initGrid();
            GlobalUtils.requestPrefDirPermission(this);
        }
    }

    @Override
    protected void onResume() {
        active = true;
        super.onResume();
        // Existing grid views are redrawn only when the widget state changed; the adapter itself
        // is not rebuilt.
        if (WidgetStateChecker.hasChanged(this)) {
            gridView.invalidateViews();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        active = false;
    }

    private void applyTransparentFormat() {
        backImage = (ImageView) findViewById(R.id.back_img);
        backImage.setOnClickListener(new CloseClickListener(this));

        autoLocationText = (TextView) findViewById(R.id.auto_location_txt);
        // The auto-locate text starts hidden, and setEditMode keeps it hidden in both modes.
        autoLocationText.setVisibility(View.GONE);
        autoLocationText.setOnClickListener(new LocateClickListener(this));

        editButton = (ImageView) findViewById(R.id.edit_btn);
        editButton.setVisibility(View.VISIBLE);
        editButton.setOnClickListener(new EditClickListener(this));

        refreshImage = (ImageView) findViewById(R.id.choose_refresh_img);
        dividerImage = (ImageView) findViewById(R.id.button_divider);
        refreshImage.setVisibility(View.VISIBLE);
        dividerImage.setVisibility(View.VISIBLE);
        refreshImage.setOnClickListener(new RefreshClickListener(this));
        restoreFormat();
    }

    private void restoreFormat() {
        // The rotate animation is only prepared here, not started. A linear interpolator with
        // infinite RESTART repeats gives a steady spin, and fill-after holds the last frame when
        // it ends.
        refreshAnimation = AnimationUtils.loadAnimation(this, R.anim.weather_refresh_rotate);
        LinearInterpolator lir = new LinearInterpolator();
        refreshAnimation.setInterpolator(lir);
        refreshAnimation.setRepeatCount(Animation.INFINITE);
        refreshAnimation.setRepeatMode(Animation.RESTART);
        refreshAnimation.setFillAfter(true);
        refreshAnimation.setAnimationListener(new CityManageAnimListener(this));
    }

    private void startLocating() {
        synchronized (lock) {
            // The attempt count resets even when the call returns early below.
            attemptCount = 0;

            // A showing dialog means a locate is already running, so a second call does nothing.
            if (progressDialog != null && progressDialog.isShowing()) {
                return;
            }

            if (!AppUtils.isNetworkConnected(this)) {
                GlobalUtils.showToastResource(this, R.string.clockweather_locating_network_is_needed);
                return;
            }
            // Locating is refused with a toast when the adapter already holds nine or more cities.
            if (CityListAdapter.citiesOf(cityAdapter) != null && CityListAdapter.citiesOf(cityAdapter).size() >= 9) {
                GlobalUtils.showToastResource(this, R.string.choose_city_activity_outof_bounds);
                return;
            }

            // A new dialog, callback and timeout task are made for each attempt, while the two
            // location services are created once and reused.
            progressDialog = new ProgressDialog(this);
            locateCallback = new CityManageCallback(this);
            timeoutTask = new CityManageRefreshTask(this);

            if (locationProvider == null) {
                locationProvider = new LocationService(this);
            }

            if (locator == null) {
                locator = new AutoNaviLocationService(this);
            }

            progressDialog.setTitle(R.string.clockweather_locating);

            StringBuilder messageBuilder = new StringBuilder(getString(R.string.clockweather_locate_time_cost));
            // A hint line is added when either GPS or network location is switched off.
            if (!locationProvider.isGpsEnabled() || !locationProvider.isNetworkEnabled()) {
                messageBuilder.append("\n").append(getString(R.string.clockweather_locate_tip));
            }
            progressDialog.setMessage(messageBuilder);
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(true);
            progressDialog.setOnKeyListener(new CityManageKeyListener(this));
            progressDialog.setOnCancelListener(new CancelListener(this));
            progressDialog.show();

            CityDatabase cityFinder = null;
            if (cityFinder == null) {
                cityFinder = new CityDatabase(this);
            }

            // Both services report to the same callback with the same city lookup object.
            locator.startLocating(cityFinder, locateCallback);
            // The system location provider is skipped on the MI 2.
            if(!("MI 2".equals(Build.MODEL))){
                locationProvider.startLocating(context, cityFinder, locateCallback);
            }
            // The timeout task runs 30 seconds after the start unless it is removed from the
            // handler first, as onDestroy does.
            handler.postDelayed(timeoutTask, 30 * 1000);
        }
    }

    /**
     * Each service is null-checked because both are created only by the first startLocating;
     * called before that, this does nothing.
     */
    private void stopLocating() {
        if (locator != null) {
            locator.cancel();
        }
        if (locationProvider != null) {
            locationProvider.stopLocating();
        }
    }

    private void initGrid() {
        gridView = (CityManageGridView) findViewById(R.id.recent_weather_slideview);
        gridView.setCityManager(this);
        gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        // Three stretched columns. With at most nine cities this gives three rows, which
        // onGridSizeChanged assumes when it divides the height by three.
        gridView.setNumColumns(3);

        horizontalSpacing = getResources().getDimensionPixelSize(R.dimen.weather_detail_city_mgr_grid_item_horizontal_space);
        gridView.setHorizontalSpacing(horizontalSpacing);

        verticalSpacing = getResources().getDimensionPixelSize(R.dimen.weather_detail_city_mgr_grid_item_vertical_space);
        gridView.setVerticalSpacing(verticalSpacing);

        gridView.setFocusable(true);
        gridView.setFocusableInTouchMode(true);
        gridView.setVisibility(View.VISIBLE);

        gridView.setOnItemClickListener(itemClickListener);

        // The adapter is bound here once, and again by onGridSizeChanged once cell sizes are
        // known.
        bindCityAdapter();
    }

    public void onGridSizeChanged(int w, int h) {
        // Width is the inner width minus three horizontal gaps, over three columns. Height is the
        // inner height minus three vertical gaps, over three rows, less one more gap. Example:
        // with no padding and 12 px spacing, w 720 gives (720-36)/3 = 228, and h 900 gives
        // (900-36)/3 - 12 = 276.
        itemWidth = (w - gridView.getPaddingLeft() - gridView.getPaddingRight() - horizontalSpacing * 3) / 3;
        itemHeight = (h - gridView.getPaddingTop() - gridView.getPaddingBottom() - verticalSpacing * 3) / 3 - verticalSpacing;

        // The new adapter is built from cities or storage, not from the previous adapter's
        // contents.
        bindCityAdapter();
    }

    private void bindCityAdapter() {
        // Legacy cities take priority over the stored selection.
        cityAdapter = new CityListAdapter(this, this, cities != null ? cities : WeatherStorage.loadSelectedCities(this));
        cityAdapter.setNotifyOnChange(false);
        gridView.setAdapter(cityAdapter);
    }

    private void openCityQuery() {
        // Request code 1 is what onActivityResult matches to read the chosen city.
        // REORDER_TO_FRONT brings an existing query screen forward instead of stacking a new one.
        Intent intent = new Intent(this, CityQueryActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivityForResult(intent, 1);
    }

    private void selectCity(List cities, int position) {
        Intent intent = getIntent();
        boolean fromWeatherDetailActivity = intent.getBooleanExtra("start_from_weather_detail", false);
        // A position of -1, or one past the end, does nothing and the screen stays open.
        if (position != -1 && cities.size() > position) {
            City city = (City) cities.get(position);
            // The city's string form goes into the intent that launched this screen. That intent
            // becomes the result when the launch came from the detail screen; otherwise it is
            // reused to open the detail screen.
            intent.putExtra("cityCode", city.toString());
            if (fromWeatherDetailActivity) {
                setResult(Activity.RESULT_OK, intent);
            } else {
               openWeatherDetail(intent);
            }
            finish();
        }
    }

    private void openWeatherDetail(Intent intent) {
        // The given intent is retargeted at the detail screen with its extras kept; setFlags
        // replaces any flags it already had.
        intent.setClass(this.getApplicationContext(), WeatherDetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Search is consumed with no action. Back first leaves edit mode; otherwise it sets the
        // result and passes the key on to the default handling.
        switch (keyCode) {
        case KeyEvent.KEYCODE_SEARCH:
            return true;
        case KeyEvent.KEYCODE_BACK:
            if (editMode) {
                setEditMode(false);
                return true;
            }
            finishWithResult();
            break;
        default:
            break;
        }

        return super.onKeyUp(keyCode, event);
    }

    private void finishWithResult() {
        // The result reports the city saved in storage, not a clicked one; with no saved city it
        // carries only the flag below. This method does not call finish itself.
        City loadSelectedCity = WeatherStorage.loadSelectedCity(context);
        Intent result = new Intent();
        if (loadSelectedCity != null) {
            result.putExtra("cityCode", loadSelectedCity.toString());
        }

        // indicate city select from cityManage activity
        result.putExtra("FROM_CITYMANAGER", true);
        setResult(Activity.RESULT_OK, result);

        // The detail screen is opened from here only for an external launch with a saved city,
        // reusing the result intent.
        if (getIntent().getBooleanExtra("EXTRA_START_FROM_EXTERNAL", false) && loadSelectedCity != null) {
            // create a new weather detail activity
            openWeatherDetail(result);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the query screen's result (request 1) is handled; the city arrives as a serialized
        // City under extra_date_choose_city.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            City city = (City) data.getSerializableExtra("extra_date_choose_city");
            if (city != null) {
                // Weather is fetched only when addCity returns true and the network is up.
                if (cityAdapter.addCity(city) && AppUtils.isNetworkConnected(context)) {
                    loadCity(city);
                }
            }
            // The toast appears when the list reaches exactly nine, the same cap that
            // startLocating enforces.
            if (cityAdapter.getCities().size() == 9) {
                Toast.makeText(this, R.string.city_number_too_many, Toast.LENGTH_SHORT).show();
            }

        }
    }

    @Override
    protected void onDestroy() {
        // Set first, so callbacks arriving during teardown see it.
        destroyed = true;
        // The cities are saved while the adapter still holds them, before clear runs below.
        saveCities();

        stopLocating();
        // The pending timeout is removed so it cannot fire after the screen is gone.
        if (timeoutTask != null) {
            handler.removeCallbacks(timeoutTask);
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        if (cityAdapter != null) {
            cityAdapter.clear();
        }

        if (cities != null) {
            cities.clear();
            cities = null;
        }

        super.onDestroy();
    }

    private void saveCities() {
        // When the grid was never built, as on the forward-and-finish launches in onCreate,
        // nothing is written to storage.
        if (cityAdapter != null) {
            WeatherStorage.saveSelectedCities(this, cityAdapter.getCities());
        }
    }

    private void loadCity(final City city) {
        fetchCityWeather(city);
    }

    private void fetchCityWeather(final City city) {
        // Starts a background weather load for one city, passing true where refreshAllCities
        // passes false; a null city is ignored.
        if (city != null) {
            WeatherUpdateListener callback = new WeatherUpdateListener(this);
            new WeatherLoadTask3(context, city, true, callback).execute();
        }
    }

    private void setEditMode(boolean editMode) {
        this.editMode = editMode;

        if (editMode) {
            editButton.setImageResource(R.drawable.city_mgr_top_bar_edit_done_icon);
            autoLocationText.setVisibility(View.GONE);
            refreshImage.setVisibility(View.GONE);
            dividerImage.setVisibility(View.GONE);
        } else {
            editButton.setImageResource(R.drawable.city_mgr_top_bar_edit_icon);
            autoLocationText.setVisibility(View.GONE);
            refreshImage.setVisibility(View.VISIBLE);
            dividerImage.setVisibility(View.VISIBLE);
        }

        cityAdapter.setAddButtonVisible(editMode);

        // With the click listener removed in edit mode, taps no longer open a city, and the
        // transparent selector shows no highlight.
        gridView.setOnItemClickListener(editMode ? null : itemClickListener);
        gridView.setSelector(editMode ? android.R.color.transparent : R.drawable.item_background);
    }

    private void refreshAllCities(long lastupdateTime) {
        // With no network, neither the loads nor the update check run.
        if (!AppUtils.isNetworkConnected(this)) {
            return;
        }

        // A thread without a looper gets one here before any load task is created; the main thread
        // already has one, so the step is skipped there.
        if (Looper.myLooper() == null) {
            Looper.prepare();
        }

        List cities = WeatherStorage.loadSelectedCities(this);

        // One count per task started below; every listener receives the same lastupdateTime.
        remainingCount = cities.size();

        if (cities != null && cities.size() > 0) {
            for (Iterator iterator = cities.iterator(); iterator.hasNext();) {
                City city = (City) iterator.next();

                TimedUpdateListener callback = new TimedUpdateListener(this, lastupdateTime);
                // If one task fails to start, the failure is logged and the loop continues with
                // the remaining cities.
                try {
                    new WeatherLoadTask3(context, city, false, callback).execute();
                } catch (Exception e) {
                    Log.e("WeatherWidget.CityManageActivity", "unexpected exception", e);
                }
            }
        }

        // The update check runs once the loads have been started, not after they finish.
        UpdateChecker.checkForUpdates(this);
    }

}
