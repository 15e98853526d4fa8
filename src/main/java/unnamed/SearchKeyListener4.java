/*
 * Key listener for the progress dialog from AppUtils.showProgressDialog: reporting the search key
 * as handled swallows it, while every other key falls through to the dialog's default handling.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class SearchKeyListener4 implements DialogInterface.OnKeyListener {
    public boolean onKey(DialogInterface dialog, int keyCode, android.view.KeyEvent event) {
        boolean consumed;
        switch (keyCode) {
            case KeyEvent.KEYCODE_SEARCH:
                consumed = true;
                break;

            default:
                consumed = false;
                break;
        }
        return consumed;
    }
}
