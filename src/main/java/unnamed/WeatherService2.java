/*
 * Weather source contract: set a city, fetch a WeatherResult for a Location (which may fail with
 * encoding, cipher or LoadException errors), and refresh.
 */
package unnamed;

import android.location.Location;

import java.io.UnsupportedEncodingException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;

public interface WeatherService2 {

    public void setCity(String city);

    public WeatherResult fetchWeather(Location location) throws UnsupportedEncodingException, BadPaddingException,
            IllegalBlockSizeException,LoadException;

    public void refresh();

}
