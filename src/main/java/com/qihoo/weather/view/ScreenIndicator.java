/*
 * Draws a row of page indicators, one ImageView per screen, with one child showing the selected
 * drawable. setup builds the row, appendIndicator and removeIndicator grow or shrink it, and
 * selectIndex or updateSelection move the highlight. Up to pageLimit children keep their inflated
 * width and show the drawable as their image. Above that limit every child gets an equal share of
 * the screen width and shows the drawable as its background, so it stretches. Crossing the limit
 * in either direction reloads the drawables and restyles every child, and on the way down the
 * width saved before stretching is put back.
 */
package com.qihoo.weather.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import net.renrira.launcher.widget.clockweather.R;

import unnamed.AppUtils;

public class ScreenIndicator extends LinearLayout {
    // Above this many indicators, the children are stretched to share the screen width.
    public int pageLimit;
    /**
     * Index of the highlighted child; it can fall outside the child range, which selectIndex
     * treats as no selection.
     */
    public int currentIndex;
    public Drawable selectedDrawable;
    public Drawable normalDrawable;
    /**
     * Child width captured before the first stretch, then restored and cleared by
     * restoreLayoutParams; it is null while nothing is saved.
     */
    public Integer savedWidth;
    public Integer savedHeight;
    public Bitmap selectedBitmap;
    public Bitmap normalBitmap;
    public LayoutInflater inflater;

    public ScreenIndicator(Context context) {
        super(context);
        this.inflater = (LayoutInflater) context.getSystemService("layout_inflater");
    }

    public void setup(int count, int current) {
        this.currentIndex = current;
        // The limit is reset to 9 on every setup, so a row of 10 or more starts in stretched mode.
        this.pageLimit = 9;
        removeAllViews();
        for (int i = 0; i < count; i++) {
            // These first children are styled before the drawables are loaded; updateSelection
            // below restyles all of them.
            addIndicator(false);
        }
        loadDrawables();
        if (count > this.pageLimit) {
            fitChildrenToScreen();
        }
        updateSelection(this.currentIndex);
        // A single page, or none, needs no indicator, so the row keeps its place in the layout but
        // is hidden.
        if (count <= 1) {
            setVisibility(View.INVISIBLE);
        } else {
            setVisibility(View.VISIBLE);
        }
    }

    /**
     * Recycles any bitmap held for the requested state before returning a fresh drawable for it
     * from resources.
     */
    public final Drawable loadDrawable(boolean selected) {
        if (selected) {
            if (this.selectedBitmap != null) {
                AppUtils.recycleBitmap(this.selectedBitmap);
                this.selectedBitmap = null;
            }
        } else if (this.normalBitmap != null) {
            AppUtils.recycleBitmap(this.normalBitmap);
            this.normalBitmap = null;
        }
        return selected ? getContext().getResources().getDrawable(R.drawable.btn_pager_current) : getContext().getResources().getDrawable(R.drawable.btn_pager_normal);
    }

    public final void loadDrawables() {
        this.selectedDrawable = loadDrawable(true);
        this.normalDrawable = loadDrawable(false);
    }

    public final void restoreLayoutParams() {
        // Nothing to do unless a size was saved; clearing both afterwards lets the next stretch
        // capture the width again.
        if (this.savedWidth != null || this.savedHeight != null) {
            int cnt = getChildCount();
            for (int i = 0; i < cnt; i++) {
                ImageView img = (ImageView) getChildAt(i);
                ViewGroup.LayoutParams layoutParams = img.getLayoutParams();
                if (this.savedWidth != null) {
                    layoutParams.width = this.savedWidth;
                }
                if (this.savedHeight != null) {
                    layoutParams.height = this.savedHeight;
                }
                img.setLayoutParams(layoutParams);
            }
            this.savedWidth = null;
            this.savedHeight = null;
        }
    }

    public final void fitChildrenToScreen() {
        int cnt = getChildCount();
        // Callers run this only above pageLimit, so cnt is at least 10 and never zero; for
        // example, 12 children on a 1080 px wide screen get 90 px each, and integer division
        // rounds down.
        int imgSize = AppUtils.getScreenWidth(getContext()) / cnt;
        for (int i = 0; i < cnt; i++) {
            ImageView img = (ImageView) getChildAt(i);
            ViewGroup.LayoutParams layoutParams = img.getLayoutParams();
            // Only the first child's original width is saved, and only once, so later calls while
            // stretched don't overwrite it with a stretched width.
            if (this.savedWidth == null) {
                this.savedWidth = layoutParams.width;
            }
            layoutParams.width = imgSize;
            // -2 is WRAP_CONTENT, so the height follows the drawable.
            layoutParams.height = -2;
            img.setLayoutParams(layoutParams);
        }
    }

    public ScreenIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.inflater = (LayoutInflater) context.getSystemService("layout_inflater");
    }

    public final void addIndicator(boolean atStart) {
        int pos;
        if (atStart) {
            pos = 0;
        } else {
            pos = getChildCount();
        }
        // Inflating with this view as parent, but not attaching, gives the item layout params that
        // suit this LinearLayout; addView then places it at pos.
        ImageView indicator = (ImageView) this.inflater.inflate(R.layout.wall_screen_indicator_item, this, false);
        addView(indicator, pos);
        // The new child is styled as unselected, and the count used already includes it.
        applyState(indicator, pos, false);
    }

    public void selectIndex(int selectIdx) {
        int cnt = getChildCount();
        if (selectIdx < 0 || selectIdx >= cnt) {
            return;
        }
        // A stale current index, for example after removals, always forces a restyle; otherwise
        // selecting the current index again does nothing.
        if (this.currentIndex < 0 || this.currentIndex >= cnt) {
            updateSelection(selectIdx);
        } else if (this.currentIndex != selectIdx) {
            updateSelection(selectIdx);
        }
    }

    public final void updateSelection(int newSelectionIndex) {
        int cnt = getChildCount();
        for (int i = 0; i < cnt; i++) {
            ImageView child = (ImageView) getChildAt(i);
            // Clearing animations first keeps a running animation from showing an old state.
            child.clearAnimation();
            applyState(child, i, i == newSelectionIndex);
        }
        // There is no range check here: an index outside the children leaves all of them
        // unselected but is still stored.
        this.currentIndex = newSelectionIndex;
        invalidate();
    }

    public void appendIndicator() {
        addIndicator(false);
        int cnt = getChildCount();
        // Going from 9 to 10 children switches every child to background mode, so the drawables
        // are reloaded and all states reapplied; from 11 on, only the widths are recomputed for
        // the new count.
        if (cnt == this.pageLimit + 1) {
            loadDrawables();
        }
        if (cnt > this.pageLimit) {
            fitChildrenToScreen();
        }
        if (cnt == this.pageLimit + 1) {
            updateSelection(this.currentIndex);
        }
    }

    public void removeIndicator(int screenPosition) {
        // cnt is re-read after removal; the checks below compare the remaining count.
        int cnt = getChildCount();
        if (screenPosition < 0 || screenPosition >= cnt) {
            return;
        }
        removeViewAt(screenPosition);
        cnt = getChildCount();
        // Dropping back to exactly pageLimit leaves stretched mode: the drawables are reloaded and
        // the saved width is restored.
        if (cnt == this.pageLimit) {
            loadDrawables();
            restoreLayoutParams();
        }
        if (cnt > this.pageLimit) {
            fitChildrenToScreen();
        }
        if (this.currentIndex == screenPosition) {
            // When the selected child was removed, the highlight moves to the new first child if
            // the removed one was first, and otherwise to the one before it; for example, removing
            // selected index 4 selects 3.
            if (screenPosition == 0) {
                updateSelection(0);
            } else {
                selectIndex(screenPosition - 1);
            }
        } else if (cnt == this.pageLimit) {
            updateSelection(this.currentIndex);
        }
    }

    /**
     * Both modes use the same drawable: above pageLimit it goes in the background so it stretches
     * to the widened child, and otherwise it is the image and keeps its own size. The other slot
     * is cleared so that a mode switch leaves no drawable behind.
     */
    public final void applyState(ImageView indicator, int pos, boolean isSelection) {
        int cnt = getChildCount();
        if (isSelection) {
            if (cnt > this.pageLimit) {
                indicator.setBackgroundDrawable(this.selectedDrawable);
                indicator.setImageDrawable(null);
                return;
            }
            indicator.setBackgroundDrawable(null);
            indicator.setImageDrawable(this.selectedDrawable);
        } else if (cnt > this.pageLimit) {
            indicator.setBackgroundDrawable(this.normalDrawable);
            indicator.setImageDrawable(null);
        } else {
            indicator.setBackgroundDrawable(null);
            indicator.setImageDrawable(this.normalDrawable);
        }
    }
}
