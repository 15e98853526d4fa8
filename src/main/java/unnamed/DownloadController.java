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

/**
 * Runs one DownloadThread and mirrors its progress in a notification. The handler binds to the
 * constructing thread's looper, so that thread must have one.
 */
public class DownloadController
{
  /**
   * Shared by every controller. setIntent cycles it through 0 to 99 so successive intents get
   * distinct PendingIntents.
   */
  private static int requestCode = 0;
  DownloadThread thread = null;
  ProgressUpdater progressUpdater = new ProgressUpdater(this);
  Handler handler = new DownloadHandler(this);
  Context context;
  DownloadCallback2 listener;
  Notification notification;
  int notificationId;

  public DownloadController(Context paramContext, String paramString1, File paramFile, String paramString2, String paramString3, HttpRequestFactory paramHttpRequestFactory, DownloadCallback2 paramDownloadCallback)
  {
    this.context = paramContext;
    this.listener = paramDownloadCallback;
    this.thread = new DownloadThread(paramContext, paramFile, paramString2, paramString3, this.handler, paramHttpRequestFactory);
    // The same paramString2 gives the same id, so a second controller for it reuses that
    // notification.
    this.notificationId = paramString2.hashCode();
    this.notification = new Notification(17301633, paramString1, System.currentTimeMillis());
    RemoteViews localRemoteViews = new RemoteViews(paramContext.getPackageName(), R.layout.file_downloading);
    this.notification.contentView = localRemoteViews;
    // One device model gets an alternate layout. Every view id set below must exist in both
    // layouts.
    if ("GT-S5830i".equals(Build.MODEL))
      this.notification.contentView = new RemoteViews(paramContext.getPackageName(), R.layout.file_downloading_s5830i);
    this.notification.contentView.setCharSequence(R.id.file_downloading_message, "setText", paramString1);
    this.notification.contentView.setCharSequence(R.id.file_downloading_percent, "setText", "0%");
    Notification localNotification = this.notification;
    localNotification.flags = (0x2 | localNotification.flags);
  }

  /**
   * Both the queued updater and pending message 2 must be removed, because each one reschedules
   * the other. Then the notification is cancelled.
   */
  final void dispose()
  {
    this.handler.removeCallbacks(this.progressUpdater);
    this.handler.removeMessages(2);
    HttpUtils.cancelNotification(this.context, this.notificationId);
  }

  public void start()
  {
    this.thread.setPriority(10);
    this.thread.start();
    // The listener runs on the caller's thread after the thread has started.
    if (this.listener != null)
      this.listener.onStart();
  }

  public void setIntent(Intent paramIntent)
  {
    requestCode = 1 + this.requestCode;
    if (this.requestCode >= 100)
      this.requestCode = 0;
    Context localContext = this.context;
    int i = this.requestCode;
    this.notification.contentIntent = PendingIntent.getActivity(localContext, i, paramIntent, 134217728);
  }

  /**
   * Always uses request code 0, unlike setIntent.
   */
  public void setActivity(Class paramClass)
  {
    Intent localIntent = new Intent(this.context, paramClass);
    localIntent.setFlags(536870912);
    this.notification.contentIntent = PendingIntent.getActivity(this.context, 0, localIntent, 0);
  }
}
