package unnamed;

import android.os.Bundle;

public interface BundleCallback {
    /**
     * Called with a result Bundle.
     */
    void onResult(Bundle result);

}
