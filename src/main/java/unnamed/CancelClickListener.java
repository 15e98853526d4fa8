/*
 * Closes the dialog on a button click without changing any setting or starting any work.
 */
package unnamed;

import android.content.DialogInterface;

import net.renrira.launcher.widget.clockweather.setting.MainSetting;

public class CancelClickListener
  implements DialogInterface.OnClickListener
{
  final MainSetting setting;

  public CancelClickListener(MainSetting mainSetting)
  {
    this.setting = mainSetting;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
  }
}
