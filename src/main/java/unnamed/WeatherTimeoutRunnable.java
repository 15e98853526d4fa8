/*
 * WeatherHandler2 posts this with a 10-second delay when a weather refresh begins. When it runs,
 * it re-enables refresh through the handler's activity if the refresh indicator still exists, and
 * otherwise does nothing.
 */
package unnamed;

import net.renrira.launcher.widget.clockweather.WeatherDetailActivity;

// Runs when a weather refresh times out.
class WeatherTimeoutRunnable implements Runnable {
    /**
     * Holds the handler rather than the activity; the activity is read through the handler's
     * package-visible field.
     */
    private final WeatherHandler2 handler;

    WeatherTimeoutRunnable(WeatherHandler2 handler) {
        this.handler  = handler;
    }

    public void run() {
        if(WeatherDetailActivity.getRefreshIndicator(handler.activity) != null)
        {
            Logger2.debug("WeatherWidget.WeatherDetailActivity", "UPDATE_WEATHER_TIME_OUT received ==================================");
            WeatherDetailActivity.setRefreshEnabled(handler.activity, true);
            return;
        }
    }
}
