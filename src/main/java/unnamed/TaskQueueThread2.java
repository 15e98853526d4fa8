/*
 * Single worker thread that runs queued Runnables one at a time in FIFO order. enqueue skips a
 * task that is already waiting, compared by identity, and wakes the worker. shutdown sets stopped
 * and wakes the worker, which returns at its next check and leaves any queued tasks unrun.
 */
package unnamed;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.Queue;

public class TaskQueueThread2 extends Thread {
	Queue tasks = new LinkedList();

	private boolean stopped = false;

	TaskQueueThread2() {
	}

	public void shutdown() {
		stopped = true;
		synchronized (tasks) {
			tasks.notify();
		}
	}

	public void enqueue(Runnable task) {
		synchronized (tasks) {
			// a task already waiting in the queue is not added twice
			Iterator i = tasks.iterator();
			while (i.hasNext()) {
				Object existingTask = i.next();
				if (existingTask == task) {
					return;
				}
			}
			tasks.add(task);
			tasks.notifyAll();
		}
	}

	@Override
	public void run() {
		while (true) {
			Runnable task = null;
			synchronized (tasks) {
				if (stopped) {
					return;
				}
				if (tasks.isEmpty()) {
					try {
						// After a wakeup or an interrupt the loop re-checks stopped and whether
						// the queue is empty.
						tasks.wait();
					} catch (InterruptedException e) {
					}
					continue;
				}
				// The task runs outside the lock so enqueue is not blocked meanwhile, and its
				// exceptions are swallowed to keep the worker alive.
				task = (Runnable) tasks.poll();
			}
			if (task != null) {
				try {
					task.run();
				} catch (Exception e) {
				}
			}
		}
	}
}
