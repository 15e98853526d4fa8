package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import net.renrira.launcher.widget.clockweather.ClockWeatherView41;

/**
 * Registered while the older ClockWeatherView41 shows "loading": once the apps on external storage
 * are available again it binds the weather service.
 */
public class ExternalAppReceiver41 extends BroadcastReceiver {

    private final ClockWeatherView41 view;

    public ExternalAppReceiver41(ClockWeatherView41 view) {
        this.view = view;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_EXTERNAL_APPLICATIONS_AVAILABLE.equals(intent.getAction())) {
            ClockWeatherView41.ensureService(view);
        }
    }
}
