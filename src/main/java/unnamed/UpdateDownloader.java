/*
 * Downloads an update file on a background thread, shows its progress in an ongoing notification,
 * and installs the file when it is an APK. The DownloadThread reports through handler. Message 1
 * shows the notification and starts a loop: message 2 posts progressUpdater, which refreshes the
 * notification and sends message 2 again after 500 ms. Message 3 ends that loop and installs, and
 * message 4 ends it and reports failure. Each outcome also goes to the optional listener.
 */
package unnamed;

import com.qihoo.weather.R;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import java.io.File;

public class UpdateDownloader {

    /** 用来创建PendingIntent的Request Code */
    public static int requestCode = 0;

	public File apkFile = null;
    
    /** 下载线程 */
    public DownloadThread downloadThread = null;

    /** 发送更新进度 */
    public ProgressUpdater progressUpdater = new ProgressUpdater();

    /** 显示任务栏通知 */
    public Notification notification;

    public int notificationId;
    
    /** 上下文 */
    public Context context;

    public DownloadListener2 listener;
    
    public UpdateDownloader(Context context, String title, File file, String downloadUrl, String pkg, HttpRequestFactory callback, DownloadListener2 listener) {
        this.context = context;
        this.listener = listener;
        this.apkFile = file;
        // handler is a field initializer, and those run before this constructor body, so the
        // thread receives a ready Handler.
        this.downloadThread = new DownloadThread(
                context, file, downloadUrl, pkg, handler, callback);

        // Each download URL maps to one notification id, so two downloaders for the same URL share
        // and overwrite one notification.
        notificationId = downloadUrl.hashCode();

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			NotificationManager notificationManager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			NotificationChannel channel = new NotificationChannel("channel_id_4", "天气通知栏", NotificationManager.IMPORTANCE_LOW);
			notificationManager.createNotificationChannel(channel);
		}

		// The channel id matches the channel created above on Android O and later; older versions
		// ignore it.
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "channel_id_4");


		RemoteViews contentView = new RemoteViews(context.getPackageName(),
                R.layout.download_progress);
		// One specific device model gets an alternate layout.
		if ("GT-S5830i".equals(Build.MODEL)) {
			contentView = new RemoteViews(context.getPackageName(), R.layout.download_progress_fix);
		}
        contentView.setCharSequence(R.id.title, "setText", title);
        contentView.setCharSequence(R.id.txtpercent, "setText", "0%");
		builder.setContent(contentView);
		builder.setSmallIcon(android.R.drawable.stat_sys_download);
		builder.setContentTitle(title);
		builder.setOngoing(true);
		builder.setWhen(System.currentTimeMillis());
		notification = builder.build();
        // Kept in contentView so the progress code below can update the same RemoteViews and show
        // the notification again.
        notification.contentView = contentView;
    }

    public void start() {
        downloadThread.setPriority(Thread.MAX_PRIORITY);
        downloadThread.start();
        if (listener != null) {
            listener.onStart();
        }
    }

    public void setContentIntent(Intent contentIntent) {
        // Increment then wrap, so the shared code stays within 0 to 99: from 99 it becomes 100 and
        // resets to 0.
        requestCode++;
        if (requestCode >= 100) {
            requestCode = 0;
        }

        // FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent that has the same
        // request code.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, requestCode, contentIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        notification.contentIntent = pendingIntent;
    }


    public class ProgressUpdater implements Runnable {

        @Override
        public void run() {
            int downloadedProgress = downloadThread.getProgress();
            notification.contentView.setProgressBar(R.id.progressbar, 100, downloadedProgress, false);
            notification.contentView.setCharSequence(R.id.txtpercent, "setText", downloadedProgress + "%");
            NetworkUtils2.showNotification(context, notificationId, notification);

            // 每隔500毫秒发一次消息
            handler.sendEmptyMessageDelayed(2, 500);
        }
    }
    
    public final void cancelProgress() {
        handler.removeCallbacks(progressUpdater);
        handler.removeMessages(2);
        
        NetworkUtils2.cancelNotification(context, notificationId);
    }

    /**
     * 处理下载进度消息
     */
    public Handler handler = new Handler() {

        // Runs on the Looper of the thread that created this downloader, because the Handler was
        // built with no arguments. The downloader must therefore be created on a thread that has a
        // Looper.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 3: // 下载完成
                    cancelProgress();
                    ToastUtils.showToast(context, R.string.finish);
                    if (listener != null) {
                        listener.onFinish();
                    }

                    boolean state = true;
                    // A file whose name contains either marker string is verified against this
                    // app's package before install. A failed check shows an error and skips the
                    // install, while other APK files install without the check.
                    if (null != apkFile && apkFile.getName().endsWith(".apk")) {
                    	String name = apkFile.getName();
						if (name.contains("晴空") || name.contains("clearsky")) {
							state = AppUtils.verifyApk(context,
									apkFile.getAbsolutePath(), context.getPackageName());
						if (!state) {
							ToastUtils.showToast(context, R.string.apk_check_error);
						}
						}
                    	if (state) {
                    		ApkInstaller.install(context, apkFile);
						}
                    }
                    break;

                case 4: // 下载失败
                	// Stops the refresh loop but keeps the notification, which now shows the
                	// failure text and is cancelled when tapped.
                	removeCallbacks(progressUpdater);
    				removeMessages(2);
                    notification.contentView.setCharSequence(R.id.txtpercent, "setText", context.getResources().getString(R.string.download_failed));
                    notification.flags = Notification.FLAG_AUTO_CANCEL;
                    NetworkUtils2.showNotification(context, notificationId, notification);

                    int errorCode = msg.getData().getInt("errorNo");
                    Logger2.debug("download", "------download error, errorCode:" + errorCode);
                    if (errorCode == 1) {
                        ToastUtils.showToast(context, 2131624114);
                    } else {
                        ToastUtils.showToast(context, R.string.download_failed);
                    }

                    if (listener != null) {
                        listener.onError(errorCode);
                    }
                    break;

                case 1: // 开始下载
                    int progress = downloadThread.getProgress();
                    notification.contentView.setProgressBar(R.id.progressbar, 100, progress, false);
                    notification.contentView.setCharSequence(R.id.txtpercent, "setText", progress + "%");
                    NetworkUtils2.showNotification(context, notificationId, notification);
                    ToastUtils.showToast(context, R.string.downloading);
                    handler.sendEmptyMessageDelayed(2, 500);
                    break;

                case 2:
                    // 开始显示下载中的状态
                    handler.post(progressUpdater);
                    // Records when progress was last refreshed, once per 500 ms tick.
                    StorageUtils.putLong(context, "last_downloading_timestamp", System.currentTimeMillis());
                    break;

            }
        }

    };
    
    public interface DownloadListener2 {

        void onStart();

        /**
         * 下载线程出现异常
         */
        void onError(int errorNo);

        void onFinish();

    }
}
