/*
 * Runs a background check for skin upgrades. It posts each installed skin's package and version to
 * the upgrade endpoint. On HTTP 200 it records the check time and shows a notification counting
 * the entries in the returned JSON array. A request that fails or returns another status records
 * no time, so the next due check tries again.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.text.TextUtils;

import java.io.InputStream;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.json.JSONArray;

class UpdateCheckTask implements Runnable {
	private Context context;

	public UpdateCheckTask(Context context) {
		this.context = context;
	}

	@Override
	public void run() {
		InputStream in = null;
		// The URL prefix comes from a string resource looked up by name; a missing or empty value
		// falls back to the built-in host.
		int stringId = context.getResources().getIdentifier("theme_online_url_prefix", "string", context.getPackageName());
		String urlPrefix = null;

		if (stringId != 0) {
			urlPrefix = context.getString(stringId);
		}

		if (TextUtils.isEmpty(urlPrefix)) {
			urlPrefix = "http://server.example";
		}

		urlPrefix += "/api/clockweatherskins/checkUpgrade";

		List params = UpdateChecker.buildRequestParams(context);

		// With no installed downloaded skins there is nothing to check, so no request is sent.
		if (params == null || params.size() == 0) {
			return;
		}

		HttpClient httpClient = HttpClientHelper.createHttpClient();
		HttpPost httpPost = new HttpPost(urlPrefix);
		HttpResponse httpResponse;

		try {
			httpPost.setEntity(new UrlEncodedFormEntity(params));

			// Send request
			httpResponse = httpClient.execute(httpPost);

			if (httpResponse.getStatusLine().getStatusCode() != 200) {
				return;
			}

			// The time is stored before the body is read, so an empty or malformed response still
			// counts as a completed check.
			AppUtils.putLongPref(context, "clockweather_last_update_time", System.currentTimeMillis());

			try {
				// Read content
				in = HttpClientHelper.getResponseStream(httpResponse);
				String content = IoUtils.readString(in);

				if (content == null || content.length() == 0) {
					return;
				}

				// Convert to JSON
				JSONArray jsonUpdates = new JSONArray(content);
				int updates = jsonUpdates.length();

				if (updates > 0) {
					Notification notification = UpdateChecker.buildUpdateNotification(context, updates);
					NotificationManager nm = (NotificationManager) context
							.getSystemService(Context.NOTIFICATION_SERVICE);
					// Notification id 1 means a later check replaces this notification instead of
					// adding another.
					nm.notify(1, notification);
				}
			} finally {
				IoUtils.closeQuietly(in);
			}

		} catch (Exception e) {
			// Ignore
		}
	}
}
