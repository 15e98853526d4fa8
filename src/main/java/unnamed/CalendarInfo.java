package unnamed;

import android.content.Context;
import android.text.format.DateFormat;

import com.nlf.calendar.Holiday;
import com.nlf.calendar.Lunar;
import com.nlf.calendar.Solar;
import com.nlf.calendar.util.HolidayUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * The date shown by the widgets, the notification and the forecast rows: Gregorian date and
 * weekday texts, the Chinese lunar date, the 24 solar terms, Gregorian and lunar festivals and the
 * public holidays. The lunar arithmetic is done by the cn.6tail lunar library. Null means "none".
 */
public class CalendarInfo {

    /** Thrown when the date lies outside the years the lunar tables cover. */
    public static class CalendarException extends WeatherException2 {
        public CalendarException(String message) {
            super(null);
            this.message = message;
        }

        private final String message;

        @Override
        public String getMessage() {
            return message;
        }
    }

    public static final int MIN_YEAR = 1901;
    public static final int MAX_YEAR = 2099;

    private static final String[] WEEK_SHORT = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
    private static final String[] WEEK_LONG = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    private final Context context;
    private final Calendar calendar;
    private final boolean withLunar;
    private final boolean withFestival;
    private final boolean withHoliday;
    private Lunar lunar;
    private Solar solar;

    public CalendarInfo(Context context, boolean withLunar) throws CalendarException {
        this(context, Calendar.getInstance(), withLunar, withLunar, true, withLunar);
    }

    public CalendarInfo(Context context, Calendar calendar, boolean withLunar) throws CalendarException {
        this(context, calendar, withLunar, withLunar, true, withLunar);
    }

    /** Today, computing only the parts asked for: lunar date, festivals, week texts, holidays. */
    public CalendarInfo(Context context, boolean withLunar, boolean withFestival, boolean withWeek, boolean withHoliday)
            throws CalendarException {
        this(context, Calendar.getInstance(), withLunar, withFestival, withWeek, withHoliday);
    }

    private CalendarInfo(Context context, Calendar calendar, boolean withLunar, boolean withFestival, boolean withWeek,
                         boolean withHoliday) throws CalendarException {
        this.context = context;
        this.calendar = (Calendar) calendar.clone();
        int year = this.calendar.get(Calendar.YEAR);
        if (year < MIN_YEAR || year > MAX_YEAR) {
            throw new CalendarException("date out of range: " + year);
        }
        this.withLunar = withLunar;
        this.withFestival = withFestival;
        this.withHoliday = withHoliday;
        if (withLunar || withFestival || withHoliday) {
            solar = Solar.fromYmd(year, getMonth(), getDay());
            lunar = solar.getLunar();
        }
    }

    private static String first(List<String> list) {
        return list == null || list.isEmpty() ? null : list.get(0);
    }

    private static String emptyToNull(String s) {
        return s == null || s.length() == 0 ? null : s;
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

    /** 1 to 12. */
    public int getMonth() {
        return calendar.get(Calendar.MONTH) + 1;
    }

    public int getDay() {
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    /** Calendar.SUNDAY (1) to Calendar.SATURDAY (7). */
    public int getDayOfWeek() {
        return calendar.get(Calendar.DAY_OF_WEEK);
    }

    /** "MM/dd", e.g. "03/05". */
    public String formatDate() {
        return DateFormat.format("MM/dd", calendar.getTime()).toString();
    }

    /** "周三". */
    public String getWeekText() {
        return WEEK_SHORT[getDayOfWeek() - 1];
    }

    /** "星期三". */
    public String getWeekday() {
        return WEEK_LONG[getDayOfWeek() - 1];
    }

    public String getWeekDay() {
        return getWeekday();
    }

    /** The forecast row label of this date: 今天, 明天, 后天 seen from today, else its short weekday. */
    public String getDayLabel() {
        int days = GlobalUtils.daysBetween(calendar.getTime(), new Date());
        return days >= 0 && days < 3 ? getDayLabel(days + 1) : getWeekText();
    }

    /** Label of forecast day n, counted from 1 = this date: 今天, 明天, 后天, then the weekday. */
    public String getDayLabel(int n) {
        if (n == 1) {
            return "今天";
        } else if (n == 2) {
            return "明天";
        } else if (n == 3) {
            return "后天";
        }
        return getForecastWeekText(n);
    }

    /** Short weekday of forecast day n, counted from 1 = this date. */
    public String getForecastWeekText(int n) {
        if (n < 1) {
            return null;
        }
        Calendar c = (Calendar) calendar.clone();
        c.add(Calendar.DAY_OF_MONTH, n - 1);
        return WEEK_SHORT[c.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /** The line above the date on the 4x1 bitmap widget: "星期三". */
    public String getDateLabel() {
        return getWeekday();
    }

    /** "星期三 腊月初八" (the weekday alone without lunar data). */
    public String getDayDescription() {
        String lunarDate = getLunarDate();
        return lunarDate == null ? getWeekday() : getWeekday() + " " + lunarDate;
    }

    /** The lunar year, e.g. "乙巳蛇年". */
    public String getTitle() {
        return lunar == null ? getYear() + "年" : lunar.getYearInGanZhi() + lunar.getYearShengXiao() + "年";
    }

    /** The solar term that falls on this date, e.g. "冬至". */
    public String getSolarTerm() {
        return lunar == null ? null : emptyToNull(lunar.getJieQi());
    }

    /** The Gregorian festival of this date, e.g. "国庆节". */
    public String getFestival() {
        return !withFestival || solar == null ? null : first(solar.getFestivals());
    }

    /** The lunar festival of this date, e.g. "中秋节". */
    public String getLunarFestival() {
        return !withFestival || lunar == null ? null : first(lunar.getFestivals());
    }

    /** The public holiday (a day off) this date belongs to, e.g. "春节". */
    public String getHoliday() {
        if (!withHoliday) {
            return null;
        }
        Holiday holiday = HolidayUtil.getHoliday(getYear(), getMonth(), getDay());
        return holiday == null || holiday.isWork() ? null : holiday.getName();
    }

    public String getLunarHoliday() {
        return getLunarFestival();
    }

    /** "腊月初八". */
    public String getLunarDate() {
        return !withLunar || lunar == null ? null : lunar.getMonthInChinese() + "月" + lunar.getDayInChinese();
    }

    /** "初八". */
    public String getLunarDay() {
        return !withLunar || lunar == null ? null : lunar.getDayInChinese();
    }

    /** "农历腊月初八". */
    public String getLunarText() {
        String lunarDate = getLunarDate();
        return lunarDate == null ? null : "农历" + lunarDate;
    }

    /** What the almanac says the day suits, e.g. "宜 祭祀 出行". */
    public String getAlmanacTip() {
        if (lunar == null) {
            return null;
        }
        List<String> yi = lunar.getDayYi();
        if (yi == null || yi.isEmpty()) {
            return null;
        }
        StringBuilder sb = new StringBuilder("宜");
        for (int i = 0; i < yi.size() && i < 3; i++) {
            sb.append(' ').append(yi.get(i));
        }
        return sb.toString();
    }

    public String getPrimaryEvent() {
        String holiday = getHoliday();
        return holiday != null ? holiday : getFestival();
    }

    public String getSecondaryEvent() {
        return getLunarFestival();
    }

    public String getTertiaryEvent() {
        return getSolarTerm();
    }

    /** The lunar year, e.g. "乙巳蛇年": the day description above it already holds the lunar date. */
    public String getDefaultEvent() {
        return getTitle();
    }

    // The older code's names (DateFormatter2).

    public String getHolidayText() {
        return getHoliday();
    }

    public String getHolidayName() {
        return getHoliday();
    }

    public String getFestivalName() {
        String festival = getFestival();
        return festival != null ? festival : getLunarFestival();
    }

    public String getSolarTermName() {
        return getSolarTerm();
    }

    public String getNoteText() {
        return getAlmanacTip();
    }

    public String getExtraText() {
        return lunar == null ? null : getTitle();
    }
}
