/*
 * Checks whether an installed package is signed with a certificate whose MD5 digest, as computed
 * by Md5Utils, equals a fixed hex string.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;

public class SignatureVerifier {
	public static final String TAG = "fh";
    public static boolean isPackageSigned(Context context, String pkg) {
    	// Returns false for an empty name, a package that is not installed, no signatures, or no
    	// matching signature; one matching signature is enough to return true.
    	if (TextUtils.isEmpty(pkg))
			return false;
		PackageInfo packageInfo = null;
		try {
			packageInfo = context.getPackageManager().getPackageInfo(pkg, PackageManager.GET_SIGNATURES);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
		return matchSignature(packageInfo.signatures, "18da2bf10352443a00a5e046d9fca6bd");
    }

    public static boolean matchSignature(Signature[] signatures, String md5) {
		if (signatures == null || md5 == null)
			return false;
		for (Signature signature : signatures)
			if (md5.equals(Md5Utils.md5(signature.toByteArray()))) {
				Logger.debug(TAG, "check pass");
				return true;
			}
		return false;
	}
}
