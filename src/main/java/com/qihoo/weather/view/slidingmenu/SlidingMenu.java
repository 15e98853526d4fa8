/*
 * One number, offset, holds the slide state. setOffset clamps it and moves the content view by
 * translation. drawChild derives the menu fade and the shadow from it. settle turns the end value
 * of a slide into menuShowing plus an opened or closed callback. Calls from code and from drags
 * both go through slideTo, which cancels any running animation first. onInterceptTouchEvent
 * records the down point and decides whether to claim the gesture. onTouchEvent uses the same
 * fields and VelocityTracker to move the content and to pick the resting side on release.
 */
package com.qihoo.weather.view.slidingmenu;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

/**
 * A menu that lies behind the activity's content: the content slides aside (to the right for
 * LEFT) and uncovers the menu, leaving behindOffset pixels of content in view. It opens and
 * closes by code (showMenu, showContent, toggle) and by dragging, as the touch modes allow; a tap
 * on the uncovered content closes it.
 */
public class SlidingMenu extends ViewGroup {

    public static final int LEFT = 0;
    public static final int RIGHT = 1;
    public static final int TOUCHMODE_MARGIN = 0;
    public static final int TOUCHMODE_FULLSCREEN = 1;
    public static final int TOUCHMODE_NONE = 2;
    public static final int SLIDING_WINDOW = 0;
    public static final int SLIDING_CONTENT = 1;
    public static final int ANIMATION_DURATION = 250;
    /** Width of the edge (dp) that starts a drag in TOUCHMODE_MARGIN. */
    public static final int MARGIN_DP = 48;

    public interface OnOpenedListener {
        void onOpened();
    }

    public interface OnClosedListener {
        void onClosed();
    }

    /**
     * setMenu inserts the menu at child index 0 and setContent appends, so the content always
     * draws above the menu and hides it until slid aside.
     */
    public View menu;
    public View content;
    public int mode = LEFT;
    public int touchModeAbove = TOUCHMODE_MARGIN;
    public int touchModeBehind = TOUCHMODE_MARGIN;
    /**
     * Pixels of content still in view when the menu is open. The menu is measured this much
     * narrower than the view.
     */
    public int behindOffset;
    public int shadowWidth;
    public Drawable shadowDrawable;
    /**
     * Range 0..1. This much black is laid over the menu as it starts to show, and it fades to
     * nothing as the menu opens fully.
     */
    public float fadeDegree;
    /** How far the content is slid aside, 0 (closed) to the menu width (open). */
    public float offset;
    /**
     * Changes only in settle, so during a drag or an animation it still reflects the state before
     * the slide.
     */
    public boolean menuShowing;
    public OnOpenedListener openedListener;
    public OnClosedListener closedListener;
    public ValueAnimator animator;

    public final int touchSlop;
    /**
     * Set to four times the system fling threshold, so only a fast flick overrides the halfway
     * rule on release.
     */
    public final int minFlingVelocity;
    public VelocityTracker velocityTracker;
    public float downX;
    public float downY;
    /**
     * Offset at touch down. Drags add the finger's travel to this value, not to the live offset.
     */
    public float downOffset;
    public boolean dragging;
    /**
     * tracking means the down point may start a drag; dragging means a drag is under way.
     */
    public boolean tracking;

    public SlidingMenu(Context context) {
        super(context);
        ViewConfiguration config = ViewConfiguration.get(context);
        touchSlop = config.getScaledTouchSlop();
        minFlingVelocity = config.getScaledMinimumFlingVelocity() * 4;
        setWillNotDraw(false);
    }

    /** Wraps the activity's content (SLIDING_CONTENT) or the whole window (SLIDING_WINDOW). */
    public void attachToActivity(Activity activity, int slideStyle) {
        // Throws if this view already has a parent. The parent is the decor view for
        // SLIDING_WINDOW and the content frame otherwise.
        if (getParent() != null) {
            throw new IllegalStateException("SlidingMenu is already attached");
        }
        ViewGroup parent;
        if (slideStyle == SLIDING_WINDOW) {
            parent = (ViewGroup) activity.getWindow().getDecorView();
        } else {
            parent = (ViewGroup) activity.findViewById(android.R.id.content);
        }
        // The parent's first child becomes the sliding content. It is removed first because a view
        // can have only one parent, and this view then takes its place at index 0, filling the
        // parent.
        View above = parent.getChildAt(0);
        parent.removeView(above);
        parent.addView(this, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setContent(above);
    }

    public void setContent(View view) {
        if (content != null) {
            removeView(content);
        }
        content = view;
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setMenu(View view) {
        if (menu != null) {
            removeView(menu);
        }
        menu = view;
        addView(view, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public View getMenu() {
        return menu;
    }

    public View getContent() {
        return content;
    }

    public void setMode(int mode) {
        if (mode != LEFT && mode != RIGHT) {
            throw new IllegalArgumentException("SlidingMenu mode must be LEFT or RIGHT");
        }
        this.mode = mode;
        requestLayout();
    }

    public void setTouchModeAbove(int touchMode) {
        touchModeAbove = touchMode;
    }

    public void setTouchModeBehind(int touchMode) {
        touchModeBehind = touchMode;
    }

    public void setShadowWidthRes(int resId) {
        shadowWidth = getResources().getDimensionPixelSize(resId);
        invalidate();
    }

    public void setShadowDrawable(int resId) {
        shadowDrawable = getResources().getDrawable(resId);
        invalidate();
    }

    public void setBehindOffsetRes(int resId) {
        behindOffset = getResources().getDimensionPixelSize(resId);
        requestLayout();
    }

    public void setFadeDegree(float degree) {
        if (degree < 0 || degree > 1) {
            throw new IllegalArgumentException("The fade degree must be between 0 and 1");
        }
        fadeDegree = degree;
    }

    public void setOnOpenedListener(OnOpenedListener listener) {
        openedListener = listener;
    }

    public void setOnClosedListener(OnClosedListener listener) {
        closedListener = listener;
    }

    public boolean isMenuShowing() {
        return menuShowing;
    }

    public void showMenu(boolean animate) {
        slideTo(getMenuWidth(), animate);
    }

    public void showContent(boolean animate) {
        slideTo(0, animate);
    }

    public void toggle() {
        if (menuShowing) {
            showContent(true);
        } else {
            showMenu(true);
        }
    }

    public int getMenuWidth() {
        // Before the first layout getWidth() is 0, so the display width is used. For a 1080 px
        // display and a 200 px behindOffset, the menu is 880 px wide.
        int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        return Math.max(0, width - behindOffset);
    }

    /** 0 when closed, 1 when open. */
    public float getPercentOpen() {
        int menuWidth = getMenuWidth();
        // Avoids dividing by zero when behindOffset covers the whole width. An offset of 440 with
        // a menu width of 880 gives 0.5.
        return menuWidth == 0 ? 0 : offset / menuWidth;
    }

    public void slideTo(final float target, boolean animate) {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        // With no animation, or nothing to move, the offset jumps at once and settle runs
        // synchronously, so listeners fire before this returns.
        if (!animate || offset == target) {
            setOffset(target);
            settle(target);
            return;
        }
        animator = ValueAnimator.ofFloat(offset, target);
        animator.setDuration(ANIMATION_DURATION);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Float) animation.getAnimatedValue());
            }
        });
        // ValueAnimator.cancel also calls onAnimationEnd. The flag stops a cancelled slide from
        // jumping to its target and settling; the slide that cancelled it takes over.
        animator.addListener(new AnimatorListenerAdapter() {
            public boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled) {
                    animator = null;
                    setOffset(target);
                    settle(target);
                }
            }
        });
        animator.start();
    }

    /** Records the new state and tells the listener when it changed. */
    public void settle(float target) {
        // Any positive target counts as open. Settling into the state already held fires no
        // callback, so repeated closes report only once.
        boolean showing = target > 0;
        if (showing == menuShowing) {
            return;
        }
        menuShowing = showing;
        if (showing) {
            if (openedListener != null) {
                openedListener.onOpened();
            }
        } else if (closedListener != null) {
            closedListener.onClosed();
        }
    }

    public void setOffset(float value) {
        // Clamped to 0..menu width, so a drag past either end stops there. LEFT shifts the content
        // right; RIGHT shifts it left by the same amount.
        offset = Math.max(0, Math.min(getMenuWidth(), value));
        if (content != null) {
            content.setTranslationX(mode == LEFT ? offset : -offset);
        }
        invalidate();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(width, height);
        int heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        if (content != null) {
            content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
        }
        if (menu != null) {
            // The menu is measured behindOffset narrower, which matches getMenuWidth once the view
            // has its size.
            menu.measure(MeasureSpec.makeMeasureSpec(Math.max(0, width - behindOffset), MeasureSpec.EXACTLY), heightSpec);
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        if (content != null) {
            content.layout(0, 0, width, height);
        }
        if (menu != null) {
            int menuWidth = menu.getMeasuredWidth();
            // RIGHT places the menu against the right edge: with width 1080 and a menu 880 wide,
            // left is 200.
            int left = mode == LEFT ? 0 : width - menuWidth;
            menu.layout(left, 0, left + menuWidth, height);
        }
        // After a size change, an open menu is moved to the new menu width so behindOffset pixels
        // of content stay in view.
        if (changed && menuShowing) {
            setOffset(getMenuWidth());
        }
    }

    @Override
    public boolean drawChild(Canvas canvas, View child, long drawingTime) {
        if (child == menu && offset <= 0) {
            // A closed menu is covered entirely by the content.
            return false;
        }
        boolean result = super.drawChild(canvas, child, drawingTime);
        if (child == menu && fadeDegree > 0) {
            // The dimming shrinks as the menu opens. With fadeDegree 0.6 and half open, alpha is
            // (int) 76.5, which is 76.
            int alpha = (int) (fadeDegree * 255 * (1 - getPercentOpen()));
            canvas.save();
            canvas.clipRect(menu.getLeft(), menu.getTop(), menu.getRight(), menu.getBottom());
            canvas.drawColor(Color.argb(alpha, 0, 0, 0));
            canvas.restore();
        } else if (child == content && shadowDrawable != null && shadowWidth > 0 && offset > 0) {
            // The shadow is drawn after the content, just outside its slid edge on the menu side.
            // For LEFT at offset 300 with width 20, it spans x 280 to 300.
            int edge = (int) (mode == LEFT ? offset : getWidth() - offset);
            if (mode == LEFT) {
                shadowDrawable.setBounds(edge - shadowWidth, 0, edge, getHeight());
            } else {
                shadowDrawable.setBounds(edge, 0, edge + shadowWidth, getHeight());
            }
            shadowDrawable.draw(canvas);
        }
        return result;
    }

    /** Whether a touch at x lies on the part of the content left in view beside the open menu. */
    public boolean isOnOpenContent(float x) {
        // For LEFT at offset 880 on a view 1080 wide, x from 880 rightwards counts. RIGHT mirrors
        // this at width minus offset.
        return mode == LEFT ? x >= offset : x <= getWidth() - offset;
    }

    /** Whether a touch may start a drag, per the touch mode of the side it falls on. */
    public boolean allowsDragFrom(float x) {
        // When open, a drag may start on the uncovered content, or anywhere unless touchModeBehind
        // is NONE. When closed, touchModeAbove decides: anywhere, within MARGIN_DP of the menu
        // side (96 px at density 2), or never.
        if (menuShowing) {
            return isOnOpenContent(x) || touchModeBehind != TOUCHMODE_NONE;
        }
        switch (touchModeAbove) {
            case TOUCHMODE_FULLSCREEN:
                return true;
            case TOUCHMODE_MARGIN:
                float margin = MARGIN_DP * getResources().getDisplayMetrics().density;
                return mode == LEFT ? x <= margin : x >= getWidth() - margin;
            default:
                return false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                downOffset = offset;
                dragging = false;
                tracking = allowsDragFrom(downX);
                // Taking the gesture at down means the content never sees the touch. onTouchEvent
                // then handles it as a tap or a drag.
                if (menuShowing && isOnOpenContent(downX)) {
                    // Touches on the uncovered content never reach it: they close or drag the menu.
                    startTracking(ev);
                    return true;
                }
                if (tracking) {
                    startTracking(ev);
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                if (tracking && !dragging) {
                    float dx = ev.getX() - downX;
                    float dy = ev.getY() - downY;
                    // opening is true when the finger moves toward opening the menu (rightward for
                    // LEFT). The drag is claimed only when it heads toward the other state, passes
                    // the slop, and moves more sideways than vertically.
                    boolean opening = (mode == LEFT) == (dx > 0);
                    if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy) && opening != menuShowing) {
                        dragging = true;
                        // tracking implies startTracking ran at down, so the tracker exists here.
                        // Ancestors are told to stop intercepting once the drag is claimed.
                        getParent().requestDisallowInterceptTouchEvent(true);
                        velocityTracker.addMovement(ev);
                        return true;
                    }
                }
                return false;
            default:
                return false;
        }
    }

    public void startTracking(MotionEvent ev) {
        // One tracker serves each gesture; onTouchEvent recycles it and nulls it at the end.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.clear();
        velocityTracker.addMovement(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // No tracker means no gesture was accepted at down, so the event is declined and passes
        // on.
        if (velocityTracker == null) {
            return false;
        }
        velocityTracker.addMovement(ev);
        float dx = ev.getX() - downX;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // This check covers a drag from open content that was intercepted at down. Unlike
                // the intercept path, it does not check direction.
                if (!dragging && Math.abs(dx) > touchSlop && (menuShowing || tracking)) {
                    dragging = true;
                }
                if (dragging) {
                    if (animator != null) {
                        animator.cancel();
                        animator = null;
                    }
                    // Finger travel is added to the down offset, mirrored for RIGHT. For LEFT,
                    // open at 880 with a finger move of -300, the offset becomes 580.
                    setOffset(downOffset + (mode == LEFT ? dx : -dx));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    velocityTracker.computeCurrentVelocity(1000);
                    // For RIGHT the sign is flipped, so a positive velocity always points toward
                    // open.
                    float velocity = velocityTracker.getXVelocity() * (mode == LEFT ? 1 : -1);
                    boolean open;
                    // A fast flick chooses by its direction; otherwise the menu opens when more
                    // than half open.
                    if (Math.abs(velocity) > minFlingVelocity) {
                        open = velocity > 0;
                    } else {
                        open = getPercentOpen() > 0.5f;
                    }
                    slideTo(open ? getMenuWidth() : 0, true);
                } else if (menuShowing && isOnOpenContent(ev.getX()) && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    showContent(true);
                }
                dragging = false;
                tracking = false;
                // The tracker is released at every gesture end, so the next down obtains a fresh
                // one.
                velocityTracker.recycle();
                velocityTracker = null;
                return true;
            default:
                return true;
        }
    }
}
