package unnamed;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.util.Log;

import java.io.File;

/**
 * Sends a saved image to one share app with ACTION_SEND. The file is handed over through the
 * app's FileProvider (authority package + ".fileprovider"), readable by the receiving app.
 */
public class IntentShareHelper {
    public static final String TAG = "IntentShareHelper";

    public static void shareToQq(Context context, String imagePath) {
        send(context, imagePath, "com.tencent.mobileqq", null);
    }

    public static void shareToWeibo(Context context, String imagePath) {
        send(context, imagePath, "com.sina.weibo", null);
    }

    public static void shareToWechat(Context context, String imagePath) {
        send(context, imagePath, "com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
    }

    public static void shareToMoments(Context context, String imagePath) {
        send(context, imagePath, "com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
    }

    /** Returns false when the image is missing or no activity of the app takes it. */
    public static boolean send(Context context, String imagePath, String pkg, String activity) {
        if (imagePath == null || !new File(imagePath).isFile()) {
            return false;
        }
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(imagePath));
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        if (activity != null) {
            intent.setComponent(new ComponentName(pkg, activity));
        } else {
            intent.setPackage(pkg);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "no share activity in " + pkg, e);
            return false;
        }
    }
}
