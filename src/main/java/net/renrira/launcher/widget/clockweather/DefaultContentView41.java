/*
 * A list-based weather widget view that keeps one WeatherViewState per city in items, hands that
 * list to a WeatherAdapter, and pushes status changes (time, date, loading, errors, forecasts)
 * into every state before notifying the adapter. refresh must run first, because it creates the
 * list view and adapter that the setters dereference. Selecting a city stores its code under a
 * preference key built from the widget view id. Refresh and detail taps are sent as a broadcast.
 * Static accessors let helper classes outside the package reach private state and methods.
 */
package net.renrira.launcher.widget.clockweather;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.format.Time;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import net.renrira.launcher.widget.clockweather.bean.City;

import unnamed.AdapterListener;
import unnamed.DateFormatter2;
import unnamed.DefaultContentView41ScrollHandler;
import unnamed.DefaultContentView41ScrollListener;
import unnamed.DefaultContentView41UpdateTask;
import unnamed.GlobalUtils;
import unnamed.PreferenceUtil;
import unnamed.WeatherAdapter;
import unnamed.WeatherData;
import unnamed.WeatherException2;
import unnamed.WeatherStorage;
import unnamed.WeatherView;
import unnamed.WeatherViewState;
import unnamed.WidgetTheme;

public class DefaultContentView41
extends FrameLayout
implements View.OnLongClickListener,
	WeatherView,
	AdapterListener {
	private boolean animating;
	
	private AbsListView.OnScrollListener scrollListener;
	
	private Context context;
	
	private Context hostContext;
	
	private Handler handler = new DefaultContentView41ScrollHandler(this);
	
	private List items = null;
	
	private WeatherAdapter adapter;
	
	public DefaultContentView41(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}
	
	// Accessors used by the helper classes living outside this package
	public static int offsetOf(DefaultContentView41 view, View child){
		return view.computeOffset(child);
	}
	
	public static AbsListView.OnScrollListener scrollListenerOf(DefaultContentView41 view){
		return view.scrollListener;
	}
	
	public static void selectItemOf(DefaultContentView41 view, int position){
		view.selectItem(position);
	}
	
	public static void applyWeatherOf(DefaultContentView41 view, WeatherViewState state, WeatherData data){
		view.applyWeather(state, data);
	}
	
	public static boolean setAnimating(DefaultContentView41 view, boolean animating){
		view.animating = animating;
		return animating;
	}
	
	public static ListView weatherListOf(DefaultContentView41 view){
		return view.weatherList;
	}
	
	public static Handler handlerOf(DefaultContentView41 view){
		return view.handler;
	}
	
	/**
	 * Stays -1 until setWidgetViewId is called; it becomes part of the preference key in
	 * selectItem and the viewId extra of the detail broadcast.
	 */
	private long widgetViewId = -1L;
	
	private ListView weatherList;
	
	/**
	 * Starts as the fall drawable, so updateSeasonBackground changes nothing in months 9 to 11
	 * until another season's background has been applied.
	 */
	private int backgroundRes = R.drawable.seasons_clockweather41_bg_fall;
	
	private City selectedCity;

	
	private int cityCount = 0;

	
	private void applyWeather(WeatherViewState state, WeatherData data){
		state.setForecast(data);
	}




	

	
	/**
	 * Pairs items[j] with forecasts[j], so forecasts must not be longer than items. An item in
	 * error is cleared and updated later through a posted task that sets animating. While
	 * animating is true, later items are left alone. If either list is null, the adapter is not
	 * notified.
	 */
	private void applyWeatherData(List forecasts){
		if ((forecasts != null) && (this.items != null)) {
			int count = forecasts.size();
			for (int j = 0;; j++) {
				if (j >= count){
					refreshAdapter();
					break;
				}
				Object state = this.items.get(j);
				Object data = forecasts.get(j);
				if ((state != null) && (((WeatherViewState) state).isError())){
					((WeatherViewState) state).setError(false);
					this.animating = true;
					// The error flag is cleared before posting, so a repeated call with the same
					// states does not post a second task for this item.
					postDelayed(new DefaultContentView41UpdateTask(this, (WeatherViewState) state, (WeatherData) data), 0L);
					continue;
				}
				if (!this.animating)
					applyWeather((WeatherViewState) state, (WeatherData) data);
			}
		}
	}

	/**
	 * Sizes items to cityCount, with one placeholder when there are no cities: 3 cities give 3
	 * fresh states, and 0 cities give 1. An existing list is cleared and reused, so every earlier
	 * state is dropped.
	 */
	public void rebuildItems(){
		if (this.items == null)
			this.items = new ArrayList();
		else
			this.items.clear();
		if (this.cityCount == 0) {
			this.items.add(new WeatherViewState());
		}

		for (int i = 0;; i++) {
			if (i >= this.cityCount)
				return;
			this.items.add(new WeatherViewState());
		}
	}

	
	private void refreshAdapter(){
		this.adapter.notifyDataSetChanged();
	}

	
	/**
	 * When the adapter can't find the stored city, the first item is chosen through selectItem,
	 * which rewrites or removes the stored preference, and the list scrolls to the top. A found
	 * city is only scrolled to; the preference is not rewritten.
	 */
	private void restoreSelection(){
		this.selectedCity = WeatherStorage.loadSelectedCity(this.context);
		int position = this.adapter.indexOfCity(this.selectedCity);
		if (position >= 0){
			this.weatherList.requestFocusFromTouch();
			this.weatherList.setSelection(position);
		} else {
			selectItem(0);
			this.weatherList.setSelection(0);
		}
	}

	
	/**
	 * Clamps position into the adapter's range: with 3 items, 5 becomes 2 and -1 becomes 0.
	 * Preferences change only when the city differs from selectedCity. A city is saved as
	 * "clockweather41_citycode_" plus widgetViewId (for id 7, "clockweather41_citycode_7"), and a
	 * null city removes that key. Writes go through hostContext, the context set by
	 * setHostContext.
	 */
	private void selectItem(int position){
		if (position >= this.adapter.getCount())position = this.adapter.getCount() - 1;
        if (position < 0)position = 0;
        WeatherViewState state = (WeatherViewState)this.adapter.getItem(position);
        City city = state.getCity();
        if (city != null ? selectedCity == null || !city.equals(selectedCity) : selectedCity != null){
            selectedCity = city;
            if (selectedCity != null){
                PreferenceUtil.savePreference(hostContext,
                        "clockweather41_citycode_" + widgetViewId,
                        selectedCity.toString());
            } else {
                PreferenceUtil.removePreference(hostContext, 
                        "clockweather41_citycode_" + widgetViewId);
            }
        }
	}

	
	/**
	 * onRefresh passes false with a null code, and onWeatherClicked passes true with the tapped
	 * city's code.
	 */
	private void sendDetailBroadcast(boolean showDetailView, String cityCode){
		Intent intent = new Intent("net.renrira.launcher.WEATHER.DETAIL");
		intent.putExtra("showDetailView", showDetailView);
		intent.putExtra("viewId", this.widgetViewId);
		intent.putExtra("cityCode", cityCode);
		getContext().sendBroadcast(intent);
	}

	
	public void updateSeasonBackground(){
		int currentBackground = 0;
        // MONTH is zero-based, so adding 1 gives 1 to 12. Months 9 to 11
        // fall through to the fall drawable.
        switch (1 + Calendar.getInstance().get(Calendar.MONTH)){
	        default:
	        	currentBackground = R.drawable.seasons_clockweather41_bg_fall;
	        	break;
	        case 1:
	        case 2:
	        case 12:
	        	currentBackground = R.drawable.seasons_clockweather41_bg_winter;
	        	break;
	        case 3:
	        case 4:
	        case 5:
	        	currentBackground = R.drawable.seasons_clockweather41_bg_spring;
	        	break;       
	        case 6:
	        case 7:
	        case 8:
	        	currentBackground = R.drawable.seasons_clockweather41_bg_summer;
	        	break;
        }
        // Only a change of season touches the list, so repeated calls within one season do
        // nothing. weatherList must already be set by refresh when a change occurs.
        if (currentBackground != backgroundRes){
            backgroundRes = currentBackground;
            weatherList.setBackgroundResource(backgroundRes);
            setPadding(0, 0, 0, 0);
        }
	}



	
	/**
	 * Returns the child's top edge, unless that edge is at least half the list height from zero;
	 * then it returns the bottom edge. With a 400 px list, a top of -250 gives the child's bottom,
	 * while -150 gives -150.
	 */
	private int computeOffset(View child){
		int yPos = child.getTop();
        int listHeight = weatherList.getHeight();
        if (Math.abs(yPos) >= listHeight/2){
            yPos = child.getBottom();
        }
        return yPos;
	}

	@Override
	public boolean onLongClick(View v){
		// Delegates to this view's own long-click handling, so a long press on a child registered
		// with this listener acts as a long press on the widget.
		return performLongClick();
	}

	@Override
	public void onClick(View v){
	}

	@Override
	public void onRefresh(){
		this.sendDetailBroadcast(false, null);
	}

	@Override
	public void onWeatherClicked(String cityCode){
		this.sendDetailBroadcast(true, cityCode);
	}

	@Override
	public void refresh(){
		this.weatherList = ((ListView) findViewById(R.id.weatherview_list));
		this.adapter = new WeatherAdapter(this.context);
		this.adapter.setListener(this);
		this.weatherList.setAdapter(this.adapter);
		this.weatherList.setOnScrollListener(new DefaultContentView41ScrollListener(this, null));
	}
	
	@Override
	public void release(){
		
	}

	@Override
	public void setCities(List cityList){
		// Only the count is used; no city is assigned to the rebuilt states here.
		if (cityList == null)
            cityCount = 0;
        else
            cityCount = cityList.size();
        rebuildItems();
        adapter.setItems(items);
        refreshAdapter();
	}

	@Override
	public void setCurrentCity(City city){	
	}

	@Override
	public void setDailyForecasts(List cities){
		// A null list only zeroes cityCount and leaves items and the adapter as they were.
		// Otherwise states are rebuilt and paired with cities by index, and with an empty list the
		// single placeholder gets a null city. restoreSelection runs last, after the adapter holds
		// the new states.
		if (cities == null)
            cityCount = 0;
        else {
            cityCount = cities.size();
            rebuildItems();
            int size = cities.size();
            if (size == 0){
                WeatherViewState state = (WeatherViewState)this.items.get(0);
                state.setCity(null);
            }
            for (int i = 0; i < size; i++){
                WeatherViewState state = (WeatherViewState)this.items.get(i);
                City city = (City)cities.get(i);
                state.setCity(city);
            }
            adapter.setItems(items);
            refreshAdapter();
            restoreSelection();
        }
	}

	@Override
	public void setDateError(){
		if (this.items != null){
			Iterator iterator = this.items.iterator();
			while (true){
				if (!iterator.hasNext()){
					refreshAdapter();
					break;
				}
				WeatherViewState state = (WeatherViewState) iterator.next();
				state.setRefreshing(true);
			}
		}
	}

	@Override
	public void setTime(Time time){
		if (this.items != null){
			Iterator iterator = this.items.iterator();
			while (true){
				if (!iterator.hasNext()){
					refreshAdapter();
					break;
				}
				WeatherViewState state = (WeatherViewState) iterator.next();
				state.setUpdateTime(time);
			}
		}
	}

	@Override
	public void onDateChanged(){
		if (this.items != null){
			DateFormatter2 dateFormatter;
			try {
				dateFormatter = new DateFormatter2(this.context, true);
			} catch (WeatherException2 e) {
				// When the formatter can't be built, a toast is shown and neither the states nor
				// the background change.
				GlobalUtils.showToast(getContext(), R.string.clockweather_error_DATE_OUT_OF_RANGE);
				return;
			}
			Iterator iterator = this.items.iterator();
			while (true){
				if (!iterator.hasNext()){
					refreshAdapter();
					updateSeasonBackground();
					break;
				}
				WeatherViewState state = (WeatherViewState) iterator.next();
				state.setDate(dateFormatter);
			}
		}
	}

	@Override
	public void setWeather(WeatherData weather){
	}

	@Override
	public void setHourlyForecasts(List forecasts){
		applyWeatherData(forecasts);
	}
	
	@Override
	public void setListViewOnScrollListener(AbsListView.OnScrollListener listener){
		// Only stored, for helpers that read it through scrollListenerOf; refresh attaches a
		// different listener to the list.
		this.scrollListener = listener;
	}

	@Override
	public void setLocating(){
		if (this.items != null){
			Iterator iterator = this.items.iterator();
			while (true){
				if (!iterator.hasNext()){
					refreshAdapter();
					break;
				}
				WeatherViewState state = (WeatherViewState) iterator.next();
				state.setLoading(true);
			}
		}
	}

	@Override
	public void setLastCity(City city){		
	}

	@Override
	public void setNodataInfo(boolean hasNoData){
		// Unlike the other bulk setters, this one does not notify the adapter.
		if (this.items != null){
			Iterator iterator = this.items.iterator();
			while (true){
				if (!iterator.hasNext())
					return;
				WeatherViewState state = (WeatherViewState) iterator.next();
				state.setCurrent(hasNoData);
			}
		}
	}

	@Override
	public void setWidgetTheme(WidgetTheme widgetTheme){
	}
	
	@Override
	public void setWidgetViewId(long viewId){
		this.widgetViewId = viewId;
	}
	
	@Override
	public void setHostContext(Context context){
		this.hostContext = context;
	}

	
}
