/*
 * Dialog key listener that consumes the search key by returning true and passes every other key on
 * to default handling.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class SearchKeyListener3 implements DialogInterface.OnKeyListener {
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_SEARCH:
                return true;
        }

        return false;
    }
}
