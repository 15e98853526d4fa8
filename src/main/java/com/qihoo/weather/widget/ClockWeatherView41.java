/*
 * Hosts a clock-and-weather widget whose inner content is rebuilt according to the skin id stored
 * in the shared WidgetViewHelper2, and keeps that content supplied with the current time, city and
 * weather. init must run first: it stores the widget id and host context and registers the view
 * with the helper, which later calls serviceConnected. onAdded and onResume register one lazily
 * built receiver and apply the theme. onPause and onRemoved unregister it, and onRemoved also
 * destroys the content and unregisters the view from the helper. Broadcasts drive clock ticks,
 * data refreshes, opening of detail or city screens and background fetches, and the detail and
 * fetch requests are filtered by widget id.
 */
package com.qihoo.weather.widget;

import com.qihoo.weather.R;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.text.format.Time;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qihoo.weather.city.CityManageActivity;
import com.qihoo.weather.splash.EntryActivity;

import unnamed.AppUtils;
import unnamed.Logger2;
import unnamed.ToastUtils;
import unnamed.WidgetContent;
import unnamed.WidgetView;
import unnamed.WidgetViewHelper;
import unnamed.WidgetViewHelper2;

/**
 * Hosts one replaceable WidgetContent, chosen by skin id, and listens for time and widget
 * broadcasts while it is active. While disabled is true, onPause, onResume and registerReceiver
 * do nothing.
 */
public class ClockWeatherView41 extends RelativeLayout implements WidgetView, WidgetViewHelper.ServiceConnectedListener {
    public WidgetContent contentView;
    public BroadcastReceiver receiver;
    public IntentFilter intentFilter;
    public WidgetViewHelper2 helper;
    public long widgetId;
    public TextView messageView;
    public String skinId;
    public Context context;
    public boolean disabled = false;

    public ClockWeatherView41 (Context context, AttributeSet attrs) {
        super(context, attrs);
        // -1 is LayoutParams.MATCH_PARENT, so the view fills its parent in both directions.
        setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
    }

    /**
     * Call this after inflation, because messageView is looked up among the children. Until it
     * runs, helper is null, so every helper-guarded method does nothing.
     */
    public void init(Long widgetId, Context hostContext) {
        this.widgetId = widgetId;
        this.context = hostContext;
        messageView = (TextView) findViewById(R.id.message);
        // 创建帮助类
        helper = WidgetViewHelper2.getInstance(hostContext);
        // Registers this view both as the widget for widgetId and as its ServiceConnectedListener,
        // so serviceConnected can reapply the theme once the service is bound.
        helper.registerView(this, widgetId, this);
    }

    public void onAdded(boolean updateNow) {
        registerReceiver();
        applyTheme();
    }

    public void onPause() {
        if (disabled){
            return;
        }
        unregisterReceiver();
    }

    /**
     * Unlike onPause, this runs even when disabled. The helper is unregistered by the id as a
     * string, so 42 becomes "42".
     */
    public void onRemoved(boolean now) {
        unregisterReceiver();
        if(contentView != null){
            contentView.onDestroy();
        }
        if (helper != null) {
            helper.unregisterView(widgetId + "");
        }
    }

    public void onResume() {
        if (disabled) {
            return;
        }
        registerReceiver();
        applyTheme();
    }

    public void onScreenIn() {

    }

    public void onScreenOff() {

    }

    public void onScreenOn() {

    }

    public void onScreenOut() {

    }


    public void setListViewOnScrollListener(AbsListView.OnScrollListener listener) {

    }

    /**
     * 更新View中的城市
     */
    public void updateCity() {
        if (helper != null) {
            if (contentView != null) {
                contentView.setCity(helper.getCity());
            }
        }
    }

    /**
     * 更新View中的天气数据
     */
    public void updateWeather() {
        if (helper != null) {
            if (contentView != null) {
                contentView.setWeatherCondition(helper.getWeatherCondition());
            }
        }
    }

    public void onDestroy() {

    }

    @Override
    public void serviceConnected() {
        applyTheme();
    }

    /**
     * Any exception is swallowed. This covers a receiver that is still null or was never
     * registered, and a receiver that was already unregistered, so onPause and onRemoved can both
     * call this without checking first.
     */
    public final void unregisterReceiver() {
        try{
            getContext().unregisterReceiver(receiver);
        } catch (Exception e){

        }
    }

    /**
     * Full refresh: pushes the current time, redraws the date, then asks the helper for city and
     * weather. Nothing happens, not even the data requests, until some content view exists.
     */
    public final void refreshClock () {
        if (contentView != null) {
            Time time = getTodayTime();
            contentView.setTime(time);
            contentView.updateDate();
            refreshData();
            refreshView();
        }
    }

    public final void refreshData () {
        if (helper != null) {
            helper.requestCity();
        }
    }

    public final void refreshView () {
        if (helper != null) {
            helper.requestWeather();
        }
    }

    /**
     * Content is rebuilt only when the stored skin id differs from the last one applied, ignoring
     * case. A stored "Skin_A" and a current "skin_a" keep the existing content and only refresh
     * the clock. On the first call this.skinId is null, so equalsIgnoreCase returns false and the
     * content is built.
     */
    public final void applyTheme () {
        if (helper != null) {
            String skinId = helper.getWeatherJson(widgetId);
            if (TextUtils.isEmpty(skinId)) {
                Logger2.debug("ClockWeatherView41", "applyThemeView, but skinId is empty");
                skinId = "clockweather_skin_id_default";
            }
            if (!skinId.equalsIgnoreCase(this.skinId)) {
                applyThemeView(skinId);
            }
            refreshClock();
        }
    }

    /**
     * The old content is removed from the layout and destroyed only after the new one exists, so a
     * failed creation leaves the previous skin in place. In that case the failure text is set on
     * messageView.
     */
    public final void applyThemeView (String skinId) {
        Logger2.debug("ClockWeatherView41", "applyThemeView, skinId:" + skinId);
        messageView.setText(getContext().getResources().getString(R.string
                .widget_loading));
        if (helper != null) {
            WidgetContent widgetContent = helper.createContent(getContext(), skinId, widgetId, helper);
            if (widgetContent != null) {
                if (contentView != null) {
                    removeView((View) contentView);
                    contentView.onDestroy();
                }
                addView((View) widgetContent);
                contentView = widgetContent;
                // Stored only once content was created, so a failed creation is retried.
                this.skinId = skinId;
                messageView.setVisibility(View.GONE);
            } else {
                messageView.setText(getContext().getResources().getString(R.string
                        .widget_getdata_faild));
            }
        }
    }

    /**
     * True only for 00:00. On that tick the receiver also redraws the date and re-requests
     * weather; every other minute tick only updates the time.
     */
    public final boolean isMidnight (Time time) {
        int hour = time.hour;
        int minute = time.minute;
        if (hour == 0 && minute == 0 ) {
            return  true;
        }
        return false;
    }

    /**
     * The receiver and filter are built once and reused across pause and resume cycles, so
     * re-registering never creates a second receiver object. Registration errors are swallowed.
     */
    public final void registerReceiver() {
        if(disabled)
            return;
        if(receiver == null){
            receiver = new BroadcastReceiver () {

                @Override
                public void onReceive(Context context, Intent intent) {
                    String action = intent.getAction();
                    if( "android.intent.action.TIME_TICK".equals(action)){
                        if (contentView != null) {
                            Time time = getTodayTime();
                            contentView.setTime(time);
                            // TIME_TICK arrives once a minute, so the date is refreshed only on
                            // the midnight tick.
                            if(isMidnight(time)) {
                                contentView.updateDate();
                                refreshView();
                            }
                        }
                    }
                    // City list changes, city or weather updates and screen-on refresh requests
                    // all re-request both city and weather.
                    if("net.renrira.launcher.widget.clockweather.ACTION_UPDATE_CITY_WEATHER".equals(action)
                        || "net.renrira.launcher.widget.clockweather.ACTION_CITY_LIST_CHANGED".equals(action)
                        || "net.renrira.launcher.widget.clockweather.ACTION_SCREEN_ON_REFRESH_DATA".equals(action)){
                        refreshData();
                        refreshView();
                    }

                    // Clock, date and time zone changes run the full refreshClock, which also
                    // re-requests city and weather.
                    if ("android.intent.action.DATE_CHANGED".equals(action) ||
                            "android.intent.action.TIME_SET".equals(action) ||
                            "android.intent.action.TIMEZONE_CHANGED".equals(action)) {
                        refreshClock();
                    }
                    if ("net.renrira.launcher.WEATHER.DETAIL".equals(action)) {
                        // Only the widget whose id matches the widget_view_id extra reacts. A
                        // missing extra reads as 0 and so matches only a widget whose id is 0.
                        long targetWidgetId = intent.getLongExtra("widget_view_id", 0);
                        if (targetWidgetId == widgetId) {
                            Intent launchIntent = new Intent();
                            launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // showDetailView defaults to true, which opens the entry screen; false
                            // opens city management. NEW_TASK lets the start work from a
                            // non-Activity context, and CLEAR_TOP brings an existing instance of
                            // the target to the front.
                            boolean showDetailView = intent.getBooleanExtra("showDetailView", true);
                            if(showDetailView){
                                launchIntent.setClassName(getContext(), EntryActivity.class.getName());
                            }else{
                                Logger2.debug("CRL", "start city manager from ClockWeatherView41");
                                launchIntent.setClassName(getContext(), CityManageActivity.class.getName());
                            }
                            launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            ClockWeatherView41.this.context.startActivity(launchIntent);
                        }
                    }
                    if("net.renrira.launcher.FETCH.WEATHER_DATA_IN_WIDGET".equals(action)){
                        long targetWidgetId = intent.getLongExtra("widget_view_id", 0);
                        if (targetWidgetId == widgetId) {
                            // With no network, only a toast is shown and nothing is requested.
                            // Otherwise a toast announces the background update and the helper
                            // sends the city to the service.
                            if(!AppUtils.isNetworkAvailable(getContext())){
                                ToastUtils.showText(ClockWeatherView41.this.context, getContext().getString(R.string.tips_no_network));
                                return;
                            }
                            if(helper == null){
                                return;
                            }
                            ToastUtils.showText(ClockWeatherView41.this.context, getContext().getString(R.string.tips_update_weather_in_background));
                            helper.sendCityToService();
                        }
                    }
                }
            };
        }
        // TIME_TICK can only be received by a receiver registered at runtime, not by one declared
        // in the manifest, so this filter is registered from code.
        if(intentFilter == null){
            intentFilter = new IntentFilter();
            intentFilter.addAction("android.intent.action.TIME_TICK");
            intentFilter.addAction("android.intent.action.TIME_SET");
            intentFilter.addAction("android.intent.action.DATE_CHANGED");
            intentFilter.addAction("android.intent.action.TIMEZONE_CHANGED");
            intentFilter.addAction("net.renrira.launcher.widget.clockweather.ACTION_UPDATE_CITY_WEATHER");
            intentFilter.addAction("net.renrira.launcher.widget.clockweather.ACTION_CITY_LIST_CHANGED");
            intentFilter.addAction("net.renrira.launcher.WEATHER.DETAIL");
            intentFilter.addAction("net.renrira.launcher.FETCH.WEATHER_DATA_IN_WIDGET");
            intentFilter.addAction("net.renrira.launcher.widget.clockweather.ACTION_SCREEN_ON_REFRESH_DATA");
        }
        try{
            getContext().registerReceiver(receiver, intentFilter);
        } catch (Exception e){

        }
    }

    private Time getTodayTime () {
        Time today = new Time();
        today.setToNow();
        return today;
    }

}
