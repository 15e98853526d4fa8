/*
 * Each animation repeat stamps the button's last refresh time and stops the animation once the
 * button no longer refreshes; the end of the animation restores the idle icon and posts the queued
 * runnables.
 */
package unnamed;

import com.qihoo.weather.R;
import android.view.animation.Animation;

import net.renrira.launcher.widget.clockweather.components.AbsWeatherRefreshButton;

public class RefreshAnimationListener2 implements Animation.AnimationListener {

    final AbsWeatherRefreshButton refreshButton;

    public RefreshAnimationListener2(AbsWeatherRefreshButton refreshButton) {
        this.refreshButton = refreshButton;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // ignore
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        AbsWeatherRefreshButton.setLastRefreshTime(refreshButton, System.currentTimeMillis());
        if (!AbsWeatherRefreshButton.isButtonRefreshing(refreshButton)) {
            refreshButton.clearAnimation();
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        refreshButton.setImageResource(R.drawable.seasons_clockweather_refresh_btn);
        // The size is read once and each pass removes the head, so the runnables queued at that
        // moment are posted in insertion order and run later from the button's message queue.
        for (int index = 0, size = AbsWeatherRefreshButton.getListeners(refreshButton).size(); index < size; index++) {
            Runnable run = AbsWeatherRefreshButton.getListeners(refreshButton).remove(0);
            refreshButton.post(run);
        }
    }
}
