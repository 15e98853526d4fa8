package unnamed;

import android.content.Context;
import android.media.AudioManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/**
 * Mutes both players for any non-idle call state and restores them when the call ends.
 */
class CallStateListener extends PhoneStateListener {
    final WeatherVoicePlayer2 owner;

    CallStateListener(WeatherVoicePlayer2 wVPlayer) {
        owner = wVPlayer;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        if (state != TelephonyManager.CALL_STATE_IDLE) {
            if (owner.soundPlayer != null)
                owner.soundPlayer.setVolume(0, 0);
            if (owner.backgroundPlayer != null)
                owner.backgroundPlayer.setVolume(0, 0);
        } else if (owner.context != null) {
            AudioManager audioMgr = (AudioManager) owner.context
                    .getSystemService(Context.AUDIO_SERVICE);
            // The player volume follows the music stream's level, e.g. 9 of 15 gives 0.6. This is
            // skipped after release() clears the context.
            float volume = (float) (audioMgr.getStreamVolume(AudioManager.STREAM_MUSIC) * 1.0
                    / audioMgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
            if (owner.soundPlayer != null)
                owner.soundPlayer.setVolume(volume, volume);
            if (owner.backgroundPlayer != null)
                owner.backgroundPlayer.setVolume(volume, volume);
        }
    }
}
