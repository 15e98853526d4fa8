/*
 * Shows a refresh icon that spins while a weather fetch runs, and starts fetches by broadcast.
 * refreshCity goes through setRefreshing(true), so the broadcast carrying the chosen city is sent
 * only when the state actually switches from idle to refreshing; a tap while already refreshing
 * sends nothing. Turning refreshing off only resets the flag, and stopping the spin and restoring
 * the icon is left to resetRefreshIcon. The static accessors give other classes access to private
 * state.
 */
package net.renrira.launcher.widget.clockweather.components;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import net.renrira.launcher.widget.clockweather.bean.City;

import net.renrira.launcher.widget.clockweather.R;
import unnamed.RefreshAnimationListener2;
import unnamed.UpdateListener;

public class AbsWeatherRefreshButton extends ImageView {

    private boolean refreshing;
    private UpdateListener callback;
    private long lastRefreshTime;
    private boolean needToastInfo = true;
    private City city;

    private Context context;
    private Animation rotateAnimation;

    /**
     * Raw list, reachable only through listenersOf.
     */
    private List listeners = new ArrayList();

    public AbsWeatherRefreshButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();

    }

    public void refreshCity() {
        sendFetchBroadcast(city);
    }

    public void setCity(City city) {
        this.city = city;
    }

    public City getCity() {
        return city;
    }

    private void init() {
        initRotateAnimation();
    }

    /**
     * 设置刷新状态
     * 
     * @param isNeed
     *            true设为刷新状态，false则设为非刷新状态。
     * @return true表示状态改变，false表示无需改变。
     */
    public boolean setRefreshing(boolean isNeed) {
        boolean isChanged = false;
        if (refreshing == isNeed) {
            isChanged = false;
        } else {
            refreshing = isNeed;
            // Only the switch to refreshing changes the image and starts the animation; switching
            // off leaves both as they are.
            if (refreshing) {
                this.setImageResource(R.drawable.seasons_clockweather_refreshing_btn);
                this.startAnimation(rotateAnimation);
            }
            isChanged = true;
        }
        return isChanged;
    }

    /**
     * 无条件停止刷新动画并将刷新按钮的icon恢复到刷新icon
     */
    public void resetRefreshIcon() {
        clearAnimation();
        setImageResource(R.drawable.seasons_clockweather_refresh_btn);
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /**
     * Stores the time on the given button and returns it unchanged.
     */
    public static long storeLastRefreshTime(AbsWeatherRefreshButton button, long time) {
        button.lastRefreshTime = time;
        return time;
    }

    public static boolean refreshingOf(AbsWeatherRefreshButton button) {
        return button.refreshing;
    }

    public static List listenersOf(AbsWeatherRefreshButton button) {
        return button.listeners;
    }

    public void setCallback(UpdateListener callback) {
        this.callback = callback;
    }

    public void setNeedToastInfo(boolean needToastInfo) {
        this.needToastInfo = needToastInfo;
    }

    /*
     * 初始化RotateAnimation
     */
    private void initRotateAnimation() {
        Log.d("WeatherWidget.WeatherRefreshButton", "initRotate getContext = " + getContext().getPackageName()
                + " R.anim.weather_widget_refresh_rotate = " + R.anim.weather_widget_refresh_rotate);
        // Loaded once in the constructor: a linear rotation that restarts endlessly and keeps its
        // final transform, with a RefreshAnimationListener2 bound to this button.
        rotateAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.weather_widget_refresh_rotate);
        LinearInterpolator lin = new LinearInterpolator();
        rotateAnimation.setInterpolator(lin);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setRepeatMode(Animation.RESTART);
        rotateAnimation.setFillAfter(true);

        rotateAnimation.setAnimationListener(new RefreshAnimationListener2(this));
    }

    private void sendFetchBroadcast(City city) {
        // The city goes into the bundle under "city" as a Serializable, and it is null if setCity
        // was never called.
        if (setRefreshing(true)) {
            Intent intent = new Intent("net.renrira.launcher.FETCH.WEATHER_DATA_IN_WIDGET");
            Bundle myBundle = new Bundle();
            myBundle.putSerializable("city", city);
            intent.putExtras(myBundle);
            context.sendBroadcast(intent);
        }
    }

}
