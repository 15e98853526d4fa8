/*
 * Shows one weather-trend page per saved city in a horizontal slide view, keeping only the current
 * city and its neighbours as child views. handleIntent loads the city list and the city to show,
 * and applyCurrentCity builds the pages and header from them. As the user swipes, onSlideScrolled
 * moves cityIndex and rebinds or moves page views so the current city stays in the window. Once
 * the swipe finishes, selectCityAt updates the header and posts a delayed handler message. The
 * refresh button runs one WeatherUpdateTask at a time, and leaving returns the current city's code
 * with result code 2.
 */
package net.renrira.launcher.widget.clockweather;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.renrira.launcher.widget.clockweather.bean.City;
import net.renrira.launcher.widget.clockweather.setting.MainSetting;
import net.renrira.launcher.widget.clockweather.view.TrendWeatherView;
import net.renrira.launcher.widget.util.MySlideView2;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.TrendHandler;
import unnamed.TrendWeatherAnimationListener;
import unnamed.CityWeatherCallback2;
import unnamed.WeatherLoadTask2;
import unnamed.TrendWeatherHolder;
import unnamed.WeatherPrefs;
import unnamed.WeatherUpdateTask;
import unnamed.WeatherDetail;
import unnamed.PeriodWeather;
import unnamed.DailyForecast;
import unnamed.AppUtils;
import unnamed.SlideListener;

public class TrendWeatherActivity extends Activity implements View.OnClickListener, SlideListener {

    /**
     * Indexed by Date.getDay(), where 0 is Sunday and 6 is Saturday.
     */
    private String[] weekNames;
    /**
     * Entry 0 is the label for yesterday; getDayName reads entries 0 to 2 for day offsets -1 to 1.
     */
    private String[] nearTodayNames;
    
    private TextView cityNameView;
    private ImageView refreshImage;
    private ScreenIndicator indicator;
    private MySlideView2 slideView;
    
    /**
     * Raw list of City objects, filled in handleIntent; applyCurrentCity finishes the activity
     * when it is empty.
     */
    private List cities;
    /**
     * Position in cities of the city now shown; the swipe handler keeps it between 0 and
     * cities.size() - 1.
     */
    private int cityIndex;
    private City currentCity;
    private List pageViews = new ArrayList();
    private int currentChildIdx; // index of current page in slide view

    /**
     * Stays set after the task ends, so startWeatherRefresh can check its status before it starts
     * another.
     */
    private WeatherUpdateTask loadTask = null;
    private Handler handler = new TrendHandler(this);
    
    /**
     * Built after handleIntent in onCreate; it is only used when the refresh button is clicked.
     */
    private Animation refreshAnimation;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        weekNames = getResources().getStringArray(R.array.date_week);
        nearTodayNames = getResources().getStringArray(R.array.array_near_today);
        setContentView(R.layout.trend_weather_activity);
        this.cityNameView = (TextView) findViewById(R.id.city_name);
        findViewById(R.id.return_btn).setOnClickListener(this);
        refreshImage = (ImageView) findViewById(R.id.choose_refresh_img);
        refreshImage.setOnClickListener(this);
        findViewById(R.id.goto_setting_img).setOnClickListener(this);
        indicator = (ScreenIndicator) findViewById(R.id.trend_weather_indicator);
        slideView = (MySlideView2) findViewById(R.id.trend_weather_slideview);
        slideView.setOnScrollListener(this);
        
        handleIntent(getIntent());
        setupRefreshAnimation();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent() calls return this one and not the
        // launching intent.
        setIntent(intent);
        handleIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The holders redraw while the views are still attached, and only then is the shared
        // bitmap cache of TrendWeatherView recycled.
        clearPageViews();
        TrendWeatherView.recycleBitmapCache();
        System.gc();
    }

    private void handleIntent(Intent intent) {
        
        //如存在旧的Preference，则迁移其中缓存的数据
        SharedPreferences legacyPrefs = WeatherPrefs.findLegacyPreferences(this);
        if (legacyPrefs != null) {
            WeatherPrefs.copyPreferences(this, legacyPrefs);
            cities = WeatherPrefs.loadCitiesFrom(legacyPrefs);
        }
        
        // On a later intent a list that is already loaded is kept, and the selection is not
        // reloaded.
        if(cities == null || cities.size() == 0) {
            cities = WeatherPrefs.loadSelectedCities(this);
        }

        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // An intent with any extras sets the city from "cityCode", the key that onClick
                // and onBackPressed also use for their result.
                currentCity = City.parse(bundle.getString("cityCode"));
            } else if (currentCity == null) {
                currentCity = WeatherPrefs.loadSelectedCity(this);
            }
            // Nothing is laid out when the intent is null.
            applyCurrentCity();
        }
    }

    private void setupRefreshAnimation() {
        refreshAnimation = AnimationUtils.loadAnimation(this, R.anim.weather_refresh_rotate);
        refreshAnimation.setInterpolator(new LinearInterpolator());
        // An INFINITE repeat count repeats forever; the rotation runs until it is cleared from
        // outside this method.
        refreshAnimation.setRepeatCount(Animation.INFINITE);
        refreshAnimation.setRepeatMode(Animation.RESTART);
        // Keeps the last rotation frame on screen when the animation stops, rather than snapping
        // back.
        refreshAnimation.setFillAfter(true);
        refreshAnimation.setAnimationListener(new TrendWeatherAnimationListener(this));
    }
    
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.choose_refresh_img:  
            // The refresh uses the list entry at cityIndex, which the swipe handler has already
            // updated, and not currentCity.
            if(cities.size()!= 0)
                startWeatherRefresh((City)(cities.get(cityIndex)));
            break;
        case R.id.return_btn:
            Intent intent = new Intent();
            intent.putExtra("cityCode", currentCity.toString());
            // Result code 2 carries the city the user was looking at back to the caller, in the
            // same string form that handleIntent parses.
            setResult(2, intent);
            finish();
            break;
        case R.id.goto_setting_img:
            startActivity(new Intent(this, MainSetting.class));
            break;
        }
    }

    @Override
    public void onBackPressed() {
        Intent i = new Intent();
        i.putExtra("cityCode", currentCity.toString());
        setResult(2, i);
        super.onBackPressed();
    }

    private void applyCurrentCity() {
        if (cities == null || cities.size() == 0) {
            finish();
            return;
        }
        // If currentCity matches no entry, the first city is shown; if it matches several, the
        // last match wins.
        cityIndex = 0;
        int size = cities.size();
        for (int i = 0; i < size; i++) {
            if (currentCity != null && (((City) cities.get(i)).equals(currentCity))) {
                cityIndex = i;
            }
        }
        new WeatherLoadTask2(this, null).execute("");
        // currentCity now points to the list's own instance, or to cities[0] when nothing matched.
        currentCity = (City) cities.get(cityIndex);
        
        Drawable drawable = this.getResources().getDrawable(R.drawable.locate_indicator);
        // setCompoundDrawables draws nothing unless bounds are set, so the intrinsic minimum size
        // is applied first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        // The locate marker appears to the right of the name only for a city whose isSelected() is
        // true.
        this.cityNameView.setCompoundDrawables(null, null, !currentCity.isSelected() ? null : drawable, null);
        this.cityNameView.setText(currentCity.getName());
        
        layoutPages();
        slideView.setCurrentChildIndex(currentChildIdx);
        // The indicator gets one dot per city and highlights the current one.
        indicator.setCount(size, cityIndex);
    }

    private void startWeatherRefresh(City city) {
        if (!AppUtils.isNetworkAvailable(this)) {
            AppUtils.showToastResource(this, R.string.clockweather_error_UPDATE_NETWORK_NOT_AVAILABLE);
        } else {
            // While a task is running, further clicks are ignored; they are not queued.
            if (loadTask == null || loadTask.getStatus() == AsyncTask.Status.FINISHED) {
                if(city!= null) {
                    // The button stays disabled and spinning until something outside this method
                    // re-enables it.
                    refreshImage.setEnabled(false);
                    refreshImage.startAnimation(refreshAnimation);
                    handler.sendEmptyMessage(1);
                    fetchWeather(city);
                }
            }
        }
    }

    private void fetchWeather(City city) {
        CityWeatherCallback2 callback = new CityWeatherCallback2(this, city);
        // Kept in loadTask so the FINISHED check in startWeatherRefresh can see it; the callback
        // is tied to the city being refreshed.
        loadTask = new WeatherUpdateTask(this, city, false, callback);
        loadTask.execute();
    }

    /**
     * Rebuilds the window of pages around cityIndex. Example: with 5 cities and cityIndex 2,
     * children 0 to 2 show cities 1 to 3 and currentChildIdx is 1. With cityIndex 0, the loop adds
     * cities 0 and 1 and the first branch below appends city 2.
     */
    private void layoutPages() {
        int size = cities.size();
        clearPageViews();
        int childIndex = 0;
        int i = Math.max(0, cityIndex - 1);
        int maxIndex = Math.min(size - 1, cityIndex + 1);
        for (; i <= maxIndex; i++) {
            slideView.addView(createPageView(i), childIndex);
            childIndex++;
        }
        
       // Child 0 is current only for the first city; every other case starts in the middle unless
       // the last-city branch sets 2.
       currentChildIdx = (cityIndex == 0 ? 0 : 1);
        if(size > 2 && cityIndex == 0) {           
            slideView.addView(createPageView(2), 2);
        } else if(size > 2 && cityIndex == (size-1)) {
            // A third page is inserted in front, so the current page moves to child 2.
            slideView.addView(createPageView(0), 0);
            currentChildIdx = 2;
        }
        
        slideView.scrollToChild(currentChildIdx);
    }

    private View createPageView(int index) {
        View view = LayoutInflater.from(this).inflate(R.layout.trend_weather_view_item, null, false);
        TrendWeatherHolder holder = new TrendWeatherHolder(this, this, view);
        // Binds the page to the city at that list index before it is attached.
        holder.updateItem(index);
        view.setTag(holder);
        return view;
    }

    private void updatePageItems(City city, int status) {
        int count = slideView.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = slideView.getChildAt(i);
            Object tag = view.getTag();
            // Children without a TrendWeatherHolder tag are skipped.
            if (tag != null && (tag instanceof TrendWeatherHolder)) {
                TrendWeatherHolder holder = (TrendWeatherHolder) tag;
                holder.onCityItemChanged(city, status);
            }
        }
    }

    /**
     * Rebinds an existing page to a new city index so a swipe can move it without inflating again;
     * a null view is inflated from scratch.
     */
    private View recyclePageView(View view, int index) {
        TrendWeatherHolder holder;
        if (view != null) {
            holder = (TrendWeatherHolder) view.getTag();
            if (holder == null) {
                holder = new TrendWeatherHolder(this, this, view);
            }
        } else {
            view = LayoutInflater.from(this).inflate(R.layout.trend_weather_view_item, null, false);
            holder = new TrendWeatherHolder(this,this,view);
        }
        holder.updateItem(index);
        view.setTag(holder);
        return view;
    }

    /**
     * Every holder is redrawn before the views are detached; afterwards the slide view has no
     * children.
     */
    private void clearPageViews() {
        int count = slideView.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = slideView.getChildAt(i);
            Object tag = view.getTag();
            if (view != null && tag != null && tag instanceof TrendWeatherHolder) {
                TrendWeatherHolder holder = (TrendWeatherHolder) tag;
                holder.redraw();
            }
        }
        slideView.removeAllViews();
    }

    @Override
    public void onSlideScrolled(MySlideView2 slideView, int event, int childIndex) {
        
        if (event == 1) {
            // cancel the pending data load
            handler.removeMessages(3);
            return;
        }
        // Event 4 means a swipe has settled; childIndex is the child it landed on.
        if (event == 4) {
            int total = cities.size();
            // With at most three cities, every city has its own child in list order, so the child
            // index is the city index. Example: 3 cities at cityIndex 2 give children for cities
            // 0, 1 and 2.
            if (total <= 3) { // only 0 / 1 / 2 possible
                if (childIndex >= 0 && childIndex < total) {
                    cityIndex = childIndex;
                }
                return;
            }

            if (childIndex > currentChildIdx) { // right slide done
                cityIndex++;  
                // Undoes the step when the swipe would run past the last city.
                if( cityIndex >= total){
                    cityIndex--;
                    return;
                }
                // Coming from the first city's page: the middle page becomes current, and a right
                // neighbour is added only if the window has fewer than three children.
                if (currentChildIdx == 0) {
                    // slide to 1
                    slideView.setCurrentChildIndex(1);
                    currentChildIdx = 1;
                    // right slide to 2
                    if (slideView.getChildCount() < 3) {
                        slideView.addView(recyclePageView(null, cityIndex + 1), 2);
                    }
                } else if (cityIndex == (total-1)) {    // 当到列表的最后一项时
                    slideView.setCurrentChildIndex(2);
                    currentChildIdx = 2;
                 
                }else {
                    // reuse left view as the new right page
                    View v = recyclePageView(slideView.getChildAt(0), cityIndex + 1);
                    slideView.removeViewAt(0);
                    slideView.setCurrentChildIndex(1);
                    // right slide to 2
                    slideView.addView(v, 2);
                    currentChildIdx = 1;
                }
            } else if (childIndex < currentChildIdx) { // left slide done
                cityIndex--;
                // Undoes the step when the swipe would go before the first city.
                if(cityIndex < 0) {
                    cityIndex++;
                    return;
                }
                // Coming from the last city's page: the middle page becomes current, and a left
                // neighbour is added only when fewer than three children exist.
                if (currentChildIdx == 2) { // 从列表的最后一项滑回中间项时
                    // slide to 1
                    slideView.setCurrentChildIndex(1);
                    currentChildIdx = 1;
                    // left slide to 0
                    if (slideView.getChildCount() < 3) {
                        slideView.addView(recyclePageView(null, cityIndex - 1), 0);
                    }
                } else if (cityIndex == 0) {    // 当到列表的第一项时
                    slideView.setCurrentChildIndex(0);
                    currentChildIdx = 0;
                    
                } else {
                    // Mirror of the right-swipe case: the rightmost page is rebound to the city
                    // before the new current one and moved to the front.
                    View v = recyclePageView(slideView.getChildAt(2), cityIndex - 1);
                    if (slideView.getChildCount() > 2) {
                        slideView.removeViewAt(2);
                    }
                    slideView.setCurrentChildIndex(1);
                    slideView.addView(v, 0);
                    currentChildIdx = 1;
                }
            }
        } else if (event == 0) {
            // apply the selected city
            selectCityAt(cityIndex);
        }
    }

    @Override
    public void onSlideStateChanged(MySlideView2 slideView, int state) {
    }

    private void selectCityAt(int index) {
        // Same header update as applyCurrentCity, but the pages are not rebuilt.
        currentCity = (City) cities.get(index);
        Drawable drawable = this.getResources().getDrawable(R.drawable.locate_indicator);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        this.cityNameView.setCompoundDrawables(null, null, !currentCity.isSelected() ? null : drawable, null);
        this.cityNameView.setText(currentCity.getName());
        indicator.setCurrentIndex(index);
        handler.removeMessages(3);
        // Removing before sending means rapid swipes leave only one message 3, 500 ms after the
        // last selection; event 1 also removes it.
        handler.sendEmptyMessageDelayed(3, 500);
    }

    /**
     * On every path that returns normally, exactly one entry is inserted at position 0: a forecast
     * built from the cached yesterday JSON, or null when there is no cache, parsing fails or the
     * temperature pair does not have two values.
     */
    private void addParsedWeather(List forecasts, City city) {
        String jsonData = AppUtils.getYesterdayCache(this, city.getCode());
        if (jsonData != null && jsonData.length() > 0) {
            try {
                WeatherDetail weatherDetail = WeatherDetail.fromJson(new JSONObject(jsonData));
                int[] tmps = weatherDetail.getDayNightTemps();
                PeriodWeather dayPeriod  = weatherDetail.getEntry(false, 12, false);
                int min = WeatherDetail.valueOf(dayPeriod);
                PeriodWeather nightPeriod = weatherDetail.getEntry(true, 21, false);
                int max = WeatherDetail.valueOf(nightPeriod);
                String weatherText = WeatherDetail.textOf(dayPeriod);
                String weatherCode;
                // When the day period has blank text, both the text and the icon come from the
                // night period, so the two always match.
                if (weatherText == null || weatherText.trim().length() <= 0) {
                    weatherText = WeatherDetail.textOf(nightPeriod);
                    weatherCode = WeatherDetail.iconOf(nightPeriod);
                } else {
                    weatherCode = WeatherDetail.iconOf(dayPeriod);
                }
                if(tmps != null && tmps.length == 2)
                forecasts.add(0, new DailyForecast(weatherDetail.getDate(), tmps[0] +"", tmps[0] == tmps[1] ? null : (tmps[1]+""), min, max,
                        weatherText, weatherCode));
                else 
                    forecasts.add(0, null);
                return;
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        forecasts.add(0, null);
    }
    
    /**
     * The day offset from daysBetween picks the label: -1, 0 and 1 map to nearTodayNames 0, 1 and
     * 2. Any other offset uses the weekday name, and a missing label falls back to the no-date
     * string.
     */
    private String getDayName(Date current, Date data) {
        int index = AppUtils.daysBetween(data, current);
        String text;
        if (Math.abs(index) < 2) {
            text = (nearTodayNames != null && nearTodayNames.length > index) ? nearTodayNames[index + 1]: null;
        } else {
            text = (weekNames != null && weekNames.length > (data.getDay() - 1)) ? weekNames[data.getDay()]
                    : null;
        }
        return text != null ? text : getString(R.string.trend_weather_nodate);
    }
    
    
    /**
     * Index 0 ignores the given date and labels the day 24 hours before now with
     * nearTodayNames[0]. Any other index labels the day after the given date with its weekday and
     * MM/dd on a second line. Example: a Monday date yields weekNames[2] for Tuesday.
     */
    private String getDateLabel(Date date, int index) {
        if(index == 0) {
            date = new Date(System.currentTimeMillis() - 24 * 60 * 60 * 1000);
            if (nearTodayNames != null && nearTodayNames.length > index) {
                return new StringBuffer(nearTodayNames[0]).append("\n")
                        .append(DateFormat.format("MM/dd", date).toString()).toString();
            }
        } 
        
       if(date != null) {             
            Date data = new Date(date.getTime() + 24*60*60*1000);
            String text = (weekNames != null && weekNames.length > (data.getDay() - 1)) ? weekNames[data.getDay()]
                    : "";
            String dateString = DateFormat.format("MM/dd", data).toString();
            return new StringBuffer(text).append("\n").append(dateString).toString();              
       
        }else {
            // A null date at any index other than 0 gets the no-date string.
            return this.getString(R.string.trend_weather_nodate);
        }
    }
}
