/*
 * On a button click, closes the dialog first and then starts the activity's check-and-download
 * routine, so the dialog is gone before that routine shows anything.
 */
package unnamed;

import android.content.DialogInterface;

import net.renrira.launcher.widget.clockweather.setting.MainSetting;

public class CheckUpdateClickListener
  implements DialogInterface.OnClickListener
{
  final MainSetting setting;

  public CheckUpdateClickListener(MainSetting mainSetting)
  {
    this.setting = mainSetting;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
    MainSetting.runCheckAndDownload(this.setting);
  }
}
