/*
 * Callbacks for a paged view: page selection, loaded item geometries, scroll offsets and
 * scroll-state changes.
 */
package unnamed;

import java.util.List;

public interface PagerListener {

    void onPageSelected(int position);

    void onPagesLoaded(List<ItemGeometry> items);

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageScrollStateChanged(int state);
    
}
