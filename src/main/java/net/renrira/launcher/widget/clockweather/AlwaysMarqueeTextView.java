/*
 * A TextView that reports itself as focused at all times, so marquee scrolling keeps running
 * without real focus.
 */
package net.renrira.launcher.widget.clockweather;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 *  使一个TextView永远是获取焦点状态
 */
public class AlwaysMarqueeTextView extends TextView {   
    public AlwaysMarqueeTextView(Context context, AttributeSet attrs, int defStyle) {   
        super(context, attrs, defStyle);   
    }   
  
    public AlwaysMarqueeTextView(Context context, AttributeSet attrs) {   
        super(context, attrs);   
    }   
  
    public AlwaysMarqueeTextView(Context context) {   
        super(context);   
    }   
  
    /**
     * Returns true whatever the actual focus state, so every isFocused check sees this view as
     * focused.
     */
    @Override  
    public boolean isFocused() {   
        return true;   
    }   
}
