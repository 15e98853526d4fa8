/*
 * Drives the home weather screen, sitting between a CityView held in listener and the shared
 * WeatherCityManager. It reacts to city-manager callbacks, style-change callbacks, broadcast
 * intents and main-thread EventBus RefreshEvents, and turns them into view calls and SceneUtil
 * scene updates. init must run before most other methods, because it assigns cityManager and
 * registers with the style manager, the city manager and EventBus; unregister undoes those
 * registrations and frees caches. onResume registers the broadcast receiver and hideLoading
 * unregisters it. Scene redraws run through the reused RefreshTask on mainHandler, and a Timer
 * posts a TYPE_REFRESH_BG event at the next sunrise, sunset or midnight.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;
import android.widget.Toast;

import com.qihoo.weather.R;
import com.qihoo.weather.WeatherApp;
import com.qihoo.weather.WebViewActivity;
import com.qihoo.weather.bean.City;
import com.qihoo.weather.bean.RealtimeCityWeather;
import com.qihoo.weather.bean.WeatherConditionNew;
import com.qihoo.weather.bean.WeatherForecastNew;
import com.qihoo.weather.network.download.LauncherDownloadApkInfo;
import com.qihoo.weather.receiver.ForegroundReceiver;
import com.qihoo.weather.service.WeatherNotification;
import com.qihoo.weather.view.WeatherView;

import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Provides a basic implementation of {@link CityManagerView}.
 */
public class HomePresenter implements CityManagerView,  WeatherCityManager.CityListener, LifecycleListener {

    /**
     * Static, so every presenter shares it; with no Looper argument it binds to the thread that
     * initialises the class, and RefreshTask and the delayed view updates run on that thread.
     */
    public static final Handler mainHandler = new Handler();
    /**
     * A single reused Runnable: addCity overwrites its city and force flag and reposts it after
     * removing any pending post, so only the latest request runs.
     */
    public RefreshTask refreshTask;

    public WeatherCityManager cityManager;

    public BackgroundStyleManager appConfig;
    /**
     * Non-null only while a sunrise or sunset refresh is pending; cancelRefresh cancels and clears
     * it so scheduleRefresh builds a fresh Timer, since a cancelled Timer accepts no new tasks.
     */
    public Timer refreshTimer = null;
    public CityView listener;
    public BroadcastReceiver receiver;

    /**
     * Static ad links shared by all instances: refreshWeather empties both before each fetch and
     * fills them only when the response marks the ad visible.
     */
    public static String clickUrl = "";
    public static String pictureUrl = "";
    
    /**
     * Builds the receiver but does not register it; onResume does. The receiver reads listener
     * only when an intent arrives, so assigning listener last is enough.
     */
    public HomePresenter(CityView view) {
        new ForegroundReceiver();
        refreshTask = new RefreshTask();
        appConfig = BackgroundStyleManager.getInstance();

        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Voice finished or player released turns the refreshing state off, voice prepare
                // complete turns it on, prepare failed turns it off, and a finished download
                // prepares the voice again. The first three actions match case-insensitively, the
                // last three exactly.
                String action = intent.getAction();
                if ("finish_voice_alert".equalsIgnoreCase(action) || "qihooweather_mediaplayer_released".equalsIgnoreCase(action)) {
                    Logger2.error("VVVV", "FINISH_VOICE_ALERT PLAYER_RELEASED");
                    listener.setRefreshing(false);
                } else if ("net.renrira.clockweather.barrage_status_changed".equalsIgnoreCase(action)) {
                    // isBarrageOpen() is false up to FROYO, so on those releases a barrage status
                    // change is ignored.
                    if (!isBarrageOpen()) {
                        return;
                    }
                    // The view is torn down on every barrage status change; a new barrage fetch
                    // follows only if BarrageManager is enabled and the view has a current city.
                    listener.onDestroyView();

                    if (BarrageManager.INSTANCE.enabled) {
                        City city = listener.getCurrentCity();
                        if (city != null) {
                            BarrageManager.fetchBarrage(city.getCityCode());
                        }
                    }

                }
                else if("net.renrira.launcher.widget.clockweather.ACTION_VOICE_PREPARE_COMPLETE".equals(action)){
                    listener.setRefreshing(true);
                } else if("net.renrira.launcher.widget.clockweather.ACTION_VOICE_PREPARE_FAILED".equals(action)){
                    listener.setRefreshing(false);
                }
                else if("net.renrira.clockweather.ACTION_DOWNLOAD_FINISH".equals(action)){
                    VoiceHelper.prepareVoice(WeatherApp.getAppContext());
                }
            }
        };
        this.listener = view;
    }

    public void cancelRefresh() {
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
    }

    @Override
    public int indexOfCity(City currentCity) {
        return cityManager.indexOfCity(currentCity);
    }

     @Override
    public void onStart() {

    }

    @Override
    public boolean isVoicePlaying() {
        return cityManager.isVoicePlaying();
    }

    @Override
    public void finalize() throws Throwable {
        super.finalize();
    }

    /**
     * Fetches the ad config and notifies the listener when the ad is visible.
     */
    @Override
    public void refreshWeather(){
        // Clearing first means a failed, blank or not-visible response leaves no stale ad from an
        // earlier fetch.
        clickUrl = "";
        pictureUrl = "";
        String url = UrlConfig.getNewsUrl();
        NewsRequestTask mTask = new NewsRequestTask(WeatherApp.getAppContext(), new NewsRequestTask.FetchCallback() {
            @Override
            public void onSuccess(String result) {
                // Only a non-blank JSON object whose isVisible is true updates the links and asks
                // the view to reset; a missing isVisible key leaves them empty, malformed JSON is
                // printed and dropped, and onFailure does nothing.
                if (!StringUtils.isBlank(result)) {
                    try {
                        JSONObject jobj = new JSONObject(result);
                        if (jobj.has("isVisible")) {
                            // 判断广告内容是否可以显示
                            Boolean isVisible = jobj.getBoolean("isVisible");
                            if (isVisible) {
                                clickUrl = jobj.optString("theClickUrl");
                                pictureUrl = jobj.optString("thePictureUrl");
                                if(listener != null){
                                    listener.resetView();
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure() {

            }
        });
        // The task receives the news URL and the encrypted data string from buildAdParams as its
        // two arguments.
        String params = buildAdParams(WeatherApp.getAppContext());
        mTask.execute(url, params);
    }

	 @Override
    public void onStop() {

    }

    @Override
    public boolean shouldExit() {
        // Requires init; true once the manager's city list is empty.
        return cityManager.getCities().isEmpty();
    }

    @Override
    public void showLoading() {
        // Only removes a pending RefreshTask post from mainHandler; nothing is drawn.
        mainHandler.removeCallbacks(refreshTask);
    }

    @Override
    public boolean isSupportsEs2() {
        ActivityManager am = (ActivityManager) WeatherApp.getAppContext().getSystemService(Activity.ACTIVITY_SERVICE);
        // reqGlEsVersion keeps the major version in its upper 16 bits, so 0x20000 means OpenGL ES
        // 2.0 or later; the API level must also be at least FROYO. The result picks the redraw
        // policy in onStyleChanged and RefreshTask.run.
        return am.getDeviceConfigurationInfo().reqGlEsVersion >= 0x20000 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO;
    }

    @Override
    public void enterEditMode() {
        cityManager.requestLocate();
    }

    @Override
    public boolean isBarrageOpen() {
        // True only for API levels above FROYO.
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO;
    }

    @Override
    public boolean isLocating() {
        boolean locating = false;
        // With any city loaded the answer is false. With none, the scene type is reset to -1 and
        // the result is true while the manager is locating or its stored count is above zero.
        int count = cityManager.getCityCount();
        if (count == 0) {
            SceneUtil.setSceneType(-1);
            locating = cityManager.isLocating() || cityManager.loadCityCount() > 0;
        }
        return locating;
    }

    @Override
    public boolean isLargeFont() {
        WindowManager windowManager = (WindowManager) WeatherApp.getAppContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        Display defaultDisplay = windowManager.getDefaultDisplay();
        boolean result = false;
        if (defaultDisplay != null) {
            defaultDisplay.getMetrics(dm);
            // A densityDpi of 120 or less counts as large font; a missing default display gives
            // false.
            if (dm.densityDpi <= 120) {
                result = true;
            }
        }
        return result;
    }

    @Override
    public List<City> getCities() {
        return cityManager.getCities();
    }

    /**
     * Runs on the main thread through EventBus. TYPE_UNVISIBLE_NONE dismisses the dialog and
     * TYPE_VISIBLE_ALL refreshes the data; every other type, including the TYPE_REFRESH_BG that
     * scheduleRefresh posts, falls to default and is ignored here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshEvent type) {
        switch (type.type) {
            case TYPE_UNVISIBLE_NONE:
                listener.dismissDialog();
                break;
            case TYPE_VISIBLE_ALL:
                listener.refreshData();
                break;
            default:
                break;
        }
    }
    
    @Override
    public void onResume() {
        DateUtils.getCachedDateText(WeatherApp.getAppContext(), true);
        IntentFilter filter = new IntentFilter();
        filter.addAction("finish_voice_alert");
        filter.addAction("qihooweather_mediaplayer_released");
        filter.addAction("net.renrira.clockweather.barrage_status_changed");
        filter.addAction("net.renrira.launcher.widget.clockweather.ACTION_VOICE_PREPARE_COMPLETE");
        filter.addAction("net.renrira.launcher.widget.clockweather.ACTION_VOICE_PREPARE_FAILED");
        filter.addAction("net.renrira.clockweather.ACTION_DOWNLOAD_FINISH");
        // Pairs with hideLoading, which unregisters the same receiver; the voice is prepared again
        // on every resume.
        WeatherApp.getAppContext().registerReceiver(receiver, filter);
        VoiceHelper.prepareVoice(WeatherApp.getAppContext());
    }

    @Override
    public boolean handleBackPressed() {
        boolean handled = false;
        // Back presses are handled in priority order: location enabled shows the loading view,
        // playing voice is stopped, and otherwise a double-press rule applies. A press under 2000
        // ms after the one that showed the toast returns false so the caller can exit; e.g.
        // presses at 0 ms and 1500 ms exit, while 0 ms and 2500 ms show the toast again.
        if (listener.isLocationEnabled()) {
            listener.showLoadingView();
            handled = true;
        } else if (cityManager.isVoicePlaying()) {
            VoiceHelper.stopVoice(WeatherApp.getAppContext());
            handled = true;
        } else {
            long now = System.currentTimeMillis();
            if (now - lastBackTime < 2000) return false;
            lastBackTime = now;
            ToastUtils.showToast(WeatherApp.getAppContext(), R.string.double_back_exit);
            handled = true;
        }
        return handled;
    }

    /**
     * Starts at 0, so the first plain back press is always more than 2000 ms after it and shows
     * the toast.
     */
    public long lastBackTime = 0;

    @Override
    public boolean isShuidiEnabled() {
        return PreferenceHelper2.getBoolean(WeatherApp.getAppContext(), "USER_IS_CLICK_SHUI_DI", false);
    }

    @Override
    public void hideLoading() {
        // Must follow a matching onResume registration; unregistering a receiver that is not
        // registered throws IllegalArgumentException.
        WeatherApp.getAppContext().unregisterReceiver(receiver);
    }

    @Override
    public void resetState() {
        LauncherUpdater.checkUpdate(false, WeatherApp.getAppContext(), new LauncherUpdater.UpdateCallback() {
            @Override
            public void onError(int errCode) {
            }

            @Override
            public boolean onUpdateFound(LauncherDownloadApkInfo bean) {
                // Returns true when the found version code is not newer than the one stored under
                // KEY_UPDATE_VC, and otherwise stores the new code and returns false. E.g. stored
                // 10 and found 12 stores 12 and returns false; a later find of 12 returns true. A
                // null bean returns false; onError ignores failures.
                boolean alreadySeen = false;
                if (bean != null) {
                    int oldCode = PreferenceHelper.getInt("weather_setting", WeatherApp.getAppContext(), "KEY_UPDATE_VC", 0);
                    int newCode = bean.getVersionCode();
                    if (oldCode < newCode) {
                        PreferenceHelper.putInt("weather_setting", WeatherApp.getAppContext(), "KEY_UPDATE_VC", newCode);
                    } else {
                        alreadySeen = true;
                    }
                }
                return alreadySeen;
            }
        });
    }

    @Override
    public void openShuidi() {
        ClickReporter.reportClick(2002, null);
        // isShuidiEnabled() reads this flag, so it reports true from the first call here
        // onward.
        PreferenceHelper2.putBoolean(WeatherApp.getAppContext(), "USER_IS_CLICK_SHUI_DI", true);
        WebViewActivity.launchWithOptions(WeatherApp.getAppContext(), "http://partner.example/mobile/qiyehezuobytag/tq.html", true, 2131624306, WeatherApp.getAppContext().getString(R.string.home_title));

    }

    @Override
    public boolean hasNoCity() {
        boolean result = false;
        int count = cityManager.getCityCount();
        if (count == 0) {
            SceneUtil.setSceneType(-1);
            // Holds the opposite of isLocating while no city is loaded. With cities present, both
            // return false and the first-run flag is cleared instead.
            result = !cityManager.isLocating() && cityManager.loadCityCount() <= 0;
        } else {
            // setContext must run before putBoolean, which reads BooleanPrefs' static context.
            BooleanPrefs.setContext(WeatherApp.getAppContext());
            BooleanPrefs.putBoolean("isFirthInWeather", Boolean.valueOf(false));
        }
        return result;
    }

    @Override
    public void addCity(City city, boolean renew, boolean delay) {
        // A null city is ignored. The pending post is removed before reposting, so rapid calls
        // collapse into one run with the newest city and flag. With delay true the task is posted
        // after 0 ms; with delay false it waits 100 ms.
        if (city == null) return;
        Logger2.debug("CRL", "refreshBg " + city.getCityName());
        refreshTask.setCity(city);
        refreshTask.setForceRefresh(renew);
        mainHandler.removeCallbacks(refreshTask);
        if (delay) {
            mainHandler.postDelayed(refreshTask, 0);
        } else {
            mainHandler.postDelayed(refreshTask, 100);
        }
    }

    public void scheduleRefresh(WeatherConditionNew condition) {
        // Only a positive delay schedules anything; computeRefreshDelay returns -1 without a today
        // forecast. Any earlier timer is cancelled first, so at most one refresh is pending.
        long delay = computeRefreshDelay(condition);
        if (delay > 0) {
            cancelRefresh();
            if (refreshTimer == null) {
                refreshTimer = new Timer();
            }
            // This local TimerTask is distinct from the refreshTask field; it runs on the Timer's
            // own thread and only posts an event.
            TimerTask refreshTask = new TimerTask() {
                @Override
                public void run() {
                    RefreshEvent type = new RefreshEvent();
                    type.type = RefreshEvent.RefreshType.TYPE_REFRESH_BG;
                    EventBus.getDefault().post(type);
                }
            };
            refreshTimer.schedule(refreshTask, delay);
        }
    }

    /**
     * Milliseconds until the next sunrise or sunset today, or until midnight if none is left.
     */
    public final long computeRefreshDelay(WeatherConditionNew weatherInfo) {
        Calendar calendar = Calendar.getInstance();
        WeatherForecastNew forecast = weatherInfo.getTodayForecast();
        if (forecast == null) return -1;
        // Sunrise and sunset are compared with now as minutes since midnight.
        int sunrise = forecast.getSunrise();
        int sunset = forecast.getSunset();
        int now = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
        int delay = -1;
        // When sunrise is before sunset the target is whichever of the two is still ahead today.
        // When sunrise is at or after sunset, times before sunset target sunset, times from sunset
        // up to sunrise target sunrise, and later times find none.
        if (sunrise < sunset) {
            if (now < sunrise) {
                delay = sunrise - now;
            } else if (now < sunset) {
                delay = sunset - now;
            }
        } else {
            if (now >= sunset) {
                if (now < sunrise) {
                    delay = sunrise - now;
                }
            } else {
                delay = sunset - now;
            }
        }
        // No target left today falls back to midnight, e.g. now 23:00 = 1380 gives 60 minutes.
        if (delay < 0) {
            delay = 60 * 24 - now;
        }
        // Minutes become milliseconds, less the elapsed seconds and milliseconds of the current
        // minute. E.g. at 06:30:20.500 with sunrise 360 and sunset 1110: 720 minutes, 43200 − 20 =
        // 43180 s, 43180000 − 500 = 43179500 ms. The largest value, 1440 minutes, is 86400000 ms
        // and fits an int.
        delay = delay * 60 - calendar.get(Calendar.SECOND);
        delay = delay * 1000 - calendar.get(Calendar.MILLISECOND);
        return delay;
    }

    @Override
    public void setPageIndex(int index) {
        // Removes the city at a valid index; out-of-range indexes and a failed removal change
        // nothing.
        if (index >= 0 && index < cityManager.getCityCount()) {
            City city = cityManager.getCityAt(index);
            if (cityManager.removeCityAt(index)) {
                String cityCode = city.getCityCode();
                // The barrage cache for the code is cleared only when hasCityName still reports
                // the removed city's code after removal.
                if (cityManager.hasCityName(cityCode)) {
                    BarrageManager.clearCity(cityCode);
                }
                // With no city left the no-city broadcast is sent; otherwise, if the removed city
                // was the default, a toast names the city now at index 0.
                if (cityManager.getCityCount() <= 0) {
                    WeatherApp.getAppContext().sendBroadcast(new Intent(WeatherNotification.noCityAction));
                } else if (city.isDefault()) {
                    ToastUtils.showText(WeatherApp.getAppContext(), WeatherApp.getAppContext().getString(R.string.toast_city_is_default, cityManager.getCityAt(0).getCityName()));
                }
            }
        }
    }

    @Override
    public void bindActivity(Activity activity) {

        // On API 23 and later a missing write-storage permission shows a toast, requests it and
        // returns, so the caller has to call again after the grant. Storage must then be available
        // before the voice update check runs for the current city.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(activity, "请打开存储权限", Toast.LENGTH_LONG).show();
                SystemUtils.requestPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                return;

            }
        }

        boolean isSupportedVoice = AppUtils.isStorageAvailable();
        if (!isSupportedVoice) {
            ToastUtils.showText(WeatherApp.getAppContext(), WeatherApp.getAppContext().getString(R.string.not_support_tips));
            return;
        }

        City currentCity = listener.getCurrentCity();
        VoiceHelper.checkVoiceUpdate(false, activity, cityManager.isVoicePlaying(), currentCity);

    }

    @Override
    public void setCurrentIndex(int currentIndex) {
        // Stores only the index under BLUR_BG_ID; nothing is redrawn.
        PrefUtils.putIntPref("BLUR_BG_ID", currentIndex);
    }

    @Override
    public void init() {
        // Order matters: cityManager must be set before anything reads it, and EventBus
        // registration comes last, after the city manager and the activity are in place.
        appConfig.addListener(this);

        cityManager = WeatherCityManager.getInstance(WeatherApp.getAppContext());

        cityManager.addListener(this);

        ScenePrefs.incrementInt(WeatherApp.getAppContext(), "weather_pv");


        TextureCache.clear();

        AppUtils.setActivity(listener.getActivity());

        EventBus.getDefault().register(this);
    }

    @Override
    public void onStyleChanged() {
        // Same scene logic as RefreshTask.run, but it draws with showWeatherLayer and, without ES
        // 2, redraws even when scene and day period are unchanged.
        City city = listener.getCurrentCity();
        if (city != null) {
            int baseCode = -1;
            boolean baseCodeOk = false;
            WeatherConditionNew weatherInfo = city.getCondition();
            if (weatherInfo != null) {
                RealtimeCityWeather weather = weatherInfo.getRealtime();
                if (weather != null) {
                    baseCode = weather.getWeatherCode();
                }
                scheduleRefresh(weatherInfo);
            }
            int oldSceneCode = SceneUtil.getSceneType();
            // A -1 weather code means no realtime data, so the previous scene type is reused.
            if (baseCode != -1) {
                baseCode = SceneUtil.toBaseCode(baseCode);
                baseCodeOk = true;
            } else {
                baseCode = oldSceneCode;
            }
            if (baseCodeOk) {
                // baseCodeOk is only set when weatherInfo is non-null, so this dereference cannot
                // meet null.
                boolean isDay = DayPeriod.DAY == WeatherUtils.getDayPeriod(weatherInfo.getTodayForecast());
                if (isSupportsEs2()) {
                    SceneUtil.setSceneType(baseCode);
                    int sceneCode = SceneUtil.toSceneCode(baseCode, isDay);
                    listener.showWeatherLayer(baseCode, sceneCode, isDay);
                } else {
                    boolean oldIsDay = SceneUtil.isDayTime();
                    // Without ES 2, an unchanged scene and day period only refresh the day-time
                    // flag before redrawing; any change stores the new scene type.
                    if (oldSceneCode == baseCode && isDay == oldIsDay) {
                        SceneUtil.setDayTime(isDay);
                        int sceneCode = SceneUtil.toSceneCode(baseCode, isDay);
                        listener.showWeatherLayer(baseCode, sceneCode, isDay);
                    } else {
                        SceneUtil.setSceneType(baseCode);
                        int sceneCode = SceneUtil.toSceneCode(baseCode, isDay);
                        listener.showWeatherLayer(baseCode, sceneCode, isDay);
                    }
                }
            } else if (oldSceneCode != -1) {
                // With no weather code but a previous scene, the type is reset to -1 and then
                // restored to the old value, and the old scene is drawn as night.
                SceneUtil.setSceneType(-1);
                SceneUtil.setSceneType(baseCode);
                int sceneCode = SceneUtil.toSceneCode(baseCode, false);
                listener.showWeatherLayer(baseCode, sceneCode, false);
            }

        }
    }

    @Override
    public boolean setCities(List<City> cities) {
        long before = System.currentTimeMillis();
        // Times replaceCities and logs the duration; the return value is the manager's own.
        boolean result = cityManager.replaceCities(cities);
        long after = System.currentTimeMillis();
        Logger2.debug("CRL", "sortCities sort " + (after - before));
        return result;
    }

    @Override
    public void setTheme(int index) {
        // Makes index the default city; the current default index and out-of-range indexes are
        // ignored.
        if (index == cityManager.getDefaultCityIndex()) {
            return;
        }

        if (index >= 0 && index < cityManager.getCityCount()) {
            cityManager.setDefaultCity(index);
        }
    }

    @Override
    public void unregister() {
        // Undoes init's registrations and cancels pending RefreshTask and timer work, then frees
        // scene and view bitmaps and the voice; the broadcast receiver is left to hideLoading.
        appConfig.removeListener(this);
        mainHandler.removeCallbacks(refreshTask);
        listener.scrollToTop();
        cityManager.removeListener(this);
        cancelRefresh();
        SceneUtil.clearBitmapCache();
        WeatherView.recycleBitmaps();
        VoiceHelper.destroyVoice(WeatherApp.getAppContext());
        EventBus.getDefault().unregister(this);
        // A null city list is reported as city_size=0.
        ClickReporter.reportClick(2026, "city_size=" + (cityManager.getCities() == null ? 0 : cityManager.getCities().size()));
        ConfigStore configStore = BackgroundStyleManager.getInstance().getStyle();
        // Style types 0 and 1 report different install ids; any other type reports nothing.
        if (configStore.getType() == 0) {
            ClickReporter.reportInstall(2038);
        } else if (configStore.getType() == 1) {
            ClickReporter.reportInstall(2037);
        }
    }


    /**
     * Scene redraw posted by addCity. It differs from onStyleChanged in drawing with
     * showAlertLayer, in skipping an unchanged non-ES 2 scene unless forceRefresh is set, and,
     * with no weather code, in clearing the scene to -1 and drawing scene -1.
     */
    public class RefreshTask implements Runnable {
        public City city;
        public boolean forceRefresh;

        public void setCity(City city) {
            this.city = city;
        }

        public void setForceRefresh(boolean forceRefresh) {
            this.forceRefresh = forceRefresh;
        }

        @Override
        public void run() {
            int baseCode = -1;
            boolean baseCodeOk = false;
            // city is never null here, because addCity returns before setCity when given null.
            WeatherConditionNew weatherInfo = city.getCondition();
            if (weatherInfo != null) {
                RealtimeCityWeather weather = weatherInfo.getRealtime();
                if (weather != null) {
                    baseCode = weather.getWeatherCode();
                }
                scheduleRefresh(weatherInfo);
            }
            int oldSceneCode = SceneUtil.getSceneType();
            if (baseCode != -1) {
                baseCode = SceneUtil.toBaseCode(baseCode);
                baseCodeOk = true;
            } else {
                baseCode = oldSceneCode;
            }
            if (baseCodeOk) {
                boolean isDay = DayPeriod.DAY == WeatherUtils.getDayPeriod(weatherInfo.getTodayForecast());
                if (isSupportsEs2()) {
                    SceneUtil.setSceneType(baseCode);
                    int sceneCode = SceneUtil.toSceneCode(baseCode, isDay);
                    listener.showAlertLayer(baseCode, sceneCode, isDay);
                } else {
                    boolean oldIsDay = SceneUtil.isDayTime();
                    if (oldSceneCode == baseCode && isDay == oldIsDay) {
                        // Same scene and day period: redraw only when the caller forced it.
                        if (forceRefresh) {
                            SceneUtil.setDayTime(isDay);
                            int sceneCode = SceneUtil.toSceneCode(baseCode, isDay);
                            listener.showAlertLayer(baseCode, sceneCode, isDay);
                        }
                    } else {
                        SceneUtil.setSceneType(baseCode);
                        int sceneCode = SceneUtil.toSceneCode(baseCode, isDay);
                        listener.showAlertLayer(baseCode, sceneCode, isDay);
                    }
                }
            } else if (oldSceneCode != -1) {
                SceneUtil.setSceneType(-1);
                listener.showAlertLayer(baseCode, -1, false);
            }
        }
    }


    /**
     * On success with a city the view becomes editable, shows loading after 1000 ms and the city
     * list after 1700 ms, so the list follows loading. Success without a city only calls
     * getCurrentCity and drops the result. Failure with a city sets editable false and shows
     * loading after 1000 ms; failure without one is ignored.
     */
    @Override
    public void onCityChanged(final City city, boolean succ) {
        String name = (city != null ? city.getCityName() : "null");
        Logger2.debug("CRL", "loacl onCityDataChanged " + name + " isSuccess " + succ);

        if (succ) {
            if(city != null){
                listener.setEditable(succ);
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listener.showLoading();
                    }
                },1000);
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listener.showCityList(cityManager.getCities());
                    }
                },1700);
            }else{
                listener.getCurrentCity();
            }
        } else {
            if (city == null) return;

            listener.setEditable(succ);
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    listener.showLoading();
                }
            },1000);
        }
    }

    @Override
    public void onCitiesChanged(List<City> list, boolean succ) {
        // list must be non-null; its size goes into both log lines.
        Logger2.debug("CRL", "data onCityListChanged " + list.size() + " isSuccess " + succ);

        Logger2.debug("CRL", "loacl onCityListChanged " + list.size() + " isSuccess " + succ);

        listener.scrollToTop();

        if (succ) {
            // The shown city is kept if the manager still has it, otherwise the default city
            // replaces it; loading is hidden when that city is pending in the manager.
            City currentCityByPos = listener.getCurrentCity();
            if (!cityManager.containsCity(currentCityByPos)) {
                currentCityByPos = cityManager.getDefaultCity();
            }
            listener.showCity(currentCityByPos);
            listener.showCityList(cityManager.getCities());
            if (cityManager.isPending(currentCityByPos)) {
                listener.hideLoading();
            }
        } else {
            // A failure with cities still loaded changes nothing on screen; only an empty manager
            // shows the toast and the error view.
            if (cityManager.getCityCount() == 0) {
                Logger2.debug("CRL", "onCityListChanged cities size is 0");
                ToastUtils.showToast(WeatherApp.getAppContext(), R.string.network_not_connected);
                listener.showError();
            }
        }
    }

    public String buildAdParams(Context context){
        String channelName = SystemUtils.getMetaDataString(context, "BaiduMobAd_CHANNEL");
        int versionCode = SystemUtils.getVersionCode(context);
        StringBuilder sb = new StringBuilder();
        sb.append("aidx=21_");
        sb.append("&source=" + channelName);
        sb.append("&currentversion=" + versionCode);
        // The plain text is "aidx=21_&source=<channel>&currentversion=<code>". It is encrypted and
        // sent as one data parameter. A missing channel becomes the text "null".
        return "data=" + SystemUtils.encryptString(sb.toString());
    }

    @Override
    public boolean isBgAnimOpen() {
        // Always true; background animation is never reported off.
        return true;
    }

    /**
     * Static accessors that hand the presenter's listener and cityManager fields to other classes.
     */
    public static CityView getListener(HomePresenter homePresenter) {
        return homePresenter.listener;
    }

    public static WeatherCityManager getCityManager(HomePresenter homePresenter) {
        return homePresenter.cityManager;
    }


}
