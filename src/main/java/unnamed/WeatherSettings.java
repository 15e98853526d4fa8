/*
 * Static access to the weather widget's settings, all kept in one private SharedPreferences file,
 * plus a few actions tied to them. Each typed getter and setter pairs a key constant with a
 * default value. Each one goes through getBoolean, getInt, getString or the matching setter, which
 * open the same file on every call and commit synchronously. The other helpers trigger an
 * immediate weather-refresh broadcast through AlarmManager and gather device and app details into
 * feedback JSON posted on a FeedbackSubmitThread. They also check for a file on disk and start a
 * sound-pack download.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.telephony.TelephonyManager;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class WeatherSettings {
  /**
   * getPreferences and every helper use this file name; renaming it leaves the stored settings
   * behind in the old file.
   */
  public static final String PreferenceName = "weather_setting";
  public static final String GPS = "GPS_switch";
  public static final String WeatherAnimation = "weather_animation_switch";
  public static final String AutoUpdateWeather = "auto_update_weather_switch";
  public static final String AutoUpdateStartHour = "auto_update_weather_start_hour";
  public static final String AutoUpdateEndHour = "auto_update_weather_end_hour";
  public static final String AutoUpdateInterval = "auto_update_weather_interval";
  /**
   * These keys are private, so they are reached only through the typed accessors below.
   */
  private static final String NotificationWeather = "notification_weather_switch";
  private static final String NotificationAlarm = "notification_alert_switch";
  private static final String NotificationStateAlarm = "notification_state_alert_switch";
  private static final String NotificationViolentAlarm = "notification_violent_alert_switch";
  private static final String NotificationLifeAlarm = "notification_life_alert_switch";
  private static final String FeedbackContent = "feedback_content";
  private static final String FeedbackContact = "feedback_contact";
  
  public static String versionLabel="5.1 M";
  

  /**
   * Returns the same file the helpers use, for callers that need the SharedPreferences API
   * directly.
   */
  public static SharedPreferences getPreferences(Context context) {
    return context.getSharedPreferences(WeatherSettings.PreferenceName, Context.MODE_PRIVATE);
  }
  

  /**
   * GPS is off by default, while most other switches default to on.
   */
  public static boolean isGpsEnabled(Context context) {
    return getBoolean(context, GPS, false);
  }
  
  public static void setGpsEnabled(Context context, boolean enabled) {
    setBoolean(context, GPS, enabled);
  }
  
  public static boolean isWeatherAnimationEnabled(Context context) {
    return getBoolean(context, WeatherAnimation, true);
  }
  
  /**
   * Stores the flag, then also passes it to WeatherUtils.setEnabled.
   */
  public static void setWeatherAnimationEnabled(Context context, boolean enabled) {
    setBoolean(context, WeatherAnimation, enabled);
    WeatherUtils.setEnabled(enabled);
  }
  
  public static boolean isAutoUpdateWeatherEnabled(Context context) {
    return getBoolean(context, AutoUpdateWeather, true);
  }
  
  public static void setAutoUpdateWeatherEnabled(Context context, boolean enabled) {
    setBoolean(context, AutoUpdateWeather, enabled);
  }
  
  /**
   * The mode is a plain int with a default of 1.
   */
  public static int getNotificationWeatherMode(Context context) {
    return getInt(context, NotificationWeather, 1);
  }
  
  public static void setNotificationWeatherMode(Context context, int mode) {
    setInt(context, NotificationWeather, mode);
  }
  
  public static boolean isNotificationAlertEnabled(Context context) {
    return getBoolean(context, NotificationAlarm, true);
  }
  
  public static void setNotificationAlertEnabled(Context context, boolean enabled) {
    setBoolean(context, NotificationAlarm, enabled);
  }

  public static boolean isNotificationStateAlertEnabled(Context context) {
    return getBoolean(context, NotificationStateAlarm, true);
  }

  public static void setNotificationStateAlertEnabled(Context context, boolean enabled) {
    setBoolean(context, NotificationStateAlarm, enabled);
  }

  public static boolean isNotificationViolentAlertEnabled(Context context) {
    return getBoolean(context, NotificationViolentAlarm, true);
  }

  public static void setNotificationViolentAlertEnabled(Context context, boolean enabled) {
    setBoolean(context, NotificationViolentAlarm, enabled);
  }

  public static boolean isNotificationLifeAlertEnabled(Context context) {
    return getBoolean(context, NotificationLifeAlarm, true);
  }

  public static void setNotificationLifeAlertEnabled(Context context, boolean enabled) {
    setBoolean(context, NotificationLifeAlarm, enabled);
  }
  
  /**
   * Hours are stored as "HH:mm" strings, defaulting to "05:00" here and "22:00" for the end hour.
   */
  public static String getAutoUpdateStartHour(Context context) {
    return getString(context, AutoUpdateStartHour, "05:00");
  }
  
  public static void setAutoUpdateStartHour(Context context, String hour) {
    setString(context, AutoUpdateStartHour, hour);
  }
  
  public static String getAutoUpdateEndHour(Context context) {
    return getString(context, AutoUpdateEndHour, "22:00");
  }
  
  public static void setAutoUpdateEndHour(Context context, String hour) {
    setString(context, AutoUpdateEndHour, hour);
  }

  /**
   * Stores a code, not hours; getAutoUpdateIntervalHours converts it. The default code 1 means 2
   * hours.
   */
  public static int getAutoUpdateIntervalCode(Context context) {
    return getInt(context, AutoUpdateInterval, 1);
  }
  
  /**
   * Maps codes 0, 1, 2, 3 and 4 to 1, 2, 3, 6 and 12 hours; any other code, including a negative
   * one, gives 2. Example: code 3 returns 6.
   */
  public static int getAutoUpdateIntervalHours(Context context) {
    int code = getAutoUpdateIntervalCode(context);
    int hours = 2;
    switch(code) {
      case 0: {
        hours = 1;
        break;
      }
      case 1: {
        hours = 2;
        break;
      }
      case 2: {
        hours = 3;
        break;
      }
      case 3: {
        hours = 6;
        break;
      }
      case 4: {
        hours = 12;
        break;
      }
    }
    return hours;
  }
  
  public static void setAutoUpdateIntervalCode(Context context, int code) {
    setInt(context, AutoUpdateInterval, code);
  }
  
  /**
   * Returns an empty string when nothing has been saved.
   */
  public static String getFeedbackContent(Context context) {
    return getString(context, FeedbackContent, "");
  }
  
  public static void setFeedbackContent(Context context, String content) {
    setString(context, FeedbackContent, content);
  }

  public static String getFeedbackContact(Context context) {
    return getString(context, FeedbackContact, "");
  }
  
  public static void setFeedbackContact(Context context, String contact) {
    setString(context, FeedbackContact, contact);
  }
  
  public static boolean getBoolean(Context context, String key, boolean defValue) {
    SharedPreferences pref = context.getSharedPreferences(PreferenceName, Context.MODE_PRIVATE);
    return pref.getBoolean(key, defValue);
  }
  
  /**
   * commit writes synchronously, and its success result is ignored.
   */
  public static void setBoolean(Context context, String key, boolean v) {
    SharedPreferences pref = context.getSharedPreferences(PreferenceName, Context.MODE_PRIVATE);
    SharedPreferences.Editor edit = pref.edit();
    edit.putBoolean(key, v);
    edit.commit();
  }
  
  /**
   * SharedPreferences throws if the key holds a value of another type, as it does for every typed
   * getter.
   */
  private static int getInt(Context context, String key, int defValue) {
    SharedPreferences pref = context.getSharedPreferences(PreferenceName, Context.MODE_PRIVATE);
    return pref.getInt(key, defValue);
  }
  
  private static void setInt(Context context, String key, int v) {
    SharedPreferences pref = context.getSharedPreferences(PreferenceName, Context.MODE_PRIVATE);
    SharedPreferences.Editor edit = pref.edit();
    edit.putInt(key, v);
    edit.commit();
  }
  
  private static String getString(Context context, String key, String defValue) {
    SharedPreferences pref = context.getSharedPreferences(PreferenceName, Context.MODE_PRIVATE);
    return pref.getString(key, defValue);
  }
  
  private static void setString(Context context, String key, String value) {
    SharedPreferences pref = context.getSharedPreferences(PreferenceName, Context.MODE_PRIVATE);
    SharedPreferences.Editor edit = pref.edit();
    edit.putString(key, value);
    edit.commit();
  }
  
  /**
   * 手动设置天气数据刷新
   * @param context
   */
  public static void refreshWeatherAlarm(Context context) {
    // The same action, request code 0 and FLAG_UPDATE_CURRENT give the same PendingIntent each
    // time, so cancel removes any earlier pending refresh before it is set again.
    AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    Intent intent = new Intent("net.renrira.launcher.WEATHER.ALARM_REFRESH_NOW");
    PendingIntent pendingIntent = PendingIntent.getBroadcast(context.getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    alarmManager.cancel(pendingIntent);
    // An RTC alarm at the current time fires at once, but it does not wake a sleeping device.
    alarmManager.set(AlarmManager.RTC, System.currentTimeMillis(), pendingIntent);
  }

  /**
   * Does nothing for a null context. With a null root the thread still runs, but it posts no
   * feedback field.
   */
  public static void submitFeedback(Context context, JSONObject root, Handler replyHandler) {
    if(context == null)
      return;
    HashMap params = new HashMap();

    String deviceId = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
    String appName = "";
    try {
      PackageManager packageManager = context.getPackageManager();
      PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
      // If the lookup fails, appName stays empty.
      appName = packageInfo.packageName;
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    JSONObject device = new JSONObject();
    // Formatted as height*width, for example "1920*1080".
    StringBuffer resolution=new StringBuffer()
        .append(GlobalUtils.getScreenHeight(context))
        .append("*")
        .append(GlobalUtils.getScreenWidth(context));
    try {
      device.put("deviceId",deviceId);
      device.put("androidVersion", android.os.Build.VERSION.RELEASE);
      device.put("model", android.os.Build.MODEL);
      device.put("manufacturer", android.os.Build.MANUFACTURER);
      device.put("resolution",resolution.toString());
    } catch (JSONException e) {
      e.printStackTrace();
    }


    JSONObject performance = new JSONObject();
    try {
      // Every performance field is the fixed string "1".
      performance.put("devTotal", "1");
      performance.put("devFree", "1");
      performance.put("prTotal", "1");
      performance.put("prFree", "1");
      performance.put("appCount", "1");
    } catch (JSONException e) {
      e.printStackTrace();
    }


    if(root != null) {
      try {
        // Changes the caller's root in place; its text then goes into the single form field
        // "feedback".
        root.put("device", device);
        root.put("appVersion",getAppVersionName(context));
        root.put("appName",appName);
        root.put("performance",performance);
      } catch (JSONException e) {
        e.printStackTrace();
      }
      String feedback = root.toString();
      Logger2.c("dev", "fed--" + feedback );
      params.put("feedback", feedback);
    }
    // The network I/O runs on the new thread, so this method returns at once.
    new FeedbackSubmitThread(params, replyHandler).start();
  }

  /**
   * 获取当前应用的版本名称
   *
   * @param context 应用程序上下文
   * @return 成功则返回当前程序的版本名称，否则返回NULL
   */
  public static String getAppVersionName(Context context) {
    // A null context or an unknown package both leave null as the result.
    String versionName = null;
    if(null != context) {
      try {
        // ---get the package info---
        String pkName = context.getPackageName();
        versionName =
            context.getPackageManager().getPackageInfo(pkName, 0).versionName;
      } catch(PackageManager.NameNotFoundException e) {
      }
    }

    return versionName;
  }

  /**
   * True only for an existing regular file; a directory at the path gives false.
   */
  public static boolean fileExists(String audioPath) {
    File file=new File(audioPath);
    return file.exists() && file.isFile();
  }

  /**
   * The target file's name becomes the download name. The controller is given the context's class
   * as its activity before it starts.
   */
  public static void downloadSoundPack(Context context, String audioPath , DownloadCallback2 mDownloadListener) {
    File file = new File(audioPath);
    DownloadController mController = new DownloadController(context, file.getName(),
        file, "http://img1.cdn.example/c0/cdn/weather/sounds/weathersounds2.zip",
        "951099398", new ResumableDownloadRequest(), mDownloadListener);
    mController.setActivity(context.getClass());
    mController.start();
  }
}
