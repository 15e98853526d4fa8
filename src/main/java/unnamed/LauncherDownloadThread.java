/*
 * Runs the launcher update check off the UI thread and stores the result in the activity's
 * pendingTask. It reports through the activity's handler: message 6 when a task was found, 7 when
 * none was, and 9 when the check threw.
 */
package unnamed;

import android.util.Log;

import net.renrira.launcher.widget.clockweather.setting.MainSetting;

public class LauncherDownloadThread extends Thread
{
  final MainSetting setting;

  public LauncherDownloadThread(MainSetting mainSetting)
  {
    this.setting = mainSetting;
  }

  @Override
  public void run()
  {
    try
    {
      this.setting.pendingTask = DownloadManager.checkUpdate(this.setting, "com.qihoo360.launcher", "102168");
      if (this.setting.pendingTask != null)
      {
        MainSetting.getHandler(this.setting).sendEmptyMessage(6);
        return;
      }
      MainSetting.getHandler(this.setting).sendEmptyMessage(7);
      return;
    }
    catch (Exception e)
    {
      Log.e("Launcher.Widget", "Download launcher failed.", e);
      MainSetting.getHandler(this.setting).sendEmptyMessage(9);
    }
  }
}
