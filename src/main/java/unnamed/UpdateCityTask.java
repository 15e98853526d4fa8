/*
 * Refetches only the selected city and posts message 2, so the handler redraws the city and leaves
 * the weather untouched.
 */
package unnamed;

final class UpdateCityTask
    implements Runnable
{

    public void run()
    {
        controller.city = controller.fetchCity();
        WeatherController.sendMessageOf(controller, 2);
    }

    UpdateCityTask(WeatherController controller)
    {
    	super();
    	this.controller = controller;
    }

    final WeatherController controller;
}
