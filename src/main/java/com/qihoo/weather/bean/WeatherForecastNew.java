/*
 * Models one forecast day, split into day, night and optional dawn parts that are each held as a
 * WindInfo. parse builds it from a JSON object whose "info" holds positional arrays.
 * readFromCursor restores it from columns written by toContentValues, and the Parcel constructor
 * reads back what writeToParcel writes. Min and max temperature, the day and night weather codes,
 * and sunrise and sunset minutes are copied into plain fields when the object is built, so later
 * edits to a WindInfo do not update them. Only parse fills the dawn part; the cursor and parcel
 * paths set day and night only.
 */
package com.qihoo.weather.bean;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppUtils;
import unnamed.DayPeriod;
import unnamed.Logger2;
import unnamed.WeatherTextMapper;

public class WeatherForecastNew implements Serializable, Parcelable {

    public static final long serialVersionUID = 7108996762646242754L;
    /**
     * Parcel factory; each record is rebuilt by the Parcel constructor, which reads fields in the
     * order writeToParcel writes them.
     */
    public static final Creator<WeatherForecastNew> CREATOR = new Creator<WeatherForecastNew>() {
        @Override
        public WeatherForecastNew createFromParcel(Parcel source) {
            return new WeatherForecastNew(source);
        }

        @Override
        public WeatherForecastNew[] newArray(int size) {
            return new WeatherForecastNew[size];
        }
    };
    public Date forecastDate;
    public WindInfo dawnInfo;
    public WindInfo dayInfo;
    public WindInfo nightInfo;
    /**
     * -1 marks a weather code that was not parsed; the two "Or" getters below use it to fall back
     * to the other half of the day.
     */
    public int nightWeatherCode = -1;
    public int dayWeatherCode = -1;
    public int minTemp;
    public int maxTemp;
    /**
     * Minutes since local midnight taken from the sun-time strings, with -1 when unknown;
     * isNightTime compares against these.
     */
    public int sunrise = -1;
    public int sunset = -1;
    public String aqi = "";

    public Date getForecastDate() {
        return forecastDate;
    }

    public WindInfo getDawnInfo() {
        return dawnInfo;
    }

    public WindInfo getDayInfo() {
        return dayInfo;
    }

    public WindInfo getNightInfo() {
        return nightInfo;
    }

    /** The day and night parts of the forecast (the weather texts call them morning and afternoon). */
    public ForecastPeriod getAmPeriod() {
        return dayInfo;
    }

    public ForecastPeriod getPmPeriod() {
        return nightInfo;
    }

    public ForecastPeriod getPeriod(DayPeriod period) {
        // Any value other than DAWN or NIGHT, including null, selects the day part.
        return period == DayPeriod.DAWN ? dawnInfo : period == DayPeriod.NIGHT ? nightInfo : dayInfo;
    }

    public int getDayOrNightWeatherCode() {
        // Example: day code -1 and night code 7 gives 7; if both are negative the night value -1
        // comes back.
        return (dayWeatherCode < 0) ? nightWeatherCode : dayWeatherCode;
    }

    public int getNightOrDayWeatherCode() {
        return (nightWeatherCode < 0) ? dayWeatherCode : nightWeatherCode;
    }

    public int getMinTemp() {
        return minTemp;
    }

    public int getMaxTemp() {
        return maxTemp;
    }

    public int getSunrise() {
        return sunrise;
    }

    public int getSunset() {
        return sunset;
    }

    /**
     * Returns null when json is null, "date" is empty or "info" is absent, and throws
     * ParseException when the date is not yyyy-MM-dd. Day, night and dawn are parsed in separate
     * try blocks, so a missing or malformed array leaves only that part null and its defaults in
     * place.
     */
    public static WeatherForecastNew parse(JSONObject json) throws JSONException, ParseException {
        if (null == json) {
            return null;
        }

        String date = json.optString("date");
        if (TextUtils.isEmpty(date)) {
            return null;
        }

        String aqi = json.optString("aqi");

        JSONObject jsonObject = json.optJSONObject("info");
        if (null == jsonObject) {
            return null;
        }

        WeatherForecastNew weatherForecastNew = new WeatherForecastNew();
        // Parsed in the default time zone, so forecastDate is local midnight of that calendar day.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        weatherForecastNew.forecastDate = format.parse(date);
        weatherForecastNew.aqi = aqi;

        // Both start at 70, the same default WindInfo.parse gives when index 2 is absent, so a
        // missing array and a missing temperature are handled alike below.
        int dayAvgHum = 70;
        int nightAvgHum = 70;
        // The lowercase key is tried first; if neither spelling exists getJSONArray throws and the
        // catch leaves dayInfo null.
        String key = "day";
        if (!jsonObject.has(key)) {
            key = "DAY";
        }

        JSONArray dayArray;
        try {
            dayArray = jsonObject.getJSONArray(key);
            if (null != dayArray) {
                weatherForecastNew.dayInfo = WindInfo.parse("DAY", dayArray);
                dayAvgHum = WindInfo.getTemperature(weatherForecastNew.dayInfo);
                weatherForecastNew.dayWeatherCode = WindInfo.getWeatherCode(weatherForecastNew.dayInfo);
                // Sunrise comes from the day part's sun time and sunset from the night part's.
                weatherForecastNew.sunrise = weatherForecastNew.dayInfo.getSunMinutes();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        key = "night";
        if (!jsonObject.has(key)) {
            key = "NIGHT";
        }

        JSONArray nightArray;
        try {
            nightArray = jsonObject.getJSONArray(key);
            if (null != nightArray) {
                weatherForecastNew.nightInfo = WindInfo.parse("NIGHT", nightArray);
                nightAvgHum = WindInfo.getTemperature(weatherForecastNew.nightInfo);
                weatherForecastNew.nightWeatherCode = WindInfo.getWeatherCode(weatherForecastNew.nightInfo);
                weatherForecastNew.sunset =  weatherForecastNew.nightInfo.getSunMinutes();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 70 is the default used when a temperature is missing
        if (dayAvgHum == 70 && nightAvgHum == 70) {
            dayAvgHum = nightAvgHum = 0;
            if (null != weatherForecastNew.nightInfo) {
                WindInfo.setTemperature(weatherForecastNew.nightInfo , 0);
            }
            if (null != weatherForecastNew.dayInfo) {
                WindInfo.setTemperature(weatherForecastNew.dayInfo , 0);
            }
        } else if (dayAvgHum == 70) {
            dayAvgHum = nightAvgHum + 8;
            if (null != weatherForecastNew.dayInfo) {
                WindInfo.setTemperature(weatherForecastNew.dayInfo , dayAvgHum);
            }
        }  else if (nightAvgHum == 70) {
            nightAvgHum = dayAvgHum - 8;
            if (null != weatherForecastNew.nightInfo) {
                WindInfo.setTemperature(weatherForecastNew.nightInfo , nightAvgHum);
            }
        }

        // Equal temperatures go to the else branch and give the same min and max.
        if (dayAvgHum > nightAvgHum) {
            weatherForecastNew.maxTemp = dayAvgHum;
            weatherForecastNew.minTemp = nightAvgHum;
        } else {
            weatherForecastNew.maxTemp = nightAvgHum;
            weatherForecastNew.minTemp = dayAvgHum;
        }

        key = "dawn";
        if (!jsonObject.has(key)) {
            key = "DAWN";
        }

        JSONArray dawnArray;
        try {
            // Dawn is optional; the has() check means its absence leaves dawnInfo null without
            // throwing.
            if (jsonObject.has(key)) {
                dawnArray = jsonObject.getJSONArray(key);
                if (null != dawnArray) {
                    weatherForecastNew.dawnInfo = WindInfo.parse("DAWN", dawnArray);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return weatherForecastNew;
    }

    /**
     * True only when AppUtils.compareDays, called with the forecast date first, returns exactly 1.
     */
    public boolean isForecastAfter(Date date) {
        return AppUtils.compareDays(this.forecastDate, date) == 1;
    }

    public boolean isDateAfterForecast(Date date) {
        return AppUtils.compareDays(date, this.forecastDate) == 1;
    }

    public boolean isSameDay(Date date) {
        return AppUtils.compareDays(date, this.forecastDate) == 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Uses the device's current local time. Example: 21:30 is 1290 minutes, which is past a sunset
     * of 1140, so it reports night. When sunrise and sunset are both -1, every time of day is
     * greater than -1, so it reports night.
     */
    public boolean isNightTime() {
        Calendar c = Calendar.getInstance();
        int minutes = c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE);
        return (minutes > sunset || minutes < sunrise);
    }

    /**
     * Returns null unless both day and night parts exist. Dawn, min and max, and the descriptions
     * are not stored; readFromCursor derives them again.
     */
    public ContentValues toContentValues() {
        if (null != dayInfo && null != nightInfo) {
            ContentValues values = new ContentValues();

            values.put("forecast_date", this.forecastDate.getTime());
            values.put("forecast_day_weather_code", this.dayInfo.getWeatherCode());
            values.put("forecast_day_temp", this.dayInfo.getTemperature());
            values.put("forecast_day_wind_direct", this.dayInfo.getWindDirect());
            values.put("forecast_day_wind_power", this.dayInfo.getWindPower());
            // Sun times are stored as minutes; readFromCursor turns them back into a string with
            // formatMinutes.
            values.put("forecast_sunrise", dayInfo.getSunMinutes());

            values.put("forecast_night_weather_code", this.nightInfo.getWeatherCode());
            values.put("forecast_night_temp", this.nightInfo.getTemperature());
            values.put("forecast_night_wind_direct", this.nightInfo.getWindDirect());
            values.put("forecast_night_wind_power", this.nightInfo.getWindPower());
            values.put("forecast_sunset", nightInfo.getSunMinutes());
            values.put("forecast_aqi", this.aqi);

            return values;
        }

        return null;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the record layout that the Parcel constructor reads. It is the date,
        // sunrise, sunset and aqi, then six values for the day part and six for the night part.
        dest.writeLong(this.forecastDate.getTime());
        dest.writeInt(sunrise);
        dest.writeInt(sunset);
        dest.writeString(aqi);

        if (null != dayInfo) {
            dest.writeInt(dayInfo.getWeatherCode());
            dest.writeString(dayInfo.getDescription());
            dest.writeInt(dayInfo.getTemperature());
            dest.writeString(dayInfo.getWindDirect());
            dest.writeString(dayInfo.getWindPower());
            dest.writeString(dayInfo.getSunTime());
        } else {
            // Placeholders keep the layout the same length when a part is missing, so the reader
            // stays aligned; it then builds a WindInfo with code -1 and temperature 0.
            dest.writeInt(-1);
            dest.writeString("");
            dest.writeInt(0);
            dest.writeString("");
            dest.writeString("");
            dest.writeString("");
        }

        if (null != nightInfo) {
            dest.writeInt(nightInfo.getWeatherCode());
            dest.writeString(nightInfo.getDescription());
            dest.writeInt(nightInfo.getTemperature());
            dest.writeString(nightInfo.getWindDirect());
            dest.writeString(nightInfo.getWindPower());
            dest.writeString(nightInfo.getSunTime());
        } else {
            dest.writeInt(-1);
            dest.writeString("");
            dest.writeInt(0);
            dest.writeString("");
            dest.writeString("");
            dest.writeString("");
        }
    }

    /**
     * May return null when parse could not read that part.
     */
    public WindInfo getInfo(boolean isNight) {
        return isNight ? this.nightInfo : this.dayInfo;
    }

    /**
     * Returns null when the requested part is missing.
     */
    public String getWindDirect(boolean isNight) {
        if (isNight) {
            if (null != nightInfo) {
                return nightInfo.getWindDirect();
            }
        } else {
            if (null != dayInfo) {
                return dayInfo.getWindDirect();
            }
        }

        return null;
    }

    public String getWindPower(boolean isNight) {
        if (isNight) {
            if (null != nightInfo) {
                return nightInfo.getWindPower();
            }
        } else {
            if (null != dayInfo) {
                return dayInfo.getWindPower();
            }
        }

        return null;
    }

    public WeatherForecastNew() {

    }

    /** One part of a forecast day (dawn, day or night): WindInfo as the weather texts read it. */
    public interface ForecastPeriod {
        int getWeatherCode();

        int getTemperature();

        String getDescription();

        String getWindDirect();

        String getWindPower();
    }

    /**
     * One part of a forecast day, read from a positional JSON array: index 0 is the weather code,
     * 2 the temperature, 3 the wind direction, 4 the wind power and 5 an "H:mm" sun time. Index 1
     * is not read.
     */
    public static class WindInfo implements Serializable, ForecastPeriod {
        public static final long serialVersionUID = -4078441807617738682L;

        public String description;
        public String windDirect;
        public String windPower;
        public String sunTime;
        public int temperature;
        public int weatherCode;

        /**
         * Returns null for an empty key or a null array; otherwise every missing index falls back
         * to a default instead of failing.
         */
        public static WindInfo parse(String key, JSONArray jsonArray) throws JSONException {
            if (TextUtils.isEmpty(key)) {
                return null;
            }

            if (null == jsonArray) {
                return null;
            }

            WindInfo windInfo = new WindInfo();
            typeCode(key);
            // optInt yields -1 when index 0 is absent or not numeric; the description is then
            // looked up from whatever code resulted.
            windInfo.weatherCode = jsonArray.optInt(0, -1);
            windInfo.description = WeatherTextMapper.getWeatherDescription(windInfo.weatherCode);
            windInfo.temperature = jsonArray.optInt(2, 70);
            windInfo.windDirect = jsonArray.optString(3);
            windInfo.windPower = jsonArray.optString(4);
            windInfo.windPower = jsonArray.optString(4);
            windInfo.sunTime= jsonArray.optString(5,"");
            // A single-digit hour is zero-padded. Example: "6:05" has its colon at index 1 and
            // becomes "06:05", while "18:30" is left as it is.
            if(windInfo.sunTime!=null && !"".equals(windInfo.sunTime) && windInfo.sunTime.contains(":")){
                Logger2.debug("devtag01","indexOf = "+windInfo.sunTime.indexOf(":"));
                if(windInfo.sunTime.indexOf(":") ==1){
                    windInfo.sunTime = "0"+windInfo.sunTime;
                }
            }
            return windInfo;
        }

        public String getDescription() {
            return description;
        }

        public int getTemperature() {
            return temperature;
        }

        public int getWeatherCode() {
            return weatherCode;
        }

        public String getWindDirect() {
            return windDirect;
        }

        public String getWindPower() {
            // Hyphens are replaced by tildes and the result is stored back, so "3-4" becomes
            // "3~4"; repeated calls return the same text.
            windPower = windPower.replaceAll("-","~");
            return windPower;
        }

        public String getSunTime() {
            return sunTime;
        }

        /**
         * Example: "06:05" splits into 6 and 5, giving 6*60+5 = 365. Empty text, a missing colon,
         * a part count other than two or non-numeric parts give -1.
         */
        public int getSunMinutes(){
            if(TextUtils.isEmpty(sunTime) || !sunTime.contains(":")){
                return -1;
            }
            try {
                String[] date = sunTime.split(":");
                if(date.length==2){
                    return Integer.valueOf(date[0]) * 60 + Integer.valueOf(date[1]);
                }
            }catch (Exception e){
                Logger2.debug("@@@@","----  format timeline error && e = "+e.toString());
            }

            return -1;
        }
        /**
         * Maps DAWN to 1 and NIGHT to 3; any other key, including "DAY", gives 2.
         */
        public static int typeCode(String key) {
            if ("DAWN".equals(key)) {
                return 1;
            } else if ("NIGHT".equals(key)) {
                return 3;
            } else {
                return 2;
            }
        }

        /**
         * These static setters assign the field and return the assigned value; the cursor and
         * parcel readers use them to fill a fresh WindInfo.
         */
        public static int setWeatherCode(WindInfo info, int weatherCode) {
            return info.weatherCode = weatherCode;
        }

        public static int getTemperature(WindInfo parcelable) {
            return parcelable.temperature;
        }


        public static int getWeatherCode(WindInfo parcelable) {
            return parcelable.weatherCode;
        }

        public static int setTemperature(WindInfo windInfo, int temperature) {
            return windInfo.temperature = temperature;
        }

        public static String setDescription(WindInfo windInfo, String description) {
            return windInfo.description = description;
        }

        public static String setWindPower(WindInfo windInfo, String windPower) {
            return windInfo.windPower = windPower;
        }

        public static String setWindDirect(WindInfo windInfo, String windDirect) {
            return windInfo.windDirect = windDirect;
        }

        public static String setSunTime(WindInfo windInfo, String sunTime) {
            return windInfo.sunTime = sunTime;
        }
    }

    /**
     * Negative input, such as the -1 for an unknown time, gives an empty string. The minutes are
     * not padded, so 365 gives "6:5" and 725 gives "12:5"; getSunMinutes still reads these back to
     * the same numbers.
     */
    public final String formatMinutes(int minutes) {
        StringBuilder sb = new StringBuilder();
        if (minutes >= 0) {
            sb.append(minutes / 60);
            sb.append(":");
            sb.append(minutes % 60);
        }
        return sb.toString();
    }

    /**
     * Expects the column names toContentValues writes. Descriptions are looked up again from the
     * stored codes, and min and max are worked out from the two temperatures instead of being
     * read.
     */
    public void readFromCursor(Cursor cursor) {
        this.forecastDate = new Date(cursor.getLong(cursor.getColumnIndex("forecast_date")));

        this.dayInfo = new WindInfo();
        WindInfo.setWeatherCode(this.dayInfo, cursor.getInt(cursor.getColumnIndex("forecast_day_weather_code")));
        WindInfo.setDescription(this.dayInfo, WeatherTextMapper.getWeatherDescription(WindInfo.getWeatherCode(this.dayInfo)));
        WindInfo.setTemperature(this.dayInfo, cursor.getInt(cursor.getColumnIndex("forecast_day_temp")));
        WindInfo.setWindDirect(this.dayInfo, cursor.getString(cursor.getColumnIndex("forecast_day_wind_direct")));
        WindInfo.setWindPower(this.dayInfo, cursor.getString(cursor.getColumnIndex("forecast_day_wind_power")));
        this.sunrise = cursor.getInt(cursor.getColumnIndex("forecast_sunrise"));
        // The sun-time string is rebuilt from the stored minutes, so an unknown sunrise (-1) gives
        // an empty sunTime.
        WindInfo.setSunTime(this.dayInfo, formatMinutes(this.sunrise));

        this.nightInfo = new WindInfo();
        WindInfo.setWeatherCode(this.nightInfo,   cursor.getInt(cursor.getColumnIndex("forecast_night_weather_code")));
        WindInfo.setDescription(this.nightInfo, WeatherTextMapper.getWeatherDescription(WindInfo.getWeatherCode(this.nightInfo)));
        WindInfo.setTemperature(this.nightInfo,   cursor.getInt(cursor.getColumnIndex("forecast_night_temp")));
        WindInfo.setWindDirect(this.nightInfo,   cursor.getString(cursor.getColumnIndex("forecast_night_wind_direct")));
        WindInfo.setWindPower(this.nightInfo, cursor.getString(cursor.getColumnIndex("forecast_night_wind_power")));
        this.sunset = cursor.getInt(cursor.getColumnIndex("forecast_sunset"));
        WindInfo.setSunTime(this.nightInfo,formatMinutes(this.sunset));

        // Uses whatever string was stored, which may be empty.
        this.aqi = cursor.getString(cursor.getColumnIndex("forecast_aqi"));

        if (WindInfo.getTemperature(this.dayInfo) > WindInfo.getTemperature(this.nightInfo)) {
            this.minTemp = WindInfo.getTemperature(this.nightInfo);
            this.maxTemp = WindInfo.getTemperature(this.dayInfo);
        } else {
            this.minTemp = WindInfo.getTemperature(this.dayInfo);
            this.maxTemp = WindInfo.getTemperature(this.nightInfo);
        }

        this.dayWeatherCode = WindInfo.getWeatherCode(this.dayInfo);
        this.nightWeatherCode = WindInfo.getWeatherCode(this.nightInfo);
    }

    /**
     * Reads in exactly writeToParcel's order; both parts are always created, while dawnInfo stays
     * null.
     */
    public WeatherForecastNew(Parcel parcel) {
        this.forecastDate = new Date(parcel.readLong());
        this.sunrise = parcel.readInt();
        this.sunset = parcel.readInt();
        this.aqi = parcel.readString();

        this.dayInfo = new WindInfo();
        WindInfo.setWeatherCode(this.dayInfo, parcel.readInt());
        WindInfo.setDescription(this.dayInfo,parcel.readString());
        WindInfo.setTemperature(this.dayInfo, parcel.readInt());
        WindInfo.setWindDirect(this.dayInfo, parcel.readString());
        WindInfo.setWindPower(this.dayInfo, parcel.readString());
        WindInfo.setSunTime(this.dayInfo, parcel.readString());

        this.nightInfo = new WindInfo();
        WindInfo.setWeatherCode(this.nightInfo, parcel.readInt());
        WindInfo.setDescription(this.nightInfo,parcel.readString());
        WindInfo.setTemperature(this.nightInfo, parcel.readInt());
        WindInfo.setWindDirect(this.nightInfo, parcel.readString());
        WindInfo.setWindPower(this.nightInfo, parcel.readString());
        WindInfo.setSunTime(this.nightInfo, parcel.readString());


        // Min and max are derived the same way as in readFromCursor; with equal temperatures both
        // get the same value.
        if (WindInfo.getTemperature(this.dayInfo) > WindInfo.getTemperature(this.nightInfo)) {
            this.minTemp = WindInfo.getTemperature(this.nightInfo);
            this.maxTemp = WindInfo.getTemperature(this.dayInfo);
        } else {
            this.minTemp = WindInfo.getTemperature(this.dayInfo);
            this.maxTemp = WindInfo.getTemperature(this.nightInfo);
        }

        this.dayWeatherCode = WindInfo.getWeatherCode(this.dayInfo);
        this.nightWeatherCode = WindInfo.getWeatherCode(this.nightInfo);
    }
}
