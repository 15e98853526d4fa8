package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creator for State. createFromParcel hands the parcel to State's Parcel constructor, which must
 * read values in the same order they were written.
 */
final class StateCreator implements Parcelable.Creator {
    /**
     * Create a new instance of the Parcelable class, instantiating it
     * from the given Parcel whose data had previously been written by
     * {@link Parcelable#writeToParcel Parcelable.writeToParcel()}.
     *
     * @param source The Parcel to read the object's data from.
     * @return Returns a new instance of the Parcelable class.
     */
    public State createFromParcel(Parcel source) {
        return createState(source);
    }

    /**
     * Create a new array of the Parcelable class.
     *
     * @param size Size of the array.
     * @return Returns an array of the Parcelable class, with every entry
     *         initialized to null.
     */
    public State[] newArray(int size) {
        return newStateArray(size);
    }

    public State createState(Parcel source) {
        return new State(source);
    }

    public State[] newStateArray(int size) {
        return new State[size];
    }
}
