/*
 * Checks a server for a newer build of the running package. checkUpdate tests storage on the
 * calling thread, then on a new thread reads the package's versionCode and calls fetchUpdate,
 * which delegates to requestUpdate. The callback may take over the update found; otherwise the
 * update is handed to UpdateManager with a LiteUpgradeListener. onError runs on that background
 * thread.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.util.Log;

import com.qihoo.weather.R;
import com.qihoo.weather.WeatherApp;
import com.qihoo.weather.network.download.LauncherDownloadApkInfo;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.json.JSONException;

public class LauncherUpdater
{

	public interface UpdateCallback
	{
		boolean onUpdateFound(LauncherDownloadApkInfo apk);

		void onError(int errorCode);
	}

	public static LauncherDownloadApkInfo fetchUpdate(final Context pluginContext, final String appPackageName, final int appVersionCode, final String appName, final String uniqueId) throws IOException,
			JSONException
	{
		return requestUpdate(pluginContext, appPackageName, appVersionCode, appName, uniqueId);
	}

	public static LauncherDownloadApkInfo requestUpdate(final Context pluginContext, final String appPackageName, final int appVersionCode, final String appName, final String uniqueId) throws IOException,
			JSONException
	{
		// Only the version code is sent. A 200 response is parsed into the update info, a 304
		// yields null, and any other status throws IOException.
		String urlStr =	String.format("https://tqapi.mobile.weather.example/ws/cloud/upgrade?version=%s",appVersionCode);
		final HttpClient http = NetworkUtils2.createHttpClient();
		Log.i("Utils", "download launcher from url: " + urlStr);
		final HttpGet getReq = (HttpGet) NetworkUtils2.createRequest(pluginContext, urlStr, true, true);

		final HttpResponse responseGet = http.execute(getReq);
		int statusCode = responseGet.getStatusLine().getStatusCode();
		if (HttpStatus.SC_OK == statusCode)
		{
			return LauncherDownloadApkInfo.parse(pluginContext, NetworkUtils2.getResponseStream(responseGet));
		} else if (HttpStatus.SC_NOT_MODIFIED == statusCode)
		{
			return null;
		} else
		{
			throw new IOException("Error response status code:" + statusCode);
		}
	}

	/*
	 * 检查更新
	 */
	public static void checkUpdate(final boolean autoCheckUpdate, final Context context, final UpdateCallback callback)
	{
		if (!StorageUtils.isExternalStorageWritable())
		{
			// With autoCheckUpdate false, storage failures end the check silently, with no toast
			// and no callback.
			if(autoCheckUpdate){
				ToastUtils.showToast(WeatherApp.getAppContext(), R.string.qiho_download_sd_unavailable);
				if (callback != null)
				{
					callback.onError(101);
				}	
			}
			
		}else if (!AppUtils.hasEnoughStorage(context))
		{
			if(autoCheckUpdate){
				ToastUtils.showToast(WeatherApp.getAppContext(), R.string.qiho_download_sd_size);
				if (callback != null)
				{
					callback.onError(101);
				}	
			}	
		} else
		{

			new Thread()
			{
				@Override
				public void run()
				{
					try
					{
						final String appPackageName = context.getPackageName();
						// Failures here or in fetchUpdate, including NameNotFoundException from
						// the package lookup, reach the catch below and become error 102.
						final PackageInfo launcherInfo = context.getPackageManager().getPackageInfo(appPackageName, 0);
						LauncherDownloadApkInfo launcherApk = fetchUpdate(context, appPackageName, Integer.valueOf(launcherInfo.versionCode).intValue(), appPackageName, "100109");
						if (launcherApk != null)
						{
							if (callback != null)
							{
								Boolean foundUpdate = callback.onUpdateFound(launcherApk);
								// A true result means the callback handles the update itself, so
								// UpdateManager is skipped.
								if ((foundUpdate != null) && (foundUpdate.booleanValue() == true))
								{
									return;
								}
							}

							// UpdateManager and the listener get the application context rather
							// than the one passed in.
							final Context appContext = context.getApplicationContext();
							UpdateManager.checkUpdate(appContext, false, false, appPackageName, new LiteUpgradeListener(appContext, launcherApk));
						} else
						{
							if (callback != null)
							{
								// 103 means fetchUpdate returned null, as it does on a 304
								// response.
								callback.onError(103);
							}
						}
					} catch (Exception e)
					{
						if (callback != null)
						{
							callback.onError(102);
						}
					}
				}
			}.start();
			
		}
	}
}
