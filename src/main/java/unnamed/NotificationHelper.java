/*
 * Posts download and update notifications, all under the single NOTIFICATION_ID, so each new
 * notice replaces whatever this class showed before. The notify* methods look up localized text
 * through ResourceHelper and wrap a target intent in a PendingIntent. They then hand off to
 * showNotification for one-shot notices or to showProgress for the ongoing download bar, which
 * falls back to showProgressLegacy below API 16. Failures are caught and logged only when
 * UpdateManager.isDebug() is true.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Log;

import com.qihoo.appstore.updatelib.AppInfo;
import com.qihoo.appstore.updatelib.CheckUpdateAcitivty;
import com.qihoo.appstore.updatelib.CheckUpdateService;

import java.io.File;

import unnamed.NotificationCompatSupport.NotificationCompatBuilder;

public class NotificationHelper {

    private static final int NOTIFICATION_ID = 428344597;

    /**
     * Builds a notice that dismisses on tap, stamped with the current time and the app's own icon.
     * An empty title or message is left unset rather than set to blank.
     */
    public static void showNotification(Context context, String title, String message, PendingIntent contentIntent) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompatBuilder nb = new NotificationCompatBuilder(context);
        nb.setWhen(System.currentTimeMillis())
                .setAutoCancel(true)
                .setSmallIcon(context.getApplicationInfo().icon);
        if (!TextUtils.isEmpty(title)) {
            nb.setContentTitle(title);
        }
        if (!TextUtils.isEmpty(message)) {
            nb.setContentText(message);
        }
        nb.setContentIntent(contentIntent);
        //Cancel last notification.
        nm.cancel(NOTIFICATION_ID);
        Notification notification = buildNotification(nb);
        // A null from buildNotification means nothing is posted, while the cancel above has
        // already removed the previous notice.
        if (notification != null) {
            nm.notify(NOTIFICATION_ID, notification);
        } else if (UpdateManager.isDebug()) {
            Log.e("NotificationHelper","Can not get Notification");
        }
    }

    /**
     * Progress notice with no progress bar: the percentage is folded into the text instead, so
     * progress 42 of max 100 with message "Downloading" shows "Downloading 42%". It is ongoing,
     * not auto-cancelled and alerts only once, so repeated updates replace it quietly. No
     * timestamp is set on this path.
     */
    public static void showProgressLegacy(Context context, String title, String message, PendingIntent contentIntent, int progress, int max, boolean indeterminate) {
    NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    NotificationCompatBuilder nb = new NotificationCompatBuilder(context);
    nb.setAutoCancel(false)
            .setSmallIcon(context.getApplicationInfo().icon)
            .setOngoing(true)
            .setOnlyAlertOnce(true);
    if (!TextUtils.isEmpty(title)) {
        nb.setContentTitle(title);
    }
    if (!TextUtils.isEmpty(message)) {
        String percent;
        // Indeterminate mode, or a max of zero or less, shows the bare message, which also keeps
        // the ratio below from dividing by zero.
        if (indeterminate || max <= 0) {
            percent = message;
        } else {
            float ratio = progress * 1f / max;
            percent = message + " " + String.format("%.0f%%", ratio * 100);
        }
        nb.setContentText(percent);
    }
    nb.setContentIntent(contentIntent);
    Notification notification = buildNotification(nb);
    if (notification != null) {
        nm.notify(NOTIFICATION_ID, notification);
    } else if (UpdateManager.isDebug()) {
        Log.e("NotificationHelper", "Can not get Notification");
    }
}

    /**
     * On API 16 and above the percentage goes into the sub-text and setProgress draws a real bar.
     * The same flags as the legacy path keep the notice ongoing and quiet on updates.
     */
    public static void showProgress(Context context, String title, String message, PendingIntent contentIntent, int progress, int max, boolean indeterminate) {
    if (Build.VERSION.SDK_INT < 16) {
            showProgressLegacy(context, title, message, contentIntent, progress, max, indeterminate);

    } else {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompatBuilder nb = new NotificationCompatBuilder(context);
        nb.setWhen(System.currentTimeMillis())
                .setAutoCancel(false)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setOngoing(true)
                .setOnlyAlertOnce(true);
        if (!TextUtils.isEmpty(title)) {
            nb.setContentTitle(title);
        }
        if (!TextUtils.isEmpty(message)) {
            nb.setContentText(message);
        }
        if (!indeterminate && max > 0) {
            // The float ratio with "%.0f" rounds, so 2 of 3 gives 66.67 and displays "67%".
            float ratio = progress * 1f / max;
            nb.setSubText(String.format("%.0f%%", ratio * 100));
        }
        nb.setProgress(max, progress, indeterminate);
        nb.setContentIntent(contentIntent);
        Notification notification = buildNotification(nb);
        if (notification != null) {
            nm.notify(NOTIFICATION_ID, notification);
        } else if (UpdateManager.isDebug()) {
            Log.e("NotificationHelper","Can not get Notification");
        }
    }
}

    /**
     * Returns null only when given a null builder.
     */
    public static Notification buildNotification(NotificationCompatBuilder builder) {
    if (builder != null) {
        return builder.build();
    }
    return null;
}

    /**
     * Picks success or failure by whether the file exists at the time of the call. On success, a
     * tap goes to CheckUpdateService with the install-or-open action and the file as data typed as
     * an Android package. On failure, the tap fires a bare broadcast action instead.
     */
    public static void notifyDownloadFinished(Context context, AppEntry entry, File file) {
    try {
        boolean isDownloadFinished = file.exists();
        if (isDownloadFinished) {
            Intent intent = new Intent(context, CheckUpdateService.class);
            intent.setAction("com.qihoo.checkupdate.sdk.ACTION_INSTALL_OR_OPEN_APPSTORE");
            intent.setDataAndType(Uri.fromFile(new File(file.getPath())), "application/vnd.android.package-archive");
            if (null != entry) {
                intent.putExtra("DownloadInfo", entry);
            }
            // The current time truncated to int serves as the request code, so successive
            // PendingIntents get distinct codes. FLAG_UPDATE_CURRENT therefore only replaces one
            // that shares the same code.
            PendingIntent pendingIntent = PendingIntent.getService(context, (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
            String title = ResourceHelper.getString(context, "appstore_notification_title_apk_download_ok");
            String message = ResourceHelper.getString(context,
                    "appstore_notification_message_apk_download_ok", entry == null || TextUtils.isEmpty(entry.title) ? "" : entry.title);
            showNotification(context, title, message, pendingIntent);
        } else {
            Intent intent = new Intent(context, CheckUpdateService.class);
            intent.setAction("com.qihoo.checkupdate.sdk.ACTION_INSTALL_OR_OPEN_APPSTORE");
            intent.setDataAndType(Uri.fromFile(new File(file.getPath())), "application/vnd.android.package-archive");
            if (null != entry) {
                intent.putExtra("DownloadInfo", entry);
            }
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, (int)System.currentTimeMillis(), new Intent("ACION_NULL"), PendingIntent.FLAG_UPDATE_CURRENT);
            String title = ResourceHelper.getString(context, "appstore_notification_title_apk_download_fail");
            String message = ResourceHelper.getString(context,
                    "appstore_notification_message_apk_download_fail", entry == null || TextUtils.isEmpty(entry.title) ? "" : entry.title);
            showNotification(context, title, message, pendingIntent);
        }
    } catch (Throwable e) {
        if (UpdateManager.isDebug()) {
            Log.e("NotificationHelper", "notifyDownloadProgress", e);
        }
    }
}

    /**
     * Converts byte counts to a 0–100 percentage: 512 of 2048 bytes gives 25, and the int cast
     * truncates, so 99.9 shows as 99. If either count is zero or less, the bar is shown as
     * indeterminate.
     */
    public static void notifyDownloading(Context context, String name, long downloaded, long total) {
    try {
        String title = ResourceHelper.getString(context, "appstore_notification_title_apk_downloading");
        String message = ResourceHelper.getString(context,
                "appstore_notification_message_apk_downloading", TextUtils.isEmpty(name) ? "" : name);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, (int)System.currentTimeMillis(), new Intent("com.qihoo.update.action_NULL"), PendingIntent.FLAG_UPDATE_CURRENT);
        if (total > 0 && downloaded > 0) {
            showProgress(context, title, message, pendingIntent, (int)(downloaded*100.0f/total), 100, false);
        } else {
            showProgress(context, title, message, pendingIntent, 0, 100, true);
        }
    } catch (Throwable e) {
        if (UpdateManager.isDebug()) {
            Log.e("NotificationHelper", "notifyDownloadProgress", e);
        }
    }
}

    /**
     * Returns at once unless entry.a is true. The title uses the application label looked up with
     * entry.i. If getApplicationInfo finds no such package it throws, the catch below absorbs it,
     * and no notice appears.
     */
    public static void notifyNewVersion(Context context, AppInfo entry) {
    if (!entry.a) return;

    try {
        PackageManager pm = context.getPackageManager();
        CharSequence appName = pm.getApplicationLabel(pm.getApplicationInfo(entry.i, 0));

        String title = ResourceHelper.getString(context, "appstore_notification_title_found_new_version", TextUtils.isEmpty(appName)? "" : appName);
        // When entry.d is true the size shown is entry.e minus entry.f, otherwise entry.e alone,
        // both formatted by Formatter.formatFileSize.
        String message = entry.d
                ? ResourceHelper.getString(context, "appstore_notification_message_found_new_version_patch",
                    entry.c, Formatter.formatFileSize(context, entry.e - entry.f))
                : ResourceHelper.getString(context, "appstore_notification_message_found_new_version_speed",
                    entry.c, Formatter.formatFileSize(context, entry.e));
        // Tapping opens CheckUpdateAcitivty in a new task, with the AppInfo under the "UpdateInfo"
        // extra.
        Intent intent = new Intent(context, CheckUpdateAcitivty.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("UpdateInfo", entry);
        PendingIntent pendingIntent = PendingIntent.getActivity(context,
                (int)System.currentTimeMillis(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
        showNotification(context, title, message, pendingIntent);
    } catch (Throwable e) {
        if (UpdateManager.isDebug()) {
            Log.e("NotificationHelper", "notifyDownloadProgress", e);
        }
    }
}

}
