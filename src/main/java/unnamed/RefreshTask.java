package unnamed;

import android.os.RemoteException;
import android.view.View;

import net.renrira.launcher.widget.clockweather.ClockWeatherView;

/**
 * Entry refresh for the widget. It replays deferred skin writes first, so they reach the service
 * before anything else runs.
 */
final class RefreshTask
    implements Runnable
{

    public void run()
    {
        boolean cityRefreshing = false;
        controller.runPendingTasks();
        if(!ClockWeatherView.isStaticEnabled())
        	controller.refreshCity();
        try
        {
            // If the remote call fails, cityRefreshing stays false and the city-refresh UI is skipped.
            cityRefreshing = ClockWeatherView.getWeatherService(controller.widget).isCityRefreshing();
            if(cityRefreshing)
            {
                WeatherController.sendMessageOf(controller, 4);
                controller.registerCityReceiver();
            }
        }
        catch(RemoteException e) { }
        // Runs only on the first refresh. The city manager opens only when no city is set, the
        // root view is VISIBLE and no city refresh is in progress.
        if(ClockWeatherView.isFirstAdded(controller.widget))
        {
        	ClockWeatherView.setFirstAdded(controller.widget, false);
            if(controller.city == null && controller.widget.getRootView().getVisibility() == View.VISIBLE && !cityRefreshing)
            	ClockWeatherView.openCityManage(controller.widget);
        }
        // 注册时间监听广播
        ClockWeatherView.registerTimeReceiver(controller.widget);
    }

    RefreshTask(WeatherController controller)
    {
    	super();
    	this.controller = controller;
    }

    final WeatherController controller;
}
