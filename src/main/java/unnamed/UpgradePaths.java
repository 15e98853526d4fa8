/*
 * Holds the upgrade directory under the external storage root, with a trailing slash, computed
 * once when the class loads.
 */
package unnamed;

import android.os.Environment;

public class UpgradePaths {

    public static final String upgradeDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/sampleapp/upgrade/";
}
