/*
 * Reports connectivity through ConnectivityManager and treats any exception thrown on the way as
 * no connection.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {

	public static boolean isNetworkAvailable(Context context)
	{
		try {
			ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (connectivity != null)
			{
				// Returns true as soon as any network of any type is connected or connecting, not
				// only the active one.
				NetworkInfo[] info = connectivity.getAllNetworkInfo();
				if(info != null)
				{
					for(NetworkInfo ni : info)
					{
						if(ni.isConnectedOrConnecting())
						{
							return true;
						}
					}
				}
			}
		} catch(Throwable t) {
		}
		
		return false;
	}

	/**
	 * True when the active network is Wi-Fi and connected.
	 */
	public static boolean isWifiConnected(Context context)
	{
		try {
			ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			// A missing manager or no active network yields false; a network that is only
			// connecting does not count here.
			NetworkInfo info = connectivity == null ? null : connectivity.getActiveNetworkInfo();
			return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
		} catch(Throwable t) {
		}
		return false;
	}
}
