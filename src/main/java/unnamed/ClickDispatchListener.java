/*
 * Forwards a touch on an item to the behavior's tap dispatch, with the stored handler.
 */
package unnamed;

import android.os.Handler;

class ClickDispatchListener implements TouchListener {
	final Behavior behavior;
	final Handler handler;

	ClickDispatchListener(Behavior behavior, Handler handler) {
		this.behavior = behavior;
		this.handler = handler;
	}

	@Override
	public void onTouch(LayerItem item) {
		behavior.dispatchTap(item, handler);
	}
}
