/*
 * Logs the time-change event, asks AlarmScheduler to set the next alarm, then releases the wake
 * lock it was given.
 */
package unnamed;

import android.content.Context;
import android.os.PowerManager;

import net.renrira.launcher.widget.clockweather.WeatherBootReceiver;

public class AlarmResetRunnable implements Runnable {

	private final WeatherBootReceiver receiver;
	final Context context;
	final PowerManager.WakeLock wakeLock;

	public AlarmResetRunnable(WeatherBootReceiver receiver,Context context, PowerManager.WakeLock wakeLock){
		this.receiver = receiver;
		this.context = context;
		this.wakeLock = wakeLock;
	}
	@Override
	public void run() {
		Logger.info("wzt", "WeatherBootReceiver----------set_next_alarm:ACTION_TIME_CHANGED");

		AlarmScheduler.updateNextAlarm(context);
		// The lock is released only after scheduling returns, so the device is kept awake for the
		// whole update.
		wakeLock.release();
	}
}
