/*
 * One-shot receiver for the city-refresh broadcast. It applies the new city to the controller,
 * then unregisters itself after any broadcast it gets.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import net.renrira.launcher.widget.clockweather.bean.City;

class CityChangeReceiver extends BroadcastReceiver
{

    public void onReceive(Context context, Intent intent)
    {
        if("net.renrira.launcher.WEATHER.WIDGETVIEW_CITY_REFRESH".equals(intent.getAction()))
        { 
            controller.showLoading();
            try
            {
                // If reading or parsing the code throws, the catch falls back to loadCity(true),
                // which refetches the selected city instead of showing a parsed one.
                String cityCode = intent.getStringExtra("cityCode");
                controller.city = City.parse(cityCode);
                controller.loadCity(false);
            }
            catch(Exception e)
            {
        		controller.loadCity(true);
            }
        }
        try
        {
        	// Unregistering here makes the receiver fire at most once. Any failure, such as an
        	// unregister that already happened, is swallowed.
        	controller.context.unregisterReceiver(this);
        }
        catch(Exception e) { }
    }


    CityChangeReceiver(WeatherController controller)
    {
    	super();
        this.controller = controller;
    }

    final WeatherController controller;
}
