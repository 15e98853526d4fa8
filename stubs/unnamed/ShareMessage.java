// Stands in for the Sina Weibo SDK's WeiboMultiMessage (the SDK is not served by any registry), under the name the code uses.
package unnamed;

import com.sina.weibo.sdk.api.ImageObject;

public class ShareMessage {
    public ImageObject imageObject;
}
