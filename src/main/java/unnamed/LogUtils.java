package unnamed;

/**
 * Log front end of the voice and alarm code; the messages go through Logger2.
 */
public class LogUtils {

    public static void d(String tag, String msg) {
        Logger2.debug(tag, msg);
    }

    public static void log(String tag, String msg) {
        Logger2.info(tag, msg);
    }

    public static String formatTime(long millis) {
        return Logger2.formatTime(millis);
    }
}
