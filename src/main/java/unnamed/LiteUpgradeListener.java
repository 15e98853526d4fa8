/*
 * Receives the result of an update check and, on success, opens UpgradeActivity carrying the
 * normal upgrade info and optionally the lite upgrade AppInfo; a failed check is only logged.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.qihoo.appstore.updatelib.AppInfo;
import com.qihoo.weather.WeatherApp;
import com.qihoo.weather.network.download.LauncherDownloadApkInfo;
import com.qihoo.weather.network.download.UpgradeActivity;

/**
 * 轻量升级回调类
 */
public class LiteUpgradeListener implements UpdateManager.CheckCallback {
    public static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
    public Context context;
    public LauncherDownloadApkInfo apkInfo;
    public AppInfo appInfo;

    public LiteUpgradeListener(Context context, LauncherDownloadApkInfo apkInfo) {
        this.context = context;
        this.apkInfo = apkInfo;
    }

    @Override
    public void onResult(boolean success, Bundle args) {
        Intent intent = new Intent(context, UpgradeActivity.class);
        // FLAG_ACTIVITY_NEW_TASK allows the start when the stored context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("normal_upgrade_info", apkInfo);
        if (success) {
            appInfo = args.getParcelable("UpdateInfo");
            // A status other than 1 ends here with the server message shown as a toast, posted
            // through MAIN_HANDLER so it runs on the main looper.
            if (1 != apkInfo.getStatus()) {
                MAIN_HANDLER.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showText(WeatherApp.getInstance(), apkInfo.getErrmsg());
                    }
                });
                return;
            }
            // Lite data is attached only when appInfo is present and both its a and d flags are
            // true.
            if (appInfo != null && appInfo.a && appInfo.d) {
                intent.putExtra("has_lite_upgrade", true);
                intent.putExtra("lite_upgrade_info", appInfo);
            }
            Logger2.debug("upd", "liteAppInfo:" + appInfo);
            context.startActivity(intent);
        } else {
            Logger2.debug("upd", "Lite update check error!!!");
        }
    }
}
