/*
 * Stops the refresh button's repeating animation once the activity's refresh task is missing,
 * cancelled or finished.
 */
package unnamed;

import android.os.AsyncTask;
import android.view.animation.Animation;

import net.renrira.launcher.widget.clockweather.LifeInfoActivity;

public class RefreshAnimationListener
    implements android.view.animation.Animation.AnimationListener
{

    public RefreshAnimationListener(LifeInfoActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {
        // This is checked only at each repeat, so the spin finishes its current cycle before the
        // button is cleared and enabled again.
        if(LifeInfoActivity.getRefreshTask(activity) == null || LifeInfoActivity.getRefreshTask(activity).isCancelled() || LifeInfoActivity.getRefreshTask(activity).getStatus() == AsyncTask.Status.FINISHED)
        {
            LifeInfoActivity.getRefreshButton(activity).clearAnimation();
            LifeInfoActivity.getRefreshButton(activity).setEnabled(true);
        }
    }

    @Override
    public void onAnimationStart(Animation animation)
    {
    }

    final LifeInfoActivity activity;
}
