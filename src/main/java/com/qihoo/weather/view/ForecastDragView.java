/*
 * Shows an hourly forecast panel inside a draggable card, built from the WeatherConditionNew
 * passed to setWeather. onUpdate runs only when needsRefresh is set, and needs the views found in
 * initContentView. It derives day/night hour bounds from sunrise and sunset and skips hours
 * already past. It then fills two outputs: a chart (Today24HourView inside the scroll view, or
 * Today24HourNewView when displayMode is 2) and a row of HourItemView cells. The checkbox state,
 * stored under HOUR_WEATHER_SHOW, picks the chart when checked and the cell row when not.
 */
package com.qihoo.weather.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo.weather.R;
import com.qihoo.weather.WeatherApp;
import com.qihoo.weather.bean.HourlyForcast;
import com.qihoo.weather.bean.RealtimeCityWeather;
import com.qihoo.weather.bean.WeatherConditionNew;
import com.qihoo.weather.bean.WeatherForecastNew;
import com.qihoo.weather.view.forecast.hour.HourItemView;
import com.qihoo.weather.view.forecast.hour.IndexHorizontalScrollView;
import com.qihoo.weather.view.forecast.hour.Today24HourNewView;
import com.qihoo.weather.view.forecast.hour.Today24HourView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

import unnamed.AppUtils;
import unnamed.CalendarHelper;
import unnamed.DayPeriod;
import unnamed.HourForecast;
import unnamed.PreferenceHelper2;
import unnamed.StringUtils;
import unnamed.ThemeAware;
import unnamed.UiStyleManager;
import unnamed.WeatherUtils;
import unnamed.WheelItemInfo;

public class ForecastDragView extends BaseDragView{
	public View contentView2;
	public TextView emptyView;
	public int sidePadding = 0;
	
	/**
	 * Horizontal scroller that holds either today24HourView or hourContainer, depending on
	 * showHourly.
	 */
	public IndexHorizontalScrollView hourScrollView;
	public Today24HourView today24HourView;
	public Today24HourNewView today24HourNewView;
	
	public WeatherConditionNew weatherCondition;
	public LayoutInflater inflater;
	public LinearLayout hourContainer;
	public int itemWidth;
	/**
	 * Day/night bounds as whole hours, derived from the first hourly entry in onUpdate; -1 means
	 * unknown.
	 */
	public int dayStartHour;
	public int dayEndHour;
	/**
	 * Entries for Today24HourNewView, rebuilt from scratch on each update.
	 */
	public List<HourForecast> hourlyItems = new ArrayList<HourForecast>();
	// UI style from UiStyleManager; style 2 uses the flat 24-hour chart
	public int displayMode = 0;
	/**
	 * Read again in initContentView; true selects the chart path and false the cell row.
	 */
	public boolean showHourly = PreferenceHelper2.getBoolean(getContext(), "HOUR_WEATHER_SHOW", true);
	
	// true when the hour lies outside the (start, end] daytime range
	public static boolean isHourInRange(int hour, int start, int end) {
		boolean ret = false;
		// Negative bounds, left at -1 when sunrise or sunset is missing, make every hour count as
		// daytime.
		if (start < 0 || end < 0) {
			ret = false;
		} else if (start < end) {
			if (hour > end || hour <= start) {
				ret = true;
			} else {
				ret = false;
			}
		} else {
			if (hour > end && hour <= start) {
				ret = true;
			} else {
				ret = false;
			}
		}
		return ret;
	}

	public ForecastDragView(Context context) {
		super(context);
	}
	
	public ForecastDragView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	public void initContentView(Context context) {
		sidePadding = getResources().getDimensionPixelSize(R.dimen.drag_view_content_padding_lr);
		// Fits 5.5 cells per screen width: with width 1080, padding 40 and separator 2, (1080 - 80
		// - 4) * 2 / 11 = 181 pixels.
		itemWidth = 2 * (AppUtils.getScreenWidth(context) - 2 * sidePadding - 2
				* getResources().getDimensionPixelOffset(R.dimen.ui_comp_sep_width)) / 11;
		
		inflater = LayoutInflater.from(context);
		// Inflated without attaching, then handed to setContentView with match-parent width.
		contentView2 = inflater.inflate(R.layout.view_hourly_forecasts, this, false);
		LinearLayout.LayoutParams lr =new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		contentView2.setLayoutParams(lr);
		setContentView(contentView2);
		hourScrollView = (IndexHorizontalScrollView) contentView2.findViewById(R.id.drag_view_19_hscroll);
		today24HourView = (Today24HourView) contentView2
				.findViewById(R.id.today_24_hour_view_drag);
		hourScrollView.setToday24HourView(today24HourView);
		emptyView = (TextView) contentView2.findViewById(R.id.empty_view);
		// Built in code, not from the layout; it is only attached to hourScrollView when
		// showHourly is false.
		hourContainer = new LinearLayout(getContext());
		hourContainer.setOrientation(LinearLayout.HORIZONTAL);
		
		showHourly = PreferenceHelper2.getBoolean(getContext(), "HOUR_WEATHER_SHOW", true);
		checkBox.setVisibility(View.VISIBLE);
		checkBox.setChecked(showHourly);
		checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Checking isPressed ignores programmatic setChecked calls, so only a user tap
				// saves the preference and rebuilds.
				if (buttonView.isPressed()) {
					showHourly = isChecked;
					PreferenceHelper2.putBoolean(getContext(), "HOUR_WEATHER_SHOW", showHourly);
					// needsRefresh must be set first, or onUpdate returns at once.
					needsRefresh = true;
					onUpdate();
				}
			}
		});
		today24HourNewView = (Today24HourNewView) contentView2.findViewById(R.id.today_24newhour_view_drag);
		
	}
	
	public void initContent() {
	}
	@Override
	public void onUpdate()
	{
		// Clearing the flag up front means a later call does nothing until setWeather, applyTheme
		// or the checkbox sets it again.
		if(!needsRefresh) return;
		needsRefresh = false;
		displayMode = UiStyleManager.getInstance().getUiStyle();	
		boolean nodata = weatherCondition != null ? false : true;
		if(nodata){
			setEmptyVisible(true);
			contentView2.requestLayout();
			return;
		}
		List<WeatherForecastNew> forecasts = weatherCondition.getForecasts();	
		// nodata stays true only when both daily and hourly lists are empty; missing hourly data
		// alone is caught below.
		nodata = (forecasts == null || forecasts.size() == 0);
		List<HourlyForcast> list = weatherCondition.getHourlyForecasts();
		nodata &= (list == null || list.size() == 0);
		if (nodata) {
			setEmptyVisible(true);
			contentView2.requestLayout();
			return;
		}
		int todaySunrise = 0;
		int todaySunset = 0;
		int tomorrowSunrise = -1;
		int tomorrowSunset = -1;
		// Sunrise and sunset are read only when at least two daily entries exist.
		if (forecasts != null && forecasts.size() > 1) {
			Date now = new Date();
			Calendar ca = Calendar.getInstance();
			// Sunrise and sunset are minutes of the day: today's go to todaySunrise/todaySunset,
			// tomorrow's to tomorrowSunrise/tomorrowSunset, and the loop stops once tomorrow is found.
			for(int index=0; index < forecasts.size(); index++) {
			WeatherForecastNew fc = forecasts.get(index);
			if (fc != null) {
				ca.setTime(fc.getForecastDate());
				int dif = AppUtils.daysBetween(fc.getForecastDate(), now);
				if (dif == 0) {
					todaySunrise = fc.getSunrise();
					todaySunset = fc.getSunset();
				} else if (dif == 1) {
					tomorrowSunrise = fc.getSunrise();
					tomorrowSunset = fc.getSunset();
					break;
					}
				 }
			}
		}
		// Reached when daily forecasts exist but hourly ones do not.
		if (list == null || list.size() == 0) {
			setEmptyVisible(true);
			contentView2.requestLayout();
			return;
		}
		RealtimeCityWeather realtime = weatherCondition.getRealtime();
		Date realtimePublishTime = realtime == null ? null : realtime.getPublishTime();
		long now = System.currentTimeMillis();
		// Hides the panel if realtime data is older than 12 hours (43,200,000 ms); a missing
		// publish time skips this check.
		if (realtimePublishTime != null && now - realtimePublishTime.getTime() > 1000 * 3600 * 12) {
			setEmptyVisible(true);
			contentView2.requestLayout();
			return;
		}
		setEmptyVisible(false);
		// All outputs are cleared before rebuilding; otherwise entries from the previous update
		// would pile up.
		hourScrollView.removeAllViews();
		hourContainer.removeAllViews();
		today24HourView.clearItems();
		today24HourView.invalidate();
		today24HourNewView.clearData();
		today24HourNewView.invalidate();
		List<WheelItemInfo> hourWeatherList = new ArrayList<WheelItemInfo>();
		hourlyItems.clear();
		int ignore = 0;
		int allSize = list.size();
		// Hour the realtime entry is inserted before; at 23:xx it wraps to 0.
		int nextHour = (Calendar.getInstance().get(
				Calendar.HOUR_OF_DAY) + 1) % 24;
		int lastDayBegin = 0;
		int lastDayEnd = 0;
		for (int i=0; i<allSize; i++) {
			if (i == 0) {
				// Bounds are derived once, from the first hourly entry, and reset so a failure
				// leaves them at -1.
				dayStartHour = -1;
				dayEndHour = -1;
				HourlyForcast first = list.get(i);
				if (first != null) {
					try {
						int hour = first.getHour();
						if (realtimePublishTime != null
								&& realtimePublishTime.getTime() < now) {
							// Counts the leading entries already past. At 14:xx with a first hour
							// of 10, gap = 15 - 10 = 5; a first hour of 20 at 2:xx gives 3 - 20 +
							// 24 = 7.
							int gap = (Calendar.getInstance()
									.get(Calendar.HOUR_OF_DAY) + 1 - hour);
							gap = gap < 0 ? gap + 24 : gap;
							// Gaps of 12 or more are treated as a different window, and nothing is
							// skipped.
							if (gap < 12) {
								ignore = gap;
							}
						}
						if(todaySunset > 0 && todaySunrise > 0)
						{
							// Before sunrise, today's sunrise and sunset apply; after sunset,
							// tomorrow's (or today's if missing); in daytime, tomorrow's sunrise
							// pairs with today's sunset.
							if(hour*60<=todaySunrise)
							{
								lastDayBegin = todaySunrise;
								lastDayEnd = todaySunset;
							}
							else if(hour*60>todaySunset)
							{
								lastDayBegin = (tomorrowSunrise<0)?todaySunrise:tomorrowSunrise;
								lastDayEnd = (tomorrowSunset<0)?todaySunset:tomorrowSunset;
							}
							else
							{
								lastDayBegin = (tomorrowSunrise<0)?todaySunrise:tomorrowSunrise;
								lastDayEnd = todaySunset;
							}
							int beginMinute = lastDayBegin%60;
							int endMinute = lastDayEnd%60;
							
							// A sunrise exactly on the hour moves the bound back one hour: 360
							// minutes gives 5, while 365 gives 6; sunset 1080 gives 17 and 1110
							// gives 18.
							if( beginMinute == 0) 
								dayStartHour = lastDayBegin/60 - 1;
							else
								dayStartHour = lastDayBegin/60;	
							
							if( endMinute == 0) 
								dayEndHour = lastDayEnd/60 - 1;
							else
								dayEndHour = lastDayEnd/60;	
						}
					} catch (Exception e) {
						Log.d("Forecast.Hourly",
								"HourlyForecast get day&night line exception!");
					}

				}
			}
			if (i < ignore) {
				continue;
			}
			final WheelItemInfo it = new WheelItemInfo();
			it.forecast = list.get(i);
			int weatherCode = list.get(i).getWeatherCode();
			boolean isNight = false;
			
			try {
				HourlyForcast hourly = list.get(i);
				int hour = hourly.getHour();
				String hourStr = formatHour(hour);
				// Uses the derived bounds to choose the night or day icon for this hour.
				isNight = isHourInRange(hour,dayStartHour,dayEndHour);
				it.selectedIndex = CalendarHelper.getWeatherImageId(WeatherApp
												.getInstance(), weatherCode, isNight);
			} catch (Exception e) {
				// Code -1 with day style is the fallback icon when the hourly entry cannot be
				// read.
				it.selectedIndex = CalendarHelper.getWeatherImageId(WeatherApp
								.getInstance(), -1, false);
			}
			
			// insert the realtime observation at the current hour
			if (realtime != null && nextHour == it.forecast.getHour()) {
				// The realtime entry takes day/night from today's forecast period, not the hour
				// range, and this value also carries into the mode-2 entry for this hour below.
				isNight = WeatherUtils.getDayPeriod(weatherCondition.getTodayForecast()) != DayPeriod.DAY;
				HourlyForcast nowItem = new HourlyForcast();
				nowItem.hour = -1;
				nowItem.weatherCode = realtime.getWeatherCode();
				nowItem.info = realtime.getWeatherDesc();
				nowItem.temperature = realtime.getTemperature();
				nowItem.windDirect = realtime.getWindDirect();
				String speed = realtime.getWindSpeed();
				String windPower = realtime.getWindPower();
				// A digit in the wind power string means it already holds a level; otherwise a
				// text is derived from the wind speed.
				boolean powerUsed = Pattern.compile("\\d+").matcher(windPower).find();
				if(!powerUsed)
				{
					windPower = getResources().getString(R.string.wind_force_nil);
					windPower = PressureDragView.pressureLevelText(windPower, speed);
				}
				else
				{
					PressureDragView.clampPressureValue(windPower, speed, realtime.getUptime());
				}
				// Only a single level such as "3级" parses, giving 3; blank values, ranges like
				// "3~4级", or text without the 级 suffix give 0.
				if(StringUtils.isBlankOrNull(windPower) || !windPower.contains("级") || windPower.contains("~"))
				{
					nowItem.windSpeed = 0;
				}
				else
				{
					nowItem.windSpeed = Integer.valueOf(windPower.replace("级", ""));
				}
				// Hour -1 marks the realtime entry, so it comes just before the forecast for
				// nextHour.
				hourlyItems.add(new HourForecast(nowItem.getInfo(),nowItem.getWeatherCode(),
						Integer.valueOf(nowItem.getTemperature())
						,nowItem.hour,nowItem.windSpeed,isNight));
				WheelItemInfo item = new WheelItemInfo();
				item.forecast = nowItem;
				try {
					item.selectedIndex = CalendarHelper.getWeatherImageId(WeatherApp.getInstance(), nowItem
							.getWeatherCode(), isNight);
				} catch (Exception e) {
					item.selectedIndex = CalendarHelper.getWeatherImageId(WeatherApp.getInstance(), -1, false);
				}

				hourWeatherList.add(item);
				HourItemView v = createHourItem(nowItem, dayStartHour, dayEndHour, item.selectedIndex);
				hourContainer.addView(v);
			}

			// Mode 2 feeds hourlyItems to the new chart; other modes feed WheelItemInfo to the
			// older chart, while hourContainer always gets a cell.
			if (displayMode == 2) {
				hourlyItems.add(new HourForecast(it.forecast.getInfo(),
						weatherCode, Integer
								.valueOf(it.forecast.getTemperature()), it.forecast
								.getHour(),it.forecast.getWindSpeed(),isNight));
			} else {
				hourWeatherList.add(it);
			}
			HourItemView v = createHourItem(list.get(i), dayStartHour, dayEndHour, it.selectedIndex);
			hourContainer.addView(v);
		}
		if (showHourly) {
			if (displayMode == 2) {
				// lastDayBegin and lastDayEnd stay in minutes here, unlike the hour bounds used
				// for the icons.
				today24HourNewView.setData(hourlyItems,lastDayBegin,lastDayEnd);
			} else {
				today24HourView.setItems(hourWeatherList);
				// The chart is re-added each time because removeAllViews above detached it from
				// the scroller.
				hourScrollView.addView(today24HourView);
			}
		} else {
			hourScrollView.addView(hourContainer);
		}
        contentView2.requestLayout();
	}
	
	/**
	 * When empty, hides the checkbox and both charts; otherwise the new chart shows only in mode 2
	 * with showHourly set, and the scroller shows in every other case.
	 */
	public final void setEmptyVisible(boolean empty) {
		if (empty) {
			emptyView.setVisibility(View.VISIBLE);
			checkBox.setVisibility(View.GONE);
			today24HourNewView.setVisibility(View.GONE);
			hourScrollView.setVisibility(View.GONE);
			emptyView.setTextColor(WeatherApp.getInstance().getResources().getColor(R.color.more_about_text));
		} else {
			emptyView.setVisibility(View.GONE);
			checkBox.setVisibility(View.VISIBLE);
			if (displayMode == 2) {
				if (showHourly) {
					today24HourNewView.setVisibility(View.VISIBLE);
					hourScrollView.setVisibility(View.GONE);
				} else {
					today24HourNewView.setVisibility(View.GONE);
					hourScrollView.setVisibility(View.VISIBLE);
				}
				
			} else {
				today24HourNewView.setVisibility(View.GONE);
				hourScrollView.setVisibility(View.VISIBLE);
			}
		}
	}
	
	public final HourItemView createHourItem(HourlyForcast hourlyForcast, int startHour, int endHour, int iconId) {
		// Inflated against hourContainer so the layout's params are created, then the width is
		// forced to itemWidth.
		HourItemView item = (HourItemView) inflater.inflate(R.layout.hour_item_view, hourContainer, false);
		ViewGroup.LayoutParams lp = item.getLayoutParams();
		lp = lp != null ? lp : new LinearLayout.LayoutParams(itemWidth, LinearLayout.LayoutParams.MATCH_PARENT);
		lp.width = itemWidth;
		item.setData(hourlyForcast, startHour, endHour, iconId);
		return item;
	}
	
	public static String formatHour(int hour) {
		// Zero-pads single digits: 7 gives "07:00" and 14 gives "14:00".
		return hour < 10 ? "0" + hour + ":00" : hour + ":00";
	}
	
	@Override
	public String getTitleString() {
		return getContext().getString(R.string.weather_24_hours_title);
	}
	
	@Override
	public void setWeather(WeatherConditionNew weather) {
		// Compares by reference, so only a different object triggers refresh.
		if (weatherCondition != weather) {
			weatherCondition = weather;
			refresh();
		}
	}
	
	
	@Override
    public void applyTheme(int style) {
		super.applyTheme(style);
		// Styles other than 0, 1 and 2 keep the default unselected background.
		int checkBoxBackground = R.drawable.hour_unselect;
        switch (style) {
            case 0:
            	checkBoxBackground = R.drawable.hour_unselect;
                break;
            case 1:
            	checkBoxBackground = R.drawable.hour_unselect_dark;
                break;
            case 2:
            	checkBoxBackground = R.drawable.hour_select;
                break;
            default:
                break;
        }
        displayMode = style;
        // The rebuild runs before the theme passes below so they reach the new chart and cells.
        needsRefresh = true;
        onUpdate();
        
        // Style 2 shows Today24HourNewView, so the older chart is themed only for other styles.
        if(style != 2)
        {
	        if(today24HourView != null)
	        	today24HourView.applyTheme(style);
        }
        
        if(hourContainer != null)
        {
        	final int count = hourContainer.getChildCount();
            for (int i = 0; i < count; i++) {
                final View child = hourContainer.getChildAt(i);
                // Only cells that implement ThemeAware are restyled.
                if (child instanceof ThemeAware) {
                    ((ThemeAware) child).applyTheme(style);
                }
            }
        }
        if(checkBox != null)
        {
        	checkBox.setVisibility(View.VISIBLE);
        	checkBox.setBackgroundResource(checkBoxBackground);
        	// setChecked runs before the new listener is attached, so syncing the box does not
        	// call this handler.
        	checkBox.setChecked(showHourly);
        	// Replaces the listener from initContentView; this one has no isPressed check, so any
        	// later checked change saves and rebuilds.
        	checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
    			@Override
    			public void onCheckedChanged(CompoundButton buttonView,
    					boolean isChecked) {
    				showHourly = isChecked;
    				PreferenceHelper2.putBoolean(getContext(), "HOUR_WEATHER_SHOW", showHourly);
    				needsRefresh = true;
    	 			onUpdate();
    			}
    		});
        }
    }

}
