/*
 * Keeps a LinearLayout of item views that never joins the view tree, and drives its measure,
 * layout and draw by hand. onDraw translates the canvas so the current item sits in the middle,
 * shifted by scrollingOffset. Touches go to ScrollController, which reports pixel deltas through
 * scrollCallback. doScroll folds whole item heights into currentItem and keeps the remainder in
 * scrollingOffset. rebuildItems runs on each draw: it lets WheelRecycler keep views still in range
 * and adds adapter views around them. firstItem names the adapter index of the layout's first
 * child.
 */
package com.qihoo.weather.view.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.LinkedList;
import java.util.List;

import unnamed.AbstractWheelAdapter;
import unnamed.OnWheelChangedListener;
import unnamed.ScrollController;
import unnamed.Span;
import unnamed.WheelRecycler;
import unnamed.WheelScrollListener;

/**
 * A vertical wheel of items (after the Apache-2.0 android-wheel WheelView): the current item sits in
 * the middle, a drag or fling turns the wheel and it settles on a whole item. Item views come from
 * an AbstractWheelAdapter and are reused through WheelRecycler.
 */
public class WheelView extends View {
    /**
     * Horizontal inset in pixels on each side. The items layout is the view width minus twice
     * this.
     */
    private static final int PADDING = 10;

    private int currentItem = 0;
    private int visibleItems = 5;
    /**
     * Cached once the first item's height is known; 0 means not yet known.
     */
    private int itemHeight = 0;
    private boolean isCyclic = false;
    private boolean scrollingPerformed;
    /**
     * Pixels the wheel is turned past currentItem. Positive values shift the items down and reveal
     * earlier indices.
     */
    private int scrollingOffset;
    private LinearLayout itemsLayout;
    /**
     * Can fall below 0 or past the last index on a plain wheel, where empty items fill those
     * positions.
     */
    private int firstItem;
    private AbstractWheelAdapter viewAdapter;
    private final WheelRecycler recycle = new WheelRecycler(this);
    private final ScrollController scroller;
    private final List<OnWheelChangedListener> changingListeners = new LinkedList<OnWheelChangedListener>();
    private final List<WheelScrollListener> scrollingListeners = new LinkedList<WheelScrollListener>();

    private final ScrollController.ScrollCallback scrollCallback = new ScrollController.ScrollCallback() {
        @Override
        public void onStart() {
            scrollingPerformed = true;
            for (WheelScrollListener listener : scrollingListeners) {
                listener.onScrollingStarted(WheelView.this);
            }
        }

        @Override
        public void onScroll(int dy) {
            doScroll(dy);
            int height = getHeight();
            // Stops the scroll once the offset would pass one view height in either direction and
            // pins the offset at that limit.
            if (scrollingOffset > height) {
                scrollingOffset = height;
                scroller.abortScroll();
            } else if (scrollingOffset < -height) {
                scrollingOffset = -height;
                scroller.abortScroll();
            }
        }

        @Override
        public void onStop() {
            if (scrollingPerformed) {
                for (WheelScrollListener listener : scrollingListeners) {
                    listener.onScrollingFinished(WheelView.this);
                }
                scrollingPerformed = false;
            }
            // Any leftover offset is dropped, so the redraw centres currentItem exactly.
            scrollingOffset = 0;
            invalidate();
        }

        @Override
        public void onFinish() {
            // settle on a whole item
            if (Math.abs(scrollingOffset) > 1) {
                scroller.startScroll(scrollingOffset, 0);
            }
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new ScrollController(context, scrollCallback);
    }

    public AbstractWheelAdapter getViewAdapter() {
        return viewAdapter;
    }

    public void setViewAdapter(AbstractWheelAdapter viewAdapter) {
        this.viewAdapter = viewAdapter;
        invalidateWheel(true);
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
    }

    public boolean isCyclic() {
        return isCyclic;
    }

    public void setCyclic(boolean isCyclic) {
        this.isCyclic = isCyclic;
        invalidateWheel(false);
    }

    public void setWheelBackground(int resource) {
        setBackgroundResource(resource);
    }

    public void addChangedListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(WheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** A cyclic wheel wraps an index outside its items (-1 is the last); a plain wheel ignores it. */
    public void setCurrentItem(int index) {
        if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
            return;
        }
        int itemCount = viewAdapter.getItemsCount();
        if (index < 0 || index >= itemCount) {
            if (!isCyclic) {
                return;
            }
            // Wraps the index into range: with 7 items, -1 becomes 6 and 9 becomes 2.
            while (index < 0) {
                index += itemCount;
            }
            index %= itemCount;
        }
        if (index != currentItem) {
            // The new item starts centred with no leftover offset. doScroll saves its offset
            // around this call for that reason.
            scrollingOffset = 0;
            int old = currentItem;
            currentItem = index;
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, old, currentItem);
            }
            invalidate();
        }
    }

    /**
     * true drops every cached view and the offset, as needed for a new adapter. false only hands
     * the present views to the recycler so the next draw rebuilds them.
     */
    public void invalidateWheel(boolean clearCaches) {
        if (clearCaches) {
            recycle.clearAll();
            if (itemsLayout != null) {
                itemsLayout.removeAllViews();
            }
            scrollingOffset = 0;
        } else if (itemsLayout != null) {
            recycle.recycleItems(itemsLayout, firstItem, new Span());
        }
        invalidate();
    }

    /**
     * Before any item is laid out, the height is split evenly: 250 px over 5 items gives 50. That
     * value is not cached.
     */
    private int getItemHeight() {
        if (itemHeight != 0) {
            return itemHeight;
        }
        if (itemsLayout != null && itemsLayout.getChildAt(0) != null) {
            itemHeight = itemsLayout.getChildAt(0).getHeight();
            return itemHeight;
        }
        return getHeight() / visibleItems;
    }

    /**
     * First measures the items unconstrained to find their natural width. It then resolves this
     * view's width from the spec and padding, and remeasures the items at exactly that width less
     * padding. Items 120 wide under AT_MOST 100 give 140, capped to 100, with items at 80.
     */
    private int calculateLayoutWidth(int widthSize, int mode) {
        if (itemsLayout == null) {
            itemsLayout = new LinearLayout(getContext());
            itemsLayout.setOrientation(LinearLayout.VERTICAL);
        }
        itemsLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        itemsLayout.measure(MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int width = itemsLayout.getMeasuredWidth();
        if (mode == MeasureSpec.EXACTLY) {
            width = widthSize;
        } else {
            width = Math.max(width + 2 * PADDING, getSuggestedMinimumWidth());
            if (mode == MeasureSpec.AT_MOST && widthSize < width) {
                width = widthSize;
            }
        }
        itemsLayout.measure(MeasureSpec.makeMeasureSpec(Math.max(width - 2 * PADDING, 0), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        return width;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // lay out the visible items around the current one to measure them
        if (itemsLayout != null) {
            recycle.recycleItems(itemsLayout, firstItem, new Span());
        }
        // This first pass only ensures itemsLayout exists. The loop then prepends items from the
        // bottom up, so the layout ends in index order: currentItem 3 with 5 visible adds 5 down
        // to 1, leaving firstItem 1.
        int width = calculateLayoutWidth(widthSize, MeasureSpec.UNSPECIFIED);
        for (int i = currentItem + visibleItems / 2; i >= currentItem - visibleItems / 2; i--) {
            if (addViewItem(i, true)) {
                firstItem = i;
            }
        }
        // Measures again with the real width mode, now that the items exist.
        width = calculateLayoutWidth(widthSize, widthMode);

        int height;
        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else {
            // Without an exact height, the view is the visible count times the first item's
            // height, for example 5 × 40 = 200, capped under AT_MOST.
            if (itemsLayout.getChildAt(0) != null) {
                itemHeight = itemsLayout.getChildAt(0).getMeasuredHeight();
            }
            height = Math.max(itemHeight * visibleItems, getSuggestedMinimumHeight());
            if (heightMode == MeasureSpec.AT_MOST) {
                height = Math.min(height, heightSize);
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The items sit at the origin; onDraw's translate applies the horizontal padding.
        itemsLayout.layout(0, 0, r - l - 2 * PADDING, b - t);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (viewAdapter != null && viewAdapter.getItemsCount() > 0) {
            // When the set of children changed, re-measure and lay out so new views have sizes
            // before drawing.
            if (rebuildItems()) {
                calculateLayoutWidth(getWidth(), MeasureSpec.EXACTLY);
                itemsLayout.layout(0, 0, getWidth() - 2 * PADDING, getHeight());
            }
            canvas.save();
            // Layout y that goes to the view's top so the current item is centred. With
            // currentItem 5, firstItem 3, items 40 high and a view 200 high, top is 80 + (40 -
            // 200) / 2 = 0, so the item spans 80 to 120.
            int top = (currentItem - firstItem) * getItemHeight() + (getItemHeight() - getHeight()) / 2;
            canvas.translate(PADDING, -top + scrollingOffset);
            itemsLayout.draw(canvas);
            canvas.restore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || viewAdapter == null) {
            return true;
        }
        // Once the finger moves, ancestors are stopped from intercepting, so a scrolling parent
        // cannot take the drag.
        if (event.getAction() == MotionEvent.ACTION_MOVE && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return scroller.onTouchEvent(event);
    }

    /** Moves the wheel by delta pixels; whole items passed become the new current item. */
    private void doScroll(int delta) {
        scrollingOffset += delta;
        int itemHeight = getItemHeight();
        if (itemHeight == 0) {
            return;
        }
        // With items 40 high and an offset of 90, count is 2, the remainder of 10 is ignored, and
        // the wheel moves two items back keeping 10. With 70, the remainder of 30 exceeds 20, so
        // count becomes 2 and the offset -10.
        int count = scrollingOffset / itemHeight;
        int pos = currentItem - count;
        int itemCount = viewAdapter.getItemsCount();
        int fixPos = scrollingOffset % itemHeight;
        // A remainder of up to half an item stays on the current item; past that, the nearer
        // neighbour becomes current.
        if (Math.abs(fixPos) <= itemHeight / 2) {
            fixPos = 0;
        }
        if (isCyclic && itemCount > 0) {
            if (fixPos > 0) {
                pos--;
                count++;
            } else if (fixPos < 0) {
                pos++;
                count--;
            }
            while (pos < 0) {
                pos += itemCount;
            }
            pos %= itemCount;
        } else {
            // A plain wheel stops at its ends. count is cut so pos lands on 0 or the last index,
            // and the leftover offset keeps the extra travel.
            if (pos < 0) {
                count = currentItem;
                pos = 0;
            } else if (pos >= itemCount) {
                count = currentItem - itemCount + 1;
                pos = itemCount - 1;
            } else if (pos > 0 && fixPos > 0) {
                pos--;
                count++;
            } else if (pos < itemCount - 1 && fixPos < 0) {
                pos++;
                count--;
            }
        }
        // setCurrentItem zeroes scrollingOffset, so the value is saved first and the consumed
        // items are subtracted from it afterwards.
        int offset = scrollingOffset;
        if (pos != currentItem) {
            setCurrentItem(pos);
        } else {
            invalidate();
        }
        scrollingOffset = offset - count * itemHeight;
        if (scrollingOffset > getHeight()) {
            scrollingOffset = scrollingOffset % getHeight() + getHeight();
        }
    }

    /**
     * Grows two items at a time around currentItem until they cover the view: with items 40 high
     * in a view 200 high, this gives 5 items from currentItem - 2. A nonzero offset adds one more
     * on the revealed side, plus any whole items it spans.
     */
    private Span getItemsRange() {
        if (getItemHeight() == 0) {
            return null;
        }
        int first = currentItem;
        int count = 1;
        while (count * getItemHeight() < getHeight()) {
            first--;
            count += 2;
        }
        if (scrollingOffset != 0) {
            if (scrollingOffset > 0) {
                first--;
            }
            count++;
            int emptyItems = scrollingOffset / getItemHeight();
            first -= emptyItems;
            count += Math.abs(emptyItems);
        }
        return new Span(first, count);
    }

    private boolean rebuildItems() {
        Span range = getItemsRange();
        if (range == null) {
            return false;
        }
        // The index returned by the recycler becomes firstItem. updated is also set when the kept
        // views do not start at or fill the range.
        int first = recycle.recycleItems(itemsLayout, firstItem, range);
        boolean updated = firstItem != first;
        firstItem = first;
        if (!updated) {
            updated = firstItem != range.getStart() || itemsLayout.getChildCount() != range.getLength();
        }
        if (firstItem > range.getStart() && firstItem <= range.getEnd()) {
            // Prepends the missing indices before the kept block down to the range start. If the
            // kept block lies outside the range, building restarts at the range start.
            for (int i = firstItem - 1; i >= range.getStart(); i--) {
                if (!addViewItem(i, true)) {
                    break;
                }
                firstItem = i;
            }
        } else {
            firstItem = range.getStart();
        }
        first = firstItem;
        // Appends until the range length is reached. A failed add while the layout is still empty
        // moves the first index forward.
        for (int i = itemsLayout.getChildCount(); i < range.getLength(); i++) {
            if (!addViewItem(firstItem + i, false) && itemsLayout.getChildCount() == 0) {
                first++;
            }
        }
        firstItem = first;
        return updated;
    }

    private boolean addViewItem(int index, boolean first) {
        View view = getItemView(index);
        if (view != null) {
            if (first) {
                itemsLayout.addView(view, 0);
            } else {
                itemsLayout.addView(view);
            }
            return true;
        }
        return false;
    }

    private View getItemView(int index) {
        if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
            return null;
        }
        int count = viewAdapter.getItemsCount();
        // On a plain wheel, positions outside the items get the adapter's empty item, so the
        // centring arithmetic still holds at the ends.
        if (!isCyclic && (index < 0 || index >= count)) {
            return viewAdapter.getEmptyItem(recycle.getEmptyItem(), itemsLayout);
        }
        // A cyclic wheel wraps negative indices in the same way as setCurrentItem.
        while (index < 0) {
            index += count;
        }
        return viewAdapter.getItem(index % count, recycle.getItem(), itemsLayout);
    }
}
