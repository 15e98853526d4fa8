/*
 * Sets an ImageView's image alpha through setImageAlpha, an API 16 method, hence the TargetApi
 * marker.
 */
package unnamed;

import android.annotation.TargetApi;
import android.widget.ImageView;

@TargetApi(16)
public class ImageAlphaHelper2 {

    public static void setAlpha(ImageView iv, int alpah) {
        iv.setImageAlpha(alpah);
    }
}
