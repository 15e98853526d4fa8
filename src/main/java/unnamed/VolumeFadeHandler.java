/*
 * Fades the music stream to silence in steps. Message 0 records the current volume as the level to
 * restore, then message 1 repeats every 300 ms while playback is on. At zero it broadcasts the
 * alarm end and releases the players, which restores the recorded volume.
 */
package unnamed;

import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;

    class VolumeFadeHandler extends Handler {
        final WeatherVoicePlayer2 owner;

        VolumeFadeHandler(WeatherVoicePlayer2 player) {
            owner = player;
        }

        // message 0 starts the fade, message 1 lowers the volume one step
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    owner.originalVolume = owner.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                    this.sendEmptyMessage(1);
                    break;
                case 1:
                    // Lowering runs before the zero check. A start volume of 6 takes six lowering
                    // steps, about 1.8 s, before a step sees 0.
                    if (owner.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) == 0) {
                        owner.broadcastAlarmDone();
                        owner.releasePlayers();
                    } else {
                        owner.audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, 0);
                        if (owner.playing) {
                            // Dropping any queued step before rescheduling keeps at most one step
                            // pending.
                            this.removeMessages(1);
                            this.sendEmptyMessageDelayed(1, 300L);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }
