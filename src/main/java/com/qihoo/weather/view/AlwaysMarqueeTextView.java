/*
 * A TextView that always reports itself as focused, so a marquee ellipsize setting keeps the text
 * scrolling even when the view does not hold real focus.
 */
package com.qihoo.weather.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class AlwaysMarqueeTextView extends TextView {
    public AlwaysMarqueeTextView(Context context) {
        super(context);
    }

    public AlwaysMarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AlwaysMarqueeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Returns true whatever the real focus state is, so only callers of isFocused() see the view
     * as focused.
     */
    @Override
    public boolean isFocused() {
        return true;
    }
}
