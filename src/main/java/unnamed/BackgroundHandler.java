/*
 * Runs posted tasks one at a time, in posting order, on a single background thread started when
 * the class first loads.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;

public final class BackgroundHandler {

	private static final HandlerThread handlerThread;
	private static final Handler handler;

	static {
		handlerThread = new HandlerThread("AsyncHandler");
		handlerThread.start();
		handler = new Handler(handlerThread.getLooper());
	}

	public static void post(Runnable runnable) {
		handler.post(runnable);
	}
}
