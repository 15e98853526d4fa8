/*
 * A RelativeLayout base class whose children can be cut off from touch input: when it is set not
 * touchable, every event is intercepted and handled by this view's own onTouchEvent, which logs it
 * and passes it to RelativeLayout.
 */
package net.renrira.launcher.widget.clockweather.components;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public abstract class WidgetContentView extends RelativeLayout {

	private boolean mTouchable = true;

	public WidgetContentView(Context context) {
		super(context);
	}

	public WidgetContentView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public WidgetContentView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {

		// Returning true takes the gesture from the children; the default true keeps normal
		// dispatch.
		if (mTouchable) {
			return super.onInterceptTouchEvent(ev);
		} else {
			return true;
		}
	} 

	@Override 
	public boolean onTouchEvent(MotionEvent ev) {
		Log.d("WidgetContentView", "onTouchEvent ");
		return super.onTouchEvent(ev);
	}

	public void setOnTouchable(boolean touchable) {
		this.mTouchable = touchable; 
	}
}
