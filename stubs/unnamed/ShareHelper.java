// Stands in for the Sina Weibo SDK's WbShareHandler (the SDK is not served by any registry), under the name the code uses.
// No Weibo client is reached: share() keeps the message, and handleIntent reads the SDK's result code.
package unnamed;

import android.app.Activity;
import android.content.Intent;

public class ShareHelper {
    /** The SDK's result extra: 0 success, 1 cancelled, 2 failed. */
    public static final String KEY_ERRCODE = "_weibo_resp_errcode";

    public Activity activity;
    public ShareMessage lastMessage;

    public ShareHelper(Activity activity) {
        this.activity = activity;
    }

    public void init() {
    }

    public void share(ShareMessage message, boolean clientOnly) {
        lastMessage = message;
    }

    public void handleIntent(Intent intent, ShareCallback callback) {
        if (intent == null || callback == null || !intent.hasExtra(KEY_ERRCODE)) {
            return;
        }
        switch (intent.getIntExtra(KEY_ERRCODE, -1)) {
            case 0:
                callback.onShareSucceeded();
                break;
            case 1:
                callback.onShareCancelled();
                break;
            default:
                callback.onShareReady();
                break;
        }
    }
}
