package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class ProgressKeyListener implements android.content.DialogInterface.OnKeyListener {

    ProgressKeyListener() {
    }

    // consumes the search key (84) so it does not affect the dialog
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        switch (keyCode) {
        default:
            break;

        case KeyEvent.KEYCODE_SEARCH:
            return true;
        }
        // Every other key is left unhandled, so back still cancels the dialog when it is
        // cancelable.
        return false;
    }
}
