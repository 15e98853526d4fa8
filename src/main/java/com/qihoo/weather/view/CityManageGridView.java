/*
 * Grid of cells that the user drags into a new order. ACTION_DOWN picks the cell under the finger
 * when canDrag is set. Each ACTION_MOVE hides that cell and draws a captured bitmap of it under
 * the finger; when the hovered slot changes, the cells in between slide one slot through
 * ItemMoveAnimation. ACTION_UP or ACTION_CANCEL animates the hidden cell to the hovered slot, and
 * the end of that animation calls commitReorder, which restores all cells and gives the
 * ReorderListener an index mapping. Slot geometry comes from numColumns, the spacings and
 * setChildWidthHeight, so these must be set, with numColumns nonzero, before a drag.
 */
package com.qihoo.weather.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;
import android.view.animation.TranslateAnimation;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.qihoo.weather.city.CityManageActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import unnamed.ScreenShotUtils;

/**
 * 这个GridView会在ACTION_DOWN事件上根据触摸位置寻找被触摸的child作为被拖动的项。
 * 拖动行为能否发生由CityManageGridView的canDrag布尔值确定，ACTION_DOWN不影响该值。
 * canDrag可以通过setCanDragStatus和setDragViewIndexAndAnim设置为true，
 * 但只有setDragViewIndexAndAnim会指定被拖动的项。
 */
public class CityManageGridView extends GridView implements Animation.AnimationListener {

    /**
     * Copies of the values passed to the overridden setters below. Together with childWidth and
     * childHeight they define every slot rectangle used by computeTargetPosition and
     * getPositionAt.
     */
    public int numColumns, horizontalSpacing, verticalSpacing; // 水平/垂直间距以及列数
    public int childWidth, childHeight;    // child的宽度和高度
    /**
     * Finger position at the start of the drag. Integer.MIN_VALUE means unset, and the next
     * ACTION_MOVE then takes its own point as the anchor. ACTION_UP and ACTION_CANCEL reset both.
     */
    public int touchDownX = Integer.MIN_VALUE, touchDownY = Integer.MIN_VALUE;
    public int dragIndex = -1; // 被拖动的child的序号
    public boolean canDrag = false;
    /**
     * Entry i is the slot that child i was last animated to, or -1 while it still sits in its own
     * slot. animateReorder grows the list on demand and commitReorder empties it.
     */
    public final ArrayList<Integer> positions = new ArrayList<Integer>();

    public int targetX; // 移动动画的目的地
    public int targetY; // 移动动画的目的地

    // Animations
    public Interpolator interpolator;
    public int hoverIndex = -1; // 当前的lock所在的index（被拖动的child的新位置）

    // Screen Shot
    public Bitmap dragBitmap;
    public Paint paint;

    // The position to draw the dragBitmap (in list item coordinates)
    public int dragDrawX;
    public int dragDrawY;

    // When the items are swapping, block all inputs
    public boolean dropping = false;

    public ReorderListener listener;
    /**
     * Makes onSizeChanged fire once, on the first onDraw. It is never reset, so later size changes
     * are not reported.
     */
    public boolean sizeReported = false;

    public interface ReorderListener {
        void onOrderChanged(int[] mapping);
        void onSizeChanged(int w, int h);
    }

    public CityManageGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        interpolator = new LinearInterpolator();
        paint = new Paint();
    }

    public void setListener(ReorderListener listener) {
        this.listener = listener;
    }

    public void setCityManager(CityManageActivity managerRef) {
        new WeakReference<CityManageActivity>(managerRef);
    }

    /**
     * Turning dragging on disables the view and turning it off enables it again.
     * setDragViewIndexAndAnim sets canDrag without touching the enabled state.
     */
    public void setCanDragStatus(boolean canDrag) {
        this.canDrag = canDrag;
        this.setEnabled(!canDrag);
    }

    /**
     * The index set here lasts only until the next ACTION_DOWN, which clears it and, with canDrag
     * now true, picks the cell under the finger instead.
     */
    public void setDragViewIndexAndAnim(int position) {
        this.dragIndex = position;
        canDrag = true;
    }

    public void setChildWidthHeight(int width, int height) {
        childWidth = width;
        childHeight = height;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (listener != null && !sizeReported) {
            sizeReported = true;
            listener.onSizeChanged(getWidth(), getHeight());
        }
        super.onDraw(canvas);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        // Draw the drag bitmap
        if (dragBitmap != null && !dropping) {
            // Drawn after super.draw so the picture of the dragged cell lies on top of every
            // child. It is hidden while the drop animation runs.
            canvas.drawBitmap(dragBitmap, dragDrawX, dragDrawY, paint);
        }
    }

    /**
     * Get the number of non-empty views in the grid view
     */
    private int getVisibleChildCount() {
        // The count comes from the adapter, not from the attached children, so callers skip
        // indices where getChildAt returns null.
        ListAdapter adapter = getAdapter();
        if (adapter == null) {
            return 0;
        }
        return adapter.getCount();
    }

    /**
     * Animate all the items other than the dragged view to their new positions.
     */
    public final void animateReorder(int newPosition) {
        // Every cell from the neighbour of the dragged cell up to and including newPosition shifts
        // one slot toward the dragged cell's home. Example: with dragIndex 1 and newPosition 3,
        // children 2 and 3 move to slots 1 and 2; with dragIndex 3 and newPosition 1, children 1
        // and 2 move to slots 2 and 3.
        final int numChildren = getVisibleChildCount();

        // Make sure positions holds correct number of elements
        for (int i = positions.size(); i < numChildren; i++) {
            positions.add(-1);
        }

        for (int i = 0; i < numChildren; i++) {
            View v = getChildAt(i);

            if (i == dragIndex || v == null) { // skip dragged child
                continue;
            }

            int offset = 0;
            // Check if this item is in the way of the dragged item
            if (dragIndex < newPosition && i >= dragIndex + 1 && i <= newPosition) {
                // Move all items one scrap to the left
                offset = -1;
            } else if (newPosition < dragIndex && i >= newPosition && i < dragIndex) {
                // Move all items one scrap to the right
                offset = 1;
            }

            // Starting from the slot recorded by the previous step lets a cell that already moved
            // slide back from where it is. Cells already at their target are skipped, so their
            // animation does not restart.
            int oldPosition = positions.get(i);
            if (oldPosition == -1) {
                // The original position of each view has not been set yet
                oldPosition = i;
            }

            int newLocation = i + offset; // new location to move to
            if (oldPosition == newLocation) {
                continue;
            }

            // Calculate old positions (where the view came from before the reorder)
            computeTargetPosition(oldPosition);
            int oldLeft = targetX;
            int oldTop = targetY;

            // Calculate new positions (the position we are animating to)
            computeTargetPosition(newLocation);
            int newLeft = targetX;
            int newTop = targetY;

            Animation animation = new ItemMoveAnimation(v, childWidth, childHeight,
                    oldLeft, newLeft, oldTop, newTop);
            animation.setInterpolator(interpolator);
            animation.setDuration(200);
            // Clearing first replaces any move still running from an earlier hover change.
            v.clearAnimation();
            v.startAnimation(animation);

            // Store the new position of this item
            positions.set(i, newLocation);
        }
    }

    /**
     * Compute the targetX, targetY coordinates of the given position
     */
    public final void computeTargetPosition(int position) {
        // Example with 3 columns, 100x100 cells and spacing 10: slot 4 is column 1, row 1, which
        // gives targetX 110 and targetY 110.
        int gridX = position % numColumns;
        int gridY = position / numColumns;
        targetX = (childWidth + horizontalSpacing) * gridX;
        targetY = (childHeight + verticalSpacing) * gridY;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Block the touch events until the animations are complete
        if (dropping) {
            // While dropping, events skip the drag logic and go straight to GridView, so no new
            // drag starts until onAnimationEnd clears the flag.
            return super.onTouchEvent(event);
        }

        boolean handled = false;
        int action = event.getAction();
        int x = (int) event.getX();
        int y = (int) event.getY();

        switch (action) {
            // Handle the dragging of items
            case MotionEvent.ACTION_MOVE:
                View dragView = null;

                // getChildAt returns null for -1 or for a slot with no child, so such a move does
                // nothing. The move is still marked handled, so GridView never receives
                // ACTION_MOVE.
                dragView = getChildAt(dragIndex);
                if (dragView != null) {
                    // Remember the original mouse (x,y)
                    if (touchDownX == Integer.MIN_VALUE) {
                        touchDownX = x;
                    }

                    if (touchDownY == Integer.MIN_VALUE) {
                        touchDownY = y;
                    }

                    computeTargetPosition(dragIndex);
                    int parentWidth = getWidth();
                    int parentHeight = getHeight();
                    // The cell follows the finger from its home slot. Example: home x 110, finger
                    // down at 150 and now at 190 gives left 150.
                    int dragViewLeft = targetX - (touchDownX - x);
                    int dragViewTop = targetY - (touchDownY - y);

                    // Clamped so the dragged picture stays inside the grid's bounds.
                    if (dragViewLeft < 0) {
                        dragViewLeft = 0;
                    }

                    if (dragViewLeft + childWidth > parentWidth) {
                        dragViewLeft = parentWidth - childWidth;
                    }

                    if (dragViewTop < 0) {
                        dragViewTop = 0;
                    }

                    if (dragViewTop + childHeight > parentHeight) {
                        dragViewTop = parentHeight - childHeight;
                    }

                    // Take a picture of the drag view
                    dragDrawX = dragViewLeft;
                    dragDrawY = dragViewTop;
                    dragView.clearAnimation();
                    // The real child is hidden and laid out under the finger. What the user sees
                    // is dragBitmap, drawn in draw().
                    dragView.setVisibility(View.INVISIBLE);
                    dragView.layout(dragViewLeft, dragViewTop,
                            dragViewLeft + childWidth,
                            dragViewTop + childHeight);
                    dragView.setSelected(true);
                    // Captured only once per drag, because ACTION_DOWN and the drop reset it to
                    // null.
                    if (dragBitmap == null) {
                        dragBitmap = ScreenShotUtils.captureView(dragView);
                    }

                    // Find the grid that this view sits on top of so we can form a lock
                    int overView = getPositionAt(dragViewLeft + childWidth / 2,
                            dragViewTop + childHeight / 2);

                    // The hover target is the slot under the dragged cell's centre, and reorder
                    // animations run only when that slot changes, not on every move.
                    int numChildren = getVisibleChildCount();
                    if (overView >= 0 && hoverIndex != overView) {
                        // Animate the children
                        if (overView >= numChildren && numChildren > 0) {
                            // A hover past the last item is pulled back to the last item. With no
                            // items it is left as it is.
                            overView = numChildren - 1;
                        }

                        animateReorder(overView);
                        hoverIndex = overView;
                    }

                    invalidate();
                }
                handled = true;
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                View child = getChildAt(dragIndex);

                // Animate the drop
                if (child != null) {
                    if (dragBitmap != null) {
                        // A copy of the event turned into ACTION_CANCEL goes to GridView, so
                        // GridView drops its own press state for this gesture and does not treat
                        // the release as a tap.
                        MotionEvent cancel = MotionEvent.obtain(event);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.onTouchEvent(cancel);
                        cancel.recycle();
                        handled = true;
                    }
                    // Blocks drag input and hides dragBitmap until onAnimationEnd.
                    dropping = true;
                    dragBitmap = null;

                    // With no hover recorded, the cell returns to its own slot.
                    int newPosition = dragIndex;
                    if (hoverIndex >= 0) {
                        newPosition = hoverIndex;
                    }

                    computeTargetPosition(newPosition);

                    // Animate the dragged view to its target cell
                    Animation animation = new TranslateAnimation(0, targetX - child.getLeft(), 0,
                            targetY - child.getTop());
                    animation.setInterpolator(interpolator);
                    // The offsets run from the child's current layout, which ACTION_MOVE placed
                    // under the finger, to the target slot. Only this animation gets the listener,
                    // so only its end triggers commitReorder.
                    animation.setAnimationListener(this);
                    animation.setDuration(200);
                    child.clearAnimation();
                    child.startAnimation(animation);

                    child.setSelected(false);
                    invalidate();

                } else {
                    // With no dragged child, the drag state is dropped at once and no commit
                    // happens.
                    dragIndex = -1;
                    hoverIndex = -1;
                }

                touchDownX = Integer.MIN_VALUE;
                touchDownY = Integer.MIN_VALUE;
                break;

            // Initialize the drag
            case MotionEvent.ACTION_DOWN:
                // Each gesture starts from a clean state. getPositionAt may return -1 or a slot
                // with no item, and either one leaves no child to drag.
                hoverIndex = -1;
                dragIndex = -1;
                dragBitmap = null;

                if (canDrag) {
                    dragIndex = getPositionAt(x, y);
                }
                touchDownX = x;
                touchDownY = y;
                // Left unhandled so GridView still sees the down event for its own press and
                // scroll handling.
                handled = false;
                break;
        }

        return !handled? super.onTouchEvent(event) : handled;
    }

    /**
     * Restore all children and report the new order to the listener.
     */
    public final void commitReorder() {
        // Every child is made visible again and has its animation cleared, which also restores the
        // cell hidden during the drag.
        final int childCount = getVisibleChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child != null) {
                child.setSelected(false);
                child.setVisibility(View.VISIBLE);
                child.clearAnimation();
            }
        }

        // Perform the switch to the new order
        int[] mapping = new int[childCount];
        int tempIndex = -1;

        for (int k = 0; k < childCount; k++) {
            mapping[k] = k;
        }

        // Moves the dragged item one slot at a time toward hoverIndex, swapping mapping entries on
        // each step. Example with 4 cells, dragIndex 1 and hoverIndex 3: the swaps give [0,2,1,3]
        // and then [0,2,3,1], so mapping[k] is the old index of the item now in slot k. Dragging 3
        // onto 1 gives [0,3,1,2].
        if (dragIndex != hoverIndex) {
        	while (dragIndex != hoverIndex) {
        		 // A hoverIndex equal to childCount stops the loop with no further swaps.
        		 if (hoverIndex == childCount) {
                     dragIndex = hoverIndex;

                     if (dragIndex < childCount) {
                         mapping[dragIndex] = hoverIndex;
                     }

                    break;

				}else if (dragIndex < hoverIndex) {
					if (dragIndex >= 0 && dragIndex < childCount - 1) {
						tempIndex = mapping[dragIndex];
						mapping[dragIndex] = mapping[dragIndex + 1];
						mapping[dragIndex + 1] = tempIndex;
					}
					dragIndex++;
                } else if (dragIndex > hoverIndex) {
                    if (dragIndex > 0 && dragIndex < childCount) {
                        tempIndex = mapping[dragIndex];
                        mapping[dragIndex] = mapping[dragIndex - 1];
                        mapping[dragIndex - 1] = tempIndex;
                    }
                    dragIndex--;
                }
			}
        }

        if (listener != null) {
            listener.onOrderChanged(mapping);
        }

        // Cleared so the next drag starts with every cell in its own slot.
        positions.clear();
    }

    /**
     * Calculate the position where the point (x, y) is positioned in.
     */
    public final int getPositionAt(int x, int y) {
        // Returns -1 for a point outside the view. A point in the gap after a cell counts as the
        // next cell: with 100-wide cells and spacing 10, x 105 first gives column 0, then column 1
        // because 105 exceeds 100. Callers handle results past the last item.
        int parentWidth = getWidth();
        int parentHeight = getHeight();

        if (x < 0 || x > parentWidth || y < 0 || y > parentHeight) {
            return -1;
        }

        int column = x / (childWidth + horizontalSpacing);

        if (x - (childWidth + horizontalSpacing) * column > childWidth) {
            column++;
        }

        int row = y / (childHeight + verticalSpacing);

        if (y - (childHeight + verticalSpacing) * row > childHeight) {
            row++;
        }

        return column + numColumns * row;
    }

    /**
     * Move an item from its starting position to the end position
     * 实现move动画
     */
    public static class ItemMoveAnimation extends Animation {
        public View view;
        public int width, height, startLeft, endLeft, startTop, endTop;

        public ItemMoveAnimation(View view, int width, int height, int startLeft, int endLeft,
                                 int startTop, int endTop) {
            this.view = view;
            this.width = width;
            this.height = height;
            this.startLeft = startLeft;
            this.endLeft = endLeft;
            this.startTop = startTop;
            this.endTop = endTop;
        }

        /**
         * Moves the view by calling layout on each frame instead of filling the Transformation, so
         * the view's real bounds change. Example: start 0, end 220 and interpolatedTime 0.5 give
         * left 110.
         */
        @Override
        public void applyTransformation(float interpolatedTime, Transformation t) {
            if (view == null) {
                return;
            }
            int left = startLeft;
            int top = startTop;
            if (startLeft != endLeft) {
                left = (int) (startLeft + (endLeft - startLeft) * interpolatedTime);
            }
            if (startTop != endTop) {
                top = (int) (startTop + (endTop - startTop) * interpolatedTime);
            }
            view.layout(left, top, left + width, top + height);
        }
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    /**
     * A commit needs both a dragged cell and a hover slot. Afterwards the drag state is cleared
     * either way, and clearing dropping lets touch input reach the drag logic again.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        if (dragIndex >= 0 && hoverIndex >= 0) {
            commitReorder();
        }

        dropping = false;
        dragIndex = -1;
        hoverIndex = -1;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    /**
     * Each setter passes the value on to GridView and keeps a copy, because the slot maths here
     * reads the fields.
     */
    @Override
    public void setVerticalSpacing(int verticalSpacing) {
        super.setVerticalSpacing(verticalSpacing);
        this.verticalSpacing = verticalSpacing;
    }

    @Override
    public void setHorizontalSpacing(int horizontalSpacing) {
        super.setHorizontalSpacing(horizontalSpacing);
        this.horizontalSpacing = horizontalSpacing;
    }

    @Override
    public void setNumColumns(int numColumns) {
        super.setNumColumns(numColumns);
        this.numColumns = numColumns;
    }
}
