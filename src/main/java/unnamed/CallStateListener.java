package unnamed;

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
            // The players return to full scale; the music stream's level still applies on top of
            // it. This is skipped after release() clears the context.
            float volume = 1.0f;
            if (owner.soundPlayer != null)
                owner.soundPlayer.setVolume(volume, volume);
            if (owner.backgroundPlayer != null)
                owner.backgroundPlayer.setVolume(volume, volume);
        }
    }
}
