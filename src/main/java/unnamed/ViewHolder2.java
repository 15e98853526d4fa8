/*
 * Caches a grid cell's layout and text view for view recycling.
 */
package unnamed;

import android.widget.LinearLayout;
import android.widget.TextView;

class ViewHolder2 {
    LinearLayout itemLayout;
    TextView itemText;
}
