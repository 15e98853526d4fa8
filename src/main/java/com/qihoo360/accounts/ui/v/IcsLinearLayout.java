/*
 * A LinearLayout subclass that adds nothing of its own; its one constructor passes the context and
 * XML attributes straight up.
 */
package com.qihoo360.accounts.ui.v;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The LinearLayout the account forms extend.
 */
public class IcsLinearLayout extends LinearLayout {
    public IcsLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
