/*
 * Scrolls a slide view's content by a given distance at constant speed, over a duration that grows
 * with the distance. fling sets the scroll state to 4 and posts this runnable. Each run then moves
 * the content by the scroller's step until the scroller finishes or the view has no children, and
 * then resets the state and notifies.
 */
package unnamed;

import android.view.animation.LinearInterpolator;
import android.widget.Scroller;

import net.renrira.launcher.widget.util.MySlideView2;

public class SlideScroller implements Runnable {
    private Scroller scroller;
    private int startX;
    final MySlideView2 slideView;

    public SlideScroller(MySlideView2 slideView) {
        this.slideView = slideView;

        LinearInterpolator linearInterpolator = new LinearInterpolator();

        scroller = new Scroller(slideView.getContext(), linearInterpolator);
    }
    
    public void fling(int distance) {
        // The duration is a base time plus a per-pixel cost. Example: base 200, 0.5 per pixel and
        // distance -300 give 350 ms.
        int duration = MySlideView2.getBaseScrollDuration(slideView) + (int)(Math.abs(distance) * MySlideView2.getScrollDurationPerPixel(slideView));

        int startX;

        if (distance < 0) {
            this.startX = startX = Integer.MAX_VALUE;
        } else {
            this.startX = startX = 0;
        }

        MySlideView2.setScrollState(slideView, 4);

        scroller.startScroll(startX, 0, distance, 0, duration);

        slideView.post(this);
    }

    private void finishSlide() {
        MySlideView2.setScrollState(slideView, -1);

        slideView.notifyScrollStateChanged(0);
    }

    public void run() {
        int state = MySlideView2.getScrollState(slideView);

        switch (state) {
        case 4:
            int childCount = slideView.getChildCount();

            if (childCount == 0) {
                finishSlide();
                break;
            }

            Scroller scroller = this.scroller;
            boolean scrollFinished = !scroller.computeScrollOffset();
            int scrollX = scroller.getCurrX();
            // This is the step since the previous frame. startX is advanced to the current
            // position below, so no movement is applied twice.
            int delta = startX - scrollX;

            slideView.scrollContentBy(-delta, 0);

            slideView.invalidate();

            if (scrollFinished) {
                finishSlide();
            }
            else {
                startX = scrollX;

                slideView.post(this);
            }
        }
    }
}
