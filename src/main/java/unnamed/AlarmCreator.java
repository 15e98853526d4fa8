/*
 * Rebuilds Alarm objects for Alarm.CREATOR, leaving the field reading to the Alarm(Parcel)
 * constructor and typing arrays as Alarm[].
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

final class AlarmCreator implements Parcelable.Creator
{
	@Override
	public Object createFromParcel(Parcel p)
	{
		return createAlarm(p);
	}

	@Override
	public Object[] newArray(int size)
	{
		return newAlarmArray(size);
	}

	public Alarm createAlarm(Parcel p)
	{
		return new Alarm(p);
	}

	public Alarm[] newAlarmArray(int size)
	{
		return new Alarm[size];
	}
}
