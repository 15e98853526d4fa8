/*
 * Hosts a clock-and-weather widget view whose visible content is a WidgetContent built for the
 * current skin. init stores the id and context and registers the view with WidgetViewHelper, which
 * calls serviceConnected back. onAdded, onResume and serviceConnected refresh the theme, while
 * onPause and onRemoved unregister the broadcast receiver. refreshTheme asks the helper for this
 * widget's skin id, rebuilds the content when that id changed, then refreshes either custom data
 * or the time, date, city and weather. A lazily built receiver keeps the clock ticking, refreshes
 * at midnight and on time or city changes, and opens screens or syncs data for requests aimed at
 * this widget's id.
 */
package com.qihoo.weather.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.text.format.Time;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qihoo.weather.R;
import com.qihoo.weather.city.CityManageActivity;
import com.qihoo.weather.splash.EntryActivity;

import java.util.Map;

import unnamed.AppUtils;
import unnamed.Logger2;
import unnamed.RemoteWidgetTheme;
import unnamed.ToastUtils;
import unnamed.WidgetContent;
import unnamed.WidgetView;
import unnamed.WidgetViewHelper;

public class ClockWeatherView extends RelativeLayout implements WidgetView, WidgetViewHelper.ServiceConnectedListener {

    public ClockWeatherView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Set only by applyTheme(IBinder) after the version check, and passed to createWidgetContent;
     * null until then.
     */
    public RemoteWidgetTheme remoteWidget;
    /**
     * Compared with the "widget_view_id" extra of detail and fetch broadcasts, and used to query
     * this widget's skin id.
     */
    public long widgetViewId;
    /**
     * Skin id of the current content, null until the first successful applyThemeView. Because
     * equalsIgnoreCase(null) is false, the first refreshTheme with a non-empty id always builds
     * content.
     */
    public String skinId;
    public WidgetViewHelper themeManager;
    public TextView statusText;
    public WidgetContent contentView;
    /**
     * Set from the content's type in applyThemeView. When true, ticks and data broadcasts call
     * updateCustomData instead of updating the clock and weather.
     */
    public boolean customContent;
    public Context context;

    /**
     * When true, onPause, onResume and registerTimeReceiver do nothing, while onRemoved still
     * unregisters.
     */
    public boolean disabled = false;

    public void applyTheme(IBinder themeBinder) {
        if (themeBinder == null) {
            return;
        }

        // asInterface may return null, in which case the theme is ignored.
        RemoteWidgetTheme theme = RemoteWidgetTheme.Stub.asInterface(themeBinder);
        if (theme == null) {
            return;
        }
        // 判断皮肤是否要用
        Map themeConfig = null;
        try {
            // A remote failure is logged and the previous theme is kept.
            themeConfig = theme.getWidgetThemes();
        } catch (RemoteException e) {
            Log.e("ClockWeatherView42", "load remote widget config failed", e);
            return;
        }

        // A specification above 1 shows a toast and is not stored; for example, 2 is rejected and
        // 1 is accepted. The map value must be an Integer for the cast.
        if (theme != null && themeConfig != null && 1 < ((Integer) themeConfig.get("widgetSpecification")).intValue()) {
            ToastUtils.showToast(getContext(), R.string.widget_new_version);
            return;
        }

        // Stored before refreshTheme so createWidgetContent receives it when the skin id has
        // changed.
        remoteWidget = theme;
        refreshTheme();
    }

    public boolean applyTheme(String skinId) {
        // Always reports false; skins are chosen only through refreshTheme.
        return false;
    }

    /**
     * Must run before the lifecycle callbacks, because themeManager and statusText are null until
     * here and refreshTheme returns early on a null themeManager.
     */
    public void init(Long id, Context context) {
        widgetViewId = id;
        this.context = context;

        statusText = findViewById(R.id.status_text);
        themeManager = WidgetViewHelper.getInstance(context);
        // Passes this as the connection listener, so the helper can call serviceConnected, which
        // refreshes the theme.
        themeManager.registerView(this, id, this);
    }

    public void onAdded(boolean isFromUpgrade) {
        registerTimeReceiver();
        refreshTheme();
    }

    public void onPause() {
        if (disabled) {
            return;
        }
        unregisterTimeReceiver();
    }

    public void onRemoved(boolean isForUpgrade) {
        // The receiver is removed first so no broadcast reaches destroyed content, then the
        // content is destroyed, then the helper drops this id, passed as a string.
        unregisterTimeReceiver();
        if (contentView != null) {
            contentView.onDestroy();
        }
        if (themeManager != null) {
            themeManager.unregisterView("" + widgetViewId);
        }
    }

    public void onResume() {
        if (disabled) {
            return;
        }
        registerTimeReceiver();
        refreshTheme();
    }

    public void onScreenIn() {
    }

    public void onScreenOff() {
    }

    public void onScreenOn() {
    }

    public void onScreenOut() {

    }

    public void onDestroy() {

    }


    public void setListViewOnScrollListener(AbsListView.OnScrollListener listener) {

    }

    @Override
    public void serviceConnected() {
        refreshTheme();
    }

    public void updateCity() {
        // Needs both the helper and built content, so it does nothing before the first skin is
        // applied.
        if (themeManager == null || contentView == null) {
            return;
        }
        contentView.setCity(themeManager.getCity());
    }

    public void updateCustomData() {
        if (themeManager != null) {
            themeManager.updateCustomData();
        }
    }

    public void updateCustomView() {
        if (contentView != null) {
            contentView.refreshCustomView();
        }
    }

    public void updateWeather() {
        // Same guard as updateCity; it pushes the helper's current condition into the content.
        if (themeManager == null || contentView == null) {
            return;
        }
        contentView.setWeather(themeManager.getWeatherCondition());
    }

    public final void registerTimeReceiver() {
        if (disabled) {
            return;
        }
        // The receiver and filter are built once and kept, so registrations after onPause reuse
        // the same objects and unregisterTimeReceiver finds the same receiver.
        if (timeReceiver == null) {
            timeReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    String action = intent.getAction();
                    // TIME_TICK arrives once a minute. Custom content refreshes its own data;
                    // otherwise the time is redrawn, and only on the 00:00 tick are the date and
                    // weather refreshed too. For example, a tick at 23:59 updates the time only,
                    // while the next at 00:00 also updates the date and weather.
                    if (Intent.ACTION_TIME_TICK.equals(action)) {
                        Logger2.debug("ClockWeatherView42", "time_tick, mCustom:" + isCustomContent(ClockWeatherView.this));
                        if (isCustomContent(ClockWeatherView.this)) {
                            updateCustomData();
                        } else {
                            if (getContentView(ClockWeatherView.this) != null) {
                                final Time today = currentTimeOf(ClockWeatherView.this);
                                getContentView(ClockWeatherView.this).updateTime(today);
                                if (isMidnightOf(ClockWeatherView.this, today)) {
                                    getContentView(ClockWeatherView.this).updateDate();
                                    refreshWeatherOf(ClockWeatherView.this);
                                }
                            }
                        }
                    }
                    // A separate if chain, so a tick matches none of these branches. City,
                    // city-list and screen-on refresh requests reload city data and then weather.
                    if ("net.renrira.launcher.widget.clockweather.ACTION_UPDATE_CITY_WEATHER".equals(action)
                            || "net.renrira.launcher.widget.clockweather.ACTION_CITY_LIST_CHANGED".equals(action)
                            || "net.renrira.launcher.widget.clockweather.ACTION_SCREEN_ON_REFRESH_DATA".equals(action)) {
                        if (isCustomContent(ClockWeatherView.this)) {
                            updateCustomData();
                        } else {
                            refreshWidgetDataOf(ClockWeatherView.this);
                            refreshWeatherOf(ClockWeatherView.this);
                        }
                    } else if (Intent.ACTION_DATE_CHANGED.equals(action) || Intent.ACTION_TIME_CHANGED.equals(action) || Intent.ACTION_TIMEZONE_CHANGED.equals(action)) {
                        if (isCustomContent(ClockWeatherView.this)) {
                            updateCustomData();
                        } else {
                            // A date, time or zone change runs the full refreshClock, which also
                            // reloads city and weather.
                            refreshClockOf(ClockWeatherView.this);
                        }
                    } else if ("net.renrira.launcher.WEATHER.DETAIL".equals(action)) {
                        // Only the widget whose id equals the extra reacts. A broadcast without
                        // the extra reads 0 and so matches only a widget with id 0.
                        long tempViewId = intent.getLongExtra("widget_view_id", 0);
                        if (tempViewId == getWidgetViewId(ClockWeatherView.this)) {
                            Intent newIntent = new Intent();
                            // NEW_TASK is needed to start an activity from a context that is not
                            // an activity.
                            newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // The extra defaults to true, so the entry screen opens unless the
                            // sender passes false to get city management.
                            if (intent.getBooleanExtra("showDetailView", true)) {
                                newIntent.setClassName(getContext(), EntryActivity.class.getName());
                            } else {
                                Logger2.debug("CRL", "start city manager from ClockWeatherView");
                                newIntent.setClassName(getContext(), CityManageActivity.class.getName());
                            }
                            newIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            getContextOf(ClockWeatherView.this).startActivity(newIntent);
                        }
                    } else if ("net.renrira.launcher.FETCH.WEATHER_DATA_IN_WIDGET".equals(action)) {
                        long tempViewId = intent.getLongExtra("widget_view_id", 0);
                        if (tempViewId == getWidgetViewId(ClockWeatherView.this)) {
                            // Without a network the user is told and no sync starts. This check
                            // comes before the helper check, so that toast shows even without a
                            // helper.
                            if (!AppUtils.isNetworkAvailable(getContext())) {
                                ToastUtils.showText(getContextOf(ClockWeatherView.this), getContext().getString(R.string.no_net_work));
                                return;
                            }
                            if (getThemeManager(ClockWeatherView.this) == null) {
                                return;
                            }
                            ToastUtils.showText(getContextOf(ClockWeatherView.this), getContext().getString(R.string.refresh_weather_data));
                            // The refresh toast is shown before the sync is started.
                            getThemeManager(ClockWeatherView.this).syncCity();
                        }
                    }
                }
            };
        }
        if (intentFilter == null) {
            intentFilter = new IntentFilter();

            // Register for Intent broadcasts for the clock
            intentFilter.addAction(Intent.ACTION_TIME_TICK);
            intentFilter.addAction(Intent.ACTION_TIME_CHANGED);
            intentFilter.addAction(Intent.ACTION_DATE_CHANGED);
            intentFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
            intentFilter.addAction("net.renrira.launcher.widget.clockweather.ACTION_UPDATE_CITY_WEATHER");
            intentFilter.addAction("net.renrira.launcher.widget.clockweather.ACTION_CITY_LIST_CHANGED");
            intentFilter.addAction("net.renrira.launcher.WEATHER.DETAIL");
            intentFilter.addAction("net.renrira.launcher.FETCH.WEATHER_DATA_IN_WIDGET");

            // refresh widget when screen on
            intentFilter.addAction("net.renrira.launcher.widget.clockweather.ACTION_SCREEN_ON_REFRESH_DATA");
        }
        // Any registration failure is swallowed, leaving the widget without updates until the next
        // registration.
        try {
            getContext().registerReceiver(timeReceiver, intentFilter);
        } catch (Exception e) {

        }
    }

    public final void refreshWeather() {
        if (themeManager == null) {
            return;
        }
        themeManager.updateWeather();
    }

    private Time getTodayTime() {
        Time today = new Time();
        today.setToNow();
        return today;
    }

    public final void refreshWidgetData() {
        if (themeManager == null) {
            return;
        }
        themeManager.updateCity();
    }

    public final void unregisterTimeReceiver() {
        // Unregistering a receiver that is not registered throws IllegalArgumentException, for
        // example when onRemoved follows onPause. The catch ignores it so repeated calls are
        // allowed.
        try {
            getContext().unregisterReceiver(timeReceiver);
        } catch (Exception e) {

        }
    }

    /**
     * Both built lazily in registerTimeReceiver.
     */
    public BroadcastReceiver timeReceiver;
    public IntentFilter intentFilter;

    /**
     * 根据remoteWidget更新皮肤
     */
    public final void refreshTheme() {
        if (themeManager == null) {
            return;
        }
        // The helper supplies this widget's skin id. An empty id leaves the content and clock
        // untouched.
        final String newSkinId = themeManager.queryWidgetText(widgetViewId);
        if (TextUtils.isEmpty(newSkinId)) {
            Logger2.debug("ClockWeatherView42", "applyThemeView, but skinId is empty");
            return;
        }
        // skin changed
        if (!newSkinId.equalsIgnoreCase(skinId)) {
            applyThemeView(newSkinId);
        }
        // Runs on every refresh, even when the skin is unchanged. With no content, refreshClock
        // returns at once, while updateCustomData still reaches the helper.
        if (customContent) {
            updateCustomData();
        } else {
            refreshClock();
        }
    }

    public final void applyThemeView(String newSkinId) {
        Logger2.debug("ClockWeatherView42", "applyThemeView, skinId:" + newSkinId);
        // The hint shows while content is built and is hidden only when creation succeeds.
        statusText.setText(getContext().getResources().getString(R.string.status_hint));
        if (themeManager == null) {
            return;
        }
        final WidgetContent wc = themeManager.createWidgetContent(getContext(), newSkinId, remoteWidget, widgetViewId, themeManager);
        if (wc == null) {
            // On failure the old content, skinId and customContent stay as they were, and the
            // status text shows the cannot_find_apk message.
            statusText.setText(getContext().getResources().getString(R.string.cannot_find_apk));
            return;
        }
        if (contentView != null) {
            // The old content is detached and destroyed before the new one is added, so only one
            // content view stays a child.
            removeView((View) contentView);
            contentView.onDestroy();
        }
        addView((View) wc);
        contentView = wc;
        // The skin id is stored only once content was created, so a failed creation is retried.
        skinId = newSkinId;
        // Decides whether ticks and data broadcasts take the updateCustomData path or the
        // clock-and-weather path.
        customContent = contentView instanceof CustomContentView;
        statusText.setVisibility(View.GONE);
    }

    public final boolean isMidnight(Time time) {
        int hour = time.hour;
        int minute = time.minute;
        // True only in minute 0 of hour 0, so with one tick a minute it is true once a day.
        return hour == 0 && minute == 0;
    }

    public final void refreshClock() {
        if (contentView == null) {
            return;
        }
        // Time and date come from the device clock first, then city data and weather are requested
        // through the helper.
        final Time time = getTodayTime();
        contentView.updateTime(time);
        contentView.updateDate();
        // refresh widget data: temperature,wind,air
        refreshWidgetData();
        refreshWeather();
    }

    /**
     * Static accessors that the anonymous receiver uses to reach this view's fields and methods.
     */
    public static boolean isCustomContent(ClockWeatherView widget) {
        return widget.customContent;
    }

    public static WidgetContent getContentView(ClockWeatherView cwv) {
        return cwv.contentView;
    }

    public static Time currentTimeOf(ClockWeatherView cwv) {
        return cwv.getTodayTime();
    }

    public static void refreshClockOf(ClockWeatherView widget) {
        widget.refreshClock();
    }

    public static void refreshWidgetDataOf(ClockWeatherView widget) {
        widget.refreshWidgetData();
    }

    public static void refreshWeatherOf(ClockWeatherView widget) {
        widget.refreshWeather();
    }

    public static long getWidgetViewId(ClockWeatherView widget) {
        return widget.widgetViewId;
    }

    public static Context getContextOf(ClockWeatherView widget) {
        return widget.context;
    }

    public static WidgetViewHelper getThemeManager(ClockWeatherView widget) {
        return widget.themeManager;
    }

    public static boolean isMidnightOf(ClockWeatherView widget, Time today) {
        return widget.isMidnight(today);
    }

}
