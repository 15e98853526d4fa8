package unnamed;

import android.content.Context;
import android.util.Log;

/** Start-up glue of the program; for now what the crash handler calls: the crash goes to the log. */
public class AppInitializer {

    public static void handleException(Context context, Throwable ex) {
        Log.e("WeatherExceptionHandler", "crash in " + (context == null ? "?" : context.getPackageName()), ex);
    }
}
