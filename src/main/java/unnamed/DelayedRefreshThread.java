/*
 * Runs the controller's delayedRefreshRunnable on a new thread instead of the caller's.
 */
package unnamed;

class DelayedRefreshThread extends Thread {
	final WidgetDataManager controller;

	DelayedRefreshThread(WidgetDataManager controller) {
		this.controller = controller;
	}

	@Override
	public void run() {
		controller.delayedRefreshRunnable.run();
	}
}
