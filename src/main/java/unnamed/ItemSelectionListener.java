/*
 * Callback contract for moving an item between two positions and for selecting the item at a
 * position.
 */
package unnamed;

public interface ItemSelectionListener {
    boolean onItemMove(int fromPos, int toPos);

    void onItemSelected(int pos);
}
