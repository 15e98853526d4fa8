/*
 * Holds one place's weather as parsed from a server JSON object: realtime conditions, air quality,
 * daily, yesterday and hourly forecasts, life info and alerts. fromJson builds an instance by
 * handing each JSON section to the static parse helpers, which fill its fields and lists, and
 * returns null when no daily forecast is parsed. Derived text is filled on demand:
 * buildWeatherTexts writes the day, night and tomorrow phrases, getCurrentText later picks one by
 * hour of day, and getSuggestions builds air-quality advice from string resources. Instances move
 * between components as Parcelables, whose write and read orders must match field for field.
 * buildDbRecord flattens an instance into ContentValues rows for the database.
 */
package com.qihoo.weather.bean;

import android.content.ContentValues;
import android.content.res.Resources;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.qihoo.weather.R;
import com.qihoo.weather.WeatherApp;

import java.io.Serializable;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiException;
import unnamed.Logger2;
import unnamed.WeatherContract;
import unnamed.WeatherTextMapper;

/**
 * 区/县某地 天气情况
 */
public class WeatherConditionNew implements Serializable, Parcelable{

	public static final long serialVersionUID = 7248223926052512489L;


	/**
	 * Publish time in seconds, read from the JSON "time" key; fromJson multiplies it by 1000 to
	 * build pubTime. It is not written to the Parcel, so a copy read back from a Parcel holds 0
	 * here.
	 */
	public long timestamp;
	
	/**
	 * 今天更新天气的时间
	 */
	public Date updateTime;
	//数据发布时间
	public Date pubTime;
	/**
	 * 白天天气描述 文字
	 */
	public String dayWeatherText;
	/**
	 * 晚上天气文字描述
	 */
	public String nightWeatherText;
	/**
	 * 明天天气文字描述
	 */
	public String tomorrowWeatherText;
	/**
	 * 实时天气
	 */
	public RealtimeCityWeather realtime;
	/**
	 * 空气质量
	 */
	public AirQuality airQuality;
	/**
	 * 即将到来的天气预报
	 */
	public List<WeatherForecastNew> forecasts = new ArrayList<WeatherForecastNew>();
	/**
	 * 昨天的天气预报
	 */
	public WeatherForecastNew yesterdayForecast = null;
	
	/**
	 * Not written to the Parcel and not set by fromJson; it is assigned only through setCity,
	 * which ignores null.
	 */
	public City city;
	/**
	 * 生活指数
	 */
	public LifeInfo lifeInfo;
	/**
	 * 空气质量相关的健康建议
	 */
	public List<String> suggestions = new ArrayList<String>();
	
	/**
	 * 生活警报列表
	 */
	public List<AlertMsg> alerts = new ArrayList<AlertMsg>();

	/**
	 * 24小时逐点预报
	 */
	public List<HourlyForcast> hourlyForecasts = new ArrayList<HourlyForcast>();
	
	
	/**
	 * Constructor used by fromJson; every list field starts empty and yesterdayForecast starts
	 * null.
	 */
	public WeatherConditionNew(){
		this.yesterdayForecast = null;
	}

	/**
	 * Reads fields in exactly the order writeToParcel writes them: two longs for the dates, three
	 * strings, three single Parcelables, three arrays, then life info. Changing one side without
	 * the other shifts every later read. The arrays are appended into the lists created at
	 * declaration, and a null array leaves its list empty. timestamp, city and suggestions are not
	 * carried, so suggestions are rebuilt by getSuggestions on first use.
	 */
	public WeatherConditionNew(Parcel p){
		updateTime = new Date(p.readLong());
		pubTime = new Date(p.readLong());
		dayWeatherText = p.readString();
		nightWeatherText = p.readString();
		tomorrowWeatherText = p.readString();
		realtime = p.readParcelable(RealtimeCityWeather.class.getClassLoader());
		setAirQuality(p.readParcelable(AirQuality.class.getClassLoader()));
		yesterdayForecast = p.readParcelable(WeatherForecastNew.class.getClassLoader());
		
		Parcelable[] parcelableForecasts=p.readParcelableArray(WeatherForecastNew.class.getClassLoader());
		if(parcelableForecasts != null)
		for(int i=0; i< parcelableForecasts.length; i++){
			forecasts.add((WeatherForecastNew)parcelableForecasts[i]);
		}
		
		Parcelable[] parcelableHourlyForecasts=p.readParcelableArray(HourlyForcast.class.getClassLoader());
		if(parcelableHourlyForecasts != null)
		for(int i=0; i < parcelableHourlyForecasts.length; i++){
			hourlyForecasts.add((HourlyForcast)parcelableHourlyForecasts[i]);
		}
		
		
		Parcelable[] parcelableAlerts=p.readParcelableArray(AlertMsg.class.getClassLoader());
		if(parcelableAlerts != null)
		for(int i=0; i < parcelableAlerts.length; i++){
			alerts.add((AlertMsg)parcelableAlerts[i]);
		}
		
		setLifeInfo((LifeInfo)p.readParcelable(LifeInfo.class.getClassLoader()));
	}

	public void setLifeInfo(LifeInfo lifeInfo){
		this.lifeInfo = lifeInfo;
	}
	
	public AirQuality getAirQuality(){
		return this.airQuality;
	}
	
	/**
	 * Returns null without air quality. Otherwise the advice is built on the first call, while the
	 * list is still empty, and reused afterwards. A build that yields no entries runs again on
	 * every call.
	 */
	public List<String> getSuggestions(){
		if(airQuality == null)
			return null;
		
		if (suggestions.size() == 0)
			buildSuggestions();
		return suggestions;
	}

	/**
	 * A null argument keeps the current city instead of clearing it.
	 */
	public void setCity(City city){
		if(city != null)
		this.city = city;
	}
	
	public List<AlertMsg> getAlerts(){
		return this.alerts;
	}
	
	public WeatherForecastNew getYesterdayForecast(){
		return this.yesterdayForecast;
	}
	
	public City getCity(){
		return this.city;
	}

	public Date getUpdateTime(){
		return this.updateTime;
	}
	
	/**获取当前时段的天气文字描述*/
	public String getCurrentText() {
        // Returns null unless the first daily forecast falls on today's date, because
        // buildWeatherTexts computes the day and night phrases from forecast 0 and treats it as
        // today.
        if (!isFirstForecastToday()) {
            return null;
        }
        String weatherText = null;
        int period = getDayPeriod();
        // The cases fall through: in period 0 an empty day text moves on to the night text, and an
        // empty night text moves on to the tomorrow text, which is returned even if it is empty.
        // For example, at 15:00 (period 1) with an empty night text, the tomorrow text is
        // returned.
        switch (period) {
            case 0:
                weatherText = dayWeatherText;
                if (!TextUtils.isEmpty(weatherText)) {
                    break;
                }
            case 1:
                weatherText = nightWeatherText;
                if (!TextUtils.isEmpty(weatherText)) {
                    break;
                }
            case 2:
                weatherText = tomorrowWeatherText;
                break;
        }
        return weatherText;
    }
	
	public List<HourlyForcast> getHourlyForecasts() {
        return hourlyForecasts;
    }
	
	public LifeInfo getLifeInfo() {
        return lifeInfo;
    }
	
	/**
	 * Starts collecting at the first forecast that isForecastAfter accepts for the current time.
	 * Every later accepted entry is added too. A later rejected entry is added only while fewer
	 * than three have been collected, and the loop stops once that branch adds the third.
	 */
	public List<WeatherForecastNew> getUpcomingForecasts(){
		List<WeatherForecastNew> result  = null;
		Date today = new Date();

		//尝试获取明天/后天以后的天气预报
		result = new ArrayList<WeatherForecastNew>();
		int count = 0;
		for (WeatherForecastNew forecast : forecasts) {
			if(forecast.isForecastAfter(today)){
				result.add(forecast);
				count++;
			}else{
				if(count > 0 && count < 3){
					result.add(forecast);
					count++;
					if (count == 3)
						break;
				}
			}
		}

		// When fewer than three were collected and the server sent more than four days, the result
		// is replaced by list positions 1 to 3. Example: with five forecasts where only the last
		// is accepted, count is 1, so entries 1, 2 and 3 are returned instead. With four or fewer
		// forecasts the short result is returned as collected.
		if(count < 3 && forecasts.size() > 4)
			//拿不到真的明天/后天，就把服务端给的第2到第4个填充进去
		{
			result.clear();
			result.add(forecasts.get(1));
			result.add(forecasts.get(2));
			result.add(forecasts.get(3));
		}

		return result;
	}

	/**
	 * Prefers the separately parsed yesterday entry when its date is today, then the first entry
	 * of forecasts that matches today. Unlike getTodayForecast, it returns null when nothing
	 * matches.
	 */
	public WeatherForecastNew getCurrentForecast() {
        WeatherForecastNew result = null;
        Date today = new Date();

        //服务端返回的昨天天气
        if (yesterdayForecast != null && yesterdayForecast.isSameDay(today)) {
            result = yesterdayForecast;
        } else {
            //主要返回的天气列表
            for (WeatherForecastNew forecast : forecasts) {
                if (forecast.isSameDay(today)) {
                    result = forecast;
                    break;
                }
            }
        }
        return result;
    }

	public RealtimeCityWeather getRealtime() {
        return this.realtime;
    }

	/**
	 * Splits the local hour into three periods: 0 for hours 0 to 13, 1 for 14 to 20 and 2 for 21
	 * to 23. For example, 20:59 gives 1 and 21:00 gives 2. getCurrentText maps these to the day,
	 * night and tomorrow text.
	 */
	public final int getDayPeriod() {
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        if (hour < 14) {
            return 0;
        }
        if (hour < 21) {
            return 1;
        }
        return 2;
    }
	
	/**
	 * 获取当天的预报
	 * @return
	 */
	public WeatherForecastNew getTodayForecast(){
		WeatherForecastNew result = null;
		Date today = new Date();

		for (WeatherForecastNew forecast : forecasts) {
			if(forecast.isSameDay(today)){
				result = forecast;
				break;
			}
		}
		
		// With no entry dated today, the first server entry stands in; only an empty list yields
		// null.
		if (result == null && forecasts != null && forecasts.size() != 0){
			result = forecasts.get(0);
		}
		
		return result;
	}
	
	/**
	 * 获取明天的预报
	 * @return
	 */
	public WeatherForecastNew getNextDayForecast(){
		//取明天的天气预报
		WeatherForecastNew forecast = null;
		Date today = new Date();
		// The first entry that isForecastAfter accepts for the current time is taken as tomorrow.
		for(WeatherForecastNew f : forecasts){
			if(f.isForecastAfter(today)){
				forecast = f;
				break;
			}
		}
		
		// Falls back to list position 1, so an empty or single-entry list yields null.
		if(forecast == null && forecasts.size() > 1)
		//拿不到明天，就把服务端给的第2个填充进去
		{
			forecast = forecasts.get(1);
		}
		return forecast;
	}
	
	/**
	 * 获取天气预报
	 * @return
	 */
	public List<WeatherForecastNew> getForecasts() {
		return forecasts;
	}

	/**
	 * Returns false for an empty list. Otherwise it compares the day of year and the year of the
	 * first entry's date with the device clock in the default time zone, so the same calendar day
	 * in another year does not match.
	 */
	public boolean isFirstForecastToday() {
        if (forecasts.size() < 1) {
            return false;
        }

        boolean result = false;
        Calendar now = Calendar.getInstance();
        Calendar forecastTime = Calendar.getInstance();
        WeatherForecastNew firstForecast = forecasts.get(0);
        forecastTime.setTime(firstForecast.getForecastDate());
        if (now.get(Calendar.DAY_OF_YEAR) == forecastTime.get(Calendar.DAY_OF_YEAR) && now.get(Calendar.YEAR) == forecastTime.get(Calendar.YEAR)) {
            result = true;
        }
        return result;
    }
	
	
	/**
	 * The field order here defines the Parcel layout read by the Parcel constructor. The lists are
	 * written as typed arrays so the reader can cast each element back.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(updateTime.getTime());
		dest.writeLong(pubTime.getTime());
		dest.writeString(dayWeatherText);
		dest.writeString(nightWeatherText);
		dest.writeString(tomorrowWeatherText);
		dest.writeParcelable(realtime, 0);
		dest.writeParcelable(airQuality, 0);
		dest.writeParcelable(yesterdayForecast, 0);

		dest.writeParcelableArray(forecasts.toArray(new WeatherForecastNew[forecasts.size()]), 0);
		dest.writeParcelableArray(hourlyForecasts.toArray(new HourlyForcast[hourlyForecasts.size()]), 0);
		dest.writeParcelableArray(alerts.toArray(new AlertMsg[alerts.size()]), 0);
		dest.writeParcelable(lifeInfo, 0);
	}
	/**
	 * Lets Android rebuild instances from a Parcel through the Parcel constructor.
	 */
	public static final Parcelable.Creator<WeatherConditionNew> CREATOR
    		 = new Parcelable.Creator<WeatherConditionNew>() {
     @Override
     public WeatherConditionNew createFromParcel(Parcel in) {
         return new WeatherConditionNew(in);
     }

     @Override
     public WeatherConditionNew[] newArray(int size) {
         return new WeatherConditionNew[size];
     }
	};
	@Override
	public int describeContents() {
		return 0;
	}
	
	/**
	 * 生成指数信息
	 * @param weaBean
	 * @param robj
	 * @throws JSONException
	 * @throws ParseException
	 */
	public static void parseLifeInfo(WeatherConditionNew weaBean, Object robj)
	throws JSONException, ParseException {
		// Accepts the "life" value as either an object or an array. For an array only the first
		// element is parsed, and an empty array or null leaves lifeInfo unchanged.
		if(robj != null){
			if(robj instanceof JSONObject){
				/** {"life":{} */
				JSONObject jsonLifeInfo = (JSONObject) robj;
				weaBean.setLifeInfo(LifeInfo.parseFromJson(jsonLifeInfo));
			}else if(robj instanceof JSONArray){
				/** {"life":[{} */
				JSONArray jsonLifeInfoArray = (JSONArray)robj;
				if(jsonLifeInfoArray.length() > 0){
					weaBean.setLifeInfo(
							LifeInfo.parseFromJson(jsonLifeInfoArray.getJSONObject(0)));
				}
			}
		}
	}

	/**
	 * 设置空气质量
	 * @param quality
	 */
	public void setAirQuality(AirQuality quality){
		this.airQuality = quality;
	}
	
	/**
	 * Clears and refills suggestions from a string-array resource chosen by air-quality level 1 to
	 * 6; any other level leaves only the optional parents line. Resources come from the
	 * application instance, so it must exist when this runs.
	 */
	public void buildSuggestions(){
		suggestions.clear();
		if(airQuality == null)
			return;
		
		Resources res = WeatherApp.getInstance().getResources();
		
		String[] suggestionsArray = null;
		
		int qualityLevel= this.airQuality.getLevel();
		/**建议列表的起始位置*/
		int startIndex = 0;
		switch(qualityLevel){
		case 1://优
			suggestionsArray = res.getStringArray(R.array.quality_suggestion_good);
			// Level 1 normally skips the first two entries of its array. For example, a five-entry
			// array with startIndex 2 contributes entries 2, 3 and 4.
			startIndex = 2;
			// The full array, from index 0, is used only when the realtime weather code is 0 or 1
			// and the wind power string equals one of five resource strings.
			if(this.realtime != null && (this.realtime.getWeatherCode() == 1 || this.realtime.getWeatherCode() == 0)){//int,天气id
				String wp = this.realtime.getWindPower();
				if(res.getString(R.string.weather_level_1).equals(wp)
						|| res.getString(R.string.weather_level_2).equals(wp)
						|| res.getString(R.string.weather_leveL_4).equals(wp)
						|| res.getString(R.string.weather_levEl_3).equals(wp)
						|| res.getString(R.string.weather_level_5).equals(wp))
				{
					startIndex = 0;
				}
			}
			break;
		case 2://二
			suggestionsArray = res.getStringArray(R.array.quality_suggestion_mid);
			break;
		case 3://三
			suggestionsArray = res.getStringArray(R.array.quality_suggestion_sub);
			break;
		case 4://四
			suggestionsArray = res.getStringArray(R.array.quality_suggestion_below );
			break;
		case 5://五
			suggestionsArray = res.getStringArray(R.array.quality_suggestion_poor);
			break;
		case 6://六
			suggestionsArray = res.getStringArray(R.array.quality_suggestion_serious);
			break;
		default:
			break;
		}
		
		// When parents exist, its first element is formatted into a leading line placed before the
		// level advice.
		String[] parents = this.airQuality.getParents();
		if(parents != null){
			suggestions.add(res.getString(R.string.live_format_parents, parents[0]));
		}
		
		if(suggestionsArray != null && suggestionsArray.length > 0){
			for(int i = startIndex; i < suggestionsArray.length; i++){
				suggestions.add(suggestionsArray[i]);
			}
		}
	}
	
	/**
	 * 将从服务器端获得的天气警报信息解析
	 * @param weatherCondition
	 * @param obj
	 * @throws JSONException
	 */
	public static void parseAlert(WeatherConditionNew weatherCondition, Object obj)
	throws JSONException {
		// Alerts without a "type" key are tagged 1 in place before AlertMsg.fromJson reads them.
		// Entries that fromJson returns as null are dropped.
		if(obj != null){
			if(obj instanceof JSONObject) {
				JSONObject alertObj = (JSONObject) obj;
				if(!alertObj.has("type")) {
					alertObj.put("type", 1);
				}
				AlertMsg am = AlertMsg.fromJson(alertObj);
				if(am != null){
					weatherCondition.alerts.add(am);
				}
			} else if (obj instanceof JSONArray){
				JSONArray alertObjs = (JSONArray) obj;
				for(int i = 0; i < alertObjs.length(); i++){
					JSONObject alertObj = alertObjs.getJSONObject(i);
					if(!alertObj.has("type")) {
						alertObj.put("type", 1);
					}
					AlertMsg am = AlertMsg.fromJson(alertObj);
					if(am != null){
						weatherCondition.alerts.add(am);
					}
				}
			}
			
			if (weatherCondition == null){
				return;
			}
			
			// Sorting uses AlertMsg's natural order and covers every alert in the list so far.
			// fromJson calls this before parseTrafficAlert, so traffic alerts appended later are
			// not part of this sort.
			if (weatherCondition.alerts != null && weatherCondition.alerts.size() > 0) {
				Collections.sort(weatherCondition.alerts);
			}
		}
	}

	/**
	 * 解析服务端返回的天气信息
	 * @param weatherConditionJson 为空时返回null
	 * @return 没有天气预报时返回null
	 * @throws ApiException
	 */
	public static WeatherConditionNew fromJson(JSONObject weatherConditionJson) throws ApiException {

		// A null input yields null rather than an exception. Any exception during parsing,
		// including those from the helpers, is printed and rethrown as ApiException with code 7.
		if(weatherConditionJson == null){
			return null;
		}
        try {

        	WeatherConditionNew weatherCondition= new WeatherConditionNew();
        	weatherCondition.timestamp = weatherConditionJson.optLong("time");
        	// The "time" value is in seconds. For example, 1000 becomes a Date 1,000,000 ms after
        	// the epoch, and a missing key gives 0, which is the epoch itself.
        	weatherCondition.pubTime = new Date(weatherCondition.timestamp * 1000);

        	JSONObject joHistoryWeather = weatherConditionJson.optJSONObject("historyWeather");
            Logger2.error("WeatherWidget.WeatherCondition", "weatherConditionJson is " + weatherConditionJson.toString());
            if (joHistoryWeather != null) {
                Logger2.error("WeatherWidget.WeatherCondition", "joHistoryWeather = " + joHistoryWeather.toString());
                JSONObject joHistory = joHistoryWeather.optJSONObject("history");
                if (joHistory != null) {
                    Logger2.error("WeatherWidget.WeatherCondition", "joHistory = " + joHistory.toString());
                    // Yesterday's data is read from history entry "1"; a missing level anywhere
                    // along this path leaves yesterdayForecast null.
                    JSONObject joYesterdayData = joHistory.optJSONObject("1");
                    if (joYesterdayData != null) {
                        Logger2.error("WeatherWidget.WeatherCondition", "joYesterdayData = " + joYesterdayData.toString());
                        WeatherForecastNew yestWeatherForecast = WeatherForecastNew.parse(joYesterdayData);
                        weatherCondition.yesterdayForecast = yestWeatherForecast;
                    }
                }
            }

        	// A missing or non-positive client update time falls back to the current time, so
        	// updateTime is set on every instance fromJson returns.
        	long clientUpdateTime = weatherConditionJson.optLong("clientUpdateTime", -1);
        	if(clientUpdateTime > 0)
        		weatherCondition.updateTime = new Date(clientUpdateTime);
        	else
        		weatherCondition.updateTime = new Date();
        	JSONArray weatherJsons = weatherConditionJson.optJSONArray("weather");
        	parseForecasts(weatherCondition, weatherJsons);

        	JSONObject realtime = weatherConditionJson.optJSONObject("realtime");
        	weatherCondition.realtime = RealtimeCityWeather.parseFromJson(realtime);

        	/**生活指数信息*/
        	parseLifeInfo(weatherCondition, weatherConditionJson.opt("life"));

        	parseAirQuality(weatherCondition, weatherConditionJson.opt("pm25"));

        	// Weather alerts are parsed and sorted before traffic alerts are appended, so the
        	// traffic entries follow the sorted ones.
        	parseAlert(weatherCondition, weatherConditionJson.opt("alert"));
        	parseTrafficAlert(weatherCondition, weatherConditionJson.opt("trafficalert"));
            weatherConditionJson.optString("realtimeTemperature");
        	/**
        	 * "hourly_forecast":[{},{},{}] 
        	 */
        	JSONArray hourlyForcastsJsons = weatherConditionJson.optJSONArray("hourly_forecast");
        	parseHourly(weatherCondition, hourlyForcastsJsons);

        	// An instance with no parsed daily forecast is discarded, so callers get null even
        	// when realtime or other sections were present.
        	if(weatherCondition.getForecasts().size() > 0)
        		return weatherCondition;
        	return null;
        } catch (Exception e) {
            e.printStackTrace();
            throw new ApiException(7);
        }
	}
	
	/**
	 * 将从服务器端获得的24小时逐点的天气预报信息解析
	 * @param weatherCondition
	 * @param forecastsJsons
	 * @throws JSONException
	 */
	public static void parseHourly(WeatherConditionNew weatherCondition, Object forecastsJsons) throws JSONException {
		// The value is cast to JSONArray. Entries that HourlyForcast.parseFromJson returns as null
		// are skipped, and the rest keep their JSON order.
		if(forecastsJsons != null){
			JSONArray hourlyArr = (JSONArray)forecastsJsons;
			HourlyForcast forcast = null;
			for(int i=0;i<hourlyArr.length();i++){
				forcast = HourlyForcast.parseFromJson(hourlyArr.getJSONObject(i));

				if(forcast != null){
					weatherCondition.hourlyForecasts.add(forcast);
				}
			}
		}
	}

	public static void parseForecasts(WeatherConditionNew weatherCondition, JSONArray forecastsJsons)
	throws JSONException, ParseException {
		if (forecastsJsons == null)
			return;

		// Each element must be a JSON object. Null results from WeatherForecastNew.parse are
		// dropped and the rest keep server order, which the position-based fallbacks rely on, such
		// as index 1 standing in for tomorrow.
		for (int i = 0, len = forecastsJsons.length(); i < len; i++) {
			WeatherForecastNew wf = WeatherForecastNew.parse(forecastsJsons.getJSONObject(i));
			if (wf != null){
				weatherCondition.forecasts.add(wf);
			}
		}
	}
	
	/**
	 * 将从服务器端获得的交通警报信息解析
	 * @param weatherCondition
	 * @param obj
	 * @throws JSONException
	 */
	public static void parseTrafficAlert(WeatherConditionNew weatherCondition, Object obj)
	throws JSONException {
		// Unlike parseAlert, "type" is always overwritten with 2. Results are collected in a local
		// list and then appended after the existing alerts without sorting again.
		if(obj == null){
			return;
		} 
		
		List<AlertMsg> alerts = new ArrayList<AlertMsg>();
		if(obj instanceof JSONObject) {
			JSONObject alertObj = (JSONObject) obj;
			alertObj.put("type", 2);
			AlertMsg am = AlertMsg.fromJson(alertObj);
			if(am != null){
				alerts.add(am);
			}
		} else if (obj instanceof JSONArray){
			JSONArray alertObjs = (JSONArray) obj;
			for(int i = 0; i < alertObjs.length(); i++){
				JSONObject alertObj = alertObjs.getJSONObject(i);
				alertObj.put("type", 2);
				AlertMsg am = AlertMsg.fromJson(alertObj);
				if(am != null){
					alerts.add(am);
				}
			}
		}

		if (weatherCondition != null && alerts.size() > 0) {
			weatherCondition.alerts.addAll(alerts);
		}
	}

	/**
	 * For an array, each parsed element replaces the previous one, so the last non-null entry
	 * becomes the air quality.
	 */
	public static void parseAirQuality(WeatherConditionNew weatherCondition, Object obj) throws JSONException {
		if(obj != null){
			if(obj instanceof JSONObject) {
				JSONObject alertObj = (JSONObject) obj;
				AirQuality am = AirQuality.fromJson(alertObj);
				if(am != null){
					weatherCondition.setAirQuality(am);
				}
			} else if (obj instanceof JSONArray){
				JSONArray alertObjs = (JSONArray) obj;
				for(int i = 0; i < alertObjs.length(); i++){
					JSONObject alertObj = alertObjs.getJSONObject(i);
					AirQuality am = AirQuality.fromJson(alertObj);
					if(am != null){
						weatherCondition.setAirQuality(am);
					}
				}
			}
		}
	}

	/**
	 * Writes the day and night phrases from forecast 0 and the tomorrow phrase from forecasts 1
	 * and 2. A phrase is set only when a rule matches; otherwise it keeps its previous value,
	 * which is null on a fresh instance.
	 */
	public void buildWeatherTexts() {
		if(this.forecasts.size() < 1){
			return;
		}

		//1 account today weather situation
		WeatherForecastNew today = forecasts.get(0);
		if(today == null){
			return;
		}
		
		Logger2.debug("@@@@@", "---- wfn = " + today);
		
		Resources res = WeatherApp.getInstance().getResources();

		int dType = WeatherTextMapper.mapWeatherToGroup(today.getDayOrNightWeatherCode());
		Logger2.debug("@@@@@", "---- today day type = " + dType);
		// Only groups five and two from WeatherTextMapper produce a phrase; any other group leaves
		// dayWeatherText as it was.
		if (WeatherTextMapper.isGroupFive(dType)) {
			dayWeatherText = res.getString(R.string.weekly_forecast_current_day_weather_rain_snow);
		} else if(WeatherTextMapper.isGroupTwo(dType)){
			dayWeatherText = res.getString(R.string.weekly_forecast_current_day_weather_sheet);
		}
		
		int nType = WeatherTextMapper.mapWeatherToGroup(today.getNightOrDayWeatherCode());
		Logger2.debug("@@@@@", "---- today night type = " + nType);
		if (WeatherTextMapper.isGroupFive(nType)) {
			nightWeatherText = res.getString(R.string.weekly_forecast_current_night_weather_rain_snow);
		} else if(WeatherTextMapper.isGroupTwo(nType)){
			nightWeatherText = res.getString(R.string.weekly_forecast_current_night_weather_sheet);
		}
		int tmax = today.getMaxTemp();
        int tmin = today.getMinTemp();
        
        if(this.forecasts.size() >= 2){
			WeatherForecastNew tomMock = forecasts.get(1);
			if(tomMock == null){
				return;
			}
			
        	// Rules for the tomorrow phrase are tried in order and the first match returns:
        	// tomorrow's day group, tomorrow's night group, a rise of at least 8 in maximum
        	// temperature, a fall of at least 8 in minimum temperature, then the third day's day
        	// and night groups.
        	int dType2 = WeatherTextMapper.mapWeatherToGroup(tomMock.getDayOrNightWeatherCode());
        	Logger2.debug("@@@@@", "---- tom day type = " + dType2);
        	if (WeatherTextMapper.isGroupFive(dType2)) {
    			tomorrowWeatherText = res.getString(R.string.weekly_forecast_tomorrow_weather_rain_snow);
    			return;
    		} else if(WeatherTextMapper.isGroupTwo(dType2)){
    			tomorrowWeatherText = res.getString(R.string.weekly_forecast_tomorrow_weather_sheet);
    			return;
    		}
        	
        	int nType2 = WeatherTextMapper.mapWeatherToGroup(tomMock.getNightOrDayWeatherCode());
        	Logger2.debug("@@@@@", "---- tom night type = " + nType2);
        	if (WeatherTextMapper.isGroupFive(nType2)) {
    			tomorrowWeatherText = res.getString(R.string.weekly_forecast_tomorrow_weather_rain_snow);
    			return;
    		} else if(WeatherTextMapper.isGroupTwo(nType2)){
    			tomorrowWeatherText = res.getString(R.string.weekly_forecast_tomorrow_weather_sheet);
    			return;
    		}
        	
        	// Example: today's max of 20 and tomorrow's max of 28 differ by 8, which gives the
        	// rising text. Today's min of 10 and tomorrow's min of 3 differ by only 7, so no
        	// falling text is set.
        	if(tomMock.getMaxTemp() - tmax >= 8){
        		tomorrowWeatherText = res.getString(R.string.weather_text_temperature_float_up);
        		return;
        	}else if(tmin - tomMock.getMinTemp() >= 8){
        		tomorrowWeatherText = res.getString(R.string.weather_text_temperature_float_down);
        		return;
        	} else {
        		String[] week = res.getStringArray(R.array.weekarray);
                Calendar currentDate = Calendar.getInstance();

                if (this.forecasts.size() > 2) {// 未来的第3天
                	WeatherForecastNew mock = forecasts.get(2);
                	currentDate.setTime((mock.getForecastDate()));
                	// Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting 1 indexes a
                	// seven-entry array starting at Sunday. The day name is then formatted into
                	// the third-day phrase.
                	String day = week[currentDate.get(Calendar.DAY_OF_WEEK) - 1];
                	
                	int dType3 = WeatherTextMapper.mapWeatherToGroup(mock.getDayOrNightWeatherCode());
                	Logger2.debug("@@@@@", "----  day type = " + dType3);
                	if (WeatherTextMapper.isGroupFive(dType3)) {
            			tomorrowWeatherText = res.getString(R.string.weekly_forecast_third_day_weather_rain_snow, day);
            			return;
            		} else if(WeatherTextMapper.isGroupTwo(dType3)){
            			tomorrowWeatherText = res.getString(R.string.weekly_forecast_third_day_weather_sheet, day);
            			return;
            		}
                	
                	int nType3 = WeatherTextMapper.mapWeatherToGroup(mock.getNightOrDayWeatherCode());
                	Logger2.debug("@@@@@", "----  night type = " + nType3);
                	if (WeatherTextMapper.isGroupFive(nType3)) {
            			tomorrowWeatherText = res.getString(R.string.weekly_forecast_third_day_weather_rain_snow, day);
            			return;
            		} else if(WeatherTextMapper.isGroupTwo(nType3)){
            			tomorrowWeatherText = res.getString(R.string.weekly_forecast_third_day_weather_sheet, day);
            			return;
            		}
                }
        	}
        }
	}
	
	public final ContentValues toContentValues() {
        // Returns null without realtime data, because realtime.fillContentValues supplies most of
        // the row. A missing air quality is stored as aqi_level -1.
        if (realtime == null) {
            return null;
        }
        ContentValues cv = new ContentValues();
        cv.put("update_time", updateTime.getTime());
        cv.put("pub_time", pubTime.getTime());
        cv = realtime.fillContentValues(cv);
        if (airQuality == null) {
            cv.put("aqi_level", -1);
        } else {
            cv = airQuality.toContentValues(cv);
        }
        return cv;
    }
    
    /** 转换为数据库记录 */
    public WeatherContract.WeatherRecord buildDbRecord() {
        // The forecast, hourly and alert lists are always assigned, possibly empty. realtimeValues
        // is null when realtime is null, and lifeValues is assigned only when lifeInfo exists.
        WeatherContract.WeatherRecord record = new WeatherContract.WeatherRecord();
        record.realtimeValues = toContentValues();
        ArrayList<ContentValues> forecasts = new ArrayList<ContentValues>();
        // Yesterday's row is stored ahead of the server's daily rows.
        if (yesterdayForecast != null) {
            addValues(forecasts, yesterdayForecast.toContentValues());
        }
        for (int index = 0; index < this.forecasts.size(); index++) {
            addValues(forecasts, this.forecasts.get(index).toContentValues());
        }
        record.forecastValues = forecasts;
        List<ContentValues> hourlyValues = new ArrayList<ContentValues>();
        int count = this.hourlyForecasts.size();
        for (int index = 0; index < count; index++) {
            ContentValues itemValues = this.hourlyForecasts.get(index).toContentValues();
            // hourly_order keeps the list position, for example 0 to 23 for a 24-entry list, so
            // stored rows can be read back in sequence.
            itemValues.put("hourly_order", index);
            hourlyValues.add(itemValues);
        }
        record.hourlyValues = hourlyValues;
        if (lifeInfo != null) {
            record.lifeValues = lifeInfo.toContentValuesList();
        }
        List<ContentValues> alertsValues = new ArrayList<ContentValues>();
        if (alerts != null && !alerts.isEmpty()) {
            Iterator<AlertMsg> alertsIterator = alerts.iterator();
            while (alertsIterator.hasNext()) {
                alertsValues.add(alertsIterator.next().toContentValues());
            }
        }
        record.alertValues = alertsValues;
        return record;
    }

	/**
	 * Skips null values, so a forecast whose toContentValues returns null adds no row. It returns
	 * the same list it was given.
	 */
	public final List<ContentValues> addValues(List<ContentValues> list, ContentValues values) {
        if (values != null) {
            list.add(values);
        }
        return list;
    }
}
