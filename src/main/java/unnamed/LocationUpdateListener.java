/*
 * Handles the first live location from any provider for one locating attempt. It shuts down the
 * thread's looper and all listeners and claims the locating flag. It then reverse-geocodes the
 * location into a City through the service and reports either the city or an error code to the
 * callback.
 */
package unnamed;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import java.io.IOException;
import java.util.Calendar;

import net.renrira.launcher.widget.clockweather.bean.City;

import org.json.JSONException;

class LocationUpdateListener
    implements LocationListener
{

    public LocationUpdateListener(LocationService service, LocationThread2 thread, Context context, CityDatabase cityDb, CityLocationCallback callback)
    {
        this.service = service;
        this.thread = thread;
        this.callback = callback;
        this.context = context;
        this.cityDb = cityDb;
    }

    @Override
    public void onLocationChanged(Location location)
    {
        // Stopping the looper and listeners first keeps later updates from this or other providers
        // from being handled. If the flag is already clear because the cached lookup or
        // stopLocating won, nothing is reported.
        thread.quitLooper();
        service.removeListeners();
        if(!service.isLocating())
            return;
        // The flag is cleared before the network lookup, so the cached lookup stays silent if it
        // checks during the slow geocode.
        service.endLocating();
        try
        {
            City city = service.findCityByLocation(context, location, cityDb);
            if(city != null)
            {
                service.endLocating();
                if(callback != null)
                {
                    city.setSelected(true);
                    Calendar.getInstance();
                    city.setName(city.getName());
                    callback.onCityFound(city);
                }
            }
            else if(callback != null)
                callback.onError(6);
        }
        catch(IOException e)
        {
            // Error codes by exception type: IOException gives 4, JSONException gives 5, and
            // anything else gives 6, as does a fix that matches no city.
            if(callback != null)
                callback.onError(4);
        }
        catch(JSONException e)
        {
            if(callback != null)
                callback.onError(5);
        }
        catch(Exception e)
        {
            if(callback != null)
                callback.onError(6);
        }
        finally
        {
            service.endLocating();
        }
    }

    @Override
    public void onProviderDisabled(String provider)
    {
    }

    @Override
    public void onProviderEnabled(String provider)
    {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras)
    {
    }

    final LocationService service;
    private LocationThread2 thread;
    private CityLocationCallback callback;
    private Context context;
    private CityDatabase cityDb;
}
