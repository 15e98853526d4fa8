package unnamed;

import android.content.Context;

/** The scene of codes with no scene of their own: the plain "no weather" background, no sprites. */
public class DefaultScene extends LayeredBitmapView {

    public DefaultScene(Context context, boolean animated) {
        super(context, animated);
    }

    @Override
    public void initFields() {
        resourceName = "bg_na";
    }

    @Override
    public void initFromCache() {
    }

    @Override
    public void initFromResource() {
    }
}
