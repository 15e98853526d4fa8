/*
 * Turns the activity's GPS switch back off when a dialog is cancelled without a button choice, for
 * example by the back key.
 */
package unnamed;

import android.content.DialogInterface;

import net.renrira.launcher.widget.clockweather.setting.MainSetting;

public class AutoCheckCancelListener
  implements DialogInterface.OnCancelListener
{
  final MainSetting setting;

  public AutoCheckCancelListener(MainSetting mainSetting)
  {
    this.setting = mainSetting;
  }

  @Override
  public void onCancel(DialogInterface dialog)
  {
    MainSetting.getGpsSwitch(this.setting).setChecked(false);
  }
}
