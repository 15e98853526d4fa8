/*
 * A skin installed as its own Android package, found by scanning installed applications for the
 * skin package prefix. The package name is also the skin id. Install time, version and preview
 * image are all read from that package through AppUtils.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.renrira.launcher.widget.clockweather.R;

public class DownloadedSkin extends ClockWeatherSkin {
   /**
    * PresetSkin keeps its downloaded archives in this same directory, and ClockWeatherSkinType is
    * given it as the theme type's directory.
    */
   public static final String downloadDir = AppUtils.getAppFilePath("clockweatherskin") + "/download";
   private final String packageName;
   private final long installTime;

   public DownloadedSkin(Context context, String id) {
      super(context, id);
      this.packageName = id;
      // Read once at construction, so a later reinstall shows only in a newly built object.
      this.installTime = AppUtils.getOtherApkLastModified(context, id);
   }

   protected Bitmap loadPreview() {
      int width = context.getResources().getDimensionPixelSize(R.dimen.theme_clockweather_skin_overview_width);
      int height = context.getResources().getDimensionPixelSize(R.dimen.theme_clockweather_skin_overview_height);
      // The preview is sized to the overview width and height declared in resources.
      return AppUtils.loadBitmapAnyFormat(context, this.packageName, "preview/overview", width, height);
   }

   public long getInstallTime() {
      return this.installTime;
   }

   public int getInstalledVersion() {
      return AppUtils.getVersionCode(super.context, this.packageName);
   }

   public static List listInstalled(Context context) {
      PackageManager pm = context.getPackageManager();
      List<ApplicationInfo> appInfos = pm.getInstalledApplications(0);
      ArrayList skins = new ArrayList();

      // skins are separate packages sharing a fixed name prefix
      for(ApplicationInfo info : appInfos) {
         if(info.packageName.startsWith("net.renrira.launcher.clockweather.skin.")) {
            skins.add(new DownloadedSkin(context, info.packageName));
         }
      }

      // Sorted with the inherited comparator; loadSkins appends its leftover installed skins in
      // this order.
      Collections.sort(skins, comparator);
      return skins;
   }
}
