package unnamed;

import android.content.Context;

import java.util.Calendar;

/**
 * The older code's name for CalendarInfo. Its constructors throw CalendarException, which is a
 * WeatherException2, the exception the older callers catch.
 */
public class DateFormatter2 extends CalendarInfo {

    public DateFormatter2(Context context, boolean withLunar) throws CalendarException {
        super(context, withLunar);
    }

    public DateFormatter2(Context context, Calendar calendar, boolean withLunar) throws CalendarException {
        super(context, calendar, withLunar);
    }
}
