/*
 * Listens to the refresh icon's repeating animation. At each repeat it stops the animation and
 * re-enables the icon once the activity's load task is gone, cancelled or finished.
 */
package unnamed;

import android.os.AsyncTask;
import android.view.animation.Animation;

import net.renrira.launcher.widget.clockweather.TrendWeatherActivity;

public class TrendWeatherAnimationListener implements Animation.AnimationListener {
	private final TrendWeatherActivity activity;

	public TrendWeatherAnimationListener(TrendWeatherActivity activity) {
		this.activity = activity;
	}

	public void onAnimationEnd(Animation animation) {
	}

	public void onAnimationRepeat(Animation animation) {
		// The check runs on repeat, not on end, so the icon keeps spinning until the task allows
		// stopping; a null task counts as done.
		if (TrendWeatherActivity.peekLoadTask(activity) == null || TrendWeatherActivity.peekLoadTask(activity).isCancelled() || TrendWeatherActivity.peekLoadTask(activity).getStatus() == AsyncTask.Status.FINISHED) {
			// 当此次刷新结束或取消的时候停止动画
			TrendWeatherActivity.peekRefreshImage(activity).clearAnimation();
			TrendWeatherActivity.peekRefreshImage(activity).setEnabled(true);
		}
	}

	public void onAnimationStart(Animation animation) {
	}
}
