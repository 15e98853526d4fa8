/*
 * Follows a sound pack download using the DOWN_VOICE flag, which is set on start and cleared on
 * finish or error. On finish it moves the file from the temporary path to the final one and shows
 * a toast.
 */
package unnamed;

import android.widget.Toast;

import java.io.File;

import net.renrira.launcher.widget.clockweather.R;
import net.renrira.launcher.widget.clockweather.WeatherDetailActivity;

class VoiceDownloadCallback2
  implements DownloadCallback2
{
  final VoiceDownloadConfirmListener parent;

  VoiceDownloadCallback2(VoiceDownloadConfirmListener confirmListener)
  {
    this.parent = confirmListener;
  }

  @Override
  public void onStart()
  {
    GlobalUtils.putBoolean(this.parent.setting, "DOWN_VOICE", true);
  }

  @Override
  public void onFinish()
  {
    // move the finished download from its temporary path to the final one
    new File(WeatherDetailActivity.voiceTempPath).renameTo(new File(WeatherDetailActivity.voicePath));
    // The toast and the flag reset happen after the move, whatever renameTo returned.
    Toast.makeText(this.parent.setting, this.parent.setting.getString(R.string.download_download_finish), Toast.LENGTH_SHORT).show();
    GlobalUtils.putBoolean(this.parent.setting, "DOWN_VOICE", false);
  }

  @Override
  public void onError(int errorCode)
  {
    // An error only clears the flag and shows no message.
    GlobalUtils.putBoolean(this.parent.setting, "DOWN_VOICE", false);
  }
}
