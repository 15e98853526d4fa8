/*
 * Brackets a card-flip animation. When it starts, the activity's front view is made visible; when
 * it ends, the animating flag is cleared so that ToggleClickListener accepts the next click.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import net.renrira.launcher.widget.clockweather.LifeInfoActivity;

public class FlipAnimationListener
    implements android.view.animation.Animation.AnimationListener
{

    public FlipAnimationListener(LifeInfoActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
        LifeInfoActivity.setAnimating(activity, false);
    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {
    }

    @Override
    public void onAnimationStart(Animation animation)
    {
        LifeInfoActivity.getFrontView(activity).setVisibility(View.VISIBLE);
    }

    final LifeInfoActivity activity;
}
