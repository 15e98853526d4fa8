/*
 * One step of the progress refresh: redraws the bar and percent from the thread's progress,
 * republishes the notification, and queues message 2, whose handling posts this runnable again 500
 * ms later.
 */
package unnamed;

import com.qihoo.weather.R;

class ProgressUpdater
  implements Runnable
{
  final DownloadController owner;

  ProgressUpdater(DownloadController ctrl)
  {
    this.owner = ctrl;
  }

  public void run()
  {
    int percent = this.owner.thread.getProgress();
    this.owner.notification.contentView.setProgressBar(R.id.file_downloading_progress, 100, percent, false);
    this.owner.notification.contentView.setCharSequence(R.id.file_downloading_percent, "setText", percent + "%");
    HttpUtils.showNotification(this.owner.context, this.owner.notificationId, this.owner.notification);
    this.owner.handler.sendEmptyMessageDelayed(2, 500L);
  }
}
