/*
 * Carries a versioned list of messages across Android parcels; each message has text, a link,
 * display timing, version bounds, priority, an enabled flag and a last-shown time. toString
 * renders the whole object as JSON through Gson. Each Msg writes and reads its fields in a fixed
 * order, and the outer object nests them with writeTypedList and createTypedArrayList via
 * Msg.CREATOR.
 */
package com.qihoo.weather.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class AnzaiMsg implements Parcelable {

	public String	    version;
	public List<Msg>	msgs	= new ArrayList<Msg>();

	@Override
	public String toString() {
		return new Gson().toJson(this);
	}

	public static class Msg implements Parcelable {

		public String	id;
		/**
		 * Defaults of a fresh Msg: duration 3000, version bounds and priority -1, disabled,
		 * showType 0.
		 */
		public long	    duration			= 3 * 1000;
		public String	title;
		public String	content;
		public String	url;

		public int	    minVersion			= -1;
		public int	    maxVersion			= -1;
		public int	    priority			= -1;

		public boolean	enabled				= false;

		public int	    showType			= 0;

		/**
		 * last shown time
		 */
		public long	    lastShownTime	= 0;

		public static final Parcelable.Creator<Msg>	CREATOR	= new Parcelable.Creator<Msg>() {

            @Override
			public Msg createFromParcel(Parcel source) {
				return new Msg(source);
			}

            @Override
			public Msg[] newArray(int size) {
				return new Msg[size];
			}
		};

		public Msg() {
		}

        @Override
		public int describeContents() {
			return 0;
		}

        @Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(id);
			dest.writeLong(duration);
			dest.writeString(title);
			dest.writeString(content);
			dest.writeString(url);
			dest.writeInt(minVersion);
			dest.writeInt(maxVersion);
			dest.writeInt(priority);
			// The boolean travels as a byte, 1 or 0, and reads back true for any non-zero byte.
			dest.writeByte((byte) (enabled ? 1 : 0));
			dest.writeInt(showType);
			dest.writeLong(lastShownTime);
		}

		/**
		 * Reads fields in exactly the order writeToParcel writes them; any change must be made on
		 * both sides.
		 */
		public Msg(Parcel in) {
			id = in.readString();
			duration = in.readLong();
			title = in.readString();
			content = in.readString();
			url = in.readString();
			minVersion = in.readInt();
			maxVersion = in.readInt();
			priority = in.readInt();
			enabled = in.readByte() != 0;
			showType = in.readInt();
			lastShownTime = in.readLong();
		}
	}

    @Override
	public int describeContents() {
		return 0;
	}

    @Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(version);
		// Paired with createTypedArrayList in the Parcel constructor; a null list is read back as
		// null rather than empty.
		dest.writeTypedList(msgs);
	}

	public AnzaiMsg() {
	}

	public AnzaiMsg(Parcel in) {
		version = in.readString();
		// Replaces the default empty list with the one rebuilt from the parcel.
		this.msgs = in.createTypedArrayList(Msg.CREATOR);
	}

	public static final Parcelable.Creator<AnzaiMsg>	CREATOR	= new Parcelable.Creator<AnzaiMsg>() {

                                                                    @Override
	                                                                public AnzaiMsg createFromParcel(Parcel source) {
		                                                                return new AnzaiMsg(source);
	                                                                }

                                                                    @Override
	                                                                public AnzaiMsg[] newArray(int size) {
		                                                                return new AnzaiMsg[size];
	                                                                }
                                                                };
}
