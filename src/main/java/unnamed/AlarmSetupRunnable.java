/*
 * Rechecks alarms on a worker thread for the service. It disables expired alarms, then recomputes
 * the next alarm from the application context, and finally releases the wake lock the caller
 * acquired.
 */
package unnamed;

import android.os.PowerManager;

import net.renrira.launcher.widget.clockweather.WeatherService;

public class AlarmSetupRunnable
  implements Runnable
{
  final PowerManager.WakeLock wakeLock;
  final WeatherService service;
  
  public AlarmSetupRunnable(WeatherService service, PowerManager.WakeLock wakeLock)
  {
	this.service = service;
    this.wakeLock = wakeLock;
  }

  @Override
  public void run()
  {
	  Logger2.debug("devlog", "WeatherService---------------onCreate--set_next_alarm");
	  AlarmScheduler.disableExpiredAlarms(service.getApplicationContext());
	  AlarmScheduler.updateNextAlarm(service.getApplicationContext());
	  // The lock is released only after both scheduler calls return, so the device is held awake
	  // while alarms are rescheduled.
	  wakeLock.release();
  }
}
