package unnamed;

import android.content.Context;

import com.nlf.calendar.Lunar;
import com.nlf.calendar.Solar;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * One day of the calendar (today, or the day a Calendar holds): its Gregorian date and weekday texts, and its
 * Chinese calendar parts (lunar date, solar term, festivals, almanac) computed by the lunar library. A part
 * that the day lacks is null.
 */
public class CalendarInfo {

    private static final String[] DAY_LABELS = {"今天", "明天", "后天"};

    public static class CalendarException extends Exception {
        public CalendarException(String message, Throwable cause) {
            super(message, cause);
        }
    }

    private final Calendar calendar;
    private final Lunar lunar;
    private final Solar solar;

    public CalendarInfo(Context context, boolean today) throws CalendarException {
        this(context, Calendar.getInstance(), today);
    }

    public CalendarInfo(Context context, boolean today, boolean lunarOnly, boolean withFestivals, boolean withAlmanac)
            throws CalendarException {
        this(context, Calendar.getInstance(), today);
    }

    public CalendarInfo(Context context, Calendar calendar, boolean today) throws CalendarException {
        this.calendar = (Calendar) calendar.clone();
        try {
            solar = Solar.fromDate(this.calendar.getTime());
            lunar = solar.getLunar();
        } catch (RuntimeException e) {
            throw new CalendarException("no calendar for " + calendar.getTime(), e);
        }
    }

    public Date getDate() {
        return calendar.getTime();
    }

    public Date getTime() {
        return calendar.getTime();
    }

    public int getYear() {
        return calendar.get(Calendar.YEAR);
    }

    public int getMonth() {
        return calendar.get(Calendar.MONTH) + 1;
    }

    public int getDay() {
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    public int getDayOfWeek() {
        return calendar.get(Calendar.DAY_OF_WEEK);
    }

    public String formatDate() {
        return format("yyyy-MM-dd");
    }

    /** 星期一 ... 星期日 */
    public String getWeekday() {
        return "星期" + solar.getWeekInChinese();
    }

    public String getWeekDay() {
        return getWeekday();
    }

    public String getWeekText() {
        return getWeekday();
    }

    /** The weekday of the day offset days after this one, as 周一 ... 周日. */
    public String getForecastWeekText(int offset) {
        Calendar c = (Calendar) calendar.clone();
        c.add(Calendar.DAY_OF_MONTH, offset);
        return "周" + Solar.fromDate(c.getTime()).getWeekInChinese();
    }

    /** 今天, 明天, 后天 for this day seen from today, else its weekday. */
    public String getDayLabel() {
        int days = GlobalUtils.daysBetween(calendar.getTime(), new Date());
        return days >= 0 && days < DAY_LABELS.length ? DAY_LABELS[days] : getWeekday();
    }

    /** 今天, 明天, 后天 for offset 0 to 2 days after this one, else that day's weekday. */
    public String getDayLabel(int offset) {
        return offset >= 0 && offset < DAY_LABELS.length ? DAY_LABELS[offset] : getForecastWeekText(offset);
    }

    public String getTitle() {
        return format("M月d日");
    }

    public String getDateLabel() {
        return format("M月d日") + " " + getWeekday();
    }

    public String getDayDescription() {
        return format("yyyy年M月d日") + " " + getWeekday();
    }

    public String getSolarTerm() {
        return empty(lunar.getJieQi());
    }

    public String getFestival() {
        return first(solar.getFestivals());
    }

    public String getLunarFestival() {
        return first(lunar.getFestivals());
    }

    public String getLunarHoliday() {
        return getLunarFestival();
    }

    /** A lunar festival first, else a Gregorian one. */
    public String getHoliday() {
        String festival = getLunarFestival();
        return festival != null ? festival : getFestival();
    }

    /** 腊月初五 */
    public String getLunarDate() {
        return lunar.getMonthInChinese() + "月" + lunar.getDayInChinese();
    }

    /** 初五 */
    public String getLunarDay() {
        return lunar.getDayInChinese();
    }

    /** 农历腊月初五 */
    public String getLunarText() {
        return "农历" + getLunarDate();
    }

    /** What the almanac says the day suits, as 宜 followed by its first items. */
    public String getAlmanacTip() {
        List<String> yi = lunar.getDayYi();
        if (yi == null || yi.isEmpty()) {
            return null;
        }
        StringBuilder tip = new StringBuilder("宜");
        for (int i = 0; i < Math.min(3, yi.size()); i++) {
            tip.append(' ').append(yi.get(i));
        }
        return tip.toString();
    }

    public String getPrimaryEvent() {
        return getHoliday();
    }

    public String getSecondaryEvent() {
        return getSolarTerm();
    }

    public String getTertiaryEvent() {
        return getAlmanacTip();
    }

    public String getDefaultEvent() {
        return getLunarText();
    }

    private String format(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(calendar.getTime());
    }

    private static String first(List<String> list) {
        return list == null || list.isEmpty() ? null : list.get(0);
    }

    private static String empty(String text) {
        return text == null || text.length() == 0 ? null : text;
    }
}
