/*
 * Passes each message, whose obj must be a KeyguardManager, to VoiceAlertActivity.handleKeyguard
 * with the stored activity, on the looper of the thread that created the handler.
 */
package unnamed;

import android.app.KeyguardManager;
import android.os.Handler;
import android.os.Message;

import net.renrira.launcher.widget.clockweather.voice.VoiceAlertActivity;

public class KeyguardHandler extends Handler {
	
	final VoiceAlertActivity activity;
	
	public KeyguardHandler(VoiceAlertActivity activity) {
		this.activity = activity;
	}

	@Override
    public void handleMessage(Message msg) {
		VoiceAlertActivity.handleKeyguard(activity, (KeyguardManager) msg.obj);
	}
}
