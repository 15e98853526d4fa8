/*
 * A long-running Android foreground service that keeps the default city's weather fresh, drives
 * the home-screen widgets and serves a binder interface for city, preference, voice and download
 * requests. onCreate schedules a daily alarm, goes foreground and registers one dynamic receiver
 * for time, screen, connectivity and app broadcasts, plus the four widget providers; it then runs
 * refreshIfNeeded on a background runner. Refreshes flow through refreshIfNeeded or
 * refreshWeatherDelayed into updateDefaultCity and fetchCityWeather, while scheduleNextUpdate
 * re-arms a single exact alarm inside the configured start/end window. The shared field
 * updateIntervalMillis is rewritten from preferences on each schedule or refresh. The message
 * handler re-checks staleness ten minutes after an alarm refresh, onStartCommand dispatches
 * explicit actions, and onDestroy starts the service again.
 */
package com.qihoo.weather.service;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.os.RemoteException;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.support.v4.net.ConnectivityManagerCompat;
import android.text.TextUtils;

import com.qihoo.weather.WeatherApp;
import com.qihoo.weather.bean.City;
import com.qihoo.weather.bean.HourlyForcast;
import com.qihoo.weather.bean.RealtimeCityWeather;
import com.qihoo.weather.bean.WeatherConditionNew;
import com.qihoo.weather.city.CityManageActivity;
import com.qihoo.weather.widget.WidgetProvider41;
import com.qihoo.weather.widget.WidgetProvider42;
import com.qihoo.weather.widget.WidgetProvider51;
import com.qihoo.weather.widget.WidgetProvider52;

import java.io.File;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import unnamed.AppUtils;
import unnamed.BarrageHandler;
import unnamed.BitmapUtils;
import unnamed.DateUtils;
import unnamed.DownloadHelper;
import unnamed.AsyncRunner;
import unnamed.Logger2;
import unnamed.PreferenceHelper;
import unnamed.ScenePrefs;
import unnamed.ToastUtils;
import unnamed.WakeLockFactory;
import unnamed.WeatherFacade;
import unnamed.AlarmScheduler;
import unnamed.WeatherRemoteService;
import unnamed.WeatherState;
import unnamed.WeatherVoicePlayer;
import unnamed.WidgetRenderer2;
import unnamed.WidgetSkin;
import unnamed.WidgetSkinStore;

public class WeatherService extends Service implements BarrageHandler.HandlerCallback {
    /**
     * Day of year seen on the last TIME_TICK. 0 means none has been seen yet, and it never equals
     * a real day because DAY_OF_YEAR starts at 1, so the first tick only records the day without
     * broadcasting a date change.
     */
    public int currentDay = 0;
    /**
     * Points at the service itself and is passed to DateUtils and DownloadHelper as their Context.
     */
    public Context appContext = WeatherService.this;
    /**
     * Created lazily by registerUpdateReceiver and kept so that unregisterUpdateReceiver removes
     * the same instance.
     */
    public WeatherNotification weatherReceiver = null;
    /**
     * Built once on first registration; later registrations reuse the same action set.
     */
    public IntentFilter receiverFilter = null;
    /**
     * Interval between automatic refreshes. It starts at 2 hours (7,200,000 ms) and is overwritten
     * with getUpdateIntervalHours × 3,600,000 by scheduleNextUpdate and refreshIfNeeded, so it
     * holds the value from whichever of those ran last.
     */
    public long updateIntervalMillis = 7200000L;

    /**
     * 10分钟内收不到新数据做出反应
     */
    public BarrageHandler messageHandler = new BarrageHandler(this);

    /**
     * Each provider instance is registered as a dynamic receiver by registerWidgetReceivers and
     * removed by unregisterWidgetReceivers, so the same instances must be used for both.
     */
    public final WidgetProvider41 widgetProvider41 = new WidgetProvider41();
    public final WidgetProvider42 widgetProvider42 = new WidgetProvider42();
    public final WidgetProvider51 widgetProvider51 = new WidgetProvider51();
    public final WidgetProvider52 widgetProvider52 = new WidgetProvider52();

    /**
     * 计算本次更新截止时间
     */
    public final long getEndTimeMillis() {
        // Parses an "HH:mm" preference into a timestamp for today; "22:30" gives today at
        // 22:30:00. Without a colon the 23:00 default stays, and a non-numeric part such as
        // "ab:00" throws NumberFormatException to the caller. The millisecond field keeps the
        // current clock value, so the result can sit up to 999 ms past the second.
        String val = PreferenceHelper.get("weather_setting", this, "auto_update_weather_end_hour", "23:00");

        int h = 23; // 默认为23:00
        int m = 0;

        if (val.contains(":")) {
            int colonIndex = val.indexOf(":");
            h = Integer.parseInt((String) val.subSequence(0, colonIndex));
            m = Integer.parseInt((String) val.subSequence(colonIndex + 1, val.length()));
        }

        Date now = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(now);
        calendar.set(Calendar.HOUR_OF_DAY, h);
        calendar.set(Calendar.MINUTE, m);
        calendar.set(Calendar.SECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * Reads the same preference as getStartTimeMillis but parses only the hour and fixes the
     * minute at 0, so "05:30" yields today at 05:00:00. scheduleNextUpdate counts its interval
     * slots from this anchor.
     */
    public final long getStartHourMillis() {
        String val = PreferenceHelper.get("weather_setting", this, "auto_update_weather_start_hour", "05:00");

        int h = 5; // 默认为 5:00
        int m = 0;

        if (val.contains(":")) {
            int colonIndex = val.indexOf(":");
            h = Integer.parseInt((String) val.subSequence(0, colonIndex));
        }

        Date now = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(now);
        calendar.set(Calendar.HOUR_OF_DAY, h);
        calendar.set(Calendar.MINUTE, m);
        calendar.set(Calendar.SECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * Timestamp for today at the full configured start time, hour and minute; "05:30" gives
     * 05:30:00. It is the first slot scheduleNextUpdate considers and, moved one day ahead, the
     * fallback when a slot falls past the end time.
     */
    public final long getStartTimeMillis() {
        String val = PreferenceHelper.get("weather_setting", this, "auto_update_weather_start_hour", "05:00");

        int h = 5; // 默认为 5:00
        int m = 0;

        if (val.contains(":")) {
            int colonIndex = val.indexOf(":");
            h = Integer.parseInt((String) val.subSequence(0, colonIndex));
            m = Integer.parseInt((String) val.subSequence(colonIndex + 1, val.length()));
        }

        Date now = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(now);
        calendar.set(Calendar.HOUR_OF_DAY, h);
        calendar.set(Calendar.MINUTE, m);
        calendar.set(Calendar.SECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * Builds the receiver and its filter on first use and registers it with the service. It is
     * called from onCreate and onBind and paired with unregisterUpdateReceiver in onDestroy.
     */
    public final void registerUpdateReceiver() {
        if (weatherReceiver == null) {
            weatherReceiver = new WeatherNotification() {
                public void onReceive(Context context, Intent in) {
                    final String action = in.getAction();

                    // An explicit refresh broadcast, or a connectivity change that reports a
                    // connected network, goes through refreshIfNeeded, which applies the
                    // auto-update switch, the time window and the freshness checks.
                    if ("net.renrira.launcher.WEATHER.ALARM_REFRESH_NOW".equals(action)) {
                        refreshIfNeeded();
                    } else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                        final ConnectivityManager manager =
                                (ConnectivityManager) WeatherService.this.getSystemService(Context.CONNECTIVITY_SERVICE);
                        // ConnectivityManagerCompat reads the network info the broadcast refers
                        // to; a disconnect or missing info leads to no refresh.
                        NetworkInfo netInfo = ConnectivityManagerCompat.getNetworkInfoFromBroadcast(manager, in);
                        if (netInfo != null && netInfo.isConnected()) {
                            refreshIfNeeded();
                        }
                    } else if (Intent.ACTION_TIME_CHANGED.equalsIgnoreCase(action)) {
                        WeatherService.this.sendBroadcast(new Intent("net.renrira.launcher.widget.clockweather.ACTION_UPDATE_CITY_WEATHER"));
                        if (AppUtils.isNetworkAvailable(context)) {
                            refreshIfNeeded();
                        }
                    } else if (Intent.ACTION_TIME_TICK.equalsIgnoreCase(action)) {
                        // Compares today's day of year with the one stored on the previous tick.
                        // Ticks at 23:59 on day 120 and 00:00 on day 121 send one city-weather
                        // update broadcast, and currentDay becomes 121.
                        int newDay = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
                        Logger2.debug("DATECHANGE", "newDate = " + newDay + " currentDate = " + currentDay);

                        if (newDay != currentDay && currentDay != 0) {
                            WeatherService.this.sendBroadcast(new Intent("net.renrira.launcher.widget.clockweather.ACTION_UPDATE_CITY_WEATHER"));
                        }

                        currentDay = newDay;
                    } else if (Intent.ACTION_SCREEN_ON.equalsIgnoreCase(action)) {
                        // Screen-on only broadcasts a data refresh request here; the widget update
                        // for it follows after super.onReceive.
                        WeatherService.this.sendBroadcast(new Intent("net.renrira.launcher.widget.clockweather.ACTION_SCREEN_ON_REFRESH_DATA"));
                    } else if ("com.qihoo360.weather.restore.default.widget".equalsIgnoreCase(action)) {
                        try {
                            // Resets the saved theme of the given widget type to an empty theme id
                            // and tells the widgets the theme changed. Any failure is swallowed so
                            // the receiver keeps running.
                            int widgetType = in.getIntExtra("widget_type", 0);
                            BitmapUtils.saveWidgetTheme(context, widgetType, "");
                            // 发送通知UI刷新
                            WeatherService.this.sendBroadcast(new Intent("net.renrira.clockweather.ACTION_STANDARD_WIDGET_THEME_ChANGED"));
                        } catch (Exception e) {
                        }
                    } else if (action.equals("net.renrira.launcher.widget.clockweather.ACTION_WEATHER_NOTIFY_SHOW")) {
                        // Runs only when the notification switch preference is 0; with the default
                        // of 1 nothing happens here.
                        final int noti = PreferenceHelper.get("weather_setting", context, "notification_weather_switch", 1);
                        if (noti == 0) {
                            // After 100 ms the foreground state is dropped, the notification with
                            // R.id.notification_id is cancelled and stopSelf is requested. Then
                            // startForegroundNotification is called again on the same service
                            // instance.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    WeatherService.this.stopForeground(true);

                                    NotificationManager nm = (NotificationManager) WeatherService.this.getSystemService(Context.NOTIFICATION_SERVICE);
                                    if (nm != null) {
                                        nm.cancel(com.qihoo.weather.R.id.notification_id);
                                    }

                                    WeatherService.this.stopSelf();

                                    startForegroundNotification();
                                }
                            }, 100);
                        }
                    }

                    // Every action, including those with no branch above such as city-list changes
                    // and the no-city action, is then handed to the WeatherNotification base
                    // handler.
                    super.onReceive(context, in);

                    // Time, date, timezone and screen-on events share the block below. Screen-on
                    // skips the date-text call but still refreshes the widgets.
                    if (Intent.ACTION_TIME_TICK.equalsIgnoreCase(action) || Intent.ACTION_TIME_CHANGED.equalsIgnoreCase(action) || Intent.ACTION_DATE_CHANGED.equalsIgnoreCase(action) || Intent.ACTION_TIMEZONE_CHANGED.equalsIgnoreCase(action) || Intent.ACTION_SCREEN_ON.equalsIgnoreCase(action)) {
                        if (!Intent.ACTION_SCREEN_ON.equalsIgnoreCase(action)) {
                            long ticks = System.currentTimeMillis();
                            if (Intent.ACTION_TIME_TICK.equalsIgnoreCase(action)) {
                                DateUtils.getCachedDateText(appContext, ticks / '\uea60' % 60L == 0L);
                            } else {
                                DateUtils.getCachedDateText(appContext, true);
                            }
                        }

                        // Wallpaper and widget redraws are sent only while the screen is on; with
                        // the screen off a tick does no more than the date-text call.
                        boolean screenOn = ((PowerManager) WeatherService.this.getSystemService(Context.POWER_SERVICE)).isScreenOn();
                        Logger2.debug("TickDebug", "time tick isScreenOn = " + screenOn);
                        if (screenOn) {
                            notifyWallpaperChanged();

                            // setPackage limits the widget update broadcast to this app's own
                            // package.
                            Intent intent = new Intent("net.renrira.clockweather.ACTION_STANDARD_WIDGET_UPDATE");
                            intent.setPackage(WeatherApp.getContext().getPackageName());
                            WeatherService.this.sendBroadcast(intent);
                        }
                    }

                }
            };
        }

        // The filter covers both the actions handled by branches above and actions left solely to
        // the base handler.
        if (receiverFilter == null) {
            receiverFilter = new IntentFilter();
            receiverFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            // 监听定时刷新时间
            receiverFilter.addAction("net.renrira.launcher.WEATHER.ALARM_REFRESH_NOW");
            receiverFilter.addAction("android.intent.action.TIME_TICK");
            receiverFilter.addAction("android.intent.action.TIME_SET");
            receiverFilter.addAction("android.intent.action.DATE_CHANGED");
            receiverFilter.addAction("android.intent.action.TIMEZONE_CHANGED");
            receiverFilter.addAction("android.intent.action.SCREEN_ON");
            receiverFilter.addAction(WeatherNotification.noCityAction);
            receiverFilter.addAction("com.qihoo360.weather.restore.default.widget");
            receiverFilter.addAction("net.renrira.launcher.widget.clockweather.ACTION_UPDATE_CITY_WEATHER");
            receiverFilter.addAction("net.renrira.launcher.widget.clockweather.ACTION_CITY_LIST_CHANGED");
            receiverFilter.addAction("net.renrira.launcher.widget.clockweather.ACTION_SCREEN_ON_REFRESH_DATA");
            receiverFilter.addAction("net.renrira.launcher.widget.clockweather.ACTION_WEATHER_NOTIFY_SHOW");
        }

        this.registerReceiver(weatherReceiver, receiverFilter);
    }

    @Override
    public void handleMessage(Message message) {
        // Message 10 is the delayed staleness check that refreshWeatherDelayed queues ten minutes
        // after an alarm refresh.
        if (message.what == 10) {
            Logger2.error("WeatherDebug", "-----------------MSG_CHECK_NEW_WEATHER_DATA");

            // Clearing any other queued copies makes overlapping alarm refreshes collapse into
            // this single check.
            messageHandler.removeMessages(10);

            reUpdateIfStale();
        }

    }

    /**
     * All four providers share one filter, so each receives the same widget update, theme, city
     * and add-widget broadcasts while the service is alive.
     */
    public final void registerWidgetReceivers() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("net.renrira.clockweather.ACTION_STANDARD_WIDGET_UPDATE");
        filter.addAction(WeatherNotification.noCityAction);
        filter.addAction("net.renrira.launcher.widget.clockweather.ACTION_UPDATE_CITY_WEATHER");
        filter.addAction("net.renrira.clockweather.ACTION_STANDARD_WIDGET_THEME_ChANGED");
        filter.addAction("net.renrira.launcher.widget.clockweather.ACTION_CITY_LIST_CHANGED");
        filter.addAction("net.renrira.launcher.widget.clockweather.ACTION_SCREEN_ON_REFRESH_DATA");
        filter.addAction("net.renrira.launcher.widget.ADD_WIDGET");
        this.registerReceiver(this.widgetProvider41, filter);
        this.registerReceiver(this.widgetProvider42, filter);
        this.registerReceiver(this.widgetProvider51, filter);
        this.registerReceiver(this.widgetProvider52, filter);
    }

    /**
     * 每天定时15点更新天气
     */
    public final void scheduleDailyAlarm() {

        // Builds tomorrow at 15:00:00. The lenient Calendar rolls day + 1 over month and year
        // ends, so 31 December becomes 1 January at 15:00.
        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(System.currentTimeMillis());
        Calendar alarmTime = Calendar.getInstance();
        // 下一天的15点更新
        int year = now.get(Calendar.YEAR);
        int month = now.get(Calendar.MONTH);
        int day = now.get(Calendar.DAY_OF_MONTH);
        alarmTime.set(year, month, day + 1, 15, 0, 0);

        // Type 0 is AlarmManager.RTC_WAKEUP. onStartCommand takes the pending intent's action
        // without further work, and onDestroy cancels the alarm by rebuilding the same intent with
        // request code 0.
        AlarmManager alarmManager = (AlarmManager) this.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent("com.qihoo360.launcher.weather.alarm");
        PendingIntent pendingIntent = PendingIntent.getService(this.getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        alarmManager.set(0, alarmTime.getTimeInMillis(), pendingIntent);
        // The repeating form fires again every 86,400,000 ms (24 hours) from that first time.
        alarmManager.setRepeating(0, alarmTime.getTimeInMillis(), 86400000L, pendingIntent);
    }

    public final void scheduleNextUpdate() {
        // Only one refresh alarm is kept. The same intent and request code identify the
        // PendingIntent, so cancelling it first removes any earlier schedule, and with auto update
        // off nothing is set again.
        Intent intent = new Intent("net.renrira.launcher.WEATHER.ALARM_REFRESH").setPackage(getPackageName());
        PendingIntent pendingIntent = PendingIntent.getService(this, 0, intent, 0);
        AlarmManager alarmManager = (AlarmManager) this.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
        long nextAlarm = -1L;

        boolean autoUpdate = PreferenceHelper.get("weather_setting", this, "auto_update_weather_switch", true);
        if (autoUpdate) {
            long ticks = System.currentTimeMillis();
            // Slots start at the configured start time and then fall at startHour + n × interval −
            // 39 minutes.
            updateIntervalMillis = getUpdateIntervalHours(this) * 3600000L;
            long startRefreshTime = getStartTimeMillis();
            long startHour = getStartHourMillis();
            long endRefreshTime = startRefreshTime;
            int index = 0;

            // 找到一个在当前时间之后的更新时间
            while (ticks > endRefreshTime) {
                if (index == 0) {
                    endRefreshTime = startRefreshTime;
                } else {
                    long diff = updateIntervalMillis * index + startHour;
                    endRefreshTime = diff - 39 * 60 * 1000L;
                }

                ++index;
            }

            long endTime = getEndTimeMillis();
            // A slot past the configured end time moves to tomorrow's start time. At 22:30 with
            // the same settings the loop reaches 00:21 the next day, which is after 23:00, so the
            // alarm becomes tomorrow at 05:00.
            if (endRefreshTime > endTime) {
                endRefreshTime = startRefreshTime + 86400000L;
            }

            // Adds a random 0 to 180 seconds, so the alarm lands somewhere in the three minutes
            // after the slot rather than exactly on it.
            endRefreshTime = (long) ((double) endRefreshTime + Math.random() * 180 * 1000);
            nextAlarm = endRefreshTime;
            int api = Build.VERSION.SDK_INT;
            // Exact alarms are used from KitKat on, where plain set may be deferred; below KitKat,
            // set is already exact.
            if (api >= Build.VERSION_CODES.KITKAT) {
                if (api >= Build.VERSION_CODES.M) {
                    // Android 6.0以上使用 setExactAndAllowWhileIdle(int, long, PendingIntent) 以确保在待机状态下依旧准时收到闹钟消息。
                    alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, nextAlarm, pendingIntent);
                } else {
                    alarmManager.setExact(AlarmManager.RTC_WAKEUP, nextAlarm, pendingIntent);
                }
            } else {
                alarmManager.set(AlarmManager.RTC_WAKEUP, nextAlarm, pendingIntent);
            }
            Logger2.error("AUTOUPDATE", "update() : nextUpdateTime = " + nextAlarm);
        }
    }

    public final void openCityManager() {
        // The facade result selects the outcome. Values 1 and 2 show different toasts and open the
        // city manager, 3 means a new default city was set, and any other value does nothing.
        int nextMode = WeatherFacade.setNextDefaultCity();

        switch (nextMode) {
            case 1: {
                ToastUtils.showToast(this, 2131624295);

                Logger2.debug("CityDebug", "start city manager from WeaterService");
                Intent intent = new Intent(this, CityManageActivity.class);
                // NEW_TASK is required to start an activity from a service context; CLEAR_TOP
                // drops activities above an existing city manager in that task.
                intent.addFlags(android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP | android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
                this.startActivity(intent);
                break;
            }
            case 2: {
                Logger2.debug("CityDebug", "start city manager from WeaterService");
                ToastUtils.showToast(this, 2131624176);
                Intent intent = new Intent(this, CityManageActivity.class);
                intent.addFlags(android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP | android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
                this.startActivity(intent);
                break;
            }
            case 3:
                City city = WeatherFacade.getDefaultCity();
                ToastUtils.showText(this, getString(2131624041, city.getCityName()));
                // 切换默认城市成功，判断本地天气信息，如果30分钟内的，则不进行更新，否则进行更新
                boolean cached = false;
                WeatherConditionNew condition = city.getCondition();
                if (condition != null) {
                    RealtimeCityWeather realtime = condition.getRealtime();
                    if (realtime != null && realtime.getPublishTime() != null) {
                        long publishTime = realtime.getPublishTime().getTime();
                        // Fresh means published within the last 30 minutes. With data published at
                        // 10:00, a switch at 10:20 keeps the cached data while a switch at 10:31
                        // fetches. A missing condition, missing realtime data or missing publish
                        // time always fetches.
                        if (System.currentTimeMillis() < publishTime + 30 * 60 * 1000) {
                            cached = true;
                        }
                    }
                }
                if (!cached) {
                    fetchCityWeather(city, false);
                }

                break;
            default:
                break;
        }
    }

    public final void startForegroundNotification() {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Android O and later need a channel before posting. Creating an existing channel id again
        // does not add a second channel, so repeated calls reuse it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = "weatherService";
            String channelName = "服务通知栏";
            int importance = NotificationManager.IMPORTANCE_LOW;
            NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
            manager.createNotificationChannel(channel);
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "weatherService");
        builder.setSmallIcon(2131165708);
        builder.setContentText("该通知为天气更新服务，您可以在通知设置隐藏该条通知");
        // WeatherInnerService uses the same notification id and channel.
        startForeground(2131296917, builder.build());
    }

    /**
     * Failures, such as the receiver never having been registered, are ignored so destruction
     * continues.
     */
    public final void unregisterUpdateReceiver() {
        try {
            this.unregisterReceiver(weatherReceiver);
        } catch (Exception e) {
        }

    }

    /**
     * Each provider is unregistered in its own try block, so one failure does not leave the
     * remaining providers registered.
     */
    public final void unregisterWidgetReceivers() {
        try {
            unregisterReceiver(this.widgetProvider41);
        } catch (Exception e) {
        }

        try {
            unregisterReceiver(this.widgetProvider42);
        } catch (Exception e) {
        }

        try {
            unregisterReceiver(this.widgetProvider51);
        } catch (Exception e) {
        }

        try {
            unregisterReceiver(this.widgetProvider52);
        } catch (Exception e) {
        }

    }

    @Nullable
    public IBinder onBind(Intent intent) {
        // Binding also registers the update receiver before handing out serviceBinder.
        registerUpdateReceiver();

        return this.serviceBinder;
    }

    public void onCreate() {
        super.onCreate();
        // WeatherFacade is set up before refreshIfNeeded and the receivers that call into it.
        WeatherFacade.ensureInstance();

        WeatherVoicePlayer.getInstance(this.getApplicationContext());

        scheduleDailyAlarm();

        // Below Android 4.3 an empty Notification flagged as foreground is used, with an id taken
        // from a hash of the package name; newer versions get the visible channel notification.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            Notification notification = new Notification();
            notification.flags |= Notification.FLAG_FOREGROUND_SERVICE;
            this.startForeground((this.getPackageName() + "WeatherService").hashCode(), notification);
        } else {
            startForegroundNotification();
        }

        try {
            // The wake lock keeps the CPU awake while the background runner disables expired
            // alarms and computes the next one, and the runnable releases it when that work ends.
            // A failure while creating or posting is swallowed.
            final PowerManager.WakeLock wakeLock = WakeLockFactory.createAlarmWakeLock(this.getApplicationContext());
            wakeLock.acquire();

            AsyncRunner.post(new Runnable() {
                public void run() {
                    AlarmScheduler.disableExpiredAlarms(WeatherService.this.getApplicationContext());
                    AlarmScheduler.updateNextAlarm(WeatherService.this.getApplicationContext());

                    wakeLock.release();
                }
            });
        } catch (Exception e) {
        }

        registerUpdateReceiver();

        // The first refresh runs on the background runner, after the update receiver has been
        // registered.
        AsyncRunner.post(new Runnable() {
            @Override
            public void run() {
                refreshIfNeeded();
            }
        });
        registerWidgetReceivers();
    }

    /**
     * A separate service that goes foreground with the same channel and notification id as
     * WeatherService. After 1000 ms it drops foreground, cancels that id and stops itself.
     */
    public static class WeatherInnerService extends Service {

        @Override
        public void onCreate() {
            super.onCreate();
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String channelId = "weatherService";
                String channelName = "服务通知栏";
                int importance = NotificationManager.IMPORTANCE_LOW;
                NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
                manager.createNotificationChannel(channel);
            }

            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "weatherService");
            builder.setSmallIcon(2131165708);
            builder.setContentText("该通知为天气更新服务，您可以在通知设置隐藏该条通知");
            startForeground(2131296917, builder.build());
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    WeatherInnerService.this.stopForeground(true);
                    ((NotificationManager) (WeatherInnerService.this.getSystemService(Context.NOTIFICATION_SERVICE)))
                            .cancel(2131296917);
                    WeatherInnerService.this.stopSelf();
                }
            }, 1000);
        }

        @Nullable
        @Override
        public IBinder onBind(Intent intent) {
            // Returning null means this service accepts no bindings.
            return null;
        }
    }

    public void onDestroy() {
        // Rebuilding the same action with request code 0 matches the PendingIntent from
        // scheduleDailyAlarm, so cancel removes the daily alarm.
        AlarmManager alarmManager = (AlarmManager) this.getSystemService(Context.ALARM_SERVICE);
        Intent alarmIntent = new Intent("com.qihoo360.launcher.weather.alarm");
        PendingIntent pendingIntent = PendingIntent.getService(this.getApplicationContext(), 0, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        alarmManager.cancel(pendingIntent);
        this.unregisterUpdateReceiver();

        // 服务被销毁后重新启动自身
        Intent intent = new Intent(WeatherService.this, WeatherService.class);
        // On O and later, a service started with startForegroundService must call startForeground
        // promptly; onCreate does so for the new instance.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(intent);
        } else {
            startService(intent);
        }

        // Widget receivers are removed after the restart request and before super.onDestroy.
        this.unregisterWidgetReceivers();
        super.onDestroy();
    }

    public int onStartCommand(Intent intent, int flags, int startId) {

        System.currentTimeMillis();
        // A null intent arrives when the system restarts a sticky service. Returning 1
        // (START_STICKY) keeps the service eligible for restart.
        if (intent == null) {
            return 1;
        } else {
            String action = intent.getAction();
            if (!TextUtils.isEmpty(action)) {
                Logger2.debug("CityDebug", "------------------------------------ weather service------------- action = " + action);
            }
            // The refresh alarm set by scheduleNextUpdate arrives here. The daily 15:00 alarm
            // action fails the negated check and does nothing beyond keeping the service started.
            if ("net.renrira.launcher.WEATHER.ALARM_REFRESH".equals(action)) {
                this.refreshWeatherDelayed();
            } else if (!"com.qihoo360.launcher.weather.alarm".equalsIgnoreCase(action)) {
                // A user refresh shows a toast and, when a default city exists, fetches it with
                // the flag true. Without a network only a different toast is shown.
                if ("net.renrira.clockweather.ACTION_STANDARD_WIDGET_REFRESH_WEATHER".equals(action)) {
                    if (AppUtils.isNetworkAvailable(this)) {
                        City city = WeatherFacade.getDefaultCity();
                        ToastUtils.showText(this, getString(2131624611));
                        if (city != null) {
                            WeatherFacade.fetchCityWeather(city, true);
                        }
                    } else {
                        ToastUtils.showToast(this, 2131624054);
                    }
                } else if ("net.renrira.clockweather.ACTION_SET_NEXT_CITY_DEFAULT".equals(action)) {
                    openCityManager();
                } else if ("net.renrira.clockweather.ACTION_APPLY_NEW_WIDGET_THEME".equals(action)) {
                    try {
                        String themeId = intent.getStringExtra("widget_id");
                        int widgetType = intent.getIntExtra("widget_type", 0);
                        boolean isDefaultStyle = intent.getBooleanExtra("widget_is_default", true);
                        Context ctx = WeatherApp.getContext();
                        String appliedId = "";
                        boolean notifyUI = true;
                        // The default style or an empty theme id resets the theme to type 0 with
                        // an empty id.
                        if (isDefaultStyle || TextUtils.isEmpty(themeId)) {
                            BitmapUtils.saveWidgetTheme(ctx, 0, "");
                        } else {
                            try {
                                // The city code is the text after the last underscore, so
                                // "theme_42" gives "42". With no underscore, lastIndexOf returns
                                // -1 and the whole id is used.
                                String defaultCityCode = themeId.substring(themeId.lastIndexOf("_") + 1, themeId.length());
                                WidgetRenderer2 localWeatherData = WeatherState.loadCityData(widgetType, defaultCityCode);
                                // When stored data is missing or empty, or parsing throws, nothing
                                // is saved and the broadcast below goes out without extras.
                                if (localWeatherData != null) {
                                    if (localWeatherData.hasData()) {
                                        WeatherState.setCurrentStore(localWeatherData);

                                        BitmapUtils.saveWidgetTheme(ctx, widgetType, defaultCityCode);
                                        appliedId = defaultCityCode;
                                    } else {
                                        widgetType = 0;
                                        notifyUI = false;
                                    }
                                } else {
                                    widgetType = 0;
                                    notifyUI = false;
                                }
                            } catch (Exception e) {
                                notifyUI = false;
                                widgetType = 0;
                            }
                        }
                        // The skin is applied with the raw theme id on every path, including the
                        // default-style and failure paths.
                        WidgetSkin.applySkin(ctx, themeId, null);
                        Intent themeIntent = new Intent("net.renrira.clockweather.ACTION_STANDARD_WIDGET_THEME_ChANGED");
                        if (notifyUI) {
                            themeIntent.putExtra("widget_type", widgetType);
                            themeIntent.putExtra("widget_id", appliedId);
                        }
                        ctx.sendBroadcast(themeIntent);
                    } catch (Exception e) {
                    }
                } else if ("net.renrira.clockweather.ACTION_LOCATE_NEW_CITY".equals(action)) {
                    WeatherFacade.locateCity(null);
                } else if ("net.renrira.clockweather.ACTION_CANCEL_LOCATION".equals(action)) {
                    WeatherFacade.stopLocation();
                } else if ("net.renrira.clockweather.ACTION_REFRESH_WEATHER_WITH_CITYID".equals(action)) {
                    try {
                        // The default of -1 and any other non-positive id are ignored.
                        long cityId = intent.getLongExtra("city_id", -1L);
                        if (cityId > 0) {
                            WeatherFacade.refreshCity(cityId);
                        }
                    } catch (Exception e) {
                    }
                } else if ("net.renrira.launcher.ACTION_PLAY_OR_STOP_VOICE".equals(action)) {
                    // Voice actions all go to the shared WeatherVoicePlayer instance; the ones
                    // that read extras are wrapped so that an exception is swallowed instead of
                    // ending onStartCommand.
                    try {
                        String cityCode = intent.getStringExtra("cityCode");
                        City city = WeatherFacade.getCityByCode(cityCode);
                        WeatherVoicePlayer.getInstance(this.getApplicationContext()).playOrStop(city);
                    } catch (Exception e) {
                    }
                } else if ("net.renrira.launcher.ACTION_PREPARE_VOICE".equals(action)) {
                    try {
                        boolean showToast = intent.getBooleanExtra("voice_show_toast", false);
                        WeatherVoicePlayer.getInstance(this.getApplicationContext()).prepare(showToast);
                    } catch (Exception e) {
                    }
                } else if ("net.renrira.launcher.ACTION_STOP_VOICE".equals(action)) {
                    WeatherVoicePlayer.getInstance(this.getApplicationContext()).stop();
                } else if ("net.renrira.launcher.ACTION_DESTROY_VOICE".equals(action)) {
                    WeatherVoicePlayer.getInstance(this.getApplicationContext()).destroy();
                } else if ("net.renrira.clockweather.ACTION_START_DOWNLOAD".equals(action)) {
                    try {
                        String url = intent.getStringExtra("downlaod_url");
                        String savePath = intent.getStringExtra("downlaod_target_path");
                        // A download starts only when both the URL and the target path are
                        // non-empty. The checksum and title may be null, and the type defaults to
                        // 1.
                        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(savePath)) {
                            String checkSum = intent.getStringExtra("downlaod_checksum");
                            String title = intent.getStringExtra("downlaod_title");
                            int type = intent.getIntExtra("downlaod_type", 1);
                            File target = new File(savePath);
                            DownloadHelper.startDownload(appContext, title, target, url, checkSum, type);
                        }
                    } catch (Exception e) {
                    }
                }
            }

            // Every non-null intent also returns START_STICKY.
            return 1;
        }
    }

    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    /**
     * Fetches the current default city. With none set it only logs, so no fetch or location
     * request starts from here.
     */
    public final void updateDefaultCity() {
        City city = WeatherFacade.getDefaultCity();
        if (city == null) {
            Logger2.debug("WeatherWidget.WeatherService(remote)", "network reconnect defaultCity is null");
        } else {
            this.fetchCityWeather(city, false);
        }
    }

    /**
     * Compares minutes since midnight. With 05:00 to 23:00 the range is 300 to 1380 with both ends
     * inclusive, so 23:00 still counts and 23:01 does not.
     */
    public final boolean isInAutoUpdatePeriod() {
        String startHour = PreferenceHelper.get("weather_setting", this, "auto_update_weather_start_hour", "05:00");
        int sH = 5; // 默认为 5:00
        int sM = 0;
        if (startHour.contains(":")) {
            int colonIndex = startHour.indexOf(":");
            sH = Integer.parseInt((String) startHour.subSequence(0, colonIndex));
            sM = Integer.parseInt((String) startHour.subSequence(colonIndex + 1, startHour.length()));
        }

        String endHour = PreferenceHelper.get("weather_setting", this, "auto_update_weather_end_hour", "23:00");
        int eH = 23; // 默认为 23:00
        int eM = 0;
        if (endHour.contains(":")) {
            int colonIndex = endHour.indexOf(":");
            eH = Integer.parseInt((String) endHour.subSequence(0, colonIndex));
            eM = Integer.parseInt((String) endHour.subSequence(colonIndex + 1, endHour.length()));
        }

        // 判断当前是否处于自动更新时段
        Calendar now = Calendar.getInstance();
        int nowMs = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
        int calculateStartH = sH * 60 + sM;
        int calculateEndH = eH * 60 + eM;
        return nowMs >= calculateStartH && nowMs <= calculateEndH;
    }

    public final void refreshIfNeeded() {
        // While auto update is on, the next alarm is set on every call, even when no fetch
        // follows.
        boolean autoUpdateCondition = PreferenceHelper.get("weather_setting", this, "auto_update_weather_switch", true);
        if (autoUpdateCondition) {
            scheduleNextUpdate();
        }

        City city = WeatherFacade.getDefaultCity();
        // With no default city, a location request starts unless one is already running.
        if (city == null) {
            if (!WidgetSkinStore.isLocating(this)) {
                WeatherFacade.locateCity(null);
            }
            Logger2.debug("WeatherWidget.WeatherService(remote)", "network reconnect defaultCity is null");
        } else if (!autoUpdateCondition || !isInAutoUpdatePeriod()) {
            Logger2.debug("WeatherWidget.WeatherService(remote)", "CONNECTIVITY_ACTION do not update when not in auto update period");
        } else {
            boolean fetchData = true;
            WeatherConditionNew weatherCondition = city.getCondition();
            if (weatherCondition != null && weatherCondition.getUpdateTime() != null) {
                long now = System.currentTimeMillis();
                updateIntervalMillis = getUpdateIntervalHours(this) * 3600000L;
                long updateTime = weatherCondition.getUpdateTime().getTime();
                // Data is kept when it was updated within the interval. With a 2-hour interval and
                // an update at 09:00, a call at 10:30 keeps it if hourly forecasts exist, while
                // one at 11:01 fetches. A located city that needs relocating is located again
                // instead, which also skips the fetch. An empty hourly list, or a missing
                // condition or update time, leads to a fetch.
                if (now - updateTime <= updateIntervalMillis) {
                    if (city.isLocate() && AppUtils.needsRelocate(this, AppUtils.getLocateState(this))) {
                        WeatherFacade.locateCity(city);
                        fetchData = false;
                    } else {
                        List<HourlyForcast> hourlyForecasts = weatherCondition.getHourlyForecasts();
                        if (hourlyForecasts != null && hourlyForecasts.size() != 0) {
                            fetchData = false;
                        }
                    }
                }
            }

            if (fetchData) {
                this.updateDefaultCity();
            }
        }
    }

    public final void reUpdateIfStale() {
        City city = WeatherFacade.getDefaultCity();
        if (city == null) {
            Logger2.debug("WeatherWidget.WeatherService(remote)", "network reconnect defaultCity is null");
        } else {
            WeatherConditionNew weatherCondition = city.getCondition();
            // Stale means the last update is more than 20 minutes old. A missing condition or
            // update time counts as not stale, so nothing is requested again.
            boolean stale = weatherCondition != null && weatherCondition.getUpdateTime() != null && System.currentTimeMillis() - weatherCondition.getUpdateTime().getTime() > 20 * 60 * 1000L;

            if (stale) {
                // 如果请求没收到回复, 需要重新请求
                Logger2.debug("WeatherDebug-proc", "reUpdate call updateDefaultCity()");
                this.updateDefaultCity();
            }
        }
    }

    /**
     * Runs for the refresh alarm: it fetches now, sets the next alarm, then queues message 10 so
     * that handleMessage checks ten minutes later whether the data was updated.
     */
    public final void refreshWeatherDelayed() {
        updateDefaultCity();
        scheduleNextUpdate();

        Message msg = messageHandler.obtainMessage(10);
        messageHandler.sendMessageDelayed(msg, 10 * 60 * 1000L);
    }

    /**
     * Fetches only when a network is available. Without one the call returns and no retry is
     * queued here.
     */
    public final void fetchCityWeather(City city, boolean isUser) {
        Logger2.error("AUTOUPDATE", "enter fetchNewCityWeatherData ====================================");

        if (AppUtils.isNetworkAvailable(this)) {
            WeatherFacade.fetchCityWeather(city, false);
        }

    }

    /**
     * 获取更新间隔时间
     */
    public final int getUpdateIntervalHours(Context context) {
        // Maps the stored choice index to hours: 0→1, 1→2, 2→3, 3→6, 4→12. The default index 1 and
        // any unknown index give 2 hours.
        int index = PreferenceHelper.get("weather_setting", context, "auto_update_weather_interval", 1);

        switch (index) {
            case 0:
                return 1;
            case 1:
                return 2;
            case 2:
                return 3;
            case 3:
                return 6;
            case 4:
                return 12;
            default:
                return 2;
        }
    }


    /**
     * The binder handed out by onBind. Most methods forward straight to WeatherFacade; the
     * preference methods pass values as strings plus a type code, 1 for int, 2 for string and 3
     * for boolean.
     */
    public final WeatherRemoteService.WeatherRemoteStub serviceBinder = new WeatherRemoteService.WeatherRemoteStub() {

        @Override
        public long insertCity(City city) throws RemoteException {
            return WeatherFacade.addCity(city);
        }

        @Override
        public boolean isPending(long id) {

            return WeatherFacade.isPending(id);
        }

        /**
         * Adds one to the count stored under the key.
         */
        @Override
        public void incrementInt(String key) throws RemoteException {
            ScenePrefs.incrementInt(getApplicationContext(), key);
        }

        @Override
        public boolean removeCityAt(int position) throws RemoteException {
            return WeatherFacade.removeCity(position);
        }

        @Override
        public boolean isVoicePlaying() throws RemoteException {
            // A binder call can arrive on a thread with no Looper, so one is prepared before the
            // voice player is reached.
            if (Looper.myLooper() == null) {
                Looper.prepare();
            }
            return WeatherVoicePlayer.getInstance(getApplicationContext()).isPlaying();
        }

        @Override
        public List<City> getCities() {
            return WeatherFacade.getCityList();
        }

        @Override
        public boolean isLocating() throws RemoteException {
            return WeatherFacade.isLocating();
        }

        @Override
        public int getCount() throws RemoteException {
            return WeatherFacade.getCityCount();
        }

        @Override
        public City getCurrentCity() throws RemoteException {
            return WeatherFacade.getDefaultCity();
        }

        @Override
        public boolean setDefaultCity(int position) throws RemoteException {
            return WeatherFacade.setDefaultCity(position);
        }

        @Override
        public void putPref(String fileName, String key, String value, int valueType) throws RemoteException {
            // An int value that fails to parse, such as "abc", is logged and not stored, while
            // "12" stores 12. For booleans only "true", in any letter case, stores true. Any other
            // type code stores nothing.
            switch (valueType) {
                case 1:
                    try {
                        int val = Integer.parseInt(value);
                        PreferenceHelper.put(fileName, WeatherService.this.getApplicationContext(), key, val);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    break;
                case 2:
                    PreferenceHelper.put(fileName, WeatherService.this.getApplicationContext(), key, value);
                    break;
                case 3:
                    PreferenceHelper.put(fileName, WeatherService.this.getApplicationContext(), key, Boolean.parseBoolean(value));
            }
        }

        @Override
        public boolean updateOrder(int[] order) throws RemoteException {
            // Both reorder methods go to WeatherFacade.sortCities overloads, one taking an index
            // array and the other the full city list.
            return WeatherFacade.sortCities(order);
        }

        @Override
        public boolean saveCities(List<City> cities) throws RemoteException {
            return WeatherFacade.sortCities(cities);
        }

        @Override
        public boolean isDownloading(String downloadFileName) {
            return DownloadHelper.isDownloading(downloadFileName);
        }

        @Override
        public String getPref(String fileName, String keyName, String valueStr, int valueType) throws RemoteException {
            // The default arrives as a string and is parsed to the requested type; an int default
            // that fails to parse becomes 0. getPref(file, key, "5", 1) with nothing stored
            // returns "5", and an unknown type code returns null.
            String result = null;
            switch (valueType) {
                case 1:
                    int defaultValue = 0;

                    try {
                        defaultValue = Integer.parseInt(valueStr);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }

                    return String.valueOf(PreferenceHelper.get(fileName, WeatherService.this.getApplicationContext(), keyName, defaultValue));
                case 2:
                    return PreferenceHelper.get(fileName, WeatherService.this.getApplicationContext(), keyName, valueStr);
                case 3:
                    return String.valueOf(PreferenceHelper.get(fileName, WeatherService.this.getApplicationContext(), keyName, Boolean.parseBoolean(valueStr)));
                default:
                    return result;
            }
        }
    };
}
