/*
 * Orders AlertMsg objects newest first: pubTime strings are compared case-insensitively, alarmPic2
 * breaks ties, and the result is negated.
 */
package unnamed;

import java.util.Comparator;

/**
 * 从最新到最旧的顺序
 *
 */
public class PubTimeComparator implements Comparator {

    @Override
    public int compare(Object left, Object right) {
        return compareByPubTime((AlertMsg) left, (AlertMsg) right);
    }

    public int compareByPubTime(AlertMsg left, AlertMsg right) {
        int pubTimeResult = left.pubTime.compareToIgnoreCase(right.pubTime);
        Logger2.debug("pubTime", "left = " + left.pubTime
                + " right = " + right.pubTime
                + " result = " + pubTimeResult);
        if (pubTimeResult == 0) {
            // When the pubTimes are equal, alarmPic2 must hold a decimal integer, or
            // Integer.valueOf throws NumberFormatException.
            int leftLevel = Integer.valueOf(left.alarmPic2);
            int rightLevel = Integer.valueOf(right.alarmPic2);
            if (leftLevel > rightLevel)
                pubTimeResult = 1;
            else if (leftLevel < rightLevel)
                pubTimeResult = -1;
            else if (leftLevel == rightLevel)
                pubTimeResult = 0;
        }
        // Negation turns ascending order into descending: equal times with levels 3 and 1 give 1,
        // which is returned as -1, so the level-3 entry sorts first.
        return -pubTimeResult;
    }
}
