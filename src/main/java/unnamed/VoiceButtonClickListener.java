/*
 * Click handler for a city's voice button. With no external storage it shows a toast. Without the
 * voice pack file it reports a download in progress or a missing network, or it offers a download
 * dialog. With the file present it stops current playback where needed, moves the wave animation
 * to this button's icon and starts playback on a WeatherRefreshThread. The voice icon and the
 * voice flags live in the activity and are shared with it.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import net.renrira.launcher.widget.clockweather.R;
import net.renrira.launcher.widget.clockweather.WeatherDetailActivity;
import net.renrira.launcher.widget.clockweather.bean.City;

public class VoiceButtonClickListener implements View.OnClickListener {
	final ImageView iconView;
	final City city;
	final WeatherDetailActivity activity;

	public VoiceButtonClickListener(WeatherDetailActivity activity, City city,
			ImageView iconView) {
		this.activity = activity;
		this.city = city;
		this.iconView = iconView;
	}

	@Override
	public void onClick(final View view) {
		if (!PrefUtils.isSdcardAvailable())
			Toast.makeText(activity,
					activity.getString(R.string.voice_check_sdcard_msg),
					Toast.LENGTH_SHORT).show();
		else if (!WeatherSettings
				.fileExists(WeatherDetailActivity.voiceFinalPath)) {
			// VoiceDownloadCallback keeps DOWN_VOICE true while a download runs, so a tap then
			// only shows a toast. In the dialog, the positive slot carries the cancel label and
			// the negative slot the confirm label, so SdcardCheckListener runs on confirm.
			if (GlobalUtils.getBooleanPref(activity, "DOWN_VOICE", false))
				Toast.makeText(activity,
						activity.getString(R.string.voice_file_downing),
						Toast.LENGTH_SHORT).show();
			else

				if (!GlobalUtils.isNetworkAvailable(activity))
					Toast.makeText(
							activity,
							activity.getString(R.string.download_checking_connection_failed),
							Toast.LENGTH_SHORT).show();
				else
					new DialogBuilder(activity)
							.setTitle(R.string.download_vioce_title)
							.setMessage(
									activity.getString(
											R.string.download_vioce_message,
											WeatherSettings.versionLabel))
							.setPositiveButton(
									R.string.download_vioce_dialog_cancel,
									new VoiceDialogCancelListener(this))
							.setNegativeButton(
									R.string.download_vioce_dialog_confirm,
									new SdcardCheckListener(this)).create()
							.show();


		} else
		{
			// While the player is still preparing, a tap only shows a toast.
			if (WeatherDetailActivity.isVoicePreparing(activity)) {
				Toast.makeText(activity,
						activity.getString(R.string.state_preparing_wave),
						Toast.LENGTH_SHORT).show();
			} else {
				// Only one wave icon animates at a time: the previous one is stopped, hidden and
				// cleared before this one is set.
				if (WeatherDetailActivity.getVoiceIcon(activity) != null) {
					WeatherDetailActivity.getVoiceIcon(activity).clearAnimation();
					WeatherDetailActivity.getVoiceIcon(activity).setVisibility(
							View.INVISIBLE);
					WeatherDetailActivity.setVoiceIcon(activity, (ImageView) null);
				}
				WeatherVoicePlayer2 voicePlayer = WeatherVoicePlayer2
						.getInstance(activity.getApplicationContext());
				// Current playback is released first. In alarm mode a finish_voice_alert broadcast
				// goes out and playback restarts for this city. Otherwise a different city sets
				// voice active and plays, while the same city sets it inactive and stops.
				if (voicePlayer.isPlaying()) {
					voicePlayer.releasePlayers();
					if (voicePlayer.isAlarmEnabled()) {
						Intent it = new Intent("finish_voice_alert");
						activity.sendBroadcast(it);
					}
					if (!voicePlayer.isAlarmEnabled()
							&& !city.equals(voicePlayer.getCity())) {
						WeatherDetailActivity.setVoiceActive(activity, true);
					} else if (!voicePlayer.isAlarmEnabled()
							&& city.equals(voicePlayer.getCity())) {
						// the same city was playing: tapping again just stops it
						WeatherDetailActivity.setVoiceActive(activity, false);
						return;

					}

				}
				// Playback runs on WeatherRefreshThread with the shared player, while the icon
				// animation starts at once on the calling thread.
				WeatherDetailActivity.setVoicePlaying(activity, true);
				new WeatherRefreshThread(this, voicePlayer).start();
				WeatherDetailActivity.setVoiceIcon(activity, iconView);
				WeatherDetailActivity.getVoiceIcon(activity).setVisibility(View.VISIBLE);
				WeatherDetailActivity.getVoiceIcon(activity).startAnimation(
						WeatherDetailActivity.getWaveAnimation(activity));
			}
		}
	}

}
