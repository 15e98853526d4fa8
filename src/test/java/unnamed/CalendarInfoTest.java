/*
 * Builds CalendarInfo for fixed dates and checks what it derives: the lunar date and text, lunar
 * and Gregorian festivals, the day-off holiday, the solar term, the weekday, the year title and a
 * forecast list's day labels. Every date comes from day, which fixes local noon. The third
 * constructor argument turns the lunar parts on or off. The last test checks that DateFormatter2
 * fails with WeatherException2 for a date before its lunar tables.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class CalendarInfoTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private static Calendar day(int year, int month, int dayOfMonth) {
        Calendar c = Calendar.getInstance();
        // clear() drops the current time's fields, milliseconds included, so two calls for the
        // same date give equal instants.
        c.clear();
        // Calendar months count from zero, so day(2023, 1, 22) sets month 0 and gives January 22,
        // 2023, at 12:00.
        c.set(year, month - 1, dayOfMonth, 12, 0);
        return c;
    }

    @Test
    public void springFestivalIsTheFirstDayOfTheLunarYearAndADayOff() throws Exception {
        CalendarInfo info = new CalendarInfo(context, day(2023, 1, 22), true);
        assertEquals("正月初一", info.getLunarDate());
        assertEquals("农历正月初一", info.getLunarText());
        assertEquals("春节", info.getLunarFestival());
        assertEquals("春节", info.getHoliday());
        assertEquals("星期日", info.getWeekday());
        assertEquals("癸卯兔年", info.getTitle());
    }

    @Test
    public void solarTermAndGregorianFestival() throws Exception {
        assertEquals("冬至", new CalendarInfo(context, day(2024, 12, 21), true).getSolarTerm());
        CalendarInfo nationalDay = new CalendarInfo(context, day(2025, 10, 1), true);
        assertEquals("国庆节", nationalDay.getFestival());
        assertNull(nationalDay.getSolarTerm());
    }

    @Test
    public void forecastLabelsCountFromThisDay() throws Exception {
        CalendarInfo info = new CalendarInfo(context, day(2024, 2, 10), false);
        // Label n names the day n - 1 days after the built one, so 4 gives February 13, 2024, a
        // Tuesday.
        assertEquals("今天", info.getDayLabel(1));
        assertEquals("后天", info.getDayLabel(3));
        assertEquals("周二", info.getDayLabel(4));
        assertEquals("周六", info.getForecastWeekText(1));
        // Without lunar parts the lunar texts are absent.
        assertNull(info.getLunarDate());
    }

    @Test
    public void dateOutsideTheLunarTablesIsTheOlderCodesException() throws Exception {
        try {
            new DateFormatter2(context, day(1800, 1, 1), true);
            // Reached only if the constructor returns without throwing.
            fail();
        } catch (WeatherException2 expected) {
            // DateFormatter2's callers catch WeatherException2
        }
    }
}
