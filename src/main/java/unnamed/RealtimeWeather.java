/*
 * Models a realtime weather observation for one city: temperature, humidity, wind and an icon id,
 * stamped with the observation date and time. fromJson parses a stored or fetched object holding
 * an "area" array and a "realtime" block, and toJson writes the same shape back. updateFrom merges
 * a newer, possibly partial observation into this one, keeping old values where the new one has
 * none.
 */
package unnamed;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import net.renrira.launcher.widget.clockweather.bean.City;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 实时天气
 *
 */
public class RealtimeWeather {
	public String temperature;
	public String windDirection;
	public String windPower;
	public City city; //城市
	/**
	 * -1 means no icon; updateFrom relies on this to skip copying a missing icon.
	 */
	public int imageId = -1;
	public  Date observedAt;

	public String date;
	
	public String time;
	
	/**
	 * The raw area array is kept so that toJson can write it back unchanged next to the City built
	 * from it.
	 */
	public JSONArray areaJson;

	public String humidity;
	public Date clientUpdateTime; // 客户端更新时间
	
	/**
	 * Joins the two strings with a space and parses them with the pattern yyyy-MM-dd HH:mm:ss, so
	 * the time must include seconds.
	 */
	public static Date parseDateTime(String dateStr, String timeStr) throws ParseException {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return sdf.parse(dateStr + " " + timeStr);
	}
	
	/**
	 * Returns null rather than throwing: both an area array with fewer than three elements and any
	 * exception during parsing leave realtimeWeather null.
	 */
	public static RealtimeWeather fromJson(String json) {
		RealtimeWeather realtimeWeather = null;
		try {
			JSONObject realtimeJson = new JSONObject(json);
			RealtimeWeather retRealtime = new RealtimeWeather();
			JSONObject realtime = realtimeJson.getJSONObject("realtime");
			JSONArray areaJson  = realtimeJson.getJSONArray("area");
			if(areaJson != null && areaJson.length()<3){
				return realtimeWeather;
			}
			retRealtime.areaJson = areaJson;
			retRealtime.city = City.fromJson(areaJson);
				retRealtime.date = realtime.getString("date");
				retRealtime.time = realtime.getString("time");
				retRealtime.observedAt = parseDateTime(retRealtime.date, retRealtime.time);
	
				// optLong falls back to -1 for a missing key, and only a positive value sets
				// clientUpdateTime.
				long clientTime = realtimeJson.optLong("clientUpdateTime", -1);
				if(clientTime > 0){
					retRealtime.clientUpdateTime = new Date(clientTime);
				}
				JSONObject weatherJson = realtime.optJSONObject("weather");
				if(weatherJson != null){
					retRealtime.temperature = weatherJson.optString("temperature");
					retRealtime.imageId = weatherJson.optInt("img", -1);
					retRealtime.humidity = weatherJson.optString("humidity");
				}
				JSONObject windJSon = realtime.optJSONObject("wind");
				if(windJSon != null){
					retRealtime.windDirection = windJSon.optString("direct");
					retRealtime.windPower = windJSon.optString("power");
					// Hyphens in the wind power are replaced with tildes, so "3-4" is stored as
					// "3~4"; this overwrites the plain value set on the line above.
					retRealtime.windPower = windJSon.optString("power").replaceAll("-", "~");
				}
			
			realtimeWeather = retRealtime;
		} catch(Exception ex) {
		}
		return realtimeWeather;
	}
	
	/**
	 * Rebuilds the object in the shape fromJson reads, with "realtime" nested inside the outer
	 * object; any failure is rethrown as WeatherException(7).
	 */
	public JSONObject toJson() throws WeatherException {
		try {
			JSONObject realtime = new JSONObject();
			realtime.put("area", areaJson);
			JSONObject realtimeJson = new JSONObject();
			
			JSONObject weatherJson = new JSONObject();
			weatherJson.put("temperature", temperature);
			weatherJson.put("humidity", humidity);
			weatherJson.put("img", imageId);
			realtimeJson.put("weather", weatherJson);
			
			JSONObject wind = new JSONObject();
			wind.put("direct", windDirection);
			wind.put("power", windPower);
			realtimeJson.put("wind", wind);
			
			realtimeJson.put("date", date);
			realtimeJson.put("time", time);
			
			realtime.put("realtime", realtimeJson);

			if(clientUpdateTime != null){
				realtime.put("clientUpdateTime", clientUpdateTime.getTime());
			}
			return realtime;
		} catch (Exception e) {
			throw new WeatherException(7);
		}
	}
	
	/**
	 * 合并另一个天气，一些属性可能有缺省
	 */
	public void updateFrom(RealtimeWeather other) {
		// The observation time, date and time are always taken from other; the text fields are
		// copied only when GlobalUtils.isValidText accepts them, and the icon only when it is not
		// -1. City, area and clientUpdateTime stay unchanged.
		this.observedAt = other.observedAt;
		this.date = other.date;
		this.time = other.time;
		if(GlobalUtils.isValidText(other.temperature)) {
			this.temperature = other.temperature;
		}
		if(GlobalUtils.isValidText(other.humidity)){
			this.humidity = other.humidity;
		}
		if(GlobalUtils.isValidText(other.windDirection)) {
			this.windDirection = other.windDirection;
		}
		if(GlobalUtils.isValidText(other.windPower)) {
			this.windPower = other.windPower;
		}
		if(other.imageId != -1) {
			this.imageId = other.imageId;
		}
		
	}
	
	/**
	 * True when GlobalUtils.daysBetween finds zero days between now and observedAt.
	 */
	public boolean isToday() {
		Date today = new Date();
		int nDays = GlobalUtils.daysBetween(today, this.observedAt);
		return nDays == 0;
	}

	public Date getClientUpdateTime() {
		return clientUpdateTime;
	}

	public String getHumidity() {
		return humidity;
	}

	public void markClientUpdated() {
		this.clientUpdateTime = new Date();
	}
}
