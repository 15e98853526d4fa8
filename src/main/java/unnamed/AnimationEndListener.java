/*
 * Stops the refresh button's spinning animation once a refresh has finished. The check runs on
 * each animation repeat, so a repeating animation keeps spinning until the activity reports the
 * refresh done; then the button is re-enabled and its animation cleared.
 */
package unnamed;

import android.view.animation.Animation;

import net.renrira.launcher.widget.clockweather.WeatherDetailActivity;

public class AnimationEndListener implements Animation.AnimationListener {

    private final WeatherDetailActivity activity;

    public AnimationEndListener(WeatherDetailActivity activity)
    {
        this.activity = activity;
    }

    public void onAnimationStart(Animation animation) {
    }

    public void onAnimationRepeat(Animation animation) {
        if(WeatherDetailActivity.isRefreshDone(activity))
        {
            WeatherDetailActivity.getRefreshButton(activity).setEnabled(true);
            WeatherDetailActivity.getRefreshButton(activity).clearAnimation();
        }
    }

    public void onAnimationEnd(Animation animation) {
    }
}
