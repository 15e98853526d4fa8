/*
 * Holds one alarm's settings and moves them between a query row, a Parcel and the UI. Each
 * constructor fills the same public fields: from a cursor by fixed column index, from a Parcel in
 * the order writeToParcel writes, or from the current clock for a new alarm. Identity is the alarm
 * id alone.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Calendar;

import net.renrira.launcher.widget.clockweather.R;

public final class Alarm implements Parcelable
{
    public static final Parcelable.Creator CREATOR = new AlarmCreator();

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel p, int flags)
    {
        // Field order here must match the reads in Alarm(Parcel); booleans travel as 1 or 0.
        p.writeInt(alarmId);
        p.writeInt(enabled ? 1 : 0);
        p.writeInt(hour);
        p.writeInt(minute);
        p.writeInt(daysOfWeek.getBits());
        p.writeLong(alarmTime);
        p.writeInt(vibrate ? 1 : 0);
        p.writeString(message);
    }

    public Alarm(Cursor c)
    {
        // Column indexes read here: 0 id, 1 hour, 2 minute, 3 day bits, 4 alarm time, 5 enabled, 6
        // vibrate, 7 message; the cursor must supply them in that order.
        alarmId = c.getInt(0);
        enabled = c.getInt(5) == 1;
        hour = c.getInt(1);
        minute = c.getInt(2);
        daysOfWeek = new DaysOfWeek(c.getInt(3));
        alarmTime = c.getLong(4);
        vibrate = c.getInt(6) == 1;
        message = c.getString(7);
    }

    public Alarm(Parcel p)
    {
        alarmId = p.readInt();
        enabled = p.readInt() == 1;
        hour = p.readInt();
        minute = p.readInt();
        daysOfWeek = new DaysOfWeek(p.readInt());
        alarmTime = p.readLong();
        vibrate = p.readInt() == 1;
        message = p.readString();
    }

    public Alarm()
    {
        // Id -1 marks an alarm not yet stored; enabled stays false, alarmTime 0 and message null.
        alarmId = -1;
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        minute = calendar.get(Calendar.MINUTE);
        vibrate = true;
        daysOfWeek = new DaysOfWeek(0);
    }

    public String getLabel(Context context)
    {
        // A null or empty message falls back to the default label resource.
        if(message != null && message.length() != 0)
            return message;
        else
            return context.getString(R.string.default_label);
    }

    public int alarmId;
    
    @Override
	public int hashCode() {
		return alarmId;
	}
    
    @Override
	public boolean equals(Object o) {
    	// Equal whenever ids match, even if every other field differs, so two unsaved alarms with
    	// id -1 compare equal.
    	if (o instanceof Alarm) {
    		Alarm other = (Alarm) o;
    		if (alarmId == other.alarmId) {
    			return true;
    		}
    	}
    	return false;
	}

    public boolean enabled;

    public int hour;
    public int minute;
    public DaysOfWeek daysOfWeek;
    public long alarmTime;
    public boolean vibrate;
    public String message;
}
