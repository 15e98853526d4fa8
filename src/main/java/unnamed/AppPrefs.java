/*
 * Wraps the private "preferences" SharedPreferences file with typed getters and setters, each pair
 * bound to one fixed key. Setters commit synchronously on the calling thread. Getters fall back to
 * a default when the key was never written: an empty string, false or 0. The permission-dialog and
 * agreement flags are the exceptions and default to true.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用配置文件
 */
public class AppPrefs
{

	/**
	 * Opened once in the constructor and shared by every accessor of this instance.
	 */
	public SharedPreferences prefs;

	public AppPrefs(Context context)
	{
		prefs = context.getSharedPreferences("preferences", Context.MODE_PRIVATE);
	}



	
	public void setGdtBannerTemporaryClose(String value) {
        prefs.edit().putString("gdt_banner_temporary_close", value).commit();
    }
    /**
     * Returns the stored text unchanged; nothing here parses it.
     */
    public String getGdtBannerTemporaryClose() {
        return prefs.getString("gdt_banner_temporary_close", "");
    }
	
	
	
	public void setScjBannerShow(boolean value) {
        prefs.edit().putBoolean("scj_banner_show", value).commit();
    }
    
    public boolean isScjBannerShow() {
        return prefs.getBoolean("scj_banner_show", false);
    }
    
    
    public void setGdtBannerShow(boolean value) {
        prefs.edit().putBoolean("gdt_banner_show", value).commit();
    }
    
    public boolean isGdtBannerShow() {
        return prefs.getBoolean("gdt_banner_show", false);
    }
    
    
    public void setBdBannerShow(boolean value) {
        prefs.edit().putBoolean("bd_banner_show", value).commit();
    }
    
    /**
     * Pairs with setBdBannerShow: both use the bd_banner_show key, so this reports the value
     * stored there.
     */
    public boolean isBannerAdShow() {
        return prefs.getBoolean("bd_banner_show", false);
    }



    public void setSendEventId(String value) {
        prefs.edit().putString("send_event_id", value).commit();
    }

    public String getSendEventId() {
        return prefs.getString("send_event_id", "");
    }

    public void setSendEventSuccess(boolean value) {
        prefs.edit().putBoolean("send_event_success", value).commit();
    }

    public boolean isSendEventSuccess() {
        return prefs.getBoolean("send_event_success", false);
    }

    public void setShowPermissionDialog(boolean value) {
        prefs.edit().putBoolean("show_permission_dialog", value).commit();
    }

    public boolean isShowPermissionDialog() {
        // Returns true until false has been stored.
        return prefs.getBoolean("show_permission_dialog", true);
    }

    public void setShowAgreement(boolean value) {
        prefs.edit().putBoolean("show_agreement", value).commit();
    }

    public boolean isShowAgreement() {
        // Like the permission flag, this returns true until false is stored.
        return prefs.getBoolean("show_agreement", true);
    }

    public void setInitPermissionTime(long timeMilis){
        prefs.edit().putLong("init_permission_time", timeMilis).commit();
    }

    public long getInitPermissionTime(){
        // 0 means no time has been stored; otherwise it returns the millisecond value the caller
        // passed in.
        return prefs.getLong("init_permission_time", 0);
    }

    public void setTopNewsShow(boolean value) {
        prefs.edit().putBoolean("top_news_show", value).commit();
    }

    public boolean isTopNewsShow() {
        return prefs.getBoolean("top_news_show", false);
    }

    public void setBottomNewsShow(boolean value) {
        prefs.edit().putBoolean("bottom_news_show", value).commit();
    }

    public boolean isBottomNewsShow() {
        return prefs.getBoolean("bottom_news_show", false);
    }

    public void setOaid(String oaid) {
        prefs.edit().putString("oaid", oaid).commit();
    }

    public String getOaid() {
        // Returns an empty string when no oaid has been stored.
        return prefs.getString("oaid", "");
    }

}
