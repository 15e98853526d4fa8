/*
 * Applies a notification weather mode picked from a list dialog. It shows the label, saves the
 * item's position as the mode and closes the dialog, then broadcasts the widget-view data refresh
 * action.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import net.renrira.launcher.widget.clockweather.setting.MainSetting;

public class RefreshIntervalListener
  implements DialogInterface.OnClickListener
{
  final MainSetting setting;
  final String[] items;

  public RefreshIntervalListener(MainSetting mainSetting, String[] modeItems)
  {
    this.setting = mainSetting;
    this.items = modeItems;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    MainSetting.getNotificationWeatherSummary(this.setting).setText(this.items[which]);
    WeatherSettings.setNotificationWeatherMode(this.setting, which);
    dialog.dismiss();
    Intent intent = new Intent("net.renrira.launcher.WEATHER.WIDGETVIEW_DATA_REFRESH");
    this.setting.sendBroadcast(intent);
  }
}
