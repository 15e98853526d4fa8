/*
 * Reports whether the platform file separator is the Windows backslash.
 */
package unnamed;

import java.io.File;

public class PathSeparator {
    /**
     * The system separator character.
     */
    private static final char SEPARATOR_CHAR = File.separatorChar;

    static boolean isWindowsSeparator() {
        return (SEPARATOR_CHAR == '\\');
    }


}
