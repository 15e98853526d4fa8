/*
 * Click listener that ignores the clicked view and forwards every click to
 * CurrentWeatherView.notifyCityClick for the view it was built with.
 */
package unnamed;

import android.view.View;

import net.renrira.launcher.widget.clockweather.components.CurrentWeatherView;

public class CurrentWeatherClickListener implements android.view.View.OnClickListener {

    final CurrentWeatherView view;

    public CurrentWeatherClickListener(CurrentWeatherView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        CurrentWeatherView.notifyCityClick(view);
    }

}
