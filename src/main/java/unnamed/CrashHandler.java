/*
 * Holds a single process-wide uncaught-exception handler. install records the application context
 * and places this handler in front of the current default one, keeping that one for later. On a
 * crash it logs, hands the throwable to AppInitializer.handleException and cancels all of the
 * app's notifications. It then passes the crash to the earlier handler, so the normal crash
 * handling still follows.
 */
package unnamed;

import android.app.NotificationManager;
import android.content.Context;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final CrashHandler INSTANCE = new CrashHandler();

    private Thread.UncaughtExceptionHandler previousHandler;
    private Context appContext;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    public void install(Context context) {
        this.appContext = context;
        try {
            Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
            // Skipping self-registration on a repeated install stops the handler from chaining to
            // itself, which would recurse without end on a crash.
            if (handler != this) {
                previousHandler = handler;
                Thread.setDefaultUncaughtExceptionHandler(this);
            }
        } catch (Exception e) {
            Logger2.error("WeatherExceptionHandler", "Error while setting the default uncaught exception handler.");
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        try {
            Logger2.error("WeatherExceptionHandler",
                    "Uncaught exception! ");
            AppInitializer.handleException(appContext, ex);
            cancelAllNotifications(appContext);
            if (previousHandler != null) {
                previousHandler.uncaughtException(thread, ex);
            }
        } catch (Throwable t) {
            Logger2.error("WeatherExceptionHandler", "Unexpected error, call default handler.");
            if (previousHandler != null) {
                previousHandler.uncaughtException(thread, ex);
            }
        }
    }

    /**
     * Clears every notification this app has posted, so none is left showing after the process
     * dies.
     */
    private static void cancelAllNotifications(Context context) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null) {
            nm.cancelAll();
        }
    }
}
