/*
 * Drives a home-screen app widget that shows the default city's weather, a three-day forecast, the
 * date with calendar details and, on older platforms, the time as text. Broadcasts arriving in
 * onReceive decide whether to rebuild. When they do, updateAllWidgets calls buildViews once per
 * widget id. buildViews fills weather and date into a fresh RemoteViews, then sets click targets
 * from the state that filling left in cityState. A manual refresh sets refreshPending, so the next
 * build shows a loading layout and starts a thread that posts a message three seconds later; the
 * handler then rebuilds every widget using the remembered widgetContext.
 */
package com.qihoo.weather.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.widget.RemoteViews;

import butterknife.R;

import com.qihoo.weather.bean.AirQuality;
import com.qihoo.weather.bean.City;
import com.qihoo.weather.bean.RealtimeCityWeather;
import com.qihoo.weather.bean.WeatherConditionNew;
import com.qihoo.weather.bean.WeatherForecastNew;
import com.qihoo.weather.service.WeatherNotification;
import com.qihoo.weather.service.WeatherService;
import com.qihoo.weather.splash.EntryActivity;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import unnamed.BitmapUtils;
import unnamed.CalendarHelper;
import unnamed.CalendarInfo;
import unnamed.DayPeriod;
import unnamed.SystemUtils;
import unnamed.WeatherFacade;
import unnamed.WeatherUtils;

public class WidgetProvider52 extends AppWidgetProvider
{
	/**
	 * Set by buildViews and read by handler for the delayed rebuild; updateAllWidgets returns
	 * false while it is still null.
	 */
	public Context widgetContext;
	/**
	 * Set only by the manual refresh action in onReceive and cleared by the first refreshViews
	 * that sees it, so in one updateAllWidgets pass only the first widget id takes the loading
	 * branch.
	 */
	public boolean refreshPending = false;
	/**
	 * Result of the last fillCityWeather; setClickIntents reads it, which is why buildViews must
	 * fill the views before it wires the clicks.
	 */
	public BitmapUtils.WidgetState cityState = BitmapUtils.WidgetState.NO_CITY;
	/**
	 * Created without a Looper argument, so it binds to the looper of the thread that constructs
	 * the provider. Message 1 comes from the loading thread; by then refreshPending is false, so
	 * the rebuild takes the normal branch of refreshViews.
	 */
	public Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
      	{
      		if(msg.what == 1) 
      		{
      			updateAllWidgets(widgetContext);
      		}
      		
      		super.handleMessage(msg);
        }
    };

	/**
	 * Clicks depend on cityState. With weather, view 2131297179 opens EntryActivity and 2131296829
	 * refreshes. Without weather, both refresh. Without a city, 2131296829 fires the broadcast
	 * built from nullIntent and 2131297179 asks WeatherService to switch city. Every PendingIntent
	 * uses request code 0 with FLAG_UPDATE_CURRENT, so intents that are equal under
	 * Intent.filterEquals share one PendingIntent.
	 */
	public final void setClickIntents(RemoteViews views, Context context)
    {
		Intent nullIntent = new Intent("com.tomsky.donothing");
		PendingIntent nullPendingIntent = PendingIntent.getBroadcast(context, 0, nullIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		
		Intent clockIntent = BitmapUtils.getClockIntent(context);
		// When BitmapUtils returns null for the clock or calendar intent, no click is set on that
		// view at all.
		if(clockIntent != null) 
		{
			views.setOnClickPendingIntent(R.id.time, PendingIntent.getActivity(context, 0, clockIntent, PendingIntent.FLAG_UPDATE_CURRENT));
		}
		Intent calendarIntent = BitmapUtils.getCalendarIntent(context);
		if(calendarIntent != null)
		{
			views.setOnClickPendingIntent(2131296481, PendingIntent.getActivity(context, 0, calendarIntent, PendingIntent.FLAG_UPDATE_CURRENT));
        }
		
		Intent switchIntent = new Intent(context, WeatherService.class);
		switchIntent.setAction("net.renrira.clockweather.ACTION_SET_NEXT_CITY_DEFAULT");
		PendingIntent switchPendingIntent = PendingIntent.getService(context, 0, switchIntent,PendingIntent.FLAG_UPDATE_CURRENT);
		views.setOnClickPendingIntent(2131296420, switchPendingIntent);
		
		Intent standardIntent = new Intent(context, EntryActivity.class);
		standardIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
		PendingIntent standardPendingIntent = PendingIntent.getActivity(context, 0, standardIntent,PendingIntent.FLAG_UPDATE_CURRENT);
		
		// The intent names only an action and this package, so getService can reach only a service
		// in this package that declares that action.
		Intent refreshIntent = new Intent("net.renrira.clockweather.ACTION_STANDARD_WIDGET_REFRESH_WEATHER").setPackage(context.getPackageName());
		PendingIntent refreshPendingIntent = PendingIntent.getService(context, 0, refreshIntent,PendingIntent.FLAG_UPDATE_CURRENT);
		
		switch(cityState)
		{
		case HAS_WEATHER:
			views.setOnClickPendingIntent(2131297179, standardPendingIntent);
			views.setOnClickPendingIntent(2131296829, refreshPendingIntent);
			break;
		case NO_WEATHER:
			views.setOnClickPendingIntent(2131296829, refreshPendingIntent);
			views.setOnClickPendingIntent(2131297179, refreshPendingIntent);
			break;
		case NO_CITY:
			views.setOnClickPendingIntent(2131296829, nullPendingIntent);
			views.setOnClickPendingIntent(2131297179, switchPendingIntent);
			break;
		}
    }
	
	/**
	 * Replaces the children of container 2131296829 with the loading layout, then waits three
	 * seconds on a new thread before sending message 1 to handler, which rebuilds every widget.
	 * The passed views are only changed here; the caller still pushes them to the
	 * AppWidgetManager.
	 */
	public final void showLoadingThenRefresh(final RemoteViews views, Context context)
	{
		RemoteViews loadingWidgets = new RemoteViews(context.getPackageName(), 2131427521);
		views.removeAllViews(2131296829);
		loadingWidgets.setImageViewResource(2131296717, 2131166113);
		views.addView(2131296829, loadingWidgets);
		
		Thread loadingThread = new Thread(new Runnable() 
		{
			@Override
			public void run() 
			{
				// Looper.prepare is guarded because a second call on one thread throws; sending
				// the message only needs handler's own looper.
				if( Looper.myLooper() == null )
				{
					Looper.prepare();
				}
				try 
				{
					Thread.sleep(3000);
				} 
				catch (InterruptedException e) 
				{
					e.printStackTrace();
				}
				// hand the refresh back to the handler after the loading delay
				Message message = new Message();
				message.what = 1;
				message.obj = views;
				handler.sendMessage(message);
			}
		});
		loadingThread.start();
	}
	
	/**
	 * In the pending case the date and time are skipped, so weather plus the loading layout are
	 * shown until the delayed rebuild fills them. Otherwise the container gets layout 2131427522
	 * instead.
	 */
	public final void refreshViews(RemoteViews views, Context context)
	{
		if(refreshPending)
		{
			// Cleared before filling, so the rebuild that the loading thread triggers takes the
			// normal branch and does not start another loading cycle.
			refreshPending = false;
			fillCityWeather(views, context);
			showLoadingThenRefresh(views, context);
		}
		else
		{
			fillCityWeather(views, context);
			fillDateAndTime(views, context);
			
			RemoteViews waitingWidgets = new RemoteViews(context.getPackageName(), 2131427522);
			views.removeAllViews(2131296829);
			waitingWidgets.setImageViewResource(2131296717, 2131166113);
			views.addView(2131296829, waitingWidgets);
		}
	}

	@Override
	public void onEnabled(Context context) 
	{
		// onReceive treats this same action as a refresh trigger.
		context.sendBroadcast(new Intent("net.renrira.launcher.widget.ADD_WIDGET"));
	}
	
	@Override
	public void onDisabled(Context context) {}

	@Override
	public void onReceive(Context context, Intent intent) 
	{
		String action = intent.getAction();
		// Reset on every broadcast, so only the manual refresh action below can turn on the
		// loading branch.
		refreshPending = false;
		boolean needRefresh = false;
		if(WeatherNotification.noCityAction.equals(action)
				|| "net.renrira.launcher.widget.clockweather.ACTION_CITY_LIST_CHANGED".equals(action)
				|| "net.renrira.launcher.widget.ADD_WIDGET".equals(action)) 
		{
			needRefresh = true;
		}
		else if (	"net.renrira.launcher.widget.clockweather.ACTION_UPDATE_CITY_WEATHER".equals(action) 
				|| "net.renrira.launcher.widget.clockweather.ACTION_SCREEN_ON_REFRESH_DATA".equals(action))
		{
			// A city code limits the update to the default city. A code for another city, or any
			// code when there is no default city, skips the rebuild. A missing code always
			// refreshes.
			String cityCode = intent.getStringExtra("bundle_city_code");
			if (cityCode != null) 
			{
				City defaultCity = WeatherFacade.getDefaultCity();
				if (defaultCity != null && cityCode.equalsIgnoreCase(defaultCity.getCityCode()))
				{
					needRefresh = true;
				}
			} 
			else 
			{
				needRefresh = true;
			}
		}
		else if(action.equals("net.renrira.clockweather.ACTION_STANDARD_WIDGET_REFRESH_WEATHER"))
		{
			// Marks the next build to show the loading layout before the delayed rebuild.
			refreshPending = true;
			needRefresh = true;
		}
		
		if(needRefresh) 
		{
			updateAllWidgets(context);
		}
		// Keeps WeatherService running after every broadcast. From Android O on, a background
		// start must use startForegroundService, which requires the service to call
		// startForeground soon after.
		if (!SystemUtils.isServiceRunning(context, "com.qihoo.weather.service.WeatherService")) 
		{
			Intent serviceIntent = new Intent(context, WeatherService.class);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) 
			{
				context.startForegroundService(serviceIntent);
			}
			else 
			{
				context.startService(serviceIntent);
			}
		}
		// The base class dispatches the standard widget actions to onUpdate, onEnabled and
		// onDisabled after the custom handling above.
		super.onReceive(context, intent);
	}
	
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) 
	{
		// One RemoteViews serves all given ids here, while updateAllWidgets builds a separate one
		// per id.
		RemoteViews views = buildViews(context);
		appWidgetManager.updateAppWidget(appWidgetIds, views);
		super.onUpdate(context, appWidgetManager, appWidgetIds);
	}
	
	public final RemoteViews buildViews(Context context)
	{
		this.widgetContext = context;
		RemoteViews views = new RemoteViews(context.getPackageName(), 2131427532);
		refreshViews(views, context);
		setClickIntents(views, context);
		return views;
	}
	
	/**
	 * Sets cityState to NO_CITY without a default city, to NO_WEATHER when the city has no
	 * condition or no realtime data, and to HAS_WEATHER otherwise. Views this method does not
	 * touch keep their layout defaults.
	 */
	public final void fillCityWeather(RemoteViews views, Context context)
	{
		City city = WeatherFacade.getDefaultCity();
		if (city != null)
		{
			views.setTextViewText(2131296420, city.getCityName());
			WeatherConditionNew condition = city.getCondition();
			if (condition != null)
			{
				RealtimeCityWeather realWeather = condition.getRealtime();
				if (realWeather != null)
				{
					cityState = BitmapUtils.WidgetState.HAS_WEATHER;
					// For a temperature of 21 this reads "21℃" followed by two spaces and the
					// description.
					views.setTextViewText(2131296476, realWeather.getTemperature() + "℃" + "  " + realWeather.getWeatherDesc());
					String tempRangeText = WeatherUtils.getTempRangeText(condition);
					// An empty range text leaves the layout's default text in place.
					if (!"".equals(tempRangeText)) {
						views.setTextViewText(2131296707, tempRangeText);
					}
					AirQuality aqi = condition.getAirQuality();
					// An AQI of 0 or a level of -1 skips the label; any other level is used
					// directly as an index into the string array.
					if (aqi != null && aqi.getAqi() != 0) 
					{
						int level = aqi.getLevel();
						if (level != -1)
						{
							Resources res = context.getResources();
							String[] levelNames = res.getStringArray(2130837514);
							views.setTextViewText(2131296807, levelNames[level]);
						}
					}
					DayPeriod period = WeatherUtils.getDayPeriod(condition.getTodayForecast());
					// Any period other than DAY, including null, selects the night variant of the
					// background.
					boolean night = (period != DayPeriod.DAY);
					views.setInt(2131297174, "setBackgroundResource", CalendarHelper.getDayWeatherDrawableId(context, realWeather.getWeatherCode(), night));
					List<WeatherForecastNew> futureWeatherList = condition.getForecasts();
					if (futureWeatherList != null)
					{
						int num = futureWeatherList.size();
						Date today = new Date();
						CalendarInfo calendarInfo = null;
						try 
						{
							// If CalendarInfo cannot be built, calendarInfo stays null and
							// fillForecastDay skips the weekday labels.
							calendarInfo = new CalendarInfo(context, false, false, true, false);
						} 
						catch (CalendarInfo.CalendarException e) 
						{
							e.printStackTrace();
						}
						int todayIndex = -1;
						WeatherForecastNew forecast = null;
						// After the loop, forecast holds the entry for today, or the last entry
						// when none matches, or null for an empty list.
						for(int i = 0; i < num; i++)
						{
							forecast = futureWeatherList.get(i);
							if(forecast.isSameDay(today))
							{
								todayIndex = i;
								break;
							}
						}
						
						// without a match for today the last forecast is shown first
						WeatherForecastNew dayForecast = forecast;
						if(todayIndex > -1 && todayIndex < num)
						{
							dayForecast = futureWeatherList.get(todayIndex);
						}
						
						fillForecastDay(context, views, calendarInfo, dayForecast, 0);
						
						// selectIndex becomes todayIndex + 1. With five forecasts and today at
						// index 2, slots 1 and 2 take indices 3 and 4; with today at index 4 both
						// are out of range and get null. With no match, todayIndex is -1, so slots
						// 1 and 2 show indices 0 and 1.
						int selectIndex = 1;
						dayForecast = null;
						
						selectIndex += todayIndex;
						if(selectIndex > -1 && selectIndex < num)
						{
							dayForecast = futureWeatherList.get(selectIndex);
						}
						
						fillForecastDay(context, views, calendarInfo, dayForecast, 1);
						selectIndex += 1;
						
						dayForecast = null;
						if(selectIndex > -1 && selectIndex < num)
						{
							dayForecast = futureWeatherList.get(selectIndex);
						}
						
						fillForecastDay(context, views, calendarInfo, dayForecast, 2);
					}
				}
				else
				{
					cityState = BitmapUtils.WidgetState.NO_WEATHER;
				}
			}
			else
			{
				cityState = BitmapUtils.WidgetState.NO_WEATHER;
			}
		}
		else
		{
			cityState = BitmapUtils.WidgetState.NO_CITY;
		}
	}
	
	/**
	 * Fills one of three slots chosen by day (0 to 2); other values change nothing. Icons always
	 * use the daytime variant. A null forecast leaves the text unset and applies background
	 * 2131165468. The weekday label is requested for day+1, and any exception from it is only
	 * printed.
	 */
	public final void fillForecastDay(Context context, RemoteViews views, CalendarInfo calendarInfo, WeatherForecastNew condition, int day)
	{
		if(condition != null)
		{
			String text = formatForecastText(context, condition);
			if(day == 0)
			{
				views.setTextViewText(2131296485, text);
				views.setInt(2131296482, "setBackgroundResource", CalendarHelper.getDayWeatherDrawableId(context, condition.getDayInfo().getWeatherCode(), false));
			}
			else if(day == 1)
			{
				views.setTextViewText(2131296486, text);
				views.setInt(2131296483, "setBackgroundResource", CalendarHelper.getDayWeatherDrawableId(context, condition.getDayInfo().getWeatherCode(), false));
			}
			else if(day == 2)
			{
				views.setTextViewText(2131296487, text);
				views.setInt(2131296484, "setBackgroundResource", CalendarHelper.getDayWeatherDrawableId(context, condition.getDayInfo().getWeatherCode(), false));
			}
		}
		else
		{
			if( day == 0)
			{
				views.setInt(2131296482, "setBackgroundResource", 2131165468);
			}
			else if( day == 1)
			{
				views.setInt(2131296483, "setBackgroundResource", 2131165468);
			}
			else if( day == 2)
			{
				views.setInt(2131296484, "setBackgroundResource", 2131165468);
			}
		}
		if(calendarInfo != null)
		{
			try 
			{
				String weekText = calendarInfo.getForecastWeekText(day+1);
				if(weekText != null)
				{
					if(day == 0)
					{
						views.setTextViewText(2131296488, weekText);
					}
					else if(day == 1)
					{
						views.setTextViewText(2131296489, weekText);
					}
					else if(day == 2)
					{
						views.setTextViewText(2131296490, weekText);
					}
				}
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Builds "min~max" followed by string resource 2131624491; for example, min 3 and max 12 give
	 * "3~12" plus that suffix. A null forecast yields string 2131624584.
	 */
	public final String formatForecastText(Context context, WeatherForecastNew condition)
	{
		String text = null;
		if(condition != null)
		{
			String maxTemp = String.valueOf(condition.getMaxTemp());
			String minTemp = String.valueOf(condition.getMinTemp());
			if(!TextUtils.isEmpty(minTemp) && !TextUtils.isEmpty(maxTemp))
			{
				StringBuffer temp = new StringBuffer(minTemp).append("~").append(maxTemp);
				text = temp.append(context.getString(2131624491)).toString();
			}
		}
		if(text == null)
		{
			text = context.getString(2131624584);
		}
		return text;
	}
	
	/**
	 * The info line takes the first non-empty value in this order: festival, solar term, lunar
	 * festival, lunar date. A CalendarException leaves date, weekday and info unset.
	 */
	public final void fillDateAndTime(RemoteViews views, Context context)
	{
		try 
		{
			CalendarInfo calendarInfo = new CalendarInfo(context, true);
			String date = DateFormat.format("MM.dd", calendarInfo.getDate()).toString();
			String week = calendarInfo.getWeekday();
			views.setTextViewText(2131297186, week);
			views.setTextViewText(2131296480, date);
			
			String info = calendarInfo.getFestival();
			if(TextUtils.isEmpty(info))
			{
				info = calendarInfo.getSolarTerm();
				if(TextUtils.isEmpty(info))
				{
					info = calendarInfo.getLunarFestival();
					if(TextUtils.isEmpty(info))
					{
						info = calendarInfo.getLunarDate();
					}
				}
			}
			views.setTextViewText(2131296702, info);
		} 
		catch (CalendarInfo.CalendarException e) 
		{
			e.printStackTrace();
		}
		
		// Only below API 17 is the time written here as text; on later versions this method leaves
		// the time view unchanged.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) 
        {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            if(DateFormat.is24HourFormat(context))
            {
            	views.setTextViewText(R.id.time, BitmapUtils.formatTimeField(calendar.get(Calendar.HOUR_OF_DAY))
            			+ ":" + BitmapUtils.formatTimeField(calendar.get(Calendar.MINUTE)));
            }
            else
            {
            	// Calendar.HOUR runs from 0 to 11, so noon and midnight read 0 and are shown as
            	// 12.
            	int hour = calendar.get(Calendar.HOUR);
                if (hour == 0) hour = 12;
                views.setTextViewText(R.id.time, BitmapUtils.formatTimeField(hour)
                		+ ":" + BitmapUtils.formatTimeField(calendar.get(Calendar.MINUTE)));
            }
        }
	}
	
	/**
	 * Rebuilds each placed instance of this provider separately. Returns true only when at least
	 * one id exists and no exception occurred; any exception returns false.
	 */
	public boolean updateAllWidgets(Context context) 
	{
		if (context == null) return false;
		try {
			ComponentName widget = new ComponentName(context, "com.qihoo.weather.widget.WidgetProvider52");
			AppWidgetManager widgetManager = AppWidgetManager.getInstance(context);
			if (widgetManager == null) return false;
			int[] widgetIds = widgetManager.getAppWidgetIds(widget);
			if (widgetIds == null) return false;
			int count = widgetIds.length;
			for (int appWidgetId : widgetIds) 
			{
				updateWidget(context, widgetManager, appWidgetId);
			}
			if (count > 0) return true;
		} catch (Exception e) { return false; }
		return false;
	}
	
	public void updateWidget(Context context, AppWidgetManager manager, int appWidgetId) 
	{
		// buildViews always returns a new object, so only a null manager can skip the update.
		RemoteViews widget = buildViews(context);
		if (manager != null && widget != null) {
			manager.updateAppWidget(appWidgetId, widget);
		}
	}
}
