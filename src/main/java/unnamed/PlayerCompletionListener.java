/*
 * Completion callback that startPlayback attaches to the looping background player; it does
 * nothing when playback completes.
 */
package unnamed;

import android.media.MediaPlayer;

    class PlayerCompletionListener implements
            MediaPlayer.OnCompletionListener {
        final WeatherVoicePlayer2 owner;

        PlayerCompletionListener(WeatherVoicePlayer2 wVPlayer) {
            owner = wVPlayer;
        }

        @Override
        public void onCompletion(MediaPlayer player) {
        }
    }
