/*
 * Static, stateless helpers for packages: opening the system installer for an APK file, loading a
 * package's bitmap asset through GlobalUtils, and naming a package's default preferences file.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;

public class ApkInstaller {

    /** Opens the system installer for the package file (through the app's FileProvider on Android 7 and later). */
    public static void install(Context context, File apkFile) {
        // A null, missing or non-file argument returns quietly with no error and no intent.
        if (apkFile == null || !apkFile.isFile()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets a Context that is not an Activity start the installer.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority is the package name plus ".fileprovider"; FileProvider.getUriForFile
            // throws IllegalArgumentException when no provider with that authority covers the
            // file.
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apkFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apkFile);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    public static Bitmap loadPackageBitmap(Context context, String packageName, String assetBaseName) {
        return GlobalUtils.loadBitmapAnyFormat(context, packageName, assetBaseName, -1, -1);
    }

    /** The package's default preferences file. */
    public static String getPrefsName(String packageName) {
        // Example: package "a.b" gives "a.b_preferences".
        return packageName + "_preferences";
    }
}
