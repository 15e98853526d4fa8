/*
 * Drives a detail-screen animation on the activity's view. At start it makes the view visible. At
 * end it makes the view visible again and starts the activity's stored animation on it. Repeats
 * and ends are logged.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import net.renrira.launcher.widget.clockweather.WeatherDetailActivity;

public class WeatherDetailAnimationListener implements Animation.AnimationListener {

	private final WeatherDetailActivity activity;

	public WeatherDetailAnimationListener(WeatherDetailActivity activity) {
		this.activity = activity;
	}

	public void onAnimationStart(Animation animation) {
		if(WeatherDetailActivity.peekView(activity) != null)
			WeatherDetailActivity.peekView(activity).setVisibility(View.VISIBLE);
	}

	public void onAnimationRepeat(Animation animation) {
		Logger.info("VOICEANIMA","onAnimationRepeat ------------------------------------------");
	}

	public void onAnimationEnd(Animation animation) {
		Logger.info("VOICEANIMA","onAnimationEnd ------------------------------------------");
		// If the stored animation uses this listener, each end starts it again, so it loops for as
		// long as the view exists.
		if(WeatherDetailActivity.peekView(activity) != null) {
			WeatherDetailActivity.peekView(activity).setVisibility(View.VISIBLE);
			WeatherDetailActivity.peekView(activity).startAnimation(WeatherDetailActivity.peekAnimation(activity));
		}
	}
}
