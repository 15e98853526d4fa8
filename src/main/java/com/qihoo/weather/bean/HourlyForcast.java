/*
 * HourlyForcast holds one hourly forecast entry: weather code, temperature, hour, text, wind
 * direction and wind speed. parseFromJson fills it from a server JSON object, and toContentValues
 * and loadFromCursor use the same column names to save it to a database row and read it back.
 * writeToParcel and the Parcel constructor carry it between components and must keep the same
 * field order.
 */
package com.qihoo.weather.bean;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import org.json.JSONObject;

public class HourlyForcast implements Serializable,Parcelable{

    public static final long serialVersionUID = 5923001975821758543L;
    public String temperature;
    public String windDirect;
    public int windSpeed;
    public String info;
    public int hour;
    public int weatherCode;
    public HourlyForcast(){}

    public int getWeatherCode(){
        return weatherCode;
    }

    public String getInfo(){
        return info;
    }

    public String getTemperature(){
        return temperature;
    }

    public int getWindSpeed(){
        return windSpeed;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(weatherCode);
        dest.writeString(temperature);
        dest.writeInt(hour);
        dest.writeString(info);
        dest.writeString(windDirect);
        dest.writeInt(windSpeed);
    }

    public static final Creator<HourlyForcast> CREATOR = new Creator<HourlyForcast>() {
        @Override
        public HourlyForcast createFromParcel(Parcel parcel) {
            // Any failure while reading yields null instead of an exception, so arrays built
            // through this creator can hold null entries.
            try {
                return new HourlyForcast(parcel);
            }catch(Exception e){
                return null;
            }
        }

        @Override
        public HourlyForcast[] newArray(int size) {
            return new HourlyForcast[size];
        }
    };

    public HourlyForcast(Parcel parcel){
        weatherCode = parcel.readInt();
        temperature = parcel.readString();
        hour = parcel.readInt();
        info = parcel.readString();
        windDirect = parcel.readString();
        windSpeed = parcel.readInt();
    }

    public static HourlyForcast parseFromJson(JSONObject jObj){
        // A null or empty object returns null. Missing keys fall back to -1 for numbers and "-"
        // for text. For example, {"hour":14} gives hour 14, weatherCode -1, temperature "-" and
        // windSpeed -1.
        if(jObj == null || jObj.length() == 0){
            return null;
        }
        HourlyForcast hourlyForcast = new HourlyForcast();
        hourlyForcast.weatherCode = jObj.optInt("img",-1);
        hourlyForcast.temperature = jObj.optString("temperature","-");
        hourlyForcast.hour =jObj.optInt("hour",-1);
        hourlyForcast.info = jObj.optString("info","-");
        hourlyForcast.windDirect =jObj.optString("wind_direct","-");
        hourlyForcast.windSpeed = jObj.optInt("wind_speed",-1);

        return hourlyForcast;
    }

    public ContentValues toContentValues(){
        ContentValues values = new ContentValues();
        values.put("hourly_weather_code", weatherCode);
        values.put("hourly_temp", temperature);
        values.put("hourly_hour",hour);
        values.put("hourly_info", info);
        values.put("hourly_wind_direct",windDirect);
        values.put("hourly_wind_speed",windSpeed);

        return values;
    }

    @Override
    public String toString(){
        String result ="";
        result="img:"+weatherCode;result +="\n";
        result+="temperature:"+temperature;result +="\n";
        result+="hour:"+hour;result +="\n";
        result +="info:"+info;result +="\n";
        result +="wind_direct:"+windDirect;result +="\n";
        result +="wind_speed:"+windSpeed;result +="\n";
        return result;
    }

    /**
     * The cursor must already sit on a row. Each column is looked up by the same name that
     * toContentValues writes.
     */
    public void loadFromCursor(Cursor c){

        int colIdx = c.getColumnIndex("hourly_weather_code");
        weatherCode = c.getInt(colIdx);

        colIdx = c.getColumnIndex("hourly_temp");
        temperature = c.getString(colIdx);

        colIdx = c.getColumnIndex("hourly_hour");
        hour = c.getInt(colIdx);

        colIdx = c.getColumnIndex("hourly_info");
        info = c.getString(colIdx);

        colIdx = c.getColumnIndex("hourly_wind_direct");
        windDirect = c.getString(colIdx);

        colIdx = c.getColumnIndex("hourly_wind_speed");
        windSpeed = c.getInt(colIdx);
    }

    public int getHour() {
        return hour;
    }
}
