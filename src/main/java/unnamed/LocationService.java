/*
 * Finds the user's city for the weather screens by racing two sources: a cached location from
 * GoogleLocationClient, looked up on one thread, and live locations from every enabled provider,
 * received on a looper thread. Either path turns its place names into a City through matchCity
 * against the city database. Each path checks the shared locating flag and clears it before
 * reporting, so the other path, checking later, stays silent. A live location is reverse-geocoded
 * by the Google geocoding web service into country, admin area, locality and sublocality names.
 * startLocating must come before any result, and stopLocating quits the thread, clears the flag
 * and unregisters the listeners.
 */
package unnamed;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.text.TextUtils;
import android.util.Log;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import net.renrira.launcher.widget.clockweather.bean.City;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LocationService
{

    public LocationService(Context context)
    {
        locating = false;
        this.context = context;
        // The string "location" is the system service name for LocationManager; LocationThread2
        // also uses this manager directly to register listeners.
        locationManager = (LocationManager)context.getSystemService("location");
    }

    /**
     * Returns null for a null location, a status other than OK, an empty results array, any result
     * without address components, or a protocol failure; other network and parse errors are
     * thrown. The components of every result are scanned in order, and a later name overwrites an
     * earlier one of the same type. Because all three admin levels share one slot, a level-1 area
     * seen after a level-3 area ends up as adminArea.
     */
    private CityNameParts geocode(Context context, Location location)
        throws IOException, JSONException
    {
        if(location == null)
            return null;
        InputStream stream = null;
        try
        {
            stream = HttpUtil.getResponseStream(HttpUtil.createHttpClient().execute((HttpGet)HttpUtil.createRequest(context, String.format("http://maps.google.com/maps/api/geocode/json?latlng=%s,%s&sensor=false&language=zh-CN", new Object[] {
                Double.valueOf(location.getLatitude()), Double.valueOf(location.getLongitude())
            }), true, true)));
            StringWriter writer = new StringWriter();
            IoUtils.copy(stream, writer);
            JSONObject json = new JSONObject(writer.toString());
            if(!"OK".equalsIgnoreCase(json.optString("status")))
            {
                Log.e("WeatherWidget.LocationService", (new StringBuilder()).append("Failed to get the location info for (").append(location.getLatitude()).append(",").append(location.getLongitude()).append("). status is not ok").toString());
                return null;
            }
            JSONArray results = json.optJSONArray("results");
            if(results == null || results.length() == 0)
            {
                Log.e("WeatherWidget.LocationService", (new StringBuilder()).append("Failed to get the location info for (").append(location.getLatitude()).append(",").append(location.getLongitude()).append("). result is null").toString());
                return null;
            }
            String sublocality = null;
            String locality = null;
            String adminArea = null;
            String country = null;
            for(int i = 0; i < results.length(); i++)
            {
                JSONObject result = results.optJSONObject(i);
                if(result != null)
                {
                    JSONArray components = result.optJSONArray("address_components");
                    if(components == null || components.length() == 0)
                    {
                        Log.e("WeatherWidget.LocationService", (new StringBuilder()).append("Failed to get the location info for (").append(location.getLatitude()).append(",").append(location.getLongitude()).append("). addressComponents is null").toString());
                        return null;
                    }
                    for(int j = 0; j < components.length(); j++)
                    {
                        JSONObject component = components.getJSONObject(j);
                        JSONArray types = component.optJSONArray("types");
                        // Unlike optString, get throws JSONException when long_name is absent, and
                        // findCityByLocation passes that on to its caller.
                        String longName = (String)component.get("long_name");
                        for(int k = 0; k < types.length(); k++)
                        {
                            String type = types.optString(k);
                            if(type.equalsIgnoreCase("sublocality"))
                                sublocality = longName;
                            else
                            if(type.equalsIgnoreCase("locality"))
                                locality = longName;
                            else
                            if(type.equalsIgnoreCase("administrative_area_level_3"))
                                adminArea = longName;
                            else
                            if(type.equalsIgnoreCase("administrative_area_level_2"))
                                adminArea = longName;
                            else
                            if(type.equalsIgnoreCase("administrative_area_level_1"))
                                adminArea = longName;
                            else
                            if(type.equalsIgnoreCase("country"))
                                country = longName;
                        }
                    }
                }
            }
            return new CityNameParts(country, adminArea, locality, sublocality);
        }
        catch(ClientProtocolException e)
        {
            return null;
        }
        finally
        {
            // This runs on every exit, including the early null returns, so the response stream is
            // closed on each path.
            IoUtils.closeQuietly((Closeable)stream);
        }
    }

    /**
     * Holds the same service lock that LocationThread2 takes while registering, so removal cannot
     * interleave with registration. Each listener is taken off the front of the list, and a
     * failing removeUpdates is swallowed so the rest are still removed. The list is then set to
     * null for the next thread to recreate.
     */
    final void removeListeners()
    {
        synchronized(this)
        {
            if(listeners != null)
            {
                int count = listeners.size();
                for(int i = 0; i < count; i++)
                {
                    try
                    {
                        LocationListener listener = (LocationListener)listeners.remove(0);
                        locationManager.removeUpdates(listener);
                    }
                    catch(Exception e)
                    {
                    }
                }
                listeners = null;
            }
        }
    }

    /**
     * The locating flag is read and written only under this object's monitor. It is set by
     * startLocating and cleared when a lookup path claims the result or when locating stops.
     */
    private synchronized void beginLocating()
    {
        locating = true;
    }

    public synchronized void endLocating()
    {
        locating = false;
    }

    /**
     * As in isNetworkEnabled, any exception from the location manager is reported as the provider
     * being off.
     */
    public boolean isGpsEnabled()
    {
        boolean enabled;
        try
        {
            enabled = locationManager.isProviderEnabled("gps");
        }
        catch(Exception e)
        {
            return false;
        }
        return enabled;
    }

    public boolean isNetworkEnabled()
    {
        boolean enabled;
        try
        {
            enabled = locationManager.isProviderEnabled("network");
        }
        catch(Exception e)
        {
            return false;
        }
        return enabled;
    }

    public synchronized boolean isLocating()
    {
        return locating;
    }

    /**
     * Runs on LocationStartThread alongside the live listeners. It needs the flag still set and
     * non-empty city and region names. If the full city name finds nothing, its first two
     * characters are tried, so a four-character name such as "ABCD" is retried as "AB". Every
     * exception is swallowed, which leaves the live path to answer.
     */
    public void locateByCache(CityDatabase cityDb, CityLocationCallback callback)
    {
        try
        {
            CachedLocation cachedLocation = GoogleLocationClient.queryLocation(context);
            if(cachedLocation != null && isLocating() && !TextUtils.isEmpty(cachedLocation.getCityName()) && !TextUtils.isEmpty(cachedLocation.getRegionName()))
            {
                City city = matchCity(cityDb, cachedLocation.getCityName(), cachedLocation.getRegionName());
                if(city == null && cachedLocation.getCityName().length() > 2)
                    city = matchCity(cityDb, cachedLocation.getCityName().substring(0, 2), cachedLocation.getRegionName());
                if(city != null)
                {
                    city.setSelected(true);
                    // The flag is checked again after the database lookup, because a live location
                    // may have claimed the result in the meantime.
                    if(isLocating())
                    {
                        endLocating();
                        if(callback != null)
                        {
                            city.setSelected(true);
                            Calendar.getInstance();
                            city.setName(city.getName());
                            callback.onCityFound(city);
                        }
                    }
                }
            }
        }
        catch(Exception e)
        {
        }
    }

    /**
     * Tries names from most to least specific. Sublocality and then locality are each tried within
     * the admin area, then the country as both name and region, and finally the first two
     * characters of a locality longer than two. The first match is marked selected; the result is
     * null if geocoding gave nothing or no step matched.
     */
    public City findCityByLocation(Context context, Location location, CityDatabase cityDb)
        throws IOException, JSONException
    {
        City city = null;
        CityNameParts parts = geocode(context, location);
        if(parts != null)
        {
            if(parts.getSublocality() != null)
                city = matchCity(cityDb, parts.getSublocality(), parts.getAdminArea());
            if(city == null && parts.getLocality() != null)
                city = matchCity(cityDb, parts.getLocality(), parts.getAdminArea());
            if(city == null && parts.getCountry() != null)
                city = matchCity(cityDb, parts.getCountry(), parts.getCountry());
            if(city == null && parts.getLocality() != null && parts.getLocality().length() > 2)
                city = matchCity(cityDb, parts.getLocality().substring(0, 2), parts.getAdminArea());
            if(city != null)
                city.setSelected(true);
        }
        return city;
    }

    /**
     * Names match when either one starts with the other. For example, name "Haidian District" matches
     * a city named "Haidian". If no match also fits the region, the last name match is returned,
     * or null if there is none. region is compared the same way against the city's region.
     */
    City matchCity(CityDatabase cityDb, String name, String region)
    {
        List list = cityDb.queryCities(name, "");
        City match = null;
        if(list != null)
        {
            Iterator iterator = list.iterator();
            while(iterator.hasNext())
            {
                City city = (City)iterator.next();
                // A city whose name matches is kept; one whose region matches too wins at once
                if(city.getName().startsWith(name) || name.startsWith(city.getName()))
                {
                    if(region != null && (city.getRegion().startsWith(region) || region.startsWith(city.getRegion())))
                        return city;
                    match = city;
                }
            }
        }
        return match;
    }

    /**
     * Stopping first tears down any earlier thread and its listeners. The flag is set before the
     * new thread starts, so both lookup paths see it set.
     */
    public void startLocating(Context context, CityDatabase cityDb, CityLocationCallback callback)
    {
        stopLocating();
        beginLocating();
        locationThread = new LocationThread2(this, context, cityDb, callback);
        locationThread.start();
    }

    /**
     * The looper is quit first so no more locations are delivered. Then the flag is cleared so a
     * path that checks it afterwards stays silent, and finally the listeners are unregistered.
     */
    public void stopLocating()
    {
        stopThread();
        endLocating();
        removeListeners();
    }

    /**
     * quitLooper also marks the thread, so a thread that has not yet reached its registration step
     * skips it and ends.
     */
    public void stopThread()
    {
        if(locationThread != null)
        {
            locationThread.quitLooper();
            locationThread = null;
        }
    }

    private Context context;
    private boolean locating;
    private LocationThread2 locationThread;
    LocationManager locationManager;
    /**
     * Created by LocationThread2 and cleared by removeListeners, both under this object's monitor.
     */
    List listeners;

}
