package unnamed;

import com.qihoo.weather.R;

/**
 * Animations of the lock layer, taken from the generated R.
 */
public final class AnimationIds {
    public static final int shake = R.anim.shake;
    public static final int fade_in = R.anim.fade_in;
    public static final int zoomin = R.anim.zoomin;
    public static final int zoomout = R.anim.zoomout;
}
