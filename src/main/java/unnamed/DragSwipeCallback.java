/*
 * Connects ItemTouchHelper gestures on a RecyclerView to an ItemSelectionListener. A move between
 * rows of the same view type is forwarded as onItemMove, and a finished swipe as onItemSelected.
 * During a swipe the row follows the finger and fades, and clearView restores full opacity
 * afterwards. DragViewHolder rows are told when a gesture starts and when it ends.
 */
package unnamed;

import android.graphics.Canvas;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

public class DragSwipeCallback extends ItemTouchHelper.Callback {
    public final ItemSelectionListener adapter;

    public DragSwipeCallback(ItemSelectionListener adapter) {
        this.adapter = adapter;
    }

    /**
     * With long-press drag and swipe both off, gestures begin only through
     * ItemTouchHelper.startDrag or startSwipe.
     */
    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // In a grid, 15 allows dragging up, down, left and right, with no swiping. Otherwise 3
        // allows vertical dragging and 48 allows swiping toward start or end.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            return makeMovementFlags(15, 0);
        }
        return makeMovementFlags(3, 48);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // Returning false refuses the move, so rows never swap across view types.
        if (source.getItemViewType() != target.getItemViewType()) {
            return false;
        }
        this.adapter.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        this.adapter.onItemSelected(viewHolder.getAdapterPosition());
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // Any non-idle state, whether drag or swipe, counts as a start for the holder.
        if (actionState != 0 && (viewHolder instanceof DragViewHolder)) {
            DragViewHolder itemViewHolder = (DragViewHolder) viewHolder;
            itemViewHolder.onDragStarted();
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // onChildDraw lowers alpha during swipes, so without this reset a reused view would stay
        // faded.
        viewHolder.itemView.setAlpha(1.0F);
        if (viewHolder instanceof DragViewHolder) {
            DragViewHolder itemViewHolder = (DragViewHolder) viewHolder;
            itemViewHolder.onDragFinished();
        }
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        // State 1 is swiping. Alpha falls linearly with the distance: a width of 400 and a dX of
        // -100 give 0.75, and a full width gives 0.
        if (actionState == 1) {
            viewHolder.itemView.setAlpha(1.0F - (Math.abs(dX) / ((float) viewHolder.itemView.getWidth())));
            viewHolder.itemView.setTranslationX(dX);
            return;
        }
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }
}
