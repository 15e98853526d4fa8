/*
 * Turns the download thread's messages into notification updates: 1 shows the first percent and a
 * toast and arms the refresh loop, 2 posts ProgressUpdater and stores the time, 3 tears down and
 * reports finish, and 4 stops the loop, shows the error text and passes errorNo to the listener.
 */
package unnamed;

import com.qihoo.weather.R;
import android.os.Handler;
import android.os.Message;

class DownloadHandler extends Handler
{
  final DownloadController owner;

  DownloadHandler(DownloadController ctrl)
  {
    this.owner = ctrl;
  }

  public void handleMessage(Message msg)
  {
    switch (msg.what)
    {
    default:
      break;
    case 4:
      this.owner.handler.removeCallbacks(this.owner.progressUpdater);
      this.owner.handler.removeMessages(2);
      this.owner.notification.contentView.setCharSequence(R.id.file_downloading_percent, "setText", this.owner.context.getResources().getString(R.string.download_error));
      // Assigning replaces all flags, so the failed download's notification is no longer ongoing
      // and can be cleared.
      this.owner.notification.flags = 16;
      HttpUtils.showNotification(this.owner.context, this.owner.notificationId, this.owner.notification);
      int errorNo = msg.getData().getInt("errorNo");
      if (this.owner.listener != null)
        this.owner.listener.onError(errorNo);
      break;
    case 1:
      int percent = this.owner.thread.getProgress();
      this.owner.notification.contentView.setProgressBar(R.id.file_downloading_progress, 100, percent, false);
      this.owner.notification.contentView.setCharSequence(R.id.file_downloading_percent, "setText", percent + "%");
      HttpUtils.showNotification(this.owner.context, this.owner.notificationId, this.owner.notification);
      HttpUtils.showToast(this.owner.context, R.string.download_download_start);
      // First arming of the loop; message 2 and ProgressUpdater then re-arm each other every 500
      // ms until dispose or an error removes them.
      this.owner.handler.sendEmptyMessageDelayed(2, 500L);
      break;
    case 3:
      this.owner.dispose();
      HttpUtils.showToast(this.owner.context, R.string.download_download_finish);
      if (this.owner.listener != null)
        this.owner.listener.onFinish();
      break;
    case 2:
      this.owner.handler.post(this.owner.progressUpdater);
      StorageUtils.putLong(this.owner.context, "last_downloading_timestamp", System.currentTimeMillis());
      break;
    }
  }
}
