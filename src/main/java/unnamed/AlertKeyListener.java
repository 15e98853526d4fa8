package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class AlertKeyListener implements android.content.DialogInterface.OnKeyListener {

    AlertKeyListener() {
    }

    // consumes the search key (84) so it does not affect the dialog
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        switch (keyCode) {
        default:
            break;

        case 84:
            return true;
        }
        // Returning false leaves every other key, including back, to the dialog's default
        // handling.
        return false;
    }
}
