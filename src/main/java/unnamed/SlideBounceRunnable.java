/*
 * Drives an overscroll bounce on a slide view. startBounce sets up a Scroller timed by this
 * object's own sine interpolator and posts this runnable. Each run, while the scroll state is 4,
 * moves the content by the scroller's step. When the scroller finishes, run hands over to the
 * view's SlideScroller to fling back by the overscroll distance.
 */
package unnamed;

import android.view.animation.Interpolator;
import android.widget.Scroller;

import net.renrira.launcher.widget.util.MySlideView2;

public class SlideBounceRunnable implements Interpolator, Runnable {

	final MySlideView2 slideView;
	
	private Scroller scroller;
	
	private int startX;
	
	int pendingDelta;
	
	private float phase;
	
	public SlideBounceRunnable(MySlideView2 slideView) {
		this.slideView = slideView;
		
		scroller = new Scroller(slideView.getContext(), this);
	}

	public float getInterpolation(float t) {
		return (float)Math.sin((phase + t) * Math.PI / 2);
	}
	
	public void startBounce(int velocity, int maxDistance, int currentDistance) {
		boolean direction = velocity > 0;
		
		int absVelocity = Math.abs(velocity);
		// The distance is abs(velocity) times the duration in ms, divided by 1000, times 2/pi.
		// Example: velocity 3000 and duration 400 give 763 pixels.
		int distance = (int)( MySlideView2.getBounceDuration(slideView) * 2 * absVelocity/Math.PI/1000.0d);
		
		if (distance > maxDistance) {
			// the scaled value is computed but not used; the distance is capped at maxDistance
			int scaledDistance = distance * absVelocity / maxDistance;
			distance = maxDistance;
		}
		
		int bounceDistance = Math.abs(currentDistance);
		
		if (bounceDistance * 2 > distance) {
			bounceDistance = distance / 2;
		}
		
		if (direction) {
			pendingDelta = bounceDistance;
		}
		else {
			pendingDelta = -bounceDistance;
		}
		
		// The phase makes the interpolator start at bounceDistance/distance, so the scroller's
		// first step already covers the current overscroll. Adding pendingDelta in the first run
		// cancels that step, so the content does not jump.
		phase = (float)(2 * Math.asin((float)bounceDistance / distance)/Math.PI);

		int dx = direction ? distance : -distance;
		
		int startX;
		
		if (dx < 0) {
			// Negative runs start at Integer.MAX_VALUE and positive ones at 0, so the start plus
			// dx never overflows; only differences between positions are used.
			this.startX = startX = Integer.MAX_VALUE;
		}
		else {
			this.startX = startX = 0;			
		}
		
		MySlideView2.setScrollState(slideView, 4);
		
		scroller.startScroll(startX, 0, dx, 0, MySlideView2.getBounceDuration(slideView));
		
		slideView.post(this);
		
	}
	
	private void finishSlide() {
		MySlideView2.setScrollState(slideView, -1);
		
		slideView.notifyScrollStateChanged(0);
	}
	
	public void run() {
		int state = MySlideView2.getScrollState(slideView);
		int scrollX;
		
		switch (state) {
		
		case 4:
			int childCount = slideView.getChildCount();
			
			if (childCount == 0){
				finishSlide();
				break;
			}
			
			Scroller scroller = this.scroller;
			boolean scrollFinished = !scroller.computeScrollOffset();			
			scrollX = scroller.getCurrX();
			
			int delta = startX - scrollX;
			
			if (pendingDelta != 0) {
				delta += pendingDelta;
				pendingDelta = 0;
			}
			
	        slideView.scrollContentBy(-delta, 0);
	        slideView.invalidate();

			if (scrollFinished) {
				
				if(MySlideView2.getSlideScroller(slideView) == null) MySlideView2.setSlideScroller(slideView, new SlideScroller(slideView));
				MySlideView2.getSlideScroller(slideView).fling(MySlideView2.getOverscrollDistance(slideView));
				
			}else {
				startX = scrollX;
				
				slideView.post(this);
			}
			break;
		}
	}
}
