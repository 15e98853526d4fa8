/*
 * Lets the user choose one city from a grid of hot cities, from a list filtered by typed text, or
 * by locating the device, and returns it to the caller. applySearch swaps the hot grid for the
 * result list or a no-city message as the query changes. Helper listener, handler and task classes
 * reach the private methods and fields through static accessors. Locate outcomes go to the handler
 * through sendCityResult, and finishWithCity sends back whatever selectedCity holds at that point.
 */
package net.renrira.launcher.widget.clockweather;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.Serializable;
import java.util.Collection;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import net.renrira.launcher.widget.clockweather.bean.City;

import unnamed.AutoNaviLocationService;
import unnamed.CityResultClickListener;
import unnamed.CityListClickListener;
import unnamed.QueryTextWatcher;
import unnamed.LocatingHandler;
import unnamed.SearchKeyListener;
import unnamed.LocateCancelListener;
import unnamed.CityAdapter;
import unnamed.RadioCityAdapter;
import unnamed.CityQueryBackListener;
import unnamed.CityQueryCallback;
import unnamed.CityQueryTimeoutTask;
import unnamed.LocationService;
import unnamed.CityLocationCallback;
import unnamed.CityDatabase;
import unnamed.GlobalUtils;

public class CityQueryActivity extends Activity implements View.OnClickListener {
    /**
     * A fixed set of four city codes, exposed to helper classes through getHotCityCodes.
     */
    private static Set hotCityCodes = new HashSet();
    static {
        hotCityCodes.add("101010100");
        hotCityCodes.add("101020100");
        hotCityCodes.add("101030100");
        hotCityCodes.add("101040100");
    }

    private EditText queryInput;
    private GridView hotCityGrid;
    private TextView hotCityText;
    private TextView noCityText;
    private ListView cityListView;
    private ImageView backImage;
    private TextView titleText;
    private ImageButton clearButton;
    private RadioCityAdapter searchAdapter;
    private CityAdapter hotCityAdapter;
    private InputMethodManager inputMethodManager = null;
    /**
     * Created in onResume if still null, or set through setCityFinder. applySearch does no lookup
     * until it exists, and startLocating passes it to both location services.
     */
    private CityDatabase cityFinder = null;
    private Context context;
    /**
     * Starts from the cityCode extra and is replaced by resolveCity on a list tap or by
     * setSelectedCity; finishWithCity returns it.
     */
    private City selectedCity;
    /**
     * Kept in a field so helpers can fetch the same instance through getTextWatcher.
     */
    private TextWatcher textWatcher = new QueryTextWatcher(this);

    private AutoNaviLocationService locator;
    private TextView autoLocationText;
    private LocationService locationProvider;
    private CityLocationCallback locateCallback;
    private ProgressDialog progressDialog = null;
    private Runnable timeoutTask = null;
    private Object lock = new Object();
    /**
     * Reset to zero at every locate start; incrementAttemptCount returns the value before raising
     * it.
     */
    private int attemptCount = 0;

    /**
     * Receives locate outcomes from sendCityResult: what 2 carries the City under the key city,
     * and what 3 carries no city.
     */
    private Handler handler = new LocatingHandler(this);

    // Accessors for the listener, handler and task classes bound to this activity.
    public static CityAdapter getHotCityAdapter(CityQueryActivity activity) {
        return activity.hotCityAdapter;
    }

    public static CityDatabase setCityFinder(CityQueryActivity activity, CityDatabase cityFinder) {
        activity.cityFinder = cityFinder;
        return cityFinder;
    }

    public static Set getHotCityCodes() {
        return hotCityCodes;
    }

    public static City requestResolveCity(CityQueryActivity activity, View v, int pos) {
        return activity.resolveCity(v, pos);
    }

    public static void requestSendCityResult(CityQueryActivity activity, City city) {
        activity.sendCityResult(city);
    }

    public static Runnable getTimeoutTask(CityQueryActivity activity) {
        return activity.timeoutTask;
    }

    public static City setSelectedCity(CityQueryActivity activity, City selectedCity) {
        activity.selectedCity = selectedCity;
        return selectedCity;
    }

    public static Handler getHandler(CityQueryActivity activity) {
        return activity.handler;
    }

    public static void requestStopLocating(CityQueryActivity activity) {
        activity.stopLocating();
    }

    public static int incrementAttemptCount(CityQueryActivity activity) {
        return activity.attemptCount++;
    }

    public static int getAttemptCount(CityQueryActivity activity) {
        return activity.attemptCount;
    }

    public static ProgressDialog getProgressDialog(CityQueryActivity activity) {
        return activity.progressDialog;
    }

    public static TextWatcher getTextWatcher(CityQueryActivity activity) {
        return activity.textWatcher;
    }

    public static EditText getQueryInput(CityQueryActivity activity) {
        return activity.queryInput;
    }

    public static City getSelectedCity(CityQueryActivity activity) {
        return activity.selectedCity;
    }

    public static void requestFinishWithCity(CityQueryActivity activity) {
        activity.finishWithCity();
    }

    public static GridView getHotCityGrid(CityQueryActivity activity) {
        return activity.hotCityGrid;
    }

    public static void requestStartLocating(CityQueryActivity activity) {
        activity.startLocating();
    }

    public static void requestApplySearch(CityQueryActivity activity) {
        activity.applySearch();
    }

    public static Context getContext(CityQueryActivity activity) {
        return activity.context;
    }

    public static CityDatabase getCityFinder(CityQueryActivity activity) {
        return activity.cityFinder;
    }

    public static String requestCurrentLocale(CityQueryActivity activity) {
        return activity.currentLocale();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = this;
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.query_city_activity);
        titleText = (TextView) findViewById(R.id.title);
        titleText.setText(R.string.choose_city_activity_title);

        backImage = (ImageView) findViewById(R.id.back_img);
        backImage.setOnClickListener(new CityQueryBackListener(this));

        queryInput = (EditText) findViewById(R.id.queryCityText);
        clearButton = (ImageButton) findViewById(R.id.queryCityExit);
        cityListView = (ListView) findViewById(R.id.cityList);

        noCityText = (TextView) findViewById(R.id.noCityText);
        hotCityGrid = (GridView) findViewById(R.id.hotCityGrid);
        hotCityText = (TextView) findViewById(R.id.hotCityText);

        autoLocationText = (TextView) findViewById(R.id.auto_location_txt);
        autoLocationText.setVisibility(View.GONE);

        // selectedCity is read from the intent before any listener is attached.
        loadSelectedCity();

        bindListeners();

        bindHotCityList();

        bindHotCityGrid();

        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // HIDE_NOT_ALWAYS keeps a keyboard the user opened on purpose up.
        inputMethodManager.hideSoftInputFromWindow(queryInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

        // Both services, the callback and the timeout task are built once here, unlike the manage
        // screen, which builds them per locate. This lets onDestroy remove timeoutTask without a
        // null check.
        locator = new AutoNaviLocationService(context);
        locationProvider = new LocationService(context);

        locateCallback = new CityQueryCallback(this);
        timeoutTask = new CityQueryTimeoutTask(this);
    }

    private void loadSelectedCity() {
        Bundle extras = getIntent().getExtras();
        // With no extras selectedCity is null. With extras, City.parse receives whatever cityCode
        // holds, which is null if that key is absent.
        if (extras != null) {
            selectedCity = City.parse(extras.getString("cityCode"));
        } else {
            selectedCity = null;
        }
    }

    private void bindListeners() {
        // This activity is the click listener for the clear button, the locate text and the input;
        // onClick tells them apart by identity.
        clearButton.setOnClickListener(this);

        autoLocationText.setOnClickListener(this);

        queryInput.addTextChangedListener(textWatcher);
        queryInput.clearFocus();
        queryInput.setOnClickListener(this);
    }

    private void bindHotCityList() {
        // Wires the search-result list, whose rows go to CityResultClickListener; the hot grid
        // gets its own listener in bindHotCityGrid.
        cityListView.setOnItemClickListener(new CityResultClickListener(this));
        cityListView.setScrollbarFadingEnabled(true);
    }

    private void bindHotCityGrid() {

        hotCityGrid.setNumColumns(3);
        hotCityGrid.setOnItemClickListener(new CityListClickListener(this));

    }

    private void finishWithCity() {

        if (selectedCity != null) {
            // The result reuses the launch intent, so its original extras go back too. With no
            // city chosen, no result is set and the caller gets the default RESULT_CANCELED unless
            // a result was set earlier.
            setResult(RESULT_OK, getIntent().putExtra("extra_date_choose_city", (Serializable) selectedCity));
        }

        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The lookup object is created lazily under the activity's monitor. The hot-city view is
        // reset on every resume, which also clears the query text.
        synchronized (this) {
            if (cityFinder == null) {
                cityFinder = new CityDatabase(context);
            }
            showHotCities();
        }
    }

    @Override
    protected void onDestroy() {
        stopLocating();
        handler.removeCallbacks(timeoutTask);
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Search focuses the input instead of starting a system search. Back, while the hot grid
        // is visible, is consumed only when the grid adapter's clearFilter returns true; otherwise
        // it falls through to the default handling.
        switch (keyCode) {
        case KeyEvent.KEYCODE_SEARCH:
            queryInput.setFocusable(true);
            queryInput.requestFocus();
            return true;
        case KeyEvent.KEYCODE_BACK:
            if (hotCityGrid.getVisibility() == View.VISIBLE) {
                CityAdapter hotCityAdapter = (CityAdapter) hotCityGrid.getAdapter();
                if (hotCityAdapter.clearFilter()) {
                    return true;
                }
            }
            break;
        default:
            break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        if (v == autoLocationText) {
            startLocating();
        } else if (v == queryInput) {
            inputMethodManager.showSoftInput(queryInput, InputMethodManager.SHOW_IMPLICIT);
        } else {
            queryInput.setText("");
            cityListView.setVisibility(View.GONE);
            clearButton.setVisibility(View.GONE);
            hotCityGrid.setVisibility(View.VISIBLE);
            hotCityText.setVisibility(View.VISIBLE);
            inputMethodManager.hideSoftInputFromWindow(queryInput.getWindowToken(), 0);
        }
    }

    /**
     * auto location
     */

    private void startLocating() {
        synchronized (lock) {
            // Unlike the manage screen there is no city-count cap here; the services are reused
            // from onCreate rather than created per call.
            attemptCount = 0;

            if (progressDialog != null && progressDialog.isShowing()) {
                return;
            }

            if (!GlobalUtils.isNetworkAvailable(context)) {
                GlobalUtils.showToastResource(context, R.string.clockweather_locating_network_is_needed);
                return;
            }

            progressDialog = new ProgressDialog(this);

            progressDialog.setTitle(R.string.clockweather_locating);

            StringBuilder messageBuilder = new StringBuilder(context.getString(R.string.clockweather_locate_time_cost));
            // A hint line is added when either GPS or network location is switched off.
            if (!locationProvider.isGpsEnabled() || !locationProvider.isNetworkEnabled()) {
                messageBuilder.append("\n").append(context.getString(R.string.clockweather_locate_tip));
            }
            progressDialog.setMessage(messageBuilder);
            progressDialog.setIndeterminate(true);

            progressDialog.setCancelable(true);
            progressDialog.setOnKeyListener(new SearchKeyListener(this));
            progressDialog.setOnCancelListener(new LocateCancelListener(this));
            progressDialog.show();

            locator.startLocating(cityFinder, locateCallback);
            // The system location provider is skipped on the MI 2.
            if (!("MI 2".equals(Build.MODEL))) {
                locationProvider.startLocating(context, cityFinder, locateCallback);
            }
            // The timeout task runs 40 seconds after the start unless it is removed first, as
            // onDestroy does.
            handler.postDelayed(timeoutTask, 40 * 1000);
        }
    }

    private void stopLocating() {
        if (locator != null) {

            locator.cancel();
        }
        if (locationProvider != null) {
            locationProvider.stopLocating();
        }
    }

    private void sendCityResult(City city) {
        // The outcome is handed to the main-thread handler: what 2 with the City in its data
        // bundle under city, or an empty what 3 when no city was found.
        if (city != null) {
            Message msg = new Message();
            Bundle data = new Bundle();
            data.putSerializable("city", city);
            msg.setData(data);
            msg.what = 2;

            handler.sendMessage(msg);
        } else {
            handler.sendEmptyMessage(3);
        }

    }

    private void showHotCities() {

        // The adapter is rebuilt when missing or empty, so an empty earlier build is retried on
        // the next resume.
        if (hotCityAdapter == null || hotCityAdapter.isEmpty()) {
            hotCityAdapter = new CityAdapter(this, this, R.layout.text_grid_item);

        }
        // Clearing the text and hiding the list, clear button and no-city text returns the screen
        // to its starting hot-grid layout.
        queryInput.setText("");
        hotCityGrid.setAdapter(hotCityAdapter);
        cityListView.setVisibility(View.GONE);
        clearButton.setVisibility(View.GONE);
        noCityText.setVisibility(View.GONE);
        hotCityGrid.setVisibility(View.VISIBLE);
        hotCityText.setVisibility(View.VISIBLE);
        inputMethodManager.hideSoftInputFromWindow(queryInput.getWindowToken(), 0);
    }

    private void applySearch() {

        // The clear button is shown before the lookup check, so it appears even while cityFinder
        // is still null.
        clearButton.setVisibility(View.VISIBLE);
        if (cityFinder != null) {
            // toLowerCase without an argument uses the default locale.
            String filter = queryInput.getText().toString().toLowerCase();

            if (searchAdapter == null) {
                searchAdapter = new RadioCityAdapter(this, this, R.layout.text_list_item);
            }
            // An empty query returns to the hot grid and hides the clear button again.
            if (filter == null || filter.length() == 0) {
                cityListView.setVisibility(View.GONE);
                hotCityGrid.setVisibility(View.VISIBLE);
                hotCityText.setVisibility(View.VISIBLE);
                noCityText.setVisibility(View.GONE);
                clearButton.setVisibility(View.GONE);
                return;
            }

            // The lookup receives the lowered query and a language-country tag from currentLocale.
            Collection queryCities = cityFinder.queryCities(filter, currentLocale());
            searchAdapter.setCities(queryCities);
            cityListView.setAdapter(searchAdapter);
            cityListView.setVisibility(View.VISIBLE);
            hotCityGrid.setVisibility(View.GONE);
            hotCityText.setVisibility(View.GONE);

            // A null or empty result shows the no-city text in place of the list.
            if (queryCities == null || queryCities.isEmpty()) {
                noCityText.setVisibility(View.VISIBLE);
                cityListView.setVisibility(View.GONE);
            } else {
                noCityText.setVisibility(View.GONE);
                cityListView.setVisibility(View.VISIBLE);
            }
        }

    }

    private String currentLocale() {
        Locale locale = Locale.getDefault();
        // Joins language and country with a dash, for example en-US; a locale with no country
        // gives en- with a trailing dash.
        return String.format("%s-%s", locale.getLanguage(), locale.getCountry());
    }

    private City resolveCity(View v, int pos) {

        // Reads the City stored as the tag of the row's radioText1 view, keeps it as selectedCity
        // and returns it; a row without a tag yields null.
        TextView cityName = (TextView) v.findViewById(R.id.radioText1);
        return selectedCity = (City) cityName.getTag();
    }
}
