/*
 * Swallows the search key on the dialog it is attached to by returning true, so the dialog's own
 * handling skips it for both key down and key up; every other key returns false and is handled as
 * usual.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

import net.renrira.launcher.widget.clockweather.CityQueryActivity;

public class SearchKeyListener implements DialogInterface.OnKeyListener {
final CityQueryActivity activity;
public SearchKeyListener(CityQueryActivity activity) {
super();
this.activity = activity;
}
public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
boolean consumed;
// consume the search key (84)
switch(keyCode) {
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
