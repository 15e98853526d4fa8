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
    public static String formatTime(Context context, Date d) {
        String ret;
        SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
        ret = format.format(d);
        return ret;
    }

    /**
     * 格式化显示日期
     */
    public static String formatDateTime(Context context, Date d) {
        String ret;
        SimpleDateFormat format = new SimpleDateFormat("MM月dd日 HH:mm", Locale.ENGLISH);
        ret = format.format(d);
        return ret;
    }

    public static String formatDate(Date d, String format) {
        String ret;
        SimpleDateFormat formater = new SimpleDateFormat(format, Locale.CHINESE);
        ret = formater.format(d);
        return ret;
    }

}
