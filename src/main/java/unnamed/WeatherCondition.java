/*
 * Aggregates one city's weather: daily forecasts, daily life indexes, air-quality records and
 * alerts, plus a realtime temperature and icon. fromJson builds the object from stored or fetched
 * JSON. When it is given a Context, it also parses the embedded realtime block, merges that block
 * with the saved realtime weather and stores the result. toJson writes back the shape fromJson
 * reads, and Parcel transport reuses that JSON string. buildForecast and buildSummary turn the
 * forecasts into WeatherData for display, while mergeFrom and updateRealtime fold in data from
 * other sources.
 */
package unnamed;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.format.Time;
import android.util.Log;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;

import net.renrira.launcher.widget.clockweather.bean.City;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 天气状况，可序列化为JSON并通过Parcel传递
 *
 */
public class WeatherCondition implements Parcelable {
	/**
	 * Raw lists holding WeatherDay, LifeInfoDay, AirQuality and AlertMsg items respectively; the
	 * element types are only enforced by the casts in the methods that read them.
	 */
	private List dailyForecasts = new ArrayList();
	private List lifeInfos = new ArrayList();
	private List airQualities = new ArrayList();
	private List alerts = new ArrayList();
	/**
	 * Read from the "time" field in milliseconds and replaced by the realtime observation time in
	 * updateRealtime.
	 */
	private Date time;
	private Date clientUpdateTime;
	
	private City city;
	
	/**
	 * 实时温度
	 */
	private String realtimeTemperature;
	/**
	 * 实时天气图标
	 */
	private int realtimeImageId = -1;
	
	/**
	 * Kept so toJson can write the area back and City can be rebuilt from it.
	 */
	private JSONArray areaJson;
	public Date getTime(){
		return time;
	}
	
	public Date getClientUpdateTime(){
		return clientUpdateTime;
	}
	public void  markClientUpdated(){
		clientUpdateTime = new Date();
	}

	public City getCity(){
		return city;
	}

	public void addAirQuality(AirQuality airQuality) {
		this.airQualities.add(airQuality);
	}

	public String getRealtimeTemperature() {
		return realtimeTemperature;
	}

	public int getRealtimeImageId() {
		return realtimeImageId;
	}

	public List getDailyForecasts() {
		return dailyForecasts;
	}

	/**
	 * If no day matches today, the first day is returned; an empty list makes get(0) throw, which
	 * is why mergeFrom and updateRealtime check for emptiness first.
	 */
	public WeatherDay getTodayForecast() {
		for(Iterator it = dailyForecasts.iterator(); it.hasNext();) {
			WeatherDay forecast = (WeatherDay)it.next();
			if(forecast.isToday())
				return forecast;
		}

		return (WeatherDay)dailyForecasts.get(0);
	}

	/**
	 * 返回今天的生活指数，若没有且时间不晚于凌晨时段结束后两小时，则返回昨天的
	 */
	public LifeInfoDay getCurrentLifeInfo() {
		// The yesterday fallback applies up to hour DayPeriod.DAWN.endHour + 2 inclusive; if that
		// end hour is 6, for example, hours 0 through 8 accept yesterday's record.
		Date now = new Date();
		for(Iterator it = lifeInfos.iterator(); it.hasNext();) {
			LifeInfoDay day = (LifeInfoDay)it.next();
			if(day.isForDate(now)) {
				return day;
			}
		
		}
		
		Time tm = new Time();
		tm.setToNow();
		if(tm.hour <= DayPeriod.DAWN.endHour + 2) {
			Calendar ca = new GregorianCalendar();
			// Subtracting one day keeps the current time of day; the matching itself goes through
			// isForDate.
			ca.add(Calendar.DAY_OF_MONTH, -1);
			Date yesterday = ca.getTime();
			for(Iterator it = lifeInfos.iterator(); it.hasNext();) {
				LifeInfoDay day = (LifeInfoDay)it.next();
				if(day.isForDate(yesterday)) {
					return day;
				}
				
			}
		}
		
		return null;
	}
	
	/**
	 * Unlike getCurrentLifeInfo, this falls back to the first stored day of any date that has
	 * entries for the resource-listed types, so the Context is needed to read that list.
	 */
	public LifeInfoDay getLifeInfoOf(Context context) {
		Date now = new Date();
		for(Iterator it = lifeInfos.iterator(); it.hasNext();) {
			LifeInfoDay day = (LifeInfoDay)it.next();
			if(day.isForDate(now)) {
				return day;
			}
		}
		
		for(Iterator it = lifeInfos.iterator(); it.hasNext();) {
			LifeInfoDay day = (LifeInfoDay)it.next();
			if (day != null &&null!= day.getLifeInfoList(context) && day.getLifeInfoList(context).size()>0) {
				return day;
			}
			
		}
		
		return null;
	}
	/**
	 * @param truncDate
	 *            true: 只匹配当前时段
	 *            false: 也匹配前后两小时所在的时段
	 */
	public WeatherData buildForecast(boolean truncDate) {
		// For each day, the entry shown is the one for the current hour when the day is today, and
		// the noon entry otherwise, as chosen by WeatherDay.getEntry.
		List daiylyForecasts = new ArrayList();
		for(Iterator it = dailyForecasts.iterator(); it.hasNext(); ) {
			WeatherDay forecast = (WeatherDay) it.next();
			int temperatures[] = forecast.getDayNightTemps();
			Time time = new Time();
			time.setToNow();
			PeriodWeather entry = forecast.getEntry(forecast.isToday(), time.hour, truncDate);
			int imgId = WeatherDay.valueOf(entry);
			String label = WeatherDay.textOf(entry);
			String detail = WeatherDay.iconOf(entry);
	
			// getDayNightTemps returns night then day, or null when there is no night entry, and
			// such days are left out. The second value is null when both are equal, so {20, 20}
			// gives "20" and null, while {18, 25} gives "18" and "25".
			if (null != temperatures && 2 == temperatures.length) {
				daiylyForecasts.add(new DailyForecast(forecast.getDate(), temperatures[0] + "", temperatures[0] == temperatures[1] ? null : (temperatures[1]
						+ ""), imgId, label, detail));
			}
		}

		return new WeatherData(this.time, this.city, daiylyForecasts);
	}

	public WeatherData buildSummary(boolean truncDate) {
		List daiylyForecasts = new ArrayList();

		for(Iterator it = dailyForecasts.iterator(); it.hasNext(); ) {
			WeatherDay forecast = (WeatherDay)it.next();
			int temperatures[] = forecast.getDayNightTemps();
			Time time = new Time();
			time.setToNow();

			int imgIdDay = -1;
			// With isToday false, getEntry always looks at hour 12, so this gives the noon icon;
			// the next lookup passes true so hour 21 is used for the night icon.
			PeriodWeather entry = forecast.getEntry(false, 12, truncDate);
			imgIdDay = WeatherDay.valueOf(entry);
			int imgIdNight = -1;
			entry = forecast.getEntry(true, 21, truncDate);
			imgIdNight = WeatherDay.valueOf(entry);

			String label = WeatherDay.textOf(forecast.getEntry(false, 12, truncDate));
			String detail = null;
			// The label and detail come from the noon entry, unless its label is null or blank, in
			// which case both come from the 21:00 entry.
			if (null != label && label.trim().length() > 0) {
				detail = WeatherDay.iconOf(forecast.getEntry(false, 12, truncDate));
			} 
			
			else {
				
				label = WeatherDay.textOf(forecast.getEntry(true, 21, truncDate));
				detail = WeatherDay.iconOf(forecast.getEntry(true, 21, truncDate));
			}

			if (null != temperatures && 2 == temperatures.length) {
				daiylyForecasts.add(new DailyForecast(forecast.getDate(), temperatures[0] + "",
						temperatures[0] == temperatures[1] ? null : (temperatures[1] + ""), imgIdDay, imgIdNight,
						label, detail));
			}

		}

		return new WeatherData(this.time, this.city, daiylyForecasts);
	}
	
	/**
	 * @return 当天的空气质量信息，若没有且时间不晚于凌晨时段结束后两小时，则返回昨天的空气质量
	 */
	public AirQuality getCurrentAirQuality() {
		// Same lookup as getCurrentLifeInfo: today's record first, then yesterday's during the
		// early-morning window, matched through AirQuality.isSameDay.
		Date now = new Date();
		for(Iterator it = airQualities.iterator(); it.hasNext();) {
			AirQuality day = (AirQuality)it.next();
			if(day.isSameDay(now)) {
				return day;
			}
		}
		
		Time tm = new Time();
		tm.setToNow();
		if(tm.hour <= DayPeriod.DAWN.endHour + 2) {
			Calendar ca = new GregorianCalendar();
			ca.add(Calendar.DAY_OF_MONTH, -1);
			Date yesterday = ca.getTime();
			for(Iterator it = airQualities.iterator(); it.hasNext();) {
				AirQuality day = (AirQuality)it.next();
				if(day.isSameDay(yesterday)) {
					return day;
				}
			}
		}
		return null;
	}

	public List getAlerts(){
		return alerts;
	}
	
	/**
	 * 将另一个WeatherCondition合并到本对象中
	 * @param other 从其它数据源合并的
	 */
	public void mergeFrom(WeatherCondition other) {
		// 当天的预报，合并other中缺少的时段
		WeatherDay today = this.dailyForecasts.isEmpty() ? null : this.getTodayForecast();
		// If other has no forecast dated today, getTodayForecast gives its first day, and that is
		// what gets added or merged.
		WeatherDay otherToday = other.dailyForecasts.isEmpty() ? null : other.getTodayForecast();
		if(otherToday != null) {
			if(today == null) {
				this.dailyForecasts.add(otherToday);
			} else {
				today.mergeFrom(otherToday);
			}
		}
		
		// 生活指数，当天的优先用旧的
		LifeInfoDay currentLifeInfo = other.getCurrentLifeInfo();
		// A current life index from other is added only when this object has none for the current
		// time; an existing one is kept.
		if(currentLifeInfo != null) {
			LifeInfoDay thisLifeInfo = this.getCurrentLifeInfo();
			if(thisLifeInfo == null) {
				this.lifeInfos.add(currentLifeInfo);
			}
		}
		
		// 未来天数预报
		Iterator etr = other.getDailyForecasts().iterator();
		while(etr.hasNext()) {
			WeatherDay otherDayWeather = (WeatherDay)etr.next();
			Date currentDate = new Date();
			// Dates are parsed at midnight, so today's forecast counts as before now and is
			// skipped here; it was already handled at the top of this method.
			if(otherDayWeather.getDate().before(currentDate))
				continue;
			boolean existed = false;
			Iterator itr = this.getDailyForecasts().iterator();
			while(itr.hasNext()) {
				WeatherDay thisDayWeather = (WeatherDay)itr.next();
				// A future day counts as a duplicate only when its Date is exactly equal, and
				// duplicates keep this object's version.
				if(thisDayWeather.getDate().equals(otherDayWeather.getDate())) {
					existed = true;
					break;
				}
			}
			if(!existed)
				this.dailyForecasts.add(otherDayWeather);
		}
		
		// 合并 空气质量信息
		try{
			Iterator it = other.airQualities.iterator();
			while(it.hasNext()){
				AirQuality airq = (AirQuality)it.next();
				Date currentDate = new Date();
				// Records without an effective time, or whose effective time has passed, are
				// skipped; the others are added unless one with an equal effective time already
				// exists.
				if(airq.getEffectiveTime() == null  || airq.getEffectiveTime().before(currentDate))
					continue;
				boolean existed = false;
				Iterator itr = this.airQualities.iterator();
				while(itr.hasNext()){
					AirQuality avq = (AirQuality)itr.next();
					if(airq.getEffectiveTime().equals(avq.getEffectiveTime())){
						existed = true;
						break;
					}
				}
				if(!existed){
					airQualities.add(airq);
				}
			}
		}catch (Exception e) {
			// A failure here is only logged, and the forecast and life-index merges done above
			// stay in place.
			Log.e(LOG_TAG, "error merging air qualities", e);
		}
	}
	
	
	/**
	 * Any exception, including the WeatherException thrown inside the try block for a short area
	 * array, is printed and replaced by a new WeatherException(7).
	 */
	public static WeatherCondition fromJson(JSONObject weatherJson, Context context)
			throws WeatherException {
		try {
			WeatherCondition weather = new WeatherCondition();
			
			JSONArray areaJson  = weatherJson.getJSONArray("area");
			if(areaJson != null && areaJson.length()<3){
				throw new WeatherException(7);
			}
			weather.areaJson = areaJson;
			weather.city = City.fromJson(areaJson);
			// A missing "time" makes optLong return 0, which becomes the epoch.
			weather.time = new Date(weatherJson.optLong("time"));
			long clientTime = weatherJson.optLong("clientUpdateTime", -1);
			if(clientTime > 0){
				weather.clientUpdateTime = new Date(clientTime);
			}
			weather.dailyForecasts = parseForecasts(weatherJson.optJSONArray("weather"));
			weather.realtimeTemperature = weatherJson.optString("realtimeTemperature");
			weather.realtimeImageId = weatherJson.optInt("realtimeImageId", -1);
			Object lifeInfoJson = weatherJson.opt("life");

			// The realtime object parsed here is never attached to this WeatherCondition; with a
			// Context it only feeds storage. Even without a Context, a realtime block that lacks
			// "date" or "time" makes the whole parse fail.
			JSONObject realtimeJson = weatherJson.optJSONObject("realtime");
			RealtimeWeather realtime = new RealtimeWeather();
			if(realtimeJson!=null){

				realtime.areaJson = areaJson;
				realtime.city = City.fromJson(areaJson);

				realtime.date = realtimeJson.getString("date");
				realtime.time = realtimeJson.getString("time");
				realtime.observedAt = RealtimeWeather.parseDateTime(realtime.date, realtime.time);
				if(clientTime>0){
					realtime.clientUpdateTime = new Date(clientTime);
				}
				JSONObject weatherJsonNew = realtimeJson.optJSONObject("weather");
				if(weatherJsonNew != null){
					realtime.temperature = weatherJsonNew.optString("temperature");
					realtime.imageId = weatherJsonNew.optInt("img", -1);
					realtime.humidity = weatherJsonNew.optString("humidity");
				}
				JSONObject windJSon = realtimeJson.optJSONObject("wind");
				if(windJSon != null){
					realtime.windDirection = windJSon.optString("direct");
					realtime.windPower = windJSon.optString("power").replaceAll("-", "~");
				}
				
				if(context != null){
					// The parsed observation is merged with the saved one, stamped with the
					// current time, saved for its city, and the update time is recorded.
					RealtimeWeather newRealtimeWeather = RealtimeWeatherTask.mergeWithSaved(context,realtime);
					newRealtimeWeather.markClientUpdated();
					WeatherStorage.saveRealtimeWeather(context, newRealtimeWeather.city, newRealtimeWeather.toJson().toString());
					WeatherStorage.saveRealtimeUpdate(context, System.currentTimeMillis());
				}
			}
			
			// "life" may be one object or an array of them; days for which LifeInfoDay.fromJson
			// returns null are dropped.
			if(lifeInfoJson != null) {
				if(lifeInfoJson instanceof JSONObject) {
					
					LifeInfoDay day = LifeInfoDay.fromJson((JSONObject)lifeInfoJson);
					if(day != null)
						weather.lifeInfos.add(day);
					
				} else if(lifeInfoJson instanceof JSONArray) {
					
					JSONArray nJson = (JSONArray)lifeInfoJson;
					for(int i = 0; i < nJson.length(); i++) {
						LifeInfoDay day = LifeInfoDay.fromJson(nJson.getJSONObject(i));
						if(day != null)
							weather.lifeInfos.add(day);
					}

				}
				
			}
			
			
			// "airQualities" accepts the same two shapes, and null results from
			// AirQuality.fromJson are dropped.
			Object airQualitiesJson = weatherJson.opt("airQualities");
			if(airQualitiesJson != null) {
				if(airQualitiesJson instanceof JSONObject) {
					
					AirQuality airq = AirQuality.fromJson((JSONObject)airQualitiesJson);
					if(airq != null)
						weather.airQualities.add(airq);
					
				} else if(airQualitiesJson instanceof JSONArray) {
					
					JSONArray nJson = (JSONArray)airQualitiesJson;
					for(int i = 0; i < nJson.length(); i++) {
						AirQuality airq = AirQuality.fromJson(nJson.getJSONObject(i));
						if(airq != null)
							weather.airQualities.add(airq);
					}
					
				}
			}
			Object alertJson = weatherJson.opt("alert");
			if(alertJson != null){
				if(alertJson instanceof JSONObject){
					// The Context, which may be null, is passed on to AlertMsg.fromJson.
					AlertMsg msg = AlertMsg.fromJson((JSONObject)alertJson,context);
					if(msg != null)
						weather.alerts.add(msg);
				}else if(alertJson instanceof JSONArray){
					JSONArray alertArr = (JSONArray)alertJson;
					for(int i=0;i<alertArr.length();i++){
						AlertMsg msg = AlertMsg.fromJson(alertArr.getJSONObject(i),context);
						if(msg != null)
							weather.alerts.add(msg);
					}
				}
			}
		return weather;
		} catch (Exception e) {
			e.printStackTrace();
		}
		throw new WeatherException(7);
	}
	
	
	
	/**
	 * "weather" and "life" are always written, possibly as empty arrays, while "airQualities" and
	 * "alert" are written only when non-empty. No realtime block is written, so parsing this
	 * output never repeats the storage step in fromJson, and a null time fails as
	 * WeatherException(7).
	 */
	public JSONObject toJson() throws WeatherException {
		try {
			JSONObject weatherJson = new JSONObject();
			weatherJson.put("area", areaJson);
			weatherJson.put("time", time.getTime());
			if(clientUpdateTime != null){
				weatherJson.put("clientUpdateTime", clientUpdateTime.getTime());
			}
			JSONArray arr = new JSONArray();
			for(Iterator it = dailyForecasts.iterator(); it.hasNext();) {
				WeatherDay forecast = (WeatherDay)it.next();
				arr.put(forecast.toJson());
			}
			weatherJson.put("weather", arr);
			
			JSONArray arr2 = new JSONArray();
			for(Iterator it = lifeInfos.iterator(); it.hasNext();) {
				LifeInfoDay forecast = (LifeInfoDay)it.next();
				arr2.put(forecast.toJson());
			}
			weatherJson.put("life", arr2);
			
			weatherJson.put("realtimeTemperature", realtimeTemperature);
			weatherJson.put("realtimeImageId", realtimeImageId);
			
			if(airQualities != null && airQualities.size() > 0) {
				JSONArray arrAirq = new JSONArray();
				for(Iterator it = airQualities.iterator(); it.hasNext();) {
					AirQuality airq = (AirQuality)it.next();
					arrAirq.put(airq.toJson());
				}
				weatherJson.put("airQualities", arrAirq);
			}
			
			if(alerts != null && alerts.size()>0){
				JSONArray arrAlert = new JSONArray();
				 for(Iterator i = alerts.iterator();i.hasNext();){
					 AlertMsg alert = (AlertMsg)i.next();
					 arrAlert.put(alert.toJson());
				 }
				 weatherJson.put("alert", arrAlert);
			}

			return weatherJson;
		} catch (Exception e) {
			throw new WeatherException(7);
		}
	}
	
	/**
	 * A null array gives an empty list, and days that WeatherDay.fromJson rejects with null are
	 * skipped.
	 */
	private static List parseForecasts(JSONArray dailyForecastJSON) throws ParseException, JSONException {
		List forecasts = new ArrayList();

		if (null != dailyForecastJSON) {
			for (int i = 0; i < dailyForecastJSON.length(); ++i) {
				WeatherDay forecast = WeatherDay.fromJson(dailyForecastJSON.getJSONObject(i));
				if (null != forecast) {
					forecasts.add(forecast);
				}
			}
		}

		return forecasts;
	}

	public WeatherCondition() {
	}

	public void updateRealtime(RealtimeWeather realtimeWeather) {
		// The update is ignored without a city, or when both cities are known and their codes
		// differ ignoring case.
		if(realtimeWeather == null || realtimeWeather.city == null) {
			return;
		}
		if(this.city != null && !realtimeWeather.city.getCode().equalsIgnoreCase(this.city.getCode()))
			return;
		if(realtimeWeather.imageId != -1) {
			this.realtimeImageId = realtimeWeather.imageId;
		}
		if(realtimeWeather.observedAt != null){
			this.time = realtimeWeather.observedAt;
		}
		// The temperature changes only when the observation is from today and today's forecast has
		// an entry for the current period, using the non-strict search.
		if(realtimeWeather.isToday() && this.dailyForecasts.size() > 0) {
			WeatherDay todayWeather = this.getTodayForecast();
			if(todayWeather != null) {
				PeriodWeather tempNow = todayWeather.getTemperatureNow(false);
				if(tempNow != null) {
					if(GlobalUtils.isValidText(realtimeWeather.temperature)) {
						try {
							// Adding 0.5 before the int cast rounds positive values, so "23.6"
							// gives 24 and "23.4" gives 23; the cast truncates toward zero, so
							// "-3.7" gives -3.
							this.realtimeTemperature = String.valueOf((int)(Float.parseFloat(realtimeWeather.temperature) + 0.5f));
						} catch (Exception e) {
							// An unparsable reading falls back to the forecast temperature for the
							// current period.
							this.realtimeTemperature = String.valueOf(tempNow.temperature);
						}
					} else {
						this.realtimeTemperature = String.valueOf(tempNow.temperature);
					}
				}
			}
		}
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		try {
			dest.writeString(toJson().toString());
		} catch (Exception e) {
			Log.e(LOG_TAG, "error writeToParcel weatherCondition", e);
		}
		
	}

	/**
	 * Reads the string back through WeatherConditionCreator.
	 */
	public static final Creator CREATOR = new WeatherConditionCreator();
	private static final String LOG_TAG = "WeatherWidget.WeatherCondition";

}
