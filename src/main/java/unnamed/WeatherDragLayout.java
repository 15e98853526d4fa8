/*
 * Lets the user reorder the weather cards hosted in a WeatherView by long-pressing a card's title
 * and dragging it. Touch events arrive through onTouchEvent together with the current scroll
 * offset. A 500 ms hold on a title switches to the dragging state. After that, moves shift the
 * dragged card's offset, auto-scroll near the viewport edges and swap it with its neighbours,
 * saving the order after each swap. layoutItems stacks every card from the shared items list and
 * itemViews map, and release animates the card back into its slot.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View.MeasureSpec;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import com.qihoo.weather.R;
import com.qihoo.weather.WeatherApp;
import com.qihoo.weather.bean.WeatherConditionNew;
import com.qihoo.weather.view.BaseDragView;
import com.qihoo.weather.view.LifeInfoDragView;
import com.qihoo.weather.view.PressureDragView;
import com.qihoo.weather.view.TrendWeatherDragView;
import com.qihoo.weather.view.WeatherView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public class WeatherDragLayout {
    private Context context;
    private com.qihoo.weather.view.WeatherView weatherView;

    /**
     * items gives the display order; itemViews maps each card type to its layout record and view.
     */
    private List<CardType> items;
    private Map<CardType, DragItem> itemViews;
    private BaseDragView draggingView;
    private DragItem draggingItem;
    private BaseDragView topFooterView;
    private BaseDragView bottomFooterView;

    /**
     * Layout record for one card. top is its slot in content coordinates, height its last measured
     * height, and offset a temporary vertical shift from the slot that layoutItems applies while
     * dragging or animating.
     */
    public static class DragItem {
        public BaseDragView view;
        public int top;
        public int height;
        public int offset;
    }

    /**
     * Stays -1 when the last down missed every title, so moves after a miss never cancel anything.
     */
    private int touchDownY = -1;
    /**
     * dragPosition is the index in items of the dragged card, or -1. dragOffsetY is the distance
     * from that card's top to the finger, so the card does not jump when grabbed.
     */
    private int dragPosition = -1;
    private int dragOffsetY = 0;
    private int dragStartTop = 0;
    private int scrollY = 0;

    /**
     * Refreshed from weatherView.maxScrollY on each down. It is the lowest value that drag
     * positions and upward auto-scroll are clamped to.
     */
    private int topBound = 0;
    private int headerHeight = 0;
    int totalHeight = 0;

    int sidePadding;
    int itemSpacing;


    /**
     * 1 scrolls toward the top, -1 toward the bottom, 0 stops auto-scroll.
     */
    private int scrollDirection = 0;
    /**
     * Replaced on the first down with viewportHeight / 60. For example, a 1200 px viewport gives
     * 20 px per scroll tick.
     */
    int autoScrollStep = 10;
    private boolean stepInitialized = false;

    private ArrayList<DragItem> dragItemList = new ArrayList<DragItem>();

    private boolean enabled = true;

    private AppPrefs adConfig;

    /**
     * False while a swap animation runs, which keeps layoutItems placing views at top + offset.
     */
    private boolean animationIdle = true;

    // Drag state
    public static final int STATE_IDLE = 0;
    public static final int STATE_DRAGGING = 1;

    /**
     * Static, so the drag state is shared by every instance of this class.
     */
    private static int dragState = STATE_IDLE;
    /**
     * Set by setWeather. The next layoutItems calls onUpdate on every card and then lays out a
     * second time.
     */
    private boolean needsRemeasure = true;

    public interface PositionListener {
        void onPositionChanged(int nextPosition, int nextOffset);
    }

    private PositionListener positionListener = null;

    private WeatherConditionNew weather;
    private String defaultTitle = "--";
    public WeatherDragLayout(Context context, com.qihoo.weather.view.WeatherView weatherView, int startTop) {
        this.context = context;
        this.weatherView = weatherView;
        init(context, startTop);
    }

    /**
     * Reads itemSpacing from resources, sets a 5 dp side padding, loads the saved card order and
     * creates the card views for it.
     */
    private void init(Context context, int top) {
        adConfig = new AppPrefs(context);
        float density = context.getResources().getDisplayMetrics().density;
        itemSpacing = context.getResources().getDimensionPixelOffset(
                R.dimen.dragview_item_marginTop);
        sidePadding = SystemUtils.dpToPx(WeatherApp.getApp(), 5.0F);

        itemViews = new HashMap<CardType, DragItem>();
        items = DragViewOrder.loadDragViewOrder(WeatherApp.getApp());
        setItems(context, items);
    }

    private Handler touchHandler = new Handler();

    /**
     * Posted 500 ms after a down on a title. It enters the dragging state and zeroes every offset,
     * so the drag starts from the cards' slots, then vibrates.
     */
    Runnable longPressRunnable = new Runnable() {

        public void run() {
            setDragState(STATE_DRAGGING);
            draggingView.setPressedState();
            for (int i = 0; i < items.size(); i++) {
                DragItem view = itemViews.get(items.get(i));
                if (view != null) {
                    view.offset = 0;
                }
            }
            vibrate();
        }
    };

    /**
     * Returns false in the idle state and true while dragging. scrollY must be the caller's
     * current scroll so touch y can be turned into content y.
     */
    public boolean onTouchEvent(MotionEvent ev, int scrollY) {
        // Can't interact when disabled
        if (!enabled)
            return false;
        // Save scrollY
        this.scrollY = scrollY;
        switch (dragState) {
            case STATE_IDLE:
                // IDLE: listen for press + hold here
                switch (ev.getAction()) {
                    case MotionEvent.ACTION_DOWN:

                        // The step is computed only once, on the first down ever seen.
                        if (stepInitialized == false) {
                            stepInitialized = true;
                            autoScrollStep = weatherView.viewportHeight / 60;
                        }
                        topBound = weatherView.maxScrollY;

                        touchDownY = -1;
                        // Find index of view being dragged
                        int position = findDragIndex(ev);
                        // A hit records the card and view and raises it above its siblings. The
                        // drag only starts if no move, up or cancel removes the runnable within
                        // 500 ms.
                        if (position != -1) {
                            touchDownY = (int) ev.getY();
                            draggingItem = itemViews.get(items.get(position));
                            draggingView = draggingItem.view;
                            weatherView.bringChildToFront(draggingView);
                            touchHandler.postDelayed(longPressRunnable, 500);
                        }
                        return false;
                    case MotionEvent.ACTION_MOVE:
                        // Only after a title hit: moving more than 10 px cancels the pending long
                        // press. For example, a down at 300 followed by a move to 311 cancels it.
                        if (touchDownY > 0) {
                            if (Math.abs(ev.getY() - touchDownY) > 10.0f) {
                                touchHandler.removeCallbacks(longPressRunnable);
                            }
                        }
                        return false;
                    case MotionEvent.ACTION_UP:
                        touchHandler.removeCallbacks(longPressRunnable);
                        return false;
                    case MotionEvent.ACTION_CANCEL:
                        touchHandler.removeCallbacks(longPressRunnable);
                        return false;
                }
                return false;

            case STATE_DRAGGING:
                switch (ev.getAction()) {
                    // Down, up and cancel all end the drag
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // Any of these ends the drag, stops auto-scroll and any pending long
                        // press, drops the card if one was held, and reports the resulting
                        // position and scroll.
                        this.dragState = STATE_IDLE;
                        setScrollDirection(0);
                        scrollHandler.removeCallbacks(scrollRunnable);
                        touchHandler.removeCallbacks(longPressRunnable);
                        // Keep the start top below the header
                        if (dragStartTop < headerHeight) {
                            dragStartTop = headerHeight;
                        }
                        if (dragPosition != -1) {
                            animateDrop(dragPosition);
                            dragPosition = -1;
                        }
                        if (positionListener != null)
                            positionListener.onPositionChanged(
                                    weatherView.getPosition(),
                                    weatherView.getScrollY());
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Only do stuff if we properly captured the view being dragged
                        if (draggingView != null && dragPosition != -1) {
                            // Drag to new location
                            updateDragPosition(ev);
                            // The offset is updated first so that auto-scroll and swap checks see
                            // where the finger now is.
                            autoScrollIfNeeded(ev);
                            swapIfNeeded();
                            // Update layout
                            weatherView.requestLayout();
                        }
                        break;
                }
                return true;
        }
        return true;
    }

    /**
     * Adds scrollY to the touch y to get a content y, and hits a card when that y lies strictly
     * inside its title band. For example, with top 400, title height 60, scrollY 200 and touch y
     * 250, y is 450, which hits and gives dragOffsetY 50. A hit also sets dragPosition and
     * dragStartTop.
     */
    private int findDragIndex(MotionEvent ev) {
        // Find view being dragged
        int size = items.size();
        for (int i = 0; i < size; i++) {
            DragItem dragItem = itemViews.get(items.get(i));
            if (dragItem == null || dragItem.view == null) {
                continue;
            }

            // Measures the title when it has no size yet, so getTitleHeight is usable for the hit
            // test.
            if (dragItem.view.getTitleWidth() == 0
                    || dragItem.view.getTitleHeight() == 0) {
                dragItem.view.measureTitle(MeasureSpec.makeMeasureSpec(0,
                        MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(
                        0, MeasureSpec.UNSPECIFIED));
            }

            // Check if view was pressed
            int y = (int) (ev.getY() + this.scrollY);

            if (dragItem.top < y
                    && dragItem.top + dragItem.view.getTitleHeight() > y) {
                dragPosition = i;
                dragOffsetY = (y - dragItem.top);
                dragStartTop = dragItem.top;
                ev.getY();
                // Return the view
                return i;
            }
        }
        return -1;
    }

    /**
     * Clamps the finger's content y between topBound and contentHeight − refreshHeight − half the
     * card height. The offset is then that y minus dragOffsetY minus the slot top; for example,
     * slot 400, dragOffsetY 50 and y 700 give offset 250.
     */
    private void updateDragPosition(MotionEvent ev) {
        DragItem dragView = draggingItem;
        int top = (int) ev.getY() + weatherView.getScrollY();

        if (top < topBound) {
            top = topBound;
        } else if (top > weatherView.contentHeight
                - weatherView.refreshHeight - dragView.height / 2) {
            top = weatherView.contentHeight - weatherView.refreshHeight
                    - dragView.height / 2;
        }

        dragView.offset = top - dragOffsetY - dragView.top;
    }

    /**
     * The card above is checked first, and at most one swap happens per call. There is no
     * neighbour at either end of the list.
     */
    private void swapIfNeeded() {
        DragItem prev = dragPosition != 0 ? itemViews.get(items.get(dragPosition - 1)) : null;
        DragItem next = dragPosition != (items.size() - 1) ? itemViews.get(items
                .get(dragPosition + 1)) : null;

        if (shouldSwapUp(draggingItem, prev)) {
            swapItems(dragPosition, dragPosition - 1);
        } else if (shouldSwapDown(draggingItem, next)) {
            swapItems(dragPosition, dragPosition + 1);
        }
        weatherView.requestLayout();

    }

    /**
     * Swaps up once the dragged card's shown top reaches one third into the card above. For
     * example, a target at top 100 with height 300 gives a threshold of 200.
     */
    private boolean shouldSwapUp(DragItem drag, DragItem target) {
        if ((drag != null) && (target != null)) {
            int top = target.top + target.height / 3;
            return (drag.top + drag.offset <= top);
        }
        return false;
    }

    /**
     * Swaps down once the dragged card's shown bottom reaches two thirds into the card below.
     */
    private boolean shouldSwapDown(DragItem drag, DragItem target) {
        if ((drag != null) && (target != null)) {
            int bottom = target.top + target.height * 2 / 3;
            return (drag.top + drag.offset + drag.height >= bottom);
        }
        return false;
    }

    /**
     * Exchanges the two entries in items and saves the order. The dragged card gets a new slot
     * while keeping its on-screen spot, and the displaced card moves into the freed slot,
     * animating from where it was shown.
     */
    private void swapItems(final int fromPosition, final int toPosition) {
        synchronized (WeatherDragLayout.class) {

            final DragItem fromPos = draggingItem;
            final DragItem toPos = itemViews.get(items.get(toPosition));

            // dragPosition follows the dragged card to its new index.
            dragPosition = toPosition;
            CardType fromItem = items.get(toPosition);
            CardType toItem = items.get(fromPosition);
            items.remove(toPosition);
            items.add(toPosition, toItem);

            items.remove(fromPosition);
            items.add(fromPosition, fromItem);

            DragViewOrder.saveDragViewOrder(WeatherApp.getApp(), items);
            // Determine offset we need to apply for dragview
            int newTop;
            int newBottom;
            // Moving up, the dragged card takes the neighbour's top and the neighbour goes below
            // it. For example, a neighbour at 100 with height 200 and a dragged card of height 150
            // with spacing 20 give newTop 100 and newBottom 270. Moving down, the neighbour takes
            // the dragged card's old top.
            if (fromPosition > toPosition) {
                newTop = toPos.top;
                newBottom = fromPos.height + newTop + itemSpacing;
            } else {
                newBottom = fromPos.top;
                newTop = toPos.height + newBottom + itemSpacing;
            }
            // Adding the slot change to offset leaves top + offset, the shown position, unchanged.
            fromPos.offset += fromPos.top - newTop;
            fromPos.top = newTop;
            // Determine offset we need to apply for replaced position
            toPos.offset = toPos.top - newBottom;
            toPos.top = newBottom;

            animationIdle = false;
            // Start animating
            TranslateAnimation animation = new TranslateAnimation(0,
                    0, 0, -toPos.offset);
            animation.setDuration(300);
            animation.setInterpolator(new AccelerateDecelerateInterpolator());
            animation.setAnimationListener(new TranslateAnimation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Once the slide ends, the neighbour sits exactly at its slot and normal
                    // layout resumes.
                    animationIdle = true;
                    toPos.offset = 0;
                    toPos.view.clearAnimation();
                    weatherView.requestLayout();
                }
            });
            toPos.view.startAnimation(animation);
        }
    }

    public void setScrollDirection(int nextDirection) {
        this.scrollDirection = nextDirection;
    }

    /**
     * Each message moves the scroll one step in scrollDirection and shifts the dragged card's
     * offset by the same amount, so it stays under the finger. Scrolling up stops at topBound;
     * scrolling down stops at contentHeight − viewportHeight − refreshHeight.
     */
    private Handler scrollHandler = new Handler() {

        public void handleMessage(Message msg) {
            // Falls through to the stop case when nothing is being dragged.
            if (draggingView == null)
                setScrollDirection(0);
            switch (scrollDirection) {
                case 0:
                    scrollHandler.removeCallbacks(scrollRunnable);
                    break;
                case 1:

                    if (weatherView.getScrollY() <= topBound) {
                        setScrollDirection(0);
                        scrollHandler.removeCallbacks(scrollRunnable);
                    } else {
                        // Update drag view
                        int newY = weatherView.getScrollY() - autoScrollStep;
                        weatherView.scrollTo(0, newY);
                        draggingItem.offset -= autoScrollStep;
                        // Determine if items swapped
                        swapIfNeeded();
                    }
                    break;
                case -1:
                    // Scroll down until the bottom is reached
                    int maxTop = weatherView.contentHeight - weatherView.viewportHeight - weatherView.refreshHeight;
                    if (weatherView.getScrollY() >= maxTop) {
                        setScrollDirection(0);
                        scrollHandler.removeCallbacks(scrollRunnable);
                    } else {
                        // Update drag view
                        int newY = weatherView.getScrollY() + autoScrollStep;
                        weatherView.scrollTo(0, newY);
                        draggingItem.offset += autoScrollStep;
                        // Determine if items swapped
                        swapIfNeeded();
                    }
                    break;
            }
        }
    };

    /**
     * Sends one scroll message per run and reposts itself with no delay, so scrolling continues
     * until removeCallbacks stops it.
     */
    private Runnable scrollRunnable = new Runnable() {

        public void run() {
            scrollHandler.obtainMessage().sendToTarget();
            // Speed of scroll
            scrollHandler.postDelayed(scrollRunnable, 0);
        }
    };

    /**
     * Blocks touch until the drop animation ends, animating the dragged view over its current
     * offset. Afterwards it clears the animation, lays out again and returns the view to its
     * normal look.
     */
    private void animateDrop(int position) {
        // Disable interaction
        enabled = false;
        // Start animating
        TranslateAnimation animation = new TranslateAnimation(0, 0,
                0, -draggingItem.offset);
        animation.setDuration(300);
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        animation.setAnimationListener(new TranslateAnimation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Zeroing the offset at the start makes the next layout use the card's slot.
                draggingItem.offset = 0;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Re-enable interaction
                enabled = true;
                // Clear animation
                draggingView.clearAnimation();
                // Force layout
                weatherView.requestLayout();
                draggingView.setNormalState();
            }
        });
        draggingItem.view.startAnimation(animation);
    }

    private static int setDragState(int state) {
        dragState = state;
        return dragState;
    }

    /**
     * Acts only while scrollY is within the scrollable range widened by itemSpacing at each end.
     * The card's top in the viewport, touch y minus dragOffsetY, decides the direction: below
     * itemSpacing scrolls up, past viewportHeight minus half the card height scrolls down,
     * otherwise scrolling stops. For example, a 1200 px viewport and a 400 px card scroll down
     * past 1000.
     */
    private void autoScrollIfNeeded(MotionEvent ev) {
        if (scrollY >= topBound - itemSpacing &&
                scrollY <= weatherView.contentHeight - weatherView.viewportHeight
                        - weatherView.refreshHeight + itemSpacing) {
            if ((ev.getY() - dragOffsetY) < itemSpacing) {
                // The runnable is posted only when the direction changes, so repeated moves do not
                // stack extra scroll loops.
                if (scrollDirection != 1) {
                    setScrollDirection(1);
                    scrollHandler.post(scrollRunnable);
                }
            } else if ((ev.getY() - dragOffsetY) > weatherView.viewportHeight - draggingItem.height * 0.5) {
                if (scrollDirection != -1) {
                    setScrollDirection(-1);
                    scrollHandler.post(scrollRunnable);
                }
            } else {
                setScrollDirection(0);
                scrollHandler.removeCallbacks(scrollRunnable);
            }
        } else {
            setScrollDirection(0);
            scrollHandler.removeCallbacks(scrollRunnable);
        }
    }

    /**
     * Gives a 100 ms buzz; any exception while getting or using the vibrator is swallowed.
     */
    private void vibrate() {
        try {
            Vibrator vibrator = (Vibrator) context.getApplicationContext().getSystemService(
                    Context.VIBRATOR_SERVICE);
            vibrator.vibrate(100L);
        } catch (Exception ex) {
        }
    }

    /**
     * Removes every current card view from the WeatherView and drops map entries that have no
     * view. It then adds one view per item in list order, creating views for types not yet in the
     * map.
     */
    public void setItems(Context context, List<CardType> items) {
        synchronized (WeatherDragLayout.class) {
            this.items = items;

            Iterator<Entry<CardType, DragItem>> iterator = itemViews
                    .entrySet().iterator();
            while (iterator.hasNext()) {
                Entry<CardType, DragItem> entry = iterator.next();
                DragItem view = entry.getValue();
                if (view != null && view.view != null) {
                    weatherView.removeView(view.view);
                } else {
                    itemViews.remove(entry.getKey());
                }
            }
            LinearLayout linearLayout = new LinearLayout(WeatherApp.getApp());
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            // Layout items according to position
            int size = items.size();
            for (int i = 0; i < size; i++) {
                CardType item = items.get(i);
                DragItem view = itemViews.get(item);
                if (view == null) {
                    BaseDragView dragView = DragViewOrder.createDragView(context, item);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    params.gravity = Gravity.CENTER_HORIZONTAL;
                    dragView.setLayoutParams(params);
                    view = new DragItem();
                    view.view = dragView;
                    view.height = dragView.getMeasuredHeight();
                    // A new card's top is -3 until layoutItems gives it a slot.
                    view.top = -3;
                    dragItemList.add(view);
                    itemViews.put(item, view);
                }
                weatherView.addView(view.view);
            }
        }
    }

    /**
     * Unregisters each card's theme listener and forgets all cards and the position listener.
     * setItems is needed before the layout can show cards again.
     */
    public void releaseViews() {
        Iterator<Entry<CardType, DragItem>> iterator = itemViews
                .entrySet().iterator();
        while (iterator.hasNext()) {
            Entry<CardType, DragItem> entry = iterator.next();
            DragItem view = entry.getValue();
            if (view != null) {
                if (view.view != null) {
                    view.view.unregisterThemeListener();
                }
            }
        }
        itemViews.clear();
        dragItemList.clear();
        positionListener = null;
    }

    /**
     * Measures each card up to screenWidth − sidePadding wide and stacks them from top +
     * itemSpacing, or from top + the traffic height in style 2. Returns layoutHight plus the
     * stacked heights and gaps, or layoutHight if that sum is not positive. For example, with top
     * 300, spacing 20 and cards of 200 and 150, the slots are 320 and 540 and itemsHeight is 390.
     */
    public int layoutItems(int top, int layoutHight) {
        headerHeight = top;
        int fixedTop = top;

        fixedTop += itemSpacing;
        int spacing = WeatherApp.getApp().getResources().getDimensionPixelOffset(R.dimen.weather_traffic_height);

        // Style 2 starts the items after a different top spacing
        int uiStyle = UiStyleManager.getInstance().getUiStyle();
        if (uiStyle == 2) {
            fixedTop = top + spacing;
        }

        boolean isBannerShow = adConfig.isBannerAdShow();

        int itemsHeight = 0;
        synchronized (WeatherDragLayout.class) {

            for (int i = 0; i < items.size(); i++) {
                DragItem view = itemViews.get(items.get(i));
                if (view != null && view.view != null) {
                    view.view.measure(
                            MeasureSpec.makeMeasureSpec(weatherView.screenWidth - sidePadding,
                                    MeasureSpec.AT_MOST),
                            MeasureSpec.makeMeasureSpec(0,
                                    MeasureSpec.UNSPECIFIED));

                    // Ordinary view positioning
                    if (isLayoutEnabled()) {
                        // When layout is allowed, slots and heights are recomputed; otherwise the
                        // stored slot is kept and the view is placed at top + offset.
                        view.top = fixedTop;
                        view.height = view.view.getMeasuredHeight();
                        int bottom = view.top + view.height;
                        view.view.layout(sidePadding, view.top, view.view.getMeasuredWidth(), bottom);
                    } else {
                        int bottom;
                        bottom = view.top + view.offset + view.height;
                        view.view.layout(sidePadding, view.top + view.offset, view.view.getMeasuredWidth(),
                                bottom);
                    }

                    // In style 2 the last card is followed by the traffic height instead of
                    // itemSpacing.
                    if (uiStyle == 2 && i == items.size() - 1) {
                        fixedTop += view.height + spacing;
                        itemsHeight += view.height + spacing;
                    } else {
                        fixedTop += view.height + itemSpacing;
                        itemsHeight += view.height + itemSpacing;
                    }
                }

                // The CardType.GDTAD card is placed right after the first card only when the
                // banner flags allow it and the current city title is not in the temporary-close
                // set.
                if (i == 0) {
                    if (isBannerShow
                            && !adConfig.getGdtBannerTemporaryClose().contains(defaultTitle)
                            && (adConfig.isGdtBannerShow() || adConfig.isScjBannerShow())) {
                        DragItem gdtView = itemViews.get(CardType.GDTAD);
                        if (gdtView != null && gdtView.view != null) {
                            gdtView.view.measure(MeasureSpec
                                            .makeMeasureSpec(weatherView.screenWidth - sidePadding,
                                                    MeasureSpec.AT_MOST),
                                    MeasureSpec.makeMeasureSpec(0,
                                            MeasureSpec.UNSPECIFIED));
                            // Ordinary view positioning
                            if (isLayoutEnabled()) {
                                gdtView.top = fixedTop;
                                gdtView.height = gdtView.view.getMeasuredHeight();
                                int bottom = gdtView.top + gdtView.height;
                                gdtView.view.layout(sidePadding, gdtView.top, gdtView.view.getMeasuredWidth(), bottom);
                            } else {
                                int bottom;
                                bottom = gdtView.top + gdtView.offset + gdtView.height;
                                gdtView.view.layout(sidePadding, gdtView.top + gdtView.offset,
                                        gdtView.view.getMeasuredWidth(), bottom);
                            }

                            // A banner card of zero height adds no gap.
                            if (gdtView.height != 0) {
                                fixedTop += gdtView.height + itemSpacing;
                                itemsHeight += gdtView.height + itemSpacing;
                            }
                        }
                    } else {
                        // No banner: drop the extra ad views
                        if (topFooterView != null) {
                            topFooterView.onViewShown();
                            weatherView.removeView(topFooterView);
                            topFooterView = null;
                        }
                        if (bottomFooterView != null) {
                            bottomFooterView.onViewShown();
                            weatherView.removeView(bottomFooterView);
                            bottomFooterView = null;
                        }
                    }
                }
            }

            // Clearing the flag before recursing means the second layout pass does not recurse
            // again.
            if (needsRemeasure) {
                needsRemeasure = false;
                // Refresh every view once, then lay out again
                for (CardType item : items) {
                    DragItem view = itemViews.get(item);
                    if (view != null) {
                        if (view.view != null) {
                            view.view.onUpdate();
                        }
                    }
                }
                return layoutItems(top, layoutHight);
            }

        }
        totalHeight = layoutHight + itemsHeight;
        int height = totalHeight;
        return height <= 0 ? layoutHight : height;
    }

    /**
     * Slots are recomputed only when idle, with no swap animation running and touch enabled.
     */
    private boolean isLayoutEnabled() {
        return (dragState == STATE_IDLE && animationIdle && enabled);
    }

    public void setPositionListener(PositionListener positionListener) {
        this.positionListener = positionListener;
    }

    /**
     * Finds the card by its view class, which only the TREND, PRESSURE and LIFE_INFO types
     * support. Returns -1 for other types or when no such card is shown.
     */
    public int getItemTop(CardType item) {
        for (int i = 0; i < items.size(); i++) {
            DragItem view = itemViews.get(items.get(i));
            if (view == null || view.view == null) {
                continue;
            }
            switch (item) {
                case TREND:
                    if (view.view instanceof TrendWeatherDragView) {
                        return view.top;
                    }
                    break;
                case PRESSURE:
                    if (view.view instanceof PressureDragView) {
                        return view.top;
                    }
                    break;
                case LIFE_INFO:
                    if (view.view instanceof LifeInfoDragView) {
                        return view.top;
                    }
                    break;
                default:
                    break;
            }
        }

        return -1;
    }

    /**
     * Forces a refresh on the next layout. The city name becomes defaultTitle, which the banner
     * check uses, and the weather is passed to every card and to the top footer if one exists.
     */
    public void setWeather(WeatherConditionNew weatherCondition) {
        needsRemeasure = true;
        this.weather = weatherCondition;
        if (weather != null && weather.getCity() != null) {
            defaultTitle = weather.getCity().getCityName();
            if(topFooterView != null) {
                topFooterView.setWeather(weather);
            }
        }

        for (CardType item : items) {
            DragItem view = itemViews.get(item);
            if (view != null && view.view != null) {
                view.view.setWeather(weatherCondition);
            }
        }
    }
}
