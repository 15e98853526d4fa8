/*
 * Builds a tab bar from an ObservableAdapter and keeps it in step with a pager. init rebuilds the
 * view tree: one title per page from adapter.createItemView, with an indicator from
 * adapter.createView layered behind the titles. onLayout measures each title's edges into
 * positions and hands them to the indicator. The pager callbacks update the
 * PageIndicatorController and the indicator, and the controller calls back through the
 * PageListener methods to tell single titles to enter, leave or change selection.
 */
package com.qihoo.weather.view.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.IPagerTitleView;
import unnamed.ItemGeometry;
import unnamed.ObservableAdapter;
import unnamed.PageIndicatorController;
import unnamed.PagerListener;

/**
 * A row of tab titles from an ObservableAdapter with the adapter's indicator drawn under them.
 * Scrolls horizontally unless in adjust mode, where the titles share the width by weight.
 */
public class CommonNavigator extends FrameLayout implements PageIndicatorController.PageListener {
    public HorizontalScrollView scrollView;
    public LinearLayout titleContainer;
    public FrameLayout indicatorContainer;
    public PagerListener indicator;
    public ObservableAdapter adapter;
    /**
     * Holds the page count, current page and scroll state that the methods here read; the
     * constructor registers this navigator as its listener.
     */
    public PageIndicatorController controller = new PageIndicatorController();
    /**
     * adjustMode and the paddings are read only by init, so a change made after the bar is built
     * shows only after the next rebuild.
     */
    public boolean adjustMode;
    public int leftPadding, rightPadding;
    /**
     * Title edges from the last layout, one entry per page. onPageScrolled reads them to centre
     * titles, and they are also passed to the indicator.
     */
    public List<ItemGeometry> positions = new ArrayList<ItemGeometry>();

    /**
     * Registered only on the current adapter. Any notifyDataSetChanged resets the page count and
     * rebuilds the whole bar with new title views.
     */
    public DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            controller.setPageCount(adapter.getCount());
            init();
        }
    };

    public CommonNavigator(Context context) {
        super(context);
        controller.setListener(this);
    }

    public void setAdjustMode(boolean adjustMode) {
        this.adjustMode = adjustMode;
    }

    /** Whether titles between the old and the new page are told about the scroll too. */
    public void setSkimOver(boolean skimOver) {
        controller.setContinuous(skimOver);
    }

    public void setLeftPadding(int leftPadding) {
        this.leftPadding = leftPadding;
    }

    public void setRightPadding(int rightPadding) {
        this.rightPadding = rightPadding;
    }

    /**
     * The same adapter again is a no-op. With a new adapter the count is set at once, but the bar
     * is rebuilt here only if init has already run (titleContainer set), through
     * notifyDataSetChanged and the observer; otherwise the build waits for
     * onAttachToMagicIndicator. A null adapter rebuilds an empty bar straight away.
     */
    public void setAdapter(ObservableAdapter adapter) {
        if (this.adapter == adapter) {
            return;
        }
        if (this.adapter != null) {
            this.adapter.unregisterObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerObserver(observer);
            controller.setPageCount(adapter.getCount());
            if (titleContainer != null) {
                adapter.notifyDataSetChanged();
            }
        } else {
            controller.setPageCount(0);
            init();
        }
    }

    /** Called by MagicIndicator.setNavigator. */
    public void onAttachToMagicIndicator() {
        init();
    }

    /**
     * Discards every child and builds fresh containers. In adjust mode the content goes straight
     * into this frame; otherwise it goes into a scroll view with fillViewport, so a short row
     * still stretches to the full width.
     */
    public void init() {
        removeAllViews();
        FrameLayout content = new FrameLayout(getContext());
        indicatorContainer = new FrameLayout(getContext());
        titleContainer = new LinearLayout(getContext());
        titleContainer.setOrientation(LinearLayout.HORIZONTAL);
        titleContainer.setPadding(leftPadding, 0, rightPadding, 0);
        content.addView(indicatorContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        content.addView(titleContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (adjustMode) {
            scrollView = null;
            addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        } else {
            scrollView = new HorizontalScrollView(getContext());
            scrollView.setHorizontalScrollBarEnabled(false);
            scrollView.setFillViewport(true);
            scrollView.addView(content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < controller.getPageCount(); i++) {
            IPagerTitleView title = adapter.createItemView(getContext(), i);
            if (title instanceof View) {
                LinearLayout.LayoutParams lp;
                // Width 0 plus a weight splits the row by getItemWeight. Example: weights 1, 1 and
                // 2 give a quarter, a quarter and a half of the width.
                if (adjustMode) {
                    lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
                    lp.weight = adapter.getItemWeight(getContext(), i);
                } else {
                    lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                }
                titleContainer.addView((View) title, lp);
            }
        }
        indicator = adapter.createView(getContext());
        if (indicator instanceof View) {
            indicatorContainer.addView((View) indicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (adapter == null || titleContainer == null) {
            return;
        }
        // positions is rebuilt on every layout pass. A page with no title child at its index keeps
        // an ItemGeometry with its default field values.
        positions.clear();
        for (int i = 0; i < controller.getPageCount(); i++) {
            ItemGeometry item = new ItemGeometry();
            View v = titleContainer.getChildAt(i);
            if (v != null) {
                item.x1 = item.x3 = v.getLeft();
                item.y1 = item.y3 = v.getTop();
                item.x2 = item.x4 = v.getRight();
                item.y2 = item.y4 = v.getBottom();
            }
            positions.add(item);
        }
        if (indicator != null) {
            indicator.onPagesLoaded(positions);
        }
        // 0: idle; an idle layout shows the current page again (titles and line).
        if (controller.getScrollState() == 0) {
            onPageSelected(controller.getCurrentPage());
            onPageScrolled(controller.getCurrentPage(), 0.0f, 0);
        }
    }

    /**
     * Position and offset come from the pager, with the offset running from 0 to 1 toward page
     * position + 1.
     */
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (adapter == null) {
            return;
        }
        controller.onPageScrolled(position, positionOffset, positionOffsetPixels);
        if (indicator != null) {
            indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
        // The title row follows the finger: the current title's centre moves to the middle.
        if (scrollView != null && position >= 0 && position < positions.size()) {
            ItemGeometry current = positions.get(position);
            // On the last page, next is the current title itself, so the row stays put.
            ItemGeometry next = positions.get(Math.min(positions.size() - 1, position + 1));
            // Example: the current title spans 100 to 200, the next spans 200 to 320, and the
            // scroll view is 400 wide. Then from = 150 - 200 = -50 and to = 260 - 200 = 60, so at
            // offset 0.5 the scroll target is -50 + 55 = 5. HorizontalScrollView clamps targets
            // outside its range, so the first and last titles stop at the edges.
            float from = (current.x1 + current.x2) / 2 - scrollView.getWidth() / 2f;
            float to = (next.x1 + next.x2) / 2 - scrollView.getWidth() / 2f;
            scrollView.scrollTo((int) (from + (to - from) * positionOffset), 0);
        }
    }

    public void onPageSelected(int position) {
        if (adapter == null) {
            return;
        }
        controller.setCurrentPage(position);
        if (indicator != null) {
            indicator.onPageSelected(position);
        }
    }

    public void onPageScrollStateChanged(int state) {
        if (adapter == null) {
            return;
        }
        controller.setScrollState(state);
        if (indicator != null) {
            indicator.onPageScrollStateChanged(state);
        }
    }

    /**
     * Returns null before the first init or when no child exists at that index, which turns every
     * PageListener callback for that page into a no-op.
     */
    public IPagerTitleView getTitle(int index) {
        View v = titleContainer == null ? null : titleContainer.getChildAt(index);
        return v instanceof IPagerTitleView ? (IPagerTitleView) v : null;
    }

    // The controller's names: scrolled out = left, scrolled in = entered, deactivated = selected
    // (no longer waiting to be activated), activated = deselected.
    @Override
    public void onPageScrolledOut(int page, int count, float scale, boolean reverse) {
        IPagerTitleView title = getTitle(page);
        if (title != null) {
            title.onLeave(page, count, scale, reverse);
        }
    }

    @Override
    public void onPageScrolledIn(int page, int count, float scale, boolean reverse) {
        IPagerTitleView title = getTitle(page);
        if (title != null) {
            title.onEnter(page, count, scale, reverse);
        }
    }

    @Override
    public void onPageDeactivated(int page, int count) {
        IPagerTitleView title = getTitle(page);
        if (title != null) {
            title.onSelected(page, count);
        }
    }

    @Override
    public void onPageActivated(int page, int count) {
        IPagerTitleView title = getTitle(page);
        if (title != null) {
            title.onDeselected(page, count);
        }
    }
}
