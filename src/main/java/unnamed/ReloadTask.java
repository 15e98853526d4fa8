/*
 * Refetches both city and weather, then posts message 0, which redraws city, weather and time
 * together unless the widget is still loading.
 */
package unnamed;

final class ReloadTask
    implements Runnable
{

    public void run()
    {
        controller.city = controller.fetchCity();
        controller.weather = controller.fetchWeather();
        WeatherController.sendMessageOf(controller, 0);
    }

    ReloadTask(WeatherController controller)
    {
    	super();
    	this.controller = controller;
    }

    final WeatherController controller;
}
