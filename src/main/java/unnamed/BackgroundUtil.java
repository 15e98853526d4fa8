/*
 * Sets a view's background through View.setBackground, with the lint check for newer APIs
 * suppressed.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.view.View;

@SuppressLint("NewApi")
public class BackgroundUtil {

    public static void setBackground(View view, Drawable background) {
        view.setBackground(background);
    }

}
