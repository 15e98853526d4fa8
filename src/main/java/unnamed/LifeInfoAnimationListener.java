/*
 * Animation callbacks for the life info screen: the selected view is shown when the animation
 * starts. When it ends, the alert preview stops taking clicks and the activity's animating flag is
 * cleared.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import net.renrira.launcher.widget.clockweather.LifeInfoActivity;

public class LifeInfoAnimationListener implements Animation.AnimationListener {
	final LifeInfoActivity activity;

	public LifeInfoAnimationListener(LifeInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		LifeInfoActivity.getSelectedView(this.activity).setVisibility(
				View.VISIBLE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		LifeInfoActivity.getAlertPreview(this.activity).setClickable(false);
		LifeInfoActivity.setAnimating(this.activity, false);
	}
}
