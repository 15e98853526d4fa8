/*
 * Saved state for a preference that stores an enabled flag and an extras Bundle after the base
 * state. Values are read back in the same order they are written.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.preference.Preference;

public class PreferenceSavedState extends Preference.BaseSavedState {

    public static final Parcelable.Creator CREATOR = new PreferenceSavedStateCreator();

    public boolean enabled;
    public Bundle extras;

    public PreferenceSavedState(Parcel source) {
        super(source);
        // Read in write order: the base state, then enabled as an int where only 1 means true,
        // then extras.
        this.enabled = source.readInt() == 1;
        this.extras = source.readBundle();
    }

    public PreferenceSavedState(Parcelable superState) {
        // In this path enabled starts false and extras null until the caller sets them.
        super(superState);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.enabled ? 1 : 0);
        dest.writeBundle(this.extras);
    }
}
