/*
 * Holds the LifeInfoActivity it was built with; no callback is overridden, so all animator events
 * fall through to the adapter's empty methods.
 */
package unnamed;

import android.animation.AnimatorListenerAdapter;

import net.renrira.launcher.widget.clockweather.LifeInfoActivity;

public class ActivityAnimatorListenerC extends AnimatorListenerAdapter
{

    public ActivityAnimatorListenerC(LifeInfoActivity activity)
    {
        super();
        this.activity = activity;
    }

    final LifeInfoActivity activity;
}
