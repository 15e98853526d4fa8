/*
 * Turns vertical touch movement into integer scroll deltas for a ScrollCallback. Drags are
 * reported directly from onTouchEvent. Flings and scrolls from startScroll are run by a Scroller
 * and stepped one Handler message at a time. The callback sees onStart once before deltas,
 * onFinish when the motion ends, and onStop after a settling pass under message 1. A scroll
 * started inside onFinish runs under message 1 and ends with onStop, not another onFinish.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class ScrollController {

    public Context context;
    /**
     * Guards onStart and onStop so that each fires once per run.
     */
    public boolean running;
    public Scroller scroller;
    public GestureDetector gestureDetector;
    public ScrollCallback callback;
    /**
     * Last Scroller position already reported. It is reset to 0 before each run, so deltas are
     * measured from the start.
     */
    public int scrollY;
    public float lastTouchY;

    public GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener()
    {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
        {
            scrollY = 0;
            // Velocity is negated, and the handler reports old minus new position, so the deltas
            // come out in finger direction. For example, velocityY 1000 moves currY from 0 to -30
            // and reports +30, the same sign as a downward drag.
            scroller.fling(0, scrollY, 0, (int)(-velocityY), 0, 0, -Integer.MAX_VALUE, Integer.MAX_VALUE);
            scheduleStep(0);
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2,
                float distanceX, float distanceY) {
            // Drag movement is reported in onTouchEvent instead, so this only consumes the event.
            return true;
        };
    };

    /**
     * Stops the current motion before the Scroller is replaced; the new Scroller starts idle.
     */
    public void setInterpolator(Interpolator interpolator)
    {
        scroller.forceFinished(true);
        scroller = new Scroller(context, interpolator);
    }

    public ScrollController(Context context, ScrollCallback scrollCallback)
    {
        gestureDetector = new GestureDetector(context, gestureListener);
        gestureDetector.setIsLongpressEnabled(false);
        scroller = new Scroller(context);
        callback = scrollCallback;
        this.context = context;
    }

    public void stopTracking()
    {
        if (running)
        {
            callback.onStop();
            running = false;
        }
    }

    public final void startTracking()
    {
        if (!running)
        {
            running = true;
            callback.onStart();
        }
    }

    public void abortScroll()
    {
        scroller.forceFinished(true);
    }

    public final void finishScroll()
    {
        callback.onFinish();
        scheduleStep(1);
    }

    public void startScroll(int deltaY, int length)
    {
        scroller.forceFinished(true);
        scrollY = 0;
        // A length of 0 means the default of 400 ms. Because deltas are old minus new,
        // startScroll(100, 0) reports a total of -100.
        int dur = length != 0 ? length : 400;
        scroller.startScroll(0, 0, 0, deltaY, dur);
        scheduleStep(0);
        startTracking();
    }

    public boolean onTouchEvent(MotionEvent event)
    {
        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN :
                // A new touch stops any fling or scroll and drops pending steps, so the finger
                // takes over.
                lastTouchY = event.getY();
                scroller.forceFinished(true);
                cancelScheduled();
                break;
            case MotionEvent.ACTION_MOVE :
                int dy = (int)(event.getY() - lastTouchY);
                // lastTouchY moves only when at least one whole pixel was reported, so sub-pixel
                // movement adds up instead of being lost.
                if (dy != 0)
                {
                    startTracking();
                    callback.onScroll(dy);
                    lastTouchY = event.getY();
                }
                break;
        }

        // A fling is consumed by onFling, which returns true, so finishScroll runs here only for a
        // plain release and otherwise runs when the fling ends.
        if (!gestureDetector.onTouchEvent(event) && event.getAction() == MotionEvent.ACTION_UP)
            finishScroll();
        // Always consumes the event so that the rest of the gesture keeps arriving.
        return true;
    }

    // Message 0 drives a scroll or fling; message 1 drives the settling step after it finished
    public Handler scrollHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            // Each message advances the Scroller one step and reports the change in integer
            // position.
            scroller.computeScrollOffset();
            int newY = scroller.getCurrY();
            int dy = scrollY - newY;
            scrollY = newY;
            if (dy != 0)
                callback.onScroll(dy);
            // Positions are integers, so this means the final position has been reached, and the
            // Scroller is forced to finish.
            if (Math.abs(newY - scroller.getFinalY()) < 1) {
                scroller.getFinalY();
                scroller.forceFinished(true);
            }
            // While it is still running, the same message number is posted again, keeping the
            // phase.
            if (!scroller.isFinished()) {
                scrollHandler.sendEmptyMessage(msg.what);
            } else if (msg.what == 0) {
                finishScroll();
            } else {
                stopTracking();
            }
        };
    };

    /**
     * Removes pending steps of both kinds.
     */
    public final void cancelScheduled()
    {
        scrollHandler.removeMessages(0);
        scrollHandler.removeMessages(1);
    }

    /**
     * Cancels first, so at most one step message from this class is ever queued.
     */
    public final void scheduleStep(int msg)
    {
        cancelScheduled();
        scrollHandler.sendEmptyMessage(msg);
    }
    
    public interface ScrollCallback
    {
        void onScroll(int dy);
        void onStop();
        void onStart();
        void onFinish();
    }
}
