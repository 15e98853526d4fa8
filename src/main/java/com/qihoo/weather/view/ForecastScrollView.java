/*
 * Turns a horizontal LinearLayout into a paged strip that the user can drag and fling, then
 * settles back into range and reports the page it stopped on. onInterceptTouchEvent takes over a
 * gesture once a horizontal move passes the touch slop, and onTouchEvent then moves the content
 * through overScrollBy and onOverScrolled while feeding a VelocityTracker. On release the view
 * either flings or snaps straight back into bounds, and the Scroller animation is stepped in
 * computeScroll. When the animation ends with snapPending set, checkEdgeAndSnap runs again and
 * calls the listener. Both touch handlers share lastX, dragging, activePointerId and the tracker,
 * and all width maths assumes every child is as wide as the first.
 */
package com.qihoo.weather.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.qihoo.weather.WeatherApp;

public class ForecastScrollView extends LinearLayout {

    public static Bitmap leftEdgeBitmap;
    public static Bitmap rightEdgeBitmap;

    static {
        new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
    }

    public Scroller scroller;
    public int touchSlop;
    public int minFlingVelocity;
    public int maxFlingVelocity;
    public float lastX;
    public boolean dragging;
    /**
     * Set when a drag is released; while true, each finished Scroller animation triggers
     * checkEdgeAndSnap. A new ACTION_DOWN or reaching bounds clears it.
     */
    public boolean snapPending;
    /**
     * -1 means no pointer is being tracked.
     */
    public int activePointerId = -1;
    public OnStopScrollListener stopScrollListener;
    public VelocityTracker velocityTracker;
    /**
     * Reused buffer for getLocationOnScreen so that snapping and flinging do not allocate on every
     * call.
     */
    public int[] location = {0, 0};

    /**
     * Recycles whichever static edge bitmap is still live and drops both references, so a second
     * call does nothing.
     */
    public static void recycleBitmaps() {
        if (leftEdgeBitmap != null && !leftEdgeBitmap.isRecycled()) {
            leftEdgeBitmap.recycle();
        }
        if (rightEdgeBitmap != null && !rightEdgeBitmap.isRecycled()) {
            rightEdgeBitmap.recycle();
        }
        leftEdgeBitmap = null;
        rightEdgeBitmap = null;
    }

    public ForecastScrollView(Context context) {
        this(context, null);
    }

    public ForecastScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        setFocusable(true);
        final ViewConfiguration vc = ViewConfiguration.get(WeatherApp.getInstance());
        touchSlop = vc.getScaledTouchSlop();
        // Ten times the platform minimum, so only brisk swipes fling; slower releases go straight
        // to checkEdgeAndSnap.
        minFlingVelocity = vc.getScaledMinimumFlingVelocity() * 10;
        maxFlingVelocity = vc.getScaledMaximumFlingVelocity();
        setWillNotDraw(false);
        // Enabling horizontal fading edges is what makes the framework consult the two
        // get*FadingEdgeStrength overrides below.
        setHorizontalFadingEdgeEnabled(true);
    }

    /**
     * x is a child left edge: a positive value means the content is pulled right past its start,
     * so the view scrolls to 0. Otherwise |x| becomes the target scrollX, clamped to childWidth *
     * childCount - viewWidth (not below 0). For example, with 4 children 300 wide and a 500 px
     * view the max is 700, so x = -900 animates to 700 over 300 ms.
     */
    public final void snapBackIntoBounds(int x) {
        if (x > 0) {
            smoothScrollTo(0, 300);
        } else {
            final int childWidth = getChildAt(0).getWidth();
            x = Math.abs(x);
            final int max = Math.max(0, childWidth * getChildCount() - getWidth());
            smoothScrollTo(x > max ? max : x, 300);
        }

    }

    /**
     * Only matters when the lifted finger is the active one: tracking moves to pointer 1 if index
     * 0 went up, else to pointer 0. lastX is reset to that finger's x and the velocity is cleared,
     * so the switch is not read as a jump.
     */
    public final void handlePointerUp(MotionEvent event) {
        final int pointerIndex = (event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        final int pointerId = event.getPointerId(pointerIndex);
        if (pointerId == activePointerId) {
            final int newPointerIndex = (pointerIndex == 0) ? 1 : 0;
            lastX = (int) event.getX(newPointerIndex);
            activePointerId = event.getPointerId(newPointerIndex);
            if (velocityTracker != null) {
                velocityTracker.clear();
            }
        }
    }

    public final void ensureVelocityTracker() {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
    }

    public final void resetVelocityTracker() {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        } else {
            velocityTracker.clear();
        }
    }

    public final void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /**
     * A duration of 0 falls back to the Scroller's default duration; invalidate() starts the
     * computeScroll frame loop.
     */
    public final void smoothScrollTo(final int x, final int duration) {
        final int sx = getScrollX();
        final int dx = x - sx;
        if (duration != 0) {
            scroller.startScroll(sx, 0, dx, 0, duration);
        } else {
            scroller.startScroll(sx, 0, dx, 0);
        }
        invalidate();
    }

    @Override
    public void computeScroll() {
        // Each frame applies the Scroller position and asks for another frame. Once it stops, a
        // pending snap may start a new animation, so the loop repeats until the content is in
        // bounds.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
            awakenScrollBars();
        } else if (snapPending) {
            checkEdgeAndSnap();
        }
    }

    public final void disallowViewPagerIntercept() {
        // Walks up the ancestors and stops at the first ViewPager, so that pager does not steal
        // this view's horizontal swipes.
        for (ViewParent parent = getParent(); parent != null; parent = parent.getParent()) {
            if (parent instanceof ViewPager) {
                parent.requestDisallowInterceptTouchEvent(true);
                break;
            }
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
    }

    /**
     * Compares the first child's and this view's positions on screen. In bounds, it clears
     * snapPending and reports a page index. Out of bounds, it animates back, but only while a snap
     * is pending.
     */
    public final void checkEdgeAndSnap() {
        View child = getChildAt(0);
        child.getLocationOnScreen(location);
        final int childLeft = location[0];

        int[] parent = new int[2];
        getLocationOnScreen(parent);
        final int threshold = 3;

        // In bounds means the child's left edge lies between the parent's left and (parent right
        // minus total content width, or the parent's left when the content is narrower), with 3px
        // of tolerance on each side.
        if (childLeft < parent[0] + threshold && childLeft > parent[0] + Math.min(0, getWidth() - getChildCount() * child.getWidth()) - threshold) {
            snapPending = false;
            if (stopScrollListener != null) {
                // Index is (|offset| + 3) / childWidth with integer division. For example, width
                // 300 and an offset of -598 give (598 + 3) / 300 = 2, so the slack absorbs a few
                // pixels of rounding.
                stopScrollListener.onStopScroll(Math.abs((Math.abs(childLeft - parent[0]) + threshold) / child.getWidth()));
            }
        } else if (snapPending) {
            snapBackIntoBounds(childLeft);
        }
    }

    @Override
    public float getLeftFadingEdgeStrength() {
        if (getChildCount() == 0) {
            return 0;
        } else {
            final int length = getHorizontalFadingEdgeLength();
            if (getScrollX() < length) {
                return (float) getScrollX() / length;
            } else {
                return 1f;
            }
        }
    }

    @Override
    public float getRightFadingEdgeStrength() {
        if (getChildCount() == 0) {
            return 0;
        } else {
            final int length = getHorizontalFadingEdgeLength();
            final int bottom = getWidth() - getPaddingRight();
            final View lastChild = getChildAt(getChildCount() - 1);
            // span is how far the last child's right edge lies beyond the inner right edge of the
            // view. With a length of 40 and a span of 20 the strength is 0.5.
            final int span = lastChild.getRight() - getScrollX() - bottom;
            if (span < length) {
                return (float) span / length;
            } else {
                return 1f;
            }
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_MOVE && dragging) {
            // Keep the move events while a drag is in progress
            return true;
        } else {
            // Any case that does not return early falls through to returning dragging, so the
            // gesture is stolen from the children exactly while a drag is in progress.
            switch (ev.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    if (getChildCount() == 0) {
                        return false;
                    }

                    // A new touch cancels any pending snap, so a finishing animation will not run
                    // the bounds check.
                    snapPending = false;
                    // Remember where the motion event started
                    disallowViewPagerIntercept();
                    lastX = ev.getX();
                    activePointerId = ev.getPointerId(0);
                    resetVelocityTracker();
                    velocityTracker.addMovement(ev);
                    // A touch that lands while the Scroller is still animating counts as a drag at
                    // once, so the children never see it.
                    dragging = !scroller.isFinished();
                    break;

                case MotionEvent.ACTION_MOVE: {
                    final int activePointerId = this.activePointerId;
                    if (activePointerId != -1) {
                        final int activePointerIndex = ev.findPointerIndex(activePointerId);
                        final int pointerCount = ev.getPointerCount();
                        final int pointerIndex;
                        // A missing pointer falls back to index 0, and an index past the end is
                        // pulled back toward the last pointer. A getX that still fails is caught
                        // below.
                        if (activePointerIndex < 0) {
                            pointerIndex = 0;
                        } else if (activePointerIndex >= pointerCount) {
                            pointerIndex = pointerCount - ((activePointerIndex == 0) ? 0 : 1);
                        } else {
                            pointerIndex = activePointerIndex;
                        }

                        try {
                            final float x = ev.getX(pointerIndex);
                            final int xDiff = (int) Math.abs(x - lastX);
                            // Once the slop is crossed, lastX jumps to the current x so the first
                            // scroll delta starts from here rather than from the down point.
                            if (xDiff > touchSlop && !dragging) {
                                dragging = true;
                                lastX = x;
                                ensureVelocityTracker();
                                final VelocityTracker velocityTracker = this.velocityTracker;
                                velocityTracker.addMovement(ev);
                                if (getParent() != null) {
                                    getParent().requestDisallowInterceptTouchEvent(true);
                                }
                            }
                        } catch (IllegalArgumentException e) {
                            // invalid pointer index, skip this move
                        }
                    }
                    break;
                }

                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    // Release the drag
                    dragging = false;
                    activePointerId = -1;
                    break;
                // The newest finger becomes the one that drives scrolling.
                case MotionEvent.ACTION_POINTER_DOWN: {
                    final int index = ev.getActionIndex();
                    lastX = ev.getX(index);
                    activePointerId = ev.getPointerId(index);
                    break;
                }

                case MotionEvent.ACTION_POINTER_UP:
                    handlePointerUp(ev);
                    // Re-reads lastX from whichever pointer is now active, whether or not
                    // handlePointerUp switched it.
                    final int index = ev.findPointerIndex(activePointerId);
                    lastX = ev.getX(index);
                    break;
                default:
                    break;
            }

            return dragging;
        }
    }

    @Override
    public void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        if (!scroller.isFinished()) {
            scrollTo(scrollX, getScrollY());
            scrollTo(getScrollX(), scrollY);
        }
        scrollTo(scrollX, scrollY);
        invalidate();
        awakenScrollBars();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        ensureVelocityTracker();

        velocityTracker.addMovement(event);
        final int action = event.getAction() & MotionEvent.ACTION_MASK;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                snapPending = false;
                if (getChildCount() == 0) {
                    return false;
                }
                /*
                 * If being flinged and user touches, stop the fling.
                 * isFinished will be false if being flinged.
                 */
                if ((dragging = !scroller.isFinished())) {
                    final ViewParent parent = getParent();
                    if (parent != null) {
                        parent.requestDisallowInterceptTouchEvent(true);
                    }
                }
                disallowViewPagerIntercept();


                // Remember where the motion event started
                if (!scroller.isFinished()) {
                    // Stops a running fling at its current position so the new drag starts from
                    // where the content is.
                    scroller.abortAnimation();
                }
                lastX = event.getX();
                activePointerId = event.getPointerId(0);
                break;

            case MotionEvent.ACTION_MOVE:
                final int activePointerIndex = event.findPointerIndex(activePointerId);
                final int pointerCount = event.getPointerCount();
                final int pointerIndex;
                if (activePointerIndex < 0) {
                    pointerIndex = 0;
                } else if (activePointerIndex >= pointerCount) {
                    pointerIndex = pointerCount - ((activePointerIndex == 0 ) ? 0 : 1);
                } else {
                    pointerIndex = activePointerIndex;
                }

                try {
                    final float x = event.getX(pointerIndex);

                    // Positive when the finger moves left, which increases scrollX.
                    int deltaX = (int) (lastX - x);
                    if (!dragging && Math.abs(deltaX) > touchSlop) {
                        final ViewParent parent = getParent();
                        if (parent != null) {
                            parent.requestDisallowInterceptTouchEvent(true);
                        }
                        dragging = true;
                        // The slop is removed from the first delta so the content does not jump.
                        // For example, with a slop of 16 and a 20 px move the first scroll is 4
                        // px.
                        if (deltaX > 0) {
                            deltaX -= touchSlop;
                        } else {
                            deltaX += touchSlop;
                        }
                    }
                    if (dragging) {
                        // Scroll to follow the motion event
                        lastX = x;
                        final int oldX = getScrollX();
                        final int oldY = getScrollY();
                        final int scrollRange = getScrollRange();

                        // Zero overscroll allowance, so the call returns true as soon as a move
                        // goes past either end of the scroll range.
                        if (overScrollBy(deltaX, 0, getScrollX(), 0, scrollRange, 0, 0, 0, true)) {
                            // Break fling velocity if we impacted an edge
                            velocityTracker.clear();
                        }

                        // Called by hand with the pre-move offsets so that subclasses and
                        // listeners see the change.
                        onScrollChanged(getScrollX(), getScrollY(), oldX, oldY);
                    }
                } catch (IllegalArgumentException e) {
                    // invalid pointer index, skip this move
                }
                break;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    // Marks the snap so that computeScroll checks bounds once the fling animation
                    // ends.
                    snapPending = true;
                    final VelocityTracker velocityTracker = this.velocityTracker;
                    // 1000 gives pixels per second, capped at the platform maximum.
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    int initialVelocity = (int) velocityTracker.getXVelocity(activePointerId);

                    if (getChildCount() > 0) {
                        if (Math.abs(initialVelocity) > minFlingVelocity) {
                            // Negated because the finger's velocity runs opposite to the scroll
                            // direction.
                            fling(-initialVelocity);
                        } else {
                            checkEdgeAndSnap();
                        }
                    }
                    activePointerId = -1;
                    dragging = false;
                    // The tracker is released here; the next event gets a fresh one through
                    // ensureVelocityTracker.
                    recycleVelocityTracker();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled drag snaps back without flinging.
                if (dragging && getChildCount() > 0) {
                    snapPending = true;
                    checkEdgeAndSnap();
                    activePointerId = -1;
                    dragging = false;
                    recycleVelocityTracker();
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                handlePointerUp(event);
                break;
        }
        return true;
    }

    /**
     * Assumes equal-width children: max(0, count * width - inner width). For example, 4 * 300 -
     * 500 = 700.
     */
    private int getScrollRange() {
        int scrollRange = 0;
        if (getChildCount() > 0) {
            final View child = getChildAt(0);
            scrollRange = Math.max(0, child.getWidth() * getChildCount() - (getWidth() - getPaddingLeft() - getPaddingRight()));
        }
        return scrollRange;
    }

    @Override
    public boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        // The allowed range is [-maxOverScrollX, scrollRangeX + maxOverScrollX], and a move past
        // it still goes through at half strength. For example, scrollX 700, range 700 and delta 30
        // give 715 and return true, and checkEdgeAndSnap later pulls the content back.
        int newScrollX = scrollX + deltaX;
        final int bottom = -maxOverScrollX;
        final int top = maxOverScrollX + scrollRangeX;
        boolean clampedX = false;
        // Past either edge only half of the delta is applied
        if (newScrollX > top) {
            newScrollX = scrollX + deltaX / 2;
            clampedX = true;
        } else if (newScrollX < bottom) {
            newScrollX = scrollX + deltaX / 2;
            clampedX = true;
        }
        onOverScrolled(newScrollX, scrollY, clampedX, false);
        return clampedX;
    }

    public void fling(int velocityX) {
        // Projects the child's screen left edge by velocityX / 10, and an overshoot past either
        // end is cut to a third. For example, from 0 with velocityX 3000 the result is -300, so
        // the view scrolls to 300. A projection of +300 becomes 100, which is positive and returns
        // to 0.
        getChildAt(0).getLocationOnScreen(location);
        // Dampen the target when it lands past either edge
        final int childLeft = location[0] - velocityX / 10;
        final int totalWidth = getChildAt(0).getWidth() * getChildCount();
        final int deltaToScroll;
        if (childLeft < -totalWidth) {
            deltaToScroll = -totalWidth + (childLeft + totalWidth) / 3;
        } else if (childLeft > 0) {
            deltaToScroll = childLeft / 3;
        } else {
            deltaToScroll = childLeft;
        }
        snapBackIntoBounds(deltaToScroll);
    }

    public void setBannerOnStopScrollListener(OnStopScrollListener listener) {
        // Holds a single listener; a later call replaces the earlier one.
        stopScrollListener = listener;
    }

    public static interface OnStopScrollListener {
        /**
         * Receives the page index computed in checkEdgeAndSnap.
         */
        void onStopScroll(int index);
    }

}
