/*
 * Closes the upgrade prompt without downloading and leaves the activity's upgradeTask as it is.
 */
package unnamed;

import android.content.DialogInterface;

class UpgradeCancelListener
  implements DialogInterface.OnClickListener
{
  final MainSettingHandler handler;

  UpgradeCancelListener(MainSettingHandler mainSettingHandler)
  {
    this.handler = mainSettingHandler;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
  }
}
