package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creator for ItemState. Reading is delegated to ItemState's Parcel constructor, which must
 * consume values in the order they were written.
 */
final class ItemStateCreator implements Parcelable.Creator {
    /**
     * Create a new instance of the Parcelable class, instantiating it
     * from the given Parcel whose data had previously been written by
     * {@link Parcelable#writeToParcel Parcelable.writeToParcel()}.
     *
     * @param source The Parcel to read the object's data from.
     * @return Returns a new instance of the Parcelable class.
     */
    public ItemState createFromParcel(Parcel source) {
        return createItem(source);
    }

    /**
     * Create a new array of the Parcelable class.
     *
     * @param size Size of the array.
     * @return Returns an array of the Parcelable class, with every entry
     *         initialized to null.
     */
    public ItemState[] newArray(int size) {
        return newItemArray(size);
    }

    public ItemState createItem(Parcel source) {
        return new ItemState(source);
    }

    public ItemState[] newItemArray(int size) {
        return new ItemState[size];
    }
}
