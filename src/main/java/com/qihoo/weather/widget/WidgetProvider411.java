/*
 * Keeps a home-screen widget built on the default_widget_4_1 layout up to date. Broadcasts about
 * this widget or the default city lead to initExecutor. initExecutor increments the inherited
 * lastUpdateTime, queues a WidgetRenderer with the handler and a WidgetUpdateTask on the inherited
 * executor, and then reschedules job 12593. The handler takes message 103 carrying that task,
 * reads the bitmap file found by getWidgetBitmapPath for the task's lastUpdateTime, binds click
 * targets by the task's state and updates every id in the task. onDisabled cancels the job, or
 * stops the foreground service on older releases, once no instance is left.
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
import java.util.Calendar;

import unnamed.BitmapUtils;
import unnamed.Logger2;
import unnamed.WeatherFacade;
import unnamed.WidgetRenderer;
import unnamed.WidgetUpdateTask;

public class WidgetProvider411 extends WidgetBaseProvider {

    /**
     * Sends this provider's own update action with every currently placed id, addressed explicitly
     * to this class. onReceive treats that action as a reset. FLAG_INCLUDE_STOPPED_PACKAGES lets
     * the broadcast reach the app even while it is in the stopped state.
     */
    public static void sendUpdateBroadcast(Context context) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        int[] appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(context, WidgetProvider411.class));

        Intent intent = new Intent("com.qihoo.weather.widget.WidgetProvider411.update");
        intent.setComponent(new ComponentName(context, WidgetProvider411.class));
        intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);

        Bundle b = new Bundle();
        b.putIntArray(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds);

        intent.putExtras(b);

        context.sendBroadcast(intent);
    }

    /**
     * The base handling runs first. Periodic work is torn down only when the manager reports no
     * ids at all, either null or an empty array.
     */
    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        int[] appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(context, WidgetProvider411.class));

        if (null == appWidgetIds || appWidgetIds.length == 0) {

            // From API 21 the periodic work is the JobScheduler job 12593, the same id scheduleJob
            // creates. Earlier releases rely on ScheduleForegroundService, so that service is
            // stopped instead.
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
        Logger2.debug("DefaultWidget41", "standard widget 41 on receive && action = " + intent.getAction());
        super.onReceive(context, intent);
        String action = intent.getAction();

        // needReset decides whether all instances are redrawn. Unlisted actions leave it false,
        // but they still reach the WeatherService start below.
        boolean needReset = false;
        if ("net.renrira.clockweather.ACTION_STANDARD_WIDGET_UPDATE".equals(action)
            || WeatherNotification.noCityAction.equals(action)
            || "net.renrira.launcher.widget.clockweather.ACTION_CITY_LIST_CHANGED".equals(action)) {
            needReset = true;
        } else if ("net.renrira.launcher.widget.clockweather.ACTION_UPDATE_CITY_WEATHER".equals(action)
            || "net.renrira.launcher.widget.clockweather.ACTION_SCREEN_ON_REFRESH_DATA".equals(action)) {
            // A city-specific action redraws only when it names the default city, compared without
            // regard to case. For example, extra "ab12" against default code "AB12" resets, while
            // any other code, or no default city, does not. A missing extra redraws
            // unconditionally.
            String cityCode = intent.getStringExtra("bundle_city_code");
            if (cityCode != null) {
                City city = WeatherFacade.getDefaultCity();
                needReset = city != null && cityCode.equalsIgnoreCase(city.getCityCode());
            } else {
                needReset = true;
            }
        } else if ("com.qihoo.weather.widget.WidgetProvider411.update".equals(action)) {
            needReset = true;
        }

        if (needReset) {
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            int[] appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(context, WidgetProvider411.class));
            // When no instance of this provider is placed, no render work is queued.
            if (appWidgetIds.length > 0) {
                initExecutor(context, appWidgetManager, appWidgetIds);
            }
        }

        // WeatherService is started for each intent this method receives, whether or not a redraw
        // happened. From Android O the foreground-service variant is used.
        Intent serviceIntent = new Intent(context, WeatherService.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(serviceIntent);
        } else {
            context.startService(serviceIntent);
        }
    }


    /**
     * Each call takes a new request number from lastUpdateTime and passes it as the first argument
     * of the WidgetUpdateTask, together with the ids, context and manager. The handler later looks
     * up the bitmap path with the task's lastUpdateTime. scheduleJob runs after every queued
     * render.
     */
    @Override
    public void initExecutor(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.initExecutor(context, appWidgetManager, appWidgetIds);
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < appWidgetIds.length; ++i) {
            sb.append(appWidgetIds[i]);
            sb.append(", ");
        }
        Logger2.debug("DefaultWidget41", " app id = " + sb.toString());
        lastUpdateTime++;
        WidgetUpdateTask updateTask = new WidgetUpdateTask(lastUpdateTime, appWidgetIds, context, appWidgetManager);
        WidgetRenderer renderer = new WidgetRenderer(handler, updateTask);
        executor.execute(renderer);
        scheduleJob(context);
    }

    /**
     * Date-time and alert taps open the activities BitmapUtils supplies, and next_city_icon asks
     * WeatherService to switch the default city. Every PendingIntent uses request code 0 with
     * FLAG_UPDATE_CURRENT, so an existing matching PendingIntent is reused and has its extras
     * replaced.
     */
    public final void bindClickIntents(Context context, RemoteViews views, BitmapUtils.WidgetState state) {

        Intent datetimeIntent = BitmapUtils.getDateTimeIntent(context);
        views.setOnClickPendingIntent(R.id.daytime_layout, PendingIntent.getActivity(context, 0, datetimeIntent, PendingIntent.FLAG_UPDATE_CURRENT));

        Intent alertIntent = BitmapUtils.getAlertIntent(context);
        views.setOnClickPendingIntent(R.id.weather_alert_ico, PendingIntent.getActivity(context, 0, alertIntent, PendingIntent.FLAG_UPDATE_CURRENT));

        Intent next = new Intent(context, WeatherService.class);
        next.setAction("net.renrira.clockweather.ACTION_SET_NEXT_CITY_DEFAULT");
        PendingIntent nextPend = PendingIntent.getService(context, 0, next, PendingIntent.FLAG_UPDATE_CURRENT);
        views.setOnClickPendingIntent(R.id.next_city_icon, nextPend);

        Intent main = new Intent(context, EntryActivity.class);
        main.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent mainIntent = PendingIntent.getActivity(context, 0, main, PendingIntent.FLAG_UPDATE_CURRENT);

        // setPackage limits resolution of the refresh action to this app's own service.
        Intent refreshIntent = new Intent("net.renrira.clockweather.ACTION_STANDARD_WIDGET_REFRESH_WEATHER").setPackage(context.getPackageName());
        PendingIntent refreshPending = PendingIntent.getService(context, 0, refreshIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        // With weather, both settings icons open EntryActivity and the tip text refreshes. Without
        // weather, the icons refresh. With no city, the icons switch city, just like
        // next_city_icon.
        switch (state) {
            case HAS_WEATHER:
                views.setOnClickPendingIntent(R.id.setting_preIcon, mainIntent);
                views.setOnClickPendingIntent(R.id.setting_preIcon2, mainIntent);
                views.setOnClickPendingIntent(R.id.weather_tip_text, refreshPending);
                break;
            case NO_WEATHER:
                views.setOnClickPendingIntent(R.id.setting_preIcon, refreshPending);
                views.setOnClickPendingIntent(R.id.setting_preIcon2, refreshPending);
                break;
            case NO_CITY:
                views.setOnClickPendingIntent(R.id.setting_preIcon, nextPend);
                views.setOnClickPendingIntent(R.id.setting_preIcon2, nextPend);
                break;
        }
    }


    public final void scheduleJob(Context context) {
        // Next run at the start of the coming minute
        Calendar cal = Calendar.getInstance();
        // Worked example: at 10:15:42.300 the calendar becomes 10:15:00.000 and then 10:16:00.000,
        // so the delay computed below is about 17.7 seconds.
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        cal.add(Calendar.MINUTE, 1);

        if (Build.VERSION.SDK_INT >= 21) {
            try {
                JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);

                if (null != jobScheduler) {
                    // The pending job 12593 is removed before the new timing is scheduled under
                    // the same id.
                    jobScheduler.cancel(12593);
                    long delay = cal.getTimeInMillis() - System.currentTimeMillis();
                    JobInfo.Builder builder = new JobInfo.Builder(12593, new ComponentName(context,
                        JobScheduleService.class));

                    // From API 24 the job runs once, between the computed delay and a 60-second
                    // deadline, and the next run is scheduled on the next initExecutor. Before API
                    // 24 the delay itself becomes the periodic interval.
                    if (Build.VERSION.SDK_INT >= 24) {
                        builder.setMinimumLatency(delay);
                        builder.setOverrideDeadline(60 * 1000L);
                    } else {
                        builder.setPeriodic(delay);
                    }
                    // Backoff starts at 3 seconds with policy 0, which is linear. The job has no
                    // network, idle or charging requirement. setPersisted asks for the job to
                    // survive a reboot. Any exception from building or scheduling is only printed.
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

            // Below API 21 timing is left to ScheduleForegroundService, which is started on every
            // call.
            Intent alarm = new Intent(context, ScheduleForegroundService.class);
            context.startService(alarm);
        }
    }

    /**
     * The no-argument Handler constructor binds it to the looper of the thread that creates the
     * provider, so updates run there.
     */
    public final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // An empty bitmap path leaves the widget untouched for this message.
                case 103:
                    WidgetUpdateTask task = (WidgetUpdateTask) msg.obj;
                    String widgetFilePath = getWidgetBitmapPath(task.context, task.lastUpdateTime);
                    if (TextUtils.isEmpty(widgetFilePath)) {
                        break;
                    }
                    RemoteViews remoteViews = new RemoteViews(task.context.getPackageName(), R.layout.default_widget_4_1);
                    // The error layout is hidden before the image is set. If the file cannot be
                    // opened or decoded, the views still go out, carrying only click bindings and
                    // visibility changes.
                    remoteViews.setViewVisibility(R.id.error_layout, View.GONE);
                    bindClickIntents(task.context, remoteViews, task.callback);
                    try (FileInputStream in = new FileInputStream(widgetFilePath)) {
                        Bitmap bitmap = BitmapFactory.decodeStream(in);
                        if (bitmap != null) {
                            remoteViews.setImageViewBitmap(R.id.root, bitmap);
                        }
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    // The tip text is hidden only in the no-city state.
                    switch (task.callback) {
                        case NO_CITY:
                            remoteViews.setViewVisibility(R.id.weather_tip_text, View.GONE);
                            break;
                        case NO_WEATHER:
                            remoteViews.setViewVisibility(R.id.weather_tip_text, View.VISIBLE);
                            break;
                        case HAS_WEATHER:
                            remoteViews.setViewVisibility(R.id.weather_tip_text, View.VISIBLE);
                            break;
                    }

                    // A single update call covers all ids captured in the task.
                    task.widgetManager.updateAppWidget(task.appWidgetIds, remoteViews);
                    break;
            }
        }

    };

    /**
     * This differs from WidgetProvider42's "widget42_", so the two providers give the base class
     * distinct prefixes.
     */
    @Override
    public String getFileNamePrefix() {
        return "widget41_";
    }
}
