/*
 * Ends a location lookup that took too long. It always stops locating, but it sends the timeout
 * message 16 and the widget data refresh broadcast only while the locating progress dialog is
 * still showing, so a lookup whose dialog was already closed ends silently.
 */
package unnamed;

import android.content.Intent;

import net.renrira.launcher.widget.clockweather.WeatherDetailActivity;

public class LocateTimeoutRunnable implements Runnable {

    private final WeatherDetailActivity activity;

    public LocateTimeoutRunnable(WeatherDetailActivity activity) {
        this.activity = activity;
    }

    public void run() {
        WeatherDetailActivity.stopLocating(activity);
        if(WeatherDetailActivity.getLocatingDialog(activity) != null && WeatherDetailActivity.getLocatingDialog(activity).isShowing())
        {
            // locating timeout
            WeatherDetailActivity.getHandler(activity).sendEmptyMessage(16);
            Intent i = new Intent("net.renrira.launcher.WEATHER.WIDGETVIEW_DATA_REFRESH");
            activity.sendBroadcast(i);
        }
    }
}
