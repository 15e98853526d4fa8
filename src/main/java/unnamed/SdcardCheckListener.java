/*
 * Handler for the confirm label of the voice pack download dialog. After dismissing, it compares
 * the activity's free space with a fixed minimum. With too little space it shows a toast.
 * Otherwise it starts downloadSoundPack into voiceTempPath with a VoiceDownloadCallback, which
 * reaches the activity through this listener's owner.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.Toast;

import net.renrira.launcher.widget.clockweather.R;
import net.renrira.launcher.widget.clockweather.WeatherDetailActivity;

class SdcardCheckListener implements DialogInterface.OnClickListener {

	final VoiceButtonClickListener owner;

	SdcardCheckListener(VoiceButtonClickListener vbc) {
		this.owner = vbc;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// minimum free space needed before downloading the voice pack
		if (owner.activity.getFreeSpace() < 41451520L) {
			Toast.makeText(owner.activity,
					owner.activity.getString(R.string.voice_check_sdcard_size),
					Toast.LENGTH_SHORT).show();
		} else {
			Logger2.debug("WeatherWidget.WeatherDetailActivity",
					"sdcard is fine");
			WeatherSettings.downloadSoundPack(owner.activity,
					WeatherDetailActivity.voiceTempPath,
					new VoiceDownloadCallback(this));
		}
	}
}
