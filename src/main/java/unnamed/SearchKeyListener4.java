package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Returning true consumes only the search key; every other key passes through to the dialog.
 */
final class SearchKeyListener4 implements DialogInterface.OnKeyListener {
    public boolean onKey(DialogInterface dialoginterface, int i, android.view.KeyEvent keyevent) {
        boolean flag;
        switch (i) {
            case KeyEvent.KEYCODE_SEARCH:
                flag = true;
                break;

            default:
                flag = false;
                break;
        }
        return flag;
    }
}
