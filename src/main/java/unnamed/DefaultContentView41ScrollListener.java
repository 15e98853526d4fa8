/*
 * Scroll listener for the content view's list that snaps the list to a whole item once scrolling
 * stops, and forwards events to an optional outside listener. When the list goes idle it picks a
 * target position, records it as the selected index and posts message 1 for the view's handler to
 * scroll.
 */
package unnamed;

import android.os.Message;
import android.view.View;
import android.widget.AbsListView;

import net.renrira.launcher.widget.clockweather.DefaultContentView41;

public final class DefaultContentView41ScrollListener implements
		ScrollableListener {
	final DefaultContentView41 view;
	private int scrollState;

	private DefaultContentView41ScrollListener(DefaultContentView41 view) {
		this.view = view;
		this.scrollState = 0;
	}

	public DefaultContentView41ScrollListener(DefaultContentView41 view,
			DefaultContentView41UpdateTask marker) {
		this(view);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if (DefaultContentView41.getScrollListener(this.view) != null) {
			DefaultContentView41.getScrollListener(this.view).onScroll(view,
					firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		int firstCompletePosition;
		// Repeated reports of the same state are dropped, so neither the alignment nor the
		// forwarding runs twice.
		if (this.scrollState != scrollState) {
			this.scrollState = scrollState;

			// Once scrolling stops, align the list to an item
			if (scrollState == 0) {
				View childView = DefaultContentView41.getListView(this.view)
						.getChildAt(0);
				// With no visible child there is nothing to align, and the outside listener is not
				// told of this change.
				if (childView == null) {
					return;
				}

				firstCompletePosition = DefaultContentView41.getListView(
						this.view)
						.getFirstVisiblePosition();
				int lastCompletePosition = DefaultContentView41.getListView(
						this.view)
						.getLastVisiblePosition();
				Message msg = Message.obtain();
				msg.what = 1;
				int itemOffset = DefaultContentView41.getItemOffset(this.view,
						childView);
				// A positive first-child offset, for example 30, targets the last visible
				// position; otherwise the first visible one is used.
				if (itemOffset > 0) {
					firstCompletePosition = lastCompletePosition;
				}

				DefaultContentView41.setSelectedIndex(this.view,
						firstCompletePosition);
				msg.arg1 = itemOffset;
				msg.arg2 = firstCompletePosition;

				DefaultContentView41.getHandler(this.view).sendMessage(msg);
			}

			if (DefaultContentView41.getScrollListener(this.view) != null) {
				DefaultContentView41.getScrollListener(this.view)
						.onScrollStateChanged(view, scrollState);
			}
		}
	}

	@Override
	public boolean isScrollable() {
		// True only for state 2, AbsListView's fling state.
		return this.scrollState == 2;
	}
}
