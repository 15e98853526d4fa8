/*
 * Checks a picked end time for automatic updates against the stored start time. If it is valid,
 * the time is saved, the update alarm is rescheduled and the summary view shows the new time;
 * otherwise a toast reports the error.
 */
package unnamed;

import android.app.TimePickerDialog;
import android.widget.TimePicker;
import android.widget.Toast;

import net.renrira.launcher.widget.clockweather.R;
import net.renrira.launcher.widget.clockweather.setting.AutoUpdateSetting;

public class EndTimeSetListener
  implements TimePickerDialog.OnTimeSetListener
{
  final AutoUpdateSetting setting;

  public EndTimeSetListener(AutoUpdateSetting autoUpdateSetting)
  {
    this.setting = autoUpdateSetting;
  }

  @Override
  public void onTimeSet(TimePicker picker, int hourOfDay, int minute)
  {
    String startTime = WeatherSettings.getAutoUpdateStartHour(this.setting);
    // Fallback start of 7:00, used when the stored start text has no colon.
    int startHour = 7;
    int startMinute = 0;
    if (startTime.contains(":"))
    {
      int colonIndex = startTime.indexOf(":");
      String hourText = startTime.substring(0, colonIndex);
      startHour = Integer.parseInt(hourText);
      // The stored text is split at its first colon, so "8:30" gives hour 8 and minute 30. A part
      // that is not a number makes Integer.parseInt throw NumberFormatException.
      startMinute = Integer.parseInt(startTime.substring(colonIndex + 1, startTime.length()));
    }
    // the end time has to lie after the start time
    if ((startHour < hourOfDay) || ((startHour == hourOfDay) && (startMinute < minute)))
    {
      // An end time equal to the start is rejected. With a start of 8:30, picking 8:30 or 8:15
      // fails and 8:31 passes. Hour and minute each go through the activity's number format before
      // they are joined with a colon.
      String endTime = new StringBuffer().append(AutoUpdateSetting.getNumberFormat(this.setting).format(hourOfDay)).append(":").append(AutoUpdateSetting.getNumberFormat(this.setting).format(minute)).toString();
      WeatherSettings.setAutoUpdateEndHour(this.setting, endTime);
      WeatherSettings.refreshWeatherAlarm(this.setting);
      AutoUpdateSetting.getAutoEndSum(this.setting).setText(endTime);
      return;
    }
    Toast.makeText(this.setting, R.string.auto_update_end_time_errer, Toast.LENGTH_SHORT).show();
  }
}
