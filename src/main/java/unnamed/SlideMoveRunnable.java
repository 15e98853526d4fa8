/*
 * Moves a slide view's content by a fixed distance at linear speed. startFling starts a Scroller
 * and posts this runnable, and each run moves the content by the scroller's step. When the
 * scroller finishes or scrollContentBy returns true, it starts a bounce through the view's
 * SlideBounceRunnable, starts a snap, or resets the state and removes its pending posts.
 */
package unnamed;

import android.view.animation.LinearInterpolator;
import android.widget.Scroller;

import net.renrira.launcher.widget.util.MySlideView2;

public class SlideMoveRunnable implements Runnable {
    /**
     * Holds the total distance given to startFling. It is scaled by the remaining time to get the
     * velocity handed to the bounce.
     */
    private int velocity;
    private int startX;

    private final Scroller scroller;

    public SlideMoveRunnable(MySlideView2 slideView) {
        this.slideView = slideView;

        LinearInterpolator linearInterpolator = new LinearInterpolator();

        scroller = new Scroller(slideView.getContext(), linearInterpolator);
    }

    public void startFling(int distance, int duration) {
        int startX;

        this.velocity = distance;

        if (distance < 0) {
            this.startX = startX = Integer.MAX_VALUE;
        } else {
            this.startX = startX = 0;
        }

        scroller.startScroll(startX, 0, distance, 0, duration);

        MySlideView2.setScrollState(slideView, 4);

        slideView.post(this);
    }

    private void finishSlide() {
        MySlideView2.setScrollState(slideView, -1);

        slideView.notifyScrollStateChanged(0);
        
        // Removing callbacks keeps any run already posted from continuing after the state is
        // reset.
        slideView.removeCallbacks(this);
    }
    
    private void continueOrFinish() {
        final MySlideView2 viewPager = slideView;
        
        // A non-zero snap offset starts a snap; otherwise the slide ends here.
        int snapOffset = MySlideView2.getSnapOffset(viewPager);
        
        if (snapOffset != 0) {
            MySlideView2.startSnap(viewPager);
        }
        else {
            finishSlide();
        }    	
    }

    public void run() {
        int state = MySlideView2.getScrollState(slideView);

        switch (state) {
        case 4:

            Scroller scroller = this.scroller;
            boolean scrollFinished = !scroller.computeScrollOffset();
            int scrollX = scroller.getCurrX();
            int delta = startX - scrollX;

            if (delta > 0) {
                // Each frame moves at most the content width minus one pixel. Example: width 720
                // with no padding caps delta at 719.
                delta = Math.min(slideView.getWidth() - slideView.getPaddingRight() - slideView.getPaddingLeft() - 1, delta);
            } else {
                delta = Math.max(-(slideView.getWidth() - slideView.getPaddingRight() - slideView.getPaddingLeft() - 1), delta);
            }

            boolean pageCompletelyScrolled = slideView.scrollContentBy(-delta, 0);

            if (scrollFinished || pageCompletelyScrolled) {
                if (pageCompletelyScrolled) {
                    if (!MySlideView2.isBounceEnabled(slideView) || !MySlideView2.isBounceAllowed(slideView)) {
                        continueOrFinish();
                    } else {
                        int distance = MySlideView2.getOverscrollDistance(slideView);

                        // The distance is scaled by the remaining time. Example: velocity 600,
                        // duration 300 and 100 ms passed give 400.
                        int remainingVelocity = velocity * (scroller.getDuration() - scroller.timePassed()) / scroller.getDuration();

                        if(MySlideView2.getBounceRunnable(slideView) == null) MySlideView2.setBounceRunnable(slideView, new SlideBounceRunnable(slideView));

                        if (distance != 0) {
                            // The bounce may extend at most half the content width.
                            int maxDist = (slideView.getWidth() - slideView.getPaddingRight() - slideView.getPaddingLeft() - 1) / 2;

                            MySlideView2.getBounceRunnable(slideView).startBounce(remainingVelocity, maxDist, distance);
                        } else {
                            continueOrFinish();
                        }
                    }
                } else {
                    continueOrFinish();
                }
            } else {
                slideView.invalidate();

                startX = scrollX;

                slideView.post(this);
            }

            break;
        }
    }

    /**
     * The view whose content, scroll state and posted callbacks this runnable drives.
     */
    final MySlideView2 slideView;
}
