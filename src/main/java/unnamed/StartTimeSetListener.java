/*
 * Checks a picked start time for automatic updates against the stored end time. If it is valid,
 * the time is saved, the update alarm is rescheduled and the summary view shows the new time;
 * otherwise a toast reports the error.
 */
package unnamed;

import android.app.TimePickerDialog;
import android.widget.TimePicker;
import android.widget.Toast;

import net.renrira.launcher.widget.clockweather.R;
import net.renrira.launcher.widget.clockweather.setting.AutoUpdateSetting;

public class StartTimeSetListener
  implements TimePickerDialog.OnTimeSetListener
{
  final AutoUpdateSetting setting;

  public StartTimeSetListener(AutoUpdateSetting autoUpdateSetting)
  {
    this.setting = autoUpdateSetting;
  }

  @Override
  public void onTimeSet(TimePicker picker, int hourOfDay, int minute)
  {
    String endTime = WeatherSettings.getAutoUpdateEndHour(this.setting);
    // Fallback end of 22:00, used when the stored end text has no colon.
    int endHour = 22;
    int endMinute = 0;
    if (endTime.contains(":"))
    {
      int colon = endTime.indexOf(":");
      String hourText = endTime.substring(0, colon);
      endHour = Integer.parseInt(hourText);
      // Split at the first colon, so "22:15" gives hour 22 and minute 15. Non-numeric parts make
      // Integer.parseInt throw.
      endMinute = Integer.parseInt(endTime.substring(colon + 1, endTime.length()));
    }
    // the start time has to lie before the end time
    if ((endHour > hourOfDay) || ((endHour == hourOfDay) && (endMinute > minute)))
    {
      // A start time equal to the end is rejected. With an end of 22:00, picking 22:00 fails and
      // 21:59 passes. Hour and minute are each formatted with the activity's number format.
      String startTime = new StringBuffer().append(AutoUpdateSetting.getNumberFormat(this.setting).format(hourOfDay)).append(":").append(AutoUpdateSetting.getNumberFormat(this.setting).format(minute)).toString();
      WeatherSettings.setAutoUpdateStartHour(this.setting, startTime);
      WeatherSettings.refreshWeatherAlarm(this.setting);
      AutoUpdateSetting.getAutoStartSum(this.setting).setText(startTime);
      return;
    }
    Toast.makeText(this.setting, R.string.auto_update_start_time_errer, Toast.LENGTH_SHORT).show();
  }
}
