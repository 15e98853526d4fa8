package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.style.DynamicDrawableSpan;

/**
 * An emoticon drawn in place of its code, size x size pixels; start and end are the code's offsets in
 * the text it was set on.
 */
public class BarrageSpan extends DynamicDrawableSpan {
    public Context context;
    public int resId;
    public int size;
    public int start;
    public int end;
    public Drawable drawable;

    public BarrageSpan(Context context, int resId, int size, int start, int end) {
        this.context = context;
        this.resId = resId;
        this.size = size;
        this.start = start;
        this.end = end;
    }

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }

    @Override
    public Drawable getDrawable() {
        if (drawable == null) {
            drawable = context.getResources().getDrawable(resId);
            drawable.setBounds(0, 0, size, size);
        }
        return drawable;
    }
}
