/*
 * A city that is already held is kept rather than refetched, while the weather is always
 * refetched. Message 2 is posted before message 1, so the city is drawn ahead of the weather.
 */
package unnamed;

final class LoadCityTask
    implements Runnable
{

    public void run()
    {
        //加载已经选中城市
        if (controller.city == null)
            controller.city = controller.fetchCity();
        //加载该城市最新的天气信息
        controller.weather = controller.fetchWeather();
        //发消息显示城市信息
        WeatherController.sendMessageOf(controller, 2);
        //发消息显示天气信息
        WeatherController.sendMessageOf(controller, 1);
    }

    LoadCityTask(WeatherController controller)
    {
    	super();
    	this.controller = controller;
    }

    final WeatherController controller;
}
