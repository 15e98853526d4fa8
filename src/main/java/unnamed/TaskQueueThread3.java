package unnamed;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.Queue;

class TaskQueueThread3 extends Thread {

	Queue queue;
	private boolean stopped = false;

	TaskQueueThread3() {
		queue = new LinkedList();
	}

	public void post(Runnable runnable) {
		synchronized (queue) {
			for (Iterator iterator = queue.iterator(); iterator.hasNext();) {
				Runnable task = (Runnable) iterator.next();
				if (task == runnable)
					return;
			}

			queue.add(runnable);
			queue.notifyAll();
		}
	}

	public void run() {
		do {
			Runnable runnable = null;
			synchronized (queue) {
				if (stopped)
					return;
				if (queue.isEmpty())
					try {
						queue.wait();
					} catch (InterruptedException e) {
					}
				else
					runnable = (Runnable) queue.poll();
			}
			if (runnable != null)
				try {
					runnable.run();
				} catch (Exception e) {
				}
		} while (true);
	}
}
