/*
 * On every broadcast it receives, whatever the action, gets the KeyguardManager from the receiving
 * context. It hands that manager to VoiceAlertActivity.setKeyguardManager, together with the
 * activity given to the constructor.
 */
package unnamed;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import net.renrira.launcher.widget.clockweather.voice.VoiceAlertActivity;

public class VoiceAlertKeyguardReceiver extends BroadcastReceiver {
	final VoiceAlertActivity activity;

	public VoiceAlertKeyguardReceiver(final VoiceAlertActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(final Context context, final Intent intent) {
		KeyguardManager keyguardManager =
			(KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
		VoiceAlertActivity.setKeyguardManager(activity, keyguardManager);
	}
}
