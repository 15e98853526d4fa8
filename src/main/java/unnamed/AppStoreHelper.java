/*
 * Static helpers for an app's self-update flow: reading installed package versions, building
 * hashed device identifiers, composing upgrade-check and channel-report URLs, handing off to the
 * app store package and locating download paths. Both identifiers are md5 hex strings; the
 * combined one is cached in a static field and in default SharedPreferences, so later calls skip
 * the telephony lookups. buildUpgradeUrl and reportChannelInfo read both identifiers plus
 * UpdateManager state, and startAppStoreToUpdate reports the channel first, then launches the
 * store. Download paths all resolve through getUpdateDirectory.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.qihoo.appstore.updatelib.AppInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.security.MessageDigest;

public class AppStoreHelper {
    /**
     * Holds an initial marker until getImei replaces it with the telephony device ID or a fixed
     * fallback; getImei compares against the same literal to know whether the lookup has happened.
     */
    public static String imei = "360imei";
    /**
     * Last value produced by getDeviceIdentifier; each call overwrites it from preferences before
     * deciding whether to recompute.
     */
    public static String cachedDeviceId;

    /**
     * 版本号大于等于
     */
    public static boolean isVersionAtLeast(Context context, AppInfo appInfo) {
        // Compares this app's own versionCode with appInfo.b using >=; any lookup failure,
        // including a null appInfo, yields false.
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode >= appInfo.b;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 上报渠道号
     */
    public static void reportChannelInfo(final Context context, final AppInfo appInfo) {
        String imei = getImei(context);
        String imei2 = getDeviceIdentifier(context);
        // Both hashed identifiers are checked on the caller's thread; if either is empty nothing
        // is reported and no thread is started.
        if (TextUtils.isEmpty(imei) || TextUtils.isEmpty(imei2)) {
            return;
        }
        // The request runs on a new Thread so the network call does not block the caller; the
        // identifiers are recomputed inside it, the response is discarded and any exception is
        // only printed.
        new Thread() {
            @Override
            public void run() {
                try {
                    StringBuilder urlBuilder = new StringBuilder("http://appstore.example/AppStore/info?");
                    String imei = AppStoreHelper.getImei(context);
                    if (!TextUtils.isEmpty(imei)) {
                        urlBuilder.append("m=").append(imei);
                    }
                    String imei2 = AppStoreHelper.getDeviceIdentifier(context);
                    if (!TextUtils.isEmpty(imei2)) {
                        urlBuilder.append("&m2=").append(imei2);
                    }
                    // Example: with both identifiers present the query becomes m=<imei
                    // hash>&m2=<device hash>&chpart=<appInfo.k>&func=2&param=1.
                    urlBuilder.append("&chpart=").append(appInfo.k);
                    urlBuilder.append("&func=2&param=1");
                    // 添加测试开关变量
                    if (UpdateManager.isUpdating()) {
                        // testmode is added only while UpdateManager.isUpdating() is true,
                        // carrying UpdateManager.getActiveTasks().
                        urlBuilder.append("&testmode=" + UpdateManager.getActiveTasks());
                    }
                    HttpHelper.fetchString(context, urlBuilder.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    public static String getImei(Context context) {
        try {
            // The telephony lookup runs only while the field still holds its initial marker, so
            // after one success it is never repeated; a null device ID becomes a fixed fallback,
            // and a thrown lookup leaves the marker so the next call retries.
            if ("360imei".equals(imei)) {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                imei = tm.getDeviceId();
                if (imei == null) {
                    imei = "360_DEFAULT_IMEI";
                }
            }
        } catch (Exception e) {
        }
        // The raw value is never returned: the result is its lowercase hex md5, and if the lookup
        // threw, the unchanged previous value is hashed.
        return md5(imei);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK allows starting the installer from a non-Activity context; the path
     * is passed as a file Uri with the APK MIME type.
     */
    public static void installApk(Context context, String filePath) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.setDataAndType(Uri.fromFile(new File(filePath)), "application/vnd.android.package-archive");
        context.startActivity(i);
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);
            return null != packageInfo;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Treats the store app as old when its versionCode is below 199801; a package that is not
     * found also returns true.
     */
    public static boolean isAppStoreOld(Context context) {
        int appStoreNewVersionCode = 199801;
        PackageManager pm = context.getPackageManager();
        PackageInfo packageInfo;
        try {
            packageInfo = pm.getPackageInfo("com.qihoo.appstore",
                    0);
            return packageInfo.versionCode < appStoreNewVersionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return true;
    }

    public static File getInternalCacheDirectory(Context context) {
        return context.getCacheDir();
    }

    /**
     * 本地版本号和接口版本号不一致
     *
     * @param versionCode 接口返回的版本号
     */
    public static boolean isVersionDifferent(Context context, String packageName, int versionCode) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);
            // A package that is not installed reports false, the same as a matching version.
            return !(packageInfo.versionCode == versionCode);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 跳转到应用市场进行更新
     */
    public static int startAppStoreToUpdate(final Context context,
                                            final AppInfo appInfo, final String apkName, final boolean checkSign) {
        try {

            // Return codes: -1 for an empty apkName, -2 when the store app is not installed, 0
            // once the store activity was started, -3 when any step threw.
            if (TextUtils.isEmpty(apkName)) return -1;
            if (isPackageInstalled(context, "com.qihoo.appstore")) {
                // 直接上发当前应用渠道号
                AppStoreHelper.reportChannelInfo(context, appInfo);
                int coldStartType = 1302;
                // If the store has no launch intent, the following putExtra throws and the method
                // ends in the catch with -3.
                Intent intent = context.getPackageManager()
                        .getLaunchIntentForPackage(
                                "com.qihoo.appstore");
                intent.putExtra("from_out_side_start_type", coldStartType);
                intent.putExtra("startype", coldStartType);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                // The store's version decides the extras: older builds get a search for apkName,
                // newer ones open index 30 for pkg_name with checkSign forwarded as auto_download.
                if (isAppStoreOld(context)) {
                    // 旧版应用商店
                    intent.putExtra("activityKey", "appInfo");
                    intent.putExtra("search_content", apkName);
                    intent.putExtra("exit_directly", true);
                    context.startActivity(intent);
                } else {
                    // 新版应用商店，auto_download 表示是否自动下载
                    intent.putExtra("start_activity_index", 30);
                    intent.putExtra("from_out_side", apkName);
                    intent.putExtra("pkg_name", apkName);
                    intent.putExtra("auto_download", checkSign);
                    intent.putExtra("exit_directly", true);
                    context.startActivity(intent);
                }
                return 0;
            }
            return -2;
        } catch (Exception e) {
            if (UpdateManager.isDebug())
                Log.e("Utils", "startAppStoreToUpdate fail", e);
        }
        return -3;
    }

    public static File getExternalCacheDirectory(Context context) {
        // From API 8 the framework supplies the external cache directory, which can be null; older
        // versions build the Android/data/<package>/cache path on external storage.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            return context.getExternalCacheDir();
        }
        return new File(Environment.getExternalStorageDirectory(), "Android/data/"
                + context.getPackageName() + "/cache");
    }

    /**
     * Returns null when the package is not installed; otherwise hashes the installed APK at
     * publicSourceDir with fileMd5, giving uppercase hex.
     */
    public static String getPackageMd5(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        ApplicationInfo appInfo = null;
        try {
            appInfo = pm.getApplicationInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }

        String apkFilePath = appInfo.publicSourceDir;
        return fileMd5(new File(apkFilePath));
    }

    /**
     * 由 imei、android_id 和序列号生成设备标识的md5，并缓存到SharedPreferences
     */
    public static String getDeviceIdentifier(Context context) {

        try {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
            // An identifier already stored under app_store_imei is returned as is, so the hash is
            // computed once unless preferences are cleared.
            cachedDeviceId = sp.getString("app_store_imei", "");

            if (!TextUtils.isEmpty(cachedDeviceId)) {
                return cachedDeviceId;
            }
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String deviceId = tm.getDeviceId();
            String androidId = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            String serNo = AppStoreHelper.getSerialNumber();
            // Device ID, ANDROID_ID and serial are concatenated before hashing; Java string
            // concatenation appends a null part as the text null, and a failed serial lookup adds
            // nothing.
            String rawId = deviceId + androidId + serNo;
            cachedDeviceId = AppStoreHelper.md5(rawId);
            SharedPreferences.Editor se = PreferenceManager.getDefaultSharedPreferences(context).edit();
            se.putString("app_store_imei", cachedDeviceId).commit();

        } catch (Exception e) {
            e.printStackTrace();
        }
        // On an exception the field is returned as it stood at that point: the empty string read
        // from preferences if the failure came after that read.
        return cachedDeviceId;
    }

    public static int getPackageVersionCode(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo packageInfo = pm.getPackageInfo(packageName,
                    0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // -1 marks a package that is not installed; buildUpgradeUrl sends it as the version.
        return -1;
    }

    public static String getDownloadTempPath(Context context, String packageName) {
        File dir = getUpdateDirectory(context);
        // The temp name is the package name's md5 with a fixed extension, so each package has one
        // temp path; the update directory is created if missing.
        File tmpFile = new File(dir, String.format("%s.qihootmp", md5(packageName)));
        if (!tmpFile.getParentFile().exists()) {
            tmpFile.getParentFile().mkdirs();
        }

        return tmpFile.getPath();
    }

    public static final char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6',
            '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    public static String buildUpgradeUrl(Context context, String packageName) {
        String apkMd5 = getPackageMd5(context, packageName);
        // An uninstalled package yields a null md5 and version -1, which are appended as null and
        // -1.
        int packageVersionCode = getPackageVersionCode(context, packageName);

        StringBuilder builder;
        // UpdateManager.isUpdating() picks between the two hosts; both send package, version, SDK
        // level, APK md5, each non-empty hashed identifier and sdk_version 2.2, e.g.
        // package=a.b&version=12&os=29&md5=…&sdk_version=2.2.
        if (UpdateManager.isUpdating()) {
            builder = new StringBuilder("http://sdk-test.example/free/upgrade?");
            builder.append("package=");
            builder.append(packageName);
            builder.append("&version=");
            builder.append(packageVersionCode);
            builder.append("&os=");
            builder.append(Build.VERSION.SDK_INT);
            builder.append("&md5=");
            builder.append(apkMd5);
            String imei = getImei(context);
            if (!TextUtils.isEmpty(imei)) {
                builder.append("&m=");
                builder.append(imei);
            }
            String imei2 = getDeviceIdentifier(context);
            if (!TextUtils.isEmpty(imei2)) {
                builder.append("&m2=");
                builder.append(imei2);
            }
            builder.append("&sdk_version=");
            builder.append("2.2");
            // 添加测试开关变量
            if (UpdateManager.isUpdating()) {
                builder.append("&testmode=" + UpdateManager.getActiveTasks());
            }
        } else {
            builder = new StringBuilder("http://appstore.example/index/upgrade?");
            builder.append("package=");
            builder.append(packageName);
            builder.append("&version=");
            builder.append(packageVersionCode);
            builder.append("&os=");
            builder.append(Build.VERSION.SDK_INT);
            builder.append("&md5=");
            builder.append(apkMd5);
            String imei = getImei(context);
            if (!TextUtils.isEmpty(imei)) {
                builder.append("&m=");
                builder.append(imei);
            }
            String imei2 = getDeviceIdentifier(context);
            if (!TextUtils.isEmpty(imei2)) {
                builder.append("&m2=");
                builder.append(imei2);
            }
            builder.append("&sdk_version=");
            builder.append("2.2");
        }
        return builder.toString();
    }

    /**
     * 获取文件的md5
     */
    public static String fileMd5(File updateFile) {
        // Reads in 1 KB chunks so a large APK is hashed without loading it whole.
        byte[] buffer = new byte[1024];
        int len;
        InputStream is = null;

        try {
            is = new FileInputStream(updateFile);
            MessageDigest digest = MessageDigest.getInstance("MD5");
            while ((len = is.read(buffer)) > 0) {
                digest.update(buffer, 0, len);
            }

            // toHexString formats the digest, so file hashes come out uppercase while md5(String)
            // is lowercase.
            return toHexString(digest.digest());

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // Reached only after an exception, such as a missing file; the stream is closed in finally
        // either way.
        return null;
    }

    /**
     * 获取md5
     */
    public static String md5(String s) {
        try {
            java.security.MessageDigest md = java.security.MessageDigest.getInstance("MD5");
            // getBytes() uses the platform default charset, and a null string throws into the
            // catch so the method returns null.
            md.update(s.getBytes());
            byte[] digestBytes = md.digest();
            StringBuffer hexString = new StringBuffer("");
            String text = "";
            for (int i = 0; i < digestBytes.length; i++) {
                int v = digestBytes[i];
                // Java bytes are signed, so negatives are shifted into 0..255: byte -1 becomes
                // 255, written ff; values below 16 get a leading zero, so 10 becomes 0a.
                if (v < 0)
                    v += 0x100;
                text = Integer.toHexString(v);
                if (v < 0x10)
                    text = "0" + text;
                hexString.append(text);
            }
            return hexString.toString();
        } catch (Exception e) {
        }
        return null;
    }

    public static String toHexString(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < b.length; ++i) {
            // Each byte gives its high then low nibble: 0x3C becomes 3 and C, written 3C.
            sb.append(hexDigits[(b[i] & 0xF0) >> 4]);
            sb.append(hexDigits[b[i] & 0x0F]);
        }

        return sb.toString();
    }

    public static String getSerialNumber() {
        String serialNumber;
        try {
            Class c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class);
            // SystemProperties is a hidden framework class reached by reflection; the receiver is
            // ignored for this static method, and any failure returns an empty string.
            serialNumber = (String) get.invoke(c, "ro.serialno");
        } catch (Exception e) {
            serialNumber = "";
        }
        return serialNumber;
    }

    public static File getUpdateDirectory(Context context) {
        File cacheDir;
        // External cache is used only when storage is mounted; a null result falls back to
        // internal cache, and files go under a fixed subfolder.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
            cacheDir = AppStoreHelper.getExternalCacheDirectory(context);
        else
            cacheDir = AppStoreHelper.getInternalCacheDirectory(context);
        if (cacheDir == null) {
            cacheDir = AppStoreHelper.getInternalCacheDirectory(context);
        }
        return new File(cacheDir, "QihooUpdate");
    }

    public static String getApkPath(Context context, String packageName, String title) {
        File dir = getUpdateDirectory(context);
        // Example: title Weather and package a.b give Weather_<md5 of a.b>.apk in the update
        // directory.
        File tmpFile = new File(dir, String.format("%s_%s.apk", title,
                md5(packageName)));
        if (!tmpFile.getParentFile().exists()) {
            tmpFile.getParentFile().mkdirs();
        }

        return tmpFile.getPath();
    }

}
