/*
 * Queues Runnables onto one shared background thread, where they run one at a time in the order
 * they were posted.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;

public final class AsyncRunner {
    public static final HandlerThread thread = new HandlerThread("AsyncHandler");
    public static final Handler handler;

    static {
        // The thread has to be started before getLooper is called, or there would be no looper to
        // build the handler on.
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public static void post(Runnable runnable) {
        handler.post(runnable);
    }
}
