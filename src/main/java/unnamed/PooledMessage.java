/*
 * Reuses message objects through one shared static pool. obtain takes the last pooled instance and
 * refills it, or allocates a new one when the pool is empty, and recycle clears a message and
 * returns it to the pool. Every access to the list is synchronized on the list itself.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class PooledMessage {

	public static final List<PooledMessage> pool = new ArrayList<PooledMessage>();

	public PooledMessage next;

	public Object obj;

	public CacheKey target;

	public PooledMessage(Object obj, CacheKey target) {
		this.obj = obj;
		this.target = target;
	}

	public static PooledMessage obtain(CacheKey target, Object obj) {
		synchronized (pool) {
			int size = pool.size();
			if (size > 0) {
				PooledMessage m = pool.remove(size - 1);
				m.obj = obj;
				m.target = target;
				m.next = null;
				return m;
			}
		}
		return new PooledMessage(obj, target);
	}

	public static void recycle(PooledMessage m) {
		// Fields are cleared before pooling, so pooled messages hold no references to old objects.
		m.obj = null;
		m.target = null;
		m.next = null;
		synchronized (pool) {
			// The pool is capped at 10000, and any message recycled beyond that is left for
			// garbage collection.
			if (pool.size() < 10000) {
				pool.add(m);
			}
		}
	}
}
