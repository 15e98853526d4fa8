/*
 * Stores the weekdays an alarm repeats on as a 7-bit mask, bit 0 Monday through bit 6 Sunday, and
 * turns it into display text, a boolean array or the distance to the next set day.
 */
package unnamed;

import android.content.Context;

import java.text.DateFormatSymbols;
import java.util.Calendar;

import net.renrira.launcher.widget.clockweather.R;

public final class DaysOfWeek
{
    DaysOfWeek(int bits)
    {
        this.bits = bits;
    }

    public String toDisplayString(Context context, boolean showNever)
    {
        StringBuilder builder = new StringBuilder();
        // 0 means no day, shown as the never text or an empty string; 127 is all seven bits, shown
        // as every day.
        if (this.bits == 0)
        {
            if (showNever)
                return context.getText(R.string.never).toString();
            return "";
        }
        if (this.bits == 127)
            return context.getText(R.string.every_day).toString();
        int count = 0;
        // count the days that are set
        for (int remaining = this.bits; remaining > 0; remaining >>= 1)
            if ((remaining & 0x1) == 1)
        	count++;
        
        int days = count;
        
        DateFormatSymbols dateFormatSymbols = new DateFormatSymbols();
        
        
        String[] weekdayNames = null;
        
        // Several days use short names, a single day its full name.
        if(days > 1){
        	weekdayNames = dateFormatSymbols.getShortWeekdays();
        }else{
        	weekdayNames = dateFormatSymbols.getWeekdays();
        }
        
        
        // Example: bits 5 sets Monday and Wednesday, so days is 2 and the result is the short
        // Monday name, the day_concat separator, then the short Wednesday name.
        for (count = 0; count < 7; count++)
        	if ((this.bits & 1 << count) != 0)
        	{
        		builder.append(weekdayNames[calendarDayMap[count]]);
        		days--;
        		if (days > 0)
        			builder.append(context.getText(R.string.day_concat));
            
            }
        return builder.toString();
    }
    
    private boolean isDaySet(int day)
    {
        if ((this.bits & 1 << day) > 0)
            return true;
        return false;
    }

    public void setDay(int day, boolean set)
    {
        if (set)
            this.bits |= 1 << day;
        else
            this.bits &= ~(1 << day);
    }

    public int getBits()
    {
        return this.bits;
    }

    public boolean[] toBooleanArray()
    {
        boolean[] array = new boolean[7];
        for (int i = 0; i < 7; i++)
        	array[i] = isDaySet(i);
        
        return array;
    }

    public boolean hasDays()
    {
        if (this.bits != 0)
            return true;
        return false;
    }

    /**
     * Returns days from the calendar's day to the first set day, today counting as 0, or -1 when
     * no day is set. Example: Wednesday gives i = (5 + 4) % 7 = 2; with only Friday (bit 4) set
     * the loop stops at 2.
     */
    public int getNextDayIndex(Calendar calendar)
    {
        int nextDayIndex = -1;
        if (this.bits == 0)
        {
            nextDayIndex = -1;
        }
        else
        {
            // bit 0 is Monday
            int i = (5 + calendar.get(Calendar.DAY_OF_WEEK)) % 7;
            for (nextDayIndex = 0; nextDayIndex < 7; nextDayIndex++)
            	if (isDaySet((i + nextDayIndex) % 7))
                break;
        }
        return nextDayIndex;
    }

    /**
     * Maps bit index to Calendar day constants (Monday 2 up to Sunday 1), which also index the
     * DateFormatSymbols weekday arrays.
     */
    private static int[] calendarDayMap = new int[] { 2, 3, 4, 5, 6, 7, 1 };
    private int bits;
}
