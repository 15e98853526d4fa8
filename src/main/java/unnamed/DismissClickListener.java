/*
 * Closes the dialog on a button click and leaves every setting as it was.
 */
package unnamed;

import android.content.DialogInterface;

import net.renrira.launcher.widget.clockweather.setting.MainSetting;

public class DismissClickListener
  implements DialogInterface.OnClickListener
{
  final MainSetting setting;

  public DismissClickListener(MainSetting mainSetting)
  {
    this.setting = mainSetting;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
  }
}
