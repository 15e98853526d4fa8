/*
 * Holds one air-quality reading (pollutant values, AQI number and band, text labels, parent codes)
 * and moves it between several forms. fromJson builds it from a JSON object. writeToParcel with
 * the Parcel constructor, and toContentValues with loadFromCursor, carry the same subset of
 * fields. The static getAqiColor and getAqiIcon map an AQI number to one of six resource ids using
 * identical band limits. Rank is a small parcelable rank/score/name record.
 */
package com.qihoo.weather.bean;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.qihoo.weather.R;

import java.io.Serializable;
import java.util.Date;

import org.json.JSONObject;

import unnamed.Logger2;

public class AirQuality implements Serializable, Parcelable {

	/**
	 * fromJson leaves -1 in any pollutant the JSON lacks, so -1 marks a missing key, distinct from
	 * a reported 0.
	 */
	public int pm25;
	public int pm10;
	public int so2;
	public int no2;
	public float co;
	public int o3;
	/**
	 * Unlike the pollutants, these default to 0 in fromJson, and the AQI mappers treat 0 like the
	 * lowest band.
	 */
	public int aqi;
	public int level;
	public String quality;
	public String color;
	public String criticalPollutants;
	public String advice;
	public String cityName;
	public Date timestamp;
	public Date updateTime;
	public String parent;

	public static AirQuality fromJson(JSONObject json) {

		// A null or key-less object yields null, so callers must null-check the result.
		if (json == null || json.length() == 0) {
			return null;
		}

		Logger2.debug("CRL","parser AirQuality "+json.toString());
		AirQuality item = new AirQuality();
		item.pm25 = json.optInt("pm25", -1);
		item.pm10 = json.optInt("pm10", -1);
		item.so2 = json.optInt("so2", -1);
		item.no2 = json.optInt("no2", -1);
		item.co = (float) json.optDouble("co", -1.0f);
		item.o3 = json.optInt("o3", -1);
		item.aqi = json.optInt("aqi", 0);
		item.level = json.optInt("level", 0);
		// optString gives an empty string, not null, for missing keys, so these text fields are
		// never null after fromJson.
		item.quality = json.optString("quality");
		item.color = json.optString("color");
		item.criticalPollutants = json.optString("critical_pollutants");
		item.advice = json.optString("advice");
		item.cityName = json.optString("cityName");
		item.parent =  json.optString("parent");

		// -1 is the absence marker: a missing key leaves the Date null, and a literal -1 in the
		// JSON is handled the same way.
		long ts = json.optLong("timestamp", -1);
		if (ts != -1) {
			item.timestamp = new Date(ts);
		}
		ts = json.optLong("updateTime", -1);
		if (ts != -1) {
			item.updateTime = new Date(ts);
		}
		return item;

	}

	/**
	 * Parcel layout is rank, score, name; the Parcel constructor must read in exactly that order.
	 */
	public static class Rank implements Parcelable {
		public int rank;
		public int score;
		public String name;

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeInt(rank);
			dest.writeInt(score);
			dest.writeString(name);
		}

		public static final Parcelable.Creator<Rank> CREATOR = new Parcelable.Creator<Rank>() {

			public Rank createFromParcel(Parcel in) {
				return new Rank(in);
			}

			public Rank[] newArray(int size) {
				return new Rank[size];
			}
		};

		public Rank() {
		}

		public Rank(Parcel in) {
			rank = in.readInt();
			score = in.readInt();
			name = in.readString();
		}

	}

	public String getAdvice() {
		return advice;
	}

	public float getCo() {
		return co;
	}

	public int getLevel() {
		return level;
	}

	public int getNo2() {
		return no2;
	}

	public int getO3() {
		return o3;
	}

	public int getPm10() {
		return pm10;
	}

	public int getPm25() {
		return pm25;
	}

	/**
	 * Splits on commas, e.g. "a,b" gives {"a", "b"}; a null or empty parent returns null rather
	 * than an empty array.
	 */
	public String[] getParents() {
		if (!TextUtils.isEmpty(parent)) {
			return parent.split(",");
		}
		return null;
	}

	public int getSo2() {
		return so2;
	}

	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("timestamp:").append(timestamp).append("\n");
		sb.append("updateTime:").append(updateTime).append("\n");
		sb.append("pm25:").append(pm25).append("\n");
		sb.append("pm10:").append(pm10).append("\n");
		sb.append("so2:").append(so2).append("\n");
		sb.append("no2:").append(no2).append("\n");
		sb.append("co:").append(co).append("\n");
		sb.append("o3:").append(o3).append("\n");
		sb.append("aqi:").append(aqi).append("\n");
		sb.append("level:").append(level).append("\n");
		sb.append("quality:").append(quality).append("\n");
		sb.append("color:").append(color).append("\n");
		sb.append("criticalPollutants:").append(criticalPollutants).append("\n");
		sb.append("advice:").append(advice).append("\n");
		sb.append("cityName:").append(cityName).append("\n");
		sb.append("parent:").append(parent).append("\n");
		return sb.toString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(level);
		dest.writeInt(aqi);
		dest.writeString(advice);
		dest.writeInt(so2);
		dest.writeInt(o3);
		dest.writeFloat(co);
		dest.writeInt(no2);
		dest.writeInt(pm25);
		dest.writeInt(pm10);
		dest.writeString(parent);
	}

	public static final Parcelable.Creator<AirQuality> CREATOR = new Parcelable.Creator<AirQuality>() {

		public AirQuality createFromParcel(Parcel in) {
			return new AirQuality(in);
		}

		public AirQuality[] newArray(int size) {
			return new AirQuality[size];
		}
	};

	/**
	 * Reads in the exact order writeToParcel wrote; reordering either side shifts every later
	 * value.
	 */
	public AirQuality(Parcel in) {
		level = in.readInt();
		aqi = in.readInt();
		advice = in.readString();
		so2 = in.readInt();
		o3 = in.readInt();
		co = in.readFloat();
		no2 = in.readInt();
		pm25 = in.readInt();
		pm10 = in.readInt();
		parent = in.readString();
	}

	public AirQuality() {
	}

	/**
	 * Fills and returns the caller's ContentValues so it can be merged with other columns; column
	 * names must stay in step with loadFromCursor.
	 */
	public ContentValues toContentValues(ContentValues values) {
		values.put("aqi_level", level);
		values.put("aqi_value", aqi);
		values.put("advice", advice);
		values.put("aqi_so2", so2);
		values.put("aqi_o3", o3);
		values.put("aqi_co", co);
		values.put("aqi_no2", no2);
		values.put("aqi_pm25", pm25);
		values.put("aqi_pm10", pm10);
		values.put("aqi_parent", parent);
		return values;
	}

	/**
	 * Reads the current row, so the cursor must already sit on a row holding every aqi_* column
	 * plus advice; fields not stored in the table are left untouched.
	 */
	public void loadFromCursor(Cursor c) {
		int index = -1;
		index = c.getColumnIndex("aqi_level");
		this.level = c.getInt(index);
		index = c.getColumnIndex("aqi_value");
		this.aqi = c.getInt(index);
		index = c.getColumnIndex("advice");
		this.advice = c.getString(index);
		index = c.getColumnIndex("aqi_so2");
		this.so2 = c.getInt(index);
		index = c.getColumnIndex("aqi_o3");
		this.o3 = c.getInt(index);
		index = c.getColumnIndex("aqi_co");
		this.co = c.getFloat(index);
		index = c.getColumnIndex("aqi_no2");
		this.no2 = c.getInt(index);
		index = c.getColumnIndex("aqi_pm25");
		this.pm25 = c.getInt(index);
		index = c.getColumnIndex("aqi_pm10");
		this.pm10 = c.getInt(index);
		index = c.getColumnIndex("aqi_parent");
		this.parent = c.getString(index);
	}

	public int getAqi() {
		return aqi;
	}

	/**
	 * Bands are upper-inclusive: 1–50, 51–100, 101–150, 151–200, 201–300, above 300. E.g. 120
	 * matches 100 < aqi <= 150 and returns the third colour. Zero or negative values, including
	 * the 0 default from fromJson, reach the final else and share the first band's colour.
	 */
	public static int getAqiColor(int aqi) {

		if (aqi > 0 && aqi <= 50) {
			return R.color.air_status_duration1;
		} else if (50 < aqi && aqi <= 100) {
			return R.color.air_status_duration2;
		} else if (100 < aqi && aqi <= 150) {
			return R.color.air_status_duration3;
		} else if (150 < aqi && aqi <= 200) {
			return R.color.air_status_duration4;
		} else if (200 < aqi && aqi <= 300) {
			return R.color.air_status_duration5;
		} else if (aqi > 300) {
			return R.color.air_status_duration6;
		} else {
			return R.color.air_status_duration1;
		}

	}

	/**
	 * Same bands as getAqiColor but returns an icon; change both ladders together.
	 */
	public static int getAqiIcon(int aqi) {

		if (aqi > 0 && aqi <= 50) {
			return R.drawable.aqi_level_1;
		} else if (50 < aqi && aqi <= 100) {
			return R.drawable.aqi_level_2;
		} else if (100 < aqi && aqi <= 150) {
			return R.drawable.aqi_level_3;
		} else if (150 < aqi && aqi <= 200) {
			return R.drawable.aqi_level_4;
		} else if (200 < aqi && aqi <= 300) {
			return R.drawable.aqi_level_5;
		} else if (aqi > 300) {
			return R.drawable.aqi_level_6;
		} else {
			return R.drawable.aqi_level_1;
		}

	}

	/**
	 * Fixed so Java serialization of instances keeps matching after the class changes.
	 */
	public static final long serialVersionUID = 2639864934980826789L;
}
