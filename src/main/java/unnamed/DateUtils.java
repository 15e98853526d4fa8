/*
 * Date and time formatting helpers, plus a cached one-line date text that adds the holiday and
 * then the solar term or lunar day from CalendarInfo when there is a holiday. Each method builds
 * its own SimpleDateFormat, so no formatter instance is shared between threads; only the cached
 * text is shared, and the synchronized getter guards it.
 */
package unnamed;

import com.qihoo.weather.R;
import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    public static String cachedDate;

    public static String formatMonthDayTime(Context context, Date date)
    {
        SimpleDateFormat format = new SimpleDateFormat("MM月dd日 HH:mm", Locale.ENGLISH);
        return format.format(date);
    }

    public static String formatMonthDay(Context context, Date date)
    {
        SimpleDateFormat format = new SimpleDateFormat("MM月dd日", Locale.ENGLISH);
        return format.format(date);
    }

    public static String formatTime(Context context, Date date)
    {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
        return format.format(date);
    }

    /**
     * Never returns null: a string that cannot be parsed yields the current time instead.
     */
    public static Date parseDate(String format, String dateStr) {
        SimpleDateFormat datefmt = new SimpleDateFormat(format, Locale.ENGLISH);
        Date date = null;
        try {
            date = datefmt.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
            date = new Date();
        }
        return date;
    }

    public static String formatDate(Date date, String format) {
        SimpleDateFormat datefmt = new SimpleDateFormat(format, Locale.CHINESE);
        return datefmt.format(date);
    }

    /**
     * Rebuilds on the first call or when bInvalidated is true; an empty text from a failed build
     * is cached as well and kept until the next invalidation.
     */
    public static synchronized String getCachedDateText(Context context, boolean bInvalidated) {
        if(cachedDate == null || bInvalidated) {
            cachedDate = buildDateText(context);
        }
        return cachedDate;
    }

    public static String buildDateText(Context context) {
        CalendarInfo info;
        try {
            info = new CalendarInfo(context, true);
        } catch (CalendarInfo.CalendarException e) {
            e.printStackTrace();
            return "";
        }
        String text = DateUtils.formatDate(info.getDate(), "M月d日");
        String holiday = info.getHoliday();
        // Without a holiday only the plain date is returned, even when a solar term exists.
        if(holiday == null) return text;

        // The solar term is preferred over the lunar day; with holiday H, no solar term and lunar
        // day L, the summary becomes H, two spaces, then L.
        String summary =  info.getSolarTerm();
        if(summary == null) {
            summary = info.getLunarDay();
        }
        if(summary != null) summary = holiday + "  " + summary;
        else summary = holiday;
        return text + "  " + context.getString(R.string.date_holiday_format, summary);
    }

    /**
     * Each part is padded to two digits, so hour 9 and minute 5 give 09:05.
     */
    public static String formatTimeHm(int hour, int minute) {
        StringBuilder sb = new StringBuilder();
        sb.append(formatTimeNum(hour)).append(":").append(formatTimeNum(minute));
        return sb.toString();
    }

    public static String formatTimeNum(int num) {
        return num < 10 ? "0" + num : String.valueOf(num);
    }
    public static boolean isSameDay(long time1,long time2){
        // Compares calendar days as formatted year-month-day strings in the default time zone, so
        // two times an hour apart on either side of midnight are not the same day.
        SimpleDateFormat sdf=new SimpleDateFormat("yy-MM-dd");
        Date date1=new Date(time1);
        Date date2=new Date(time2);
        String dateStr1= sdf.format(date1);
        String dateStr2= sdf.format(date2);
        if (dateStr1.equals(dateStr2))
            return true;
        return false;
    }


}
