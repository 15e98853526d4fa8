/*
 * Posts and clears the weather widget's status-bar notifications, and reacts to a few system
 * broadcasts. On boot it starts WeatherService. On the widget's data-refresh broadcast it loads
 * the selected city and its cached weather. With no city it sends noCityAction, and that branch
 * shows an ongoing hint. With no cached weather it shows an ongoing no-data notice. Otherwise it
 * syncs one notification per official alert and runs four reminder checks: day-temperature change,
 * strong UV, high/low anomalies and humidity; each returns false when its notification should be
 * cancelled. The static lastCity and pendingNotifyIds carry state between broadcasts within the
 * process, and the instance field notification is rebuilt by each builder before it is posted.
 */
package net.renrira.launcher.widget.clockweather;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.PowerManager;
import android.telephony.TelephonyManager;
import android.text.format.Time;
import android.util.Log;
import android.widget.RemoteViews;

import java.util.ArrayList;
import java.util.List;

import net.renrira.launcher.widget.clockweather.bean.City;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AlarmResetRunnable;
import unnamed.AlertMsg;
import unnamed.BackgroundHandler;
import unnamed.ClockWeatherHelper;
import unnamed.DeviceChecker;
import unnamed.GlobalUtils;
import unnamed.LifeInfo;
import unnamed.Logger2;
import unnamed.PeriodWeather;
import unnamed.RealtimeWeather;
import unnamed.WakeLockHelper;
import unnamed.WeatherCondition;
import unnamed.WeatherDay;
import unnamed.WeatherException;
import unnamed.WeatherSettings;
import unnamed.WeatherStorage;
import unnamed.WeatherVoicePlayer2;

/**
 * Broadcast entry point; every branch is chosen by the intent action alone, and actions not listed
 * below are ignored.
 */
public class WeatherBootReceiver extends BroadcastReceiver {
    /**
     * Action string of the broadcast that asks for the no-city hint; the refresh branch sends it
     * when no city is stored.
     */
    public static String noCityAction = "net.renrira.launcher.NO_CITY_MSG";
    /**
     * Gates the Log.e tracing calls; with false nothing is logged from those branches.
     */
    private boolean debugEnabled = false;
    /**
     * Working notification; each branch or helper assigns a fresh object here before configuring
     * and posting it.
     */
    private Notification notification;
    /**
     * Id for the no-city and no-data notices; both use the package name's hashCode, so posting one
     * replaces the other.
     */
    private int notificationId;
    
    /**
     * Never passed to showNotification; it only scopes the per-day keys given to isNotToday and
     * saveTodayForKey for official alerts.
     */
    public static int alertNotifyId = 100; // 预警通知
    public static int tempRiseNotifyId = 101; // 当天气温剧烈变化通知
    public static int uvNotifyId = 102; // 紫外线剧烈变化通知
    public static int tempHighLowNotifyId = 103;
    public static int tempDiffNotifyId = 104;
    public static int humidityNotifyId = 105;
    
    /**
     * City seen by the previous refresh with weather; when the selected city changes, all tracked
     * alert notifications are cancelled.
     */
    private static City lastCity = null;
    /**
     * Notification ids of posted official alerts, stored as Integer objects; static so the list
     * outlives a single receiver instance while the process runs.
     */
    private static ArrayList pendingNotifyIds = new ArrayList();
    
    @Override
    public void onReceive(Context context, Intent intent) {
        // A null action matches no branch, because each check calls equals on the constant.
        String action = intent.getAction();
        if (Intent.ACTION_BOOT_COMPLETED.equals(action)) {
            Log.d("wzt", "-----WeatherBootReceiver---boot_completed");
            // Boot only starts the service; no notification is touched here.
            context.startService(new Intent(context, WeatherService.class));
        } else if (noCityAction.equals(action)) {
            // 用户没有配置天气插件的城市，显示提示图标
            cancelAllAlerts(context);
            // Same id as the no-data branch, so the hint takes that notification's place.
            notificationId = context.getPackageName().hashCode();
            Intent intentNoCityNotification = new Intent(context, WeatherDetailActivity.class);
            intentNoCityNotification.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // The string resource id serves only as the request code; FLAG_UPDATE_CURRENT
            // refreshes the extras of an existing matching PendingIntent.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, R.string.app_name, intentNoCityNotification, PendingIntent.FLAG_UPDATE_CURRENT);
            this.notification = new Notification(R.drawable.icon_notification_nodata, context.getString(R.string.weather_title), System.currentTimeMillis());
            // Ongoing, so the user cannot swipe it away; it goes only when cancelled with this id.
            this.notification.flags |= Notification.FLAG_ONGOING_EVENT;
            this.notification.contentIntent = pendingIntent;
            
            RemoteViews rvNO = new RemoteViews(context.getPackageName(), R.layout.nocity_notification_layout);
            // The MiOne layout gets black hint text and no background tint; every other device
            // keeps the default layout and gets notification_bg.
            if( DeviceChecker.isMiOne() ) {
            	   rvNO = new RemoteViews(context.getPackageName(), R.layout.nocity_notification_layout_mione);
            	   rvNO.setTextColor(R.id.hint, Color.BLACK);
            }	else {
            		setBackgroundColor(rvNO, R.id.nocity_notification_view, context);
            }
            this.notification.contentView = rvNO;
            GlobalUtils.showNotification(context, notificationId, this.notification);
            
        } else if ("net.renrira.launcher.WEATHER.WIDGETVIEW_DATA_REFRESH".equals(action)) {
            
            // A null result means no city is configured, which leads to the hint through a second
            // broadcast instead of a direct post.
            City selectedCity = WeatherStorage.loadSelectedCity(context);
            if (selectedCity == null) {
                if (debugEnabled)
                    Log.e("TAG", "sendNotification NO_CITY_MSG");
                Intent noCityIntent = new Intent(noCityAction);
                // The hint is not built here; it is built when noCityAction is delivered to the
                // branch above.
                context.sendBroadcast(noCityIntent);
            } else {
                // 天气插件已经配置城市，发送相应的预警通知提示
                WeatherCondition selectedCityWeather = WeatherStorage.loadCachedWeather(context, selectedCity);
                // Null means there is nothing to show yet, so all alert and reminder notifications
                // are cleared before the no-data notice is posted.
                if (selectedCityWeather == null) {
                    // 如果当前没有获取到天气数据，显示无数据通知
                    cancelAllAlerts(context);
                    notificationId = context.getPackageName().hashCode();
                    Intent intentNoDataNotification = new Intent(context, WeatherDetailActivity.class);
                    intentNoDataNotification.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    PendingIntent pendingIntentNodata = PendingIntent.getActivity(context, R.string.app_name, intentNoDataNotification, PendingIntent.FLAG_UPDATE_CURRENT);
                    this.notification = new Notification(R.drawable.icon_notification_nodata, context.getString(R.string.weather_title), System.currentTimeMillis());
                    this.notification.flags |= Notification.FLAG_ONGOING_EVENT;
                    this.notification.contentIntent = pendingIntentNodata;

                    // Same layout choice as the no-city hint, but the city name is filled in so
                    // the user sees which city lacks data.
                    RemoteViews rvN = new RemoteViews(context.getPackageName(), R.layout.nodata_notification_layout);
                    if( DeviceChecker.isMiOne() ) {
                    		rvN = new RemoteViews(context.getPackageName(), R.layout.nodata_notification_layout_mione);
                    		rvN.setTextColor(R.id.cityname, Color.BLACK);
                    		rvN.setTextColor(R.id.remindtext, Color.BLACK);
                    } else {
                    	    setBackgroundColor(rvN, R.id.nodata_notification_view, context);
                    }
                    // Set after the layout choice, because choosing the MiOne layout replaces rvN
                    // and would drop an earlier setText.
                    rvN.setTextViewText(R.id.cityname, selectedCity.getName());
                    this.notification.contentView = rvN;

                    GlobalUtils.showNotification(context, notificationId, this.notification);
                    if (debugEnabled) {
                        Log.e("TAG", "sendNotification 1");
                    }
                } else {
                    
                    // Runs before lastCity is updated; otherwise the comparison would always see
                    // the same city.
                    if (!selectedCity.equals(lastCity)) {
                        // mark 当前的已显示通知都要清除
                        cancelPendingAlerts(context);
                    }
                    
                    // update lastcity
                    lastCity = selectedCity;
                    
                    // mark 检查选中城市是否有预警
                    List alarmList = selectedCityWeather.getAlerts();
                    // A null alert list cancels every tracked alert in the else branch; an empty
                    // list cancels them through the reconcile loop below.
                    if (alarmList != null) {
                        // check pendingNotifyIds 是否有不存在与当前的预警中的通知
                        AlertMsg tmpAlertMsg = null;
                        
                        // Walks backwards because remove(k) shifts later entries down; a forward
                        // walk would skip the entry after each removal.
                        for (int k = pendingNotifyIds.size() - 1; k >= 0; k--) {
                            // A null entry stays -1 and is never cancelled or removed.
                            int notifyId = -1;
                            if (pendingNotifyIds.get(k) != null) {
                                // Unboxed to int, so the comparison below is by value, not by
                                // object identity.
                                notifyId = (Integer) pendingNotifyIds.get(k);
                            }
                            
                            boolean exist = false;
                            // Linear scan; exist stays true once any active alert yields the same
                            // hash.
                            for (int n = 0; n < alarmList.size(); n++) {
                                tmpAlertMsg = (AlertMsg) alarmList.get(n);
                                // This must build the id exactly as the posting loop below does: hashCode of
                                // alarmPic1 + alarmPic2 + pubTime, concatenated in that order.
                                // Otherwise a shown alert never matches its still-active alarm, so
                                // it would be cancelled on every refresh.
                                if (notifyId == (tmpAlertMsg.alarmPic1 + tmpAlertMsg.alarmPic2 + tmpAlertMsg.pubTime).hashCode()) {
                                    exist = true;
                                }
                            }
                            
                            // Cancels a notification whose alert is no longer in the list;
                            // remove(int) removes by index here, not by value.
                            if (!exist && notifyId != -1) {
                                // cancel
                                GlobalUtils.cancelNotification(context, notifyId);
                                pendingNotifyIds.remove(k);
                            }
                        }
                        // Second pass posts the current alerts; ids cancelled above are not
                        // reposted unless their alert returns with the same fields.
                        for (int i = 0; i < alarmList.size(); i++) {
                            AlertMsg alarmMsg = (AlertMsg) alarmList.get(i);
                            // Key and pubTime feed both the notification id and the per-day key
                            // below; e.g. pic1 "A", pic2 "03", pubTime "T" gives the id
                            // "A03T".hashCode().
                            String key = alarmMsg.alarmPic1 + alarmMsg.alarmPic2;
                            // alarmPic2 must be a decimal integer string, or Integer.valueOf
                            // throws NumberFormatException out of onReceive. For example, "03"
                            // gives 3, and the drawable "alert4" is then looked up below.
                            int level = Integer.valueOf(alarmMsg.alarmPic2);
                            String dateTime = alarmMsg.pubTime;
                            // Collisions are possible because only the string hash is used, and
                            // two alerts with equal hashes share one notification slot.
                            int id = (key + dateTime).hashCode();
        
                            // 显示内容
                            String tp = alarmMsg.alarmTp1 + alarmMsg.alarmTp2 + context.getString(R.string.alert);
                            String detail = alarmMsg.content;
        
                            int iconResId = 0;
                            String drawableId = "alert" + String.valueOf((level + 1));
                            // A return value of 0 keeps the generic icon_notification notification
                            // built next.
                            iconResId = ClockWeatherHelper.getDrawableId(context, drawableId);
        
                            // Built with the generic icon first; it is replaced below when a level
                            // icon exists.
                            Notification notificationAlert = new Notification(R.drawable.icon_notification, context.getString(R.string.alert_title), System.currentTimeMillis());
        
                            // set layout
                            notificationAlert.contentView = new RemoteViews(context.getPackageName(), R.layout.alert_notification_layout);
                            if( DeviceChecker.isMiOne()) {
                            	    notificationAlert.contentView = new RemoteViews(context.getPackageName(), R.layout.alert_notification_layout_moneplus);
                            }
                            // 有对应的预警图标时使用该图标
                            if (iconResId != 0) {
                                // Rebuilt because the small icon is a constructor argument; the
                                // layout is chosen again and shows the level icon in alert_img.
                                notificationAlert = new Notification(iconResId, context.getString(R.string.alert_title), System.currentTimeMillis());
        
                                notificationAlert.contentView = new RemoteViews(context.getPackageName(), R.layout.alert_notification_layout);
                                if( DeviceChecker.isMiOne()) {
                                		notificationAlert.contentView = new RemoteViews(context.getPackageName(), R.layout.alert_notification_layout_moneplus);
                                }
                                notificationAlert.contentView.setImageViewResource(R.id.alert_img, iconResId);
                            }
                            
                            // Unlike the reminder builders, the background tint is applied here on
                            // MiOne too.
                            setBackgroundColor(notificationAlert.contentView, R.id.alert_notification_view, context);
                            applyTextColors(notificationAlert.contentView);
                            
                            // 点击后自动清除
                            notificationAlert.flags |= Notification.FLAG_AUTO_CANCEL;
        
                            if (tp != null)
                                notificationAlert.contentView.setTextViewText(R.id.alert, tp);
        
                            notificationAlert.contentView.setTextViewText(R.id.detail, detail);
                            
                            Intent alertIntent = new Intent(context, WeatherDetailActivity.class);
                            // Both extras are also set by every reminder intent, so each
                            // notification opens WeatherDetailActivity the same way.
                            alertIntent.putExtra("TO_DEFAULT_CITY", true);
                            alertIntent.putExtra("SHOW_ALERT_NOTIFICATION", true);
                            // 请求码从1开始
                            PendingIntent contentIntent = PendingIntent.getActivity(context, i + 1, alertIntent, PendingIntent.FLAG_ONE_SHOT);
                            notificationAlert.contentIntent = contentIntent;
        
                            // With the alert setting off, each current alert's id is cancelled
                            // instead of posted.
                            if (WeatherSettings.isNotificationStateAlertEnabled(context)) {
                                // Posts only when isNotToday is true for this city, pubTime and
                                // key under alertNotifyId; saveTodayForKey records the key
                                // afterwards.
                                if (GlobalUtils.isNotToday(context, alertNotifyId, selectedCity.getCode() + dateTime + key)) {
                                    // Recorded before posting so the reconcile loop and
                                    // cancelPendingAlerts can find the id on later refreshes.
                                    pendingNotifyIds.add(Integer.valueOf(id));
                                    GlobalUtils.showNotification(context, id, notificationAlert);
                                    GlobalUtils.saveTodayForKey(context, alertNotifyId, selectedCity.getCode() + dateTime + key);
                                }
                            } else {
                                GlobalUtils.cancelNotification(context, id);
                            }
                        }
                    } else {
                        // mark 清除之前显示过的通知
                        cancelPendingAlerts(context);
                    }
                    
                    // mark 检查是否需要显示突变的通知
                    // 是否有气温突变提醒
                    if (!showDayTempChangeAlert(context, selectedCityWeather, selectedCity)) {
                        // cancel
                        GlobalUtils.cancelNotification(context, tempRiseNotifyId);
                    }

                    // 是否有紫外线突变提醒
                    if (!showUvAlert(context, selectedCityWeather, selectedCity)) {
                        // cancel
                        GlobalUtils.cancelNotification(context, uvNotifyId);
                    }

                    // 是否最高最低温度异常提醒
                    if (!showTempHighLowAlert(context, selectedCityWeather, selectedCity)) {
                        // cancel
                        GlobalUtils.cancelNotification(context, tempHighLowNotifyId);
                        // A false result also clears the day-range reminder, because
                        // tempDiffNotifyId is decided inside the same check.
                        GlobalUtils.cancelNotification(context, tempDiffNotifyId);
                    }

                    // 是否湿度异常提醒
                    if (!showHumidityAlert(context, selectedCity)) {
                        // cancel
                        GlobalUtils.cancelNotification(context, humidityNotifyId);
                    }
                    
                    // Every reminder check runs on each refresh with weather, whether or not any
                    // official alert exists.
                    if (debugEnabled) {
                        Log.e("TAG", "sendNotification the end 3");
                    }
                }
            }
		} else if (TelephonyManager.ACTION_PHONE_STATE_CHANGED.equals(action)) {
			// Only logged; no player or notification changes on the standard phone-state action.
			Logger2.d("PHONE_WB", "PHONE_STATE -------------");
		} else if ("android.intent.action.PHONE_STATE_2".equals(action)
				|| "android.intent.action.PHONE_STATE2".equals(action)
				|| "android.intent.action.DUAL_PHONE_STATE".equals(action)
				|| "android.intent.action.PHONE_STATE_EXT".equals(action) ) {
			// These four action strings share one branch that stops voice playback.
			Logger2.d("PHONE_WB", "PHONE_STATE_2 -----------");
			// Uses the application context, so the singleton is not tied to this broadcast's
			// context.
			WeatherVoicePlayer2 mPlayer = WeatherVoicePlayer2.getInstance(context.getApplicationContext());
			// Releases only when isPlaying is true; otherwise the players are left alone.
			if(mPlayer.isPlaying()) {
				mPlayer.releasePlayers();
			}
		} else if ("com.android.alarmclock.ALARM_ALERT".equals(action)) {
			// Only logged.
			Logger2.d("PHONE_WB", "com.android.alarmclock.ALARM_ALERT -------------");
		} else if (Intent.ACTION_TIME_CHANGED.equals(action) || Intent.ACTION_TIMEZONE_CHANGED.equals(action) ) {
			// A time or time-zone change schedules alarm resetting work off the main thread.
			PowerManager.WakeLock wFull = WakeLockHelper.createWakeLock(context);
			wFull.acquire();
			// The lock is acquired before the post and handed to the runnable with this receiver
			// and the context; this method does not release it.
			BackgroundHandler.post(new AlarmResetRunnable(this, context, wFull));
		}
    }

    /**
     * Returns true whenever the day-temperature change is at least 8, even if nothing was posted
     * because of the hour, a post earlier today, or a disabled setting. Returns false when there
     * is no cached yesterday or a temperature is unknown; the caller then cancels
     * tempRiseNotifyId. JSON errors are printed and the method then returns false.
     */
    private boolean showDayTempChangeAlert(Context context, WeatherCondition selectedCityWeather, City selectedCity) {
        // Stays false unless the high-temperature change reaches the threshold, whatever happens
        // with posting.
        boolean ret = false;
        // 当前时间
        Time today = new Time();
        today.setToNow();
        int hour = today.hour;
        // Posting window is midnight to 11:59; outside it a qualifying change still returns true
        // but nothing is posted.
        boolean toShow = hour >= 0 && hour < 12;
        
        // Yesterday's forecast for this city code comes from a cache as JSON; without it the
        // method returns false.
        String yesterdayJson = GlobalUtils.getYesterdayCache(context, selectedCity.getCode());
        if (yesterdayJson != null) {
            int[] yesterdayTemps = null;
            JSONObject jsonObject = null;
            try {
                // On a parse error jsonObject stays null and goes to fromJson; whatever that does,
                // a null weatherDay ends the method with false.
                jsonObject = new JSONObject(yesterdayJson);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            
            WeatherDay weatherDay = null;
            try {
                weatherDay = WeatherDay.fromJson(jsonObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (weatherDay == null) {
                return ret;
            }
            // The array needs at least two entries, because indices 0 and 1 are read below.
            yesterdayTemps = weatherDay.getDayNightTemps();

            // 找到昨天早上和晚上的条目
            PeriodWeather tmpLastDayMorning = weatherDay.findEntry(12, false);
            PeriodWeather tmpLastDayNight = weatherDay.findEntry(21, false);

            tmpLastDayMorning.getIndex();
            tmpLastDayNight.getIndex();

            // Index 1 of getDayNightTemps() holds the day (high) value and index 0 the night (low)
            // value, as showTempHighLowAlert relies on too.
            int yesterdayHigh = yesterdayTemps[1];
            int yesterdayLow = yesterdayTemps[0];

            // today
            WeatherDay todayforecast = selectedCityWeather.getTodayForecast();

            // 100 is the value kept when there is no today forecast, and the check below treats
            // 100 as unknown for all four temperatures.
            int todayHigh = 100;
            int todayLow = 100;
            if (todayforecast != null) {
                int[] todayTemps = todayforecast.getDayNightTemps();
                todayHigh = todayTemps[1];
                todayLow = todayTemps[0];
            }
            
            // The lows must be known too, although only the highs are compared.
            if (todayHigh != 100 && todayLow != 100 && yesterdayHigh != 100 && yesterdayLow != 100) {
                // mark 气温突变的判断逻辑
                // 气温变化超过8度时提示
                if (Math.abs(todayHigh - yesterdayHigh) >= 8) {
                    ret = true;
                    notification = new Notification(R.drawable.reminder_icon, context.getString(R.string.reminder_title), System.currentTimeMillis());
                    notification.flags |= Notification.FLAG_AUTO_CANCEL;
                    
                    Intent tmpIntent = new Intent(context, WeatherDetailActivity.class);
                    tmpIntent.putExtra("TO_DEFAULT_CITY", true);
                    tmpIntent.putExtra("SHOW_ALERT_NOTIFICATION", true);
                    PendingIntent contentIntent = PendingIntent.getActivity(context, 0, tmpIntent, PendingIntent.FLAG_ONE_SHOT);
                    notification.contentIntent = contentIntent;
                    
                    String title = "";
                    String detail = "";
                    // A difference of zero cannot reach this point, so the else branch always
                    // means a drop of at least 8.
                    if (todayHigh - yesterdayHigh > 0) {
                        // 气温上升
                        title = context.getString(R.string.toady_temp_increase, String.valueOf(Math.abs(todayHigh - yesterdayHigh)));
                        detail = context.getString(R.string.toady_temp_increase_advice, String.valueOf(Math.abs(todayHigh - yesterdayHigh)));
                    } else {
                        // 气温下降
                        title = context.getString(R.string.today_temp_decrease, String.valueOf(Math.abs(todayHigh - yesterdayHigh)));
                        detail = context.getString(R.string.toady_temp_decrease_advice, String.valueOf(Math.abs(todayHigh - yesterdayHigh)));
                    }
                    // MiOne gets its own layout and black text through applyTextColors; other
                    // devices get the default layout and the tint.
                    RemoteViews rvA = new RemoteViews(context.getPackageName(), R.layout.alert_notification_layout);
                    if( DeviceChecker.isMiOne()) {
                    		rvA = new RemoteViews(context.getPackageName(), R.layout.alert_notification_layout_moneplus);
                    } else {
                    		setBackgroundColor(rvA, R.id.alert_notification_view, context);
                    }
                    applyTextColors(rvA);
                    rvA.setTextViewText(R.id.alert, title);
                    rvA.setTextViewText(R.id.detail, detail);
                    rvA.setImageViewResource(R.id.alert_img, R.drawable.reminder_icon);
                    notification.contentView = rvA;
                    // When the violent-change setting is off, the method still returns true but
                    // cancels tempRiseNotifyId itself.
                    if (WeatherSettings.isNotificationViolentAlertEnabled(context)) {
                        // The per-day key is just the city code, so one increase or decrease
                        // reminder per city per day at most.
                        if (GlobalUtils.isNotToday(context, tempRiseNotifyId, selectedCity.getCode())) {
                            if (toShow) {
                                // Posted and recorded only inside the morning window; a change
                                // seen later is left for the next day's check.
                                GlobalUtils.showNotification(context, tempRiseNotifyId, notification);
                                GlobalUtils.saveTodayForKey(context, tempRiseNotifyId, selectedCity.getCode());
                            }
                        }
                    } else {
                        GlobalUtils.cancelNotification(context, tempRiseNotifyId);
                    }
                }
            }
        }
        
        return ret;
    }
    
    /**
     * Only MiOne layouts are recoloured; five text views turn black and other devices keep the
     * layout's colours.
     */
    private void applyTextColors(RemoteViews remoteViews) {
    	if( DeviceChecker.isMiOne() ) {
    		remoteViews.setTextColor(R.id.alert, Color.BLACK);
    		remoteViews.setTextColor(R.id.detail, Color.BLACK);
    		remoteViews.setTextColor(R.id.warning, Color.BLACK);
    		remoteViews.setTextColor(R.id.tp, Color.BLACK);
    		remoteViews.setTextColor(R.id.datetime, Color.BLACK);
    	}
    }

    /**
     * Returns true when a strong-UV entry is found before 18:00, whether or not it posts; from
     * 18:00 it returns false and the caller cancels uvNotifyId.
     */
    private boolean showUvAlert(Context context, WeatherCondition selectedCityWeather, City selectedCity) {
        boolean ret = false;

        // 当前时间
        Time today = new Time();
        today.setToNow();

        int hour = today.hour;
        boolean passed = hour >= 18;
        
        if (!passed) {
            // getLifeInfos is called up to three times here and again below; it needs a non-null,
            // non-empty list before the scan.
            if (selectedCityWeather.getCurrentLifeInfo() != null && selectedCityWeather.getCurrentLifeInfo().getLifeInfos(context) != null
                    && !selectedCityWeather.getCurrentLifeInfo().getLifeInfos(context).isEmpty()) {
                List list = selectedCityWeather.getCurrentLifeInfo().getLifeInfos(context);
                for (int i = 0; i < list.size(); i++) {
                    LifeInfo li = (LifeInfo) list.get(i);
                    // Matches on the type string and then the first value, compared with the
                    // localized very_strong text, so the match follows the app's language.
                    if ("ziwaixian".equals(li.getType())) {
                        if (context.getString(R.string.very_strong).equals(li.getFirstValue())) {
                            // 显示通知
                            ret = true;
                            notification = new Notification(R.drawable.reminder_icon, context.getString(R.string.reminder_title), System.currentTimeMillis());
                            notification.flags |= Notification.FLAG_AUTO_CANCEL;
                            
                            Intent tmpIntent = new Intent(context, WeatherDetailActivity.class);
                            tmpIntent.putExtra("TO_DEFAULT_CITY", true);
                            tmpIntent.putExtra("SHOW_ALERT_NOTIFICATION", true);
                            // Request code 0, shared with the other reminders.
                            PendingIntent contentIntent = PendingIntent.getActivity(context, 0, tmpIntent, PendingIntent.FLAG_ONE_SHOT);
                            notification.contentIntent = contentIntent;
                            RemoteViews rvA = new RemoteViews(context.getPackageName(), R.layout.alert_notification_layout);
                            if( DeviceChecker.isMiOne()) {
                            	    rvA = new RemoteViews(context.getPackageName(), R.layout.alert_notification_layout_moneplus);
                            } else {
                            		setBackgroundColor(rvA, R.id.alert_notification_view, context);
                            }
                            applyTextColors(rvA);
                            rvA.setTextViewText(R.id.alert, context.getString(R.string.ultradity_str_diff));
                            rvA.setTextViewText(R.id.detail, context.getString(R.string.ultradity_str_diff_detail));
                            rvA.setImageViewResource(R.id.alert_img, R.drawable.reminder_icon);
                            notification.contentView = rvA;
                            
                            // Posts at most once per city per day through isNotToday and
                            // saveTodayForKey under uvNotifyId.
                            if (WeatherSettings.isNotificationViolentAlertEnabled(context)) {
                                if (GlobalUtils.isNotToday(context, uvNotifyId, selectedCity.getCode())) {
                                    GlobalUtils.showNotification(context, uvNotifyId, notification);
                                    GlobalUtils.saveTodayForKey(context, uvNotifyId, selectedCity.getCode());
                                }
                            } else {
                                GlobalUtils.cancelNotification(context, uvNotifyId);
                            }
                            // Stops at the first matching entry, so duplicate UV entries yield one
                            // notification.
                            break;
                        }
                    }
                }
            }
        }
        return ret;
    }

    /**
     * Sets the notification background through a reflective setInt call, only when SDK_INT is
     * above 11; older platforms keep the layout's own background.
     */
    private void setBackgroundColor(RemoteViews rvA, int id, Context context) {
    	    if (Build.VERSION.SDK_INT > 11) {
    	    		rvA.setInt(id, "setBackgroundColor", context.getResources().getColor(R.color.notification_bg));
    	    }
	}

	/**
	 * Runs three separate checks on a single Notification object; ret is true when any threshold
	 * is met, even when nothing posts.
	 */
	private boolean showTempHighLowAlert(Context context, WeatherCondition selectedCityWeather, City selectedCity) {
        boolean ret = false;
        // 当前时间
        Time today = new Time();
        today.setToNow();
        int hour = today.hour;
        
        int[] todayTemps = null;// 今天的最高低温度
        int[] tomorrowTemps = null;// 明天的最高低温度

        // Unknown temperatures stay at 100 and block all three checks, as in
        // showDayTempChangeAlert.
        WeatherDay todayforecast = selectedCityWeather.getTodayForecast();

        int todayHigh = 100;
        int todayLow = 100;
        if (todayforecast != null) {
            todayTemps = todayforecast.getDayNightTemps();
            todayHigh = todayTemps[1];
            todayLow = todayTemps[0];
        }

        // Index 1 of the daily forecasts is taken as tomorrow; with fewer than two entries the
        // caller cancels both temperature reminders.
        int size = selectedCityWeather.getDailyForecasts().size();
        if (size < 2)
            return false;
        
        WeatherDay tomorrowForecast = (WeatherDay) selectedCityWeather.getDailyForecasts().get(1);
        int tomorrowHigh = 100;
        int tomorrowLow = 100;
        if (tomorrowForecast != null) {
            tomorrowTemps = tomorrowForecast.getDayNightTemps();
            tomorrowHigh = tomorrowTemps[1];
            tomorrowLow = tomorrowTemps[0];
        }
        
        // One Notification is created for all three checks; each branch overwrites contentView,
        // and the posting branches also set contentIntent before posting.
        if (todayHigh != 100 && todayLow != 100 && tomorrowHigh != 100 && tomorrowLow != 100) {
            // mark 异常变化通知，此处判断大部分逻辑
            notification = new Notification(R.drawable.reminder_icon, context.getString(R.string.reminder_title), System.currentTimeMillis());
            notification.flags |= Notification.FLAG_AUTO_CANCEL;

            // 当天最高最低气温及后续气温变化异常提醒
            if (Math.abs(tomorrowHigh - todayHigh) >= 8) {
                // 18点以后才发出通知
                boolean toPublishOnThisTime = false;
                // This check posts only from 18:00 on, while the two below post from 12:00.
                if (hour >= 18) {
                    toPublishOnThisTime = true;
                }

                String title = "";
                String detail = "";
                // Two separate ifs; an equal high cannot reach here because the difference must be
                // at least 8.
                if ((tomorrowHigh - todayHigh) > 0) {
                    title = context.getString(R.string.tt_str_high_increase, String.valueOf(Math.abs(tomorrowHigh - todayHigh)));
                    detail = context.getString(R.string.tt_str_high_increase_detail, String.valueOf(Math.abs(tomorrowHigh - todayHigh)));
                }
                if ((tomorrowHigh - todayHigh) < 0) {
                    title = context.getString(R.string.tt_str_high_decrease, String.valueOf(Math.abs(tomorrowHigh - todayHigh)));
                    detail = context.getString(R.string.tt_str_high_decrease_detail, String.valueOf(Math.abs(tomorrowHigh - todayHigh)));
                }

                RemoteViews rvA = new RemoteViews(context.getPackageName(), R.layout.alert_notification_layout);
                if( DeviceChecker.isMiOne() ) {
                		rvA = new RemoteViews(context.getPackageName(), R.layout.alert_notification_layout_moneplus);
                } else {
                	    setBackgroundColor(rvA, R.id.alert_notification_view, context);
                }
                applyTextColors(rvA);
                rvA.setImageViewResource(R.id.alert_img, R.drawable.reminder_icon);
                rvA.setTextViewText(R.id.alert, title);
                rvA.setTextViewText(R.id.detail, detail);
                notification.contentView = rvA;
                if (WeatherSettings.isNotificationViolentAlertEnabled(context)) {
                    // This check and the overnight-low one below share tempHighLowNotifyId and the same
                    // city-code key. Whichever posts first on a day suppresses the other until the
                    // next day.
                    if (GlobalUtils.isNotToday(context, tempHighLowNotifyId, selectedCity.getCode())) {
                        if (toPublishOnThisTime) {
                            Intent tmpIntent = new Intent(context, WeatherDetailActivity.class);
                            tmpIntent.putExtra("TO_DEFAULT_CITY", true);
                            tmpIntent.putExtra("SHOW_ALERT_NOTIFICATION", true);
                            PendingIntent contentIntent = PendingIntent.getActivity(context, 0, tmpIntent, PendingIntent.FLAG_ONE_SHOT);
                            notification.contentIntent = contentIntent;
                            
                            GlobalUtils.showNotification(context, tempHighLowNotifyId, notification);
                            GlobalUtils.saveTodayForKey(context, tempHighLowNotifyId, selectedCity.getCode());
                        }
                    }
                } else {
                    GlobalUtils.cancelNotification(context, tempHighLowNotifyId);
                }
                // Set whether or not posting happened, so the caller does not cancel an already
                // shown reminder later the same day.
                ret = true;
            }

            // 与昨日最低气温比较，下降超过8度时提示
            String yesterdayJson = GlobalUtils.getYesterdayCache(context, selectedCity.getCode());
            int yesterdayLow = 100;
            if (yesterdayJson != null) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(yesterdayJson);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                
                WeatherDay weatherDay = null;
                try {
                    weatherDay = WeatherDay.fromJson(jsonObject);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (weatherDay != null)
                    yesterdayLow = weatherDay.getDayNightTemps()[0];// 夜晚最低气温
            }
            
            if (yesterdayLow != 100 && todayLow != 100) {
                // Only a drop counts: yesterday's low 15 and today's 6 give 9, which posts; a rise
                // of any size is ignored.
                if (yesterdayLow - todayLow >= 8) {
                    // 气温下降的提示
                    boolean toPublish = false;
                    if (hour >= 12)
                        toPublish = true;

                    String title = context.getString(R.string.tt_str_low_decrease, String.valueOf(yesterdayLow - todayLow));
                    String detail = context.getString(R.string.tt_str_low_decrease_detail, String.valueOf(yesterdayLow - todayLow));

                    RemoteViews rvA = new RemoteViews(context.getPackageName(), R.layout.alert_notification_layout);
                    if( DeviceChecker.isMiOne()) {
                    		rvA = new RemoteViews(context.getPackageName(), R.layout.alert_notification_layout_moneplus);
                    } else {
                    	    setBackgroundColor(rvA, R.id.alert_notification_view, context);
                    }
                    applyTextColors(rvA);
                    rvA.setImageViewResource(R.id.alert_img, R.drawable.reminder_icon);
                    rvA.setTextViewText(R.id.alert, title);
                    rvA.setTextViewText(R.id.detail, detail);
                    notification.contentView = rvA;
                    if (WeatherSettings.isNotificationViolentAlertEnabled(context)) {
                        // The second check shares id and key with the first, so after a post it
                        // only rebuilds contentView, and that object is not posted again that day.
                        if (GlobalUtils.isNotToday(context, tempHighLowNotifyId, selectedCity.getCode())) {
                            if (toPublish) {
                                Intent tmpIntent = new Intent(context, WeatherDetailActivity.class);
                                tmpIntent.putExtra("TO_DEFAULT_CITY", true);
                                tmpIntent.putExtra("SHOW_ALERT_NOTIFICATION", true);
                                PendingIntent contentIntent = PendingIntent.getActivity(context, 0, tmpIntent, PendingIntent.FLAG_ONE_SHOT);
                                notification.contentIntent = contentIntent;
                                
                                GlobalUtils.showNotification(context, tempHighLowNotifyId, notification);
                                GlobalUtils.saveTodayForKey(context, tempHighLowNotifyId, selectedCity.getCode());
                            }
                        }
                    } else {
                        // With the setting off, each qualifying check cancels its own id here.
                        GlobalUtils.cancelNotification(context, tempHighLowNotifyId);
                    }
                    ret = true;
                }
            }

            // 当天最高最低气温相差15度以上时提示
            if (todayHigh - todayLow >= 15) {
                boolean toPublishOnThisTime = false;
                if (hour >= 12)
                    toPublishOnThisTime = true;

                RemoteViews rvA = new RemoteViews(context.getPackageName(), R.layout.alert_notification_layout);
                if( DeviceChecker.isMiOne()) {
                		rvA = new RemoteViews(context.getPackageName(), R.layout.alert_notification_layout_moneplus);
                } else {
                	    setBackgroundColor(rvA, R.id.alert_notification_view, context);
                }
                applyTextColors(rvA);

                String title = context.getString(R.string.dn_str_diff, String.valueOf((todayHigh - todayLow)));
                String detail = context.getString(R.string.dn_str_diff_detail, String.valueOf((todayHigh - todayLow)));

                rvA.setTextViewText(R.id.alert, title);
                rvA.setTextViewText(R.id.detail, detail);
                rvA.setImageViewResource(R.id.alert_img, R.drawable.reminder_icon);
                notification.contentView = rvA;
                if (WeatherSettings.isNotificationViolentAlertEnabled(context)) {
                    // Uses its own id, tempDiffNotifyId, so it can appear on the same day as the
                    // other two temperature reminders.
                    if (GlobalUtils.isNotToday(context, tempDiffNotifyId, selectedCity.getCode())) {
                        if (toPublishOnThisTime) {
                            Intent tmpIntent = new Intent(context, WeatherDetailActivity.class);
                            tmpIntent.putExtra("TO_DEFAULT_CITY", true);
                            tmpIntent.putExtra("SHOW_ALERT_NOTIFICATION", true);
                            PendingIntent contentIntent = PendingIntent.getActivity(context, 0, tmpIntent, PendingIntent.FLAG_ONE_SHOT);
                            notification.contentIntent = contentIntent;
                            
                            GlobalUtils.showNotification(context, tempDiffNotifyId, notification);
                            GlobalUtils.saveTodayForKey(context, tempDiffNotifyId, selectedCity.getCode());
                        }
                    }
                } else {
                    GlobalUtils.cancelNotification(context, tempDiffNotifyId);
                }
                ret = true;
            }
        }
        return ret;
    }

    /**
     * Fires only in the 7:00 to 11:59 window; outside it, it returns false and the caller cancels
     * humidityNotifyId.
     */
    private boolean showHumidityAlert(Context context, City city) {
        boolean ret = false;
        // 当前时间
        Time today = new Time();
        today.setToNow();

        int hour = today.hour;
        boolean toPublish = hour >= 7 && hour < 12;

        if (toPublish) {
            // Uses the stored realtime JSON for the city, not the cached WeatherCondition; with no
            // stored string nothing happens.
            String realtimeStr = WeatherStorage.loadRealtimeWeather(context, city);
            if (realtimeStr != null) {
                RealtimeWeather rw = null;
                try {
                    // A WeatherException leaves rw null, so no reminder is built, and the error is
                    // logged only when debugEnabled is set.
                    rw = RealtimeWeather.fromJson(realtimeStr);
                } catch (WeatherException e) {
                    if (debugEnabled) {
                        Log.e("TAG", "get realtimeCondition fail:", e);
                    }
                }
                // The reminder is raised only when the humidity string is exactly "0".
                if (rw != null && "0".equals(rw.getHumidity())) {
                    ret = true;
                    RemoteViews rvA = new RemoteViews(context.getPackageName(), R.layout.alert_notification_layout);
                    if( DeviceChecker.isMiOne()) {
                    		rvA = new RemoteViews(context.getPackageName(), R.layout.alert_notification_layout_moneplus);
                    } else {
                    	    setBackgroundColor(rvA, R.id.alert_notification_view, context);
                    }
                    applyTextColors(rvA);

                    String title = context.getString(R.string.humidity_str_diff);
                    String detail = context.getString(R.string.humidity_str_diff_detail);

                    rvA.setTextViewText(R.id.alert, title);
                    rvA.setTextViewText(R.id.detail, detail);
                    rvA.setImageViewResource(R.id.alert_img, R.drawable.reminder_icon);
                    // Here the Notification is created after the views, unlike the other builders;
                    // either order works because contentView is assigned afterwards.
                    notification = new Notification(R.drawable.reminder_icon, context.getString(R.string.reminder_title), System.currentTimeMillis());
                    notification.flags |= Notification.FLAG_AUTO_CANCEL;
                    notification.contentView = rvA;
                    if (WeatherSettings.isNotificationViolentAlertEnabled(context)) {
                        // Once per city per day under humidityNotifyId.
                        if (GlobalUtils.isNotToday(context, humidityNotifyId, city.getCode())) {
                            if (toPublish) {
                                Intent tmpIntent = new Intent(context, WeatherDetailActivity.class);
                                tmpIntent.putExtra("TO_DEFAULT_CITY", true);
                                tmpIntent.putExtra("SHOW_ALERT_NOTIFICATION", true);
                                PendingIntent contentIntent = PendingIntent.getActivity(context, 0, tmpIntent, PendingIntent.FLAG_ONE_SHOT);
                                notification.contentIntent = contentIntent;
                                
                                GlobalUtils.showNotification(context, humidityNotifyId, notification);
                                GlobalUtils.saveTodayForKey(context, humidityNotifyId, city.getCode());
                            }
                        }
                    } else {
                        GlobalUtils.cancelNotification(context, humidityNotifyId);
                    }
                }
            }
        }
        return ret;
    }

    /**
     * Cancels every tracked alert id and empties the list, so later refreshes start with no
     * tracked alerts.
     */
    private void cancelPendingAlerts(Context context) {
        // mark 清除之前显示过的通知
        for (int k = 0; k < pendingNotifyIds.size(); k++) {
            // Each entry is cast to Integer and unboxed, so the list must hold only Integer
            // values.
            GlobalUtils.cancelNotification(context, ((Integer) pendingNotifyIds.get(k)).intValue());
        }
        pendingNotifyIds.clear();
    }

    /**
     * Used before the no-city and no-data notices, so no stale alert or reminder stays next to
     * them.
     */
    private void cancelAllAlerts(Context context) {
        // Tracked official alerts go first; the five fixed reminder ids follow, and alertNotifyId
        // is absent because nothing is posted under it.
        cancelPendingAlerts(context);
        GlobalUtils.cancelNotification(context, tempRiseNotifyId);
        GlobalUtils.cancelNotification(context, uvNotifyId);
        GlobalUtils.cancelNotification(context, tempHighLowNotifyId);
        GlobalUtils.cancelNotification(context, tempDiffNotifyId);
        GlobalUtils.cancelNotification(context, humidityNotifyId);
    }
}
