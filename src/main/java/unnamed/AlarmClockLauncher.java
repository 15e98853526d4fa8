/*
 * Finds and opens the device's alarm clock app and its date and time settings screen. Each lookup
 * walks a table of known package and activity names in order, asks PackageManager whether that
 * activity exists, and keeps the first hit in a static field so later calls skip the scan. The
 * launch methods then start that component in a new task, and do nothing when no table entry
 * resolves.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

public class AlarmClockLauncher {
    /**
     * Each row is a label, a package and an activity class; only the package and class are read,
     * and an earlier row wins when several are installed.
     */
    private static final String[][] alarmClockApps = new String[][]{
            new String[]{"Froyo Nexus Alarm Clock", "com.google.android.deskclock",
                    "com.android.deskclock.AlarmClock"},
            new String[]{"Nexus", "com.android.alarmclock", "com.android.alarmclock" +
                    ".AlarmClock"},
            new String[]{"HTC", "com.htc.android.worldclock",
                    "com.htc.android.worldclock.WorldClockTabControl"},
            new String[]{"SAMSUNG", "com.sec.android.app.clockpackage",
                    "com.sec.android.app.clockpackage.ClockPackage"},
            new String[]{"Sharp", "jp.co.sharp.android.timerapps",
                    "jp.co.sharp.android.timerapps.TimerAppsActivity"},
            new String[]{"ZTE", "zte.com.cn.alarmclock",
                    "zte.com.cn.alarmclock.AlarmClock"},
            new String[]{"None1", "com.android.deskclock", "com.android.deskclock.AlarmClock"},
            new String[]{"None2", "com.android.alarmclock", "com.android.alarmclock" +
                    ".AlarmClock"},
            new String[]{"None3", "com.google.android.deskclock",
                    "com.google.android.deskclock.AlarmClock"},
            new String[]{"None4", "com.android.clock", "com.android.clock.Clock"},
            new String[]{"Moto Blur Alarm Clock", "com.motorola.blur.alarmclock",
                    "com.motorola.blur.alarmclock.AlarmClock"},
            new String[]{"Lenovo", "com.lenovomobile.deskclock", "com.lenovomobile.clock" +
                    ".Clock"},
            new String[]{"UMEOX A603", "org.outsource.alarmtable", "org.outsource.alarmtable" +
                    ".AlarmTable"},
            new String[]{"KTouch W606", "com.pekall.clockset", "com.pekall.clockset.ClockSet"},
            new String[]{"KTouch W808", "com.ty.clock", "com.ty.clock.MainActivity"},
            new String[]{"LG P970", "com.lge.clock", "com.lge.clock.Clock"},
            new String[]{"LT26ii", "com.sonyericsson.organizer",
                    "com.sonyericsson.organizer.Organizer"},
            new String[]{"T-smart D58X", "com.ontim.clock",
                    "com.ontim.clock.alarmclock.AlarmClock"}
    };

    /**
     * Two known activities for the date and time settings screen, tried in this order.
     */
    private static final String[][] dateTimeSettingsActivities = new String[][]{
            new String[]{"Android common", "com.android.settings",
                    "com.android.settings.DateTimeSettings"},
            new String[]{"Android ICS", "com.android.settings",
                    "com.android.settings.Settings$DateTimeSettingsActivity"}
    };

    /**
     * Cached results last for the life of the process; a null result is never stored, so a failed
     * lookup is repeated on the next call.
     */
    private static ComponentName cachedAlarmClock = null;
    private static ComponentName cachedDateTimeSettings = null;
    private static Intent cachedIntent = null;

    public static void launchAlarmClock(Context context) {
        ComponentName cn = getAlarmClockComponent(context);
        if (cn != null) {
            Intent intent;
            // This LG clock is started with its own action string; every other match gets an
            // intent with no action, just the explicit component.
            if (cn.getPackageName().equals("com.lge.clock") && cn.getClassName().equals("com.lge.clock.Clock")) {
                intent = new Intent("com.lge.alarm.alarmclocknew.deskclock");
            } else {
                intent = new Intent();
            }
            intent.setComponent(cn);
            // FLAG_ACTIVITY_NEW_TASK is needed when starting an activity from
            // a context that is not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Returns the cached component if set; otherwise the first table entry whose activity
     * PackageManager can resolve, or null when none can.
     */
    public static ComponentName getAlarmClockComponent(Context context) {
        if (cachedAlarmClock == null) {
            PackageManager pm = context.getPackageManager();

            for (int i = 0; i < alarmClockApps.length; i++) {
                String appPackage = alarmClockApps[i][1];
                String appActivity = alarmClockApps[i][2];

                try {
                    ComponentName cn = new ComponentName(appPackage, appActivity);
                    // getActivityInfo throws NameNotFoundException when the activity does not
                    // exist, sending the loop on to the next row; its return value is not needed.
                    pm.getActivityInfo(cn, PackageManager.GET_META_DATA);
                    cachedAlarmClock = cn;
                    return cn;
                } catch (PackageManager.NameNotFoundException e) {
                    // not installed, try the next one
                }
            }
        } else {
            return cachedAlarmClock;
        }

        return null;
    }

    /**
     * Does nothing when neither known settings activity exists.
     */
    public static void launchDateTimeSettings(Context context) {
        ComponentName cn = getDateTimeSettingsComponent(context);
        if (cn == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setComponent(cn);
        // NEW_TASK lets this start from a non-Activity context, as in launchAlarmClock.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Same lookup and caching scheme as getAlarmClockComponent, over the settings table.
     */
    private static ComponentName getDateTimeSettingsComponent(Context context) {
        if (cachedDateTimeSettings == null) {
            PackageManager pm = context.getPackageManager();

            for (int i = 0; i < dateTimeSettingsActivities.length; i++) {
                String appPackage = dateTimeSettingsActivities[i][1];
                String appActivity = dateTimeSettingsActivities[i][2];

                try {
                    ComponentName cn = new ComponentName(appPackage, appActivity);
                    pm.getActivityInfo(cn, PackageManager.GET_META_DATA);
                    cachedDateTimeSettings = cn;
                    return cn;
                } catch (PackageManager.NameNotFoundException e) {
                    // not installed, try the next one
                }
            }
        } else {
            return cachedDateTimeSettings;
        }

        return null;
    }
}
