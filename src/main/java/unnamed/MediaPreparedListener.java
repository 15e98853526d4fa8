/*
 * Starts the controller's sound player once preparation finishes, and skips the start if that
 * player field is null at that moment.
 */
package unnamed;

import android.media.MediaPlayer;

class MediaPreparedListener implements MediaPlayer.OnPreparedListener {
	final WeatherVoicePlayer2 controller;

	MediaPreparedListener(WeatherVoicePlayer2 controller) {
		this.controller = controller;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		if (controller.soundPlayer != null) {
			controller.soundPlayer.start();
		}
	}
}
