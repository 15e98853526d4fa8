/*
 * Reacts to broadcasts by action. Alarm actions schedule an update, a restored connection fetches
 * weather or relocates, and a time change fetches or only refreshes the view. A widget view
 * refresh rebuilds the ongoing weather notification from the selected city's cached weather,
 * overlaid with cached realtime JSON when it parses. Its icon, temperature, time label and third
 * line follow the notification mode setting. Screen-on, null and other actions do nothing.
 */
package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.NetworkInfo;
import android.util.Log;
import android.widget.RemoteViews;

import java.util.Date;

import net.renrira.launcher.widget.clockweather.R;
import net.renrira.launcher.widget.clockweather.WeatherBootReceiver;
import net.renrira.launcher.widget.clockweather.WeatherDetailActivity;
import net.renrira.launcher.widget.clockweather.WeatherService;
import net.renrira.launcher.widget.clockweather.bean.City;

public class WeatherBroadcastReceiver extends BroadcastReceiver
{
  final WeatherService service;

  public WeatherBroadcastReceiver(WeatherService service)
  {
	  this.service = service;
  }

  @Override
  public void onReceive(final Context context, final Intent intent)
  {
	  String action = intent.getAction();
	  // ALARM_REFRESH always passes true. The chain below still runs, but no other branch matches
	  // this action.
	  if (((action != null) && ("net.renrira.launcher.WEATHER.ALARM_REFRESH".equals(action))))
		  WeatherService.scheduleUpdate(this.service, true);
	  if (((action != null) && ("net.renrira.launcher.WEATHER.ALARM_REFRESH_NOW".equals(action))))
	  {
		  // ALARM_REFRESH_NOW passes shouldFetch's verdict on the last auto-update date, compared
		  // with now, instead of true.
		  WeatherService.scheduleUpdate(this.service, WeatherService.shouldFetch(this.service, WeatherStorage.getLastAutoUpdateDate(context), System.currentTimeMillis()));
	  }
	  else if (((action != null) && ("android.net.conn.CONNECTIVITY_CHANGE".equals(action)))) 
	  {
		  // The connectivity intent carries its NetworkInfo under the networkInfo extra; only a
		  // connected state leads to any work.
		  NetworkInfo networkInfo = (NetworkInfo)intent.getParcelableExtra("networkInfo");
		  if (networkInfo.isConnected())
		  {
			  Log.i("WeatherWidget.WeatherService(remote)", "reconnect to Network");
			  long now = System.currentTimeMillis();
			  // A due weather fetch takes priority. The location is refreshed only when no fetch
			  // is due and the stored location time is stale.
			  if (WeatherService.shouldFetch(this.service, WeatherStorage.getLastAutoUpdateDate(WeatherService.getServiceContext(this.service)), now))
			  {
				  Log.i("WeatherWidget.WeatherService(remote)", "reconnect to Network, fetch refresh weather data");
				  WeatherService.autoFetchWeatherData(this.service);
			  } else if (GlobalUtils.isLocationStale(this.service, GlobalUtils.getLocationUpdateTime(this.service)))
				  WeatherService.locateIfNeeded(this.service);
		  }
	  }
	  else if (((action != null) && ("android.intent.action.TIME_SET".equalsIgnoreCase(action))))
	  {
	    // Offline, a time change only broadcasts a widget view refresh from cached data; online,
	    // it starts an automatic fetch.
	    if (!GlobalUtils.isNetworkAvailable(context))
	    {
	    	this.service.sendBroadcast(new Intent("net.renrira.launcher.WEATHER.WIDGETVIEW_DATA_REFRESH"));
	      return;
	    }
	    WeatherService.autoFetchWeatherData(this.service);
	    return;
	  }
	  else if (((action != null) && (!"android.intent.action.SCREEN_ON".equalsIgnoreCase(action))))
	  {
		  // Every other non-null action except screen-on reaches here, but only the widget view
		  // refresh builds a notification.
		  if (((action != null) && ("net.renrira.launcher.WEATHER.WIDGETVIEW_DATA_REFRESH".equalsIgnoreCase(action))))
		  {
			  int iSpinnerFlag = WeatherSettings.getNotificationWeatherMode(context);
			  City curCity = WeatherStorage.loadSelectedCity(context);
			  // With no selected city, the no-city action is broadcast and no notification is
			  // touched.
			  if(curCity == null)
				  context.sendBroadcast(new Intent(WeatherBootReceiver.noCityAction));
			  else
			  {
				  WeatherCondition wc = WeatherStorage.loadCachedWeather(context, curCity);
				  // No cached weather for the selected city leaves any current notification
				  // unchanged.
				  if (wc != null) 
				  {
					  WeatherDay weatherDay = wc.getTodayForecast();
					  if (weatherDay == null)
					  {
						  // This is the same id the full notification below uses, so the no-data
						  // notice and the weather notification replace each other.
						  int noti_id = context.getPackageName().hashCode();
						  Intent nodata = new Intent(context, WeatherDetailActivity.class);
						  nodata.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
						  // Request code R.string.app_name keeps this PendingIntent distinct from
						  // the detail one below, which uses 0. FLAG_UPDATE_CURRENT updates a
						  // matching existing one instead of creating another.
						  PendingIntent pendingIntent = PendingIntent.getActivity(context, R.string.app_name, nodata, PendingIntent.FLAG_UPDATE_CURRENT);
						  Notification notification = new Notification(R.drawable.icon_notification_nodata, context.getString(R.string.weather_title), System.currentTimeMillis());
						  notification.flags = (0x2 | notification.flags);
						  notification.contentIntent = pendingIntent;
						  RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.nodata_notification_layout);
						  // When DeviceCompat.isMiOne() is true, the whole layout is swapped for a
						  // dedicated one and its two texts are set to black.
						  if (DeviceCompat.isMiOne())
						  {
							  remoteViews = new RemoteViews(context.getPackageName(), R.layout.nodata_notification_layout_mione);
							  remoteViews.setTextColor(R.id.cityname, Color.BLACK);
							  remoteViews.setTextColor(R.id.remindtext, Color.BLACK);
						  }
						  remoteViews.setTextViewText(R.id.cityname, curCity.getName());
						  notification.contentView = remoteViews;
						  GlobalUtils.showNotification(context, noti_id, notification);
					  }
					  else
					  {
						  final PeriodWeather todayWeather = weatherDay.getTemperatureNow(false);
						  AirQuality aqi = wc.getCurrentAirQuality();
						  boolean isNight = false;
						    String uiLevelWindDirection = "";
						    RealtimeWeather realtimeWeather = null;
						  int[] maxMinTemper = weatherDay.getDayNightTemps();
						  // Mode 0 hides the weather notification
						  if (iSpinnerFlag == 0)
						    {
						    	// The shared id is cancelled here. This is reached only when
						    	// today's forecast exists; a missing forecast shows the no-data
						    	// notice above whatever the mode.
						    	GlobalUtils.cancelNotification(context, context.getPackageName().hashCode());
						    	return;
						    }
						  String modifyDate = null;
						  // Cached realtime JSON, when it parses, supplies the announce time,
						  // temperature, icons and wind line. A WeatherException is treated the
						  // same as no realtime data.
						  String realtimeJson = WeatherStorage.loadRealtimeWeather(context, curCity);
						  if (realtimeJson != null) 
						  {
							  try
							  {
								  realtimeWeather = RealtimeWeather.fromJson(realtimeJson);
							  }
							  catch (WeatherException e)
							  {
							      realtimeWeather = null;
							  }
							  if (realtimeWeather != null)
							  {
								  Date modifyDateSplit = realtimeWeather.observedAt;
								  // The label depends on daysBetween(now, observed time). A value
								  // of 0 gives the today string, the time and a suffix. A value of
								  // 1, or any negative value, gives the date-time and the suffix.
								  // Anything above 1 gives the data-timeout text.
								  if (GlobalUtils.daysBetween(new Date(), modifyDateSplit) == 0)
								  {
									  modifyDate = context.getString(R.string.today_str)+DateFormatter.formatTime(context, modifyDateSplit) + context.getString(R.string.annoce_time);
								  } else if (GlobalUtils.daysBetween(new Date(), modifyDateSplit) == 1)
								  { 
									  modifyDate = DateFormatter.formatDateTime(context, modifyDateSplit) + context.getString(R.string.annoce_time);
								  } else if (GlobalUtils.daysBetween(new Date(), modifyDateSplit) > 1)
								  {
									  modifyDate = context.getString(R.string.data_timeout);
								  }else if (GlobalUtils.daysBetween(new Date(), modifyDateSplit) < 0)
								  { 
									  modifyDate = DateFormatter.formatDateTime(context, modifyDateSplit) + context.getString(R.string.annoce_time);
								  }
							  }
						  }
						  isNight = ClockWeatherHelper.isNightAt(new Date());
						  int widgetRid = 0;
						  // Temperature precedence is the realtime JSON value first, then the
						  // cached condition's realtime value, then today's period temperature.
						  String temperature = wc.getRealtimeTemperature();
						  if (!GlobalUtils.isValidText(temperature)) {
							  temperature = String.valueOf(todayWeather.getTemperature());
						  }
						    if (realtimeWeather != null) {
						      if (GlobalUtils.isValidText(realtimeWeather.temperature))
						        temperature = realtimeWeather.temperature;
						    }
						    // Mode 2 shows the temperature as icon, mode 1 the weather icon
						    if (iSpinnerFlag == 2)
						    {
						      // Mode 2 needs integer text, because Integer.valueOf throws
						      // NumberFormatException otherwise. For example, "23" picks
						      // notif_icon_23 and "-7" picks minus_notif_icon_7. Values outside
						      // -50..50 get the default icon.
						      if (GlobalUtils.isValidText(temperature) && (Integer.valueOf(temperature).intValue() >= 0) && (Integer.valueOf(temperature).intValue() <= 50))
						    	  widgetRid = ClockWeatherHelper.getDrawableId(context, "notif_icon_" + temperature);
						      else if (GlobalUtils.isValidText(temperature) && (Integer.valueOf(temperature).intValue() < 0) && (Integer.valueOf(temperature).intValue() >= -50))
						    	  widgetRid = ClockWeatherHelper.getDrawableId(context, "minus_notif_icon_" + String.valueOf(Math.abs(Integer.valueOf(temperature).intValue())));
						      else
						    	  widgetRid = R.drawable.notif_icon_default;
						    }
						    else if ((iSpinnerFlag == 1) && (realtimeWeather != null))
						    {
						    	// Mode 1 uses the alternate icon for the realtime image id and
						    	// night flag. Without realtime data, it gets the default icon, as
						    	// other modes do.
						    	widgetRid = ClockWeatherHelper.getAltWeatherIconId(context, realtimeWeather.imageId, isNight).intValue();
						    }
						    else {
						    	widgetRid = R.drawable.notif_icon_default;
						    }
						    RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.weather_notification_layout);
						    if (DeviceCompat.isMiOne())
						    {
						    	remoteViews.setTextColor(R.id.city, Color.BLACK);
						    	remoteViews.setTextColor(R.id.temprature, Color.BLACK);
						    	remoteViews.setTextColor(R.id.condition, Color.BLACK);
						    	remoteViews.setTextColor(R.id.thirdtext, Color.BLACK);
						    	remoteViews.setTextColor(R.id.announce_time, Color.BLACK);
						    }
						    remoteViews.setTextViewText(R.id.city, curCity.getName());
						    if (GlobalUtils.isValidText(temperature)) {
						    	remoteViews.setTextViewText(R.id.temprature, temperature + context.getString(R.string.temp_unit));
						    }
						    // When there is neither an announce label nor a realtime update date,
						    // the current time is stored as the last update time.
						    if ((modifyDate == null) && (WeatherStorage.getRealtimeUpdateDate(context) == null)) {
						    	long now = System.currentTimeMillis();
						    	Date updateTime = new Date(now);
						      WeatherStorage.saveLastUpdateTime(context, now);
						    }
						    if (modifyDate != null) {
						    	remoteViews.setTextViewText(R.id.announce_time, modifyDate);
						    }
						    if (realtimeWeather != null) {
						    	remoteViews.setImageViewResource(R.id.weather_img, ClockWeatherHelper.getWeatherIconId(context, realtimeWeather.imageId, ClockWeatherHelper.isNightAt(new Date())));
						    	// The condition text is the realtime description, a space, the
						    	// range built from maxMinTemper[1] then maxMinTemper[0], and the
						    	// unit.
						    	remoteViews.setTextViewText(R.id.condition, ClockWeatherHelper.getWeatherDescription(context, realtimeWeather.imageId) + " " +ClockWeatherHelper.formatRange(maxMinTemper[1], maxMinTemper[0]) 
						    			+ context.getString(R.string.temp_unit));
						    	String currentWindLevel = realtimeWeather.windPower;
						    	String currentWindDriect = realtimeWeather.windDirection;
						    	// The wind direction falls back to today's label, then to empty.
						    	// The level falls back to today's detail when it is missing or
						    	// contains "?", then to empty. The level is also cleared when no
						    	// direction is left.
						    	if (!GlobalUtils.isValidText(currentWindDriect))
						    		currentWindDriect = todayWeather.getLabel();
						    	if (!GlobalUtils.isValidText(currentWindDriect))
						    		currentWindDriect = "";
						    	if (!GlobalUtils.isValidText(currentWindLevel) || currentWindLevel.contains("?")) {
						    		currentWindLevel = todayWeather.getDetail();
						    	if (!GlobalUtils.isValidText(currentWindLevel) || currentWindLevel.contains("?"))
						    		currentWindLevel = "";
						    	if (!GlobalUtils.isValidText(currentWindDriect))
						    		currentWindLevel = "";
						    	}

						    	// Levels zero to three are shown as the weak-wind string after the
						    	// direction and a space; any other level is shown as it is.
						    	uiLevelWindDirection = currentWindDriect + " " + (context.getString(R.string.wind_level_one).equals(currentWindLevel) || context.getString(R.string.wind_level_two).equals(currentWindLevel) || context.getString(R.string.wind_level_three).equals(currentWindLevel) || 
						    			context.getString(R.string.wind_level_zero).equals(currentWindLevel) ? context.getString(R.string.weak_wind) : currentWindLevel);
						    } else {
						    	// Without realtime data, today's label and detail are joined with
						    	// no space between them.
						    	uiLevelWindDirection = todayWeather.getLabel()+todayWeather.getDetail();
						    }
						    // A whole line that equals one of the four low levels is also replaced
						    // by the weak-wind string.
						    if (context.getString(R.string.wind_level_one).equals(uiLevelWindDirection) || context.getString(R.string.wind_level_two).equals(uiLevelWindDirection) || context.getString(R.string.wind_level_three).equals(uiLevelWindDirection) || 
								context.getString(R.string.wind_level_zero).equals(uiLevelWindDirection))
							    	uiLevelWindDirection = context.getString(R.string.weak_wind);
						    // Air quality, when present, replaces the wind line entirely.
						    // getLevel() must be a valid index into array_aqi_level.
						    if (aqi != null) {
						    	String[] airQualitys = context.getResources().getStringArray(R.array.array_aqi_level);
						    	uiLevelWindDirection = context.getString(R.string.aq_title) + ":" + airQualitys[aqi.getLevel()].toString();
						    }
						    remoteViews.setTextViewText(R.id.thirdtext, uiLevelWindDirection);
						    Notification notification = new Notification(widgetRid, context.getString(R.string.weather_title), System.currentTimeMillis());
						    notification.flags |= 2;
						    Intent detailIntent = new Intent(context, WeatherDetailActivity.class);
						    // The extras open the detail screen on the default city without the
						    // alert notification. FLAG_UPDATE_CURRENT writes these extras into an
						    // existing PendingIntent with request code 0.
						    detailIntent.putExtra("TO_DEFAULT_CITY", true);
						    detailIntent.putExtra("SHOW_ALERT_NOTIFICATION", false);
						    notification.contentIntent = PendingIntent.getActivity(context, 0, detailIntent, PendingIntent.FLAG_UPDATE_CURRENT);
						    notification.contentView = remoteViews;
						    
						    // The notification already refers to this same RemoteViews object, so
						    // the background call has to come before showNotification to be part
						    // of what is shown.
						    WeatherService.setWidgetBackground(this.service, remoteViews, R.id.weather_notification_view, context);
						    GlobalUtils.showNotification(context, context.getPackageName().hashCode(), notification);
						}
					}
				}
			}
		}
  }
}
