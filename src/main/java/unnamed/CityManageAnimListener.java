/*
 * Stops the refresh icon's animation after its first cycle: on the first repeat, if the city
 * management activity is still active, the icon is re-enabled and its animation cleared.
 */
package unnamed;

import android.view.animation.Animation;

import net.renrira.launcher.widget.clockweather.CityManageActivity;

public class CityManageAnimListener implements Animation.AnimationListener {
	final CityManageActivity activity;

	public CityManageAnimListener(CityManageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		if (CityManageActivity.isActive(this.activity)) {
			CityManageActivity.getRefreshImage(this.activity).setEnabled(true);
			CityManageActivity.getRefreshImage(this.activity).clearAnimation();
		}
	}

	@Override
	public void onAnimationEnd(Animation animation) {
	}
}
