/*
 * Runs update work in a background service: it checks a package for a newer version over HTTP,
 * downloads an APK, installs it or hands off to an app store, and reports each stage to an
 * optional ResultReceiver. The static start helpers build intents carrying an action, a
 * "package:<name>" data URI and extras, and handleIntent routes them by action to checkUpdate,
 * download, installOrOpenAppStore or doStartAppStore. The static isDownloading flag is shared
 * state: download holds it true while it runs, and both checkUpdate and the download dispatch skip
 * while it is set. Receivers get code 17 at download start, 18 for progress and 19 at the end,
 * with error_code -1 for success and 2 for failure in the bundle.
 */
package com.qihoo.appstore.updatelib;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.text.TextUtils;
import android.util.AndroidRuntimeException;
import android.util.Log;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

import unnamed.AppEntry;
import unnamed.AppStoreHelper;
import unnamed.BaseWorkService;
import unnamed.HttpHelper;
import unnamed.NotificationHelper;
import unnamed.UpdateManager;

public class CheckUpdateService extends BaseWorkService {
	private static final String TAG = "CheckUpdateService";

	/**
	 * Static and atomic so every call path sees one flag; download sets it first and clears it
	 * before returning, and the pinned branch clears it early before its long install wait.
	 */
	public static AtomicBoolean isDownloading = new AtomicBoolean(false);

	public CheckUpdateService() {
		super("CheckUpdateService");
	}

	/**
	 * Lets the anonymous progress listener inside download reach this service's sendResult; it
	 * only forwards the call.
	 */
	public static void sendResultFromService(CheckUpdateService service,
			ResultReceiver receiver, int action, Bundle data) {
		service.sendResult(receiver, action, data);
	}

	/**
	 * Synchronized, so concurrent update checks on one service instance run one at a time. When a
	 * receiver was supplied, the finally block sends code 19 on every path, including the skip and
	 * missing-package returns.
	 */
	public final synchronized void checkUpdate(Intent intent) {
		ResultReceiver receiver = null;
		if (intent != null) {
			receiver = intent
					.getParcelableExtra("ResultReceiver");
		}
		Bundle resultBundle = new Bundle();
		// Starts as failure and becomes -1 only after a non-empty response parses, so every early
		// return and every exception reports 2.
		int error_code = 2;
		try {
			if (isDownloading.get()) {
				if (UpdateManager.isDebug()) {
					Log.d(TAG,
							"onStart doCheckupdate downloading. skip");
				}
				// This return still runs the finally block, so the receiver gets 19 with
				// error_code 2 and no error_msg.
				return;
			}

			Uri uri = intent.getData();
			String packageName = null;
			if (uri != null) {
				// startCheckUpdate sets the data to "package:<name>", so the scheme-specific part
				// is the package name: "package:com.example" yields "com.example".
				packageName = uri.getEncodedSchemeSpecificPart();
			}

			boolean notification = intent.getBooleanExtra("notification", false);
			boolean autoShowDialogOrNotificaiton = intent
					.getBooleanExtra("autoShowDialogOrNotification", true);

			if (TextUtils.isEmpty(packageName)) {
				if (UpdateManager.isDebug()) {
					Log.w(TAG,
							"doCheckupdate packageName is null,return");
				}
				resultBundle.putString("error_msg",
						"doCheckupdate packageName is null,return");
				return;
			}

			String url = AppStoreHelper.buildUpgradeUrl(this, packageName);

			String json = HttpHelper.fetchString(this, url);

			if (!TextUtils.isEmpty(json)) {
				JSONObject jobj = new JSONObject(json);
				// A JSONException or a failure in the AppInfo constructor lands in the Throwable
				// handler and is reported as 2. The requested package name then overwrites
				// whatever the response held.
				AppInfo appInfo = new AppInfo(jobj);
				appInfo.packageName = packageName;

				resultBundle.putParcelable("UpdateInfo",
						appInfo);
				// With no update, or with auto-show off, only the bundle goes back to the caller.
				// Otherwise the notification extra chooses between a notification and the
				// activity, which needs FLAG_ACTIVITY_NEW_TASK because it is started from a
				// service context.
				if (appInfo.hasUpdate) {
					if (autoShowDialogOrNotificaiton) {
						if (!notification) {
							Intent i = new Intent();
							i.setClass(this, CheckUpdateAcitivty.class);
							i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							i.putExtra("UpdateInfo",
									appInfo);
							startActivity(i);
						} else {
							NotificationHelper.notifyNewVersion(
									this, appInfo);
						}
					}
				}

				// Success means the response parsed, whether or not an update exists; the caller
				// reads UpdateInfo.hasUpdate from the bundle.
				error_code = -1;
			} else {
				error_code = 2;
				if (UpdateManager.isDebug()) {
					Log.e(TAG,
							"doCheckupdate HTTP response is null");
				}
				resultBundle.putString("error_msg", "HTTP response is null");
			}
		} catch (Throwable e) {
			if (UpdateManager.isDebug()) {
				Log.e(TAG, "doCheckupdate", e);
			}
			error_code = 2;
			StringWriter writer = new StringWriter();
			PrintWriter printWriter = new PrintWriter(writer);
			e.printStackTrace(printWriter);
			resultBundle.putString("error_msg", writer.toString());
			resultBundle.putString("Exception", e.getClass().getName());
			resultBundle.putString("ExceptionStackTrace", writer.toString());
		} finally {
			if (receiver != null) {
				try {
					resultBundle.putInt("error_code", error_code);
				} catch (Exception e) {
				}
				sendResult(receiver,
						19,
						resultBundle);
			}
		}
	}

	/**
	 * Steps run in this order: validate the entry, send 17, pick a temp file, download with
	 * throttled 18 messages, move the file to its destination, chmod it, then install or hand off.
	 * The caller must check isDownloading first, as handleIntent does, because this method does
	 * not.
	 */
	public final void download(Intent intent) {
		isDownloading.set(true);

		Bundle resultBundle = new Bundle();
		ResultReceiver receiver = intent
				.getParcelableExtra("ResultReceiver");
		AppEntry info = intent
				.getParcelableExtra("DownloadInfo");
		if (info != null) {
			resultBundle.putParcelable("UpdateInfo",
					info.appInfo);
		}
		// Every intent extra is added after UpdateInfo, so an extra with the same key replaces it,
		// and DownloadInfo and ResultReceiver travel back in the results.
		resultBundle.putAll(intent.getExtras());

		// iconPath is used as the destination file path and iconKey as the download URL.
		String path = info != null
				? info.iconPath
				: null;
		if (info == null || TextUtils.isEmpty(path)) {
			resultBundle.putString("error_msg",
					"DownloadInfo or file path is null");
			resultBundle.putInt("error_code", 2);
			sendResult(receiver,
					19, resultBundle);
			isDownloading.set(false);
			return;
		}

		File dest = new File(path);
		int error_code = 2;

		try {
			String url = info.iconKey;

			if (TextUtils.isEmpty(url)) {
				resultBundle.putString("error_msg", "服务器没有返回下载地址");
				// The finally block still runs, so a non-pinned entry gets 19 with error_code 2
				// and this message, and the flag is cleared.
				return;
			}

			if (info.enabled) {
				NotificationHelper.notifyDownloading(this,
						info.title, 0L, 0L);
			}
			// A 0 of 0 progress pair marks the start before any bytes arrive.
			resultBundle.putLong("progress", 0L);
			resultBundle.putLong("max", 0L);
			sendResult(receiver,
					17,
					resultBundle);

			File temp;
			// Only the temp file name depends on the redirect-resolved URL; the download itself
			// still uses url.
			if (!TextUtils.isEmpty(url) && url.equals(info.appInfo.downloadUrl)) {
				String actualUrl = HttpHelper
						.resolveRedirect(this, url);
				temp = new File(
						AppStoreHelper.getDownloadTempPath(
								this, actualUrl));
			} else {
				temp = new File(AppStoreHelper.getDownloadTempPath(
						this, url));
			}
			File parentDir = dest.getParentFile();
			if (!parentDir.exists()) {
				parentDir.mkdirs();
			}

			// An old destination is removed so renameTo can take its place. The rename result is
			// not checked; the exists() test below decides success.
			if (dest.exists()) {
				dest.delete();
			}

			final AppEntry appEntry = info;
			String file = HttpHelper.downloadFile(this, url, temp, new HttpHelper.ProgressListener() {
				// Sends a progress message only when the whole percent changes, so at most about
				// 101 go out: 512 of 2048 bytes gives 25. With max 0, the float division gives NaN
				// (cast to 0) or Infinity (cast to Integer.MAX_VALUE).
				public int lastPercent = -1;

				@Override
				public void onProgress(long current, long max) {
					int percent = (int) (current * 100f / max);
					if (lastPercent != percent) {
						if(appEntry.enabled){
							NotificationHelper.notifyDownloading(
									CheckUpdateService.this, appEntry.title, current, max);
						}
						lastPercent = percent;
						resultBundle.putLong("progress", current);
						resultBundle.putLong("max", max);
						sendResultFromService(CheckUpdateService.this, receiver,
								18,
								resultBundle);
					}
				}
			});

			File downloadFile = new File(file);

			downloadFile.renameTo(dest);

			if (!dest.exists()) {
				error_code = 2;
				resultBundle.putString("error_msg", "Dest file not exists");
				return;
			}

			// Mode 755 gives the owner full rights and everyone else read and execute, first on
			// the APK, then on its directory. Interrupts while waiting are ignored, and destroy
			// releases each process.
			String[] cmd = new String[] { "chmod", "755", dest.getPath() };
			Process proc = Runtime.getRuntime().exec(cmd);
			try {
				proc.waitFor();
			} catch (Exception e) {
			}
			proc.destroy();

			cmd = new String[] { "chmod", "755", dest.getParent() };
			proc = Runtime.getRuntime().exec(cmd);
			try {
				proc.waitFor();
			} catch (Exception e) {
			}
			proc.destroy();

			// selected starts the installer and returns at once. pinned sends its final 19 here,
			// because finally skips pinned entries, then blocks up to 240000 ms (four minutes) for
			// the install and opens the app store with autoDownload true if the package is
			// present.
			if (info != null && info.selected) {
				AppStoreHelper.installApk(this, dest.getPath());
				error_code = -1;
			} else if(info != null && info.pinned){
				// Cleared before the long wait, so a new download request is not skipped during
				// those four minutes.
				isDownloading.set(false);
				if(info.enabled){
					NotificationHelper.notifyDownloadFinished(this, info, dest);
				}
				error_code = -1;
				try {
					resultBundle.putInt("error_code", error_code);
				} catch (Exception e) {
				}
				sendResult(receiver,
						19,
						resultBundle);
				String packageName = null;
				if (info.appInfo != null) {
					packageName = info.appInfo.packageName;
				}
				if (waitForPackageInstall(this, dest.getPath(), 240000L)) {
					AppStoreHelper.startAppStoreToUpdate(this, info.appInfo, packageName, true);
				}
			}

			error_code = -1;
		} catch (Throwable e) {
			// A partial destination is removed. A pinned entry gets its 19 here, sent with the
			// error_code value held at the moment of the throw, since finally will not send one.
			dest.delete();

			if (UpdateManager.isDebug()) {
				Log.e(TAG, "doDownload", e);
			}
			if(info != null && info.pinned){
				if(info.enabled){
					NotificationHelper.notifyDownloadFinished(this, info, dest);
				}
				try {
					resultBundle.putInt("error_code", error_code);
				} catch (Exception e1) {
				}
				sendResult(receiver,
						19,
						resultBundle);
			}
			error_code = 2;
			StringWriter writer = new StringWriter();
			PrintWriter printWriter = new PrintWriter(writer);
			e.printStackTrace(printWriter);
			resultBundle.putString("error_msg", writer.toString());
			resultBundle.putString("ExceptionClassName", e.getClass()
					.getName());
			resultBundle.putString("ExceptionStackTrace", writer.toString());
		} finally {
			// Non-pinned entries always end with a notification and a 19 here. The flag is cleared
			// last on every path through this block.
			if (info == null || !info.pinned) {
				if(info.enabled){
					NotificationHelper.notifyDownloadFinished(this, info, dest);
				}
				try {
					resultBundle.putInt("error_code", error_code);
				} catch (Exception e1) {
				}
				sendResult(receiver,
						19, resultBundle);
			}
			isDownloading.set(false);
		}
	}

	/**
	 * Reads the APK at the data URI's path. For the app-store package it either hands appInfo to
	 * an installed store or installs the store; any other APK reaches the system installer only
	 * when its version differs from the installed one.
	 */
	public void installOrOpenAppStore(Intent intent) {
		Uri uri = intent != null
				? intent.getData()
				: null;
		String path = uri != null
				? uri.getPath()
				: null;
		PackageInfo pi = null;
		if (path != null) {
			if (new File(path).exists()) {
				pi = getPackageManager().getPackageArchiveInfo(path, 0);
			}
		}
		// Download appstore successfully, install or open
		if (pi != null && "com.qihoo.appstore".equals(pi.packageName)) {
			AppEntry info = intent.getParcelableExtra("DownloadInfo");
			AppInfo appInfo = info != null ? info.appInfo : null;
			if (UpdateManager.isAppStoreInstalled(this)) {
				//appinfo不为空，则需要商店接着做自升级，自更新
				//appinfo为空，不需要商店接着做其他自升级自更新，只需要安装商店完毕。
				if(info != null && appInfo != null){
					// The store is told to download only when the installed version is not at
					// least the one appInfo describes.
					AppStoreHelper.startAppStoreToUpdate(this, appInfo, appInfo.packageName, !AppStoreHelper.isVersionAtLeast(this, appInfo));
				}
			} else {
				if (path != null && new File(path).exists()) {
					// appInfo is non-null only when info is non-null, so info.packageName is never
					// read from a null entry.
					if(appInfo != null && "com.qihoo.appstore".equalsIgnoreCase(info.packageName)
							&& info != null && info.pinned){
						if (waitForPackageInstall(this, path, 240000L)) {
							AppStoreHelper.startAppStoreToUpdate(this, appInfo, appInfo.packageName, true);
						}
					} else {
						try {
							Intent installIntent = new Intent(
									Intent.ACTION_VIEW);
							installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							installIntent.setDataAndType(uri, intent.getType());
							startActivity(installIntent);
						} catch (Exception e) {
							if (UpdateManager.isDebug()) {
								e.printStackTrace();
							}
						}
					}
				}
			}
		} else {
			AppEntry info = intent.getParcelableExtra("DownloadInfo");
			if (path != null && new File(path).exists() && info != null
					&& pi != null) {
				if (AppStoreHelper.isVersionDifferent(this, pi.packageName, pi.versionCode)) {
					try {
						Intent installIntent = new Intent(
								Intent.ACTION_VIEW);
						installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						installIntent.setDataAndType(uri, intent.getType());
						startActivity(installIntent);
					} catch (Exception e) {
						if (UpdateManager.isDebug()) {
							e.printStackTrace();
						}
					}
				}
			}
		}
	}

    /**
     * Package name comes from the data URI and AutoDownload defaults to true. Exceptions are
     * swallowed, and are logged only in debug builds.
     */
    public final void doStartAppStore(Intent intent) {
		try {
			Uri uri = intent.getData();
			String packageName = null;
			if (uri != null) {
				packageName = uri.getEncodedSchemeSpecificPart();
			}

			if (!TextUtils.isEmpty(packageName)) {
				AppStoreHelper.startAppStoreToUpdate(this,
						(AppInfo) intent
								.getParcelableExtra("UpdateInfo"),
						packageName, intent.getBooleanExtra(
								"AutoDownload", true));
			} else if (UpdateManager.isDebug()) {
				Log.e(TAG,
						"doStartAppStore packagename is null");
			}
		} catch (Exception e) {
			if (UpdateManager.isDebug()) {
				Log.e(TAG,
						"doStartAppStore", e);
			}
		}

	}

	/**
	 * The download skip check lives here, not in download; an unknown action only logs in debug
	 * builds.
	 */
	@Override
	public void handleIntent(Intent intent) {
		String action = intent.getAction();

		if ("com.qihoo.checkupdate.sdk.ACTION_START_APPSTORE".equals(action)) {
			doStartAppStore(intent);
		} else if ("com.qihoo.checkupdate.sdk.ACTION_DOWNLOAD".equals(action)) {
			if (isDownloading.get()) {
				if (UpdateManager.isDebug()) {
					Log.d(TAG,
							"onStart doDownload(intent); downloading. skip");
				}
				return;
			}
			download(intent);
		} else if ("com.qihoo.checkupdate.sdk.ACTION_CHECKUPDATE".equals(action)) {
			checkUpdate(intent);
		} else if ("com.qihoo.checkupdate.sdk.ACTION_INSTALL_OR_OPEN_APPSTORE"
				.equals(action)) {
			try {
				installOrOpenAppStore(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (UpdateManager.isDebug()) {
			Log.d(TAG, "onStart" + " intent="
					+ intent.toUri(0) + ",fail,no action...");
		}
	}

	/**
	 * A null receiver is allowed, since sendResult drops messages when the receiver is null.
	 */
	public static void startDownload(Context context, AppEntry downloadInfo,
			ResultReceiver resultReceiver) {
		Intent service = new Intent(context, CheckUpdateService.class);
		service.setAction("com.qihoo.checkupdate.sdk.ACTION_DOWNLOAD");
		service.putExtra("DownloadInfo", downloadInfo);
		service.putExtra("ResultReceiver", resultReceiver);
		context.startService(service);
	}

	/**
	 * 检查更新，如果有可用更新将会显示更新信息界面
	 */
	public static void startCheckUpdate(Context context, String packageName,
			boolean isNotification, ResultReceiver resultReceiver,
			boolean autoShowDialogOrNotificaiton) {
		Intent service = new Intent(context, CheckUpdateService.class);
		service.setAction("com.qihoo.checkupdate.sdk.ACTION_CHECKUPDATE");
		service.putExtra("notification", isNotification);
		service.putExtra("autoShowDialogOrNotification",
				autoShowDialogOrNotificaiton);
		if (resultReceiver != null) {
			service.putExtra("ResultReceiver",
					resultReceiver);
		}
		// A null packageName becomes the literal text "package:null" through string concatenation.
		service.setData(Uri.parse("package:" + packageName));
		context.startService(service);
	}

	/**
	 * 启动AppStore软件商店
	 * 
	 * @param context
	 * @param info
	 *            有版本更新的应用信息
	 * @param autoDownload
	 *            启动软件商店是否自动接着下载
	 */
	public static void startAppStore(Context context, AppInfo info,
			boolean autoDownload) {
		Intent service = new Intent(context, CheckUpdateService.class);
		service.setAction("com.qihoo.checkupdate.sdk.ACTION_START_APPSTORE");
		// info must be non-null because its packageName is read here.
		service.setData(Uri.parse("package:" + info.packageName));
		service.putExtra("AutoDownload", autoDownload);
		service.putExtra("UpdateInfo", info);
		context.startService(service);
	}

	/**
	 * Results are fire-and-forget: with a null receiver nothing is sent and no error is raised.
	 */
	public final void sendResult(ResultReceiver receiver, int action, Bundle data) {
		if (receiver != null) {
			receiver.send(action, data);
		}
	}

	/**
	 * <p class="zh-cn">要安装应用的apk文件路径</p>
	 * <p class="en">The local ApK Path</p>
	 * @param context
	 * @param localPath
	 * @return<p class="zh-cn">应用是否已经安装完毕</p>
	 *         <p class="en">The installation status</p>
	 */
	public static boolean waitForPackageInstall(Context context,
			String localPath, long timeout) {
		// Throws AndroidRuntimeException when the file does not parse as an APK. The PACKAGE_ADDED
		// receiver is registered before the installer starts, and the caller blocks on lock until
		// the matching broadcast or the timeout. The return value comes from the actual installed
		// state, so a timeout still gives a correct answer.
		PackageInfo pi = context.getPackageManager()
				.getPackageArchiveInfo(localPath, 0);
		if (pi == null) {
			throw new AndroidRuntimeException(
					"Can not parse the file " + localPath
							+ " as apk");
		}
		final String packageName = pi.packageName;

		final Object lock = new Object();
		BroadcastReceiver receiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				synchronized (lock) {
					// The package name match ignores case. The receiver removes itself once it
					// matches, and the later unregister call throws for an already removed
					// receiver, which the catch swallows.
					if (packageName.equalsIgnoreCase(intent.getData()
							.getSchemeSpecificPart())) {
						lock.notifyAll();
						try {
							context.getApplicationContext()
									.unregisterReceiver(this);
						} catch (Exception e) {
						}
					}
				}
			}
		};

		IntentFilter filter = new IntentFilter(
				Intent.ACTION_PACKAGE_ADDED);
		filter.addDataScheme("package");
		context.getApplicationContext().registerReceiver(receiver, filter);

		AppStoreHelper.installApk(context, localPath);

		/*
		 * wait until installation finished
		 */
		synchronized (lock) {
			try {
				lock.wait(timeout);
			} catch (Throwable e) {
			}
		}
		try {
			context.getApplicationContext().unregisterReceiver(receiver);
		} catch (Throwable e) {
		}
		return AppStoreHelper.isPackageInstalled(context,
				packageName);
	}
}
