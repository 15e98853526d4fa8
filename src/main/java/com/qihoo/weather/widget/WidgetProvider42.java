/*
 * Drives a widget with two layouts. initExecutor checks BitmapUtils.isRemote and queues either a
 * WidgetBitmapTask tagged with lastCleanTime or a Widget42Renderer tagged with lastSaveTime, then
 * schedules job 12593. The handler renders message 101 into default_widget_42 and message 102 into
 * default_widget_42_simple. It drops any task whose widgetId no longer matches the counter for its
 * case, so only the newest request of each kind is shown. buildViews turns the task's bitmap file
 * into RemoteViews. bindClickIntents, or the current WidgetRenderer2 store, completes them before
 * all ids are updated.
 */
package com.qihoo.weather.widget;

import android.app.PendingIntent;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.qihoo.weather.R;
import com.qihoo.weather.bean.City;
import com.qihoo.weather.service.JobScheduleService;
import com.qihoo.weather.service.ScheduleForegroundService;
import com.qihoo.weather.service.WeatherNotification;
import com.qihoo.weather.service.WeatherService;
import com.qihoo.weather.splash.EntryActivity;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import unnamed.BitmapUtils;
import unnamed.Logger2;
import unnamed.WeatherFacade;
import unnamed.WeatherState;
import unnamed.WidgetBitmapTask;
import unnamed.Widget42Renderer;
import unnamed.WidgetRenderer2;
import unnamed.WidgetUpdateTask;

public class WidgetProvider42 extends WidgetBaseProvider {

    /**
     * Works like WidgetProvider411's broadcast, but uses this provider's action and ids. onReceive
     * handles that action as a refresh.
     */
    public static void sendUpdateBroadcast(Context context) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        int[] appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(context, WidgetProvider42.class));

        Intent intent = new Intent("com.qihoo.weather.widget.WidgetProvider42.update");
        intent.setComponent(new ComponentName(context, WidgetProvider42.class));
        intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);

        Bundle b = new Bundle();
        b.putIntArray(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds);
        intent.putExtras(b);
        context.sendBroadcast(intent);
    }

    /**
     * Job 12593 is also the id used by scheduleJob here and in WidgetProvider411, so cancelling it
     * stops the minute job that both providers share.
     */
    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        int[] appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(context, WidgetProvider411.class));

        if (null == appWidgetIds || appWidgetIds.length == 0) {

            if (Build.VERSION.SDK_INT >= 21) {
                JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
                if (null != jobScheduler) {
                    jobScheduler.cancel(12593);
                }
            } else {
                Intent intent = new Intent(context, ScheduleForegroundService.class);
                context.stopService(intent);
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Unlike WidgetProvider411, WeatherService is started before the base handling and the
        // action checks, for each intent received.
        Intent serviceIntent = new Intent(context, WeatherService.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(serviceIntent);
        } else {
            context.startService(serviceIntent);
        }
        super.onReceive(context, intent);
        String action = intent.getAction();

        boolean needRefresh = false;
        if ("net.renrira.clockweather.ACTION_STANDARD_WIDGET_UPDATE".equals(action)
            || WeatherNotification.noCityAction.equals(action)
            || "net.renrira.launcher.widget.clockweather.ACTION_CITY_LIST_CHANGED".equals(action)) {
            needRefresh = true;
        } else if ("net.renrira.launcher.widget.clockweather.ACTION_UPDATE_CITY_WEATHER".equals(action)
            || "net.renrira.launcher.widget.clockweather.ACTION_SCREEN_ON_REFRESH_DATA".equals(action)) {
            // The refresh happens only for the default city, compared without regard to case. For
            // example, "ab12" matches a default of "AB12". A null default city means no refresh,
            // while a missing extra refreshes unconditionally.
            String cityCode = intent.getStringExtra("bundle_city_code");
            if (cityCode != null) {
                City city = WeatherFacade.getDefaultCity();
                needRefresh = city != null && cityCode.equalsIgnoreCase(city.getCityCode());
            } else {
                needRefresh = true;
            }
        } else if ("net.renrira.clockweather.ACTION_STANDARD_WIDGET_THEME_ChANGED".equals(action)
            || "com.qihoo.weather.widget.WidgetProvider42.update".equals(action)) {
            needRefresh = true;
        }

        if (needRefresh) {
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            int[] appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(context, WidgetProvider42.class));
            // When no instance is placed, nothing is queued.
            if (appWidgetIds.length > 0) {
                initExecutor(context, appWidgetManager, appWidgetIds);
            }
        }
    }

    @Override
    public void initExecutor(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.initExecutor(context, appWidgetManager, appWidgetIds);

        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < appWidgetIds.length; ++i) {
            sb.append(appWidgetIds[i]);
            sb.append(", ");
        }
        Logger2.debug("DefaultWidget42", "42 app id = " + sb.toString());

        // The two branches bump separate counters, and each new task is tagged with its counter's
        // fresh value. Handler case 102 compares against lastCleanTime and case 101 against
        // lastSaveTime.
        boolean isRemote = BitmapUtils.isRemote(context, 0);
        if (isRemote) {
            lastCleanTime++;
            WidgetUpdateTask updateTask = new WidgetUpdateTask(lastCleanTime, appWidgetIds, context, appWidgetManager);
            WidgetBitmapTask renderer = new WidgetBitmapTask(handler, updateTask);
            executor.execute(renderer);
        } else {
            lastSaveTime++;
            WidgetUpdateTask updateTask = new WidgetUpdateTask(lastSaveTime, appWidgetIds, context, appWidgetManager);
            Widget42Renderer renderer = new Widget42Renderer(handler, updateTask);
            executor.execute(renderer);
        }

        // The job is rescheduled after every queued render, whichever branch ran.
        scheduleJob(context);
    }

    public final void bindClickIntents(Context context, RemoteViews views, BitmapUtils.WidgetState state) {
        // Views that should ignore taps get a PendingIntent for this plain broadcast action, which
        // replaces any earlier click target on them.
        Intent donothingIntent = new Intent("com.example.donothing");
        PendingIntent donothingPendingIntent = PendingIntent.getBroadcast(context, 0, donothingIntent, PendingIntent
            .FLAG_UPDATE_CURRENT);

        Intent nowIntent = BitmapUtils.getDateTimeIntent(context);
        // Date-time and alert targets are bound only when BitmapUtils returns a non-null intent.
        // Otherwise no click is set on those views.
        if (nowIntent != null) {
            views.setOnClickPendingIntent(R.id.weather_day_text, PendingIntent.getActivity(context, 0, nowIntent,
                PendingIntent.FLAG_UPDATE_CURRENT));
            views.setOnClickPendingIntent(R.id.day_text, PendingIntent.getActivity(context, 0, nowIntent,
                PendingIntent.FLAG_UPDATE_CURRENT));
        }

        Intent alertIntent = BitmapUtils.getAlertIntent(context);
        if (alertIntent != null) {
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, alertIntent, PendingIntent
                .FLAG_UPDATE_CURRENT);
            views.setOnClickPendingIntent(R.id.alert_image, pendingIntent);
            views.setOnClickPendingIntent(R.id.alert_limit_text, pendingIntent);
        }

        Intent changeCity = new Intent(context, WeatherService.class);
        changeCity.setAction("net.renrira.clockweather.ACTION_SET_NEXT_CITY_DEFAULT");
        PendingIntent changeCityPending = PendingIntent.getService(context, 0, changeCity, PendingIntent
            .FLAG_UPDATE_CURRENT);

        Intent main = new Intent(context, EntryActivity.class);
        main.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent mainIntent = PendingIntent.getActivity(context, 0, main, PendingIntent.FLAG_UPDATE_CURRENT);

        Intent refreshIntent = new Intent("net.renrira.clockweather.ACTION_STANDARD_WIDGET_REFRESH_WEATHER").setPackage(context.getPackageName());
        PendingIntent refreshDataIntent = PendingIntent.getService(context, 0, refreshIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        // With no city, day_layout switches city and the other two areas do nothing. Without
        // weather, the tip and day areas refresh. With weather, day_layout opens EntryActivity. In
        // both weather states the dynamic area switches city.
        switch (state) {
            case NO_CITY:
                views.setOnClickPendingIntent(R.id.day_layout, changeCityPending);
                views.setOnClickPendingIntent(R.id.weather_tip_layout, donothingPendingIntent);
                views.setOnClickPendingIntent(R.id.weather_dynamic_layout, donothingPendingIntent);
                break;
            case NO_WEATHER:
                views.setOnClickPendingIntent(R.id.weather_tip_layout, refreshDataIntent);
                views.setOnClickPendingIntent(R.id.weather_dynamic_layout, changeCityPending);
                views.setOnClickPendingIntent(R.id.day_layout, refreshDataIntent);
                break;
            case HAS_WEATHER:
                views.setOnClickPendingIntent(R.id.weather_dynamic_layout, changeCityPending);
                views.setOnClickPendingIntent(R.id.day_layout, mainIntent);
                views.setOnClickPendingIntent(R.id.weather_tip_layout, refreshDataIntent);
                break;
        }
    }

    public final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 101:
                    WidgetUpdateTask task = (WidgetUpdateTask) msg.obj;
                    // Example: if lastSaveTime has moved to 8 while a task with widgetId 7 was
                    // rendering, 7 != 8 and the stale result is dropped.
                    long widgetId = task.widgetId;
                    // Results of outdated requests are dropped
                    if (widgetId != lastSaveTime) {
                        break;
                    }
                    // buildViews returns null when no bitmap path exists, and then the widget is
                    // left as it was.
                    RemoteViews remoteViews = buildViews(task.context, R.layout.default_widget_42, R.id.error_layout_42,
                        R.id.root_42, task.lastUpdateTime);
                    if (remoteViews != null) {
                        bindClickIntents(task.context, remoteViews, task.callback);
                        task.widgetManager.updateAppWidget(task.appWidgetIds, remoteViews);
                    }
                    break;
                case 102:
                    WidgetUpdateTask simpleTask = (WidgetUpdateTask) msg.obj;
                    long simpleWidgetId = simpleTask.widgetId;
                    if (simpleWidgetId != lastCleanTime) {
                        break;
                    }
                    RemoteViews simpleViews = buildViews(simpleTask.context, R.layout.default_widget_42_simple,
                        R.id.error_layout_42_simple, R.id.root_42_simple, simpleTask.lastUpdateTime);

                    if (null != simpleViews) {
                        // The simple layout gets no bindClickIntents call. Beyond the bitmap, it
                        // gets only what the current store applies, and a null store still lets
                        // the bitmap update go through.
                        WidgetRenderer2 store = WeatherState.getCurrentStore();
                        if (null != store) {
                            store.applyToViews(simpleTask.context, simpleViews);
                        }
                        simpleTask.widgetManager.updateAppWidget(simpleTask.appWidgetIds, simpleViews);
                    }
                    break;
            }
        }
    };

    /**
     * Resolves the bitmap path for lastTime, inflates layoutId, hides errorId and puts the decoded
     * image into rootId. A missing or undecodable file is only printed, so a non-null result may
     * lack the image.
     */
    public final RemoteViews buildViews(Context context, int layoutId, int errorId, int rootId, long lastTime) {
        String widgetFilePath = getWidgetBitmapPath(context, lastTime);
        if (TextUtils.isEmpty(widgetFilePath)) {
            return null;
        }
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), layoutId);
        remoteViews.setViewVisibility(errorId, View.GONE);

        // try-with-resources closes the stream even when decoding throws.
        try (FileInputStream in = new FileInputStream(widgetFilePath)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap != null) {
                remoteViews.setImageViewBitmap(rootId, bitmap);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return remoteViews;
    }

    /**
     * Unlike WidgetProvider411, there is no cancel and no alignment to the minute. From API 24,
     * latency and deadline are both fixed at 60,000 ms, and earlier JobScheduler releases get a
     * 60,000 ms period. Scheduling under id 12593 replaces any pending job with that id, including
     * one set by WidgetProvider411.
     */
    public final void scheduleJob(Context context) {
        if (Build.VERSION.SDK_INT >= 21) {
            try {
                JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
                if (null != jobScheduler) {
                    JobInfo.Builder builder = new JobInfo.Builder(12593, new ComponentName(context,
                        JobScheduleService.class));

                    if (Build.VERSION.SDK_INT >= 24) {
                        builder.setMinimumLatency(60 * 1000L);
                        builder.setOverrideDeadline(60 * 1000L);
                    } else {
                        builder.setPeriodic(1000L * 60);
                    }
                    // Backoff and requirements match WidgetProvider411: a 3-second linear backoff,
                    // no network, idle or charging requirement, and a request to persist across
                    // reboots. Exceptions are only printed.
                    builder.setBackoffCriteria(3 * 1000, 0)
                        .setRequiredNetworkType(JobInfo.NETWORK_TYPE_NONE)
                        .setRequiresDeviceIdle(false)
                        .setRequiresCharging(false)
                        .setPersisted(true);

                    JobInfo jobInfo = builder.build();
                    jobScheduler.schedule(jobInfo);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {

            // Below API 21, ScheduleForegroundService is started on every call.
            Intent alarm = new Intent(context, ScheduleForegroundService.class);
            context.startService(alarm);
        }
    }

    /**
     * "widget42_" keeps this provider's prefix distinct from WidgetProvider411's "widget41_".
     */
    @Override
    public String getFileNamePrefix() {
        return "widget42_";
    }
}
