/*
 * Static helpers for app and device facts: a cached app label and version, display metrics,
 * telephony identifiers turned to an empty string when absent, a process-wide hashed device
 * identifier and a network hardware address read from interface address files. getDeviceId takes
 * the telephony device id, falls back to the app uid if that call throws and to the hardware
 * address if the result is still empty. It then passes the result through Md5Util2.md5 and caches
 * it.
 */
package unnamed;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

public class DeviceUtils {
    public static String cachedAppVersion;
    public static String cachedAppLabel;

    /**
     * Caches the app label in cachedAppLabel and asks again only while it is empty.
     */
    public static final String getAppKey(Context context) {
        if (TextUtils.isEmpty(cachedAppLabel)) {
            cachedAppLabel = AppInfoUtils.getAppLabel(context, context.getPackageName());
        }
        return cachedAppLabel;
    }

    /**
     * Caches the app version in cachedAppVersion; an empty value triggers another lookup.
     */
    public static final String getAppId(Context context) {
        if (TextUtils.isEmpty(cachedAppVersion)) {
            cachedAppVersion = AppInfoUtils.getAppVersion(context, context.getPackageName());
        }
        return cachedAppVersion;
    }

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    public static float getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static float getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * The telephony calls in these three methods are not wrapped in try, so an exception from the
     * service, such as a SecurityException, reaches the caller; only null or empty results become
     * "".
     */
    public static String getImsi(Context context) {
        String imsi = ((TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
        if (TextUtils.isEmpty(imsi)) {
            return "";
        }
        return imsi;
    }

    public static String getImei(Context context) {
        String imei = ((TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        if (TextUtils.isEmpty(imei)) {
            return "";
        }
        return imei;
    }

    public static String getSimSerial(Context context) {
        String simSerial = ((TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE)).getSimSerialNumber();
        if (TextUtils.isEmpty(simSerial)) {
            return "";
        }
        return simSerial;
    }

    public static String cachedDeviceId;

    public static String getDeviceId(Context context) {
        // The cache is refilled while it is null or empty, so on a device where every source fails
        // the lookup runs again on each call.
        if (cachedDeviceId == null || "".equals(cachedDeviceId)) {
            TelephonyManager telephonyMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String deviceId = null;
            // The uid is used only when getDeviceId throws; a null or empty telephony result skips
            // it and goes straight to the hardware address.
            try {
                deviceId = telephonyMgr.getDeviceId();
            } catch (Throwable ignore) {
                try {
                    deviceId = Integer.toString(context.getApplicationInfo().uid);
                } catch (Throwable t) {
                }
            }
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = getMacAddress();
            }
            // Only a non-empty source is hashed; otherwise the cache holds "".
            cachedDeviceId = deviceId != null && !TextUtils.isEmpty(deviceId) ? Md5Util2.md5(deviceId) : "";
        }
        return cachedDeviceId;
    }

    /**
     * Tries wlan0 first and reads eth0 only when wlan0 gave nothing. Any exception along the way,
     * such as a missing eth0 file, makes the method return "".
     */
    public static String getMacAddress() {
        String address = null;
        try {
            if (new File("sys/class/net/wlan0/address").exists()) {
                InputStream is = new FileInputStream("sys/class/net/wlan0/address");
                // A single read of up to 8 KB is taken as the whole file.
                byte[] data = new byte[8 * 1024];
                int len = is.read(data);
                if (len > 0) {
                    address = new String(data, 0, len, "utf-8");
                }
                is.close();
            }

            if (address == null || address.length() == 0) {
                InputStream is = new FileInputStream("sys/class/net/eth0/address");
                byte[] data = new byte[8 * 1024];
                int len = is.read(data);
                if (len > 0) {
                    address = new String(data, 0, len, "utf-8");
                }
                is.close();
            }

            if (address == null || address.length() == 0) {
                return "";
            }

            // Strips one trailing newline from the file content; for example "ab\n" becomes "ab".
            if (address.endsWith("\n")) {
                address = address.substring(0, address.length() - 1);
            }
        } catch (Exception e) {
        }

        if (!TextUtils.isEmpty(address)) {
            return address;
        }
        return "";
    }

}
