/*
 * Animator listener that holds the life info activity but keeps every AnimatorListenerAdapter
 * callback as the empty default.
 */
package unnamed;

import android.animation.AnimatorListenerAdapter;

import net.renrira.launcher.widget.clockweather.LifeInfoActivity;

public class LifeInfoAnimatorListener extends AnimatorListenerAdapter {
	final LifeInfoActivity activity;

	public LifeInfoAnimatorListener(LifeInfoActivity activity) {
		this.activity = activity;
	}
}
