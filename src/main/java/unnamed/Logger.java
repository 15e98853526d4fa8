/*
 * Debug logging helper that prefixes each message with the caller's file name, line number and
 * method. It logs nothing until the static debugEnabled flag is set to true. Each of the four
 * methods builds the same "File.java(42) method: msg" string and differs only in which
 * android.util.Log level it uses.
 */
package unnamed;

import android.util.Log;

public class Logger {

    /**
     * Starts false, so every method here is a no-op by default and builds no string.
     */
    public static boolean debugEnabled = false;

    public static void debug(String tag, String msg) {
        if (debugEnabled) {
            // Index 3 skips the frames for the stack walk, Thread.getStackTrace and this method
            // itself. This lands on the direct caller, and any extra wrapper in between would
            // shift the reported location.
            StackTraceElement caller = Thread.currentThread().getStackTrace()[3];
            StringBuilder sb = new StringBuilder();
            sb.append(caller.getFileName());
            sb.append("(");
            sb.append(caller.getLineNumber());
            sb.append(") ");
            sb.append(caller.getMethodName());
            sb.append(": ");
            sb.append(msg);
            Log.d(tag, sb.toString());
        }
    }

    public static void info(String tag, String msg) {
        if (debugEnabled) {
            // Same frame rule as debug: the caller must call this method directly for the location
            // to be correct.
            StackTraceElement caller = Thread.currentThread().getStackTrace()[3];
            StringBuilder sb = new StringBuilder();
            sb.append(caller.getFileName());
            sb.append("(");
            sb.append(caller.getLineNumber());
            sb.append(") ");
            sb.append(caller.getMethodName());
            sb.append(": ");
            sb.append(msg);
            Log.i(tag, sb.toString());
        }
    }

    public static void verbose(String tag, String msg) {
        if (debugEnabled) {
            StackTraceElement caller = Thread.currentThread().getStackTrace()[3];
            StringBuilder sb = new StringBuilder();
            sb.append(caller.getFileName());
            sb.append("(");
            sb.append(caller.getLineNumber());
            sb.append(") ");
            sb.append(caller.getMethodName());
            sb.append(": ");
            sb.append(msg);
            Log.v(tag, sb.toString());
        }
    }

    public static void error(String tag, String msg) {
        if (debugEnabled) {
            StackTraceElement caller = Thread.currentThread().getStackTrace()[3];
            StringBuilder sb = new StringBuilder();
            sb.append(caller.getFileName());
            sb.append("(");
            sb.append(caller.getLineNumber());
            sb.append(") ");
            sb.append(caller.getMethodName());
            sb.append(": ");
            sb.append(msg);
            Log.e(tag, sb.toString());
        }
    }

}
