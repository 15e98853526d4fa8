/*
 * Describes an offline widget background whose image comes from either a bundled drawable or a
 * downloaded zip whose path is derived from the skin id.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import java.io.File;

/**
 * SubClass of WidgetSkin, represent an offline background
 */
public class OfflineResource extends WidgetSkin {

    public String  itemName;
    public String  zipPath;
    public int     resourceId;

    /**
     * Constructor
     *
     * @param skinId resource identifier
     */
    public OfflineResource(Context context, String skinId, int resourceId) {
        super(context, skinId);
        if (!TextUtils.isEmpty(skinId)) {
            String[] parts = skinId.split("_");
            // Only ids with exactly three '_'-separated parts get a zip path: "x_42_rain" gives
            // itemName "rain" and a path ending in "rain.zip". Other ids leave zipPath null, so
            // the item never counts as downloaded.
            if (parts.length == 3) {
                String contrast = parts[1];
                this.itemName = parts[2];
                if ("42".equals(contrast)) {

                } else if ("41".equals(contrast)) {

                }
                this.zipPath = AppDirectories.externalDir + AppDirectories.folderNames[0] + itemName + ".zip";
            }
        }
        this.resourceId = resourceId;
    }

    @Override
    public long getTimestamp() {
        // Uses the zip's modification time, or 0 when there is no path or no file.
        if (!TextUtils.isEmpty(zipPath)) {
            File ziFile = new File(zipPath);
            if (ziFile.exists()) {
                return ziFile.lastModified();
            }
        }
        return 0;
    }

    @Override
    public Bitmap loadBitmap() {
        // A nonzero resourceId takes precedence over any downloaded zip.
        if (resourceId != 0) {
            return AppUtils.decodeSampledResource(context.getResources(), resourceId, 1, true);
        }
        if (isDownloaded()) {
            return WidgetLayoutLoader.loadPreviewFromZip(zipPath);
        }
        return null;
    }

    public boolean isDownloaded() {
        if (!TextUtils.isEmpty(zipPath)) {
            File zipFile = new File(zipPath);
            return zipFile.exists();
        }
        return false;
    }

}
