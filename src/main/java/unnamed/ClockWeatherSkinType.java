/*
 * Describes clock-weather skins as a downloadable theme type, keyed by the "clockweatherskins"
 * path and the skins' download directory. A skin id doubles as an Android package name, so
 * install, installed and version checks go through AppUtils package calls. The current-skin test
 * defers to ClockWeatherSkin.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import net.renrira.launcher.widget.clockweather.R;

public class ClockWeatherSkinType extends ThemeType {
   private static final long serialVersionUID = 8253460600614108270L;

   public ClockWeatherSkinType(Context context) {
      super(context, "clockweatherskins", DownloadedSkin.downloadDir, R.string.online_themetype_clockweatherskin);
   }

   public void install(Activity activity, String themeId) {
      AppUtils.installApkForResult(activity, this.getApkFile(themeId), 1);
   }

   public boolean isInstalled(Context context, String id) {
      return AppUtils.isPackageInstalled(context, id);
   }

   public boolean isCurrent(Context context, String id) {
      return ClockWeatherSkin.isCurrent(context, id);
   }

   /**
    * Applies the skin at once; the wrapping SkinApplyHandler turns applySkin's message 100 into
    * message 10 with arg1 1 for callback.
    */
   public void download(Context context, String id, Handler callback) {
      ClockWeatherSkin.applySkin(context, id, new SkinApplyHandler(this, callback));
   }

   public int getDownloadFailedTitle() {
      return R.string.theme_online_clockweather_skin_downloadfailed_title;
   }

   public int getDownloadFailedMessage() {
      return R.string.theme_online_clockweather_skin_downloadfailed_message;
   }

   /**
    * A skin is outdated when the installed package's version code is below the published one, for
    * example 3 against 5.
    */
   public boolean isOutdated(Context context, String id, int publishedVersion) {
      return AppUtils.getVersionCode(context, id) < publishedVersion;
   }

   public boolean isRemovable(Context context, String id) {
      return false;
   }
}
