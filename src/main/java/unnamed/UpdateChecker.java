/*
 * Schedules and supports the weekly skin upgrade check. checkForUpdates starts a background
 * UpdateCheckTask only when the network is available and a check is due. That task uses
 * buildRequestParams for its request and buildUpdateNotification for its result.
 */
package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.renrira.launcher.support.skin.OnlineThemes;
import net.renrira.launcher.widget.clockweather.R;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class UpdateChecker {
	public static void checkForUpdates(Context context) {
		if (AppUtils.isNetworkAvailable(context) && isUpdateDue(context)) {
			new Thread(new UpdateCheckTask(context)).start();
		}
	}

	private static boolean isUpdateDue(Context context) {
		long currentTime = System.currentTimeMillis();
		// A missing preference reads as 0, so the first check is due.
		long lastUpdateTime = AppUtils.getLongPref(context, "clockweather_last_update_time", 0L);
		// Due after one week, or when the stored time lies in the future
		return lastUpdateTime > currentTime || currentTime - lastUpdateTime > 604800000L;
	}

	/**
	 * Adds two pairs per skin, "package" then "version", in list order; e.g. two skins give four
	 * pairs, and no skins give an empty list.
	 */
	static List buildRequestParams(Context context) {
		List<DownloadedSkin> downloadedSkins = DownloadedSkin.listInstalled(context);

		List<NameValuePair> valuePairs = new ArrayList<NameValuePair>();
		Iterator<DownloadedSkin> iterator = downloadedSkins.iterator();

		while (iterator.hasNext()) {
			DownloadedSkin item = iterator.next();
			valuePairs.add(new BasicNameValuePair("package", item.getPackageName()));
			valuePairs.add(new BasicNameValuePair("version", "" + item.getInstalledVersion()));
		}

		return valuePairs;
	}

	static Notification buildUpdateNotification(Context context, int updates) {
		// The update count fills the title's format argument.
		String title = context.getString(R.string.clockweather_update_notification_text, updates);
		String content = context.getString(R.string.clockweather_update_notification_tip);
		String tick = context.getString(R.string.clockweather_update_notification_ticker);
		Intent intent = new Intent(context, OnlineThemes.class);
		// NEW_TASK lets the activity start from a context that need not be an activity; CLEAR_TOP
		// clears any activities above an existing OnlineThemes in its task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("EXTRA_DEFAULT_URL_KEY", new ClockWeatherSkinType(context));
		// UPDATE_CURRENT replaces the extras of a matching pending intent, and ONE_SHOT lets it
		// fire only once.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
				PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
		Notification notification = new Notification(R.drawable.download_got_upgrade, tick,
				System.currentTimeMillis());
		// Auto-cancel removes the notification once it is tapped.
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		notification.setLatestEventInfo(context, title, content, pendingIntent);
		return notification;
	}
}
