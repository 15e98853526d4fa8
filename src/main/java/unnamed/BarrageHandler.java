package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * A Handler that passes its messages on to a callback it holds weakly, so a pending message keeps
 * no view, service or fragment alive. It runs on the creating thread's looper, or on the main
 * looper when that thread has none.
 */
public class BarrageHandler extends Handler {

    public interface HandlerCallback {
        void handleMessage(Message msg);
    }

    public final WeakReference<HandlerCallback> callbackRef;

    public BarrageHandler(HandlerCallback callback) {
        super(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());
        callbackRef = new WeakReference<HandlerCallback>(callback);
    }

    @Override
    public void handleMessage(Message msg) {
        HandlerCallback callback = callbackRef.get();
        if (callback != null) {
            callback.handleMessage(msg);
        }
    }
}
