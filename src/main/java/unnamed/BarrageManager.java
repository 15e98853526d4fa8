/*
 * Keeps barrage data per city in static maps backed by the "barragePref" preferences, and starts a
 * BarrageCommentPullThread for a city whose data is missing or a placeholder. The shared fetch
 * callback stores each non-null result in memory and in preferences, tells StatusObservable's
 * observers which city changed, and drops the city's task so a later request can start a new one.
 * Comment submit, fetch, report and like tasks go to a six-thread pool. Approved and disapproved
 * comment ids live in preference strings that are cleared once a stored expiry time has passed;
 * each approval save pushes that time six hours ahead.
 */
package unnamed;

import com.qihoo.weather.R;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.qihoo.weather.WeatherApp;

import java.util.HashMap;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public enum BarrageManager {
    INSTANCE;

    /**
     * Cache of loaded barrage data keyed by city code; getBarrage fills it from preferences and
     * the fetch callback replaces entries with fresh results.
     */
    public static Map<String, BarrageData> barrageByCity = new HashMap();

    /**
     * Set together with pendingId by submitConsent, so both describe only the latest like or
     * dislike request.
     */
    public static ConsentState consentState = ConsentState.IDLE;
    /**
     * Created once by getFetchCallback and shared by every fetch thread.
     */
    public static BarrageCommentPullThread.BarrageCallback fetchCallback;
    /**
     * 城市对应抓取Barrage的线程
     */
    public static Map<String, BarrageCommentPullThread> fetchTasksByCity = new HashMap();

    public static String pendingId = null;

    public static int state = -1;

    /**
     * 城市所对应的弹幕的状态
     */
    public static Map<String, CommentList> cityStates = new HashMap();

    /**
     * 城市所对应的本地评论弹幕
     */
    public static Map<String, BarrageCommentMap> selfCommentsByCity = new HashMap();

    public static StatusObservable statusObservable = new StatusObservable();
    /**
     * At most six submit, fetch, report or like tasks run at once; further ones wait in the pool's
     * queue.
     */
    public static ExecutorService executor = Executors.newFixedThreadPool(6);
    //是否开启弹幕
    public boolean enabled = false;

    /**
     * INSTANCE is declared before the static fields, so this runs while those maps are still null;
     * it may only read preferences, and the application instance from WeatherApp must exist when
     * the enum is first used.
     */
    BarrageManager() {
        enabled = isBarrageEnabled();
    }

    public static Map getBarrageByCity() {
        return barrageByCity;
    }

    public static StatusObservable getStatusObservable() {
        return statusObservable;
    }

    public static Map getFetchTasksByCity() {
        return fetchTasksByCity;
    }

    /**
     * Returns the raw stored text, or null when the city has none.
     */
    public static String readBarrageOfCity(String cityCode) {
        return getPrefs().getString("barrageOfCity" + cityCode, null);
    }

    public static BarrageData getBarrage(String cityCode) {
        if (TextUtils.isEmpty(cityCode)) {
            return null;
        }

        BarrageData barrageData = barrageByCity.get(cityCode);
        if (barrageData == null) {
            // A null result from load is stored too, but get cannot tell it from a missing key, so
            // the next call reloads from preferences again.
            barrageData = BarrageData.load(BarrageManager.readBarrageOfCity(cityCode), cityCode, false);
            barrageByCity.put(cityCode, barrageData);
        }

        // A missing or placeholder entry is returned as is while a fetch starts; callers learn of
        // fresh data through StatusObservable rather than from this return value.
        if (barrageData == null || barrageData.isPlaceholder()) {
            fetchBarrage(cityCode);
        }

        return barrageData;
    }

    public static BarrageCommentMap getSelfComments(String cityCode) {
        if (TextUtils.isEmpty(cityCode)) {
            return null;
        }

        BarrageCommentMap commentMap = selfCommentsByCity.get(cityCode);
        if (commentMap == null) {
            String cacheString = getSelfCommentsText(cityCode);
            // An empty stored string, which is also the default, yields a fresh empty map instead
            // of parsing.
            if (TextUtils.isEmpty(cacheString)) {
                commentMap = new BarrageCommentMap(cityCode);
            } else {
                commentMap = BarrageCommentMap.parse(cityCode, cacheString);
            }
            // Cached from then on: saveSelfComments writes only preferences, so later writes are
            // not reflected in this map.
            selfCommentsByCity.put(cityCode, commentMap);
        }

        return commentMap;
    }

    /**
     * Synchronized so concurrent first callers share one callback instance.
     */
    public static synchronized BarrageCommentPullThread.BarrageCallback getFetchCallback() {
        if (fetchCallback == null) {
            fetchCallback = new BarrageCommentPullThread.BarrageCallback() {

                @Override
                public void onResult(String cityCode, BarrageData result, String originalText) {
                    // A null result keeps the previous data, yet observers are still notified and
                    // the task is dropped, so a failed fetch also ends the wait.
                    if (result != null) {
                        getBarrageByCity().put(cityCode, result);
                        BarrageManager.saveBarrage(cityCode, originalText);
                    }

                    getStatusObservable().notifyStatus(cityCode);
                    // Removing the task lets the next fetchBarrage for this city start a new
                    // thread.
                    getFetchTasksByCity().remove(cityCode);
                }
            };
        }

        return fetchCallback;
    }

    public static SharedPreferences getPrefs() {
        return WeatherApp.getInstance().getSharedPreferences("barragePref", Context.MODE_PRIVATE);
    }

    public static boolean isBarrageEnabled() {
        return getPrefs().getBoolean("barrageSetting", false);
    }

    /**
     * Substring test against the stored id string, which getDiApprovedCommentId empties once the
     * expiry time has passed.
     */
    public static boolean isDiApprovedComment(String commentId) {
        return getDiApprovedCommentId().contains(commentId);
    }

    public static void removeBarrageOfCity(String cityCode) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.remove("barrageOfCity" + cityCode);
        // commit writes synchronously, so the removal is on disk before this returns.
        editor.commit();
    }

    public static void saveBarrage(String cityCode, String barrageText) {
        saveBarrageOfCity(cityCode, barrageText);
    }

    public static void removeStatusObserver(Observer observer) {
        statusObservable.deleteObserver(observer);
    }

    public static void fetchBarrage(String cityCode) {
        if (TextUtils.isEmpty(cityCode)) {
            return;
        }

        // Example: if a city's task is still running, a second call does nothing; once isFinished
        // is true or the callback has removed the task, a new thread is created and started.
        BarrageCommentPullThread fetchTask = fetchTasksByCity.get(cityCode);

        if (fetchTask == null || fetchTask.isFinished()) {
            fetchTask = new BarrageCommentPullThread(cityCode, getFetchCallback());
            fetchTasksByCity.put(cityCode, fetchTask);
            fetchTask.start();
        }
    }

    public static void addStatusObserver(Observer observer) {
        statusObservable.addObserver(observer);
    }

    public static void logWeatherGag(boolean enable) {
        // Records the switch as 1 or 0 under "weather_gag_on" in the "weather_scene" preference
        // group.
        PreferenceHelper2.putInt("weather_scene", "weather_gag_on", enable ? 1 : 0);
    }

    public static String getApprovedCommentId() {
        SharedPreferences sp = getPrefs();

        // With no stored time the default 0 is always in the past, so before any approval is saved
        // this clears the key and returns an empty string.
        if (getCommentIdTime() < System.currentTimeMillis()) {
            //如果已经过期，则清除之前的id
            SharedPreferences.Editor e = sp.edit();
            e.putString("barrage_appproved_commentid", "");
            e.commit();
            return "";
        }

        return sp.getString("barrage_appproved_commentid", "");
    }

    public static String getSelfCommentsText(String cityCode) {
        SharedPreferences sp = WeatherApp.getInstance().getSharedPreferences("barragePref", Context.MODE_PRIVATE);
        return sp.getString("selfcommentsOfCity_" + cityCode, "");
    }

    public static boolean isApprovedComment(String commentId) {
        return getApprovedCommentId().contains(commentId);
    }

    public static void updateApprovedCommentTime() {
        SharedPreferences sp = getPrefs();
        SharedPreferences.Editor e = sp.edit();
        // 21,600,000 ms is six hours, so stored ids stay valid until six hours after the latest
        // save.
        e.putLong("barrage_commentid_time", System.currentTimeMillis() + 21600000L);
        e.commit();
    }

    public static void disableBarrage(Context context) {
        // Returns early when already off, so the log, toast, preference write and broadcast happen
        // only on a real change.
        if (!isBarrageEnabled()) {
            return;
        }

        logWeatherGag(false);
        ToastUtils.showToast(context, R.string.barrage_disctivated_toast);
        saveBarrageSetting(false);
        context.sendBroadcast(new Intent("net.renrira.clockweather.barrage_status_changed"));
    }

    public static CommentList getCityState(String cityCode) {
        if (TextUtils.isEmpty(cityCode))
            return null;

        // Creates and caches an empty CommentList on first request, so a non-empty code never gets
        // null.
        CommentList state = cityStates.get(cityCode);
        if (state == null) {
            state = new CommentList();
            cityStates.put(cityCode, state);
        }

        return state;
    }

    public static String getSelfBarrage(String cityCode) {
        return WeatherApp.getInstance().getSharedPreferences("barragePref", Context.MODE_PRIVATE).getString("selfbarrageOfCity" + cityCode, null);
    }

    public static String getDiApprovedCommentId() {
        SharedPreferences sp = getPrefs();

        if (getCommentIdTime() < System.currentTimeMillis()) {
            //如果已经过期，则清除之前的id
            SharedPreferences.Editor e = sp.edit();
            e.putString("barrage_diapproved_commentid", "");
            e.commit();
            return "";
        }

        return sp.getString("barrage_diapproved_commentid", "");
    }

    public static void saveBarrageOfCity(String cityCode, String barrageText) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putString("barrageOfCity" + cityCode, barrageText);
        editor.commit();
    }

    public static void saveSelfBarrage(String cityCode, String text) {
        SharedPreferences.Editor editor = WeatherApp.getInstance().getSharedPreferences("barragePref", Context.MODE_PRIVATE).edit();
        editor.putString("selfbarrageOfCity" + cityCode, text);
        editor.commit();
    }

    public static long getCommentIdTime() {
        SharedPreferences sp = getPrefs();
        return sp.getLong("barrage_commentid_time", 0);
    }

    public static void enableBarrage(Context context, boolean showToast) {
        // Same order as disableBarrage; showToast only controls the toast, and the setting write
        // and broadcast always follow.
        if (isBarrageEnabled())
            return;

        logWeatherGag(true);
        if (showToast) {
            ToastUtils.showToast(context, R.string.barrage_activated_toast);
        }

        saveBarrageSetting(true);
        context.sendBroadcast(new Intent("net.renrira.clockweather.barrage_status_changed"));
    }

    public static void saveSelfComments(String cityCode, String text) {
        SharedPreferences sp = WeatherApp.getInstance().getSharedPreferences("barragePref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("selfcommentsOfCity_" + cityCode, text);
        editor.commit();
    }


    public static void clearCity(String cityCode) {
        if (TextUtils.isEmpty(cityCode)) {
            return;
        }

        // Drops both the memory entry and the stored text, so the next getBarrage reloads from
        // empty preferences.
        barrageByCity.remove(cityCode);
        removeBarrageOfCity(cityCode);
    }

    public static void submitComment(String cityCode, String commentId, String content, String authorid, String nickname, String countryCode, String cityCode2, CommentQueue.ResultCallback callback) {

        // The wrapper logs the account out on error codes 303 and 1042 before passing failures on.
        WrappedCallback resultCallback = new WrappedCallback(callback);

        executor.execute(new CommentQueue(cityCode, commentId, content, authorid, nickname, countryCode, cityCode2, resultCallback));
    }

    public static void fetchComments(String cityCode, String barrageId, CommentFetchThread.FetchCallback callback) {
        executor.execute(new CommentFetchThread(cityCode, barrageId, callback));
    }

    public static void submitReport(String commentId, String reportReason, final CommentFetchThread.FetchCallback callback) {
        executor.execute(new CommentFetchThread(commentId, reportReason, callback));
    }

    public static void submitConsent(String commentId, boolean approved, LikeTask.LikeResultListener listener) {
        // pendingId and consentState are written before the task is queued, so they are already
        // set when LikeTask runs.
        pendingId = commentId;
        consentState = (approved ? ConsentState.CONSENTS : ConsentState.NOCONSENTS);

        executor.execute(new LikeTask(commentId, approved, listener));
    }

    public static void saveBarrageSetting(boolean enable) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putBoolean("barrageSetting", enable);
        editor.commit();
        // The in-memory flag changes only after the preference commit.
        INSTANCE.enabled = enable;
    }

    public static void saveApprovedComment(String commentId, int approved) {
        SharedPreferences sp = getPrefs();
        // Reads the stored string directly, without the expiry check done in getApprovedCommentId.
        String cache = sp.getString("barrage_appproved_commentid", "");

        SharedPreferences.Editor e = sp.edit();
        // Example: stored "5-1," plus commentId "7" and approved 0 gives "5-1,7-0,"; the expiry
        // time is then reset for every stored id.
        e.putString("barrage_appproved_commentid", cache + commentId + "-" + approved + ",");
        e.commit();
        updateApprovedCommentTime();
    }

    public static void saveSelfBarrageTime(String cityCode, long time) {
        SharedPreferences.Editor editor = WeatherApp.getInstance().getSharedPreferences("barragePref", Context.MODE_PRIVATE).edit();
        editor.putLong("selfbarrageOfCityTime" + cityCode, time);
        editor.commit();
    }

    public static class StatusObservable extends Observable {

        public void notifyStatus(String cityCode) {
            // Observable.notifyObservers does nothing unless setChanged was called first.
            setChanged();
            notifyObservers(cityCode);
        }
    }

    public static enum ConsentState {
        IDLE,
        CONSENTS,
        NOCONSENTS
    }

    /**
     * Forwards results to the wrapped callback; with a null callback every event is dropped,
     * including the logout on error codes.
     */
    public static class WrappedCallback implements CommentQueue.ResultCallback {
        public CommentQueue.ResultCallback callback = null;

        public WrappedCallback(CommentQueue.ResultCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onSendFailed(int errorCode, String errorText) {
            if (callback != null) {
                // These two codes end the account session before the caller hears of the failure.
                if (errorCode == 303 || errorCode == 1042) {
                    AccountManager.getInstance().logout();
                }
                callback.onSendFailed(errorCode, errorText);
            }
        }

        @Override
        public void onFinish() {
            if (callback != null) {
                callback.onFinish();
            }
        }
    }
}
