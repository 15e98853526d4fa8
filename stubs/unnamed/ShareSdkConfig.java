// Stands in for the Sina Weibo SDK's WbSdk.install (the SDK is not served by any registry), under the name the code uses.
package unnamed;

import android.content.Context;

import com.sina.weibo.sdk.auth.AuthInfo;

public class ShareSdkConfig {
    public static AuthInfo authInfo;

    public static void register(Context context, AuthInfo info) {
        authInfo = info;
    }
}
