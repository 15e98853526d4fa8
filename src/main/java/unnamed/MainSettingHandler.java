/*
 * Turns the results posted by the download threads into UI on the handler's thread. Code 6 offers
 * the launcher download, 1 shows the upgrade prompt, and 8 and 9 show result dialogs. Code 2 only
 * closes the progress dialog, and any other code is ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import net.renrira.launcher.widget.clockweather.R;
import net.renrira.launcher.widget.clockweather.setting.MainSetting;

public class MainSettingHandler extends Handler
{
  final MainSetting activity;

  public MainSettingHandler(MainSetting mainSetting)
  {
    this.activity = mainSetting;
  }

  @Override
  public void handleMessage(Message message)
  {
    // Codes 3, 4, 5 and 7 fall into default and return, so a launcher check that finds nothing (7)
    // gives no visible reply.
    switch (message.what)
    {
    case 3:
    case 4:
    case 5:
    case 7:
    default:
      return;
    case 6:
      // DOWN_LAUNCHER stays true while a launcher download runs, so a second request only shows a
      // toast.
      if (GlobalUtils.getBoolean(this.activity, "DOWN_LAUNCHER", false))
      {
        Toast.makeText(this.activity, this.activity.getString(R.string.already_down), Toast.LENGTH_SHORT).show();
        return;
      }
      MainSetting.launchTask(this.activity, this.activity.getString(R.string.download_launcher_msg), this.activity);
      return;
    case 8:
      if (this.activity.progressDialog != null)
        this.activity.progressDialog.dismiss();
      MessageHelper.createDialog(this.activity, this.activity.getString(R.string.check_new_version_title), this.activity.getString(R.string.no_new_version));
      return;
    case 1:
      if ((this.activity.progressDialog != null) && (this.activity.progressDialog.isShowing()))
        this.activity.progressDialog.dismiss();
      // The progress dialog is closed before this check, so it never stays open even when an
      // upgrade download is already running.
      if (GlobalUtils.getBoolean(this.activity, "DOWN_WEATHER", false))
      {
        Toast.makeText(this.activity, this.activity.getString(R.string.already_down), Toast.LENGTH_SHORT).show();
        return;
      }
      // upgradeTask is set by the weather check thread before it posts code 1. If it is null here,
      // nothing is shown.
      if (this.activity.upgradeTask != null)
      {
        DialogBuilder builder = new DialogBuilder(this.activity);
        builder.setTitle(R.string.weather_update_title);
        View view = ((LayoutInflater)this.activity.getSystemService("layout_inflater")).inflate(R.layout.update_alert, null);
        ((TextView)view.findViewById(R.id.msg)).setText(this.activity.upgradeTask.getMessage());
        builder.setView(view);
        builder.setPositiveButton(R.string.confirm_str, new UpgradeConfirmListener(this));
        builder.setNegativeButton(R.string.cancel_str, new UpgradeCancelListener(this));
        builder.create().show();
      }
      return;
    case 9:
      if (this.activity.progressDialog != null)
        this.activity.progressDialog.dismiss();
      MessageHelper.createDialog(this.activity, this.activity.getString(R.string.check_new_version_title), this.activity.getString(R.string.check_new_version_error));
      return;
    // Case 2 leaves the switch and only reaches the progress-dialog dismissal below.
    case 2:
    }
    if (this.activity.progressDialog != null)
      this.activity.progressDialog.dismiss();
  }
}
