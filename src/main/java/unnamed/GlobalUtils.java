/*
 * Gathers static helpers for the widget. A preferences layer resolves its file name once per
 * package and caches it, so every typed getter and setter reads and writes the same file. Other
 * helpers compare calendar days, wrap notifications and toasts, check the network and installed
 * packages, and load bitmaps from another package's assets with subsampling and low-memory decode
 * options. A Properties-style escape decoder and day-of-month keys stored in preferences complete
 * the set.
 */
package unnamed;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;
import android.widget.Toast;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GlobalUtils {
    /**
     * Maps a package name to its resolved preference file name; it is filled on first lookup and
     * never cleared for the life of the process.
     */
    private static Map prefNameCache = new HashMap();
    private static final char[] HEX_DIGITS = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    /**
     * Uses the calling package's string resource clockweather_pref_filename if one exists,
     * otherwise "clockweather_preferences". Because the result is cached, a resource lookup
     * happens only once per package.
     */
    public static String getPrefFileName(Context context) {
        String fileName = null;
        String packageName = context.getPackageName();
        if(prefNameCache.containsKey(packageName)) {
            fileName = (String)prefNameCache.get(packageName);
        } else {
            int resId = context.getResources().getIdentifier("clockweather_pref_filename", "string", packageName);
            if(resId != 0) {
                fileName = context.getResources().getString(resId);
            }

            if(fileName == null) {
                fileName = "clockweather_preferences";
            }

            prefNameCache.put(packageName, fileName);
        }

        return fileName;
    }

    /**
     * Returns whole days from date2 to date1, positive when date1 is later, after truncating both
     * to local midnight. Rounding absorbs daylight-saving days; a 23-hour gap gives 0.958, rounded
     * to 1. Either date being null gives 0.
     */
    public static int daysBetween(Date date1, Date date2) {
        int days = 0;
        if(date1 != null && date2 != null) {
            Date start1 = startOfDay(date1);
            Date start2 = startOfDay(date2);
            days = (int)Math.round((double)(start1.getTime() - start2.getTime()) / 86400000L);
        }

        return days;
    }

    /**
     * Uses the default time zone, so the day boundary follows the device's local time.
     */
    private static Date startOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /**
     * A null notification is ignored instead of being passed to the manager.
     */
    public static void showNotification(Context context, int id, Notification notification) {
        if(notification != null) {
            NotificationManager manager = getNotificationManager(context);
            if(manager != null) {
                manager.notify(id, notification);
            }
        }

    }

    public static void cancelNotification(Context context, int id) {
        NotificationManager manager = getNotificationManager(context);
        if(manager != null) {
            manager.cancel(id);
        }

    }

    private static NotificationManager getNotificationManager(Context context) {
        return (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * The toast is skipped only when DeviceUtil says an application context is required and none
     * is available. If setText on the new toast throws a RuntimeException, the toast is rebuilt
     * before being shown.
     */
    public static void showToast(Context context, String message) {
        if(!DeviceUtil.requiresAppContext() || context.getApplicationContext() != null) {
            Toast toast = Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT);

            try {
                toast.setText(message);
            } catch (RuntimeException e) {
                toast = Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT);
            }

            toast.show();
        }

    }

    public static void showToastResource(Context context, int resId) {
        showToastResource(context, resId, 0);
    }

    /**
     * A duration of 1 means LENGTH_LONG and any other value means LENGTH_SHORT; the two-argument
     * overload passes 0. Unlike showToast, this uses the given context directly.
     */
    public static void showToastResource(Context context, int resId, int duration) {
        if(!DeviceUtil.requiresAppContext() || context.getApplicationContext() != null) {
            Toast toast = Toast.makeText(context, resId, duration==1? Toast.LENGTH_LONG: Toast.LENGTH_SHORT);

            try {
                toast.setText(resId);
            } catch (RuntimeException e) {
                toast = Toast.makeText(context, resId, duration==1?Toast.LENGTH_LONG:Toast.LENGTH_SHORT);
            }

            toast.show();
        }

    }

    /**
     * Returns true at the first network that reports connected or connecting. A null manager, a
     * null list, no active network or any Throwable yields false.
     */
    public static boolean isNetworkAvailable(Context context) {
        boolean available = false;

        try {
            ConnectivityManager manager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if(manager == null) {
                available = false;
            } else {
                NetworkInfo[] infos = manager.getAllNetworkInfo();
                if(infos != null) {
                    int count = infos.length;

                    for(int index = 0; index < count; ++index) {
                        NetworkInfo info = infos[index];
                        if(info.isConnectedOrConnecting()) {
                            return true;
                        }
                    }

                    available = false;
                }
            }
        } catch (Throwable e) {
            ;
        }

        return available;
    }

    /**
     * The default of 0 yields the epoch, so a time that was never saved reads as stale.
     */
    public static Date getLocationUpdateTime(Context context) {
        long time = getLongPref(context, "LOCATION_UPDATE_TIME", 0L);

        Date date;
        try {
            date = new Date(time);
        } catch (Exception e) {
            date = new Date();
        }

        return date;
    }

    public static void saveLocationUpdateTime(Context context) {
        long now = System.currentTimeMillis();
        putLongPref(context, "LOCATION_UPDATE_TIME", now);
    }

    /**
     * Stale means more than 30 minutes (1,800,000 ms) old; isRecent below means less than one
     * minute (60,000 ms) old.
     */
    public static boolean isLocationStale(Context context, Date date) {
        return System.currentTimeMillis() - date.getTime() > 1800000L;
    }

    public static boolean isRecent(Context context, Date date) {
        return System.currentTimeMillis() - date.getTime() < 60000L;
    }

    /**
     * Reads a JSON string stored under key + "_YESTERDAY" and returns it only if its "date" field
     * names yesterday's calendar day. Otherwise the entry is deleted and null is returned, as it
     * is when nothing is stored.
     */
    public static String getYesterdayCache(Context context, String key) {
        String cached = getStringPref(context, key + "_YESTERDAY", null);
        if(cached != null) {
            JSONObject json = null;

            try {
                json = new JSONObject(cached);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            String dateText = json.optString("date");
            // The date text is split at its first and last hyphen into year, month and day, so
            // month and day may be one or two digits.
            int year = Integer.valueOf(dateText.substring(0, dateText.indexOf("-"))).intValue();
            int month = Integer.valueOf(dateText.substring(dateText.indexOf("-") + 1, dateText.lastIndexOf("-"))).intValue();
            int day = Integer.valueOf(dateText.substring(dateText.lastIndexOf("-") + 1)).intValue();
            // The deprecated Date constructor takes years since 1900 and a zero-based month, hence
            // the two adjustments.
            Date cachedDate = new Date(year - 1900, month - 1, day);
            // Yesterday is now minus 24 hours, truncated to the hour; daysBetween truncates to
            // midnight anyway, so only the calendar day matters.
            Date yesterday = new Date(System.currentTimeMillis() - 86400000L);
            yesterday.setHours(0);
            yesterday.setMinutes(0);
            yesterday.setSeconds(0);
            if(daysBetween(cachedDate, yesterday) == 0) {
                return cached;
            }

            removePref(context, key + "_YESTERDAY");
        }

        return null;
    }

    /**
     * Reads true until setAppFirstLoaded stores false.
     */
    public static boolean isAppFirstLoaded(Context context) {
        return getBooleanPref(context, "APP_FIRST_LOADED", true);
    }

    public static void setAppFirstLoaded(Context context, boolean firstLoaded) {
        putBooleanPref(context, "APP_FIRST_LOADED", firstLoaded);
    }

    /**
     * Every typed getter and setter opens the same MODE_PRIVATE file named by getPrefFileName;
     * setters use commit(), which writes synchronously on the calling thread.
     */
    public static String getStringPref(Context context, String key, String defValue) {
        return context.getSharedPreferences(getPrefFileName(context), Context.MODE_PRIVATE).getString(key, defValue);
    }

    public static void putStringPref(Context context, String key, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(getPrefFileName(context), Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        editor.commit();
    }

    public static void removePref(Context context, String key) {
        SharedPreferences.Editor editor = context.getSharedPreferences(getPrefFileName(context), Context.MODE_PRIVATE).edit();
        editor.remove(key);
        editor.commit();
    }

    public static int getIntPref(Context context, String key, int defValue) {
        return context.getSharedPreferences(getPrefFileName(context), Context.MODE_PRIVATE).getInt(key, defValue);
    }

    public static void putIntPref(Context context, String key, int value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(getPrefFileName(context), Context.MODE_PRIVATE).edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public static boolean getBooleanPref(Context context, String key, boolean defValue) {
        return context.getSharedPreferences(getPrefFileName(context), Context.MODE_PRIVATE).getBoolean(key, defValue);
    }

    public static void putBooleanPref(Context context, String key, boolean value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(getPrefFileName(context), Context.MODE_PRIVATE).edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public static long getLongPref(Context context, String key, long defValue) {
        return context.getSharedPreferences(getPrefFileName(context), Context.MODE_PRIVATE).getLong(key, defValue);
    }

    /**
     * A NameNotFoundException means the package is absent, so it returns false.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();

        try {
            return packageManager.getApplicationInfo(packageName, 0) != null;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * The sample size is applied per dimension; 2 decodes at half width and half height, a quarter
     * of the pixels.
     */
    public static Bitmap decodeSampledResource(Resources resources, int resId, int sampleSize, boolean lowMemory) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeResource(resources, resId, lowMemory?withLowMemoryOptions(options):options);
    }

    /**
     * Changes and returns the options passed in, or a new instance for null. RGB_565 stores 2
     * bytes per pixel instead of the 4 of ARGB_8888, and the purgeable and input-shareable flags
     * let the decoded pixels be reclaimed under memory pressure.
     */
    public static BitmapFactory.Options withLowMemoryOptions(BitmapFactory.Options source) {
        BitmapFactory.Options options = source;
        if(source == null) {
            options = new BitmapFactory.Options();
        }

        options.inPurgeable = true;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inDither = false;
        options.inInputShareable = true;
        return options;
    }

    public static void putLongPref(Context context, String key, long value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(getPrefFileName(context), Context.MODE_PRIVATE).edit();
        editor.putLong(key, value);
        editor.commit();
    }

    public static void runGc() {
        System.gc();
    }

    /**
     * getAppFilePath appends file names directly, relying on the trailing slash here.
     */
    public static String getAppDirPath() {
            return Environment.getExternalStorageDirectory().getAbsolutePath() + "/360launcher/";
    }

    public static String getAppFilePath(String fileName) {
            return getAppDirPath() + fileName;
    }

    /**
     * Returns 0 and logs a warning when the package is not installed.
     */
    public static int getVersionCode(Context context, String packageName) {
        int versionCode = 0;

        try {
            versionCode = context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Log.w("WeatherWidget.Global", "Package name " + packageName + " not found.", e);
        }

        return versionCode;
    }

    public static long getApkLastModified(Context context) {
        return (new File(context.getApplicationInfo().sourceDir)).lastModified();
    }

    /**
     * Reads the other package's APK through a package context and returns 0 if that package is not
     * installed.
     */
    public static long getOtherApkLastModified(Context context, String packageName) {
        try {
            return getApkLastModified(context.createPackageContext(packageName, 0));
        } catch (PackageManager.NameNotFoundException e) {
            return 0L;
        }
    }

    /**
     * A VIEW intent with the APK MIME type hands the file to the system package installer.
     */
    public static void installApk(Context context, File apkFile) {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    /**
     * "mounted" is the value of Environment.MEDIA_MOUNTED.
     */
    public static boolean isExternalStorageMounted() {
        return "mounted".equals(Environment.getExternalStorageState());
    }

    /**
     * Tries the .jpg, .png and .jpeg extensions in that order and returns the first asset that
     * loads, or null if none does.
     */
    public static Bitmap loadBitmapAnyFormat(Context context, String packageName, String baseName, int width, int height) {
        Bitmap bitmap = loadAssetBitmap(context, packageName, baseName + ".jpg", width, height);
        Bitmap fallback;
        if(bitmap == null) {
            fallback = loadAssetBitmap(context, packageName, baseName + ".png", width, height);
            bitmap = fallback;
            if(fallback == null) {
                bitmap = loadAssetBitmap(context, packageName, baseName + ".jpeg", width, height);
            }
        }

        return bitmap;
    }

    /**
     * A negative width or height decodes at full size; otherwise the image is subsampled and
     * scaled to exactly width by height. A missing package or asset gives null, and the stream is
     * closed on every path.
     */
    public static Bitmap loadAssetBitmap(Context context, String packageName, String assetName, int width, int height) {
        Bitmap bitmap = null;
        InputStream stream = null;
        try {
            stream = getPackageAssets(context, packageName).open(assetName);
            if(width < 0 || height < 0) {
                bitmap = decodeStream(stream, true);
                return bitmap;
            }
            bitmap = decodeSampledStream(stream, width, height, true);
        } catch (PackageManager.NameNotFoundException e) {
            bitmap = null;
        } catch (IOException e) {
            bitmap = null;
        } finally {
            IoUtils.closeQuietly((Closeable) stream);
        }
        return bitmap;
    }

    public static Bitmap decodeStream(InputStream stream, boolean lowMemory) {
        return lowMemory ? BitmapFactory.decodeStream(stream, null, withLowMemoryOptions(null)) : BitmapFactory.decodeStream(stream);
    }

    /**
     * Decodes in two passes over one stream: a bounds-only pass, then a reset and a subsampled
     * decode. Any exception, including a stream that cannot reset, gives null.
     */
    public static Bitmap decodeSampledStream(InputStream stream, int width, int height, boolean lowMemory) {
        Bitmap result = null;
        BitmapFactory.Options boundsOptions = new BitmapFactory.Options();
        boundsOptions.inJustDecodeBounds = true;

        try {
            stream.mark(Integer.MAX_VALUE);
            BitmapFactory.decodeStream(stream, null, boundsOptions);
            stream.reset();
            int outWidth = boundsOptions.outWidth;
            int outHeight = boundsOptions.outHeight;

            int sampleSize;
            // Doubles the sample size while halving keeps both sides at or above the request. For
            // 1000x800 with a 200x200 request it goes 500x400 (size 2), then 250x200 (size 4), and
            // stops because 125 < 200.
            for(sampleSize = 1; outWidth / 2 >= width; sampleSize *= 2) {
                if(outHeight / 2 < height) {
                    break;
                }

                outWidth /= 2;
                outHeight /= 2;
            }

            BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
            decodeOptions.inSampleSize = sampleSize;
            decodeOptions = lowMemory?withLowMemoryOptions(decodeOptions):decodeOptions;
            Bitmap decoded = BitmapFactory.decodeStream(stream, null, decodeOptions);
            // Scaling to exactly width by height may change the aspect ratio. The intermediate
            // bitmap is recycled only when scaling produced a new one.
            result = scaleBitmap(decoded, width, height, true);
            if(result != decoded) {
                decoded.recycle();
            }
        } catch (Exception e) {
            result = null;
        }

        return result;
    }

    /**
     * On OutOfMemoryError it forces a garbage collection and retries once; a second failure
     * propagates to the caller.
     */
    public static Bitmap scaleBitmap(Bitmap source, int width, int height, boolean filter) {
        Bitmap scaled = null;

        boolean outOfMemory;
        try {
            scaled = Bitmap.createScaledBitmap(source, width, height, filter);
            outOfMemory = false;
        } catch (OutOfMemoryError e) {
            outOfMemory = true;
        }

        if(outOfMemory) {
            runGc();
            scaled = Bitmap.createScaledBitmap(source, width, height, filter);
        }

        return scaled;
    }

    /**
     * Throws NameNotFoundException when the package is not installed; loadAssetBitmap turns that
     * into null.
     */
    public static AssetManager getPackageAssets(Context context, String packageName) throws PackageManager.NameNotFoundException {
        return context.createPackageContext(packageName, 0).getAssets();
    }

    public static void installApkForResult(Activity activity, File apkFile, int requestCode) {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Message.obtain takes a message from the shared pool; obj and data are set only when
     * non-null, so pooled defaults remain otherwise.
     */
    public static Message obtainMessage(Handler handler, int what, Bundle data, Object obj) {
        Message message = Message.obtain(handler, what);
        if(obj != null) {
            message.obj = obj;
        }

        if(data != null) {
            message.setData(data);
        }

        return message;
    }

    public static String decodeUnicodeEscapes(char[] input, int offset, int length, char[] buffer) {
        if(buffer.length < length) {
            int newLength = length * 2;
            buffer = new char[newLength < 0 ? Integer.MAX_VALUE : newLength];
        }

        int end = offset + length;
        int outLength = 0;

        while(offset < end) {
            char current = input[offset++];
            if(current == '\\') {
                current = input[offset++];
                if(current == 'u') {
                    int value = 0;

                    for(int digit = 0; digit < 4; ++digit) {
                        char hex = input[offset++];
                        switch(hex) {
                            case '0':
                            case '1':
                            case '2':
                            case '3':
                            case '4':
                            case '5':
                            case '6':
                            case '7':
                            case '8':
                            case '9':
                                value = (value << 4) + hex - 48;
                                break;
                            case 'A':
                            case 'B':
                            case 'C':
                            case 'D':
                            case 'E':
                            case 'F':
                                value = (value << 4) + 10 + hex - 65;
                                break;
                            case 'a':
                            case 'b':
                            case 'c':
                            case 'd':
                            case 'e':
                            case 'f':
                                value = (value << 4) + 10 + hex - 97;
                                break;
                            default:
                                throw new IllegalArgumentException("Malformed \\uxxxx encoding.");
                        }
                    }

                    buffer[outLength++] = (char)value;
                } else {
                    if(current == 't') {
                        current = '\t';
                    } else if(current == 'r') {
                        current = '\r';
                    } else if(current == 'n') {
                        current = '\n';
                    } else if(current == 'f') {
                        current = '\f';
                    }

                    buffer[outLength++] = current;
                }
            } else {
                buffer[outLength++] = current;
            }
        }

        return new String(buffer, 0, outLength);
    }

    public static int getScreenWidth(Context context) {
        return getDisplayMetrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return getDisplayMetrics(context).heightPixels;
    }

    /**
     * Reads the default display's metrics through the WindowManager; width and height follow the
     * current orientation.
     */
    public static DisplayMetrics getDisplayMetrics(Context context) {
        Display display = ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        return metrics;
    }

    public static void recycleBitmap(Bitmap bitmap) {
        if(bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }

    }

    /**
     * Starts a PrefDirChmodThread only until one chmod has succeeded, which that thread records in
     * pref_dir_permission_opened.
     */
    public static void requestPrefDirPermission(Context context) {
        if(getBooleanPref(context, "pref_dir_permission_opened", false) == false) {
            (new PrefDirChmodThread(context)).start();
        }

    }

    public static void showMessage(Context context, String message) {
       AppUtils.showMessage(context, message);
    }

    public static boolean isPrefDirPermissionOpened(Context context) {
        return getBooleanPref(context, "pref_dir_permission_opened", false);
    }

    public static boolean isAlwaysEnabled(Context context) {
        return true;
    }

    /**
     * Only the day of the month is stored, e.g. 7, under String.valueOf(id) + suffix. isNotToday
     * compares it with the current day of the month, and its default of 0 matches no real day, so
     * an unset key reads as not today.
     */
    public static void saveTodayForKey(Context context, int id, String suffix) {
        int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        putIntPref(context, String.valueOf(id) + suffix, day);
    }

    public static boolean isNotToday(Context context, int id, String suffix) {
        int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        int pref = getIntPref(context, String.valueOf(id) + suffix, 0);
        return today!=pref;
    }

    /**
     * Rejects null, empty text, and the literal strings "null" and "?" in any case.
     */
    public static boolean isValidText(String s) {
        return s != null && s.length() > 0 && !"null".equalsIgnoreCase(s) && !"?".equalsIgnoreCase(s);
    }

    /**
     * Compares this app's own package name with one fixed package name.
     */
    public static boolean isIlauncherPackage(Context context) {
            return "com.qihoo360.ilauncher".equals(context.getPackageName());
    }
}
