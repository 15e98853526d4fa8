/*
 * Drives the home-screen widget through RemoteViews. onUpdate and onReceive build a fresh layout
 * with buildRemoteViews, which fills weather, date and time through refreshViews and then binds
 * click PendingIntents through bindClickIntents. updateWeatherViews reads the default city and
 * records the result in cityState, and bindClickIntents uses that state to choose what the weather
 * views open, so refreshViews must run first. A refresh broadcast sets refreshing, which makes the
 * next build show a loading layout and post a delayed message. The handler then rebuilds every
 * instance with the normal layout. onReceive also starts WeatherService whenever it is not
 * running.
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
import android.text.format.DateFormat;
import android.widget.RemoteViews;

import butterknife.R;

import com.qihoo.weather.bean.City;
import com.qihoo.weather.bean.RealtimeCityWeather;
import com.qihoo.weather.bean.WeatherConditionNew;
import com.qihoo.weather.service.WeatherNotification;
import com.qihoo.weather.service.WeatherService;
import com.qihoo.weather.splash.EntryActivity;

import java.util.Calendar;

import unnamed.BitmapUtils;
import unnamed.CalendarHelper;
import unnamed.CalendarInfo;
import unnamed.DayPeriod;
import unnamed.SystemUtils;
import unnamed.WeatherFacade;
import unnamed.WeatherUtils;

public class WidgetProvider41 extends AppWidgetProvider {

    /**
     * Saved by buildRemoteViews so the handler, which has no Context of its own, can call
     * updateAllWidgets later.
     */
    public Context context;
    /**
     * Set by onReceive only for the refresh action, and cleared by refreshViews during the next
     * build.
     */
    public boolean refreshing = false;
    /**
     * updateWeatherViews writes this and bindClickIntents reads it. A loading pass runs
     * updateWeatherViews too, so a fresh instance binds the current state.
     */
    public BitmapUtils.WidgetState cityState = BitmapUtils.WidgetState.NO_CITY;
    /**
     * A no-argument Handler binds to the looper of the thread that creates the provider. Message 1
     * comes from showLoading, and by the time it arrives refreshViews has already cleared
     * refreshing, so the rebuild produces the normal layout.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                //hide animation
                updateAllWidgets(context);
            }
            super.handleMessage(msg);
        }
    };

    public final void bindClickIntents(RemoteViews remoteViews, final Context context) {
        //time
        Intent clockIntent = BitmapUtils.getClockIntent(context);
        if (clockIntent != null) {
            remoteViews.setOnClickPendingIntent(R.id.time, PendingIntent.getActivity(context, 0, clockIntent, PendingIntent.FLAG_UPDATE_CURRENT));
        }
        //date
        Intent calenderIntent = BitmapUtils.getCalendarIntent(context);
        if (calenderIntent != null) {
            PendingIntent operationCalender = PendingIntent.getActivity(context, 0, calenderIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            // The lunar text and the date text share one PendingIntent.
            remoteViews.setOnClickPendingIntent(2131297186, operationCalender);
            remoteViews.setOnClickPendingIntent(2131296480, operationCalender);
        }

        //city
        Intent citySettingIntent = new Intent(context, WeatherService.class);
        citySettingIntent.setAction("net.renrira.clockweather.ACTION_SET_NEXT_CITY_DEFAULT");
        PendingIntent operationCity = PendingIntent.getService(context, 0, citySettingIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        // The city name view always gets the city intent, whatever cityState is.
        remoteViews.setOnClickPendingIntent(2131296420, operationCity);

        //entry
        Intent entryIntent = new Intent(context, EntryActivity.class);
        entryIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent operationEntry = PendingIntent.getActivity(context, 0, entryIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        //refresh
        Intent refreshIntent = new Intent("net.renrira.clockweather.ACTION_STANDARD_WIDGET_REFRESH_WEATHER").setPackage(context.getPackageName());
        PendingIntent operationRefresh = PendingIntent.getService(context, 0, refreshIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        // cityState is whatever the latest updateWeatherViews left. HAS_WEATHER makes the weather
        // views open EntryActivity and binds refresh on the loading container. NO_CITY binds the
        // city action, and NO_WEATHER binds refresh.
        switch (cityState) {
            case HAS_WEATHER:
                remoteViews.setOnClickPendingIntent(2131297174, operationEntry);
                remoteViews.setOnClickPendingIntent(2131296473, operationEntry);
                remoteViews.setOnClickPendingIntent(2131296475, operationEntry);
                remoteViews.setOnClickPendingIntent(2131296829, operationRefresh);
                break;
            case NO_CITY:
                remoteViews.setOnClickPendingIntent(2131297174, operationCity);
                remoteViews.setOnClickPendingIntent(2131296473, operationCity);
                remoteViews.setOnClickPendingIntent(2131296475, operationCity);
                break;
            case NO_WEATHER:
                remoteViews.setOnClickPendingIntent(2131297174, operationRefresh);
                remoteViews.setOnClickPendingIntent(2131296473, operationRefresh);
                remoteViews.setOnClickPendingIntent(2131296475, operationRefresh);
                break;
            default:
                break;
        }
    }

    public final void showLoading(final RemoteViews remoteViews, Context context) {
        // Puts the loading layout into the container. A background thread then waits three seconds
        // and posts message 1, which makes the handler rebuild every instance.
        final RemoteViews temp = new RemoteViews(context.getPackageName(), 2131427521);
        remoteViews.removeAllViews(2131296829);
        temp.setImageViewResource(2131296717, 2131166113);
        remoteViews.addView(2131296829, temp);

        new Thread(new Runnable() {
            @Override
            public void run() {
                if (Looper.myLooper() == null) {
                    Looper.prepare();
                }
                try {
                    // The pause is 1000 * 3 = 3000 ms.
                    Thread.sleep(1000 * 3);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                Message message = new Message();
                message.what = 1;
                message.obj = remoteViews;
                handler.sendMessage(message);
            }
        }).start();

    }

    public final void refreshViews(RemoteViews remoteViews, Context context) {
        // The flag is consumed once. This build binds the weather and shows the loading layout, and
        // the delayed message then calls updateAllWidgets, which builds the normal content.
        if (refreshing) {
            refreshing = false;
            updateWeatherViews(remoteViews, context);
            showLoading(remoteViews, context);
        } else {
            // The normal path fills weather, date and time, then places the other child layout in
            // the same container.
            updateWeatherViews(remoteViews, context);
            updateDateTime(remoteViews, context);
            RemoteViews temp = new RemoteViews(context.getPackageName(), 2131427522);
            remoteViews.removeAllViews(2131296829);
            temp.setImageViewResource(2131296717, 2131166113);
            remoteViews.addView(2131296829, temp);
        }
    }

    /**
     * Returns false for a null context, a missing manager or null ids. Returns true only when at
     * least one instance exists and no exception escapes the loop.
     */
    public boolean updateAllWidgets(Context context) {
        if (context == null) {
            return false;
        }
        boolean updated = false;
        try {
            ComponentName compName = new ComponentName(context, "com.qihoo.weather.widget.WidgetProvider41");
            AppWidgetManager manager = AppWidgetManager.getInstance(context);
            if (null == manager) {
                return false;
            }
            int[] appWidgetIds = manager.getAppWidgetIds(compName);
            if (appWidgetIds == null) {
                return false;
            }
            int count = appWidgetIds.length;
            for (int appWidgetId : appWidgetIds) {
                // Each instance is rebuilt on its own, so each one gets a separate RemoteViews.
                updateWidget(context, manager, appWidgetId);
            }
            updated = count > 0;
        } catch (Exception e) {
            // failures are reported as "nothing updated"
        }
        return updated;
    }

    public void updateWidget(Context context, AppWidgetManager manager, int appWidgetId) {
        RemoteViews remoteViews = buildRemoteViews(context);
        if (null == manager || null == remoteViews) {
            return;
        }
        manager.updateAppWidget(appWidgetId, remoteViews);
    }

    public final RemoteViews buildRemoteViews(Context context) {
        this.context = context;
        // A new root layout is built each time. Only cityState and the fields carry state from one
        // build to the next.
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), 2131427530);
        refreshViews(remoteViews, context);
        bindClickIntents(remoteViews, context);
        return remoteViews;
    }

    public final void updateWeatherViews(RemoteViews remoteViews, Context context) {
        // HAS_WEATHER requires a default city, a condition and realtime data. A city without them
        // gives NO_WEATHER and sets only the city name.
        City city = WeatherFacade.getDefaultCity();
        if (city != null) {
            //show city
            remoteViews.setTextViewText(2131296420, city.getCityName());
            WeatherConditionNew weatherCondition = city.getCondition();
            if (weatherCondition != null) {
                RealtimeCityWeather realtimeWeather = weatherCondition.getRealtime();
                if (realtimeWeather != null) {
                    //show weather condition
                    cityState = BitmapUtils.WidgetState.HAS_WEATHER;
                    remoteViews.setTextViewText(2131296475, realtimeWeather.getTemperature());
                    remoteViews.setTextViewText(2131296473, realtimeWeather.getWeatherDesc());

                    // Any period other than DAY counts as night, and the weather icon is applied
                    // as the background through setInt.
                    DayPeriod dayPeriod = WeatherUtils.getDayPeriod(weatherCondition.getTodayForecast());
                    boolean isNight = dayPeriod != DayPeriod.DAY;
                    remoteViews.setInt(2131297174, "setBackgroundResource", CalendarHelper.getDayWeatherDrawableId(context, realtimeWeather.getWeatherCode(), isNight));
                    // Returning here keeps the NO_WEATHER assignment below from overwriting
                    // HAS_WEATHER.
                    return;
                }
            }
            cityState = BitmapUtils.WidgetState.NO_WEATHER;
        } else {
            cityState = BitmapUtils.WidgetState.NO_CITY;
        }
    }

    public final void updateDateTime(RemoteViews remoteViews, Context context) {
        try {
            // A calendar failure only skips the date texts. The time below is still written.
            CalendarInfo ci = new CalendarInfo(context, true);
            //solar term
            String date = DateFormat.format("MM.dd", ci.getDate()).toString();
            remoteViews.setTextViewText(2131297186, ci.getLunarText());
            remoteViews.setTextViewText(2131296480, date);
        } catch (CalendarInfo.CalendarException e) {
            e.printStackTrace();
        }
        //time
        if (Build.VERSION.SDK_INT < 17) {
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(System.currentTimeMillis());
            if (DateFormat.is24HourFormat(context)) {
                String time = BitmapUtils.padTwoDigits(c
                        .get(Calendar.HOUR_OF_DAY))
                        + ":"
                        + BitmapUtils.padTwoDigits(c.get(Calendar.MINUTE));
                remoteViews.setTextViewText(R.id.time, time);
            } else {
                // Calendar.HOUR runs 0..11, so noon and midnight both read 0 and show as 12. For
                // example, 13:05 shows as 01:05, with no AM/PM text.
                int hour = c.get(Calendar.HOUR);
                hour = (hour == 0) ? 12 : hour;
                String time = BitmapUtils.padTwoDigits(hour) + ":"
                        + BitmapUtils.padTwoDigits(c.get(Calendar.MINUTE));
                remoteViews.setTextViewText(R.id.time, time);
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean update = false;
        if (intent != null) {
            String action = intent.getAction();
            // The flag is reset on every intent, so only the refresh action leaves it true. That
            // action also sets update, so the rebuild here shows the loading layout.
            refreshing = false;
            if (WeatherNotification.noCityAction.equals(action)) {
                update = true;
            } else if ("net.renrira.launcher.widget.clockweather.ACTION_CITY_LIST_CHANGED".equals(action)) {
                update = true;
            } else if ("net.renrira.launcher.widget.ADD_WIDGET".equals(action)) {
                update = true;
            } else if ("net.renrira.launcher.widget.clockweather.ACTION_UPDATE_CITY_WEATHER".equals(action)
                    || "net.renrira.launcher.widget.clockweather.ACTION_SCREEN_ON_REFRESH_DATA".equals(action)) {
                // With a city code, the widgets are rebuilt only when it matches the default
                // city's code, ignoring case. Without a code, they are always rebuilt.
                String cityCode = intent.getStringExtra("bundle_city_code");
                if (cityCode != null) {
                    City defaultCity = WeatherFacade.getDefaultCity();
                    if (defaultCity != null && cityCode.equalsIgnoreCase(defaultCity.getCityCode())) {
                        update = true;
                    }
                } else {
                    update = true;
                }
            }
            else if (action.equals("com.qihoo.weather.widget.WidgetProvider41.refresh"))
            {
                refreshing = true;
                update = true;
            }
            if (update) {
                updateAllWidgets(context);
            }
        }
        // Runs for every broadcast. On API 26 and above the service is started with
        // startForegroundService.
        if (!SystemUtils.isServiceRunning(context, "com.qihoo.weather.service.WeatherService")) {
            Intent serviceIntent = new Intent(context, WeatherService.class);

            if (Build.VERSION.SDK_INT >= 26) {
               context.startForegroundService(serviceIntent);
            } else {
               context.startService(serviceIntent);
            }
        }

        // Lets AppWidgetProvider dispatch the standard widget broadcasts, such as update, to
        // onUpdate.
        super.onReceive(context, intent);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // One RemoteViews is built and applied to all ids at once.
        RemoteViews remoteViews = buildRemoteViews(context);
        appWidgetManager.updateAppWidget(appWidgetIds, remoteViews);
        super.onUpdate(context, appWidgetManager, appWidgetIds);
    }

    @Override
    public void onDisabled(Context context) {
    }

    @Override
    public void onEnabled(Context context) {
    }
}
