/*
 * Interface declaring one method that takes a Window, an int of flags and a boolean.
 */
package unnamed;

import android.view.Window;

public interface WindowStyler {

    void applyWindowFlags(Window window, int flags, boolean set);

}
