package com.qihoo.weather.barrage.emoji;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.widget.TextView;

import net.renrira.launcher.widget.clockweather.R;

import unnamed.EmoticonUtil;

/**
 * TextView that converts emoticons on every setText, at emojiconSize, which defaults to the text
 * size.
 */
public class EmojiconTextView
        extends TextView {
    public int emojiconSize;

    public EmojiconTextView(Context paramContext) {
        super(paramContext);
        // With no attributes, emojiconSize becomes the plain text size.
        applyAttributes(null);
    }

    public EmojiconTextView(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
        applyAttributes(paramAttributeSet);
    }

    public EmojiconTextView(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
        super(paramContext, paramAttributeSet, paramInt);
        applyAttributes(paramAttributeSet);
    }

    public final void applyAttributes(AttributeSet paramAttributeSet) {
        if (paramAttributeSet == null) {
            this.emojiconSize = ((int) getTextSize());
        } else {
            TypedArray localTypedArray = getContext().obtainStyledAttributes(paramAttributeSet, R.styleable.Emojicon);
            this.emojiconSize = ((int) localTypedArray.getDimension(0, getTextSize()));
            localTypedArray.recycle();
        }
        // TextView's constructor already called setText while emojiconSize was still 0. This call
        // reapplies the emoticons with the real size.
        setText(getText());
    }

    /**
     * Takes effect on the next setText only.
     */
    public void setEmojiconSize(int paramInt) {
        this.emojiconSize = paramInt;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Copies the text into a builder so spans are added without touching the caller's
        // CharSequence.
        SpannableStringBuilder builder = new SpannableStringBuilder(text == null ? "" : text);
        EmoticonUtil.applyEmoticons(getContext(), builder, this.emojiconSize);
        super.setText(builder, type);
    }
}
