/*
 * RealtimeCityWeather holds a city's current conditions: weather code and text, temperature, wind,
 * humidity, feels-like temperature, pressure and publish time. parseFromJson builds it from server
 * JSON and replaces any numeric text that does not parse as a float with "-". fillContentValues
 * and loadFromCursor save it to a database row and read it back, and writeToParcel and the Parcel
 * constructor carry it between components. The weather text is always derived from the code
 * through WeatherTextMapper, both when parsing and when loading from a cursor.
 */
package com.qihoo.weather.bean;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

import unnamed.WeatherTextMapper;

public class RealtimeCityWeather implements Serializable,Parcelable {
    public String date;
    public String time;
    public Date publishTime;
    /**
     * Stays -1 when no code has arrived; getStatus relies on this.
     */
    public int weatherCode = -1;
    public String weatherDesc;
    public String temperature;
    public String windDirect;
    public String windPower;
    public String windSpeed = "-";
    public String humidity;
    public String feelsLike;
    public String pressure;
    public String mslp;
    /**
     * dateTime comes from the text fields date and time, and uptime is the server's dataUptime in
     * seconds.
     */
    public Date dateTime;
    public long uptime;

    public static final long serialVersionUID = 1046192148295760541L;

    public RealtimeCityWeather() {

    }

    public String getFeelsLike() {
        return feelsLike;
    }

    public String getHumidity() {
        return humidity;
    }

    public String getWeatherDesc() {
        return weatherDesc;
    }

    /** "0" when the server sent a realtime weather code, "-1" when it did not. */
    public String getStatus() {
        return weatherCode < 0 ? "-1" : "0";
    }

    public int getWeatherCode() {
        return weatherCode;
    }

    public long getUptime() {
        return uptime;
    }

    public String getPressure() {
        return pressure;
    }

    public String getMslp() {
        return mslp;
    }

    public String getTemperature() {
        return temperature;
    }

    public Date getPublishTime() {
        return publishTime;
    }

    public String getWindDirect() {
        return windDirect;
    }

    public String getWindPower() {
        // Rewrites the stored value as well as returning it, turning a range like "3-4" into
        // "3~4".
        windPower = windPower.replaceAll("-", "~");
        return windPower;
    }

    public String getWindSpeed() {
        return windSpeed;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(publishTime.getTime());
        dest.writeInt(weatherCode);
        dest.writeString(weatherDesc);
        dest.writeString(temperature);
        dest.writeString(windDirect);
        dest.writeString(windPower);
        dest.writeString(windSpeed);
        dest.writeString(humidity);
        dest.writeString(feelsLike);
        dest.writeString(pressure);
        dest.writeString(mslp);
    }

    public void setWeatherDesc(String desc) {
        weatherDesc = desc;
    }

    public void setTemperature(String degree) {
        temperature = degree;
    }

    public void setWindDirect(String direct) {
        windDirect = direct;
    }

    public void setWindPower(String power) {
        windPower = power;
    }

    public void setWeatherCode(int weatherCode) {
        this.weatherCode = weatherCode;
    }

    public static final Creator<RealtimeCityWeather> CREATOR = new Creator<RealtimeCityWeather>() {
        @Override
        public RealtimeCityWeather createFromParcel(Parcel parcel) {
            return new RealtimeCityWeather(parcel);
        }

        @Override
        public RealtimeCityWeather[] newArray(int size) {
            return new RealtimeCityWeather[size];
        }
    };

    public RealtimeCityWeather(Parcel parcel) {
        // Reads in the same order writeToParcel writes. weatherDesc is taken as parcelled, not
        // recomputed.
        publishTime = new Date(parcel.readLong());
        weatherCode = parcel.readInt();
        weatherDesc = parcel.readString();
        temperature = parcel.readString();
        windDirect = parcel.readString();
        windPower = parcel.readString();
        windSpeed = parcel.readString();
        humidity = parcel.readString();
        feelsLike = parcel.readString();
        pressure = parcel.readString();
        mslp = parcel.readString();
    }

    public static RealtimeCityWeather parseFromJson(JSONObject jObj) {
        if (jObj == null) {
            return null;
        }
        RealtimeCityWeather ret = new RealtimeCityWeather();
        ret.date = jObj.optString("date");
        ret.time = jObj.optString("time");
        jObj.optString("city_code");
        jObj.optString("city_name");
        // optString returns the "-" default only when the key is absent. A present but empty or
        // non-numeric value fails the float check below and also becomes "-". For example, "12.5"
        // is kept and "N/A" becomes "-".
        ret.feelsLike = jObj.optString("feelslike_c", "-");

        try {
            Float.valueOf(ret.feelsLike);
        } catch (Exception e) {
            ret.feelsLike = "-";
        }
        ret.pressure = jObj.optString("pressure", "-");
        try {
            Float.valueOf(ret.pressure);
        } catch (Exception e) {
            ret.pressure = "-";
        }
        ret.mslp = jObj.optString("mslp", "-");
        try {
            Float.valueOf(ret.mslp);
        } catch (Exception e) {
            ret.mslp = "-";
        }


        JSONObject jObj_sub = jObj.optJSONObject("weather");
        // Without a "weather" object, temperature, humidity and weatherDesc stay null and
        // weatherCode stays -1.
        if (jObj_sub != null) {
            ret.temperature = jObj_sub.optString("temperature");
            ret.humidity = jObj_sub.optString("humidity");
            ret.weatherCode = jObj_sub.optInt("img", -1);
            ret.weatherDesc = WeatherTextMapper.getWeatherDescription(ret.weatherCode);
        }

        jObj_sub = jObj.optJSONObject("wind");
        if (jObj_sub != null) {
            ret.windDirect = jObj_sub.optString("direct");
            // Dashes in the power range become tildes, the same rewrite getWindPower applies.
            ret.windPower = jObj_sub.optString("power").replace("-", "~");

            ret.windSpeed = jObj_sub.optString("windspeed", "-");
            try {
                Float.valueOf(ret.windSpeed);
            } catch (Exception e) {
                ret.windSpeed = "-";
            }
        }
        try {
            // optString gives "" for missing date or time, so parsing fails and dateTime stays
            // null. The error is only printed.
            ret.dateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(ret.date + " " + ret.time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        ret.uptime = jObj.optLong("dataUptime", -1);
        // A positive dataUptime is in seconds and is scaled to milliseconds; for example, 60
        // becomes 60000. Otherwise the publish time falls back to the parsed dateTime, which can
        // be null.
        if (ret.uptime > 0) {
            ret.publishTime = new Date(ret.uptime * 1000);
        } else {
            ret.publishTime = ret.dateTime;
        }
        return ret;
    }

    /**
     * Fills the caller's values and returns the same object. weatherDesc is not stored, because
     * loadFromCursor recomputes it from the code.
     */
    public ContentValues fillContentValues(ContentValues values) {
        values.put("realtime_weather_pub_time", publishTime.getTime());
        values.put("realtime_weather_code", weatherCode);
        values.put("realtime_temp", temperature);
        values.put("realtime_wind_direct", windDirect);
        values.put("realtime_wind_power", windPower);
        values.put("realtime_wind_speed", windSpeed);
        values.put("realtime_humidity", humidity);
        values.put("realtime_feellike_temp", feelsLike);
        values.put("realtime_presure", pressure);
        values.put("mslp", mslp);

        return values;
    }

    public void loadFromCursor(Cursor c) {
        // The cursor must sit on a row holding the columns that fillContentValues writes.
        int colIdx = c.getColumnIndex("realtime_weather_pub_time");
        publishTime = new Date(c.getLong(colIdx));

        colIdx = c.getColumnIndex("realtime_weather_code");
        weatherCode = c.getInt(colIdx);
        weatherDesc = WeatherTextMapper.getWeatherDescription(weatherCode);

        colIdx = c.getColumnIndex("realtime_temp");
        temperature = c.getString(colIdx);

        colIdx = c.getColumnIndex("realtime_wind_direct");
        windDirect = c.getString(colIdx);

        colIdx = c.getColumnIndex("realtime_wind_power");
        windPower = c.getString(colIdx);

        colIdx = c.getColumnIndex("realtime_wind_speed");
        windSpeed = c.getString(colIdx);

        colIdx = c.getColumnIndex("realtime_humidity");
        humidity = c.getString(colIdx);

        colIdx = c.getColumnIndex("realtime_feellike_temp");
        feelsLike = c.getString(colIdx);

        colIdx = c.getColumnIndex("realtime_presure");
        pressure = c.getString(colIdx);
        colIdx = c.getColumnIndex("mslp");
        mslp = c.getString(colIdx);
    }


}
