/*
 * Gives geometry for positions past either end of a list by shifting the nearest end item
 * sideways.
 */
package unnamed;

import android.annotation.TargetApi;
import android.os.Build;

import java.util.List;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class ItemCycler {

	/**
	 * 获取循环展示的视图对象
	 *
	 * @param items
	 * @param pos
	 * @return
	 */
	public static ItemGeometry getCyclicItem(List<ItemGeometry> items, int pos) {
		int listSize = items.size();
		int maxSize = listSize - 1;
		if (pos >= 0 && pos <= maxSize) {
			return items.get(pos);
		}
		ItemGeometry item = new ItemGeometry();
		int offset;
		// Offset counts item widths past the end: with 3 items, position 5 shifts the last item 3
		// widths right, and position -2 shifts the first item 2 widths left. The list must not be
		// empty.
		if (pos < 0) {
			offset = pos;
			pos = 0;
		} else {
			offset = pos - listSize + 1;
			pos = maxSize;
		}

		ItemGeometry sourceItem = items.get(pos);

		float itemWidth = sourceItem.getWidth();

		item.x1 = sourceItem.x1 + offset * itemWidth;
		item.y1 = sourceItem.y1;

		item.x2 = sourceItem.x2 + offset * itemWidth;
		item.y2 = sourceItem.y2;

		item.x3 = sourceItem.x3 + offset * itemWidth;
		item.y3 = sourceItem.y3;

		item.x4 = sourceItem.x4 + offset * sourceItem.getWidth();
		item.y4 = sourceItem.y4;

		return item;
	}
}
