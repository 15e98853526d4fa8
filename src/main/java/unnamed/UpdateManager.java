/*
 * Wraps an external update service: checkUpdate starts an update check, and the download methods
 * start a full or a patch download. Each method wraps the caller's callback in a ResultReceiver,
 * and the service reports to that receiver. The receivers turn result codes and Bundle keys back
 * into CheckCallback or UpdateListener calls. Failures while starting are swallowed, returning
 * false or nothing, and are logged only when the shared sDebug flag is set.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.text.TextUtils;
import android.util.Log;

import com.qihoo.appstore.updatelib.AppInfo;
import com.qihoo.appstore.updatelib.CheckUpdateService;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

@SuppressWarnings("unused")
public class UpdateManager {
    /**
     * Process-wide state read through isDebug, isUpdating and getActiveTasks; the atomics can be
     * read from any thread.
     */
    public static AtomicBoolean sDebug = new AtomicBoolean(false);
    public static AtomicInteger sTaskCount = new AtomicInteger(0);

    /**
     * 检查更新
     */
    public static void checkUpdate(final Context context, final boolean force, boolean silent,
            final String packageName, final CheckCallback callback) {
        try {
            CheckResultReceiver receiver = null;
            if (null != callback)
                receiver = new CheckResultReceiver(callback);
            CheckUpdateService.startCheckUpdate(context, packageName, force, receiver, silent);
        } catch (Exception e) {
            if (UpdateManager.isDebug())
                Log.e("UpdateManager", "checkUpdate", e);
        }
    }

    /**
     * Built with a null Handler, so onReceiveResult runs on whichever thread sends the result
     * rather than on a fixed looper.
     */
    public static class CheckResultReceiver extends ResultReceiver {
        public CheckCallback mCallback;

        public CheckResultReceiver(CheckCallback callback) {
            super(null);
            mCallback = callback;
        }

        @Override
        public void onReceiveResult(int resultCode, Bundle resultData) {
            super.onReceiveResult(resultCode, resultData);
            try {
                if (mCallback != null) {
                    // A missing Bundle becomes error code 2, which reports false. The first
                    // callback argument is true only when error_code equals Activity.RESULT_OK
                    // (-1); a Bundle without the key reads 0 and also gives false.
                    if (resultData == null) {
                        resultData = new Bundle();
                        resultData.putInt("error_code", 2);
                    }
                    final int errorCode = resultData.getInt("error_code");
                    mCallback.onResult(errorCode == Activity.RESULT_OK, resultData);
                }
            } catch (Exception e) {
                if (UpdateManager.isDebug())
                    Log.e("UpdateManager", "onReceiveResult", e);
                // Any exception during delivery still produces one false result with an empty
                // Bundle.
                mCallback.onResult(false, new Bundle());
            }
        }
    }

    public static interface CheckCallback {
        void onResult(boolean isEmptyOrError, Bundle bundle);
    }

    public static boolean doDirectDownload(Context context, AppInfo info) {
        // Sets both selection flags to true and passes no listener.
        return UpdateManager.doDirectDownloadWithListener(context, info, true, true, null);
    }

    public static boolean doDirectDownloadWithListener(Context context, AppInfo info,
            boolean selected, boolean pinned, UpdateListener listener) {
        try {
            // Nothing starts unless info.a is set. The method returns true as soon as the download
            // request is handed to the service, not when the download finishes.
            if (info.a) {
                UpdateCallbackReceiver receiver = null;
                if (null != listener)
                    receiver = new UpdateCallbackReceiver(listener);
                AppEntry item = new AppEntry(context, info);
                item.selected = selected;
                item.pinned = pinned;
                CheckUpdateService.startDownload(context.getApplicationContext(), item, receiver);
                return true;
            }
        } catch (Exception e) {
            if (UpdateManager.isDebug())
                Log.w("UpdateManager", "doDirectDownload fail ", e);
        }
        return false;
    }

    /**
     * 判断下是否安装了应用市场
     */
    public static boolean isAppStoreInstalled(Context context) {
        try {
            // A missing package throws NameNotFoundException, which maps to false.
            if (null != context.getPackageManager().getApplicationInfo("com.qihoo.appstore", 0)) {
                return true;
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return false;
    }

    public static boolean doPatchDownload(Context context, AppInfo info) {
        return UpdateManager.doPatchDownloadWithListener(context, info, true, true, null);
    }

    public static boolean doPatchDownloadWithListener(Context context, AppInfo info,
            boolean selected, boolean pinned, UpdateListener listener) {
        try {
            if (info.a) {
                Context appContext = context.getApplicationContext();
                // When the fixed package is installed, the update is handed to it with info.i and
                // nothing is downloaded here. Otherwise info.j must be non-empty, or the method
                // returns false.
                if (AppStoreHelper.isPackageInstalled(appContext, "com.qihoo.appstore")) {
                    // 本地有市场，则跳转
                    AppStoreHelper.startAppStoreToUpdate(appContext, info, info.i, true);
                } else {
                    if (TextUtils.isEmpty(info.j)) {
                        if (UpdateManager.isDebug())
                            Log.e("UpdateManager", "服务器没有返回助手下载地址，需要后台配置");
                        return false;
                    }
                    UpdateCallbackReceiver receiver = null;
                    if (null != listener)
                        receiver = new UpdateCallbackReceiver(listener);
                    AppEntry item = AppEntry.create(appContext, info);
                    // For a patch download the full-package flag is cleared, and the caller's
                    // selected value goes to patchSelected instead.
                    item.selected = false;
                    item.patchSelected = selected;
                    item.pinned = pinned;
                    CheckUpdateService.startDownload(context, item, receiver);
                }
                return true;
            }
        } catch (Exception e) {
            if (UpdateManager.isDebug())
                Log.w("UpdateManager", "doPatchDownload fail ", e);
        }
        return false;
    }

    public static interface UpdateListener {
        void onUpdateInfo(AppInfo info);

        void onProgress(AppInfo info, long current, long total);

        void onComplete(AppInfo info, boolean success, Bundle bundle);
    }

    /**
     * Also implements UpdateListener, so onReceiveResult can dispatch to its own methods, which
     * forward to the wrapped listener when it is non-null.
     */
    public static class UpdateCallbackReceiver extends ResultReceiver implements UpdateListener {
        public UpdateListener listener;

        public UpdateCallbackReceiver(UpdateListener listener) {
            super(null);
            this.listener = listener;
        }

        @Override
        public void onUpdateInfo(AppInfo info) {
            if (null != listener)
                listener.onUpdateInfo(info);
        }

        @Override
        public void onProgress(AppInfo info, long current, long total) {
            if (null != listener)
                listener.onProgress(info, current, total);
        }

        @Override
        public void onComplete(AppInfo info, boolean success, Bundle bundle) {
            if (null != listener)
                listener.onComplete(info, success, bundle);
        }

        /**
         * resultData is read without a null check. Codes 17, 18 and 19 map to info, progress and
         * completion, with progress and max defaulting to 0; any other code is only logged in
         * debug mode. Completion counts as success when error_code equals Activity.RESULT_OK.
         */
        @Override
        public void onReceiveResult(int resultCode, Bundle resultData) {
            AppInfo info = (AppInfo) resultData.getParcelable("UpdateInfo");
            long max, current;
            current = resultData.getLong("progress", 0);
            max = resultData.getLong("max", 0);
            if (resultCode == 17) {
                onUpdateInfo(info);
            } else if (resultCode == 18) {
                onProgress(info, current, max);
            } else if (resultCode == 19) {
                int errorCode = resultData.getInt("error_code");
                onComplete(info, errorCode == Activity.RESULT_OK, resultData);
            } else {
                if (UpdateManager.isDebug())
                    Log.e("UpdateManager", "Unkown request code:" + resultCode);
            }
        }
    }

    /**
     * True whenever the shared task counter is non-zero, negative values included.
     */
    public static boolean isUpdating() {
        return sTaskCount.get() != 0;
    }

    public static int getActiveTasks() {
        return sTaskCount.get();
    }

    public static boolean isDebug() {
        return sDebug.get();
    }
}
