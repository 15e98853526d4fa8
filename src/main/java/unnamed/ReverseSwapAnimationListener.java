/*
 * When the animation it listens to ends, the back view is hidden and the front view starts the
 * given PerspectiveAnimation, chaining the two halves of a flip.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import net.renrira.launcher.widget.clockweather.LifeInfoActivity;

public class ReverseSwapAnimationListener
    implements android.view.animation.Animation.AnimationListener
{

    public ReverseSwapAnimationListener(LifeInfoActivity activity, PerspectiveAnimation animation)
    {
        super();
        this.activity = activity;
        this.animation = animation;
    }

    @Override
    public void onAnimationEnd(Animation animation1)
    {
        LifeInfoActivity.getBackView(activity).setVisibility(View.INVISIBLE);
        // Clearing first drops any animation still attached to the front view, so the new one
        // starts from its beginning.
        LifeInfoActivity.getFrontView(activity).clearAnimation();
        LifeInfoActivity.getFrontView(activity).startAnimation(animation);
    }

    @Override
    public void onAnimationRepeat(Animation animation1)
    {
    }

    @Override
    public void onAnimationStart(Animation animation1)
    {
    }

    final LifeInfoActivity activity;
    final PerspectiveAnimation animation;
}
