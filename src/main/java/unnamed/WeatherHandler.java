/*
 * Draws the controller's state on the handler's thread. Code 0 redraws city, weather and time; 1
 * redraws weather only; 2 city only; 3 rebuilds the view for a changed skin; 4 shows the
 * city-refreshing state. Codes 0 to 2 are skipped while the widget is loading, and codes 0 to 3
 * first remove queued copies of the codes they cover.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import net.renrira.launcher.widget.clockweather.ClockWeatherView;
import net.renrira.launcher.widget.clockweather.bean.City;

class WeatherHandler extends Handler
{

    public void handleMessage(Message message)
    {
        switch(message.what)
        {
        case 0:
            // Message 0 redraws everything that messages 1 and 2 would, so any queued ones are
            // dropped.
            removeMessages(2);
            removeMessages(1);
            removeMessages(0);
            if(!ClockWeatherView.isLoading(controller.widget))
            {
                WeatherController.showCityOf(controller, controller.city);
                controller.loadWeather(false);
                controller.hideForecast();
                controller.sendWeatherMessage();
            }
            break;
        case 1:
            removeMessages(1);
            if(!ClockWeatherView.isLoading(controller.widget))
                controller.loadWeather(false);
            break;
        case 2:
            removeMessages(2);
            if(!ClockWeatherView.isLoading(controller.widget))
            {
                // Refetches on this thread and keeps the previous city when the fetch returns
                // null.
                City fetched = controller.fetchCity();
                if(fetched != null)
                    controller.city = fetched;
                if(controller.city != null)
                    WeatherController.showCityOf(controller, controller.city);
            }
            break;
        case 3:
            // A skin rebuild also redraws city and weather, so pending 1 and 2 are dropped;
            // message 0 is kept.
            removeMessages(3);
            removeMessages(2);
            removeMessages(1);
            // Only a non-null skin that differs from the one the helper currently shows triggers a
            // rebuild. This runs even while the widget is loading, and onLoadingDone ends that
            // state.
            if(controller.skin != null && !controller.skin.equals(ClockWeatherView.getWidgetHelper(controller.widget).getSkinId()))
            {
                // Every skin except the default id is announced through GlobalUtils.showMessage
                // before the rebuild.
                if(!controller.skin.equals("clockweather_skin_id_default"))
                	GlobalUtils.showMessage(controller.context, controller.skin);
                try
                {
                    // The new view is built and filled before removeAllViews, so a failure happens
                    // before the old children are removed, and the catch then shows the loading
                    // view.
                    View view = ClockWeatherView.getWidgetHelper(controller.widget).createSkinView(controller.skin, ClockWeatherView.getWidgetTheme(controller.widget));
                    view.setOnLongClickListener(ClockWeatherView.getLongClickListener(controller.widget));
                    WeatherController.showCityOf(controller, controller.city);
                    controller.loadWeather(false);
                    controller.hideForecast();
                    controller.sendWeatherMessage();
                    controller.widget.removeAllViews();
                    controller.widget.addView(view);
                    ClockWeatherView.onLoadingDone(controller.widget);
                }
                catch(Exception e)
                {
                    try
                    {
                    	ClockWeatherView.showLoadingView(controller.widget);
                    }
                    catch(Exception e1)
                    {
                        Log.e("WeatherWidget.ClockWeatherView", "error when set error view", e1);
                    }
                }
            }
            break;
        case 4:
            ClockWeatherView.getWidgetHelper(controller.widget).showCityRefreshing();
            break;
        default:
            break;
        }
    }

    WeatherHandler(WeatherController controller)
    {
    	super();
    	this.controller = controller;
    }

    final WeatherController controller;
}
