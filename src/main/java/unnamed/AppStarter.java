package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

/** Starts the program from a widget view, and a calendar when the vendor's one is missing. */
public class AppStarter {

    public static void startApp(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public static void launchApp(Context context) {
        startApp(context);
    }

    public static void openCalendarFallback(Context context) {
        Intent intent = Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_CALENDAR);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // no calendar on this device
        }
    }
}
