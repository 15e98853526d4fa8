/*
 * Scroll listener that also reports whether its list may currently scroll.
 */
package unnamed;

import android.widget.AbsListView;

public interface ScrollableListener extends AbsListView.OnScrollListener {

	/**
	 * 是否允许滚动
	 */
	public boolean isScrollable();

}
