/*
 * Turns pager scroll progress into per-page scale callbacks for an indicator. While a scroll is
 * under way, onPageScrolled scales the two pages involved and resets every other page to 1.0. When
 * idle, it resets all other pages and deactivates the current one. pageScales keeps the last scale
 * stored per page, so pages already at 1.0 get no reset callback. initializedPages records which
 * pages have been activated. setPageCount clears both maps and sets the loop bound, so it has to
 * come before the other calls.
 */
package unnamed;

import android.util.SparseArray;
import android.util.SparseBooleanArray;

public class PageIndicatorController {
    public interface PageListener {
        void onPageScrolledOut(int page, int count, float scale, boolean reverse);
        void onPageScrolledIn(int page, int count, float scale, boolean reverse);
        void onPageDeactivated(int page, int count);
        void onPageActivated(int page, int count);
    }
    public SparseBooleanArray initializedPages;
    public SparseArray<Float> pageScales;
    public int scrollState;
    public float lastPosition;
    public PageListener listener;
    public int currentPage;
    public int previousPage;
    public int pageCount;
    public boolean continuous;

    public PageIndicatorController() {
        initializedPages = new SparseBooleanArray();
        pageScales = new SparseArray<Float>();
    }

    public void onPageScrolled(int position, float positionOffset, int count) {
        float offset = position + positionOffset;
        // orientation is true when the offset has not decreased since the last call.
        boolean orientation = lastPosition <= offset ? true : false;
        // 0: idle scroll state
        if (scrollState != 0) {
            // A repeated identical offset returns early, and lastPosition is not updated.
            if (offset == lastPosition)  return;
            int scaleTarget = position + 1;
            boolean reverse = true;
            // The partner is normally the page after position. An offset of exactly 0 while moving
            // forward means the scroll just landed, so the partner is the page before. For
            // example, going from 2.6 to 3.0 gives position 3, offset 0 and partner 2.
            if (positionOffset == 0 && orientation) {
                scaleTarget = position - 1;
                reverse = false;
            }
            // Every page outside the pair that is not at 1.0 is forced back to 1.0. Pages never
            // scaled read as 0, so they are reset too.
            for (int i = 0; i < pageCount; i++) {
                if (i != position && i != scaleTarget) {
                    float scale = pageScales.get(i, 0f);
                    if (scale != 1.0f) {
                        applyScale(i, 1.0f, orientation, true);
                    }
                }
            }
            // Example while dragging forward to 1.3: page 1 stores 0.3 through applyScale, and
            // page 2 stores 0.7 through applyInverseScale.
            if (reverse) {
                if (orientation) {
                    applyScale(position, positionOffset, true, false);
                    applyInverseScale(scaleTarget, positionOffset, true, false);
                } else {
                    // Going backward, the offset is mirrored, so 0.3 becomes 0.7 and the partner
                    // page receives it through applyScale.
                    positionOffset = 1.0f - positionOffset;
                    applyScale(scaleTarget, positionOffset, false, false);
                    applyInverseScale(position, positionOffset, false, false);
                }
            } else {
                positionOffset = 1.0f - positionOffset;
                applyScale(scaleTarget, positionOffset, true, false);
                applyInverseScale(position, positionOffset, true, false);
            }
        } else {
            // When idle, each non-current page is activated if it is not yet marked, then reset to
            // 1.0. The current page gets an inverse scale of 1.0, stored as 0, and is deactivated.
            for (int i = 0; i < pageCount; i++) {
                if (i != currentPage) {
                    if (!initializedPages.get(i)) {
                        activatePage(i);
                    }
                    float scale = pageScales.get(i, 0f);
                    if (scale != 1.0f) {
                        applyScale(i, 1.0f, false, true);
                    }
                }
            }
            applyInverseScale(currentPage, 1.0f, false, true);
            deactivatePage(currentPage);
        }
        lastPosition = offset;
    }


    /**
     * Unless continuous mode is on or the pager is dragging, a page other than previousPage is
     * skipped. The exception is a page that is forced, or that neighbours currentPage and is not
     * already at 1.0.
     */
    public final void applyScale(int number, float scale, boolean reverse, boolean force) {
        // 1: dragging scroll state
        if (!continuous && number != previousPage && scrollState != 1) {
            boolean neighbour = number == currentPage - 1 || number == currentPage + 1;
            if ((!neighbour || pageScales.get(number, 0f) == 1.0f) && !force) {
                return;
            }
        }
        if (listener != null) {
            listener.onPageScrolledOut(number, pageCount, scale, reverse);
        }
        pageScales.put(number, scale);
    }

    public void setScrollState(int scrollState) {
        this.scrollState = scrollState;
    }

    public int getPageCount() {
        return pageCount;
    }

    /**
     * Deactivates the new page and activates every other page whose flag is false, including the
     * previously current page.
     */
    public void setCurrentPage(int page) {
        previousPage = currentPage;
        currentPage = page;
        deactivatePage(currentPage);
        for (int i = 0; i < pageCount; i++) {
            if (i != currentPage) {
                if (!initializedPages.get(i)) {
                    activatePage(i);
                }
            }
        }
    }

    public void setPageCount(int count) {
        pageCount = count;
        initializedPages.clear();
        pageScales.clear();
    }

    public int getCurrentPage() {
        return currentPage;
    }


    public final void deactivatePage(int number) {
        if (listener != null) {
            listener.onPageDeactivated(number, pageCount);
        }
        initializedPages.put(number, false);
    }

    public int getScrollState() {
        return scrollState;
    }

    /**
     * Acts only for the current page, while dragging, in continuous mode or when forced. The
     * listener gets scale, but 1 - scale is what gets stored.
     */
    public final void applyInverseScale(int number, float scale, boolean reverse, boolean force) {
        // 1: dragging scroll state
        if (continuous || number == currentPage
                || scrollState == 1
                || force == true) {
            if (listener != null) {
                listener.onPageScrolledIn(number, pageCount, scale, reverse);
            }
            pageScales.put(number, 1.0f - scale);
        }

    }

    public final void activatePage(int number) {
        if (listener != null) {
            listener.onPageActivated(number, pageCount);
        }
        initializedPages.put(number, true);
    }

    public void setListener(PageListener listener) {
        this.listener = listener;
    }

    public void setContinuous(boolean continuous) {
        this.continuous = continuous;
    }
}
