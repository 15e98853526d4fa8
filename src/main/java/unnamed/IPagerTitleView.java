package unnamed;

/**
 * A tab title of the pager indicator: told when it is selected, deselected, and how far it is
 * entered or left while the pages scroll.
 */
public interface IPagerTitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
}
