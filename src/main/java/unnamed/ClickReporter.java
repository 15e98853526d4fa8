/*
 * Sends analytics points, each an action id plus optional extra text, to a remote API, and keeps
 * unsent points in one comma-separated preference string. reportClick sends at once when the
 * network is up, flushing the cache first; otherwise it appends to the cache. report only appends.
 * A failed send, from a nonzero status or an error callback, goes back into the cache through
 * report and waits for the next online reportClick.
 */
package unnamed;

import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.qihoo.weather.WeatherApp;

import java.net.URLEncoder;

public class ClickReporter {

    public static String appId = "";
    public static int versionCode;
    public static String deviceModel = "";
    public static String osVersion = "";

    /**
     * Never sends; the point waits in the cache until resendCachedReports runs.
     */
    public static void report(int actionId, String other) {
        cacheReport(actionId, other);
    }

    /**
     * Returns raw entries of the form "actionId-other". The trailing comma adds no empty entry
     * because split drops trailing empty strings, so "5-,7-x," gives {"5-", "7-x"}. Returns null
     * when the cache is empty.
     */
    public static String[] loadCachedReports() {
        String cached = PreferenceHelper.getPrefString("report_pref", WeatherApp.getContext(), "CACHE_REPORT", "");
        if (!TextUtils.isEmpty(cached)) {
            return cached.split(",");
        }
        return null;
    }

    public static void resendCachedReports() {
        String[] cachedReport = loadCachedReports();
        // The cache is cleared before sending, so points that fail again are re-appended by
        // sendReport's callbacks instead of sitting beside the old list.
        clearCachedReports();
        if (cachedReport != null) {
            for (String cacheReport : cachedReport) {
                String[] scr = cacheReport.split("-");
                if (scr != null && scr.length > 0) {
                    String other = null;
                    try {
                        // cacheReport writes a null other as an empty text, so resent entries
                        // carry no other.
                        if (scr.length >= 2) {
                            // Only the text between the first and second '-' is kept, so an other
                            // that contains '-' is cut short.
                            other = scr[1];
                        }
                        // A non-numeric id throws and the entry is silently dropped, since the
                        // cache is already cleared.
                        int actionId = Integer.parseInt(scr[0]);
                        Logger2.debug("CRL", "打点 缓存点 " + actionId);
                        sendReport(actionId, other);
                    } catch (Exception e) {

                    }
                }
            }
        }
    }

    public static void reportClick(final int actionId, final String other) {
        if (AppUtils.isNetworkAvailable(WeatherApp.getContext())) {
            // 优先发送缓存的点
            resendCachedReports();
            sendReport(actionId, other);
        } else {
            cacheReport(actionId, other);
        }

    }

    public static void sendReport(final int actionId, final String other) {
        ApiFactory.getApi(ApiFactory.ApiType.RETROFIT_API).reportInstall(actionId, other, new ResultCallback3<ApiResponse>() {
            @Override
            public void onResult(ApiResponse response) {
                // Any nonzero status counts as a failure, and the point is re-cached with its
                // original other.
                if (response.statusCode != 0) {
                    //打点失败，加入缓存
                    report(actionId, other);
                    Logger2.debug("LS_SDK", "ls_apk_install 打点失败 " + actionId);
                    Logger2.debug("CRL", "打点失败 " + actionId);
                } else {
                    Logger2.debug("CRL", "打点成功 " + actionId + " msg " + response.message);
                    Logger2.debug("CRL", "ls_apk_install 打点成功 " + actionId + " msg " + response.message);

                }

            }

            @Override
            public void onError(ApiError error) {

                Logger2.debug("LS_SDK", "ls_apk_install 打点失败 " + actionId);

                Logger2.debug("CRL", "打点失败 " + actionId);
                report(actionId, other);
            }
        });
    }

    public static void reportInstall(int actionId) {
        Logger2.debug("LS_SDK", "ls_apk_install 打点 " + actionId);
        reportClick(actionId, null);
    }

    public static void clearCachedReports() {
        PreferenceHelper.setPrefString("report_pref", WeatherApp.getContext(), "CACHE_REPORT", "");
    }

    /**
     * Synchronized so that two calls cannot interleave their read-append-write of the preference
     * string. A null other is stored as empty: on an empty cache, cacheReport(5, null) writes
     * "5-,", and cacheReport(7, "x") then makes it "5-,7-x,". ',' and '-' in other are not
     * escaped.
     */
    public static synchronized void cacheReport(final int actionId, String other) {
        Logger2.debug("LS_SDK", "ls_apk_install 缓存点 " + actionId);

        Logger2.debug("CRL", "缓存点 " + actionId);
        String cr = PreferenceHelper.getPrefString("report_pref", WeatherApp.getContext(), "CACHE_REPORT", "");
        if (other == null) other = "";
        if (!TextUtils.isEmpty(cr)) {
            cr = cr + actionId + "-" + other + ",";
        } else {
            cr = actionId + "-" + other + ",";
        }
        PreferenceHelper.setPrefString("report_pref", WeatherApp.getContext(), "CACHE_REPORT", cr);
    }

    /**
     * Builds the query string for a point, URL-encodes other when present, then AES-encrypts the
     * result through WeatherCipher. If encryption throws, the plain query string is returned.
     */
    public static String buildReportParams(int actionId, String other) {
        if (TextUtils.isEmpty(appId)) {
            appId = AppUtils.getAppId(WeatherApp.getContext());
        }
        // A failed package lookup leaves versionCode at 0, so the lookup runs again on the next
        // call.
        if (versionCode == 0) {
            try {
                versionCode = WeatherApp.getContext().getPackageManager().getPackageInfo(WeatherApp.getContext().getPackageName(), 0).versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        if (TextUtils.isEmpty(osVersion)) {
            osVersion = Build.VERSION.RELEASE;
        }
        if (TextUtils.isEmpty(deviceModel)) {
            deviceModel = Build.MODEL + Build.MANUFACTURER;
        }
        String report = String.format("action=%s&m2=%s&vc=%s&os=%s&model=%s", "" + actionId, appId, "" +
                versionCode, osVersion, deviceModel);
        if (!TextUtils.isEmpty(other)) {
            report = report + "&other=" + URLEncoder.encode(other);
        }
        Logger2.debug("CRL", "report action " + actionId + "\n params " + report);
        try {
            report = WeatherCipher.encryptAes(report);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return report;
    }

}
