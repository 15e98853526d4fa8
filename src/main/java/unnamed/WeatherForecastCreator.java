/*
 * Rebuilds WeatherData from a parcel by reading one string and parsing it as JSON through
 * WeatherData.fromJson.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import org.json.JSONObject;

/**
 * 继承实现Parcelable.Creator，为了能序列化WeatherForecast
 *
 */
final class WeatherForecastCreator implements Parcelable.Creator<WeatherData> {

    @Override
    public WeatherData createFromParcel(Parcel parcel) {
        return readForecast(parcel);
    }

    @Override
    public WeatherData[] newArray(int size) {
        return createArray(size);
    }

    public WeatherData readForecast(Parcel in) {
        WeatherData forecast = null;
        try {
            // Any exception during reading or parsing is logged, and null is returned instead of
            // the exception propagating.
            JSONObject json = new JSONObject(in.readString());
            forecast = WeatherData.fromJson(json);
        } catch (Exception e) {
            Log.e("WeatherWidget.WeatherForecast", "error create weatherforecat", e);
        }

        return forecast;
    }

    public WeatherData[] createArray(int size) {
        // Returns an array of the requested length with every entry null.
        return new WeatherData[size];
    }
}
