/*
 * Passes three broadcast actions on to the full-screen voice alert. The dismiss action calls
 * dismissAlarm(true), screen-off calls dismissAlarm(false), and "finish_voice_alert" finishes the
 * screen. Any other action is ignored.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import net.renrira.launcher.widget.clockweather.voice.VoiceAlertFullScreen;

public class VoiceAlertActionReceiver extends BroadcastReceiver {
	final VoiceAlertFullScreen screen;

	public VoiceAlertActionReceiver(final VoiceAlertFullScreen screen) {
		this.screen = screen;
	}

	@Override
	public void onReceive(final Context context, final Intent intent) {
		String action = intent.getAction();
        if (action.equals("net.renrira.launcher.widget.clockweather.ALARM_DISMISS")) {
        	screen.dismissAlarm(true);
		} else if (action.equals(Intent.ACTION_SCREEN_OFF)) {
			screen.dismissAlarm(false);
		} else if (action.equals("finish_voice_alert")) {
            screen.finish();
        }
	}
}
