/*
 * A row of page-indicator dots. setCount inflates one ImageView per page, loads the selected and
 * unselected drawables, spreads the dots across the screen width when there are more than nine,
 * and marks the current one. With nine or fewer dots the drawable is the image source; above that
 * it becomes the background, so it fills the width layoutDots sets. setCurrentIndex later moves
 * the mark by restyling every dot.
 */
package net.renrira.launcher.widget.clockweather;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import unnamed.GlobalUtils;

public class ScreenIndicator extends LinearLayout{
	
	private Bitmap selectedBitmap;  //the icon selected
    private Bitmap otherBitmap;  //the icon unselected
    private Drawable selectedDrawable;
    private Drawable otherDrawable;
    private Integer originalItemWidth;
    private LayoutInflater inflater;
    private int currentIndex;
    private int smallCountLimit;
	public ScreenIndicator(Context context){
		super(context);
        this.inflater = ((LayoutInflater)context.getSystemService("layout_inflater"));
    }
	public ScreenIndicator(Context context, AttributeSet attrs){
		super(context, attrs);
        this.inflater = ((LayoutInflater)context.getSystemService("layout_inflater"));
    }
	
	/*
	 * Add icons according to count
	 */
	public void setCount(int count, int currentIndex){
		this.currentIndex = currentIndex;
        this.smallCountLimit = 9;
        removeAllViews();
        for (int i = 0; i < count; i++){
            // Each dot is styled as it is added, using the drawables from an earlier call and the
            // count so far. updateSelection at the end restyles every dot with the new drawables
            // and the final count.
            addDot(false);
        }
        loadDotDrawables();
        if (count > smallCountLimit){
            layoutDots();
        }
        updateSelection(this.currentIndex);
	}
	
	/*
	 * Add one icon
	 */
	private void addDot(boolean atFront){
		int index;
        if (atFront){
            index = 0;
        } else {
        	index = getChildCount();
        }
        ImageView dot = (ImageView)this.inflater.inflate(R.layout.screen_indicator_item, this, false);
        addView(dot, index);
        styleDot(dot, index, false);
	}
	
	/*
	 * Load pictures according to selected state
	 */
	private Drawable loadDotDrawable(boolean selected){
		// Recycles any bitmap cached for the requested state, then returns a fresh drawable from
		// resources.
		if (selected){
			if (this.selectedBitmap != null){
				GlobalUtils.recycleBitmap(this.selectedBitmap);
                this.selectedBitmap = null;
            }
		} else {
			if (this.otherBitmap != null){
				GlobalUtils.recycleBitmap(this.otherBitmap);
                this.otherBitmap = null;
            }
		}
		return (selected ? 
				getContext().getResources().getDrawable(R.drawable.indicator_selected) : 
				getContext().getResources().getDrawable(R.drawable.indicator_other));
	}
	
	/*
	 * Load pictures of selected and unselected state
	 */
	private void loadDotDrawables(){
		this.selectedDrawable = loadDotDrawable(true);
        this.otherDrawable = loadDotDrawable(false);
	}
	
	/*
	 * Share the screen width evenly among the icons
	 */
	private void layoutDots(){
		int childCount = getChildCount();
        // Each dot gets an equal share of the screen width: 1080 px over 12 dots gives 90 px. It
        // is only called with more than nine children, so the divisor is never zero. The first
        // dot's original width is recorded once.
        int itemWidth = GlobalUtils.getScreenWidth(getContext()) / childCount;
        for (int i = 0; i < childCount; i++){
           ImageView imageView = (ImageView) getChildAt(i);
           ViewGroup.LayoutParams params = imageView.getLayoutParams();
           if (this.originalItemWidth == null){
        	   this.originalItemWidth = Integer.valueOf(params.width);
           }
           params.width = itemWidth;
           params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
           imageView.setLayoutParams(params);
        }
	}

	/*
	 * Display the corresponding pictures according to selected state
	 */
	private void styleDot(ImageView dot, int index, boolean selected){
		int childCount = getChildCount();
        if (selected){
            if (childCount > smallCountLimit){
            	dot.setBackgroundDrawable(selectedDrawable);
            	dot.setImageDrawable(null);
            }
            else {
            	dot.setBackgroundDrawable(null);
            	dot.setImageDrawable(selectedDrawable);
            }
        }
        else if (childCount > smallCountLimit){
        	dot.setBackgroundDrawable(otherDrawable);
        	dot.setImageDrawable(null);
        }
        else{
        	dot.setBackgroundDrawable(null);
        	dot.setImageDrawable(otherDrawable);
        }
	}
	
	public void setCurrentIndex(int index)
    {
        int childCount = getChildCount();
        // Out-of-range indexes are ignored. Dots are restyled only when the stored index is
        // invalid or differs: with 5 dots and index 2 already selected, a call with 2 does
        // nothing.
        if (index < 0 || index >= childCount) return;
        if (this.currentIndex < 0 || this.currentIndex >= childCount)
            updateSelection(index);
        else if (this.currentIndex != index)
            updateSelection(index);
    }

	/**
	 * Clears any running animation on each dot, styles only selectedIndex as selected, then stores
	 * the index. An index outside the dots leaves every dot unselected.
	 */
	private void updateSelection(int selectedIndex){
		int childCount = getChildCount();
		for (int i = 0;; i++){
			if (i >= childCount){
				this.currentIndex = selectedIndex;
                invalidate();
                return;
			}
			ImageView imageView = (ImageView)getChildAt(i);
			imageView.clearAnimation();
			boolean selected;
			if (i == selectedIndex)
				selected = true;
			else
				selected = false;
			styleDot(imageView, i, selected);
		}
		
	}
	
	
}
