/*
 * Runs one file download on a background DownloadThread and mirrors it in an ongoing status-bar
 * notification. The thread reports to handler, a DownloadHandler, which starts a refresh loop in
 * which ProgressUpdater redraws the percent every 500 ms, and which ends that loop and tells
 * listener on finish or error. Callers build the controller, may set the notification's tap target
 * with setIntent or setActivity, then call start once.
 */
package unnamed;

import com.qihoo.weather.R;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.widget.RemoteViews;

import java.io.File;

public class DownloadController
{
  /**
   * Shared by all controllers; setIntent cycles it through 1..99 and then 0, so successive pending
   * intents get distinct request codes.
   */
  private static int requestCode = 0;
  DownloadThread thread = null;
  ProgressUpdater progressUpdater = new ProgressUpdater(this);
  Handler handler = new DownloadHandler(this);
  Context context;
  DownloadCallback2 listener;
  Notification notification;
  int notificationId;

  public DownloadController(Context context, String title, File file, String url, String checksum, HttpRequestFactory requestFactory, DownloadCallback2 listener)
  {
    this.context = context;
    this.listener = listener;
    this.thread = new DownloadThread(context, file, url, checksum, this.handler, requestFactory);
    // The same url gives the same id, so a second controller for it reuses that
    // notification.
    this.notificationId = url.hashCode();
    this.notification = new Notification(17301633, title, System.currentTimeMillis());
    this.notification.contentView = new RemoteViews(context.getPackageName(), R.layout.file_downloading);
    // The GT-S5830i model gets its own layout; the title and percent are then set on whichever
    // layout was chosen.
    if ("GT-S5830i".equals(Build.MODEL))
      this.notification.contentView = new RemoteViews(context.getPackageName(), R.layout.file_downloading_s5830i);
    this.notification.contentView.setCharSequence(R.id.file_downloading_message, "setText", title);
    this.notification.contentView.setCharSequence(R.id.file_downloading_percent, "setText", "0%");
    // Ongoing keeps the notification from being cleared while the download runs; the error path
    // replaces these flags.
    this.notification.flags = (Notification.FLAG_ONGOING_EVENT | this.notification.flags);
  }

  final void dispose()
  {
    // Both the queued ProgressUpdater and the pending message 2 must go, or the loop would post
    // the notification again after it is cancelled.
    this.handler.removeCallbacks(this.progressUpdater);
    this.handler.removeMessages(2);
    HttpUtils.cancelNotification(this.context, this.notificationId);
  }

  public void start()
  {
    this.thread.setPriority(10);
    this.thread.start();
    if (this.listener != null)
      this.listener.onStart();
  }

  public void setIntent(Intent intent)
  {
    requestCode = 1 + this.requestCode;
    if (this.requestCode >= 100)
      this.requestCode = 0;
    this.notification.contentIntent = PendingIntent.getActivity(this.context, this.requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
  }

  public void setActivity(Class activityClass)
  {
    Intent intent = new Intent(this.context, activityClass);
    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
    this.notification.contentIntent = PendingIntent.getActivity(this.context, 0, intent, 0);
  }
}
