/*
 * Holder for the BSSID of a single Wi-Fi access point.
 */
package unnamed;

class WifiApInfo {
	
    public String bssid;

    public WifiApInfo() {
    }
}
