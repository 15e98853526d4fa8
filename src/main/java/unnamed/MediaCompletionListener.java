/*
 * When playback completes, sends message 0 to the controller's static handler if one is set;
 * otherwise it ends the alarm and releases the players right here.
 */
package unnamed;

import android.media.MediaPlayer;

class MediaCompletionListener implements MediaPlayer.OnCompletionListener {
	final WeatherVoicePlayer2 controller;

	MediaCompletionListener(WeatherVoicePlayer2 controller) {
		this.controller = controller;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		if (WeatherVoicePlayer2.handler != null) {
			WeatherVoicePlayer2.handler.sendEmptyMessage(0);
		} else {
			controller.broadcastAlarmDone();
			controller.releasePlayers();
		}
	}
}
