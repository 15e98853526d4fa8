/*
 * Follows a download started from the activity's pendingTask using the DOWN_LAUNCHER preference
 * flag. The flag is set to true on start and to false on finish or error, and the settings handler
 * reads it to refuse a second download. Each event also clears pendingTask. On finish the
 * downloaded package is installed.
 */
package unnamed;

import android.content.Context;

import net.renrira.launcher.widget.clockweather.R;
import net.renrira.launcher.widget.clockweather.setting.MainSetting;

public class LauncherDownloadCallback
  implements DownloadCallback2
{
  final MainSetting setting;
  final DownloadInfo2 info;
  final Context context;

  public LauncherDownloadCallback(MainSetting mainSetting, DownloadInfo2 downloadInfo, Context appContext)
  {
    this.setting = mainSetting;
    this.info = downloadInfo;
    this.context = appContext;
  }

  @Override
  public void onStart()
  {
    this.setting.pendingTask = null;
    GlobalUtils.putBoolean(this.setting, "DOWN_LAUNCHER", true);
  }

  @Override
  public void onFinish()
  {
    GlobalUtils.putBoolean(this.setting, "DOWN_LAUNCHER", false);
    this.setting.pendingTask = null;
    // The package path comes from the download info given at construction, so clearing pendingTask
    // just above does not affect it.
    ApkInstaller.install(this.setting, DownloadManager.getApkPath(this.info));
  }

  @Override
  public void onError(int errorCode)
  {
    this.setting.pendingTask = null;
    int messageId;
    // Codes 1 and 5 share the save-file message, 2 and 3 the connection message, and 7 the
    // validation message; any other code gets the generic download error.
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
    GlobalUtils.putBoolean(this.setting, "DOWN_LAUNCHER", false);
    MessageHelper.showToast(this.context, messageId);
  }
}
