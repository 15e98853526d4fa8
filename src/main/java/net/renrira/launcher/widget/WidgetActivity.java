/*
 * Shows a theme preview screen that first tries to hand the user straight to an installed launcher
 * and, only when that is turned off or fails, builds a preview with apply and remove buttons. On
 * create and on each new intent, the hand-off runs when the optional bool resource allows it; a
 * successful start finishes this activity. Apply repeats the hand-off and otherwise falls into the
 * theme flow. That flow installs a downloaded APK whose stored checksum matches, or else opens a
 * dialog whose wording depends on whether a download is running and whether a launcher version is
 * found. Download state is shared through the downloading flag, a progress dialog and a timestamp
 * preference, read for every package whose activity answers a common action.
 */
package net.renrira.launcher.widget;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import unnamed.ApkInstaller;
import unnamed.AppUtils;
import unnamed.BitmapUtils;
import unnamed.ChecksumUtils;
import unnamed.ConfirmListener;
import unnamed.DialogCancelListener;
import unnamed.DownloadCallback;
import unnamed.DownloadDialogListener;
import unnamed.DownloadInfo2;
import unnamed.DownloadLauncherThread;
import unnamed.DownloadManager;
import net.renrira.launcher.widget.clockweather.R;
import unnamed.MessageHelper;
import unnamed.PrefUtils;
import unnamed.WidgetHandler;

public class WidgetActivity extends Activity implements View.OnClickListener {

    protected int downloadState = 1;

    public ProgressDialog progressDialog;
    /**
     * Set through setDownloading; startThemeFlow ORs it with the cross-package timestamp check to
     * decide whether a download is already running.
     */
    private boolean downloading = false;
    /**
     * Read by launchTheme; when it is null, launchTheme only posts message 5 and starts no
     * download.
     */
    private DownloadInfo2 pendingTheme;
    /**
     * Messages 3 and 5 posted below are handled by this WidgetHandler instance.
     */
    private Handler handler = new WidgetHandler(this);

    private ImageView previewView;
    private Button removeButton;
    private View applyButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The preview is built only when jumping is disabled or the launcher cannot be started; a
        // successful start has already called finish, so no layout is set.
        if (!shouldJumpOnCreate() || !canLaunchLauncher()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setContentView(R.layout.preview);
            bindThemeInfo();

            removeButton = (Button) findViewById(R.id.theme_remove);
            removeButton.setOnClickListener(this);
            applyButton = findViewById(R.id.theme_apply_single);
            applyButton.setOnClickListener(this);

            previewView = (ImageView) findViewById(R.id.theme_preview);
            // The integer resource is read as a percentage, so a value of 80 scales the preview to
            // 0.8 of the screen width.
            float scale = getResources().getInteger(R.integer.scale) / 100f;
            Bitmap preview = ApkInstaller.loadPackageBitmap(this, getPackageName(), "preview/overview");
            Bitmap scaleBitmap = BitmapUtils.scaleToScreenWidth(this, preview, scale);
            // The unscaled bitmap is recycled once the scaled copy exists; nothing below touches
            // preview again.
            preview.recycle();
            previewView.setImageBitmap(scaleBitmap);
        }
    }

    /**
     * Name and author come from string resources found by name at run time, so a missing resource
     * passes null to setText rather than failing the build.
     */
    private void bindThemeInfo() {
        // theme information
        ((TextView) findViewById(R.id.theme_name)).setText(getStringByName("app_name"));
        ((TextView) findViewById(R.id.theme_info)).setText(getStringByName("author"));
    }

    /**
     * Has a side effect: on success it starts the launcher and finishes this activity, so a true
     * result means the screen is closing.
     */
    private boolean canLaunchLauncher() {
        return launchLauncher(AppUtils.getLauncherPackageNames(this));
    }

    /**
     * Returns true only after startActivity and finish both ran without throwing; a null or empty
     * list, or any exception such as no matching activity, returns false and leaves the activity
     * open.
     */
    private boolean launchLauncher(List<ResolveInfo> resloveInfos) {
        boolean result = false;
        if (resloveInfos != null && !resloveInfos.isEmpty()) {
            try {
                Intent launcherIntent;
                String activityClassName = getStringByName("activityClass_on_enter_when_launcher_exists");
                // A missing class-name resource, or one equal to the built-in default class name
                // (compared ignoring case), uses the action intent; any other name targets that
                // class explicitly in the package from getLauncherPackage.
                if (activityClassName == null || activityClassName.equalsIgnoreCase("com.qihoo360.launcher.Launcher")) {
                    launcherIntent = new Intent("com.qihoo360.launcher.main");
                } else {
                    launcherIntent = new Intent();
                    launcherIntent.setClassName(getLauncherPackage(), activityClassName);
                }
                // The launcher always gets a fixed flag marking an external start, plus an
                // optional second boolean extra whose key comes from a resource.
                launcherIntent.putExtra("EXTRA_START_FROM_EXTERNAL", true);
                String mFlagName = getExtraFlagName();
                if (mFlagName != null) {
                    launcherIntent.putExtra(mFlagName, true);
                }
                startActivity(launcherIntent);
                finish();
                result = true;
            } catch (Exception e) {

            }
        }
        return result;
    }

    /**
     * Defaults to true when the bool resource is absent, so jumping stays on unless a resource
     * turns it off.
     */
    private boolean shouldJumpOnCreate() {
        Boolean result = getBoolByName("jump_onCreat_when_launcher_exists");
        return result == null ? true : result;
    }

    /**
     * Falls back to this app's own package name when no package-name resource exists.
     */
    private String getLauncherPackage() {
        String result = getStringByName("packageName_on_enter_when_launcher_exists");
        return result == null ? getPackageName() : result;
    }

    private String getExtraFlagName() {
        return getStringByName("extra_flag_name_when_launcher_exists");
    }

    @Override
    protected void onResume() {
        super.onResume();
        handler.sendEmptyMessage(3);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent retries the hand-off; if it succeeds this activity finishes, otherwise the
        // existing preview stays as it is.
        if (shouldJumpOnCreate() && canLaunchLauncher()) return;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The dialog is dismissed and the reference dropped on pause and again on destroy, so it
        // does not outlive the visible activity.
        MessageHelper.dismissProgressDialog(progressDialog, this);
        progressDialog = null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MessageHelper.dismissProgressDialog(progressDialog, this);
        progressDialog = null;
    }

    @Override
    public void onClick(View v) {
        // Any open progress dialog is dropped first. If a launcher resolves, apply means hand off;
        // only when none resolves, or the hand-off fails, does the install or download flow start.
        if (v.getId() == R.id.theme_apply_single) {
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }

            List<ResolveInfo> resloveInfos = AppUtils.getLauncherPackageNames(this);
            if (resloveInfos == null || resloveInfos.isEmpty() || !launchLauncher(resloveInfos)) {
                startThemeFlow();
            }
        } else if (v.getId() == R.id.theme_remove) {
            showRemoveConfirm();
        }
    }

    /**
     * A verified APK is installed at once: the downloading state is cleared, the current time is
     * saved under "time", and the file named in preferences goes to the installer.
     */
    private void startThemeFlow() {
        if (isDownloadVerified(this)) {
            setDownloading(false);
            saveCurrentTime();
            ApkInstaller.install(this, PrefUtils.getApkFile(PrefUtils.getPrefString(this, "last_downloading_filename", "-1")));
        } else {
            // A download counts as running if this activity's flag is set or any cooperating
            // package wrote a timestamp less than four seconds ago.
            boolean isDownloading = downloading || isApkDownloading();
            // A version code of -1 means no launcher is installed, which switches the wording from
            // update to download.
            boolean hasLauncher = AppUtils.getLauncherVersionCode(this) == -1 ? false : true;
            // For example, not downloading with a launcher present gives the update title and
            // message and a begin-download button; while downloading, title and message say so and
            // the button is the plain OK.
            String title = getString(isDownloading ? R.string.is_downloading : hasLauncher ? R.string.update_launcher : R.string.download_launcher);
            String message = isDownloading ? getString(R.string.is_downloading_msg) : hasLauncher ? getUpdateLauncherMsg() : getDownloadLauncherMsg();
            String ok = getString(isDownloading ? android.R.string.ok : R.string.theme_begin_download);
            MessageHelper.createDialog(this, title, message, ok, new DownloadDialogListener(this, isDownloading), new DialogCancelListener(this));
        }
    }

    /**
     * Either failed precondition shows an error dialog, clears the downloading state and posts
     * message 5; the download thread starts only when storage is writable and the network is
     * connected.
     */
    private void startDownload() {
        if (!PrefUtils.isStorageWritable()) {
            MessageHelper.createDialog(this, getString(R.string.download_error), getString(R.string.download_error_not_writeable));
            setDownloading(false);
            handler.sendEmptyMessage(5);
            return;
        }
        if (!AppUtils.isNetworkConnected(this)) {
            MessageHelper.createDialog(this, getString(R.string.download_error), getString(R.string.download_checking_connection_failed));
            setDownloading(false);
            handler.sendEmptyMessage(5);
            return;
        }
        (new DownloadLauncherThread(this)).start();// 下载
    }

    protected void showRemoveConfirm() {
        ConfirmListener listener = new ConfirmListener(this);
        String title = getString(R.string.theme_remove);
        String message = getString(R.string.theme_confirm_remove);
        String ok = getString(android.R.string.ok);
        String cancel = getString(android.R.string.cancel);
        MessageHelper.createDialog(this, title, message, ok, listener, cancel, listener);
    }

    /**
     * Starts a download of pendingTheme with this class and a callback bound to this activity, the
     * theme and the given context.
     */
    private void launchTheme(String packageName, Context act) {
        DownloadInfo2 info = pendingTheme;
        if (info == null) {
            handler.sendEmptyMessage(5);
        } else {
            DownloadManager.download(this, info, getClass(), new DownloadCallback(this, info, act));
        }
    }

    /**
     * Turning on replaces any current progress dialog with a new one; turning off stores -1 as the
     * timestamp, which the timestamp check reads as no download, and dismisses the dialog.
     */
    private void setDownloading(boolean downloading) {
        this.downloading = downloading;
        if (downloading) {
            MessageHelper.dismissProgressDialog(progressDialog, this);
            progressDialog = AppUtils.showProgressDialog(this, getString(R.string.theme_begin_download), getString(R.string.is_downloading), true, true);
        } else {
            PrefUtils.putPrefLong(this, "last_downloading_timestamp", -1L);
            MessageHelper.dismissProgressDialog(progressDialog, this);
        }
    }

    private void saveCurrentTime() {
        PrefUtils.putPrefLong(this, "time", System.currentTimeMillis());
    }

    // ////////////////////// downloading detection ////////////////////////
    private boolean isApkDownloading() {
        // Each activity answering the shared action is checked by its package; the first package
        // with a recent timestamp ends the search with true.
        Intent intent = new Intent("net.renrira.launcher.widget.apk_action");
        List<ResolveInfo> packages = getPackageManager().queryIntentActivities(intent, 0);
        for (ResolveInfo info : packages) {
            if (isDownloadingInPackage(info.activityInfo.packageName)) return true;
        }
        return false;
    }

    private boolean isDownloadingInPackage(String packageName) {
        boolean result = false;
        SharedPreferences sp = PrefUtils.getPrefs(this, packageName);
        if (sp != null) {
            // -1 is the stored marker for no download in progress.
            long time = sp.getLong("last_downloading_timestamp", -1L);
            if (time != -1) {
                // For example, a timestamp written 3,000 ms ago counts as downloading and one
                // written 5,000 ms ago does not; a clock set backwards gives a negative
                // difference, which also counts.
                long currentTime = System.currentTimeMillis();
                // detect if last date is within 4 seconds
                if ((currentTime - time) < (1000 * 4)) {
                    result = true;
                }
            }
        }
        return result;
    }

    /**
     * Both checksum and file name must be present (the "-1" default means absent) and the file
     * must match the checksum; every other case returns false.
     */
    private static boolean isDownloadVerified(Context context) {
        boolean result = false;
        String checksum = PrefUtils.getPrefString(context, "last_downloading_checksum", "-1");
        String fileName = PrefUtils.getPrefString(context, "last_downloading_filename", "-1");
        if (!"-1".equals(checksum) && !"-1".equals(fileName)) {
            result = ChecksumUtils.verify(PrefUtils.getApkFile(fileName), checksum);
        }
        return result;
    }

    // ///////////////////////// dynamic strings //////////////////////
    private String getStringByName(String name) {
        // getIdentifier returns 0 when no resource has that name, which is mapped to null so
        // callers can supply their own defaults.
        int id = getResources().getIdentifier(name, "string", getPackageName());
        return id == 0 ? null : getString(id);
    }

    private Boolean getBoolByName(String name) {
        int id = getResources().getIdentifier(name, "bool", getPackageName());
        // A boxed Boolean is returned so that null can stand for a missing resource, distinct from
        // false.
        return id == 0 ? null : getResources().getBoolean(id);
    }

    public String getDownloadLauncherMsg() {
        return getString(R.string.download_launcher_msg);
    }

    public String getUpdateLauncherMsg() {
        return getString(R.string.update_launcher_msg);
    }
}
