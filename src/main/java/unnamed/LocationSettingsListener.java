/*
 * Opens the system location source settings screen when the dialog button is clicked. The screen
 * is started for a result, so control returns to the activity's onActivityResult with request code
 * 0.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import net.renrira.launcher.widget.clockweather.setting.MainSetting;

public class LocationSettingsListener
  implements DialogInterface.OnClickListener
{
  final MainSetting setting;

  public LocationSettingsListener(MainSetting mainSetting)
  {
    this.setting = mainSetting;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    Intent intent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
    this.setting.startActivityForResult(intent, 0);
  }
}
