/*
 * A single worker thread that runs queued Runnables one at a time, in FIFO order. enqueue ignores
 * a task instance that is already queued and wakes the worker. run waits while the queue is empty,
 * runs each task outside the lock and swallows its exceptions. shutdown stops the loop before the
 * next task starts, and any tasks still queued are dropped.
 */
package unnamed;

import java.util.LinkedList;
import java.util.Queue;

public class TaskQueueThread extends Thread {

	/**是否停止*/
	private boolean stopped = false;
	/**任务队列*/
	Queue tasks = new LinkedList();
	
	TaskQueueThread() {
	}

	public void shutdown() {
		stopped = true;
		synchronized (tasks) {
			tasks.notify();
		}
	}

	public void enqueue(Runnable task) {
		synchronized (tasks) {
			for (Object item : tasks) {
				if (item == task) {
					return;
				}
			}
			tasks.add(task);
			tasks.notifyAll();
		}
	}

	public void run() {
		
		Runnable queuedTask;
		while (true) {
			synchronized (tasks) {
				if (stopped) {
					return;
				}
				if (tasks.isEmpty()) {
					try {
						tasks.wait();
					} catch (InterruptedException e) {
					}
					continue;
				}
				queuedTask = (Runnable) tasks.poll();
			}
			if (queuedTask != null) {
				try {
					queuedTask.run();
				} catch (Exception e) {
				}
			}
		}
	}
}
