/*
 * Download callback for the voice pack. It keeps the DOWN_VOICE preference true from onStart until
 * onFinish or onError, and VoiceButtonClickListener reads that flag to block repeat downloads. It
 * reaches the activity through its SdcardCheckListener owner and that listener's
 * VoiceButtonClickListener.
 */
package unnamed;

import android.widget.Toast;

import java.io.File;

import net.renrira.launcher.widget.clockweather.R;
import net.renrira.launcher.widget.clockweather.WeatherDetailActivity;

class VoiceDownloadCallback implements DownloadCallback2 {
	final SdcardCheckListener owner;

	VoiceDownloadCallback(SdcardCheckListener owner) {
		this.owner = owner;
	}

	@Override
	public void onStart() {
		GlobalUtils.putBooleanPref(owner.owner.activity, "DOWN_VOICE", true);
	}

	@Override
	public void onFinish() {
		File tempFile = new File(WeatherDetailActivity.voiceTempPath);
		File finalFile = new File(WeatherDetailActivity.voiceFinalPath);
		// The pack is written under voiceTempPath and moved to voiceFinalPath only here, so
		// VoiceButtonClickListener finds the final file only after a finished download.
		tempFile.renameTo(finalFile);
		// If hasVoiceFiles throws, the install counts as failed: a crash toast is shown and the
		// flag is cleared before returning.
		try {
			WeatherVoicePlayer2.hasVoiceFiles(owner.owner.activity);
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(owner.owner.activity,
					owner.owner.activity.getString(R.string.voice_sdcard_crash),
					Toast.LENGTH_LONG).show();
			GlobalUtils.putBooleanPref(owner.owner.activity, "DOWN_VOICE",
					false);
			return;
		}
		Toast.makeText(
				owner.owner.activity,
				owner.owner.activity.getString(R.string.voice_download_complete_msg),
				Toast.LENGTH_LONG).show();
		GlobalUtils.putBooleanPref(owner.owner.activity, "DOWN_VOICE", false);
	}

	@Override
	public void onError(int code) {
		GlobalUtils.putBooleanPref(owner.owner.activity, "DOWN_VOICE", false);
	}
}
