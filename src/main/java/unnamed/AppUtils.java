package unnamed;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.widget.Toast;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Static helpers for device, network, notification and launcher queries used by the download code.
 */
public class AppUtils extends GlobalUtils {
    public static final int sdkVersion = Build.VERSION.SDK_INT;
    /**
     * Created once at class load, so it keeps the default locale of that moment.
     */
    public static final Collator collator = Collator.getInstance();

    public AppUtils() {
    }

    public static boolean isActivityFinishing(Context context) {
        // Only an Activity can report finishing; any other Context gives false.
        return context instanceof Activity && ((Activity)context).isFinishing();
    }

    /**
     * Returns -1 when the launcher's main activity does not resolve or its package info cannot be
     * found.
     */
    public static int getLauncherVersionCode(Context context) {
        int versionCode = -1;
        Intent intent = new Intent("android.intent.action.MAIN");
        intent.setClassName("com.qihoo360.launcher", "com.qihoo360.launcher.Launcher");
        PackageManager packageManager = context.getPackageManager();
        if(!packageManager.queryIntentActivities(intent, 0).isEmpty()) {
            try {
                versionCode = packageManager.getPackageInfo("com.qihoo360.launcher", 0).versionCode;
            } catch(android.content.pm.PackageManager.NameNotFoundException e) { }
        }
        return versionCode;
    }

    /**
     * True as soon as any reported network is connected or connecting; false when the service or
     * the network list is missing.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService("connectivity");
        boolean connected;
        if(connectivityManager == null) {
            connected = false;
        }
        else {
            NetworkInfo networkInfos[] = connectivityManager.getAllNetworkInfo();
            if(networkInfos == null) {
                connected = false;
            }
            else {
                int i = 0;
                do {
                    if(i >= networkInfos.length) {
                        connected = false;
                        break;
                    }
                    if(networkInfos[i].isConnectedOrConnecting()) {
                        connected = true;
                        break;
                    }
                    i++;
                } while(true);
            }
        }
        return connected;
    }

    public static String getAppId(Context context) {
        return DeviceUtils.getAppId(context);
    }

    public static void showMessage(Context context, String message) {
        ToastUtils.showMessage(context, message, Toast.LENGTH_SHORT);
    }

    /** Whole days from the second date to the first: 1 when the first is the day after. */
    public static int compareDays(Date date1, Date date2) {
        return daysBetween(date1, date2);
    }

    public static void cancelNotification(Context context, int id) {
        NotificationManager notificationManager = getNotificationManager(context);
        if(notificationManager != null) {
            notificationManager.cancel(id);
        }
    }

    private static NotificationManager getNotificationManager(Context context) {
        return (NotificationManager)context.getSystemService("notification");
    }

    /**
     * The dialog is returned even if show() throws, so callers may get one that never appeared.
     */
    public static ProgressDialog showProgressDialog(Context context, CharSequence title, CharSequence message, boolean indeterminate, boolean cancelable) {
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setTitle(title);
        progressDialog.setMessage(message);
        progressDialog.setIndeterminate(indeterminate);
        progressDialog.setCancelable(cancelable);
        // Consumes the search key while the dialog is up.
        progressDialog.setOnKeyListener(new SearchKeyListener4());
        try {
            progressDialog.show();
        } catch(Exception e) { }
        return progressDialog;
    }

    public static void sendPackageLoadedBroadcast(Context context, String packageName) {
        Intent intent = new Intent("com.qihoo360.launcher.ACTION_PACKAGE_LOADED");
        intent.putExtra("package_name", packageName);
        context.sendBroadcast(intent);
    }

    /**
     * Returns null rather than an empty list when nothing handles the action. Entries without a
     * package name are skipped and duplicates are kept.
     */
    public static ArrayList getLauncherPackageNames(Context context) {
        Intent intent = new Intent("com.qihoo360.launcher.main");
        List list = context.getPackageManager().queryIntentActivities(intent, 0);
        ArrayList packageNames;
        if(list.isEmpty()) {
            packageNames = null;
        }
        else {
            packageNames = new ArrayList();
            Iterator iterator = list.iterator();
            do {
                if(!iterator.hasNext()) {
                    break;
                }
                ResolveInfo resolveInfo = (ResolveInfo)iterator.next();
                if(resolveInfo != null && resolveInfo.activityInfo != null && resolveInfo.activityInfo.packageName != null) {
                    String packageName = resolveInfo.activityInfo.packageName;
                    if("com.qihoo360.launcher".equals(packageName)) {
                        // The launcher's own package goes first, ahead of any entries added
                        // earlier.
                        packageNames.add(0, packageName);
                    }
                    else {
                        packageNames.add(packageName);
                    }
                }
            } while(true);
        }
        return packageNames;
    }

    /** Free space needed on the external storage for a download. */
    public static final long MIN_FREE_STORAGE = 10L * 1024 * 1024;

    public static boolean isStorageAvailable() {
        return isExternalStorageMounted();
    }

    /** Usable bytes on the external storage (where the downloads go), 0 when it has none. */
    public static long getAvailableSpace() {
        java.io.File dir = android.os.Environment.getExternalStorageDirectory();
        return dir != null ? dir.getUsableSpace() : 0;
    }

    public static boolean hasEnoughStorage(Context context) {
        java.io.File dir = android.os.Environment.getExternalStorageDirectory();
        return dir != null && dir.getUsableSpace() >= MIN_FREE_STORAGE;
    }

    /** True when the package file is the given package and signed with the same certificates as the installed one. */
    public static boolean verifyApk(Context context, String apkPath, String packageName) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
            PackageInfo installed = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            return archive != null && packageName.equals(archive.packageName) && archive.signatures != null
                    && java.util.Arrays.equals(archive.signatures, installed.signatures);
        } catch (Exception e) {
            return false;
        }
    }

    /** This package's version name, or "" when it can't be read. */
    public static String getVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** Web pages hold back their images until loaded when not on Wi-Fi. */
    public static boolean shouldBlockImages(Context context) {
        return !NetworkUtils.isWifiConnected(context);
    }

    /** Locating is allowed while the GPS switch of the weather settings is on. */
    public static boolean canLocate(Context context) {
        return PreferenceHelper.get("weather_setting", context, "GPS_switch", true);
    }

    /** Remembers when the device's city was last located. */
    public static void markLocated(Context context) {
        PreferenceHelper.put("weather_setting", context, "last_located_time", System.currentTimeMillis());
    }

    /** When the device's city was last located (ms), 0 when never. */
    public static long getLocateState(Context context) {
        return PreferenceHelper.get("weather_setting", context, "last_located_time", 0L);
    }

    /** A located city is located again once its fix is older than 30 minutes. */
    public static boolean needsRelocate(Context context, long lastLocated) {
        return System.currentTimeMillis() - lastLocated > 30 * 60 * 1000L;
    }

    /** Whether the device shows an on-screen navigation bar (the framework's config_showNavigationBar). */
    public static boolean hasNavigationBar() {
        android.content.res.Resources res = com.qihoo.weather.WeatherApp.getContext().getResources();
        int id = res.getIdentifier("config_showNavigationBar", "bool", "android");
        return id > 0 && res.getBoolean(id);
    }

    /** The height of the navigation bar in pixels, 0 when unknown. */
    public static int getNavigationBarHeight() {
        android.content.res.Resources res = com.qihoo.weather.WeatherApp.getContext().getResources();
        int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /** The home screen, kept weakly while it is open. */
    public static java.lang.ref.WeakReference<Activity> homeActivity;

    public static void setActivity(Activity activity) {
        homeActivity = new java.lang.ref.WeakReference<Activity>(activity);
    }

    /** Width in pixels of the text drawn at the given size. */
    public static int measureTextWidth(String text, int textSize, android.graphics.Paint.Align align) {
        android.graphics.Paint paint = new android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(textSize);
        paint.setTextAlign(align);
        return (int) Math.ceil(paint.measureText(text == null ? "" : text));
    }

    /** The AQI banner's messages for an AQI level: the asset anzai/<level>.json; fails when there is none. */
    public static String getAnzaiJson(int level) throws java.io.IOException {
        java.io.InputStream in = com.qihoo.weather.WeatherApp.getAppContext().getAssets().open("anzai/" + level + ".json");
        try {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }

    /** Lets the VM collect garbage before a large bitmap allocation is retried. */
    public static void releaseMemory() {
        System.gc();
    }
}
