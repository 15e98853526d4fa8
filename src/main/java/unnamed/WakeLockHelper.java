/*
 * Keeps at most one static partial wake lock, which holds the CPU awake while the screen may
 * sleep. Acquiring while one is held does nothing; releasing drops it, so the next acquire creates
 * a fresh lock.
 */
package unnamed;

import android.content.Context;
import android.os.PowerManager;

public class WakeLockHelper {

	private static PowerManager.WakeLock wakeLock;

	/**
	 * Returns a new lock not yet acquired; the caller must acquire and release it.
	 */
	public static PowerManager.WakeLock createWakeLock(Context context) {
		PowerManager powerManager = (PowerManager) context
				.getSystemService(Context.POWER_SERVICE);
		return powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
				"VoiceAlarmLock");
	}

	public static void acquireWakeLock(Context context) {
		if (wakeLock == null) {
			wakeLock = createWakeLock(context);
			wakeLock.acquire();
		}
	}

	public static void releaseWakeLock() {
		if (wakeLock != null) {
			wakeLock.release();
			wakeLock = null;
		}
	}
}
