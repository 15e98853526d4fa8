/*
 * Handles a dialog's negative button by turning the GPS switch off and then closing the dialog. It
 * matches what the cancel listener does when the dialog is dismissed without a button.
 */
package unnamed;

import android.content.DialogInterface;

import net.renrira.launcher.widget.clockweather.setting.MainSetting;

public class AutoCheckNegativeListener
  implements DialogInterface.OnClickListener
{
  final MainSetting setting;

  public AutoCheckNegativeListener(MainSetting mainSetting)
  {
    this.setting = mainSetting;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    MainSetting.getGpsSwitch(this.setting).setChecked(false);
    dialog.dismiss();
  }
}
