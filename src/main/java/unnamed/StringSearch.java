/*
 * Search helpers for CharSequence: indexOf, lastIndexOf and contains, each with an optional
 * case-insensitive mode. A case-sensitive search on a String receiver is delegated to
 * java.lang.String. Every other case goes through indexOf with explicit bounds, which walks a
 * range of candidate start positions (ascending, or descending when last is true) and tests each
 * with a region match. Overloads that take a mask fill in defaulted arguments and then call the
 * full version.
 */
package unnamed;

public class StringSearch extends StringMatching {
    public static final int lastIndex(CharSequence receiver) {
        NullChecks.checkParameterNotNull(receiver, "receiver$0");
        // For an empty sequence this gives -1.
        return receiver.length() - 1;
    }

    // Replaces the arguments whose bits are set in mask with their defaults.
    public static int lastIndexOf(CharSequence receiver, String string, int startIndex, boolean ignoreCase, int mask, Object ignored) {
        // Bit 2 sets the default start to the last index, so the backward search begins at the
        // end; bit 4 restores case-sensitive matching.
        if ((mask & 2) != 0) {
            startIndex = lastIndex(receiver);
        }

        if ((mask & 4) != 0) {
            ignoreCase = false;
        }

        return lastIndexOf(receiver, string, startIndex, ignoreCase);
    }

    public static final boolean regionMatchesImpl(CharSequence receiver, int thisOffset, CharSequence other, int otherOffset, int length, boolean ignoreCase) {
        NullChecks.checkParameterNotNull(receiver, "receiver$0");
        NullChecks.checkParameterNotNull(other, "other");
        // The region must lie inside both sequences; for example, with receiver length 5 and
        // length 3, a thisOffset of 3 fails because 3 > 5 - 3. A length of 0 passes for any
        // offsets within range and returns true.
        if (otherOffset >= 0 && thisOffset >= 0 && thisOffset <= receiver.length() - length && otherOffset <= other.length() - length) {
            for (int index = 0; index < length; index++) {
                if (!CharComparison.charsEqual(receiver.charAt(thisOffset + index), other.charAt(otherOffset + index), ignoreCase)) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    public static final int lastIndexOf(CharSequence receiver, String string, int startIndex, boolean ignoreCase) {
        NullChecks.checkParameterNotNull(receiver, "receiver$0");
        NullChecks.checkParameterNotNull(string, "string");
        // Otherwise the general scan runs backward from startIndex down to index 0.
        return !ignoreCase && receiver instanceof String ? ((String) receiver).lastIndexOf(string, startIndex) : indexOf(receiver, string, startIndex, 0, ignoreCase, true);
    }

    // Replaces the arguments whose bits are set in mask with their defaults.
    public static int indexOf(CharSequence receiver, CharSequence other, int startIndex, int endIndex, boolean ignoreCase, boolean last, int mask, Object ignored) {
        if ((mask & 16) != 0) {
            last = false;
        }

        return indexOf(receiver, other, startIndex, endIndex, ignoreCase, last);
    }

    public static final int indexOf(CharSequence receiver, CharSequence other, int startIndex, int endIndex, boolean ignoreCase, boolean last) {
        SteppedIntRange indices;
        if (!last) {
            // The forward range is inclusive of receiver.length(), so an empty pattern can match
            // at the very end; a negative start is clamped to 0.
            int start = RangeBounds.coerceAtLeast(startIndex, 0);
            indices = new ClosedIntRange(start, RangeBounds.coerceAtMost(endIndex, receiver.length()));
        } else {
            // The backward range starts at min(startIndex, lastIndex) and descends to
            // max(endIndex, 0), both ends included.
            indices = RangeBounds.downTo(RangeBounds.coerceAtMost(startIndex, lastIndex(receiver)), RangeBounds.coerceAtLeast(endIndex, 0));
        }

        if (receiver instanceof String && other instanceof String) {
            int index = indices.getFirst();
            int end = indices.getLast();
            int step = indices.getStep();
            // If the range is empty, such as a forward start past the end, no candidate is tested
            // and the result is -1.
            if (step > 0 ? index <= end : index >= end) {
                // The pattern is the first argument at offset 0, so a candidate where the pattern
                // would run past the receiver's end fails the bounds check rather than throwing.
                while (!StringMatching.regionMatches((String) other, 0, (String) receiver, index, other.length(), ignoreCase)) {
                    // The end index is itself tested before this check, so both range ends are
                    // candidates.
                    if (index == end) {
                        return -1;
                    }

                    index += step;
                }

                return index;
            }

            return -1;
        } else {
            int index = indices.getFirst();
            int end = indices.getLast();
            int step = indices.getStep();
            if (step > 0 ? index <= end : index >= end) {
                // Note the argument order: the pattern is passed first at offset 0 and the
                // receiver second at the candidate index.
                while (!regionMatchesImpl(other, 0, receiver, index, other.length(), ignoreCase)) {
                    if (index == end) {
                        return -1;
                    }

                    index += step;
                }

                return index;
            }

            return -1;
        }
    }

    // Replaces the arguments whose bits are set in mask with their defaults.
    public static int indexOf(CharSequence receiver, String string, int startIndex, boolean ignoreCase, int mask, Object ignored) {
        if ((mask & 2) != 0) {
            startIndex = 0;
        }

        if ((mask & 4) != 0) {
            ignoreCase = false;
        }

        return indexOf(receiver, string, startIndex, ignoreCase);
    }

    public static final int indexOf(CharSequence receiver, String string, int startIndex, boolean ignoreCase) {
        NullChecks.checkParameterNotNull(receiver, "receiver$0");
        NullChecks.checkParameterNotNull(string, "string");
        // Mask 16 forces last to false, giving a forward search from startIndex up to
        // receiver.length().
        return !ignoreCase && receiver instanceof String ? ((String) receiver).indexOf(string, startIndex) : indexOf(receiver, string, startIndex, receiver.length(), ignoreCase, false, 16, null);
    }

    // Replaces the arguments whose bits are set in mask with their defaults.
    public static boolean contains(CharSequence receiver, CharSequence other, boolean ignoreCase, int mask, Object ignored) {
        if ((mask & 2) != 0) {
            ignoreCase = false;
        }

        return contains(receiver, other, ignoreCase);
    }

    public static final boolean contains(CharSequence receiver, CharSequence other, boolean ignoreCase) {
        NullChecks.checkParameterNotNull(receiver, "receiver$0");
        NullChecks.checkParameterNotNull(other, "other");
        // This is true exactly when a match index of 0 or more exists. A String pattern goes
        // through the String indexOf, and any other CharSequence goes through the forward scan.
        return other instanceof String ? indexOf(receiver, (String) other, 0, ignoreCase, 2, null) >= 0 : indexOf(receiver, other, 0, receiver.length(), ignoreCase, false, 16, null) >= 0;
    }
}
