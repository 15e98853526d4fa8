/*
 * Skin listed from resource arrays and fetched on demand; its id is a package name. Applying it
 * does one of three things: applies the installed package, installs an archive already downloaded,
 * or starts downloading that archive. Downloads go to a temporary file beside the cache file,
 * through DownloadController with a SkinDownloadTask. A static set blocks a second download of a
 * package already recorded.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.os.Handler;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.renrira.launcher.widget.clockweather.R;
import net.renrira.launcher.widget.clockweather.skin.SkinOverview;

public class PresetSkin extends ClockWeatherSkin {
   private final int iconRes;
   /**
    * Package names whose download apply has started; shared by all instances.
    */
   static Set pendingDownloads = new HashSet();

   public PresetSkin(Context context, String id, int iconRes) {
      super(context, id);
      this.iconRes = iconRes;
   }

   protected Bitmap loadPreview() {
      return AppUtils.decodeSampledResource(context.getResources(), this.iconRes, 1, true);
   }

   public long getInstallTime() {
      return 0L;
   }

   public boolean isLocal() {
      return true;
   }

   public boolean apply(Handler targetHandler) {
      File archiveFile = this.getCacheFile(this.getId());
      // An empty file counts as missing, so it is downloaded again.
      if(archiveFile.exists() && archiveFile.length() > 0L) {
         if(AppUtils.isPackageInstalled(context, this.getId())) {
            // Only this branch applies the skin, and only it can return true.
            return super.apply(targetHandler);
         }

         // Starts installing the archive and returns false; the skin is applied by a later call
         // once the package is installed.
         AppUtils.installApk(context, archiveFile);
      } else {
         // Without external storage a dialog is shown and no download starts.
         if(!AppUtils.isExternalStorageMounted()) {
            String title = context.getString(R.string.theme_online_sdcardmissing_title);
            String message = context.getString(R.string.theme_online_sdcardmissing_message);
            String okText = context.getString(android.R.string.ok);
            DialogInterface.OnClickListener listener = new DismissDialogListener(this);
            MessageHelper.createDialog(context, title, message, okText, listener);
            return false;
         }

         String packageName = this.getId();
         String downloadTitle = context.getString(R.string.download_theme_clockweather_skin);
         // The download goes to "<id>-tmp", so a partial file never passes the existence check on
         // the archive above.
         File tempFile = new File(archiveFile.getPath() + "-tmp");
         String urlStr = ThemeType.getDownloadUrl(context, "/clockweatherskins/" + packageName + "/apk");
         // only one download per skin at a time
         if(pendingDownloads.contains(packageName)) {
            return false;
         }

         pendingDownloads.add(packageName);
         ResumableDownloadRequest downloadRequest = new ResumableDownloadRequest();
         SkinDownloadTask skinDownloadTask = new SkinDownloadTask(this, tempFile, null, packageName);
         DownloadController controller = new DownloadController(context, downloadTitle, tempFile, urlStr, null, downloadRequest, skinDownloadTask);
         controller.setActivity(SkinOverview.class);
         controller.start();
      }

      return false;
   }

   private File getCacheFile(String packageName) {
      return new File(DownloadedSkin.downloadDir, packageName);
   }

   public static List loadPresets(Context context) {
      // The loop runs over the icon array, so the id array needs at least as many entries, paired
      // by index; a missing icon resource gives id 0.
      String[] preset_ids = context.getResources().getStringArray(R.array.all_preset_clockweather_skin_ids);
      TypedArray preset_icons = context.getResources().obtainTypedArray(R.array.all_preset_clockweather_skin_icons);
      ArrayList result = new ArrayList();

      for(int i = 0; i < preset_icons.length(); ++i) {
         result.add(new PresetSkin(context, preset_ids[i], preset_icons.getResourceId(i, 0)));
      }

      // A TypedArray must be recycled once it has been read.
      preset_icons.recycle();
      return result;
   }
}
