/*
 * Recreates a WeatherCondition from a Parcel by reading the single JSON string that writeToParcel
 * wrote and passing it to WeatherCondition.fromJson with a null Context, which skips the realtime
 * storage step.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import org.json.JSONObject;

final class WeatherConditionCreator implements Parcelable.Creator {
	@Override
	public Object createFromParcel(Parcel source) {
		return parseCondition(source);
	}

	@Override
	public Object[] newArray(int size) {
		return createConditionArray(size);
	}

	public WeatherCondition parseCondition(Parcel source) {
		try {
			JSONObject weatherJson = new JSONObject(source.readString());
			return WeatherCondition.fromJson(weatherJson, null);
		} catch (Exception e) {
			Log.e(LOG_TAG, "error create weatherforecat", e);
		}
		return null;
	}

	public WeatherCondition[] createConditionArray(int size) {
		return new WeatherCondition[size];
	}
	
	private static final String LOG_TAG = "WeatherWidget.WeatherCondition";
}
