/*
 * City models one city entry: its name, region and code, whether it is the located city and the
 * default city, its order, and the latest weather condition with a timestamp. It travels between
 * components as a Parcel, and writeToParcel and the Parcel constructor must keep the same field
 * order. toContentValues gives the row form of the city. setCondition and the Parcel constructor
 * both link the condition back to this city through setCity, so each side can reach the other.
 */
package com.qihoo.weather.bean;

import android.content.ContentValues;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class City implements Serializable, Parcelable {
    public static final long serialVersionUID = -7781608508846038658L;
    public String cityName;
    public String region;
    public String cityCode;
    /**
     * Equality depends on this flag: located entries are matched to each other without looking at
     * the code.
     */
    public boolean locate = false;
    public boolean defaultCity = false;
    public int cityOrder;

    public WeatherConditionNew condition = null;
    /**
     * Stays -1 until setTimestamp is called or a parcel supplies a value.
     */
    public long timestamp = -1;

    public City(String name, String region, String id) {
        this.cityName = name;
        this.cityCode = id;
        this.region = region;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setDefaultCity(boolean isDefaultCity) {
        defaultCity = isDefaultCity;
    }

    public String getCityName() {
        return cityName;
    }

    public String getRegion() {
        return region;
    }

    public WeatherConditionNew getCondition() {
        return condition;
    }

    @Override
    public boolean equals(Object o) {
        boolean ret = false;
        if (o != null && o instanceof City) {
            City city = (City) o;
            if (city.isLocate() && isLocate()) {
                return true;
            } else {
                if (city.getCityCode() != null && city.getCityCode().equals(getCityCode()) && city.isLocate() == isLocate()) {
                    ret = true;
                } else {
                    ret = false;
                }
            }

        }
        return ret;
    }

    public boolean isLocate() {
        return locate;
    }


    public boolean isDefault() {
        return defaultCity;
    }

    /**
     * Only code, name, the two flags and the order become columns; region, timestamp and condition
     * are left out.
     */
    public ContentValues toContentValues() {
        ContentValues ret = new ContentValues();
        ret.put("city_code", cityCode);
        ret.put("city_name", cityName);
        ret.put("is_locate", locate);
        ret.put("is_default", defaultCity);
        ret.put("city_order", cityOrder);
        return ret;
    }

    @Override
    public String toString() {
        return cityName + ";" + region + ";" + cityCode
                + ";" + locate + ";" + defaultCity + ";" + timestamp;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flag) {
        dest.writeString(cityName);
        dest.writeString(region);
        dest.writeString(cityCode);
        dest.writeInt(locate ? 1 : 0);
        dest.writeInt(defaultCity ? 1 : 0);
        dest.writeLong(timestamp);
        dest.writeParcelable(condition, 0);
    }

    public void setLocate(boolean isLocate) {
        this.locate = isLocate;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setCityOrder(int order) {
        this.cityOrder = order;
    }

    /**
     * The back-link means the condition's city is replaced whenever it is attached here.
     */
    public void setCondition(WeatherConditionNew condition) {
        this.condition = condition;
        if (condition != null) {
            condition.setCity(this);
        }
    }

    public static final Creator<City> CREATOR = new Creator<City>() {
        @Override
        public City createFromParcel(Parcel parcel) {
            return new City(parcel);
        }

        @Override
        public City[] newArray(int size) {
            return new City[size];
        }
    };

    /**
     * Any int other than 1 reads back as false. The condition's city is re-linked after
     * unparceling.
     */
    public City(Parcel p) {
        cityName = p.readString();
        region = p.readString();
        cityCode = p.readString();
        locate = p.readInt() == 1;
        defaultCity = p.readInt() == 1;
        timestamp = p.readLong();
        condition = p.readParcelable(WeatherConditionNew.class.getClassLoader());
        if (condition != null) {
            condition.setCity(this);
        }
    }
}
