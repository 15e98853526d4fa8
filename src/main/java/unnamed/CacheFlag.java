/*
 * Cache-control bit flags; a check passes when its bit is clear, so flags 0x02 allow caching but
 * not storing.
 */
package unnamed;

/**
 * 缓存标志
 *
 */
public enum CacheFlag {

    NO_CACHE(0x01), NO_STORE(0x02);

    final int flag;

    CacheFlag(int value) {
        this.flag = value;
    }

    public static boolean isCacheAllowed(int flags) {
        return (flags & NO_CACHE.flag) == 0;
    }

    public static boolean isStoreAllowed(int flags) {
        return (flags & NO_STORE.flag) == 0;
    }

}
