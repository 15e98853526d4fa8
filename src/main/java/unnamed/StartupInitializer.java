/*
 * From runDelayedInit it reports an install and then applies first-launch defaults. Those defaults
 * turn on location, animation and notification switches and broadcast a weather-update action.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Intent;

import com.qihoo.weather.WeatherApp;

public class StartupInitializer implements Startable {

    public StartupInitializer(BackgroundScene scene) {
    }

    @Override
    public void runDelayedInit() {
        ClickReporter.reportInstall(2000);
        initDefaultSettings();
    }

    @Override
    public void onFinished() {
    }

    public final void initDefaultSettings() {
        // NEW_VERSION_INIT defaults to true, so the block runs when the flag is absent; it is
        // cleared first so every later call skips the whole block.
        if (PreferenceHelper2.getBoolean("weather_setting",
                "NEW_VERSION_INIT",
                true)) {
            PreferenceHelper2.putBoolean("weather_setting",
                    "NEW_VERSION_INIT", false);
            PreferenceHelper2.putBoolean("weather_setting",
                    "GPS_switch", true);
            PreferenceHelper2.putBoolean("weather_setting",
                    "weather_animation_switch", true);
            PreferenceHelper2.putBoolean("weather_setting",
                    "notification_big_switch", true);
            // The broadcast is limited to this app's package; on SDK levels above 26 the same
            // intent is sent a second time with an explicit receiver component.
            Intent intent = new Intent("net.renrira.launcher.widget.clockweather.ACTION_UPDATE_CITY_WEATHER");
            intent.setPackage(WeatherApp.getInstance().getPackageName());
            WeatherApp.getInstance().sendBroadcast(intent);
            if (android.os.Build.VERSION.SDK_INT > 26) {
                intent.setComponent(new ComponentName(WeatherApp.getInstance(), "com.qihoo.weather.receiver.ForegroundReceiver"));
                WeatherApp.getInstance().sendBroadcast(intent);
            }
            PreferenceHelper2.putBoolean("weather_setting",
                    "notification_alert_switch", true);
            PreferenceHelper2.putBoolean("weather_setting", "notification_state_alert_switch", true);
            PreferenceHelper2.putBoolean("weather_setting", "notification_violent_alert_switch", true);
            PreferenceHelper2.putBoolean("weather_setting", "notification_life_alert_switch", true);
        }
    }

}
