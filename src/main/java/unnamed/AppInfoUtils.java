/*
 * Looks up an installed package's display label and version text through PackageManager, falling
 * back to the package name or a text built from it whenever the lookup throws.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * App工具类
 * 
 * 
 */
public class AppInfoUtils {

	public static String getAppLabel(Context context, String packageName) {
		try {
			PackageManager pm = context.getPackageManager();
			ApplicationInfo appInfo = pm.getApplicationInfo(packageName, 0);
			return (String) pm.getApplicationLabel(appInfo);
		} catch (Throwable e) {
			// Any failure, such as a package that is not installed, returns the package name as
			// the label.
			return packageName;
		}
	}

	public static String getAppVersion(Context context, String packageName) {
		// This fallback stays when the lookup throws or finds neither a version name nor a nonzero
		// code, e.g. "a.b" gives "a.b-empty-version".
		String appVersion = packageName + "-empty-version";
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo appInfo = PackageCompat.getPackageInfo(pm, packageName,
					0);
			String versionName = appInfo.versionName;
			int versionCode = appInfo.versionCode;
			if (versionName != null) {
				appVersion = versionName;
			} else if (versionCode != 0) {
				appVersion = String.valueOf(versionCode);
			}
		} catch (Throwable e) {
		}
		return appVersion;
	}
}
