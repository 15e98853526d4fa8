/*
 * Follows the app's own upgrade download using the DOWN_WEATHER flag. The flag is set on start,
 * and the settings handler checks it to refuse a second prompt; it is cleared on finish or error.
 * On finish the downloaded package is installed. The activity's upgradeTask is set to null on
 * every event.
 */
package unnamed;

import net.renrira.launcher.widget.clockweather.R;

class UpgradeDownloadCallback
  implements DownloadCallback2
{
  final UpgradeConfirmListener parent;
  final DownloadInfo2 info;

  UpgradeDownloadCallback(UpgradeConfirmListener confirmListener, DownloadInfo2 downloadInfo)
  {
    this.parent = confirmListener;
    this.info = downloadInfo;
  }

  @Override
  public void onStart()
  {
    GlobalUtils.putBoolean(parent.handler.activity.getApplicationContext(), "DOWN_WEATHER", true);
    parent.handler.activity.upgradeTask = null;
  }

  @Override
  public void onFinish()
  {
    GlobalUtils.putBoolean(parent.handler.activity.getApplicationContext(), "DOWN_WEATHER", false);
    parent.handler.activity.upgradeTask = null;
    // The package path comes from the download info captured at confirmation, because the activity
    // field is already null at this point.
    ApkInstaller.install(parent.handler.activity.getApplicationContext(), UpdateChecker2.getApkPath(info));
  }

  @Override
  public void onError(int errorCode)
  {
    parent.handler.activity.upgradeTask = null;
    int messageId;
    // Same code-to-message mapping as the launcher download callback: 1 and 5 save-file, 2 and 3
    // connection, and 7 validation.
    switch (errorCode)
    {
    case 1:
    case 5:
      messageId = R.string.download_error_savefile;
      break;
    case 2:
    case 3:
      messageId = R.string.download_error_connection;
      break;
    case 7:
      messageId = R.string.download_error_validatefile;
      break;
    default:
      messageId = R.string.download_error;
      break;
    }
    GlobalUtils.putBoolean(parent.handler.activity.getApplicationContext(), "DOWN_WEATHER", false);
    MessageHelper.showToast(parent.handler.activity.getApplicationContext(), messageId);
  }
}
