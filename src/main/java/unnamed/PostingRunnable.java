/*
 * Queues an event with its subscription and schedules one run on the poster's executor per
 * enqueue; each run takes one queued post and delivers it.
 */
package unnamed;

public class PostingRunnable implements Runnable {
    public final PendingPostQueue pendingQueue;
    public final EventBus poster;

    public PostingRunnable(EventBus poster) {
        this.poster = poster;
        this.pendingQueue = new PendingPostQueue();
    }

    public void enqueue(CacheKey subscription, Object event) {
        PooledMessage pendingPost = PooledMessage.obtain(subscription, event);
        this.pendingQueue.enqueue(pendingPost);
        this.poster.getExecutorService().execute(this);
    }

    @Override
    public void run() {
        // Each execute is paired with one enqueue, so an empty poll means the two have fallen out
        // of step and is raised as an exception.
        PooledMessage pendingPost = this.pendingQueue.poll();
        if (pendingPost == null) {
            throw new IllegalStateException("No pending post available");
        }
        this.poster.invokeSubscriber(pendingPost);
    }
}
