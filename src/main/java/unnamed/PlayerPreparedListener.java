/*
 * Starts the owner's background player once its asynchronous preparation finishes, so the looping
 * music starts without startPlayback blocking.
 */
package unnamed;

import android.media.MediaPlayer;

    class PlayerPreparedListener implements
            MediaPlayer.OnPreparedListener {
        final WeatherVoicePlayer2 owner;

        PlayerPreparedListener(WeatherVoicePlayer2 wVPlayer) {
            owner = wVPlayer;
        }

        @Override
        public void onPrepared(MediaPlayer player) {
            if (owner.backgroundPlayer != null) {
                owner.backgroundPlayer.start();
            }
        }
    }
