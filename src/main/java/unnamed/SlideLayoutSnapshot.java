/*
 * Captures, at construction, the scroll position, the current page and the widths of that page and
 * its neighbours. From those it derives page edges and centres using the view's pageOffset and
 * page spacing. Later changes to the view are not reflected.
 */
package unnamed;

import net.renrira.launcher.widget.util.MySlideView2;

public class SlideLayoutSnapshot {
    public final int currentPage;
    public final int prevBoundary;
    public final int currentCenter;
    public final int nextBoundary;
    public final int prevWidth;
    final int currentWidth;
    public final int currentEnd;
    public final int nextWidth;
    public final int baseOffset;
    public final int viewCenter;

    final int scrollX;
    final MySlideView2 slideView;

    public SlideLayoutSnapshot(MySlideView2 slideView) {
        this.slideView = slideView;

        int scrollX = slideView.getScrollX();

        this.scrollX = scrollX;

        viewCenter = scrollX + (MySlideView2.getViewportWidth(slideView) / 2);
        currentPage = slideView.getCurrentPage();

        int currentWidth = 0;

        // currentWidth stays 0 when currentPage is past the last child.
        if (currentPage < slideView.getChildCount()) {
            currentWidth = slideView.getChildAt(currentPage).getWidth();
        }

        this.currentWidth = currentWidth;

        // A value of -1 marks a missing neighbour, and its boundary below then becomes
        // Integer.MIN_VALUE or MAX_VALUE.
        int prevWidth = -1;

        if (currentPage > 0) {
            prevWidth = slideView.getChildAt(currentPage - 1).getWidth();
        }

        this.prevWidth = prevWidth;

        int nextWidth = -1;

        if (currentPage < slideView.getChildCount() - 1) {
            nextWidth = slideView.getChildAt(currentPage + 1).getWidth();
        }

        this.nextWidth = nextWidth;

        baseOffset = slideView.pageOffset;

        currentEnd = slideView.pageOffset + currentWidth;

        currentCenter = slideView.pageOffset + (currentWidth / 2);

        // The boundaries are the neighbours' centres. Example: pageOffset 1000, widths of 480 and
        // spacing 20 give prevBoundary 740, currentCenter 1240 and nextBoundary 1740.
        prevBoundary = prevWidth < 0 ? Integer.MIN_VALUE : slideView.pageOffset - prevWidth + (prevWidth / 2) - slideView.getPageSpacing();

        nextBoundary = nextWidth < 0 ? Integer.MAX_VALUE : slideView.pageOffset + currentWidth + (nextWidth / 2) + slideView.getPageSpacing();
    }
}
