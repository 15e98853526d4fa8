/*
 * Forwards an action event to the behavior's tap dispatch, passing the widget and handler captured
 * at construction rather than the event's item.
 */
package unnamed;

import android.os.Handler;

class BehaviorActionListener implements ActionListener {
	final Behavior behavior;
	final LayerItem widget;
	final Handler handler;

	BehaviorActionListener(Behavior behavior, LayerItem widget,
			Handler handler) {
		this.behavior = behavior;
		this.widget = widget;
		this.handler = handler;
	}

	@Override
	public void onAction(LayerItem item, TouchEvent event) {
		behavior.dispatchTap(widget, handler);
	}
}
