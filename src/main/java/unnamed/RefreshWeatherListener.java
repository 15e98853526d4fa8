/*
 * Opens a weather correction dialog on click for the city name, date and index fixed at
 * construction, passing the activity's current city name and region alongside them. Nothing
 * happens when there is no current city or no stored name. The dialog is stored on the activity,
 * so it can still be reached after this listener returns.
 */
package unnamed;

import android.view.View;

import java.util.Date;

import net.renrira.launcher.widget.clockweather.WeatherDetailActivity;

public class RefreshWeatherListener implements View.OnClickListener{

    private final WeatherDetailActivity activity;
    private final String cityName;
    private final Date date;
    private final int index;

    public RefreshWeatherListener(WeatherDetailActivity activity , String cityName, Date date, int index)
    {
        this.activity = activity;
        this.cityName = cityName;
        this.date = date;
        this.index = index;
    }

    public void onClick(View view) {
        if(WeatherDetailActivity.getCurrentCity(this.activity) != null && this.cityName != null)
        {
            WeatherDetailActivity.setCorrectDialog(this.activity, new WeatherCorrectDialog(WeatherDetailActivity.getDialogParent(this.activity), this.activity, WeatherDetailActivity.getCurrentCity(this.activity).getName(), this.cityName, this.date, WeatherDetailActivity.getCurrentCity(this.activity).getRegion(), this.index));
            WeatherDetailActivity.getCorrectDialog(this.activity).show();
        }
    }
}
