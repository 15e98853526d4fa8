/*
 * Handles a playback error by reporting the alarm as finished and releasing the controller's
 * players; returning true marks the error as handled.
 */
package unnamed;

import android.media.MediaPlayer;

class MediaBackupErrorListener implements MediaPlayer.OnErrorListener {
	final WeatherVoicePlayer2 controller;

	MediaBackupErrorListener(WeatherVoicePlayer2 controller) {
		this.controller = controller;
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		controller.broadcastAlarmDone();
		controller.releasePlayers();
		return true;
	}
}
