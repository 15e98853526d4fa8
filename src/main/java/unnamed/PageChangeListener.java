/*
 * Paging callbacks: scroll progress, page selection, scroll state changes, plus separate start and
 * end notifications.
 */
package unnamed;

public interface PageChangeListener {
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    public void onPageSelected(int position);

    public void onPageEnd();

    public void onPageStart();

    public void onPageScrollStateChanged(int state);
}
