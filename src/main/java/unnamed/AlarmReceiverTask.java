/*
 * Runs one alarm broadcast's handling while a wake lock keeps the CPU awake: the caller acquires
 * the lock before posting, and run passes receiver, context and intent to
 * AlarmReceiver.dispatchIntent.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import net.renrira.launcher.widget.clockweather.voice.AlarmReceiver;

public class AlarmReceiverTask implements Runnable {
	
	final AlarmReceiver receiver;
	final Context context;
	final Intent intent;
	final PowerManager.WakeLock wakeLock;

	public AlarmReceiverTask(AlarmReceiver receiver, Context context, Intent intent, PowerManager.WakeLock wakeLock) {
		this.receiver = receiver;
		this.context = context;
		this.intent = intent;
		this.wakeLock = wakeLock;
	}

	@Override
	public void run() {
		try {
			AlarmReceiver.dispatchIntent(receiver, context, intent);
		} finally {
			// In finally so the lock is released even if dispatch throws.
			wakeLock.release();
		}
	}
}
