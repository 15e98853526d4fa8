/*
 * Stores the LifeInfoActivity passed in; it overrides no AnimatorListenerAdapter callback, so the
 * adapter's empty defaults handle every event.
 */
package unnamed;

import android.animation.AnimatorListenerAdapter;

import net.renrira.launcher.widget.clockweather.LifeInfoActivity;

public class ActivityAnimatorListener extends AnimatorListenerAdapter
{

    public ActivityAnimatorListener(LifeInfoActivity activity)
    {
        super();
        this.activity = activity;
    }

    final LifeInfoActivity activity;
}
