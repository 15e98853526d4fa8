/*
 * Opens the air-quality screen for one weather condition on click, passing that condition as the
 * "aqi" extra. A flag on the activity blocks a second launch: it is set before the activity
 * starts, and this class never clears it, so later clicks do nothing until other code resets it.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import net.renrira.launcher.widget.clockweather.AQIBallActivity;
import net.renrira.launcher.widget.clockweather.WeatherDetailActivity;

public class AqiClickListener implements View.OnClickListener{

    private final WeatherDetailActivity activity;
    private final WeatherCondition aqi;

    public AqiClickListener(WeatherDetailActivity activity, WeatherCondition aqi)
    {
        this.activity = activity;
        this.aqi = aqi;
    }

    public void onClick(View view) {
        if(!WeatherDetailActivity.isAqiScreenOpening(this.activity))
        {
            WeatherDetailActivity.setAqiScreenOpening(this.activity, true);
            Intent intent = new Intent(this.activity, AQIBallActivity.class);
            intent.putExtra("aqi", this.aqi);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            this.activity.startActivity(intent);
        }
    }
}
