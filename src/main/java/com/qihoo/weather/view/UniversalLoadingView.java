package com.qihoo.weather.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/** The spinner shown while a screen loads its data. */
public class UniversalLoadingView extends ProgressBar {
    public UniversalLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }
}
