package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creator behind PreferenceSavedState.CREATOR, which Android reads when unparcelling. It only
 * delegates to the Parcel constructor, which must read fields in the order writeToParcel wrote
 * them.
 */
final class PreferenceSavedStateCreator implements Parcelable.Creator {
    /**
     * Create a new instance of the Parcelable class, instantiating it
     * from the given Parcel whose data had previously been written by
     * {@link Parcelable#writeToParcel Parcelable.writeToParcel()}.
     *
     * @param source The Parcel to read the object's data from.
     * @return Returns a new instance of the Parcelable class.
     */
    public PreferenceSavedState createFromParcel(Parcel source) {
        return createPreferenceSavedState(source);
    }

    /**
     * Create a new array of the Parcelable class.
     *
     * @param size Size of the array.
     * @return Returns an array of the Parcelable class, with every entry
     *         initialized to null.
     */
    public PreferenceSavedState[] newArray(int size) {
        return newPreferenceSavedStateArray(size);
    }

    public PreferenceSavedState createPreferenceSavedState(Parcel source) {
        return new PreferenceSavedState(source);
    }

    public PreferenceSavedState[] newPreferenceSavedStateArray(int size) {
        return new PreferenceSavedState[size];
    }
}
