/*
 * Checks for a newer version of this app off the UI thread and stores the result in the activity's
 * upgradeTask. It then signals the handler with 1 when an update exists, 8 when there is none, and
 * 9 when the check threw.
 */
package unnamed;

import android.util.Log;

import net.renrira.launcher.widget.clockweather.setting.MainSetting;

public class WeatherDownloadThread extends Thread
{
  final MainSetting setting;

  public WeatherDownloadThread(MainSetting mainSetting)
  {
    this.setting = mainSetting;
  }

  @Override
  public void run()
  {
    try
    {
      this.setting.upgradeTask = UpdateChecker2.checkUpdate(this.setting, this.setting.getPackageName(), "102168");
      if (this.setting.upgradeTask != null)
      {
        MainSetting.getHandler(this.setting).sendEmptyMessage(1);
        return;
      }
      MainSetting.getHandler(this.setting).sendEmptyMessage(8);
      return;
    }
    catch (Exception e)
    {
      Log.e("Launcher.Widget", "Download weather failed.", e);
      MainSetting.getHandler(this.setting).sendEmptyMessage(9);
    }
  }
}
