package unnamed;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.util.ArrayList;
import java.util.List;

/**
 * Device, package and window helpers of the newer screens. Most calls go on to the older helpers
 * (StatusBarUtil, DeviceUtils, GlobalUtils, WeatherCipher, ClickReporter).
 */
public class SystemUtils {

    public static final int PERMISSION_REQUEST_CODE = 0;

    public static void setStatusBarColor(Activity activity, int color) {
        StatusBarUtil.setStatusBarColor(activity, color);
    }

    /** Asks for one permission when it is not granted yet. */
    public static void requestPermission(Activity activity, String permission) {
        requestPermissions(activity, new String[]{permission});
    }

    public static void requestPhonePermission(Activity activity) {
        requestPermission(activity, Manifest.permission.READ_PHONE_STATE);
    }

    /** Location, phone state and storage: what the weather pages, ids and share images need. */
    public static void requestBasePermissions(Activity activity) {
        requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE});
    }

    public static void requestPermissions(final Activity activity, String[] permissions) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        final List<String> missing = new ArrayList<String>();
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return;
        }
        // Some callers ask from a worker thread; the request itself runs on the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.requestPermissions(missing.toArray(new String[0]), PERMISSION_REQUEST_CODE);
            }
        });
    }

    public static int getVersionCode(Context context) {
        return GlobalUtils.getVersionCode(context, context.getPackageName());
    }

    public static String getDeviceId(Context context) {
        return DeviceUtils.getDeviceId(context);
    }

    /** The Settings.Secure ANDROID_ID, or "" when it can't be read. */
    public static String getAndroidId(Context context) {
        try {
            String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }

    /** AES as the click reports use it; null when the cipher fails. */
    public static String encryptString(String text) {
        try {
            return WeatherCipher.encryptAes(text);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String getBrand() {
        return Build.BRAND == null ? "" : Build.BRAND;
    }

    /** A meta-data value of the application's manifest entry, or null. */
    public static String getMetaDataString(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            if (info.metaData == null) {
                return null;
            }
            Object value = info.metaData.get(key);
            return value == null ? null : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static float getDensity(Context context) {
        return DeviceUtils.getDensity(context);
    }

    public static int getScreenWidth(Context context) {
        return (int) DeviceUtils.getScreenWidth(context);
    }

    public static int getScreenHeight(Context context) {
        return (int) DeviceUtils.getScreenHeight(context);
    }

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * getDensity(context) + 0.5f);
    }

    /** Whether a service of this app with the given class name is running. */
    public static boolean isServiceRunning(Context context, String className) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(Integer.MAX_VALUE);
        if (services == null) {
            return false;
        }
        for (ActivityManager.RunningServiceInfo info : services) {
            if (info.service != null && className.equals(info.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /** A widget was added from a configure screen: reported with the install action. */
    public static void reportInstall(Activity activity) {
        ClickReporter.reportInstall(2000);
    }

    /** "width*height" in pixels. */
    public static String getResolution(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels + "*" + metrics.heightPixels;
    }

    /** MCC+MNC of the SIM's operator, or "" without a SIM. */
    public static String getOperatorCode(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String code = tm == null ? null : tm.getSimOperator();
            return code == null ? "" : code;
        } catch (Exception e) {
            return "";
        }
    }
}
