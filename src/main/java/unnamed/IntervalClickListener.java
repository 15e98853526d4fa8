/*
 * Applies an update interval picked from a list dialog. The summary shows the picked label, the
 * item's position is saved as the interval code, and the update alarm is rescheduled before the
 * dialog closes.
 */
package unnamed;

import android.content.DialogInterface;

import net.renrira.launcher.widget.clockweather.R;
import net.renrira.launcher.widget.clockweather.setting.AutoUpdateSetting;

public class IntervalClickListener
  implements DialogInterface.OnClickListener
{
  final AutoUpdateSetting setting;
  final String[] items;

  public IntervalClickListener(AutoUpdateSetting autoUpdateSetting, String[] intervalItems)
  {
    this.setting = autoUpdateSetting;
    this.items = intervalItems;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    AutoUpdateSetting.getAutoIntervalSum(this.setting).setText(this.setting.getString(R.string.auto_update_interval_sum, new Object[] { this.items[which] }));
    // The position index itself is stored, so the saved code depends on the order of the items
    // array.
    WeatherSettings.setAutoUpdateIntervalCode(this.setting, which);
    WeatherSettings.refreshWeatherAlarm(this.setting);
    dialog.dismiss();
  }
}
