// Stand-in for the maker's account SDK page RegisterUpSmsView (not available).
package com.qihoo360.accounts.ui.v;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import unnamed.ViewContainer;

public class RegisterUpSmsView extends LinearLayout {

    public ViewContainer container;

    public RegisterUpSmsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setContainer(ViewContainer container) {
        this.container = container;
    }

    public void dismissDialogs() {
    }
}
