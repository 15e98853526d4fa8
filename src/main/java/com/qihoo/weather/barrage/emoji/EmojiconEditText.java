/*
 * Keeps emoticon spans applied to its own editable content as the text changes, drawn at
 * emojiconSize. When inflated with attributes, the size is read from the first Emojicon styleable
 * value, falling back to the current text size; the context-only constructor uses the text size
 * directly.
 */
package com.qihoo.weather.barrage.emoji;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.EditText;

import net.renrira.launcher.widget.clockweather.R;

import unnamed.EmoticonUtil;

public class EmojiconEditText
        extends EditText {
    public int emojiconSize;

    public EmojiconEditText(Context context) {
        super(context);
        this.emojiconSize = (int) getTextSize();
    }

    public EmojiconEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(attrs);
    }

    public EmojiconEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyAttributes(attrs);
    }

    public final void applyAttributes(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.Emojicon);
        this.emojiconSize = ((int) typedArray.getDimension(0, getTextSize()));
        typedArray.recycle();
        // Setting the current text again fires onTextChanged, so existing text gets spans at the
        // size just read.
        setText(getText());
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        // Spans are applied to the live editable from getText, not to the text argument, on every
        // change.
        EmoticonUtil.applyEmoticons(getContext(), getText(), this.emojiconSize);
    }

    /**
     * Takes effect only on the next text change; text already shown keeps its current spans.
     */
    public void setEmojiconSize(int pixels) {
        this.emojiconSize = pixels;
    }
}
