package com.qihoo.weather.barrage.emoji;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.EditText;

import net.renrira.launcher.widget.clockweather.R;

import unnamed.EmoticonUtil;

/**
 * EditText that draws emoticons inline at emojiconSize, which defaults to the text size.
 */
public class EmojiconEditText
        extends EditText {
    public int emojiconSize;

    public EmojiconEditText(Context paramContext) {
        super(paramContext);
        this.emojiconSize = (int) getTextSize();
    }

    public EmojiconEditText(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
        applyAttributes(paramAttributeSet);
    }

    public EmojiconEditText(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
        super(paramContext, paramAttributeSet, paramInt);
        applyAttributes(paramAttributeSet);
    }

    public final void applyAttributes(AttributeSet paramAttributeSet) {
        TypedArray localTypedArray = getContext().obtainStyledAttributes(paramAttributeSet, R.styleable.Emojicon);
        // Attribute index 0 of the Emojicon styleable. When it is unset, the current text size is
        // used.
        this.emojiconSize = ((int) localTypedArray.getDimension(0, getTextSize()));
        localTypedArray.recycle();
        // Resets the text so existing emoticons are drawn at the size just read.
        setText(getText());
    }

    @Override
    public void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {
        // Spans are applied to the editable in place on every change, so typed or pasted codes
        // render at once.
        EmoticonUtil.applyEmoticons(getContext(), getText(), this.emojiconSize);
    }

    /**
     * Takes effect on the next text change; nothing is redrawn here.
     */
    public void setEmojiconSize(int paramInt) {
        this.emojiconSize = paramInt;
    }
}
