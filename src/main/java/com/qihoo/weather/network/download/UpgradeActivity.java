/*
 * A transparent, dialog-themed activity that shows release notes and then starts an upgrade.
 * onCreate reads a LauncherDownloadApkInfo and an optional AppInfo from the Intent extras and
 * finishes at once if the first is missing. Confirming the dialog goes through the store path
 * (upgradeWithStore) when a lite upgrade was flagged, otherwise through doDirectDownload. The
 * store path falls back to the direct download when the patch download returns false or anything
 * throws. Dismissing the dialog finishes the activity, so the activity lives only as long as the
 * dialog.
 */
package com.qihoo.weather.network.download;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;

import java.io.File;

import com.qihoo.appstore.updatelib.AppInfo;
import com.qihoo.appstore.updatelib.CheckUpdateService;
import com.qihoo.weather.WeatherApp;
import com.qihoo.weather.dialog.UpdateDialog;
import com.umeng.umzid.R;

import unnamed.Logger;
import unnamed.AppUtils;
import unnamed.UpdateManager;
import unnamed.UpgradePaths;
import unnamed.WeatherCityManager;

public class UpgradeActivity extends Activity implements DialogInterface.OnClickListener, DialogInterface.OnDismissListener {

    /**
     * Set only when the "has_lite_upgrade" extra is true; otherwise it stays null and the store
     * path is never taken.
     */
    public AppInfo liteUpgradeInfo;
    public LauncherDownloadApkInfo upgradeInfo;
    public boolean hasLiteUpgrade;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                if(hasLiteUpgrade) {
                    upgradeWithStore(getApplicationContext());
                } else {
                    doDirectDownload();
                }
                break;
            case DialogInterface.BUTTON_NEUTRAL:
                doDirectDownload();
                break;
        }
    }

    /**
     * This activity is registered as the dismiss listener, so any way the dialog closes, including
     * the dismiss after onSure, ends up in onDismiss and finishes the activity.
     */
    public final void showUpdateDialog() {
        final UpdateDialog dialog = new UpdateDialog(UpgradeActivity.this);
        dialog.setContent(upgradeInfo.getReleaseNotes());
        dialog.setOnSureClickListener(new UpdateDialog.OnSureClickListener() {
            @Override
            public void onSure() {
                if(hasLiteUpgrade){
                    upgradeWithStore(WeatherApp.getContext());
                } else {
                    doDirectDownload();
                }
                dialog.dismiss();
            }
        });
        dialog.setOnDismissListener(this);
        dialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate because a theme must be in place before the
        // window and views are created.
        setupDialogTheme();
        super.onCreate(savedInstanceState);

        Bundle extras = getIntent().getExtras();
        upgradeInfo = extras.getParcelable("normal_upgrade_info");
        // With no normal upgrade info the activity closes before any dialog is built.
        // doDirectDownload always needs this object, even on the store path's fallback.
        if(upgradeInfo == null) {
            finish();
            return;
        }
        hasLiteUpgrade = extras.getBoolean("has_lite_upgrade", false);
        if(hasLiteUpgrade) {
            liteUpgradeInfo = extras.getParcelable("lite_upgrade_info");
        }
        showUpdateDialog();
    }

    public final void setupDialogTheme() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            setTheme(android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
        } else {
            setTheme(android.R.style.Theme_Dialog);
        }
        WindowManager.LayoutParams windowParams = getWindow().getAttributes();
        // Alpha 0 makes the activity's own window invisible, so only the UpdateDialog shows.
        windowParams.alpha = 0f;
        getWindow().setAttributes(windowParams);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * 同意自动升级，直接下载
     */
    public final void doDirectDownload() {
        // The file name is appName followed by versionName and ".apk": for example, "Weather" and
        // "2.1" give "Weather2.1.apk". A name containing '/' or the platform separator is
        // rejected, with only a log line, so the path cannot leave UpgradePaths.upgradeDir.
        String filePath = upgradeInfo.getAppName() + upgradeInfo.getVersionName() + ".apk";
        if (filePath.indexOf('/') >= 0 || filePath.indexOf(File.separatorChar) >= 0) {
            Logger.debug("wzt", "doDirectDownload, invalid file name:" + filePath);
            return;
        }
        filePath = UpgradePaths.upgradeDir + filePath;
        Logger.debug("wzt", "doDirectDownload, filePath:" + filePath +", checkSum:"+upgradeInfo.getChecksum());
        // Passes the url, the target path, the checksum from the upgrade info, the app label and
        // the constant 2 to WeatherCityManager.startDownload.
        WeatherCityManager.getInstance(WeatherApp.getContext()).startDownload(upgradeInfo.getUrl(), filePath, upgradeInfo.getChecksum(), getString(R.string.app_name), 2);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        finish();
    }

    /**
     * If the package "com.qihoo.appstore" is installed, the update is handed to the store service.
     * If not, a patch download is tried, and a false result from doPatchDownload falls back to a
     * full direct download. Any exception on either path also ends in the direct download.
     */
    public final void upgradeWithStore(Context context) {
        try {
            if (AppUtils.isPackageInstalled(context, "com.qihoo.appstore")) {
                this.startAppStoreUpdate(context, liteUpgradeInfo, true);
            } else {
                if (!UpdateManager.doPatchDownload(context, liteUpgradeInfo)) {
                    doDirectDownload();
                }
            }
        } catch (Exception e) {
            Logger.debug("wzt", "upgradeWithStore failed:" + e);
            doDirectDownload();
        }
    }

    /**
     * 自动更新，使用是否使用自动下载进行区分
     *
     * @param context            Context
     * @param appInfo            更新信息
     * @param enterUpgradeDialog 是否自动下载
     */
    public final void startAppStoreUpdate(Context context, AppInfo appInfo, boolean enterUpgradeDialog) {

        // Builds an explicit Intent to CheckUpdateService carrying the store action, a "package:"
        // data Uri built from appInfo.i, the AutoDownload flag and the AppInfo itself, then starts
        // that service.
        Intent intent = new Intent(context, CheckUpdateService.class);
        intent.setAction("com.qihoo.checkupdate.sdk.ACTION_START_APPSTORE");

        Uri uri = Uri.parse("package:" + appInfo.i);
        intent.setData(uri);
        intent.putExtra("AutoDownload", enterUpgradeDialog);
        intent.putExtra("UpdateInfo", appInfo);
        context.startService(intent);
    }
}
