/*
 * Screen for managing saved cities, shown as a three-column grid whose first cell is a locate
 * entry when no filter is set. onCreate first checks when permissions were last requested, then
 * binds views and creates the presenter before initViews, because the adapter's constructor
 * already reads cities from the presenter. A tap on a cell does one of three things: it starts
 * location, narrows the grid to one city's name, or clears the filter and saves the city. The
 * presenter answers through the CityManageView callbacks. Picking a city in the query screen
 * finishes this screen with result code 102.
 */
package com.qihoo.weather.city;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.R;

import com.qihoo.weather.WeatherApp;
import com.qihoo.weather.bean.City;
import com.qihoo.weather.dialog.ProgressDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.AppPrefs;
import unnamed.AppUtils;
import unnamed.BooleanPrefs;
import unnamed.CityListPresenter;
import unnamed.CityManageView;
import unnamed.CityRepository;
import unnamed.ClickReporter;
import unnamed.SystemUtils;
import unnamed.ToastUtils;

public class CityManageActivity extends Activity implements CityManageView {
    @BindView(2131296822)
    public RecyclerView mRecyclerView;
    @BindView(2131296646)
    public LinearLayout mLayoutHotCity;
    @BindView(2131297068)
    public RelativeLayout mViewTitleParent;
    @BindView(2131296883)
    public ImageView mImgBack;
    @BindView(R.id.title)
    public TextView mTxtTitle;
    @BindView(2131296648)
    public RelativeLayout mLayoutTop;

    /**
     * Created in onCreate; the adapter and its click handlers reach it through getPresenter, and
     * onDestroy unregisters it.
     */
    public CityRepository presenter;
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Stores the time of the last permission request, read at each onCreate.
     */
    public AppPrefs updateCache;
    public CityListAdapter adapter;
    /**
     * Set only by locate; while it is showing, further locate taps return early.
     */
    public ProgressDialog progressDialog;

    @OnClick({2131296647})
    public void onClickQueryInput() {
        Intent intent = new Intent(this, CityQueryActivity.class);
        startActivityForResult(intent, 100);
    }

    @OnClick({2131296883})
    public void clickBack() {
        onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SystemUtils.setStatusBarColor(this, 0);
        setContentView(2131427476);
        updateCache = new AppPrefs(this);
        // A stored time of 0 means permissions were never requested.
        long lastTime = updateCache.getInitPermissionTime();

        long dayCount = 0L;
        long hCount = 0L;
        if (lastTime != 0L) {
            long ct = System.currentTimeMillis();
            long diff = ct - lastTime;
            dayCount = diff / (86400000L);
            // Whole hours, truncated: a diff of 172800000 ms gives 48 and triggers a new request,
            // while 47.9 hours gives 47 and does not.
            hCount = diff / (3600 * 1000L);
        }

        // Ask for permissions on first start and again after 48 hours
        if (Build.VERSION.SDK_INT >= 23) {
            // The first start asks for the phone permission; later passes after 48 hours ask for
            // the base permissions.
            if (lastTime == 0L || hCount >= 48) {

                final long finalLastTime = lastTime;
                (new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The timestamp is written before asking, so the 48-hour wait restarts
                        // whatever the user answers.
                        updateCache.setInitPermissionTime(System.currentTimeMillis());
                        if (finalLastTime == 0L)
                            SystemUtils.requestPhonePermission(CityManageActivity.this);
                        else
                            SystemUtils.requestBasePermissions(CityManageActivity.this);
                    }
                })).start();
            }
        }

        BooleanPrefs.setContext(WeatherApp.getAppContext());
        BooleanPrefs.putBoolean("isFirthInWeather", false);
        // Views are bound before initViews, which dereferences the bound fields.
        ButterKnife.bind(this);
        presenter = new CityListPresenter(WeatherApp.getAppContext(), this);
        presenter.init();
        initViews();
        ClickReporter.reportInstall(2027);

    }


    public final void initViews() {
        mViewTitleParent.setBackgroundColor(getResources().getColor(2131034329));
        mImgBack.setImageResource(2131165446);
        mTxtTitle.setText(2131623979);
        mTxtTitle.setTextColor(getResources().getColor(2131034343));
        // Three cells per row.
        mRecyclerView.setLayoutManager(new GridLayoutManager(WeatherApp.getAppContext(), 3));
        // Must follow presenter creation, since the constructor calls setFilter(null), which reads
        // from the presenter.
        adapter = new CityListAdapter(getApplicationContext());
        mRecyclerView.setAdapter(adapter);

        mRecyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                // Returning false never intercepts, so touches reach the cells unchanged.
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
            }
        });

    }


    public final void refreshData() {
    }

    /**
     * Runs four guards in order before locating: a dialog is already showing, the presenter is
     * already loaded (a toast names the locate entry), there is no network, or, on API 23 and
     * later, fine location is not granted. Only when all pass does it show the dialog and call
     * refreshCities; dismissDialog closes the dialog later.
     */
    public final void locate() {
        if (progressDialog != null && progressDialog.isShowing()) {
            return;
        }
        if (presenter.isLoaded()) {
            ToastUtils.showText(WeatherApp.getAppContext(), getString(2131624583, getString(2131624000)));
            return;
        }
        if (!AppUtils.isNetworkConnected(WeatherApp.getAppContext())) {
            ToastUtils.showToast(WeatherApp.getAppContext(), 2131624061);
            return;
        }
        if (Build.VERSION.SDK_INT >= 23) {
            int hasAccessFineLocationPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
            if (hasAccessFineLocationPermission != PackageManager.PERMISSION_GRANTED) {
                // After the request it returns without locating; locating waits for a later tap on
                // the locate cell.
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 0);
                Toast.makeText(this, "请打开定位权限", Toast.LENGTH_LONG).show();
                return;
            }
        }


        progressDialog = new ProgressDialog(this);
        progressDialog.show();
        presenter.refreshCities();
    }

    @Override
    public void onResume() {
        super.onResume();

        refreshData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Only a successful return from the query screen counts; this screen then passes 102
            // to its own caller.
            if (requestCode == 100) {
                setResult(102);
                finish();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.unregister();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.showText(WeatherApp.getAppContext(), message);
    }

    @Override
    public void showMessageRes(int resId) {
        ToastUtils.showToast(WeatherApp.getAppContext(), resId);
    }

    @Override
    public void dismissDialog() {
        // Any exception from dismiss is ignored, so a failed dismissal does not end the screen.
        if (progressDialog != null) {
            try {
                progressDialog.dismiss();
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void finishWithResult(boolean goBack) {
        // true finishes with 102, as after a successful query; false is plain back navigation with
        // no result set here.
        if (goBack) {
            setResult(102);
            finish();
        } else {
            onBackPressed();
        }
    }


    /**
     * Holds the three text views of one search result row; the query screen's adapter keeps it as
     * the row's tag so reused rows skip findViewById.
     */
    public static class CityRowViews {
        public TextView nameText;
        public TextView detailText;
        public TextView extraText;
    }

    /**
     * Grid adapter over the cities list, which setFilter rebuilds. A null filterText means
     * unfiltered, and only then is position 0 a locate placeholder.
     */
    public class CityListAdapter extends RecyclerView.Adapter<ItemViewHolder> {
        public String filterText;
        public List<City> cities;

        public CityListAdapter(Context context) {
            this.filterText = null;
            this.cities = new ArrayList<>();
            // The list was just created and is always empty here, so the unfiltered list
            // (placeholder plus all cities) is loaded at construction.
            if (cities.isEmpty()) {
                setFilter(null);
            }
        }

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(2131427487, parent, false);
            return new ItemViewHolder(v);
        }

        @Override
        public void onBindViewHolder(final ItemViewHolder itemViewHolder, @SuppressLint("RecyclerView") final int position) {
            itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Uses the position captured when the cell was bound.
                        City city = cities.get(position);
                        if (position == 0 && city.isLocate()) {
                            doLocate(CityManageActivity.this);
                            return;
                        }

                        // With no filter, tapping a saved city narrows the grid to search results
                        // for its name. With a filter set, or for an unsaved city, the filter is
                        // cleared and the city saved. Example: unfiltered, tap saved "X" to get
                        // filter "X"; tap "X" again to clear the filter and call saveCity(X).
                        if (city != null && getPresenter(CityManageActivity.this).hasCity(city.getCityCode()) && !isFiltering()) {
                            setFilter(city.getCityName());
                            return;
                        }

                        setFilter(null);
                        getPresenter(CityManageActivity.this).saveCity(city);
                    } catch (Exception e) {
                    }

                }
            });
            City city = this.cities.get(position);
            TextView cityName = itemViewHolder.mTxtName;
            // The boolean returned by the presenter's deleteCity selects the label, the end icon
            // and the background of the cell.
            boolean exist = getPresenter(CityManageActivity.this).deleteCity(city);
            // Drawables are cleared first because holders are reused and may still carry the icon
            // from an earlier locate cell.
            cityName.setCompoundDrawables(null, null, null, null);
            if (city.isLocate()) {
                if (exist) {
                    cityName.setText(city.getCityName());
                    Drawable drawable = getResources().getDrawable(2131165785);
                    // Bounds must be set, since setCompoundDrawables draws a drawable only within
                    // the bounds it already has.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    cityName.setCompoundDrawables(null, null, drawable, null);
                } else {
                    // Without a located city, the placeholder shows the locate label instead of a
                    // name.
                    cityName.setText(getString(2131624000));
                }
            } else {
                cityName.setText(city.getCityName());
            }

            // The tag keeps the City shown in this cell.
            cityName.setTag(city);
            if (exist)
                cityName.setBackgroundResource(2131165371);
            else
                cityName.setBackgroundResource(2131165758);

        }

        @Override
        public int getItemCount() {
            return this.cities.size();
        }

        /**
         * A null or empty filter gives the placeholder followed by getAllCities. Any other text
         * gives searchCities(filter, default city name) with no placeholder. filterText keeps the
         * raw argument, so "" lists like unfiltered but isFiltering reports true.
         */
        public void setFilter(String filter) {
            this.filterText = filter;
            this.cities.clear();
            List<City> cities;
            if (TextUtils.isEmpty(filter)) {
                City city = new City(null, null, null);
                city.setLocate(true);
                this.cities.add(city);
                cities = getPresenter(CityManageActivity.this).getAllCities();
            } else {
                cities = getPresenter(CityManageActivity.this).searchCities(filter, getPresenter(CityManageActivity.this).getDefaultCityName());
            }
            Iterator it = cities.iterator();

            while (it.hasNext()) {
                City city = (City) it.next();
                this.cities.add(city);
            }

            // The whole grid is refreshed after each rebuild.
            this.notifyDataSetChanged();
        }

        public boolean isFiltering() {
            // Only null counts as unfiltered.
            return this.filterText != null;
        }
    }


    public class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(2131296714)
        public TextView mTxtName;

        public ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Static accessor through which the adapter reaches the presenter.
     */
    public static CityRepository getPresenter(CityManageActivity cityManageActivity) {
        return cityManageActivity.presenter;
    }

    public static void doLocate(CityManageActivity cityManageActivity) {
        cityManageActivity.locate();
    }
}
