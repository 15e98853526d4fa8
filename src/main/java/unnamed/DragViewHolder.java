package unnamed;

/**
 * A list row that is told when a drag or swipe of it starts and ends (DragSwipeCallback).
 */
public interface DragViewHolder {
    void onDragStarted();

    void onDragFinished();
}
