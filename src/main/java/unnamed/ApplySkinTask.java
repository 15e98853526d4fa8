/*
 * Settles the controller's skin, reloads city and weather, then posts message 3 so WeatherHandler
 * rebuilds the view if the skin changed.
 */
package unnamed;

import net.renrira.launcher.widget.clockweather.ClockWeatherView;

final class ApplySkinTask
    implements Runnable
{

    public void run()
    {
        // Unless a theme change is pending, the stored skin wins and is written back. While one is
        // pending, the in-memory skin is kept and is fetched only if still null.
        if(!ClockWeatherView.isThemePending(controller.widget))
        {
            WeatherController.storeSkin(controller, controller.fetchSkin());
            WeatherController.saveSkinOf(controller, controller.skin);
        }
        if(controller.skin == null)
        	WeatherController.storeSkin(controller, controller.fetchSkin());
        controller.city = controller.fetchCity();
        controller.weather = controller.fetchWeather();
        WeatherController.sendMessageOf(controller, 3);
    }

    ApplySkinTask(WeatherController controller)
    {
    	super();
    	this.controller = controller;
    }

    final WeatherController controller;
}
