/*
 * Returns a one-element list holding the BSSID of the currently connected Wi-Fi network, not scan
 * results. Any exception, such as a missing Wi-Fi service, makes it return null instead of an
 * empty list.
 */
package unnamed;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.util.ArrayList;
import java.util.List;

class WifiScanHelper
{
    public static List getWifiAccessPoints(Context context)
    {
        List list;
        try
        {
            list = new ArrayList();
            WifiInfo connectionInfo = ((WifiManager)context.getSystemService("wifi")).getConnectionInfo();
            WifiApInfo accessPoint = new WifiApInfo();
            accessPoint.bssid = connectionInfo.getBSSID();
            list.add(accessPoint);
        }
        catch(Exception e)
        {
            list = null;
        }
        return list;
    }
}
