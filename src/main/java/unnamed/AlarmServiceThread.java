/*
 * Plays the alarm sound on its own thread, raising it to urgent-audio priority first, and only
 * when the service's player says it should play.
 */
package unnamed;

import net.renrira.launcher.widget.clockweather.voice.AlarmService;

public class AlarmServiceThread extends Thread {
	
	final AlarmService service;
	
	public AlarmServiceThread(AlarmService service) {
		this.service = service;
	}
	
	@Override
	public void run() {
		android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);
		
		if (AlarmService.getPlayer(service).shouldPlay()) {
			AlarmService.getPlayer(service).play();
		}
	}
}
