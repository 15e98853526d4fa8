/*
 * Weather bundles one city with its weather detail, air data, today's forecast, life entries,
 * daily forecasts and alerts, and moves the whole set only as a Parcel. writeToParcel and the
 * Parcel constructor must use the same order: lives, today, dayForecasts, alerts, detail, air,
 * city. The single objects go through writeParcelable, which lets a null member be written and
 * read back as null.
 */
package com.qihoo.weather.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class Weather implements Parcelable{

	public City city;
	public WeatherDetail detail;
	public AirDetail air;
	public DayForecast today;
	/**
	 * These lists start empty. The Parcel constructor replaces them with the lists rebuilt from
	 * the parcel.
	 */
	public ArrayList<Life> lives = new ArrayList<Life>();
	public ArrayList<DayForecast> dayForecasts = new ArrayList<DayForecast>();
	public List<AlertMsg> alerts = new ArrayList<AlertMsg>();

    public Weather(){

    }

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeTypedList(lives);
		dest.writeParcelable(today, flags);
		dest.writeTypedList(dayForecasts);
		dest.writeTypedList(alerts);
		dest.writeParcelable(detail, flags);
		dest.writeParcelable(air, flags);
		dest.writeParcelable(city, flags);
	}

	public static final Creator<Weather> CREATOR = new Creator<Weather>() {

		@Override
		public Weather createFromParcel(Parcel source) {
			return new Weather(source);
		}

		@Override
		public Weather[] newArray(int size) {
			return new Weather[size];
		}
	};

	public Weather(Parcel source) {
		lives = source.createTypedArrayList(Life.CREATOR);
		today = source.readParcelable(DayForecast.class.getClassLoader());
		dayForecasts = source.createTypedArrayList(DayForecast.CREATOR);
		alerts = source.createTypedArrayList(AlertMsg.CREATOR);
		detail = source.readParcelable(WeatherDetail.class.getClassLoader());
		air = source.readParcelable(AirDetail.class.getClassLoader());
		city = source.readParcelable(City.class.getClassLoader());
	}

}
