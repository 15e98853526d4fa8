/*
 * Looper thread that owns the live location listeners for one locating attempt. run prepares a
 * looper, starts the cached lookup in parallel, registers one LocationUpdateListener per enabled
 * provider under the service lock, and then loops until quitLooper stops it.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

import java.util.ArrayList;

class LocationThread2 extends Thread
{

    public LocationThread2(LocationService service, Context context, CityDatabase cityDb, CityLocationCallback callback)
    {
        super((new StringBuilder()).append("LocationThread-").append(System.currentTimeMillis()).toString());
        this.service = service;
        this.callback = callback;
        this.context = context;
        this.cityDb = cityDb;
    }

    @Override
    public void run()
    {
        // The looper must exist before requestLocationUpdates, which delivers locations on the
        // calling thread's looper. It is kept in a field so quitLooper can stop it.
        Looper.prepare();
        looper = Looper.myLooper();
        (new LocationStartThread(this)).start();
        synchronized(service)
        {
            // A stop that arrived before this point leaves the thread without listeners and
            // without entering the loop.
            if(quitRequested)
                return;
            if(service.listeners == null)
                service.listeners = new ArrayList();
            for(String provider : service.locationManager.getProviders(true))
            {
                // GPS is only used when it is switched on in the settings
                if(!context.getSharedPreferences("weather_setting", Context.MODE_PRIVATE).getBoolean("GPS_switch", false) && provider.contains("gps"))
                    continue;
                LocationUpdateListener listener = new LocationUpdateListener(service, this, context, cityDb, callback);
                service.listeners.add(listener);
                // Zero minimum time and zero minimum distance ask for every update; the first one
                // delivered makes the listener shut everything down.
                service.locationManager.requestLocationUpdates(provider, 0L, 0.0F, listener);
            }
        }
        Looper.loop();
    }

    public void quitLooper()
    {
        synchronized(service)
        {
            quitRequested = true;
            if(looper != null)
                looper.quit();
        }
    }

    final LocationService service;
    CityLocationCallback callback;
    private Context context;
    CityDatabase cityDb;
    private Looper looper;
    private boolean quitRequested;
}
