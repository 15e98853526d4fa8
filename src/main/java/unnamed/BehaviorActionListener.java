package unnamed;

import android.os.Handler;

class BehaviorActionListener implements ActionListener {
	final Behavior behavior;
	final LayerItem widget;
	final Handler handler;

	BehaviorActionListener(Behavior behavior2, LayerItem widget2,
			Handler handler2) {
		behavior = behavior2;
		widget = widget2;
		handler = handler2;
	}

	/**
	 * Ignores item and event and always dispatches for the widget bound at construction.
	 */
	@Override
	public void onAction(LayerItem item, TouchEvent event) {
		behavior.dispatchTap(widget, handler);
	}
}
