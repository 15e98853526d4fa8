/*
 * Holds one air-quality reading (several integer readings, text fields and two optional times) and
 * converts it to and from JSON, a Parcel and Java serialization. fromJson and toJson use the same
 * keys, so one undoes the other. The Parcel path reuses them: writeToParcel writes the toJson text
 * as a single string, and AirQualityCreator parses it back through fromJson. getEffectiveTime and
 * isSameDay both prefer updateTime and fall back to timestamp.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class AirQuality implements Parcelable, Serializable {
  private static final long serialVersionUID = 4760056739661420419L;

  /**
   * When fromJson finds no key for an integer reading, it stores -1.
   */
  private int pm25;
  private int pm10;
  private int so2;
  private int no2;
  private int aqi;
  private String quality;
  private String color;
  private String criticalPollutants;
  private String advice;
  private String cityName;
  private int level;

  /**
   * Stored in JSON as epoch milliseconds; null when the key was absent.
   */
  private Date timestamp;
  private Date updateTime;

  /**
   * Returns null for a null or empty object, so a parcel that held "{}" comes back as null.
   * Missing ints become -1, and optString turns missing strings into empty strings rather than
   * null.
   */
  public static AirQuality fromJson(JSONObject json) {
    if(json == null || json.length() == 0
        )
      return null;
    AirQuality weather = new AirQuality();
    weather.pm25 = json.optInt("pm25",-1);
    weather.pm10 = json.optInt("pm10",-1);
    weather.so2 = json.optInt("so2",-1);
    weather.no2 = json.optInt("no2",-1);
    weather.aqi = json.optInt("aqi",-1);
    weather.level = json.optInt("level",-1);
    weather.quality = json.optString("quality");
    weather.color = json.optString("color");
    weather.criticalPollutants = json.optString("critical_pollutants");
    weather.advice = json.optString("advice");
    weather.cityName = json.optString("cityName");
    // -1 is the marker for "absent" on both times, so a JSON value of exactly -1 also leaves the
    // Date null.
    long tm = json.optLong("timestamp",-1);
    if(tm!=-1) {
      weather.timestamp = new Date(tm);
    }
    tm = json.optLong("updateTime",-1);
    if(tm!=-1) {
      weather.updateTime = new Date(tm);
    }
    
    return weather;
  }

  /**
   * Times are written only when set, so a reading without them goes through fromJson and still has
   * null Dates.
   */
  public JSONObject toJson() throws JSONException {
    JSONObject json = new JSONObject();
    json.put("level",level);
    json.put("aqi",aqi);
    json.put("quality",quality);
    json.put("color",color);
    json.put("pm25",pm25);
    json.put("pm10",pm10);
    json.put("so2", so2);
    json.put("no2", no2);
    json.put("advice",advice);
    json.put("critical_pollutants",criticalPollutants);
    json.put("cityName", cityName);
    if(timestamp!=null)
      json.put("timestamp", timestamp.getTime());
    if(updateTime!=null)
      json.put("updateTime", updateTime.getTime());
    return json;
  }
  
  /**
   * Compares against updateTime when present, otherwise timestamp. The day difference comes from
   * GlobalUtils.daysBetween, and only 0 counts as the same day.
   */
  public boolean isSameDay(Date date) {
    boolean issame=true;
    if(updateTime!=null)
      issame=(GlobalUtils.daysBetween(date, updateTime)==0);
    else
      issame=(GlobalUtils.daysBetween(date, timestamp)==0);
    return issame;
  }

  @Override
  public String toString() {
    StringBuilder stringBuilder = new StringBuilder();
    stringBuilder.append("timestamp:" + timestamp).append("\n");
    stringBuilder.append("updateTime:" + updateTime).append("\n");
    stringBuilder.append("pm25:" + pm25).append("\n");
    stringBuilder.append("pm10:" + pm10).append("\n");
    stringBuilder.append("so2:" + so2).append("\n");
    stringBuilder.append("no2:" + no2).append("\n");
    stringBuilder.append("aqi:" + aqi).append("\n");
    stringBuilder.append("level:" + level).append("\n");
    stringBuilder.append("quality:" + quality).append("\n");
    stringBuilder.append("color:" + color).append("\n");
    stringBuilder.append("criticalPollutants:" + criticalPollutants).append("\n");
    stringBuilder.append("advice:" + advice).append("\n");
    stringBuilder.append("cityName:" + cityName).append("\n");

    return stringBuilder.toString();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * Writes exactly one string, so the creator must read exactly one string back. A JSON failure
   * writes "{}", which fromJson turns into null.
   */
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    try {
      dest.writeString(toJson().toString());
    } catch (JSONException e) {
      dest.writeString("{}");
    }
  }

  /**
   * Uses the same order as isSameDay: updateTime first, then timestamp.
   */
  public Date getEffectiveTime() {
    return (updateTime!=null)?updateTime:timestamp;
  }
  
  /**
   * Creator required by Parcelable.
   */
  public static final Parcelable.Creator CREATOR = new AirQualityCreator();
  
  public int getPm25() {
    return pm25;
  }

  public int getPm10() {
    return pm10;
  }

  public int getAqi() {
    return aqi;
  }

  public int getLevel() {
    return level;
  }

  public String getAdvice() {
    return advice;
  }

  public String getCityName() {
    return cityName;
  }


}
