/*
 * Worker-side job that writes the current skin back to storage or the service, reloads the
 * selected city and its weather, then posts message 3 so WeatherHandler can rebuild the view.
 */
package unnamed;

final class ApplyCachedTask
    implements Runnable
{

    public void run()
    {
        WeatherController.saveSkinOf(controller, controller.skin);
        controller.city = controller.fetchCity();
        controller.weather = controller.fetchWeather();
        WeatherController.sendMessageOf(controller, 3);
    }

    ApplyCachedTask(WeatherController controller)
    {
    	super();
    	this.controller = controller;
    }

    final WeatherController controller;
}
