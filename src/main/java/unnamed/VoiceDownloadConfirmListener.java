/*
 * Confirms a sound pack download. It closes the dialog, then downloads into the temporary voice
 * path with a callback that moves the file to the final path when the download finishes.
 */
package unnamed;

import android.content.DialogInterface;

import net.renrira.launcher.widget.clockweather.WeatherDetailActivity;
import net.renrira.launcher.widget.clockweather.setting.MainSetting;

public class VoiceDownloadConfirmListener
  implements DialogInterface.OnClickListener
{
  final MainSetting setting;

  public VoiceDownloadConfirmListener(MainSetting mainSetting)
  {
    this.setting = mainSetting;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
    WeatherSettings.downloadSoundPack(this.setting, WeatherDetailActivity.voiceTempPath, new VoiceDownloadCallback2(this));
  }
}
