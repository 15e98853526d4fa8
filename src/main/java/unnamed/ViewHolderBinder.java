/*
 * Single-method callback handed a RecyclerView.ViewHolder to bind.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;

public interface ViewHolderBinder {
    void bind(RecyclerView.ViewHolder viewHolder);
}
