/*
 * Deferred write of one skin id to the weather service. WeatherController.setSkin queues it while
 * the service is unavailable, and runPendingTasks runs it later.
 */
package unnamed;

import android.os.RemoteException;
import android.util.Log;

import net.renrira.launcher.widget.clockweather.ClockWeatherView;

final class SetSkinTask
    implements Runnable
{

    public void run()
    {
        // If the service is still missing, the skin is dropped rather than queued again. A
        // RemoteException is only logged.
        if(ClockWeatherView.getWeatherService(controller.widget) != null)
            try
            {
                ClockWeatherView.getWeatherService(controller.widget).setSkin(controller.widget.widgetId, skin);
            }
            catch(RemoteException e)
            {
                Log.e("WeatherWidget.ClockWeatherView", "getSkin from service error", e);
            }
    }

    SetSkinTask(WeatherController controller, String skin)
    {
        super();
        this.controller = controller;
        this.skin = skin;
    }

    final WeatherController controller;
    final String skin;
}
