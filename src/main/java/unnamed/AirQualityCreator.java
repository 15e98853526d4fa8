/*
 * Rebuilds AirQuality objects from a Parcel. It reads the single JSON string that
 * AirQuality.writeToParcel wrote and passes it to AirQuality.fromJson. Any parse failure is logged
 * and gives null instead of throwing.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import org.json.JSONObject;

final class AirQualityCreator implements Parcelable.Creator {
  @Override
  public Object createFromParcel(Parcel source) {
    return readAirQuality(source);
  }

  public AirQuality readAirQuality(Parcel source) {
    AirQuality airQuality;
    try {
      // "{}" parses, but fromJson returns null for an empty object.
      airQuality = AirQuality.fromJson(new JSONObject(source.readString()));
    } catch(Exception e) {
      airQuality = null;
      Log.e("WeatherWidget.AirQuality", "error create airQuality", e);
    }
    return airQuality;
  }

  @Override
  public Object[] newArray(int size) {
    return newAirQualityArray(size);
  }

  public AirQuality[] newAirQualityArray(int size) {
    return new AirQuality[size];
  }


}
