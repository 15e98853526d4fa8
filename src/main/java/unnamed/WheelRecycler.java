/*
 * Keeps removed wheel item views in two pools, one for positions with data and one for blank
 * positions, so they can be reused.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import com.qihoo.weather.view.wheel.WheelView;

import java.util.LinkedList;
import java.util.List;

/**
 * 暂存所有View的容器，用来滚动动画的平滑展示.
 */
public class WheelRecycler {

	/** 置空的View，不展示时的 */
	public List< View > emptyViews;
	/** 普通展示的View */
	public List< View > itemViews;

	/** 当前WheelView对象 */
	public WheelView wheelView;

	public WheelRecycler(WheelView wheel) {
		this.wheelView = wheel;
	}

	/**
	 * Walks the children with maxValueIndex as the item index of child i. A child outside newIndex
	 * is recycled and removed without advancing i, since the next child shifts into slot i. A
	 * removal at slot 0 advances the first index: with oldIndex 5, children for 5 to 7 and a span
	 * holding 6 to 8, child 5 is removed and 6 is returned.
	 */
	public int recycleItems(LinearLayout layout, int oldIndex, Span newIndex) {
		int maxValueIndex = oldIndex;

		for (int i = 0; i < layout.getChildCount();) {
				if (!newIndex.contains(maxValueIndex)) {
					recycleView(layout.getChildAt(i), maxValueIndex);
					layout.removeViewAt(i);
					if (i == 0) { // first item
						oldIndex++;
					}
				} else { // not for recycle
					i++;
				}
			maxValueIndex++;
		}
		return oldIndex;
	}

	/**
	 * 取出一个用来空置的View
	 */
	public View getEmptyItem() {
		return pollView(emptyViews);
	}

	/**
	 * 取出一个用来正常展示的View
	 */
	public View getItem() {
		return pollView(itemViews);
	}

	/**
	 * 清空容器
	 */
	public void clearAll() {
		if (itemViews != null) {
			itemViews.clear();
		}
		if (emptyViews != null) {
			emptyViews.clear();
		}
	}

	/**
	 * 插入View
	 *
	 * @param view
	 * @param cache
	 * @return
	 */
	public final List< View > addViewToList(View view, List< View > cache) {
		if (cache == null) {
			cache = new LinkedList< View >();
		}
		cache.add(view);
		return cache;
	}

	/**
	 * 根据位置，不同是否需要置空
	 */
	public final void recycleView(View view, int index) {
		int count = wheelView.getViewAdapter().getItemsCount();
		// Positions outside the adapter's range go to the blank pool unless the wheel is cyclic.
		if ((index < 0 || index >= count) && !wheelView.isCyclic()) {

			emptyViews = addViewToList(view, emptyViews);
		} else {
			while (index < 0) {
				index = count + index;
			}
			index = index % count;
			itemViews = addViewToList(view, itemViews);
		}
	}

	/**
	 * 取出第一个View对象，已取出的不可取第二次
	 */
	public final View pollView(List< View > views) {
		// Takes from the front, so views come back in the order they were recycled.
		if (views != null && views.size() > 0) {
			View view = views.get(0);
			views.remove(0);
			return view;
		}
		return null;
	}
}
