/*
 * Map key that pairs an arbitrary key object with an EventSubscriber and carries a volatile
 * validity flag, which starts out true.
 */
package unnamed;

public final class CacheKey {
    public final Object key;
    public final EventSubscriber info;
    public volatile boolean valid;

    public CacheKey(Object key, EventSubscriber info) {
        this.key = key;
        this.info = info;
        this.valid = true;
    }

    @Override
    public boolean equals(Object anObject) {
            if (anObject instanceof CacheKey) {
                    CacheKey k = (CacheKey) anObject;
                    // The key is compared by identity, not by equals, while info is compared with
                    // equals. Two keys that are equal but are distinct objects therefore never
                    // match.
                    return this.key == k.key && this.info.equals(k.info);
            }
            return false;
    }

    @Override
    public int hashCode() {
            // Uses info.key rather than info's own hashCode.
            return this.key.hashCode() + this.info.key.hashCode();
    }
}
