/*
 * Swallows the search key in the dialog this listener is attached to. onKey returns true only for
 * the search key code, which keeps that key from the dialog's default handling; every other key
 * returns false and is processed normally.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

import net.renrira.launcher.widget.clockweather.WeatherDetailActivity;

public class SearchKeyListener2 implements DialogInterface.OnKeyListener {
    private final WeatherDetailActivity activity;

    public SearchKeyListener2(WeatherDetailActivity activity){
        this.activity = activity;
    }
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
       boolean consumed = false;
       switch (keyCode) {
         case KeyEvent.KEYCODE_SEARCH:
             consumed = true;
             break;
           }
           return consumed;
    }
}
