/*
 * When the animation it listens to ends, the front view is hidden and the back view starts the
 * given PerspectiveAnimation, chaining the two halves of a flip.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import net.renrira.launcher.widget.clockweather.LifeInfoActivity;

public class SwapAnimationListener
    implements android.view.animation.Animation.AnimationListener
{

    public SwapAnimationListener(LifeInfoActivity activity, PerspectiveAnimation animation)
    {
        super();
        this.activity = activity;
        this.animation = animation;
    }

    @Override
    public void onAnimationEnd(Animation animation1)
    {
        LifeInfoActivity.getFrontView(activity).setVisibility(View.INVISIBLE);
        // Clearing first drops any animation still attached to the back view, so the new one
        // starts from its beginning.
        LifeInfoActivity.getBackView(activity).clearAnimation();
        LifeInfoActivity.getBackView(activity).startAnimation(animation);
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
