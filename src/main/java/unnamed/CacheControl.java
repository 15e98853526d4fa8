/*
 * Bit flags for cache behaviour, one distinct bit per constant, with static helpers that test an
 * int mask of them.
 */
package unnamed;

// Define cache options.
public enum CacheControl
{
    NO_CACHE(0x00000001),
    NO_STORE(0x00000002),
    OFFLINE(0x00000004);

    public final int value;

    private CacheControl(int value)
    {
        this.value = value;
    }

    public static boolean isOffline(int flags)
    {
        return (flags & OFFLINE.value) != 0;
    }

    public static boolean allowsCache(int flags)
    {
        // A mask without the NO_CACHE bit allows caching, so a mask of zero allows both caching
        // and storing.
        return (flags & NO_CACHE.value) == 0;
    }

    public static boolean allowsStore(int flags)
    {
        return (flags & NO_STORE.value) == 0;
    }
}
