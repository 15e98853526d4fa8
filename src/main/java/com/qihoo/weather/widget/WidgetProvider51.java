/*
 * Builds and pushes the RemoteViews for every instance of this widget. buildViews makes a fresh
 * layout, populateViews fills in the weather and, outside a refresh pass, the time and date, and
 * bindClickIntents then wires taps from the weatherState that bindWeatherData just set, so it must
 * run after populateViews. onReceive decides from the broadcast action whether to rebuild all
 * instances through refreshAllWidgets, and starts WeatherService when it is not running. The
 * needsRefresh flag makes the next build show the refresh animation and post a message after three
 * seconds, so that the handler rebuilds every widget again.
 */
package com.qihoo.weather.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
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
import com.qihoo.weather.service.WeatherNotification;
import com.qihoo.weather.service.WeatherService;
import com.qihoo.weather.splash.EntryActivity;

import java.util.Calendar;

import unnamed.CalendarHelper;
import unnamed.CalendarInfo;
import unnamed.DayPeriod;
import unnamed.SystemUtils;
import unnamed.WeatherFacade;
import unnamed.WeatherUtils;
import unnamed.WidgetUtils;
import unnamed.WidgetUtils.WidgetState;

public class WidgetProvider51 extends AppWidgetProvider {
	/**
	 * Stored by buildViews so the handler can rebuild later; it stays null until the first build,
	 * and refreshAllWidgets returns false on null.
	 */
	public Context context;
	/**
	 * Reset at the start of every onReceive and set only by the refresh-weather action;
	 * populateViews clears it again once it has used it.
	 */
	public boolean needsRefresh = false;
	/**
	 * Written by bindWeatherData and read by bindClickIntents, so it always reflects the most
	 * recent weather binding; before any build it is NO_CITY.
	 */
	public WidgetState weatherState = WidgetState.NO_CITY;

	@Override
	public void onEnabled(Context context) {
	}

	@Override
	public void onDisabled(Context context) {
	}

	/**
	 * Bound to the looper of the thread that creates the provider; message 1 from
	 * scheduleDelayedRefresh triggers a full rebuild with the stored context.
	 */
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				WidgetProvider51.this.refreshAllWidgets(context);
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * Taps on time and date are bound only when WidgetUtils returns a non-null intent, and the
	 * city name always asks the service to switch to the next default city. The weather icon,
	 * description and temperature go to the city action, to a refresh or to the app depending on
	 * weatherState.
	 */
	public final void bindClickIntents(RemoteViews views, Context context) {
		Intent timeIntent = WidgetUtils.getTimeClickIntent(context);
		if (timeIntent != null) {
			views.setOnClickPendingIntent(R.id.time, PendingIntent.getActivity(
					context, 0, timeIntent, PendingIntent.FLAG_UPDATE_CURRENT));
		}
		Intent dateIntent = WidgetUtils.getDateClickIntent(context);
		if (dateIntent != null) {
			views.setOnClickPendingIntent(2131296481,
					PendingIntent.getActivity(context, 0, dateIntent, PendingIntent.FLAG_UPDATE_CURRENT));
		}
		Intent cityIntent = new Intent(context, WeatherService.class);
		cityIntent.setAction("net.renrira.clockweather.ACTION_SET_NEXT_CITY_DEFAULT");
		PendingIntent cityPending = PendingIntent.getService(context, 0,
				cityIntent, PendingIntent.FLAG_UPDATE_CURRENT);

		views.setOnClickPendingIntent(R.id.current_city, cityPending);

		Intent homeIntent = new Intent(context, EntryActivity.class);
		homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
		PendingIntent homePending = PendingIntent.getActivity(context,
				0, homeIntent, PendingIntent.FLAG_UPDATE_CURRENT);

		// An implicit action limited to this package by setPackage, delivered as a service start
		// through getService.
		Intent refreshIntent = new Intent(
				"net.renrira.clockweather.ACTION_STANDARD_WIDGET_REFRESH_WEATHER").setPackage(context.getPackageName());
		PendingIntent refreshPending = PendingIntent.getService(context, 0,
				refreshIntent, PendingIntent.FLAG_UPDATE_CURRENT);

		switch (weatherState) {
		case NO_CITY:
			views.setOnClickPendingIntent(R.id.sweather, cityPending);
			views.setOnClickPendingIntent(R.id.current_desc, cityPending);
			views.setOnClickPendingIntent(R.id.current_temperature,
					cityPending);
			break;
		case NO_WEATHER:
			views.setOnClickPendingIntent(R.id.sweather, refreshPending);
			views.setOnClickPendingIntent(R.id.current_desc, refreshPending);
			views.setOnClickPendingIntent(R.id.current_temperature,
					refreshPending);
			break;
		case HAS_WEATHER:
			views.setOnClickPendingIntent(R.id.sweather, homePending);
			views.setOnClickPendingIntent(R.id.current_desc, homePending);
			views.setOnClickPendingIntent(R.id.current_temperature,
					homePending);
			// The refresh button is bound only when weather exists; because buildViews starts from
			// a fresh layout, it carries no binding from this method in the other two states.
			views.setOnClickPendingIntent(R.id.widget_refresh, refreshPending);
			break;
		}
	}

	// Shows the refresh animation, then rebuilds the widgets after a short delay.
	public final void scheduleDelayedRefresh(final RemoteViews views, final Context context) {
		// Swaps the refresh slot's content for a layout holding the anim image, then a worker
		// thread waits 3000 ms and posts message 1. The delayed rebuild finds needsRefresh already
		// false, so it takes the normal branch of populateViews and replaces the animated slot
		// again.
		RemoteViews slotViews = new RemoteViews(context.getPackageName(),
				2131427521);
		views.removeAllViews(R.id.widget_refresh);
		slotViews.setImageViewResource(R.id.anim, 2131166113);
		views.addView(R.id.widget_refresh, slotViews);
		new Thread(new Runnable() {
            @Override
            public void run() {
                // The worker only sends a message and never calls loop; delivery happens on the
                // handler's own looper.
                if(Looper.myLooper() == null) {
                    Looper.prepare();
                }
                try {
                    // If the sleep is interrupted, the trace is printed and the message is still
                    // sent, just earlier.
                    Thread.sleep(3000L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                Message message = new Message();
                message.what = 1;
                message.obj = views;
                WidgetProvider51.this.handler.sendMessage(message);
            }
        }).start();
	}

	public final void populateViews(RemoteViews views, Context context) {
		// A refresh pass binds the current weather, so weatherState is set, shows the animation and
		// skips the time binding. Fresh data arrives with the delayed rebuild.
		if (needsRefresh) {
			needsRefresh = false;
			bindWeatherData(views, context);
			scheduleDelayedRefresh(views, context);
		} else {
			// The normal pass also refills the refresh slot with a different layout, which removes
			// any animated layout left by an earlier refresh pass.
			bindWeatherData(views, context);
			bindTimeAndDate(views, context);
			RemoteViews slotViews = new RemoteViews(context.getPackageName(),
					2131427522);
			views.removeAllViews(R.id.widget_refresh);
			slotViews.setImageViewResource(R.id.anim, 2131166113);
			views.addView(R.id.widget_refresh, slotViews);
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Worked case: ACTION_UPDATE_CITY_WEATHER with bundle_city_code "x" rebuilds only when the
		// default city's code equals "x" ignoring case; without that extra it always rebuilds.
		boolean refreshFlag = false;
		String actionName = intent.getAction();
		needsRefresh = false;
		if ((WeatherNotification.noCityAction.equals(actionName))
				|| ("net.renrira.launcher.widget.clockweather.ACTION_CITY_LIST_CHANGED"
						.equals(actionName))
				|| ("net.renrira.launcher.widget.ADD_WIDGET".equals(actionName))) {
			refreshFlag = true;
		} else if ("net.renrira.launcher.widget.clockweather.ACTION_UPDATE_CITY_WEATHER"
				.equals(actionName)
				|| "net.renrira.launcher.widget.clockweather.ACTION_SCREEN_ON_REFRESH_DATA"
						.equals(actionName)) {
			String cityCode = intent
					.getStringExtra("bundle_city_code");
			City city = null;
			if (cityCode != null) {
				city = WeatherFacade.getDefaultCity();
				if ((city != null) && (cityCode.equalsIgnoreCase(city.getCityCode()))) {
					refreshFlag = true;
				}
			} else {
				refreshFlag = true;
			}
		} else if (actionName.equals("net.renrira.clockweather.ACTION_STANDARD_WIDGET_REFRESH_WEATHER")) {
			needsRefresh = true;
			refreshFlag = true;
		}
		if (refreshFlag) {
            refreshAllWidgets(context);
        }
		// Runs for every action, whether or not a rebuild happened; on API 26 and above it must be
		// a foreground start.
		if (!SystemUtils.isServiceRunning(
				context,
				"com.qihoo.weather.service.WeatherService")) {
            Intent serviceIntent = new Intent(context, WeatherService.class);
            if (Build.VERSION.SDK_INT >= 26) {
                context.startForegroundService(serviceIntent);
            } else {
                context.startService(serviceIntent);
            }
        }
		// The base class dispatch comes after the manual rebuild, so a standard update broadcast
		// still reaches onUpdate.
		super.onReceive(context, intent);
	}

	@Override
	public void onUpdate(Context context, AppWidgetManager manager,
			int[] appWidgetIds) {
		// One RemoteViews built once is applied to all requested ids.
		manager.updateAppWidget(appWidgetIds, buildViews(context));
		super.onUpdate(context, manager, appWidgetIds);
	}

	/**
	 * Each call starts from a new layout, so earlier text and click bindings do not carry over.
	 */
	public final RemoteViews buildViews(Context context) {
		this.context = context;
		RemoteViews views = new RemoteViews(context.getPackageName(),
				2131427531);
		populateViews(views, context);
		bindClickIntents(views, context);
		return views;
	}

	/**
	 * Chooses the state: no default city gives NO_CITY, and a city without a condition or realtime
	 * data gives NO_WEATHER. The air-quality label is shown only when the AQI is nonzero and the
	 * level is not -1; the level is used directly as an index into the string array.
	 */
	public final void bindWeatherData(RemoteViews views, Context context) {
		City city = WeatherFacade.getDefaultCity();
		if (city != null) {
			views.setTextViewText(R.id.current_city, city.getCityName());
			WeatherConditionNew weather = city.getCondition();
			if (weather != null) {
				RealtimeCityWeather realtime = weather.getRealtime();
				if (realtime != null) {
					weatherState = WidgetState.HAS_WEATHER;
					views.setTextViewText(R.id.current_temperature,
							realtime.getTemperature());
					views.setTextViewText(R.id.current_desc,
							realtime.getWeatherDesc());
					AirQuality aq = weather.getAirQuality();
					if ((aq != null) && (aq.getAqi() != 0)) {
						int aqiLevel = aq.getLevel();
						if (aqiLevel != -1) {
							String[] levelNames = context.getResources()
									.getStringArray(2130837514);
							views.setTextViewText(R.id.sweather_feature,
									levelNames[aqiLevel]);
						}
					}
					boolean nightStatus = false;
					// Any day period other than DAY selects the night variant of the weather
					// drawable.
					if (WeatherUtils.getDayPeriod(weather.getTodayForecast()) != DayPeriod.DAY) {
						nightStatus = true;
					}
					int weatherCode = realtime.getWeatherCode();
					views.setInt(R.id.sweather, "setBackgroundResource",
							CalendarHelper.getDayWeatherDrawableId(context,
									weatherCode, nightStatus));
				} else {
					weatherState = WidgetState.NO_WEATHER;
				}
			} else {
				weatherState = WidgetState.NO_WEATHER;
			}
		} else {
			weatherState = WidgetState.NO_CITY;
		}
	}

	/**
	 * The subtitle takes the lunar date first, then the festival, then the solar term, and falls
	 * back to the lunar day. A CalendarException leaves the week, date and subtitle texts as they
	 * were, but the time step still runs.
	 */
	public final void bindTimeAndDate(RemoteViews views, Context context) {
		try {
			CalendarInfo info = new CalendarInfo(context, true);
			String currentDate = DateFormat.format("MM.dd", info.getDate())
					.toString();
			views.setTextViewText(R.id.current_week, info.getWeekDay());
			views.setTextViewText(R.id.current_data, currentDate);
			String subTitle = "";
			if (!TextUtils.isEmpty(info.getLunarDate())) {
                subTitle = info.getLunarDate();
            } else if (!TextUtils.isEmpty(info.getFestival())) {
                subTitle = info.getFestival();
            } else if (!TextUtils.isEmpty(info.getSolarTerm())) {
                subTitle = info.getSolarTerm();
            } else {
                subTitle = info.getLunarDay();
            }
			views.setTextViewText(R.id.tx_shortlunar, subTitle);
		} catch (CalendarInfo.CalendarException e) {
			e.printStackTrace();
		}
		int sdkInt = Build.VERSION.SDK_INT;
		// Only below API 17 is the time text written here; on newer versions this method leaves
		// the time view untouched.
		if (sdkInt < 17) {
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(System.currentTimeMillis());
			if (DateFormat.is24HourFormat(context)) {
				int hour = calendar.get(Calendar.HOUR_OF_DAY);
				int minute = calendar.get(Calendar.MINUTE);
				String timeStr = WidgetUtils.formatTwoDigits(hour) + ":"
						+ WidgetUtils.formatTwoDigits(minute);
				views.setTextViewText(R.id.time, timeStr);
			} else {
				// Calendar.HOUR runs 0 to 11, so 0 becomes 12; for example 00:05 shows hour 12 and
				// 13:07 shows hour 1.
				int hour = calendar.get(Calendar.HOUR);
				if (hour == 0) {
                    hour = 12;
                }
				int minute = calendar.get(Calendar.MINUTE);
				String timeStr = WidgetUtils.formatTwoDigits(hour) + ":"
						+ WidgetUtils.formatTwoDigits(minute);
				views.setTextViewText(R.id.time, timeStr);
			}
		}
	}

	/**
	 * Returns true only when at least one instance exists and every update finished without
	 * throwing; any exception is swallowed and gives false.
	 */
	public boolean refreshAllWidgets(Context context) {
		if (context == null) {
            return false;
        }
		try {
			ComponentName componentName = new ComponentName(context,
					WidgetProvider51.class.getName());
			AppWidgetManager widgetManager = AppWidgetManager.getInstance(context);
			if (widgetManager == null) {
                return false;
            }
			int widgetIds[] = widgetManager.getAppWidgetIds(componentName);
			if (widgetIds == null) {
                return false;
            }
			for (int widgetId : widgetIds) {
                // Every id gets its own buildViews call, so the city and weather are read again
                // for each instance.
                updateWidget(context, widgetManager, widgetId);
            }
			if (widgetIds.length > 0) {
                return true;
            }
		} catch (Exception e) {
		}
		return false;
	}

	public void updateWidget(Context context, AppWidgetManager manager,
			int widgetId) {
		RemoteViews views = buildViews(context);
		if ((manager != null) && (views != null)) {
            manager.updateAppWidget(widgetId, views);
        }
	}
}
