/*
 * Refreshes a widget whose whole content is shown as one bitmap read from a file. onReceive always
 * starts WeatherService, lets the base class handle the broadcast, and for the update, no-city,
 * city-list and matching city-weather actions passes the installed ids to initExecutor.
 * initExecutor increments the inherited lastUpdateTime, packs it with the ids into a
 * WidgetUpdateTask and runs a ClockWidgetRenderer, which is given messageHandler, on the inherited
 * executor. On message 103 the handler loads the bitmap from the path derived from the task's
 * update time, binds clicks by the task's state and pushes the views.
 */
package com.qihoo.weather.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import butterknife.R;

import com.qihoo.weather.bean.City;
import com.qihoo.weather.service.WeatherNotification;
import com.qihoo.weather.service.WeatherService;
import com.qihoo.weather.splash.EntryActivity;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import unnamed.ClockWidgetRenderer;
import unnamed.Logger2;
import unnamed.WeatherFacade;
import unnamed.WidgetUpdateTask;
import unnamed.WidgetUtils;
import unnamed.WidgetUtils.WidgetState;

public class WidgetProvider511 extends WidgetBaseProvider {
    /**
     * An empty path returns before any update, so the widgets keep their previous views. A missing
     * or undecodable file only leaves the image unset; clicks and visibility are still applied and
     * pushed.
     */
    public final Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            if (message.what == 103) {
                WidgetUpdateTask task = (WidgetUpdateTask) message.obj;
                // The path is keyed by the counter value stored in the task, which ties each
                // render to the file it produced.
                String filePath = getWidgetBitmapPath(task.context, task.lastUpdateTime);
                if (TextUtils.isEmpty(filePath)) {
                    return;
                }
                RemoteViews remoteViews = new RemoteViews(task.context.getPackageName(), 2131427525);
                remoteViews.setViewVisibility(R.id.getting_weather, View.GONE);
                bindClickIntents(task.context, remoteViews, task.callback);
                try (FileInputStream inputStream = new FileInputStream(filePath)) {
                    Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                    if (bitmap != null) {
                        remoteViews.setImageViewBitmap(R.id.container, bitmap);
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // The top region is hidden only when there is no city and is visible in both other
                // states.
                switch (task.callback) {
                    case NO_CITY:
                        remoteViews.setViewVisibility(R.id.top, View.GONE);
                        break;
                    case NO_WEATHER:
                        remoteViews.setViewVisibility(R.id.top, View.VISIBLE);
                        break;
                    case HAS_WEATHER:
                        remoteViews.setViewVisibility(R.id.top, View.VISIBLE);
                        break;
                }
                // One RemoteViews goes to every id captured in the task.
                task.widgetManager.updateAppWidget(task.appWidgetIds, remoteViews);
            }
        }
    };

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger2.debug("DefaultWidget51", "standard widget 51 on receive && action = " + intent.getAction());

        // Started on every broadcast, with no check for whether it is already running.
        Intent serviceIntent = new Intent(context, WeatherService.class);
        if (Build.VERSION.SDK_INT >= 26) {
            context.startForegroundService(serviceIntent);
        } else {
            context.startService(serviceIntent);
        }

        // The base class handles the broadcast before the action filter runs.
        super.onReceive(context, intent);
        String action = intent.getAction();
        boolean pass = false;

        if ("net.renrira.clockweather.ACTION_STANDARD_WIDGET_UPDATE".equals(action) || WeatherNotification.noCityAction.equals(action) || "net.renrira.launcher.widget.clockweather.ACTION_CITY_LIST_CHANGED".equals(action)) {
            pass = true;
        } else if ("net.renrira.launcher.widget.clockweather.ACTION_UPDATE_CITY_WEATHER".equals(action) || "net.renrira.launcher.widget.clockweather.ACTION_SCREEN_ON_REFRESH_DATA".equals(action)) {
            String cityCode = intent.getStringExtra("bundle_city_code");
            if (cityCode != null) {
                City currentCity = WeatherFacade.getDefaultCity();
                if (currentCity != null && cityCode.equalsIgnoreCase(currentCity.getCityCode())) {
                    pass = true;
                }
            } else {
                pass = true;
            }
        }

        if (pass) {
            AppWidgetManager widgetManager = AppWidgetManager.getInstance(context);
            int[] appWidgetIds = widgetManager.getAppWidgetIds(new ComponentName(context, WidgetProvider511.class));
            // With no installed instances, no render is queued.
            if (appWidgetIds.length > 0) {
                initExecutor(context, widgetManager, appWidgetIds);
            }
        }
    }

    @Override
    public void initExecutor(Context context, AppWidgetManager widgetManager, int[] appWidgetIds) {
        super.initExecutor(context, widgetManager, appWidgetIds);

        StringBuffer appIdsText = new StringBuffer();
        for (int i = 0; i < appWidgetIds.length; i++) {
            appIdsText.append(appWidgetIds[i]);
            appIdsText.append(", ");
        }
        Logger2.debug("DefaultWidget51", "widget51 app id = " + appIdsText.toString());

        // Pre-increment gives each task a new value; for example, if the counter was 4, this task
        // carries 5 and the handler later reads the file for 5.
        WidgetUpdateTask updateTask = new WidgetUpdateTask(++lastUpdateTime, appWidgetIds, context, widgetManager);
        ClockWidgetRenderer renderer = new ClockWidgetRenderer(messageHandler, updateTask);
        executor.execute(renderer);
    }

    /**
     * The state comes from the task, so clicks match the state it was rendered with.
     */
    public final void bindClickIntents(Context context, RemoteViews views, WidgetState state) {
        views.setOnClickPendingIntent(R.id.widget_clock, PendingIntent.getActivity(context, 0, WidgetUtils.getTimeClickIntent(context), PendingIntent.FLAG_UPDATE_CURRENT));
        Intent calendarIntent = WidgetUtils.getDateClickIntent(context);
        views.setOnClickPendingIntent(R.id.widget_calendar, PendingIntent.getActivity(context, 0, calendarIntent, PendingIntent.FLAG_UPDATE_CURRENT));

        // intent for going to next city
        Intent cityIntent = new Intent(context, WeatherService.class);
        cityIntent.setAction("net.renrira.clockweather.ACTION_SET_NEXT_CITY_DEFAULT");
        PendingIntent cityPending = PendingIntent.getService(context, 0, cityIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        views.setOnClickPendingIntent(R.id.widget_ip_location, cityPending);

        Intent home = new Intent(context, EntryActivity.class);
        home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent homePending = PendingIntent.getActivity(context, 0, home, PendingIntent.FLAG_UPDATE_CURRENT);

        Intent refreshIntent = new Intent("net.renrira.clockweather.ACTION_STANDARD_WIDGET_REFRESH_WEATHER").setPackage(context.getPackageName());
        PendingIntent refreshPending = PendingIntent.getService(context, 0, refreshIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        switch (state) {
            case NO_CITY:
                views.setOnClickPendingIntent(R.id.widget_weather_icon, cityPending);
                views.setOnClickPendingIntent(R.id.widget_weather_text, cityPending);
                break;
            case NO_WEATHER:
                views.setOnClickPendingIntent(R.id.widget_weather_icon, refreshPending);
                views.setOnClickPendingIntent(R.id.widget_weather_text, refreshPending);
                break;
            case HAS_WEATHER:
                views.setOnClickPendingIntent(R.id.widget_weather_icon, homePending);
                views.setOnClickPendingIntent(R.id.widget_weather_text, homePending);
                // With weather present, tapping the top region starts a refresh through the
                // service.
                views.setOnClickPendingIntent(R.id.top, refreshPending);
                break;
        }
    }

    @Override
    public String getFileNamePrefix() {
        return "widget51_";
    }
}
