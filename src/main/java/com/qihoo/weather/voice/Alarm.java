/*
 * Models one voice alarm and moves it between three forms: a database row read through a Cursor, a
 * Parcel for intents, and plain public fields. The Cursor constructor reads by the fixed indexes
 * in AlarmColumns, so the query must use ALARM_QUERY_COLUMNS, and the Parcel writer and reader
 * must list the fields in the same order. DaysOfWeek packs the repeat days into a seven-bit mask,
 * bit 0 for Monday through bit 6 for Sunday. It turns that mask into display text, a boolean
 * array, or the number of days until the next ring.
 */
package com.qihoo.weather.voice;

import com.qihoo.weather.R;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.BaseColumns;

import com.qihoo.weather.R;

import java.text.DateFormatSymbols;
import java.util.Calendar;

public final class Alarm implements Parcelable {

    // Public fields
    public int alarmId;
    /**
     * Hour of day on the 24-hour clock, 0 to 23, taken from Calendar.HOUR_OF_DAY in the default
     * constructor.
     */
    public int hour;
    public int minutes;
    public DaysOfWeek daysOfWeek;
    /**
     * Ring time in milliseconds; the receiver compares it with System.currentTimeMillis() and
     * passes it to the notification's setWhen.
     */
    public long alarmTime;
    /**
     * Stored in the row and the Parcel as the int 1 for true; any other stored value reads back as
     * false.
     */
    public boolean enabled;
    public boolean vibrate;
    public String message;

    // Creates a default alarm at the current time.
    public Alarm() {
        // -1 marks an alarm not yet tied to a row; because equals compares ids only, any two such
        // alarms are equal.
        alarmId = -1;

        // Sets time to now.
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(System.currentTimeMillis());
        hour = c.get(Calendar.HOUR_OF_DAY);
        minutes = c.get(Calendar.MINUTE);
        // Only vibrate is set here; enabled stays false, message null and alarmTime 0 until the
        // caller fills them.
        vibrate = true;
        // A zero mask means the alarm does not repeat.
        daysOfWeek = new DaysOfWeek(0);
    }

    /**
     * Reads the current row of a cursor whose projection is ALARM_QUERY_COLUMNS;
     * ALARM_SUMMARY_QUERY_COLUMNS lacks the columns read at indexes 4 to 7.
     */
    public Alarm(Cursor c) {
        alarmId = c.getInt(AlarmColumns.ALARM_ID_INDEX);
        enabled = c.getInt(AlarmColumns.ALARM_ENABLED_INDEX) == 1;
        hour = c.getInt(AlarmColumns.ALARM_HOUR_INDEX);
        minutes = c.getInt(AlarmColumns.ALARM_MINUTES_INDEX);
        daysOfWeek = new DaysOfWeek(c.getInt(AlarmColumns.ALARM_DAYS_OF_WEEK_INDEX));
        alarmTime = c.getLong(AlarmColumns.ALARM_TIME_INDEX);
        vibrate = c.getInt(AlarmColumns.ALARM_VIBRATE_INDEX) == 1;
        message = c.getString(AlarmColumns.ALARM_MESSAGE_INDEX);
    }

    /**
     * Falls back to the app_name string when message is null or has length 0.
     */
    public String getLabel(Context context) {
        if (message != null && message.length() != 0) {
            return message;
        } else {
            return context.getString(R.string.app_name);
        }
    }

    /**
     * Identity is the alarmId alone, so a reloaded row with a changed hour or days still equals
     * the older copy.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Alarm)) {
            return false;
        }

        Alarm a = (Alarm) o;
        if (a.alarmId == this.alarmId) {
            return true;
        }

        return false;
    }

    // Override hashCode to fulfill the requirements of this class's equals().
    @Override
    public int hashCode() {
        return alarmId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel p, int flags) {
        // Parcel values carry no names, so this order must match the Alarm(Parcel) constructor
        // exactly; AlarmReceiver also rebuilds an Alarm from raw marshalled bytes through CREATOR,
        // so those bytes must follow the same layout.
        p.writeInt(alarmId);
        p.writeInt(enabled ? 1 : 0);
        p.writeInt(hour);
        p.writeInt(minutes);
        // Only the bit mask is written; DaysOfWeek is rebuilt from it on read.
        p.writeInt(daysOfWeek.getBits());
        p.writeLong(alarmTime);
        p.writeInt(vibrate ? 1 : 0);
        p.writeString(message);
    }

    public static final Creator<Alarm> CREATOR = new Creator<Alarm>() {
        @Override
        public Alarm createFromParcel(Parcel p) {
            return new Alarm(p);
        }

        @Override
        public Alarm[] newArray(int size) {
            return new Alarm[size];
        }
    };

    /**
     * Reads in the order writeToParcel wrote; a new field must be added at the same position in
     * both.
     */
    public Alarm(Parcel p) {
        alarmId = p.readInt();
        enabled = p.readInt() == 1;
        hour = p.readInt();
        minutes = p.readInt();
        daysOfWeek = new DaysOfWeek(p.readInt());
        alarmTime = p.readLong();
        vibrate = p.readInt() == 1;
        message = p.readString();
    }

    public static final class DaysOfWeek {

        /**
         * Maps bit index to Calendar weekday constant, index 0 to Calendar.MONDAY and index 6 to
         * Calendar.SUNDAY; the constant is then the index into the DateFormatSymbols weekday
         * arrays.
         */
        public static int[] dayMap = new int[] { Calendar.MONDAY, Calendar.TUESDAY,
                Calendar.WEDNESDAY, Calendar.THURSDAY, Calendar.FRIDAY, Calendar.SATURDAY,
                Calendar.SUNDAY, };

        // Bitmask of all repeating days
        public int bits;

        public DaysOfWeek(int bits) {
            this.bits = bits;
        }

        /**
         * Zero bits give the never string or empty text, and all seven bits give every_day.
         * Otherwise each set day is listed from Monday to Sunday, joined by day_concat, with the
         * full name for one day and short names for more. For example, bits 0b0000101 gives the
         * short Monday name, day_concat, then the short Wednesday name.
         */
        public String toDisplayString(Context context, boolean showNever) {
            StringBuilder ret = new StringBuilder();

            // no days
            if (bits == 0) {
                return showNever ? context.getText(R.string.never).toString() : "";
            }

            // every day
            if (bits == 0x7F) {
                return context.getText(R.string.every_day).toString();
            }

            // count selected days
            int dayCount = 0, days = bits;
            // Counts set bits by shifting right; 0b0000101 takes three passes and counts 2.
            while (days > 0) {
                if ((days & 1) == 1)
                    dayCount++;
                days >>= 1;
            }

            // short or long form?
            DateFormatSymbols dfs = new DateFormatSymbols();
            String[] dayList = (dayCount > 1) ? dfs.getShortWeekdays() : dfs.getWeekdays();

            // selected days
            for (int i = 0; i < 7; i++) {
                if ((bits & (1 << i)) != 0) {
                    ret.append(dayList[dayMap[i]]);
                    // dayCount now holds the names still to append, so the separator goes between
                    // names and never after the last.
                    dayCount -= 1;
                    if (dayCount > 0)
                        ret.append(context.getText(R.string.day_concat));
                }
            }
            return ret.toString();
        }

        /**
         * day is a bit index, 0 for Monday to 6 for Sunday, not a Calendar constant.
         */
        public final boolean isSet(int day) {
            return (bits & (1 << day)) > 0;
        }

        public void set(int day, boolean set) {
            if (set) {
                bits |= (1 << day);
            } else {
                bits &= ~(1 << day);
            }
        }

        public int getBits() {
            return bits;
        }

        /**
         * Index i of the result is the bit for dayMap[i], Monday first.
         */
        public boolean[] getBooleanArray() {
            boolean[] ret = new boolean[7];
            for (int i = 0; i < 7; i++) {
                ret[i] = isSet(i);
            }
            return ret;
        }

        public boolean isRepeating() {
            return bits != 0;
        }

        /**
         * Returns -1 for a non-repeating alarm, 0 when today's bit is set, and otherwise how many
         * days ahead the first set day lies.
         */
        public int getDaysUntilNextAlarm(Calendar calendar) {
            if (bits == 0) {
                return -1;
            }

            // Calendar numbers Sunday 1 through Saturday 7; adding 5 modulo 7 shifts that to this
            // class's bit order, so Monday (2) becomes 0 and Sunday (1) becomes 6.
            int today = (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7;
            int day = 0;
            int dayCount = 0;
            // Walks forward from today and wraps after Sunday. Example: Wednesday gives today 2;
            // with only Monday set, the loop tests 2, 3, 4, 5, 6 and 0 and stops with dayCount 5.
            for (; dayCount < 7; dayCount++) {
                day = (today + dayCount) % 7;
                if (isSet(day)) {
                    break;
                }
            }
            // If bits is nonzero but none of bits 0 to 6 is set, the loop runs out and 7 is
            // returned.
            return dayCount;
        }
    }

    public static class AlarmColumns implements BaseColumns {
        public static final Uri CONTENT_URI = Uri
                .parse("content://net.renrira.launcher.widget.clockweather/alarm");

        /**
         * Hour in 24-hour localtime 0 - 23.
         * <P>
         * Type: INTEGER
         * </P>
         */
        public static final String HOUR = "hour";

        /**
         * Minutes in localtime 0 - 59
         * <P>
         * Type: INTEGER
         * </P>
         */
        public static final String MINUTES = "minutes";

        /**
         * Days of week coded as integer
         * <P>
         * Type: INTEGER
         * </P>
         */
        public static final String DAYS_OF_WEEK = "daysofweek";

        /**
         * Ring time as a long in milliseconds, read with getLong at ALARM_TIME_INDEX.
         */
        public static final String ALARM_TIME = "alarmtime";

        /**
         * True if alarm is active
         * <p>
         * Type: BOOLEAN
         * </p>
         */
        public static final String ENABLED = "enabled";

        /**
         * True if alarm should vibrate
         * <p>
         * Type: BOOLEAN
         * </p>
         */
        public static final String VIBRATE = "vibrate";

        /**
         * Message to show when alarm triggers
         * <P>
         * Type: STRING
         * </P>
         */
        public static final String MESSAGE = "message";

        // Column indexes into ALARM_QUERY_COLUMNS; keep in sync with it.
        static final int ALARM_ID_INDEX = 0;
        static final int ALARM_HOUR_INDEX = 1;
        static final int ALARM_MINUTES_INDEX = 2;
        static final int ALARM_DAYS_OF_WEEK_INDEX = 3;
        static final int ALARM_TIME_INDEX = 4;
        static final int ALARM_ENABLED_INDEX = 5;
        static final int ALARM_VIBRATE_INDEX = 6;
        static final int ALARM_MESSAGE_INDEX = 7;

        /**
         * The order here defines the index constants above; reordering one without the other makes
         * the Cursor constructor read the wrong columns.
         */
        public static final String[] ALARM_QUERY_COLUMNS = { _ID, HOUR, MINUTES, DAYS_OF_WEEK,
                ALARM_TIME, ENABLED, VIBRATE, MESSAGE };

        /**
         * Only id, hour, minutes and repeat days, which is not enough for the Cursor constructor.
         */
        public final static String[] ALARM_SUMMARY_QUERY_COLUMNS = { _ID, HOUR, MINUTES,
                DAYS_OF_WEEK };
    }
}
