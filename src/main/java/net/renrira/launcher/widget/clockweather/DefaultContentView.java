/*
 * Displays the current weather, city, time and date of a widget by passing each update to the
 * AbsCurrentWeatherView child that refresh looks up. refresh must run before the time, date,
 * weather, city, locating and error setters, because they dereference that child. Weather that
 * arrives while the child is still refreshing is held back and posted later. The start and end of
 * a refresh are announced with a detail broadcast tagged with the widget view id.
 */
package net.renrira.launcher.widget.clockweather;

import android.content.Context;
import android.content.Intent;
import android.text.format.Time;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;

import java.util.List;

import net.renrira.launcher.widget.clockweather.bean.City;
import net.renrira.launcher.widget.clockweather.components.AbsCurrentWeatherView;

import unnamed.DefaultContentViewUpdateTask;
import unnamed.RefreshStateListener;
import unnamed.WeatherData;
import unnamed.WeatherView;
import unnamed.WidgetTheme;

public class DefaultContentView extends FrameLayout implements View.OnClickListener,  View.OnLongClickListener, WeatherView,RefreshStateListener {

	private WidgetTheme widgetTheme;
	private AbsCurrentWeatherView currentWeatherView;
	private City city = null;
	/**
	 * Stays -1 until setWidgetViewId runs; it is sent as the "viewId" extra.
	 */
	private long widgetViewId = -1;
	/**
	 * Once true, handleWeather drops direct updates; only setDeferred clears it.
	 */
	private boolean deferred;


	/**
	 * Lets other classes show weather directly, bypassing the deferred check in handleWeather.
	 */
	public static void showWeather(DefaultContentView view, WeatherData weather) {
		view.showWeather(weather);
	}

	public static boolean setDeferred(DefaultContentView view, boolean deferred) {
		view.deferred = deferred;
		return deferred;
	}


	public DefaultContentView(Context context, AttributeSet attr) {
		super(context, attr);
	}


	@Override
	public boolean onLongClick(View v) {
		return performLongClick();
	}


	@Override
	public void onClick(View v) {

	}


	@Override
	public void refresh() {
		currentWeatherView = (AbsCurrentWeatherView) findViewById(R.id.current_weather_view);
	    currentWeatherView.setVisibility(View.VISIBLE);
	    currentWeatherView.setOnContentClickListener(this);
		currentWeatherView.setWidgetTheme(widgetTheme);
	}

	@Override
	public void setTime(Time currentTime) {
		currentWeatherView.updateTime(currentTime);
	}


	@Override
	public void showDefault() {
		currentWeatherView.updateDate();
	}

	@Override
	public void setWeather(WeatherData weather) {
		handleWeather(weather);
	}


	// While the view is still showing its refresh state, the update is posted after a delay
	private void handleWeather(WeatherData weather){
		if(currentWeatherView.isRefreshing()){
			// getLastUpdate() is used as the delay in milliseconds. deferred is set so that direct
			// updates arriving before the posted task runs are ignored.
			currentWeatherView.setRefreshing(false);
			deferred = true;
			postDelayed(new DefaultContentViewUpdateTask(this,weather), currentWeatherView.getLastUpdate());
		}else{
			if(deferred){
				return;
			}
			showWeather(weather);
		}
	}

	private void showWeather(WeatherData weather) {
		// Reapplies the stored city first, so a city set through setLastCity appears together with
		// the weather.
		setCurrentCity(city);
		currentWeatherView.updateWeather(weather);
	}

	@Override
	public void setCurrentCity(City city) {
		currentWeatherView.updateCity(city);
		this.city = city;
	}


	@Override
	public void setNodataInfo(boolean hasNoData) {
		currentWeatherView.setNodataInfo(hasNoData);
	}


	@Override
	public void setCities(List cities) {
	}



	@Override
	public void setHourlyForecasts(List forecasts) {
	}

	@Override
	public void setDailyForecasts(List forecasts) {
	}


	@Override
	public void setListViewOnScrollListener(
			AbsListView.OnScrollListener onScrollListener) {
	}



	@Override
	public void setHostContext(Context context) {
	}


	@Override
	public void  setWidgetTheme(WidgetTheme widgetTheme) {
		this.widgetTheme = widgetTheme;
	}


	@Override
	public void setWidgetViewId(long widgetViewId) {
		this.widgetViewId = widgetViewId;
	}

	@Override
	public void release() {
		// May run before refresh has found the child, hence the null check.
		if(currentWeatherView!=null){
			currentWeatherView.clearContent();
		}
	}


	@Override
	public void setLastCity(City city) {
		// Only stored here; the display changes at the next showWeather.
		this.city = city;
	}


	@Override
	public void setLocating() {
		currentWeatherView.setLocating();
	}


	@Override
	public void onRefreshStart() {
		sendDetailBroadcast(false);
	}


	@Override
	public void onRefreshEnd() {
		sendDetailBroadcast(true);
	}

	/**
	 * Start sends false and end sends true. ClockWeatherView's time filter includes this same
	 * action.
	 */
	private void sendDetailBroadcast(boolean showDetailView){
		Intent intent = new Intent("net.renrira.launcher.WEATHER.DETAIL");
		intent.putExtra("showDetailView", showDetailView);
		intent.putExtra("viewId", widgetViewId);
		getContext().sendBroadcast(intent);
	}

	@Override
	public void setDateError() {
		currentWeatherView.setDateError();
		
	}

}
