/*
 * Builds and posts the ongoing weather notification for the default city when city-list,
 * weather-update or screen-on refresh broadcasts arrive, and also sends a wallpaper-change
 * broadcast. updateNotification reads the city's realtime conditions and the weather_setting
 * preferences. It chooses a status-bar icon, an air-quality badge and a layout, fills a small
 * RemoteViews, and can clone it into an expanded view with three forecast days. The result is
 * posted under R.id.notification_id. currentCity is static state shared by every instance, and the
 * span class and loadClockTypeface give the temperature a clock-style font.
 */
package com.qihoo.weather.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.TypefaceSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.RemoteViews;

import com.qihoo.weather.R;
import com.qihoo.weather.WeatherApp;
import com.qihoo.weather.bean.AirQuality;
import com.qihoo.weather.bean.AlertMsg;
import com.qihoo.weather.bean.City;
import com.qihoo.weather.bean.RealtimeCityWeather;
import com.qihoo.weather.bean.WeatherConditionNew;
import com.qihoo.weather.bean.WeatherForecastNew;
import com.qihoo.weather.splash.EntryActivity;

import java.util.Calendar;
import java.util.List;

import unnamed.AppUtils;
import unnamed.CalendarHelper;
import unnamed.CalendarInfo;
import unnamed.DayPeriod;
import unnamed.Logger2;
import unnamed.PreferenceHelper;
import unnamed.ScenePrefs;
import unnamed.SystemUtils;
import unnamed.WeatherFacade;
import unnamed.WeatherUtils;

public class WeatherNotification extends BroadcastReceiver {

    /**
     * Action broadcast from the update path when no default city exists. On receipt, the city is
     * checked again before asking for a wallpaper change.
     */
    public static String noCityAction = "net.renrira.launcher.NO_CITY_MSG";
    /**
     * Static, so it is shared by all receiver instances. updateNotification overwrites it with
     * each non-null default city it processes.
     */
    public static City currentCity = null;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (noCityAction.equals(action)) {
            City city = WeatherFacade.getDefaultCity();
            if (city == null) {
                notifyWallpaperChanged();
            }
        } else if ("net.renrira.launcher.widget.clockweather.ACTION_UPDATE_CITY_WEATHER".equals(action)
                || "net.renrira.launcher.widget.clockweather.ACTION_CITY_LIST_CHANGED".equals(action)
                || "net.renrira.launcher.widget.clockweather.ACTION_SCREEN_ON_REFRESH_DATA".equals(action)) {
            City city = WeatherFacade.getDefaultCity();
            // Without a default city, no notification is built and noCityAction is broadcast. With
            // one, a wallpaper change is requested and the notification is rebuilt.
            if (city == null) {
                context.sendBroadcast(new Intent(WeatherNotification.noCityAction));
            } else {
                notifyWallpaperChanged();
                updateNotification(context);
            }
        }
    }

    /**
     * Returns early when there is no default city. Later work happens only if the city has both a
     * condition and its realtime block.
     */
    public void updateNotification(Context context) {
        City city = WeatherFacade.getDefaultCity();
        if (city == null) {
            return;
        }

        if (city.equals(currentCity)) {

        }
        currentCity = city;
        WeatherConditionNew conditionNew = city.getCondition();
        RealtimeCityWeather realtime = conditionNew == null ? null : conditionNew.getRealtime();

        if (conditionNew != null && realtime != null) {

            // The switch defaults to 1, so the notification is on when the setting was never
            // saved. A value of 0 records the gag flag and cancels the notification posted under
            // R.id.notification_id.
            int isOn = PreferenceHelper.getInt("weather_setting", context, "notification_weather_switch", 1);

            if (isOn == 0) {
                ScenePrefs.setGagNotification(context, true);
                AppUtils.cancelNotification(context, R.id.notification_id);
            } else {
                ScenePrefs.setGagNotification(context, false);
                String cityName = city.getCityName();
                // Names longer than four characters become the first three characters plus "...".
                // A five-character name therefore turns into a six-character string, which still
                // passes the length test further down.
                if (cityName.length() > 4) {
                    cityName = cityName.substring(0, 3) + "...";
                }
                String updateTimeText = WeatherUtils.getUpdateTimeText(context, realtime);

                String temp = realtime.getTemperature();

                // Any period other than DAY, worked out from today's forecast, counts as night for
                // both the icon and the image.
                boolean night = WeatherUtils.getDayPeriod(conditionNew.getTodayForecast()) != DayPeriod.DAY;

                String tempDesc = realtime.getWeatherDesc();
                int tempImage = CalendarHelper.getWeatherImageId(context, realtime.getWeatherCode(), night);

                //通知栏展示样式(0,天气图标;1,温度图标)
                int showType = PreferenceHelper.getInt("weather_setting", context, "NOTIFICATION_TYPE", 0);
                int iconId;
                // showType 0 uses a weather-code icon. showType 1 looks up a temperature icon by
                // name: 23 gives "notif_icon_23" and -5 gives "minus_notif_icon_5". Values outside
                // -50..50, non-numeric text (the parse exception is caught), a blank temperature
                // or any other showType fall back to the cloud icon.
                if (showType == 0) {
                    iconId = CalendarHelper.getNightWeatherDrawableId(context, realtime.getWeatherCode(), night);
                } else if (showType == 1 && !WeatherUtils.isBlankOrNull(temp)) {
                    try {
                        int tempInt = Integer.valueOf(temp);
                        if (tempInt >= 0 && tempInt <= 50) {
                            iconId = CalendarHelper.getDrawableId(context, "notif_icon_" + temp);
                        } else if (tempInt < 0 && tempInt >= -50) {
                            iconId = CalendarHelper.getDrawableId(context, "minus_notif_icon_" + String.valueOf(Math.abs(tempInt)));
                        } else {
                            iconId = R.drawable.clock_weather_notif_cloud;
                        }
                    } catch (Exception e) {
                        iconId = R.drawable.clock_weather_notif_cloud;
                    }
                } else {
                    iconId = R.drawable.clock_weather_notif_cloud;
                }
                String pmValue = null;
                String pmDesc = null;
                int pmBgId = 0;
                AirQuality airQuality = conditionNew.getAirQuality();
                // Air quality is shown only when the AQI is positive and the level is 1 to 6. The
                // level indexes pm_levels directly, so that array needs at least seven entries.
                if (airQuality != null && airQuality.getAqi() > 0 && airQuality.getLevel() > 0 && airQuality.getLevel() < 7) {
                    pmValue = String.valueOf(airQuality.getAqi());
                    String[] levels = context.getResources().getStringArray(R.array.pm_levels);
                    pmDesc = levels[airQuality.getLevel()];

                    switch (airQuality.getLevel()) {
                        case 1:
                            pmBgId = R.drawable.pm_level1_bg;
                            break;
                        case 2:
                            pmBgId = R.drawable.pm_level2_bg;
                            break;
                        case 3:
                            pmBgId = R.drawable.pm_level3_bg;
                            break;
                        case 4:
                            pmBgId = R.drawable.pm_level4_bg;
                            break;
                        case 5:
                            pmBgId = R.drawable.pm_level5_bg;
                            break;
                        case 6:
                            pmBgId = R.drawable.pm_level6_bg;
                            break;
                        default:
                            break;
                    }
                }

                RemoteViews smallContentView;
                String brand = SystemUtils.getBrand();
                // The brand string is matched by substring, and two markers select alternate
                // layouts. The same test picks the matching expanded layout below.
                if (brand.contains("360") || brand.contains("qiku")) {
                    smallContentView = new RemoteViews(context.getPackageName(), R.layout.weather_small_notification_qiku);
                } else {
                    smallContentView = new RemoteViews(context.getPackageName(), R.layout.weather_small_notification);
                }
                // Without a level description the whole air-quality view is hidden, not just left
                // empty.
                if (pmDesc != null) {
                    smallContentView.setTextViewText(R.id.notification_pm_desc, pmValue + " " + pmDesc);
                } else {
                    smallContentView.setViewVisibility(R.id.notification_pm, View.GONE);
                }
                // This covers four-character names and every name truncated above. From Jelly Bean
                // the text is shrunk to 11dip with extra top padding. Earlier releases cut it
                // again, so "abc..." becomes "ab...".
                if (cityName.length() > 3) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        smallContentView.setTextViewTextSize(R.id.notification_city_name, TypedValue.COMPLEX_UNIT_DIP, 11);
                        smallContentView.setViewPadding(R.id.notification_city_name, 0, context.getResources().getDimensionPixelOffset(R.dimen.notification_city_name_padding), 0, 0);
                    } else {
                        cityName = cityName.substring(0, 2) + "...";
                    }
                }
                // When there is no air data, pmBgId is still 0, and setBackgroundResource(0)
                // clears the badge background.
                smallContentView.setInt(R.id.notification_pm_desc, "setBackgroundResource", pmBgId);
                Typeface clockTypeface = loadClockTypeface();
                SpannableStringBuilder ssb = new SpannableStringBuilder(temp);
                // The span is added only if a typeface loaded. Otherwise the temperature is shown
                // in the layout's default font.
                if (clockTypeface != null) {
                    ssb.setSpan(new CustomTypefaceSpan("", clockTypeface), 0, ssb.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                }
                smallContentView.setTextViewText(R.id.notification_city_name, cityName);
                smallContentView.setTextViewText(R.id.notification_tempText, ssb);
                smallContentView.setTextViewText(R.id.notification_updateTime, updateTimeText);
                smallContentView.setImageViewResource(R.id.notification_tempImg, tempImage);
                smallContentView.setTextViewText(R.id.notification_tempDesc, tempDesc);

                // Android 8 and later need the channel to exist before a notification is posted to
                // channel_id_3. Repeating the call for an existing channel leaves its importance
                // unchanged.
                if (android.os.Build.VERSION.SDK_INT >= 26) {
                    NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    NotificationChannel notificationChannel = new NotificationChannel("channel_id_3", "天气通知栏", NotificationManager.IMPORTANCE_LOW);
                    notificationManager.createNotificationChannel(notificationChannel);
                }

                NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "channel_id_3");
                builder.setContent(smallContentView);
                builder.setPriority(NotificationCompat.PRIORITY_MAX);

                Intent notifyIntent = new Intent(context, EntryActivity.class);
                notifyIntent.putExtra("TO_DEFAULT_CITY", true);
                notifyIntent.putExtra("SHOW_ALERT_NOTIFICATION", false);
                // A tap opens EntryActivity on the default city with the alert notification
                // suppressed. With request code 0 and FLAG_UPDATE_CURRENT, an existing
                // PendingIntent keeps its identity but receives these extras.
                PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                builder.setContentIntent(pendingIntent);

                builder.setSmallIcon(iconId);
                builder.setOngoing(true);
                // The timestamp is set ahead of the current time by a fixed constant plus six
                // hours, that is 21,600,000 ms.
                builder.setWhen(System.currentTimeMillis() + 1471228928 + 6 * 60 * 60 * 1000);


                Notification notification = builder.build();

                // These fields are written directly on the built Notification, so the content
                // view, icon and tap intent hold these values whatever the compat builder
                // produced.
                notification.contentView = smallContentView;
                notification.icon = iconId;
                notification.contentIntent = pendingIntent;

                // Dismissing the notification broadcasts the action WeatherReceiver listens for,
                // restricted to this package. From Android M the PendingIntent is marked
                // immutable.
                Intent dintent = new Intent("net.renrira.launcher.widget.clockweather.ACTION_WEATHER_DELETE_NOTIFY_SHOW");
                dintent.setPackage(context.getPackageName());
                int deleteFlags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0;
                PendingIntent dpIntent = PendingIntent.getBroadcast(context, 0, dintent, deleteFlags);
                notification.deleteIntent = dpIntent;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    // The expanded view defaults to on and exists only from Jelly Bean. A clone of
                    // the small view is inserted into its container, so the same summary sits on
                    // top.
                    boolean bigViewOn = PreferenceHelper.getBoolean("weather_setting", context, "notification_big_switch", true);
                    if (bigViewOn) {
                        RemoteViews contentView = null;
                        if (brand.contains("360") || brand.contains("qiku")) {
                            contentView = new RemoteViews(context.getPackageName(), R.layout.weather_remoteviews_notification_big_qiku);
                        } else {
                            contentView = new RemoteViews(context.getPackageName(), R.layout.weather_remoteviews_notification_big);
                        }

                        contentView.removeAllViews(R.id.container);
                        contentView.addView(R.id.container, smallContentView.clone());

                        // The three forecast images start with one fixed resource and are replaced
                        // only when forecast data is filled in below.
                        contentView.setImageViewResource(R.id.notification_forecast_condition0, 2131034264);
                        contentView.setImageViewResource(R.id.notification_forecast_condition1, 2131034264);
                        contentView.setImageViewResource(R.id.notification_forecast_condition2, 2131034264);
                        // The view is attached before it is filled. The later calls still reach
                        // the notification because it holds this same RemoteViews object.
                        notification.bigContentView = contentView;

                        List<WeatherForecastNew> forecasts = conditionNew.getUpcomingForecasts();
                        // Exactly three upcoming forecasts are needed; any other count leaves the
                        // placeholders. View ids are resolved by name with the loop index, so i =
                        // 2 targets notify_forecast_weather_2, notify_forecast_temp_2 and
                        // notify_forecast_date_2.
                        if (forecasts.size() == 3) {
                            Calendar calendar = Calendar.getInstance();
                            for (int i = 0; i < 3; i++) {
                                WeatherForecastNew forecast = forecasts.get(i);

                                int weatherId = CalendarHelper.getWeatherImageId(context, forecast.getDayOrNightWeatherCode(), false);
                                int weatherResId = CalendarHelper.getResourceId(context, "notify_forecast_weather_" + i);
                                contentView.setImageViewResource(weatherResId, weatherId);
                                calendar.setTime(forecast.getForecastDate());
                                String temText = getForecastText(context, forecast);
                                int textResId = CalendarHelper.getResourceId(context, "notify_forecast_temp_" + i);
                                contentView.setTextViewText(textResId, temText);

                                // If a date fails to format, only that column's date stays unset
                                // and the loop goes on to the next day.
                                try {
                                    CalendarInfo calendarInfo = new CalendarInfo(context, calendar, false);
                                    String dateStr = calendarInfo.formatDate();
                                    int dateResId = CalendarHelper.getResourceId(context, "notify_forecast_date_" + i);
                                    contentView.setTextViewText(dateResId, dateStr);
                                } catch (Exception ignored) {
                                }
                            }
                        }
                    }
                }

                // Posted under the same id that the switch-off branch cancels, so a new post
                // replaces the previous notification rather than adding another.
                AppUtils.showNotification(context, R.id.notification_id, notification);
            }

            Logger2.debug("@@@@", "------ update notification view end!");
            List<AlertMsg> alerts = conditionNew.getAlerts();

            boolean giveStateAlert = PreferenceHelper.getBoolean("weather_setting", context, "notification_state_alert_switch", true);
            boolean giveViolentAlert = PreferenceHelper.getBoolean("weather_setting", context, "notification_violent_alert_switch", true);
            if (giveStateAlert || giveViolentAlert) {
                if (alerts != null && alerts.size() > 0) {
                    for (AlertMsg msg : alerts) {
                        if (giveStateAlert && msg.type != 3) {
                            return;
                        }
                        if (giveViolentAlert && msg.type == 3) {
                            return;
                        }
                    }
                }
            }
        }
    }

    // 发送更换壁纸广播
    public void notifyWallpaperChanged() {
        // Uses the application instance rather than a passed context, which lets the method take
        // no arguments and be called from either branch of onReceive.
        Context app = WeatherApp.getInstance();
        Intent i = new Intent();
        i.setAction("net.renrira.launcher.widget.clockweather.changewallpaper");
        app.sendBroadcast(i);
    }

    /**
     * Produces "min~max" followed by the degree string, so 18 and 26 give "18~26" plus that
     * suffix. If the forecast is null or either value renders as empty text, the tempWarning
     * string is returned instead.
     */
    public final String getForecastText(Context context, WeatherForecastNew forecastNew) {
        String text = null;
        if (forecastNew != null) {
            String max = String.valueOf(forecastNew.getMaxTemp());
            String min = String.valueOf(forecastNew.getMinTemp());
            if (!TextUtils.isEmpty(min) && !TextUtils.isEmpty(max)) {
                StringBuffer sb = new StringBuffer(min);
                sb.append("~");
                sb.append(max);
                sb.append(context.getString(R.string.dgree));
                text = sb.toString();
            }
        }
        if (text == null) {
            text = context.getString(R.string.tempWarning);
        }
        return text;
    }

    /**
     * 自定义字体 Span
     */
    public class CustomTypefaceSpan extends TypefaceSpan {
        public final Typeface typeface;

        public CustomTypefaceSpan(String family, Typeface typeface) {
            super(family);
            this.typeface = typeface;
        }

        /**
         * Drawing and measuring apply the same typeface, so the measured width matches the
         * rendered glyphs.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            applyTypeface(ds, typeface);
        }

        @Override
        public void updateMeasureState(TextPaint paint) {
            applyTypeface(paint, typeface);
        }

        /**
         * Styles the paint already has but the new typeface lacks are synthesized. With an old
         * bold-italic style (3) and a plain typeface (0), fake = 3 & ~0 = 3, giving fake bold plus
         * a -0.25 skew. With a bold typeface (1), fake = 3 & ~1 = 2, so only the skew is added.
         */
        public final void applyTypeface(Paint paint, Typeface tf) {
            int oldStyle;
            Typeface old = paint.getTypeface();
            if (old == null) {
                oldStyle = 0;
            } else {
                oldStyle = old.getStyle();
            }

            int fake = oldStyle & ~tf.getStyle();
            if ((fake & Typeface.BOLD) != 0) {
                paint.setFakeBoldText(true);
            }

            if ((fake & Typeface.ITALIC) != 0) {
                paint.setTextSkewX(-0.25f);
            }

            paint.setTypeface(tf);
        }
    }

    /**
     * Tries the system clock font file first, and falls back to sans-serif-thin if that creation
     * throws. If both fail it returns null, and the caller then skips the span.
     */
    public final Typeface loadClockTypeface() {
        Typeface clockTypeface = null;
        try {
            clockTypeface = Typeface.createFromFile("/system/fonts/AndroidClock.ttf");
        } catch (Exception e1) {

            try {
                clockTypeface = Typeface.create("sans-serif-thin", Typeface.NORMAL);
            } catch (Exception e2) {

            }
        }
        return clockTypeface;
    }
}
