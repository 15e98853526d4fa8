/*
 * Content URIs of the weather provider's city and weather tables, plus a holder for one city's
 * weather split into rows ready to insert.
 */
package unnamed;

import android.content.ContentValues;
import android.net.Uri;

import java.util.List;

/** The weather provider's tables (authority net.renrira.clockweather) and one city's weather as rows to store. */
public class WeatherContract {

    public static final String AUTHORITY = "net.renrira.clockweather";

    public static class CityTable {
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/city");
    }

    public static class WeatherTable {
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/weather");
    }

    /**
     * Holds one ContentValues for the realtime row and lists of rows for forecast, hourly, life
     * and alert data; each field stays null until it is filled.
     */
    public static class WeatherRecord {
        public ContentValues realtimeValues;
        public List<ContentValues> forecastValues;
        public List<ContentValues> hourlyValues;
        public List<ContentValues> lifeValues;
        public List<ContentValues> alertValues;
    }
}
