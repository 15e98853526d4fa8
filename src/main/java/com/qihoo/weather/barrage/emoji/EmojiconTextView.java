/*
 * Displays text with emoticon spans by sending every setText call through a SpannableStringBuilder
 * copy that EmoticonUtil decorates at emojiconSize. Each constructor resolves the size first, from
 * the first Emojicon styleable value or the text size, and then sets the current text again so it
 * is drawn at that size.
 */
package com.qihoo.weather.barrage.emoji;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.widget.TextView;

import net.renrira.launcher.widget.clockweather.R;

import unnamed.EmoticonUtil;

public class EmojiconTextView
        extends TextView {
    public int emojiconSize;

    public EmojiconTextView(Context context) {
        super(context);
        applyAttributes(null);
    }

    public EmojiconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(attrs);
    }

    public EmojiconTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyAttributes(attrs);
    }

    public final void applyAttributes(AttributeSet attrs) {
        if (attrs == null) {
            this.emojiconSize = ((int) getTextSize());
        } else {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.Emojicon);
            this.emojiconSize = ((int) typedArray.getDimension(0, getTextSize()));
            typedArray.recycle();
        }
        // Re-sets the current text so whatever is already shown is rendered again with the size
        // just resolved.
        setText(getText());
    }

    /**
     * Only text set after this call uses the new size; it does not redraw existing text.
     */
    public void setEmojiconSize(int pixels) {
        this.emojiconSize = pixels;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Null text becomes an empty builder, so EmoticonUtil always gets a non-null buffer.
        SpannableStringBuilder builder = new SpannableStringBuilder(text == null ? "" : text);
        EmoticonUtil.applyEmoticons(getContext(), builder, this.emojiconSize);
        super.setText(builder, type);
    }
}
