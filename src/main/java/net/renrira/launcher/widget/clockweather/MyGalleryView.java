/*
 * A slide view whose touch handling depends on whether a scroll is under way and on a touchable
 * switch.
 */
package net.renrira.launcher.widget.clockweather;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import net.renrira.launcher.widget.util.MySlideView2;

public class MyGalleryView extends MySlideView2 {
	
	private boolean touchable = true;
	private boolean scrolling = false;;

	public MyGalleryView(Context context) {
		super(context);
	}

	public MyGalleryView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyGalleryView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// While idle, the event goes to the parent's onTouchEvent, skipping the touchable check,
		// and returning false lets children still receive it. Once scrolling, the gesture is taken
		// from the children.
		if (!scrolling) {
			super.onTouchEvent(ev);
			return false;
		}
		return true;
	}
	

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (touchable)
			return super.onTouchEvent(ev);
		return false;
	}

	/**
	 * Make the child view's touch response
	 * @param touchable false:untouchable  ,true:touchable
	 */
	public void setTouchable(boolean touchable) {
		this.touchable = touchable;
	}

	@Override
	public void onScrollStateChanged(int state) {
		// Any nonzero state counts as scrolling.
		if (state != 0) {
			scrolling = true;
		} else {
			scrolling = false;
		}
		super.onScrollStateChanged(state);
	}
}
