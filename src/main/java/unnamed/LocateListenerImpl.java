/*
 * Receives a city location result and reports it to WeatherService's handler as message codes. A
 * found city becomes the selected city, is added to the saved list when missing, and travels under
 * "city" in message 2; a null city sends empty message 3. In both cases a city refresh broadcast
 * goes out and locating stops. Errors are counted, and only the second one is mapped and reported.
 * Both callbacks synchronize on this listener.
 */
package unnamed;

import android.os.Bundle;
import android.os.Message;

import java.util.List;

import net.renrira.launcher.widget.clockweather.WeatherService;
import net.renrira.launcher.widget.clockweather.bean.City;

public class LocateListenerImpl implements CityLocationCallback {

    final WeatherService weatherService;

    public LocateListenerImpl(WeatherService weatherService) {
        this.weatherService = weatherService;
    }

    @Override
    public synchronized void onCityFound(City city) {
        if (city != null) {
            Message message = new Message();
            Bundle bundle = new Bundle();
            bundle.putSerializable("city", city);
            message.setData(bundle);
            message.what = 2;
            city.setSelected(true);
            WeatherStorage.saveSelectedCity(WeatherService.getServiceContext(weatherService), city);
            List list = WeatherStorage.loadSelectedCities(WeatherService.getServiceContext(weatherService));
            // contains relies on City.equals, so a city already in the list is not added twice and
            // the list is only saved when it changes.
            if (!list.contains(city)) {
            	list.add(city);
                WeatherStorage.saveSelectedCities(WeatherService.getServiceContext(weatherService), list);
            }
            WeatherService.getHandler(weatherService).sendMessage(message);
            WeatherStorage.setAutoLocating(WeatherService.getServiceContext(weatherService));
            WeatherService.setUpdating(weatherService, false);
            GlobalUtils.saveLocationUpdateTime(weatherService);
        } else {
        	WeatherService.getHandler(weatherService).sendEmptyMessage(3);
        }/* 广播给桌面，告知定位到哪里了*/
        // Sent for both outcomes, so with a null city the intent is built from null.
        weatherService.sendBroadcast(WeatherService.buildCityRefreshIntent(weatherService, city));
        WeatherService.stopLocationClients(weatherService);
        WeatherService.stopLocatingAndNotify(weatherService, city);
    }

    @Override
    public synchronized void onError(int errorCode) {
        int what = 4;
        WeatherService.nextLocateAttempt(weatherService);
        // The first error reports nothing. On exactly the second, codes 6, 7, 9 and 10 become
        // message 6, code 5 stays 5, codes 4 and 8 keep the default 4, and any other code becomes
        // -1.
        if (WeatherService.getLocateAttempts(weatherService) == 2) {
            switch (errorCode) {
            case 6:
            case 7: // '\007'
            case 9:
            case 10:
                what = 6;
                break;

            case 5: // '\005'
                what = 5;
                break;

            default:
                what = -1;
                break;

            case 4: // '\004'
            case 8: // '\b'
                break;
            }
            WeatherService.stopLocationClients(weatherService);
            WeatherService.getHandler(weatherService).sendEmptyMessage(what);
            // Drops the pending locate runnable so it does not run after this failure has been
            // reported.
            WeatherService.getHandler(weatherService).removeCallbacks(WeatherService.getLocateRunnable(weatherService));
        }
    }

}
