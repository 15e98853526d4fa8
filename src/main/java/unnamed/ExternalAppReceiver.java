package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import net.renrira.launcher.widget.clockweather.ClockWeatherView;

/**
 * Registered while the older ClockWeatherView shows "loading": once the apps on external storage
 * are available again it binds the weather service.
 */
public class ExternalAppReceiver extends BroadcastReceiver {

    private final ClockWeatherView view;

    public ExternalAppReceiver(ClockWeatherView view) {
        this.view = view;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_EXTERNAL_APPLICATIONS_AVAILABLE.equals(intent.getAction())) {
            ClockWeatherView.ensureService(view);
        }
    }
}
