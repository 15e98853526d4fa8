/*
 * Models a city with a name, region, code and selected flag, and converts it to and from a
 * semicolon-separated string. toString writes name;region;code;selected, parse reads that form
 * back, and writeToParcel writes the same string as the parcel form.
 */
package net.renrira.launcher.widget.clockweather.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;

import unnamed.CityCreator;

/**
 * 表示一个城市的模型
 */
public class City implements Parcelable, Serializable {
	private static final long serialVersionUID = -5101928690435328823L;

	private String name;
	private String code;
	private String region;
	private boolean selected = false;

	public static final Parcelable.Creator<City> CREATOR = new CityCreator();

	public City(String name, String region, String code) {
		this.name = name;
		this.code = code;
		this.region = region;
	}

	public String getName() {
		return name;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getRegion() {
		return region;
	}

	public void setRegion(String region) {
		this.region = region;
	}

	/**
	 * Returns null for a null string or for fewer than three fields. A fourth field sets selected
	 * only when it is exactly "true"; with three fields, or more than four, selected stays false.
	 * Example: "A;B;C;true" gives a selected city, while "A;B;;" splits to two fields, because
	 * String.split drops trailing empty strings, and yields null.
	 */
	public static City parse(String s) {
		City city = null;
		if (s != null) {
			String sub[] = s.split(";");
			if (sub.length >= 3) {
				city = new City(sub[0], sub[1], sub[2]);
				if(sub.length == 4) {
					if("true".equals(sub[3])){
						city.setSelected(true);
					} else{
						city.setSelected(false);
					}
				}
			}
		}
		return city;
	}

	/**
	 * Takes the name from element 0 and the code from element 1 of the inner array at index 2, and
	 * the region from element 0 of the inner array at index 1; a missing index throws
	 * JSONException.
	 */
	public static City fromJson(JSONArray firArray) throws JSONException {
		City city;
		city = new City(firArray.getJSONArray(2).getString(0),
				firArray.getJSONArray(1).getString(0), firArray.getJSONArray(2)
				.getString(1));
		return city;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append(name).append(";");
		sb.append(region).append(";");
		sb.append(code).append(";");
		sb.append(selected);
		return sb.toString();
	}

	/**
	 * Two selected cities are equal whatever their codes. Otherwise both codes must match (the
	 * other city's code must be non-null) and both cities must have the same selected flag.
	 */
	@Override
	public boolean equals(Object o) {
		if(o instanceof City){
			if(((City)o).isSelected() == this.isSelected() && this.isSelected()){
				return true;
			} else if(o instanceof City && ((City) o).getCode() != null && ((City)o).getCode().equals(this.getCode()) 
					&& ((City)o).isSelected() == this.isSelected()) {
				return true;
			} 
		}
		return false;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.toString());
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public void setName(String name) {
		this.name = name;
	}
}
