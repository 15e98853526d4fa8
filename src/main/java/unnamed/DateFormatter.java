/*
 * Formats dates with SimpleDateFormat, creating a fresh formatter on each call so that no instance
 * is shared across threads.
 */
package unnamed;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 格式化时间和日期
 *
 */
public class DateFormatter {

    /**
     * 格式化时间
     */
    public static String formatTime(Context context, Date date) {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
        return format.format(date);
    }

    /**
     * 格式化显示日期
     */
    public static String formatDateTime(Context context, Date date) {
        // For example, 14:05 on 3 March gives "03月03日 14:05".
        SimpleDateFormat format = new SimpleDateFormat("MM月dd日 HH:mm", Locale.ENGLISH);
        return format.format(date);
    }

    public static String formatDate(Date date, String format) {
        // The pattern comes from the caller, and Locale.CHINESE decides the localized month and
        // weekday names.
        SimpleDateFormat formater = new SimpleDateFormat(format, Locale.CHINESE);
        return formater.format(date);
    }

}
