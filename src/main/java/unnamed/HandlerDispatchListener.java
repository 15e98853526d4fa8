/*
 * Forwards a click on a layer item to the behavior's tap dispatch, with the handler given at
 * construction.
 */
package unnamed;

import android.os.Handler;

class HandlerDispatchListener implements ClickListener {
	final Behavior behavior;
	final Handler handler;

	HandlerDispatchListener(Behavior behavior, Handler handler) {
		this.behavior = behavior;
		this.handler = handler;
	}

	@Override
	public void onClick(LayerItem item) {
		this.behavior.dispatchTap(item, this.handler);
	}
}
