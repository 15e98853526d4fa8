package unnamed;

import android.os.Handler;

class HandlerDispatchListener implements ClickListener {
	final Behavior behavior;
	final Handler handler;

	HandlerDispatchListener(Behavior behavior2, Handler handler2) {
		this.behavior = behavior2;
		this.handler = handler2;
	}

	/**
	 * Dispatches for the item passed in. Behavior attaches this for the slide_left verb.
	 */
	@Override
	public void onClick(LayerItem item) {
		this.behavior.dispatchTap(item, this.handler);
	}
}
