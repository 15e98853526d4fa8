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

/**
 * Hosts the weather ListView, with one WeatherViewState per city. When there are no cities it
 * holds a single placeholder state, so the list is never empty.
 */
public class DefaultContentView41
extends FrameLayout
implements View.OnLongClickListener,
	WeatherView,
	AdapterListener {
	private boolean animating;
	
	private AbsListView.OnScrollListener scrollListener;
	
	private Context context;
	
	private Context hostContext;
	
	/**
	 * The handler is built during field initialization with a reference to this view. Helpers
	 * reach it through handlerOf.
	 */
	private Handler handler = new DefaultContentView41ScrollHandler(this);
	
	private List items = null;
	
	private WeatherAdapter adapter;
	
	public DefaultContentView41(Context paramContext, AttributeSet paramAttributeSet) {
		super(paramContext, paramAttributeSet);
		this.context = paramContext;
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
	
	/**
	 * Returns the value it was given, so a caller can set the flag and test it in one expression.
	 */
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
	 * Stays -1 until setWidgetViewId is called, and it feeds both the preference key and the
	 * broadcast. Before then the key ends in "-1".
	 */
	private long widgetViewId = -1L;
	
	private ListView weatherList;
	
	/**
	 * Starts as the fall drawable, so a call to updateSeasonBackground in September to November
	 * changes nothing.
	 */
	private int backgroundRes = R.drawable.seasons_clockweather41_bg_fall;
	
	private City selectedCity;

	
	private int cityCount = 0;

	
	private void applyWeather(WeatherViewState paramWeatherViewState, WeatherData paramWeatherData){
		paramWeatherViewState.setForecast(paramWeatherData);
	}




	

	
	/**
	 * Pairs items[j] with paramList[j], so paramList must not be longer than items. An item in
	 * error is cleared and updated later through a posted task that sets animating. While
	 * animating is true, later items are left alone. If either list is null, the adapter is not
	 * notified.
	 */
	private void applyWeatherData(List paramList){
		if ((paramList != null) && (this.items != null)) {
			int i = paramList.size();
			for (int j = 0;; j++) {
				if (j >= i){
					refreshAdapter();
					break;
				}
				Object localObject1 = this.items.get(j);
				Object localObject2 = paramList.get(j);
				if ((localObject1 != null) && (((WeatherViewState) localObject1).isError())){
					((WeatherViewState) localObject1).setError(false);
					this.animating = true;
					postDelayed(new DefaultContentView41UpdateTask(this, (WeatherViewState) localObject1, (WeatherData) localObject2), 0L);
					continue;
				}
				if (!this.animating)
					applyWeather((WeatherViewState) localObject1, (WeatherData) localObject2);
			}
		}
	}

	/**
	 * Even with zero cities one placeholder state is added. setDailyForecasts relies on
	 * items.get(0) existing when it gets an empty list.
	 */
	public void rebuildItems(){
		if (this.items == null)
			this.items = new ArrayList();
		else
			this.items.clear();
		if (this.cityCount == 0) {
			WeatherViewState localWeatherViewState = new WeatherViewState();
			this.items.add(localWeatherViewState);
		}

		for (int i = 0;; i++) {
			if (i >= this.cityCount)
				return;
			WeatherViewState localWeatherViewState = new WeatherViewState();
			this.items.add(localWeatherViewState);
		}
	}

	
	private void refreshAdapter(){
		this.adapter.notifyDataSetChanged();
	}

	
	/**
	 * If the stored city is not in the adapter, the first item is selected, and selectItem then
	 * persists that item's city instead.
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
	 * Clamps the position into [0, count - 1]. For example, with count 3, a position of 5 becomes
	 * 2. The preference is written only when the city actually changes, including null to non-null
	 * and back. It is removed when the new city is null. The key is per widget, so widgetViewId 7
	 * gives "clockweather41_citycode_7". hostContext must already be set.
	 */
	private void selectItem(int paramInt){
		if (paramInt >= this.adapter.getCount())paramInt = this.adapter.getCount() - 1;
        if (paramInt < 0)paramInt = 0;
        WeatherViewState state = (WeatherViewState)this.adapter.getItem(paramInt);
        City localCity2 = state.getCity();
        if (localCity2 != null ? selectedCity == null || !localCity2.equals(selectedCity) : selectedCity != null){
            selectedCity = localCity2;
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
	 * cityCode is null for a plain refresh request.
	 */
	private void sendDetailBroadcast(boolean paramBoolean, String paramString){
		Intent localIntent = new Intent("net.renrira.launcher.WEATHER.DETAIL");
		localIntent.putExtra("showDetailView", paramBoolean);
		localIntent.putExtra("viewId", this.widgetViewId);
		localIntent.putExtra("cityCode", paramString);
		getContext().sendBroadcast(localIntent);
	}

	
	public void updateSeasonBackground(){
		int currentBackground = 0;
        // Calendar.get(2) is the zero-based MONTH field, so adding 1 gives 1 to 12. Months 9 to 11
        // fall through to the fall drawable.
        switch (1 + Calendar.getInstance().get(2)){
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
        // The list background is only reset when the season differs from the one last applied.
        if (currentBackground != backgroundRes){
            backgroundRes = currentBackground;
            weatherList.setBackgroundResource(backgroundRes);
            setPadding(0, 0, 0, 0);
        }
	}



	
	/**
	 * Uses the child's top edge, unless the top is at least half the list height away, in which
	 * case the bottom edge is used. With a list height of 400 and a top of -250, 250 >= 200, so
	 * the bottom is returned.
	 */
	private int computeOffset(View paramView){
		int yPos = paramView.getTop();
        int listHeight = weatherList.getHeight();
        if (Math.abs(yPos) >= listHeight/2){
            yPos = paramView.getBottom();
        }
        return yPos;
	}

	@Override
	public boolean onLongClick(View paramView){
		return performLongClick();
	}

	@Override
	public void onClick(View paramView){
	}

	@Override
	public void onRefresh(){
		this.sendDetailBroadcast(false, null);
	}

	@Override
	public void onWeatherClicked(String paramString){
		this.sendDetailBroadcast(true, paramString);
	}

	/**
	 * Must run before setCities, setDailyForecasts or any selection, because those use adapter and
	 * weatherList. Each call installs a fresh adapter with no items.
	 */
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

	/**
	 * A null list is treated as empty, which leaves one placeholder item.
	 */
	@Override
	public void setCities(List cityList){
		if (cityList == null)
            cityCount = 0;
        else
            cityCount = cityList.size();
        rebuildItems();
        adapter.setItems(items);
        refreshAdapter();
	}

	@Override
	public void setCurrentCity(City paramCity){	
	}

	/**
	 * A null list only resets cityCount and leaves items and the adapter as they were. Items are
	 * rebuilt before cities are assigned, and the adapter gets the new items before
	 * restoreSelection looks up positions in it.
	 */
	@Override
	public void setDailyForecasts(List paramList){
		if (paramList == null)
            cityCount = 0;
        else {
            cityCount = paramList.size();
            rebuildItems();
            int size = paramList.size();
            if (size == 0){
                WeatherViewState state = (WeatherViewState)this.items.get(0);
                state.setCity((City)null);
            }
            for (int i = 0; i < size; i++){
                WeatherViewState localWeatherViewState = (WeatherViewState)this.items.get(i);
                City city = (City)paramList.get(i);
                localWeatherViewState.setCity(city);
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
				WeatherViewState localWeatherViewState = (WeatherViewState) iterator.next();
				localWeatherViewState.setRefreshing(true);
			}
		}
	}

	@Override
	public void setTime(Time paramTime){
		if (this.items != null){
			Iterator iterator = this.items.iterator();
			while (true){
				if (!iterator.hasNext()){
					refreshAdapter();
					break;
				}
				WeatherViewState localWeatherViewState = (WeatherViewState) iterator.next();
				localWeatherViewState.setUpdateTime(paramTime);
			}
		}
	}

	/**
	 * One formatter is shared by all items. If it cannot be built, a toast is shown and neither
	 * the items nor the background are updated.
	 */
	@Override
	public void onDateChanged(){
		if (this.items != null){
			DateFormatter2 dateFormatter;
			try {
				dateFormatter = new DateFormatter2(this.context, true);
			} catch (WeatherException2 e) {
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
				WeatherViewState localWeatherViewState = (WeatherViewState) iterator.next();
				localWeatherViewState.setDate(dateFormatter);
			}
		}
	}

	@Override
	public void setWeather(WeatherData paramWeatherData){
	}

	@Override
	public void setHourlyForecasts(List paramList){
		applyWeatherData(paramList);
	}
	
	@Override
	public void setListViewOnScrollListener(AbsListView.OnScrollListener paramOnScrollListener){
		this.scrollListener = paramOnScrollListener;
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
				WeatherViewState localWeatherViewState = (WeatherViewState) iterator.next();
				localWeatherViewState.setLoading(true);
			}
		}
	}

	@Override
	public void setLastCity(City paramCity){		
	}

	/**
	 * Unlike the other bulk setters, this one does not notify the adapter.
	 */
	@Override
	public void setNodataInfo(boolean paramBoolean){
		if (this.items != null){
			Iterator iterator = this.items.iterator();
			while (true){
				if (!iterator.hasNext())
					return;
				WeatherViewState localWeatherViewState = (WeatherViewState) iterator.next();
				localWeatherViewState.setCurrent(paramBoolean);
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
	public void setHostContext(Context paramContext){
		this.hostContext = paramContext;
	}

	
}
