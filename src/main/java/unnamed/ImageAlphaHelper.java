/*
 * Sets an ImageView's alpha through an implementation chosen once, when the class loads, by API
 * level. Level 16 and up goes through ImageAlphaHelper2, and older levels call
 * ImageView.setAlpha(int).
 */
package unnamed;

import android.os.Build;
import android.widget.ImageView;

public class ImageAlphaHelper {
    /**
     * Every setImageAlpha call uses this shared field, so replacing it changes all later calls.
     */
    public static AlphaImpl impl;

    public interface AlphaImpl {
        void setImageAlpha(ImageView imageView, int alpha);
    }

    public static class JellyBeanAlphaImpl extends BaseAlphaImpl {
        @Override
        public void setImageAlpha(ImageView view, int alpha) {
            ImageAlphaHelper2.setAlpha(view, alpha);
        }
    }

    public static class BaseAlphaImpl implements AlphaImpl {
        @Override
        public void setImageAlpha(ImageView view, int alpha) {
            view.setAlpha(alpha);
        }
    }

    static {
        if (Build.VERSION.SDK_INT >= 16) {
            impl = new JellyBeanAlphaImpl();
        } else {
            impl = new BaseAlphaImpl();
        }
    }

    public static void setImageAlpha(ImageView view, int alpha) {
        impl.setImageAlpha(view, alpha);
    }
}
