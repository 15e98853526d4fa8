package unnamed;

public interface ItemSelectionListener {
    boolean onItemMoved(int fromPos, int toPos);

    void onItemSelected(int pos);
}
