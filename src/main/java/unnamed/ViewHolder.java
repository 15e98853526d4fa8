/*
 * Caches a row's three TextViews so reused rows skip findViewById.
 */
package unnamed;

import android.widget.TextView;

public class ViewHolder {
TextView primaryText;
TextView secondaryText;
TextView tertiaryText;
ViewHolder() {
super();
}
}
