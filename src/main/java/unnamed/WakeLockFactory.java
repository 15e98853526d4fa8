/*
 * Creates a partial wake lock tagged VoiceAlarmLock, which keeps the CPU running while the screen
 * may be off. The returned lock is not held yet, so the caller must acquire and release it.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.PowerManager;

public class WakeLockFactory {

    @SuppressLint("InvalidWakeLockTag")
    public static PowerManager.WakeLock createAlarmWakeLock(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "VoiceAlarmLock");
    }
}
