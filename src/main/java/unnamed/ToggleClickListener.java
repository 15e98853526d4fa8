/*
 * Flips the card between its front and back views on each click.
 */
package unnamed;

import android.view.View;

import net.renrira.launcher.widget.clockweather.LifeInfoActivity;

public class ToggleClickListener
    implements android.view.View.OnClickListener
{

    public ToggleClickListener(LifeInfoActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        // Clicks during a flip are ignored; FlipAnimationListener clears the animating flag when
        // the flip ends.
        if(LifeInfoActivity.isAnimating(activity))
            return;
        if(LifeInfoActivity.isFrontShown(activity))
            LifeInfoActivity.flipToBack(activity, view);
        else
            LifeInfoActivity.flipToFront(activity, view);
    }

    final LifeInfoActivity activity;
}
