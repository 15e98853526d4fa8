/*
 * Copies a collection's elements into an array, trusting the iterator rather than the reported
 * size, so a size that shifts during iteration still gives a correct result. The one-argument form
 * builds a new untyped array, or returns the shared EMPTY when there is nothing to copy. The
 * two-argument form fills the caller's array in place when it is large enough, and otherwise
 * allocates one with the same component type. When more elements arrive than expected, both grow
 * the array by about half; when fewer arrive, both trim it.
 */
package unnamed

import java.util.Arrays

/**
 * Shared zero-length result, so empty inputs allocate nothing.
 */
@JvmField
val EMPTY = arrayOfNulls<Any>(0)

fun toArray(collection: Collection<*>): Array<Any?> {
    val len = collection.size
    if (len == 0) {
        return EMPTY
    }
    val iterator = collection.iterator()
    if (!iterator.hasNext()) {
        return EMPTY
    }
    var r = arrayOfNulls<Any?>(len)
    var i = 0
    while (true) {
        r[i] = iterator.next()
        // Array is full, e.g. with i = 10 it grows to (31 ushr 1) = 15 slots if more elements
        // remain.
        if (++i >= r.size) {
            if (!iterator.hasNext()) {
                return r
            }
            // Grow by about half, capped near the maximum array size
            var newCap = (i * 3 + 1).ushr(1)
            // A capacity no larger than i is pinned just under Integer.MAX_VALUE, and overflow is
            // fatal once i already sits there.
            if (newCap <= i) {
                if (i >= Integer.MAX_VALUE - 2) {
                    throw OutOfMemoryError()
                }
                newCap = Integer.MAX_VALUE - 2
            }
            r = java.util.Arrays.copyOf(r, newCap)
        } else if (!iterator.hasNext()) {
            // The iterator ran out before the reported size, so only the i filled slots are
            // returned.
            return java.util.Arrays.copyOf(r, i)
        }
    }
}

fun toArray(collection: Collection<*>, a: Array<Any?>?): Array<Any?> {
    if (a == null) {
        throw NullPointerException()
    }
    val len = collection.size
    var r: Array<Any?>
    if (len == 0) {
        // No elements: the caller's array comes back with slot 0 nulled to mark the end.
        r = a
        if (r.size > 0) {
            r[0] = null
        }
        return r
    }
    val it = collection.iterator()
    if (!it.hasNext()) {
        r = a
        if (r.size > 0) {
            r[0] = null
        }
        return r
    }
    if (a.size >= len) {
        r = a
    } else {
        // Reflective allocation keeps a's runtime component type rather than a plain Object array.
        r = java.lang.reflect.Array.newInstance(
            a.javaClass.componentType,
            len
        ) as Array<Any?>
    }
    var i = 0
    while (true) {
        r[i] = it.next()
        if (++i >= r.size) {
            if (!it.hasNext()) {
                return r
            }
            // Grow by about half, capped near the maximum array size
            var newCap = (i * 3 + 1).ushr(1)
            if (newCap <= i) {
                if (i >= Integer.MAX_VALUE - 2) {
                    throw OutOfMemoryError()
                }
                newCap = Integer.MAX_VALUE - 2
            }
            r = Arrays.copyOf(r, newCap)
        } else if (!it.hasNext()) {
            // A caller array with spare slots gets a null just after the last element; a grown or
            // allocated array is trimmed instead.
            if (r === a) {
                a[i] = null
            } else {
                r = Arrays.copyOf(r, i)
            }
            return r
        }
    }
}
