/*
 * Confirms the upgrade prompt. It closes the dialog and, if the activity still holds an upgrade
 * task, records that task's URL under upgrade_url and starts the download with a callback that
 * tracks it.
 */
package unnamed;

import android.content.DialogInterface;

import net.renrira.launcher.widget.clockweather.setting.MainSetting;

class UpgradeConfirmListener
  implements DialogInterface.OnClickListener
{
  final MainSettingHandler handler;

  UpgradeConfirmListener(MainSettingHandler mainSettingHandler)
  {
    this.handler = mainSettingHandler;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
    // The task is read into a local here so that the callback keeps it even after onStart sets the
    // activity field to null.
    DownloadInfo2 upgradeInfo = handler.activity.upgradeTask;
    if (upgradeInfo != null)
    {
      GlobalUtils.putString(handler.activity.getApplicationContext(), "upgrade_url", handler.activity.upgradeTask.getUrl());
      DownloadManager.startDownload(handler.activity.getApplicationContext(), handler.activity.upgradeTask, MainSetting.class, new UpgradeDownloadCallback(this, upgradeInfo));
    }
  }
}
