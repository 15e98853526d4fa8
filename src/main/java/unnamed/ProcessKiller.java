/*
 * Thread that, once started, waits thirty seconds and then kills its own process. An interrupt
 * during the wait cancels the kill.
 */
package unnamed;

import android.os.Process;

import net.renrira.launcher.widget.util.BaseActivity;

public class ProcessKiller extends Thread {
	final BaseActivity activity;

	public ProcessKiller(BaseActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
        try {
            Thread.sleep(30000);
            Process.killProcess(Process.myPid());    
        }
        catch (InterruptedException e) {
        }	
	}
}
